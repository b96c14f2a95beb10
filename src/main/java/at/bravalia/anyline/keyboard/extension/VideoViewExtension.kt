/*
 * Plays a raw video resource in a looping VideoView with a transparent background, scaled to fill
 * with cropping and faded to full opacity.
 */
package at.bravalia.anyline.keyboard.extension

import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView

fun VideoView.playVideo(rawVideo: Int) {
    val uri = Uri.parse("android.resource://" + context.packageName + "/" + rawVideo)
    this.holder.setFormat(PixelFormat.TRANSPARENT)
    this.setOnPreparedListener { mp ->
        this.setBackgroundColor(Color.TRANSPARENT)
        Thread.sleep(100)
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        mp.isLooping = true
    }
    this.setVideoURI(uri)
    this.animate().alpha(1f)
    this.seekTo(0)
    this.start()
}

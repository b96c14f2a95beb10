/*
 * Builds the intro pager's pages, one per IntroPageData entry and in that enum's order, as either
 * a region picker list or a looping video. The page type is chosen from the entry's resourceType.
 * Each video page's VideoView is recorded in a per-position slot when the page is built and
 * cleared when the pager destroys it. Outside code reads that slot through getVideoView to control
 * playback as pages change. Only page 0 starts its video by itself.
 */
package at.bravalia.anyline.keyboard.ui.intro

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.extension.setVisible
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.ui.settings.region.RegionRecyclerViewAdapter
import at.bravalia.anyline.keyboard.ui.settings.region.RegionResourceProvider
import java.lang.Thread.sleep

class IntroPagerAdapter(private val context: Context,
                        private val preferences: AppPreferences,
                        private val regionResourceProvider: RegionResourceProvider) : PagerAdapter() {

    /**
     * One slot per page, indexed by position; region pages never fill their slot, so it stays
     * null.
     */
    private var videoViews: Array<VideoView?> = arrayOfNulls(IntroPageData.values().size)

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val introPageData = IntroPageData.values()[position]

        val inflater = LayoutInflater.from(context)

        return when (introPageData.resourceType) {
            IntroPageDataResourceType.Layout -> instantiateRegionLayout(inflater, collection)
            IntroPageDataResourceType.Raw -> instantiateVideoLayout(inflater, collection, position, introPageData)
        }
    }

    private fun instantiateRegionLayout(inflater: LayoutInflater, collection: ViewGroup): Any {
        // Inflated unattached because the pager expects the adapter to add the view itself
        // (addView below); the returned view is also the key object checked by isViewFromObject.
        val view = inflater.inflate(R.layout.view_pager_settings_page, collection, false) as ViewGroup

        // divider below item
        val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        // The non-null assertion throws if the divider drawable cannot be resolved.
        val divider = ContextCompat.getDrawable(context, R.drawable.divider_gray)!!
        dividerItemDecoration.setDrawable(divider)

        // default region item
        val recyclerView = view.findViewById<RecyclerView>(R.id.settingRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // The list opens with International selected, and each tap writes the chosen region to
        // preferences at once, with no separate confirm step.
        val regionRecyclerViewAdapter = RegionRecyclerViewAdapter(Region.International, regionResourceProvider, object : RegionRecyclerViewAdapter.EventListener {
            override fun onItemClick(view: View, item: Region) {
                preferences.region = item
            }
        })

        recyclerView.adapter = regionRecyclerViewAdapter
        recyclerView.addItemDecoration(dividerItemDecoration)

        collection.addView(view)
        return view
    }

    private fun instantiateVideoLayout(inflater: LayoutInflater, collection: ViewGroup, position: Int, introPageData: IntroPageData): Any {
        val view = inflater.inflate(R.layout.view_pager_video_page, collection, false) as ViewGroup
        val videoView = view.findViewById<VideoView>(R.id.videoView)
        val context = videoView.context
        // Builds an android.resource URI from the package name and the entry's raw resource id, so
        // the video plays straight from the app's raw resources.
        videoView.setVideoURI(Uri.parse("android." +
                "resource://" + context.packageName + "/" + introPageData.layoutResId))

        // A translucent surface format lets the white background and the overlay show through
        // until frames are drawn.
        videoView.holder.setFormat(PixelFormat.TRANSPARENT)

        // This runs once the media is ready. It clears the background, blocks the callback's
        // thread for 100 ms, and then hides the overlay, so the first frame is not covered.
        videoView.setOnPreparedListener { mp ->

            videoView.setBackgroundColor(Color.TRANSPARENT)
            sleep(100)

            val overlay = view.findViewById<View>(R.id.bg_overlay)
            overlay.setVisible(false)
            // Scales the video to fill the view, cropping whatever overflows instead of
            // letterboxing; looping keeps the page animated.
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            mp.isLooping = true
        }

        // Only the first page starts playback here, since it is the one visible on open; other
        // pages are started through getVideoView.
        if (position == 0) {
            videoView.setBackgroundColor(Color.WHITE)
            videoView.animate().alpha(1.0f)
            videoView.seekTo(0)
            videoView.start()
        }

        videoViews[position] = view.findViewById(R.id.videoView)

        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Clearing the slot makes getVideoView return null for a page that is no longer built.
        videoViews[position] = null
        collection.removeView(view as View)
    }

    /**
     * Returns null for region pages and for pages that are not currently built; a position outside
     * the page count throws.
     */
    fun getVideoView(pos: Int): VideoView? {
        return videoViews[pos]
    }

    override fun getCount(): Int {
        return IntroPageData.values().size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity check, since instantiateItem returns the page view itself as the key.
        return view === `object`
    }
}

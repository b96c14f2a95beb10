/*
 * Supplies an OcrSelectView as the input view and listens to its clicks. On each start of input it
 * tells the view whether the camera permission is granted, then lets it reset. onOcrClicked opens
 * MainActivity for the AnylineIcon mode; any other mode opens AnylineActivity with the mode as
 * TYPE and a receiver for the scanned text.
 */
package com.selrovik

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import at.bravalia.anyline.keyboard.shared.data.ScanType
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.ui.MainActivity
import at.bravalia.anyline.keyboard.ui.startscan.StartScanFragment

/**
 * The keyboard: a strip of scan buttons. A button starts the scanner at its index, and the text
 * scanned is typed into the field being edited.
 */
class OcrKeyboardService : InputMethodService(), OcrSelectView.OcrListener {

    /**
     * Assigned in onCreateInputView; onStartInputView assumes the system has built the input view
     * first.
     */
    private lateinit var ocrSelectView: OcrSelectView

    override fun onCreateInputView(): View =
        OcrSelectView(this).also {
            it.setListener(this, it)
            ocrSelectView = it
        }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        ocrSelectView.granted(
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
        ocrSelectView.resetIfNeeded()
    }

    override fun onOcrClicked(outputMode: Int, isoCountryCode: Int, scanFormatStringId: Int, locationDataReq: Boolean) {
        val intent = if (outputMode == ScanType.AnylineIcon) {
            Intent(this, MainActivity::class.java)
        } else {
            // currentInputConnection is read when the message arrives, so the text goes to the
            // field edited at that moment, or nowhere if there is none.
            Intent(this, AnylineActivity::class.java)
                .putExtra(OcrExtra.KEY_RECEIVER, StartScanFragment.MessageReceiver { message, _, _ ->
                    currentInputConnection?.commitText(message, 1)
                })
                .putExtra(OcrExtra.TYPE, outputMode)
        }
        // A Service has no task of its own, so starting an activity from it needs NEW_TASK.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Shows the privacy notice with an underlined, colored, tappable policy link and a confirm button.
 * If the stored acceptance flag is already set, the fragment navigates straight to the start-scan
 * screen. Confirming records acceptance and goes to the intro screen, but first asks for the
 * camera permission when hasPermission reports it missing. The permission callback then records
 * acceptance and navigates, whatever the grant result is.
 */
package at.bravalia.anyline.keyboard.ui.privacy

import android.Manifest
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.extension.hasPermission
import at.bravalia.anyline.keyboard.extension.openWebPage

import com.binaryfork.spanny.Spanny

import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyFragment : Fragment() {

    companion object {
        /**
         * Passed with the camera request; onRequestPermissionsResult doesn't compare it with
         * requestCode.
         */
        private const val PERMISSIONS_REQUEST_OPEN_CAMERA: Int = 1
    }

    private val viewModel: PrivacyViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_privacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the flag is checked here; the button listener and text below are still set up after
        // navigate returns.
        if (viewModel.privacyAccepted) {
            findNavController().navigate(R.id.action_privacyFragment_to_startScanFragment)
        }

        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            if (hasPermission(Manifest.permission.CAMERA)) {
                viewModel.privacyAccepted = true
                it.findNavController().navigate(R.id.action_privacyFragment_to_introFragment)
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    PERMISSIONS_REQUEST_OPEN_CAMERA
                )
            }
        }

        requireView().findViewById<TextView>(R.id.contentTextView).apply {
            text = buildSpannyText()
            // Without LinkMovementMethod the ClickableSpan would not receive taps on the link
            // text.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun buildSpannyText(): Spanny {
        val fullText = getString(R.string.privacy_txt_info_body)
        val url = getString(R.string.privacy_txt_info_url)

        // Splitting on the link text gives the parts before and after it. If the link text is
        // absent, parts holds only the whole body and the link is appended at its end. If it
        // occurs twice, everything after the second occurrence is dropped.
        val parts = fullText.split(url)
        return Spanny(parts[0])
            .append(
                url,
                UnderlineSpan(),
                ForegroundColorSpan(context?.resources?.getColor(R.color.ciBlue)!!),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openWebPage(getString(R.string.privacy_policy_url))
                    }
                },
            )
            .append(parts.getOrNull(1) ?: "")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults is not read, so a denied request leads to the same navigation as a granted
        // one.
        viewModel.privacyAccepted = true
        findNavController().navigate(R.id.action_privacyFragment_to_introFragment)
    }
}

/*
 * Sends the user to this app's system settings page to grant camera access, and closes itself once
 * they come back with the permission granted. The click handler sets a flag that onResume checks,
 * so the screen is popped only after a trip to settings, never on its first display.
 */
package at.bravalia.anyline.keyboard.ui.enablecamera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.databinding.FragmentEnableCameraBinding
import at.bravalia.anyline.keyboard.delegate.viewBinding
import at.bravalia.anyline.keyboard.extension.playVideo

class EnableCameraFragment : Fragment(R.layout.fragment_enable_camera) {

    private val binding by viewBinding(FragmentEnableCameraBinding::bind)

    /**
     * Set to true only after the settings page has been launched. It stays true afterwards, so any
     * later resume with the permission granted pops this screen.
     */
    private var settingStated: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.confirmButton.setOnClickListener {
            val myAppSettings = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
            startActivity(myAppSettings)
            settingStated = true
        }

        binding.videoView.playVideo(R.raw.video_camera)
    }

    override fun onResume() {
        super.onResume()

        // Both conditions must hold. A first resume without a settings visit, or a return with
        // access still denied, leaves the user on this screen.
        if (settingStated && requireContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            findNavController().popBackStack()
        }
    }

}

/*
 * Help screen with a video. It links to the system keyboard settings and leads back into the intro
 * pager with skipping allowed. The toolbar's back arrow pops this screen.
 */
package at.bravalia.anyline.keyboard.ui.help

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.databinding.FragmentHelpBinding
import at.bravalia.anyline.keyboard.delegate.viewBinding
import at.bravalia.anyline.keyboard.extension.playVideo

class HelpFragment : Fragment(R.layout.fragment_help) {

    private val binding by viewBinding(FragmentHelpBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.settingsTextView.setOnClickListener {
            // Opens the system list of input methods, where the user can turn this keyboard on or
            // off.
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            startActivity(intent)
        }

        binding.confirmButton.setOnClickListener {
            // IntroFragment reads ALLOW_SKIP in onResume to show its close button, so coming from
            // here lets the user leave the intro.
            val bundle = bundleOf("ALLOW_SKIP" to true)
            findNavController().navigate(R.id.action_helpFragment_to_introFragment, bundle)
        }

        binding.videoView.playVideo(R.raw.help_video_section)
    }
}

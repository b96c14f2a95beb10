/*
 * Main settings screen that shows the current region and privacy level as text and opens the
 * matching sub-screen when either row is tapped. The labels come from SettingsViewModel and are
 * read once each time onViewCreated runs, so they show the preferences as they were when the view
 * was built.
 */
package at.bravalia.anyline.keyboard.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.bravalia.anyline.keyboard.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Supplied by Koin, which builds the view model and passes in its constructor dependencies.
     */
    private val viewModel: SettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Both helpers call requireView(), so they must run only after the view exists, as they do
        // here in onViewCreated.
        initRegionSettings()
        initPrivacySettings()
    }

    private fun initRegionSettings() {
        requireView().findViewById<TextView>(R.id.region).text = viewModel.getRegionString()

        requireView().findViewById<RelativeLayout>(R.id.regionSettings).setOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_regionSettingsFragment)
        }
    }

    private fun initPrivacySettings() {
        requireView().findViewById<TextView>(R.id.privacyLevel).text = viewModel.getPrivacyLevelString()

        requireView().findViewById<RelativeLayout>(R.id.privacySettings).setOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_privacySettingsFragment)
        }
    }
}

package at.bravalia.anyline.keyboard.ui.settings.privacy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the available data privacy options
 */
class PrivacySettingsFragment : Fragment(R.layout.fragment_privacy_settings) {
    private val viewModel by viewModel<PrivacySettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads the stored level only once, at construction. Later selections reach
        // the fragment through the click listener.
        setupPrivacyLevelAdapter()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // This runs after the list is built, so the description matches the stored level on first
        // display.
        updateUI()
    }

    private fun setupPrivacyLevelAdapter() {
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_gray)!!
        dividerItemDecoration.setDrawable(drawable)
        requireView().findViewById<RecyclerView>(R.id.privacyLevelsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PrivacyRecyclerViewAdapter(
                viewModel.privacyLevel,
                viewModel.scansPreferences,
                viewModel.privacyLevelResourceProvider,
                object : PrivacyRecyclerViewAdapter.EventListener {
                    override fun onItemClick(view: View, level: PrivacyLevel) {
                        // This setter writes straight to AppPreferences, and updateUI reads the
                        // level back from there.
                        viewModel.privacyLevel = level
                        updateUI()
                    }
                })
            addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Show data privacy description based on remaining private scans.
     */
    private fun updateUI() {
        // With zero or fewer remaining scans, the limit text is always shown, whatever level is
        // selected.
        if (viewModel.scansPreferences.remainingPrivateScans > 0) {
            // There are remaining private scans left.
            // Show a description based on currently selected PrivacyLevel.
            requireView().findViewById<TextView>(R.id.description).text =
                getString(R.string.settings_offline_mode_description)
            requireView().findViewById<TextView>(R.id.description).isVisible =
                viewModel.privacyLevel == PrivacyLevel.PrivateMode
        } else {
            // The user has used all their free private scans.
            // It is forbidden for the user to use the private mode anymore.
            // However, he or she may continue to use the default PrivacyLevel.
            requireView().findViewById<TextView>(R.id.description).text =
                getString(R.string.settings_offline_mode_limit_description)
            requireView().findViewById<TextView>(R.id.description).isVisible = true
        }
    }
}

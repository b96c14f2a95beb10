/*
 * Shows the region settings screen: a vertical list of every region with gray dividers, and a
 * toolbar whose navigation button pops the back stack. The adapter starts from the view model's
 * stored region. It writes each tapped region back through the view model, so a choice is saved as
 * soon as it is tapped, without a confirm step.
 */
package at.bravalia.anyline.keyboard.ui.settings.region

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.shared.data.Region

import org.koin.androidx.viewmodel.ext.android.viewModel

class RegionSettingsFragment : Fragment(R.layout.fragment_region_settings) {

    private val viewModel: RegionSettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRegionAdapter calls requireView, so it must run here or later, once the view
        // exists.
        setupRegionAdapter()
        view.findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun setupRegionAdapter() {
        val navigationDecor = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded, which stops screen setup.
        navigationDecor.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_gray)!!)

        requireView().findViewById<RecyclerView>(R.id.regionsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RegionRecyclerViewAdapter(viewModel.region, viewModel.regionResourceProvider,
                object : RegionRecyclerViewAdapter.EventListener {
                    override fun onItemClick(view: View, item: Region) {
                        // The view model's setter saves the region to preferences. The adapter
                        // updates its own check mark, so nothing else is refreshed here.
                        viewModel.region = item
                    }
                })
            addItemDecoration(navigationDecor)
        }
    }
}

/*
 * Onboarding pager that walks through the IntroPageData pages and moves on to the scan start
 * screen once the keyboard is enabled. Whenever a page is selected, the listener plays that page's
 * video from the start, fades and pauses the others, and shows or hides the confirm button, spacer
 * and headline. The confirm button opens the input method settings and sets settingsOpened. On the
 * next onResume, isKeyboardEnabled decides whether to navigate on or to show the keyboard_enabled
 * notice. Arguments ENABLE_KEYBOARD and ALLOW_SKIP pick the start page and whether the close
 * button appears. setupViewPager must run in onViewCreated before onResume, because the listener
 * reads the lateinit adapter.
 */
package at.bravalia.anyline.keyboard.ui.intro

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.extension.isKeyboardEnabled
import at.bravalia.anyline.keyboard.extension.setVisible
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.ui.settings.region.RegionResourceProvider
import com.google.android.material.tabs.TabLayout

class IntroFragment : Fragment() {

    private lateinit var introPagerAdapter: IntroPagerAdapter
    /**
     * True only between launching the input method settings and the resume that finds the keyboard
     * enabled. While it is true, each resume re-checks the keyboard.
     */
    private var settingsOpened: Boolean = false

    private val listener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // The listener treats the pager position as the enum ordinal, so the adapter's page order
        // must match the IntroPageData declaration order.
        override fun onPageSelected(position: Int) {
            val videoView = introPagerAdapter.getVideoView(position)
            println("onPage Sel start $position $videoView")
            videoView?.animate()?.alpha(1f)
            videoView?.seekTo(0)
            videoView?.start()
            // Every page index except the selected one. For example, selecting position 2 stops
            // pages 0 and 1, so only one video plays at a time.
            IntroPageData.values().indices.filter { it != position }.forEach { secondVideoPosition ->
                val secondVideoView = introPagerAdapter.getVideoView(secondVideoPosition)
                println("onPage Sel stop $secondVideoPosition $secondVideoView")
                secondVideoView?.animate()?.alpha(0f)
                secondVideoView?.seekTo(0)
                secondVideoView?.pause()
            }

            val page = IntroPageData.values()[position]
            requireView().findViewById<Button>(R.id.confirmButton).setVisible(
                page == IntroPageData.Keyboard
            )
            requireView().findViewById<View>(R.id.spaceViewbutton).setVisible(
                page == IntroPageData.Keyboard
            )
            // The "keyboard enabled" notice is hidden on every page change and shown again only
            // from onResume.
            requireView().findViewById<TextView>(R.id.keyboard_enabled).setVisible(false)
            // The Settings page hides the shared headline. Every other page shows it with that
            // page's titleResId.
            when (page) {
                IntroPageData.Settings -> requireView().findViewById<TextView>(R.id.headline).isVisible = false
                else -> requireView().findViewById<TextView>(R.id.headline).apply { isVisible = true }.setText(
                    IntroPageData.values()[position].titleResId
                )
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            startActivity(intent)
            settingsOpened = true
        }

        setupViewPager()
    }

    override fun onResume() {
        super.onResume()

        if (settingsOpened) {
            requireContext().isKeyboardEnabled()
                .let {
                    if (it) {
                        settingsOpened = false
                        findNavController().navigate(R.id.action_introFragment_to_startScanFragment)
                        // Returning here skips the argument handling below, so no more views are
                        // touched after navigating away.
                        return
                    } else {
                        // The notice is posted to the main looper instead of being set right away,
                        // so it is applied in a later message after this resume pass.
                        Handler(Looper.getMainLooper()).post {
                            Thread.sleep(50)
                            requireView().findViewById<TextView>(R.id.keyboard_enabled).setVisible(true)
                        }
                    }
                }
        }
        // If there are no arguments, or a key is missing, both flags are false.
        val enableKeyboard = arguments?.getBoolean("ENABLE_KEYBOARD") ?: false
        val allowSkip = arguments?.getBoolean("ALLOW_SKIP") ?: false
        // The close button is hidden unless ALLOW_SKIP is true, which HelpFragment passes.
        requireView().findViewById<ImageView>(R.id.close).setVisible(allowSkip)
        if (allowSkip) {
            requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
                findNavController().navigate(R.id.action_introFragment_to_startScanFragment)
            }
        }

        if (enableKeyboard) {
            Handler(Looper.getMainLooper()).post {
                Thread.sleep(50)
                // Jumps straight to the Keyboard page by its ordinal, which is position 2 in the
                // current declaration order.
                requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem = IntroPageData.Keyboard.ordinal
                requireView().findViewById<TextView>(R.id.keyboard_enabled).setVisible(true)
            }
        } else {
            requireView().findViewById<ViewPager>(R.id.viewPager).let {
                // The ViewPager does not report its initial page, so the listener is called by
                // hand to start the current page's video and set up its buttons and headline.
                listener.onPageSelected(it.currentItem)
            }
        }
    }

    private fun setupViewPager() {
        val appPreferences = AppPreferences(requireContext())
        val resourceProvider = RegionResourceProvider(requireContext())
        introPagerAdapter = IntroPagerAdapter(requireContext(), appPreferences, resourceProvider)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = introPagerAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(listener)

        // Ties the dot indicator tabs to the pager so they follow page changes.
        requireView().findViewById<TabLayout>(R.id.tabDots)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

}

/*
 * Shows the app's start screen, which reports whether the camera permission is granted and whether
 * the keyboard is enabled, and links to screens that set these up, to settings, to contact, to
 * help and to the privacy policy page. The confirm button starts the scanning activity and passes
 * it a MessageReceiver, and each non-blank message that comes back opens the result screen with
 * the returned bundle. Navigation goes through a NavController that is looked up once and then
 * cached. A window focus listener is added in onResume and removed in onPause, and it refreshes
 * the visibility of the keyboard-switch button.
 */
package at.bravalia.anyline.keyboard.ui.startscan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.databinding.FragmentStartScanBinding
import at.bravalia.anyline.keyboard.delegate.viewBinding
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.extension.isDefaultKeyboard
import at.bravalia.anyline.keyboard.extension.isKeyboardEnabled
import at.bravalia.anyline.keyboard.extension.hasCallingOrSelfPermission
import at.bravalia.anyline.keyboard.extension.openWebPage
import at.bravalia.anyline.keyboard.extension.setVisible

import com.binaryfork.spanny.Spanny


class StartScanFragment : Fragment() {

    companion object {
        fun newInstance() = StartScanFragment()
    }

    private lateinit var viewModel: StartScanViewModel

    private val binding by viewBinding(FragmentStartScanBinding::bind)

    /**
     * Returns the cached controller if there is one; otherwise it calls findNavController once,
     * stores the result in navController and returns it, so later calls do no lookup.
     */
    private fun getController(): NavController {
        if (navController != null) {
            return navController!!
        } else {
            navController = findNavController()
            return navController!!
        }
    }

    /**
     * Stays null until the first getController call, which happens at the latest in onViewCreated.
     */
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_start_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the permission is granted, the button gets a check icon and the enabled label and no
        // click listener. Otherwise a tap opens the enable-camera screen. The state is read only
        // when the view is created.
        val cameraEnabled = hasCallingOrSelfPermission(Manifest.permission.CAMERA)
        if (cameraEnabled) {
            binding.cameraEnabled.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
            binding.cameraEnabled.text = getString(R.string.home_btn_camera_enabled)
        } else {
            binding.cameraEnabled.setOnClickListener { getController().navigate(R.id.action_startScanFragment_to_enableCameraFragment) }
        }

        navController = getController()

        binding.settingsImageButton.setOnClickListener {
            getController().navigate(R.id.action_startScanFragment_to_SettingsFragment)
        }

        // Wraps the label already set in the layout in <u> tags and parses it as HTML, so the text
        // shows underlined.
        binding.contactTextView.text = Html.fromHtml("<u>" + binding.contactTextView.text + "</u>")
        binding.contactTextView.setOnClickListener {
            getController().navigate(R.id.action_startScanFragment_to_contactFragment)
        }
        binding.policyTextView.text = Html.fromHtml("<u>" + binding.policyTextView.text + "</u>")
        binding.policyTextView.setOnClickListener {
            openWebPage(getString(R.string.privacy_policy_url))
        }

        if (requireContext().isKeyboardEnabled()) {
            binding.keyboardEnabled.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
            binding.keyboardEnabled.text = getString(R.string.home_btn_keyboard_enabled)
        } else {
            // Only while the keyboard is not enabled does a tap open the intro screen, with
            // ENABLE_KEYBOARD set to true in its arguments.
            binding.keyboardEnabled.setOnClickListener {
                val args = Bundle()
                args.putBoolean("ENABLE_KEYBOARD", true)
                getController().navigate(
                    R.id.action_startScanFragment_to_introFragment,
                    args
                )
            }
        }

        // Opens the system input method picker. Whether this button is visible at all is decided
        // in onResume and in windowFocusListener.
        binding.keyboardActive.setOnClickListener {
            val imeManager = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            imeManager?.showInputMethodPicker()
        }

        // The "all activated" help text is used only when both checks pass. For example, if the
        // keyboard is enabled but the camera is not, the not-activated text is shown.
        setupHelpTextView(requireContext().isKeyboardEnabled() && cameraEnabled)

        // Starts the scanner and navigates to the result screen once a message comes back
        fun Context.startScan() = try {
            // The scanner reports back through the receiver carried under KEY_RECEIVER rather than
            // through an activity result. TYPE is always sent as 0.
            val scanIntent = Intent(this, AnylineActivity::class.java).apply {
                val messageReceiver =
                    MessageReceiver { message: String, type: Int, bundle: Bundle ->
                        println("MSG  $message + ${bundle.keySet()} ${bundle.getString("KEY_MESSAGE")} ${isAdded} ")
                        // If navigating throws IllegalStateException, it is tried once more after
                        // 1000 ms with the same bundle, and a second failure is only logged.
                        try {
                            // Uses the view passed to onViewCreated, captured by this lambda, so
                            // navigation depends on that view still being attached to a
                            // NavController.
                            view.findNavController().navigate(
                                R.id.action_startScanFragment_to_resultFragment,
                                bundle
                            )
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            // The Handler binds to the looper of the thread that runs this
                            // callback. That is the thread whose Handler the MessageReceiver was
                            // built with.
                            Handler().postDelayed({
                                println("MSG  $message + ${bundle.keySet()} ${bundle.getString("KEY_MESSAGE")} ${isAdded} ")
                                try {
                                    view.findNavController().navigate(
                                        R.id.action_startScanFragment_to_resultFragment,
                                        bundle
                                    )
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }, 1000)
                        }
                    }
                putExtra("KEY_RECEIVER", messageReceiver)
                putExtra("TYPE", 0)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // If the scanner class cannot be loaded, the stack trace is printed and no scan
            // starts.
            this@StartScanFragment.startActivity(scanIntent)
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        }

        binding.confirmButton.setOnClickListener { requireContext().startScan() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gets a view model scoped to this fragment, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(StartScanViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        val defaultInput = requireContext().isDefaultKeyboard()
        val enabled = requireContext().isKeyboardEnabled()
        // The switch button is shown only when the keyboard is enabled but is not the default
        // input method. For example, enabled=true and default=false makes it visible.
        binding.keyboardActive.setVisible(enabled && !defaultInput)
        if (enabled && !defaultInput) {
            // The focus listener is added only while the button is shown. onPause removes it in
            // every case.
            view?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)
        }
    }

    override fun onPause() {
        super.onPause()
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
    }

    /**
     * Runs on every window focus change, for example when the input method picker closes, and
     * recomputes the same visibility rule as onResume. Any exception, such as requireContext
     * failing after the fragment detaches, is caught and printed.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        try {
            val defaultInput = requireContext().isDefaultKeyboard()
            val enabled = requireContext().isKeyboardEnabled()
            binding.keyboardActive.setVisible(enabled && !defaultInput)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setupHelpTextView(allItemsAreActivated: Boolean) {

        // When everything is activated, the status sentence is green and the blue, underlined,
        // clickable link follows it directly. Otherwise the status keeps its default color and the
        // link starts on a new line. Both links open the help screen.
        val helpText = if (allItemsAreActivated) {
            Spanny(getString(R.string.home_lbl_help_all_activated),
                ForegroundColorSpan(context?.resources?.getColor(R.color.ciGreen)!!))
                .append(getString(R.string.home_lbl_help_link), UnderlineSpan(),
                    ForegroundColorSpan(context?.resources?.getColor(R.color.ciBlue)!!),
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            getController().navigate(R.id.action_startScanFragment_to_helpFragment)
                        }
                    })
        } else {
            Spanny(getString(R.string.home_lbl_help_not_activated))
                .append(
                    "\n" + getString(R.string.home_lbl_help_link), UnderlineSpan(),
                    ForegroundColorSpan(context?.resources?.getColor(R.color.ciBlue)!!),
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            getController().navigate(R.id.action_startScanFragment_to_helpFragment)
                        }
                    })
        }

        binding.helpTextView.text = helpText
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.helpTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The Handler() is created at construction time, so onReceiveResult runs on that thread's
     * looper.
     */
    class MessageReceiver(val call: (message: String, type: Int, extras: Bundle) -> Unit) : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            println("QQQ onReceiveResult ScanFragment")
            // The callback fires only for RESULT_OK with a non-null bundle whose KEY_MESSAGE is
            // non-blank. A message of "" or "  " is dropped. A missing TYPE reads as 0.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                val message = resultData.getString("KEY_MESSAGE")
                println("QQQ onReceiveResult $message")
                val type = resultData.getInt("TYPE", 0)
                println(" XXX MESSAGE $message")
                if (message?.isNotBlank() == true) {
                    call.invoke(message, type, resultData)
                }
            }
        }
    }
}

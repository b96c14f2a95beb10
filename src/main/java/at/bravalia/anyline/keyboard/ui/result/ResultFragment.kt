/*
 * Shows a scanned text result in an editable field and lets the user copy it, go back, or scan
 * again. Start-up values come from the arguments bundle. Confirming launches AnylineActivity with
 * a MessageReceiver callback, which writes the new text into the same field and updates data and
 * type, so the next scan request sends the latest type.
 */
package at.bravalia.anyline.keyboard.ui.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.ui.AnylineActivity
import at.bravalia.anyline.keyboard.ui.startscan.StartScanFragment

class ResultFragment : Fragment() {

    companion object {
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val TYPE = "TYPE"
        const val TEXT_GRAVITY = "TEXT_GRAVITY"
    }

    private var data: String? = null
    /**
     * Null until the arguments or a scan result set it; startScanning sends 0 while it is still
     * null.
     */
    private var type: Int? = null
    /**
     * Kept only when no arguments bundle is set; otherwise the TEXT_GRAVITY argument replaces it.
     */
    private var textGravity: Int = Gravity.CENTER

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            type = it.getInt(TYPE)
            data = it.getString(KEY_MESSAGE)
            textGravity = it.getInt(TEXT_GRAVITY)
        }


        // Long results get a smaller font
        val lines = data?.lines()?.size ?: 1
        // Only more than 15 lines switches to 12sp: a 16-line result gets 12f, exactly 15 lines
        // gets 17f, and a null result counts as 1 line and gets 17f.
        if( lines > 15) {
            view.findViewById<EditText>(R.id.headline).setTextSize(12f)
        } else {
            view.findViewById<EditText>(R.id.headline).setTextSize(17f)
        }
        view.findViewById<EditText>(R.id.headline).setGravity(textGravity)
        view.findViewById<EditText>(R.id.headline).setText(data)

        view.findViewById<TextView>(R.id.clipboard).setOnClickListener {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            // Copies the field's current text, so any edits the user made are included, rather
            // than the stored data.
            val clip = ClipData.newPlainText("label", view.findViewById<EditText>(R.id.headline).text.toString())
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(requireContext(), R.string.result_txt_success, Toast.LENGTH_LONG).show()
        }
        view.findViewById<Button>(R.id.confirmButton).setOnClickListener {
            startScanning()
        }

        view.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        view.findViewById<TextView>(R.id.done).setOnClickListener {
            findNavController().popBackStack()
        }

    }

    private fun startScanning() {
 // Runs when the scan activity delivers a result and repeats the font-size rule above. It needs
 // this fragment's view to still exist, because requireView() throws when there is none.
 val listener =  StartScanFragment.MessageReceiver { msg: String, type: Int, extras: Bundle ->
            println("MSG  " + msg + " + " + extras.keySet() + " " + extras.getString(KEY_MESSAGE))
            val lines = msg.lines().size
            println("Lines : $lines")
            if( lines > 15) {
                requireView().findViewById<EditText>(R.id.headline).setTextSize(12f)
            } else {
                requireView().findViewById<EditText>(R.id.headline).setTextSize(17f)
            }
            requireView().findViewById<EditText>(R.id.headline)?.setText(msg)
            // Keeping data and type in step with the shown result lets a later scan start with the
            // type of the last result.
            data = msg
            this.type = type
        }

        val intent = Intent(requireContext(), AnylineActivity::class.java)
        intent.putExtra("KEY_RECEIVER", listener)
        intent.putExtra(TYPE, type ?: 0)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }
}

/*
 * Shows a contact screen with two address blocks whose titles are bold, plus a button that hands
 * an email draft to another app; the toolbar's back arrow pops this fragment off the navigation
 * stack.
 */
package at.bravalia.anyline.keyboard.ui.contact

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import at.bravalia.anyline.keyboard.R
import at.bravalia.anyline.keyboard.databinding.FragmentContactBinding
import at.bravalia.anyline.keyboard.delegate.viewBinding

import com.binaryfork.spanny.Spanny

class ContactFragment : Fragment(R.layout.fragment_contact) {
    private val binding by viewBinding(FragmentContactBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

            // Spanny applies the bold StyleSpan only to the title; the address appended after the
            // newline keeps the normal style.
            titleTextView.text =
                Spanny(getString(R.string.contact_eu_title), StyleSpan(Typeface.BOLD))
                    .append("\n" + getString(R.string.contact_eu_address))

            footerTextView.text =
                Spanny(getString(R.string.contact_us_title), StyleSpan(Typeface.BOLD))
                    .append("\n" + getString(R.string.contact_us_address))

            confirmButton.setOnClickListener {
                composeEmail(
                    arrayOf(getString(R.string.contact_email)),
                    getString(R.string.app_name_key)
                )
            }
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; recipients and
     * subject travel as extras rather than inside the URI.
     */
    private fun composeEmail(addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        startActivity(intent)
    }
}

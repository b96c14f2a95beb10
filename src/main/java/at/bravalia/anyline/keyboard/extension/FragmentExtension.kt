/*
 * Fragment helpers. Two of them check a permission against PERMISSION_GRANTED. The third opens a
 * URL with a view intent, or shows a toast when no app can handle it.
 */
package at.bravalia.anyline.keyboard.extension

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        requireContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Unlike hasPermission, this also returns true when the calling process of an IPC holds the
 * permission.
 */
fun Fragment.hasCallingOrSelfPermission(permission: String): Boolean {
    return requireContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun Fragment.openWebPage(url: String) {
    val webpage = Uri.parse(url)
    val pm = activity?.packageManager
    val intent = Intent(Intent.ACTION_VIEW, webpage)
    // Resolving the intent first keeps startActivity from being called when no app handles the
    // URL.
    if (pm != null && intent.resolveActivity(pm) != null) {
        startActivity(intent)
    } else {
        Toast.makeText(context, "No apps can perform this action.", Toast.LENGTH_SHORT).show()
    }
}

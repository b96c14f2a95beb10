package at.bravalia.anyline.keyboard.extension

import android.view.View

/**
 * False sets GONE, not INVISIBLE.
 */
fun View.setVisible(value: Boolean) {
    this.visibility = if (value) View.VISIBLE else View.GONE
}

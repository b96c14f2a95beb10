package at.bravalia.anyline.keyboard.extension

import android.view.View

/**
 * False sets GONE, not INVISIBLE. An INVISIBLE view reads as false.
 */
var View.visible: Boolean
    set(value) {
        this.visibility = if (value) View.VISIBLE else View.GONE
    }
    get() = this.visibility == View.VISIBLE

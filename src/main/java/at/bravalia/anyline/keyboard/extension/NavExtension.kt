/*
 * Names a navigation destination by its label, or else by the capitalized text after the first
 * slash in displayName.
 */
package at.bravalia.anyline.keyboard.extension

import androidx.navigation.NavDestination

val NavDestination.name: String
    get() = if (label?.toString() != null) {
        label.toString()
    } else {
        displayName.split("/")[1].capitalize()
    }

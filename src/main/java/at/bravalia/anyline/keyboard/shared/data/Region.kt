/*
 * Stored by name, so unknown names read back as International, except "dach" as EU.
 */
package at.bravalia.anyline.keyboard.shared.data

enum class Region {
    EU, NA, Asia, International
}

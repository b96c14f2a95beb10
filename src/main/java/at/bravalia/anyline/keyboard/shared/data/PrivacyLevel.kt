/*
 * Stored by name, so a renamed constant reads back as Default.
 */
package at.bravalia.anyline.keyboard.shared.data

enum class PrivacyLevel {
    Default,
    PrivateMode
}

/*
 * Tells whether an IntroPageData resource id names a layout or a raw video.
 */
package at.bravalia.anyline.keyboard.ui.intro

enum class IntroPageDataResourceType {
    Layout,
    Raw
}

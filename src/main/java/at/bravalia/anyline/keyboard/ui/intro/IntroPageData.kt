/*
 * Lists the intro pages in pager order, each with a title and a resource id whose kind is given by
 * its resource type. IntroFragment uses the ordinals as pager positions and sets the Keyboard
 * ordinal directly.
 */
package at.bravalia.anyline.keyboard.ui.intro

import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import at.bravalia.anyline.keyboard.R

/**
 * layoutResId holds a raw video id for Raw entries and a layout id for Layout entries. Settings
 * stores -1 there.
 */
enum class IntroPageData(
    val resourceType: IntroPageDataResourceType,
    @StringRes val titleResId: Int,
    @LayoutRes @RawRes val layoutResId: Int
) {
    HowTo(
        resourceType = IntroPageDataResourceType.Raw,
        titleResId = R.string.onboarding_one_lbl_title,
        layoutResId = R.raw.video_how_to
    ),
    Settings(
        resourceType = IntroPageDataResourceType.Layout,
        titleResId = R.string.onboarding_three_lbl_title,
        layoutResId = -1
    ),
    Keyboard(
        resourceType = IntroPageDataResourceType.Raw,
        titleResId = R.string.onboarding_two_lbl_title,
        layoutResId = R.raw.video_keyboard
    ),
}

/*
 * Pages are blank Views that serve only as tap targets, with titles from the array given to the
 * constructor; getCount is the array length.
 */
package at.bravalia.anyline.keyboard.ui.ocr

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One empty page per scan type, titled for the TabLayout. A tap on a page reports its position.
 */
class TabPagerAdapter(private val titles: Array<String>, private val listener: OnPageClickListener) : PagerAdapter() {

    fun interface OnPageClickListener {
        fun onPageClick(position: Int)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        View(container.context).also {
            // Captures position when the page is built, so each page's click reports its own
            // index.
            it.setOnClickListener { listener.onPageClick(position) }
            container.addView(it)
        }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * instantiateItem returns the page view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}

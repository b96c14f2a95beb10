/*
 * Turns touches into swipe callbacks: onTouch hands each event to a GestureDetector, whose
 * listener compares a fling's horizontal and vertical travel.
 */
package at.bravalia.anyline.keyboard.ui.ocr

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Calls onSwipeLeft or onSwipeRight on a fling that is mostly horizontal.
 */
abstract class OnSwipeListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the detector tracking the gesture; without it onFling is
        // never reached.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1 ?: return false).x
            // A null start event means no swipe, and ties count as vertical: 40 px across and 40
            // px down returns false.
            if (abs(dx) <= abs(e2.y - e1.y)) return false
            // Positive dx means the finger moved right, for example from x 100 to x 300.
            if (dx > 0) onSwipeRight() else onSwipeLeft()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()
}

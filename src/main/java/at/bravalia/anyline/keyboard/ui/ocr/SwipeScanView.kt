package at.bravalia.anyline.keyboard.ui.ocr

import android.content.Context
import android.util.AttributeSet
import io.anyline.view.ScanView

/**
 * The scan view of fragment_recorder. RecorderFragment gives it an OnSwipeListener to change the
 * scan type.
 */
class SwipeScanView(context: Context, attrs: AttributeSet?) : ScanView(context, attrs)

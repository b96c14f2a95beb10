/*
 * Declares the start screen's view model, which holds no state or logic.
 */
package at.bravalia.anyline.keyboard.ui.startscan

import androidx.lifecycle.ViewModel

class StartScanViewModel : ViewModel()

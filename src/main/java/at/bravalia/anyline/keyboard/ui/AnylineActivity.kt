package at.bravalia.anyline.keyboard.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import at.bravalia.anyline.keyboard.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts RecorderFragment. The scan type comes as the index TYPE, and the result goes back through
 * the ResultReceiver in KEY_RECEIVER.
 */
class AnylineActivity : AppCompatActivity() {

    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before RecorderFragment's view exists: it unboxes scanMode's value.
        mainViewModel.scanMode.value = intent.getIntExtra("TYPE", 0)
        setContentView(R.layout.activity_anyline)
    }
}

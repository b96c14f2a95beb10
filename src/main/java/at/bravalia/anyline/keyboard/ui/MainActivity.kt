package at.bravalia.anyline.keyboard.ui

import androidx.appcompat.app.AppCompatActivity
import at.bravalia.anyline.keyboard.R

/**
 * The launcher: hosts the navigation graph, which starts at the privacy screen.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main)

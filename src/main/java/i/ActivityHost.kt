package i

import androidx.appcompat.app.AppCompatActivity

/** The app's activity base: an AppCompatActivity (with lifecycleScope). */
typealias ActivityHost = AppCompatActivity

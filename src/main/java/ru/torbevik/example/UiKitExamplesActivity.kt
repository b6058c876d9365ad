/*
 * Hosts the button examples screen by putting a new ButtonsExampleFragment into the activity's
 * content root on each create.
 */
package ru.torbevik.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UiKitExamplesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ButtonsExampleFragment())
            .commit()
    }
}

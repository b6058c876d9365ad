/*
 * Activity that only inflates the activity_short_tour layout when created and has no further logic
 * of its own.
 */
package ru.torbevik.ui.tour

import android.os.Bundle

import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityBase

class ShortTourActivity : ActivityBase() {

    val isTourShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_tour)
    }

    companion object
}

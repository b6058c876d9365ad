/*
 * Shows the example buttons layout and lets the button with id progress turn its progress
 * indicator on and off with each click.
 */
package ru.torbevik.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.torbevik.R
import ru.torbevik.uikit.master.component.button.KitButton

class ButtonsExampleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.example_buttons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<KitButton>(R.id.progress).setOnClickListener {
            // The button is looked up again on every click rather than captured, so it comes from
            // the view present at click time.
            val button = requireView().findViewById<KitButton>(R.id.progress)
            // Two clicks bring the indicator back to where it started.
            button.progressVisibility = !button.progressVisibility
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

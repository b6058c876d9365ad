/*
 * Inflates a two-button stub layout into this frame and forwards each button's clicks to a
 * reassignable callback property; callbacks default to no-ops, and are read at click time, so
 * later reassignment takes effect.
 */
package ru.torbevik.feature.podcast.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.torbevik.context.layoutInflater
import ru.torbevik.feature.podcast.databinding.ViewPodcastsMyBooksStubBinding

/**
 * ViewGroup, что рисует заглушку для подкастов моих книг.
 */
class PodcastMyBooksStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Вызывается при нажатии на кнопку перехода */
    var onMoveButtonClickListener: () -> Unit = { }

    /** Вызывается при нажатии на кнопку показа всех */
    var onAllButtonClickListener: () -> Unit = { }

    /**
     * Attaches the inflated layout as this frame's child; it must stay declared above init, which
     * runs after it and uses binding.
     */
    private val binding = ViewPodcastsMyBooksStubBinding.inflate(context.layoutInflater, this, true)

    init {
        binding.moveButton.setOnClickListener(::onMoveButtonClick)
        binding.allButton.setOnClickListener(::onAllButtonClick)
    }

    /**
     * The unused View parameter lets this match the click-listener signature.
     */
    private fun onMoveButtonClick(v: View) {
        onMoveButtonClickListener()
    }

    private fun onAllButtonClick(v: View) {
        onAllButtonClickListener()
    }
}

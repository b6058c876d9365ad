/*
 * The third tour page, which shows a fixed image, header and body from resources. newInstance
 * records the analytics event id through TourFragment's setter.
 */
package ru.torbevik.ui.tour.trial

import android.os.Bundle
import android.view.View
import ru.torbevik.R

class Tour3Fragment : TourFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImageRes(R.drawable.ic_tour_3)
        setHeaderTextRes(R.string.tour_3_header)
        setBodyTextRes(R.string.tour_3_text)
    }

    companion object {
        fun newInstance(eventId: Int): Tour3Fragment {
            return Tour3Fragment().apply { setEventId(eventId) }
        }
    }
}

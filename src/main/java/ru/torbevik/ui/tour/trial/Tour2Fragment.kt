/*
 * The second tour page, which shows a fixed image, header and body from resources. newInstance
 * records the analytics event id through TourFragment's setter.
 */
package ru.torbevik.ui.tour.trial

import android.os.Bundle
import android.view.View
import ru.torbevik.R

class Tour2Fragment : TourFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImageRes(R.drawable.ic_tour_2)
        setHeaderTextRes(R.string.tour_2_header)
        setBodyTextRes(R.string.tour_2_text)
    }

    companion object {
        fun newInstance(eventId: Int): Tour2Fragment {
            return Tour2Fragment().apply { setEventId(eventId) }
        }
    }
}

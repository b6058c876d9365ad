/*
 * The shared base for the tour pages. It inflates one common layout and gives subclasses setters
 * for the header, image and body. Clicks on the optional next button go to a host that implements
 * NextListener. The setters find views through requireView, so they work only while the view
 * exists. The event id from newInstance lives in a field and survives recreation through the
 * saved-state bundle.
 */
package ru.torbevik.ui.tour.trial

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.gang018.activities.base.BaseDialogFragment

abstract class TourFragment : BaseDialogFragment() {

    /**
     * Stays null when the host does not implement NextListener, and then next clicks do nothing.
     */
    private var listener: NextListener? = null

    private var analyticsEventId = 0

    private fun attachListener(context: Context) {
        if (context is NextListener) {
            listener = context
        }
    }

    /**
     * requireView throws if called before the view is created or after it is destroyed.
     */
    private fun findHeaderView(): TextView = requireView().findViewById(ViewIds.tour_header)
    private fun findImageView(): AppCompatImageView = requireView().findViewById(ViewIds.tour_image)
    /**
     * This lookup is nullable, so onViewCreated skips wiring the click when the view is not found.
     */
    private fun findNextView(): TextView? = requireView().findViewById(ViewIds.tour_next)
    private fun findTextView(): TextView = requireView().findViewById(ViewIds.tour_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        // Restores the id after recreation, since setEventId from newInstance does not run again.
        // The key must match the one used in onSaveInstanceState.
        if (savedInstanceState != null) {
            analyticsEventId = savedInstanceState.getInt("analytics_event_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tour, null)
    }

    protected fun setEventId(eventId: Int) {
        this.analyticsEventId = eventId
    }

    protected fun setHeaderTextRes(@StringRes textRes: Int) {
        findHeaderView().setText(textRes)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the host reference once the fragment is destroyed.
        listener = null
    }

    protected fun setImageRes(@DrawableRes imageRes: Int) {
        findImageView().setImageResource(imageRes)
    }

    protected fun setBodyTextRes(@StringRes textRes: Int) {
        findTextView().setText(textRes)
    }

    protected fun setBodyText(text: String) {
        findTextView().text = text
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Repeats the resume logic when the fragment becomes visible while already resumed
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("analytics_event_id", analyticsEventId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findNextView()?.setOnClickListener {
            listener?.onNext()
        }
    }

    /**
     * Both attach overloads go through attachListener. If both run, the same host is just assigned
     * again.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        attachListener(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        attachListener(context)
    }

    interface NextListener {
        fun onNext()
    }
}

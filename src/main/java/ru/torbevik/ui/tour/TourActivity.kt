/*
 * Shows the onboarding tour as a ViewPager2 of fragments from TourPagerAdapter. A fragment's
 * onNext moves the tour one page forward and stops at the last page. Each page selection logs an
 * analytics event keyed by that page's title resource. The current page index survives recreation
 * through the instance state bundle.
 */
package ru.torbevik.ui.tour

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.util.HashMap
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.tour.trial.TourFragment

class TourActivity : ActivityBase(), TourFragment.NextListener {
    /**
     * Resolved on first use, so it must not be read before setContentView; a missing view would
     * make the cast fail.
     */
    private val pager: ViewPager2 by lazy { getCachedView(ViewIds.pagerView) as ViewPager2 }
    private var tourCompleted: Boolean = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * With four screens the last index is 3, so this is true only when currentItem is 3; the
     * adapter must already be set.
     */
    private val isLastPage: Boolean
        get() = pager.currentItem == pager.adapter!!.itemCount - 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tour)

        val pagerAdapter = TourPagerAdapter(supportFragmentManager, lifecycle)
        pager.adapter = pagerAdapter
        // Keeps one neighbouring page on each side created, so the next fragment is ready before a
        // swipe.
        pager.offscreenPageLimit = 1

        pager.registerOnPageChangeCallback(PageChangeListener(pagerAdapter))
    }

    @get:SuppressLint("WrongConstant")
    override val defaultOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override val authOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun shouldHideActionBar(): Boolean = false

    private fun goToNextPage() {
        if (!isLastPage) {
            goToPage(pager.currentItem + 1)
        }
    }

    override fun isAuthRequired(): Boolean {
        return tourCompleted
    }

    override fun onNext() {
        goToNextPage()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Runs after super so the pager, already built in onCreate, is moved back to the saved
        // page.
        if (savedInstanceState.containsKey(CURRENT_SCREEN)) {
            goToPage(savedInstanceState.getInt(CURRENT_SCREEN))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(CURRENT_SCREEN, pager.currentItem)
    }

    private fun goToPage(page: Int) {
        pager.currentItem = page
    }

    // Looks a view up once and keeps it cached by its id
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null returned by findViewById is stored, but it reads the same as a miss, so that id
        // is searched again on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    private class PageChangeListener constructor(private val adapter: TourPagerAdapter) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Fires on every selection, including moves made through goToPage as well as swipes.
            AnalyticsTracker.EventBuilder(adapter.getTitleRes(position)).sendToScreenLogger()
        }
    }

    companion object {
        private const val CURRENT_SCREEN = "current_screen"

        /** What the launcher (the splash) opens the tour with. */
        val LAUNCHER get() = this

        fun newIntent(context: Context): Intent {
            return Intent(context, TourActivity::class.java)
        }
    }
}

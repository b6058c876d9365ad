/*
 * Shows reader info pages in a tabbed pager and recolors them to the reader mode. newInstance
 * stores the starting tab in the arguments, onCreate copies it into initialTab, and onViewCreated
 * builds a ReaderPagerAdapter on the child fragment manager, opens that tab and links the
 * TabLayout to the pager. onReaderModeChanged paints the frame, tabs and divider, so it relies on
 * the lateinit views that onViewCreated assigns.
 */
package ru.torbevik.webreader.info

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.torbevik.R
import ru.torbevik.mvp.MvpView
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.webreader.data.settings.Mode

class InfoFragment : ReaderModeFragment<MvpView, InfoPresenter>(), MvpView {

    /**
     * Stays 0 when there are no arguments or no stored tab.
     */
    private var initialTab = 0

    override val presenter: InfoPresenter by lazy {
        requireActivity().koinLifecycleScope.get<InfoPresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readInitialTab(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_info)
    }

    private lateinit var vFrame: View
    private lateinit var vPager: ViewPager
    private lateinit var vTabs: TabLayout
    private lateinit var vDivider: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vFrame = view
        vDivider = view.findViewById(R.id.divider)

        vPager = view.findViewById(R.id.viewpager)
        // The ViewPager keeps up to three pages on each side of the current one alive.
        vPager.offscreenPageLimit = 3

        // childFragmentManager ties the page fragments' lifecycle to this fragment.
        vPager.adapter = ReaderPagerAdapter(context, childFragmentManager)
        // Set before setupWithViewPager, so the tabs pick up this page as the selected one.
        vPager.currentItem = initialTab

        vTabs = view.findViewById(R.id.tabs)
        vTabs.setupWithViewPager(vPager)
    }

    override fun onReaderModeChanged(mode: Mode) {
        // Throws UninitializedPropertyAccessException if called before onViewCreated has assigned
        // the views.
        vFrame.setBackgroundColor(mode.backgroundColor)

        vTabs.setBackgroundColor(mode.backgroundColor)
        // First color is for normal tabs, second for the selected tab.
        vTabs.setTabTextColors(mode.textTabColor, mode.highlightTextColor)
        vTabs.setSelectedTabIndicatorColor(mode.tintActiveColor)

        vDivider.setBackgroundColor(mode.dividerColor)
    }

    companion object {
        private const val KEY_TAB = "InfoFragment"

        @JvmStatic
        fun newInstance(tab: Int): InfoFragment {
            val fragment = InfoFragment()
            val args = Bundle()
            args.putInt(KEY_TAB, tab)
            fragment.arguments = args
            return fragment
        }

        /**
         * For example, newInstance(2) stores 2, this copies it into initialTab, and the pager
         * opens on its third page.
         */
        private fun readInitialTab(fragment: InfoFragment) {
            val args = fragment.arguments
            if (args != null) {
                fragment.initialTab = args.getInt(KEY_TAB, 0)
            }
        }
    }

}

/*
 * Displays one footnote's text with a link below it, coloured by the current reader mode.
 * newInstance stores the footnote in the fragment arguments through FootnoteArgumentProperty, and
 * onViewCreated reads it back, including after the fragment is recreated. A tap on the link sends
 * the footnote's href to the listener given by setListener. That listener is a plain field, so
 * after recreation it is null until set again, and taps do nothing in the meantime.
 */
package ru.torbevik.webreader.footnote

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.mvp.MvpView
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.webreader.data.FootnoteParsed
import ru.torbevik.webreader.data.settings.Mode

class FootnoteDialogFragment : ReaderModeFragment<MvpView, FootnotePresenter>(), MvpView {

    /**
     * Reading this before newInstance has set it ends in nullPropertyError inside the delegate.
     */
    private var footnote: FootnoteParsed by FootnoteArgumentProperty()

    override val presenter: FootnotePresenter by lazy {
        requireActivity().koinLifecycleScope.get<FootnotePresenter>()
    }
    private var listener: LinkClickListener? = null

    private lateinit var vFrame: View
    private lateinit var vTitle: TextView
    private lateinit var vDivider: View
    private lateinit var vText: TextView
    private lateinit var vLink: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_footnote)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vFrame = view.findViewById(R.id.frame)
        vTitle = view.findViewById(R.id.title)
        vDivider = view.findViewById(R.id.divider)
        // INVISIBLE hides the divider but keeps its space in the layout.
        vDivider.setVisibility(View.INVISIBLE)
        vText = view.findViewById(R.id.text)
        vText.text = footnote.text
        vLink = view.findViewById(R.id.link)
        vLink.setOnClickListener {
            listener?.onLinkClick(footnote.href)
        }
        // Adds the AppUtils.getNavigationBarHeight value to the bottom padding of the freshly
        // inflated view, so the value is added once per view creation.
        vLink.setPadding(vLink.paddingLeft, vLink.paddingTop, vLink.paddingRight,
                vLink.paddingBottom + AppUtils.getNavigationBarHeight(activity))

        // dialog is null when the fragment is not shown as a dialog, and then this call is
        // skipped.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onReaderModeChanged(mode: Mode) {
        vFrame.setBackgroundColor(mode.backgroundColor)
        vTitle.setTextColor(mode.textColor)
        vTitle.setBackgroundColor(mode.backgroundColor)
        vDivider.setBackgroundColor(mode.dividerColor)
        vText.setBackgroundColor(mode.backgroundColor)
        vText.setTextColor(mode.textColor)
        vLink.setTextColor(mode.textColor)
    }

    fun setListener(listener: LinkClickListener) {
        this.listener = listener
    }

    interface LinkClickListener {
        fun onLinkClick(link: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(footnote: FootnoteParsed): FootnoteDialogFragment {
            return FootnoteDialogFragment().also { it.footnote = footnote }
        }
    }
}

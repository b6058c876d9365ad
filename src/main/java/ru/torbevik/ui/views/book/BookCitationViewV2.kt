/*
 * Shows one citation: its text, its creation date in long form and, for the user's own citation, a
 * label and a delete button whose tap goes to listener. Assigning content rebuilds the views. A
 * null content shows placeholder text in a stub color instead. For that reason, init captures the
 * layout's original text colors, and updateViews reapplies them when a real citation arrives.
 * Child views are found by id on every access rather than cached.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.net.model.Citation
import ru.torbevik.tools.ViewUtils
import ru.torbevik.ui.views.ExpandableTextViewLayout

class BookCitationViewV2 @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr) {

  var listener: CitationListener? = null

  var content: Citation? = null
    set(value) {
      field = value
      updateViews()
    }

  private var textColor: Int = 0
  private var dateTextColor: Int = 0

  init {
    orientation = VERTICAL
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.view_book_citation_v2, this, true)
    // Captured right after inflation, before any stub color is applied, so these are the colors
    // defined in the layout.
    textColor = vCitationText.textColor
    dateTextColor = vCitationDate.currentTextColor
  }

  private val vCitationText: ExpandableTextViewLayout
    get() = findViewById<ExpandableTextViewLayout>(ViewIds.book_citation_comment)

  private val vCitationDate: TextView
    get() = findViewById<TextView>(ViewIds.book_citation_date)

  private val vMyCitation: TextView
    get() = findViewById<TextView>(ViewIds.book_citation_my_review)

  private val vCitationDelete: AppCompatImageView
    get() = findViewById<AppCompatImageView>(ViewIds.book_citation_delete)

  private fun updateViews() {
    val citation = content

    if (citation != null) {
      vCitationText.textColor = textColor
      vCitationDate.setTextColor(dateTextColor)

      // One flag drives both the own-citation label and the delete button, so the delete button
      // only appears together with that label.
      val myCitationVisibility = if (citation.myCitation) VISIBLE else GONE
      vMyCitation.visibility = myCitationVisibility
      vCitationDelete.visibility = myCitationVisibility

      vCitationText.text = citation.text

      // A missing createdAt hides the date line instead of formatting a null date.
      if (citation.createdAt != null) {
        vCitationDate.text = DateUtils2.formatDateLong(citation.createdAt)
        vCitationDate.visibility = VISIBLE
      } else {
        vCitationDate.visibility = GONE
      }
    } else {
      // Placeholder state: the date line stays visible so its stub text shows, while the label and
      // delete button are hidden.
      vMyCitation.visibility = GONE
      vCitationDate.visibility = VISIBLE
      vCitationDelete.visibility = GONE

      // This overrides the text color, which is why the captured textColor is restored at the top
      // of the non-null branch.
      vCitationText.textColor = ViewUtils.getStubColor()
      vCitationText.text = ViewUtils.placeholderText(160)
      ViewUtils.setStubText(vCitationDate, 7)
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The citation is read at tap time, so the current content is reported and a null content
    // makes the tap do nothing. This handler is attached only when the view is inflated from XML.
    vCitationDelete.setOnClickListener {
      content?.also {
        listener?.onDeleteClicked(it)
      }
    }
  }

  interface CitationListener {
    fun onDeleteClicked(citation: Citation)
  }


}

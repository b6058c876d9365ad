/*
 * Presents three radio buttons for a book's reading-list status and maps between their ids and the
 * status codes 1 (want), 2 (reading) and 3 (finished). Initialization inflates the layout, gives
 * each button a background that is white when checked and the profile color when not, sets their
 * top icons and then tints them. A user's check goes through onCheckedChanged to the registered
 * ReadingListChangedListener, while setReadingList checks a button from code with that listener
 * detached so the change is not reported back. Setting isAudioBook to true switches the captions
 * to listening wording and changes the reading button's icon.
 */
package ru.torbevik.ui.views.book

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import lib.drawables.dsl.core.setSolidColor
import lib.drawables.dsl.core.ViewStates
import kotlin.properties.Delegates
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.utils.TextViewDrawables

class BookReadingListStatusView(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs), RadioGroup.OnCheckedChangeListener {

    private var readingListListener: ReadingListChangedListener? = null

    /**
     * Delegates.notNull throws if read before assignment; initView sets all three during init.
     */
    private var btnWantToRead: RadioButton by Delegates.notNull()
    private var btnReading: RadioButton by Delegates.notNull()
    private var btnFinished: RadioButton by Delegates.notNull()

    /**
     * Only a true value changes captions and icons; false just stores the flag.
     */
    var isAudioBook: Boolean = false
        set(audiobook) {
            field = audiobook

            if (audiobook) {
                if (btnWantToRead != null && btnReading != null && btnFinished != null) {
                    btnWantToRead.setText(R.string.reading_list_switch_want_to_listen)
                    btnReading.setText(R.string.reading_list_switch_listening)
                    btnFinished.setText(R.string.reading_list_switch_listen_finish)

                    setButtonIcon(btnReading, R.drawable.ic_all_audiobooks)
                } else if (btnFinished != null) {
                    setButtonIcon(btnReading, R.drawable.ic_reading_status_reading_32dp)
                }
            }
        }

    init {
        initView(context)
    }

    /**
     * Checked buttons get a white fill and unchecked ones the given color, chosen by the
     * drawable's current state.
     */
    private fun setButtonBackground(button: RadioButton, color: Int) {

        val sld = StateListDrawable()

        val checked = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setSolidColor(Color.WHITE)
        }
        sld.addState(ViewStates.checked(), checked)

        val notchecked = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setSolidColor(color)
        }
        sld.addState(ViewStates.unchecked(), notchecked)

        button.background = sld
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_book_reading_list_status, this)

        btnWantToRead = findViewById(R.id.bookcard_radio_status_want_to_read) as RadioButton
        btnReading = findViewById(R.id.bookcard_radio_status_reading) as RadioButton
        btnFinished = findViewById(R.id.bookcard_radio_status_finished) as RadioButton

        val currentProfile = MyBookApplication.getCurrentProfile()
        // color1 is a color string read from the current profile; when the profile or the value is
        // null, the bookcard_readinglist_active resource is used instead.
        val color1 = currentProfile?.colorScheme?.color1

        val color = if (color1 != null)
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
            Color.parseColor(color1)
        else
            ContextCompat.getColor(context, R.color.bookcard_readinglist_active)

        setButtonBackground(btnWantToRead, color)
        setButtonBackground(btnFinished, color)
        setButtonBackground(btnReading, color)

        applyButtonIcons()

        setGravity(Gravity.CENTER_HORIZONTAL)
        orientation = HORIZONTAL
        setPadding(0, 0, 0, 0)

        setOnCheckedChangeListener(this)

        // Must follow applyButtonIcons, because tinting affects only the compound drawables
        // already set on each button.
        tintButtonIcons()
    }

    private fun setButtonIcon(button: RadioButton, id: Int) {
        TextViewDrawables.setDrawableTop(button, id)
    }

    private fun applyButtonIcons() {
        setButtonIcon(btnWantToRead, R.drawable.ic_reading_status_want_32dp)
        setButtonIcon(btnReading, R.drawable.ic_reading_status_reading_32dp)
        setButtonIcon(btnFinished, R.drawable.ic_reading_status_finished_32dp)
    }

    private fun tintButtonIcon(buttonId: Int, color: Int) {
        val button = findViewById<View>(buttonId)

        if (button is RadioButton) {
            val buttonCompoundDrawables = button.compoundDrawables
            // compoundDrawables is ordered left, top, right, bottom, so index 1 is the top icon;
            // SRC_IN recolors it while keeping its shape.
            buttonCompoundDrawables[1]?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun tintButtonIcons() {
        val tintColor = resources.getColor(R.color.bookcard_readinglist_text)

        tintButtonIcon(R.id.bookcard_radio_status_want_to_read, tintColor)
        tintButtonIcon(R.id.bookcard_radio_status_reading, tintColor)
        tintButtonIcon(R.id.bookcard_radio_status_finished, tintColor)
    }

    @SuppressLint("WrongConstant")
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // -1 stands for "no known button"; for example, an id of -1 after a cleared check maps to
        // nothing and no status is reported.
        var readingStatus = -1

        when (checkedId) {
            R.id.bookcard_radio_status_want_to_read -> readingStatus = 1
            R.id.bookcard_radio_status_reading -> readingStatus = 2
            R.id.bookcard_radio_status_finished -> readingStatus = 3
        }

        if (readingStatus != -1) {
            readingListListener?.onReadingListChanged(readingStatus)
        }
    }

    fun setOnReadingListChangedListener(listener: ReadingListChangedListener) {
        this.readingListListener = listener
    }

    /**
     * -1 leaves the current selection untouched; any other value outside 1 to 3 also checks
     * nothing.
     */
    fun setReadingList(i: Int) {
        if (i == -1) {
            return
        }

        // Detaching first keeps check() from firing onCheckedChanged, so a status set from code is
        // not reported to the listener; it is reattached below.
        setOnCheckedChangeListener(null)
        var buttonId = -1

        when (i) {
            1 -> buttonId = R.id.bookcard_radio_status_want_to_read
            2 -> buttonId = R.id.bookcard_radio_status_reading
            3 -> buttonId = R.id.bookcard_radio_status_finished
        }

        if (buttonId != -1) {
            check(buttonId)
        }

        setOnCheckedChangeListener(this)
    }

    interface ReadingListChangedListener {

        fun onReadingListChanged(status: Int)
    }
}

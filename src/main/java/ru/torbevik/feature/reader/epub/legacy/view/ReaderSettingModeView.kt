/*
 * Lets the user pick a reader color mode from a row of swatches, plus an optional app-theme
 * checkbox. setModes rebuilds the swatches, and each swatch carries its ColorMode as a view tag.
 * setCurrentMode uses that tag to mark which swatch is selected, so selection works whether it was
 * set in code or by a tap. Tapping a swatch or toggling the checkbox updates the selection and
 * calls the registered listener. Style attributes are read once in init and supply the colors used
 * when swatch backgrounds are built.
 */
package ru.torbevik.feature.reader.epub.legacy.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import designres.DesignColors
import readerres.EpubDrawables
import readerres.EpubIds
import readerres.EpubLayouts
import readerres.EpubStyleables
import readerui.selected
import ru.torbevik.feature.reader.epub.legacy.data.settings.ColorMode
import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode
import ru.torbevik.feature.reader.epub.legacy.data.settings.toMode

class ReaderSettingModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val appThemeCheckBox: CheckBox
    private val modesContainer: ViewGroup

    /**
     * The default of 14 is used as a pixel value when the cornerRadius attribute is absent,
     * because getDimensionPixelSize returns pixels.
     */
    private var cornerRadius = 14

    @ColorInt
    private var tintColor = ContextCompat.getColor(context, DesignColors.tint)

    /**
     * This color starts the same as tintColor and can be overridden by the tintActiveColor
     * attribute. It is passed to each swatch's stroke overlay.
     */
    @ColorInt
    private var tintActiveColor = ContextCompat.getColor(context, DesignColors.tint)

    /**
     * Stays null until setCurrentMode runs, so swatches built before then all start unselected.
     */
    private var currentMode: ColorMode? = null

    private var modeChangeListener: OnModeChangeListener? = null

    /**
     * Every read loads and mutates a fresh drawable, so the fill and overlay layers of each swatch
     * never share state. The !! means a missing resource throws at this point.
     */
    private val bgDrawable: Drawable
        get() = AppCompatResources.getDrawable(context, EpubDrawables.view_reader_setting_mode_bg)!!.mutate()

    /**
     * This builds a new snapshot of the swatch container's children on every read.
     */
    private val childViews: List<View>
        get() = (0 until modesContainer.childCount).map { position ->
            modesContainer.getChildAt(position)
        }

    init {
        inflate(context, EpubLayouts.view_reader_setting_mode, this)

        appThemeCheckBox = findViewById(EpubIds.view_reader_settings_app_theme)
        modesContainer = findViewById(EpubIds.reader_themes)

        readStyleAttributes(context, attrs)
    }

    private fun createModeView(mode: ColorMode, inflater: LayoutInflater): View {
        val colors = mode.toMode(context)

        // The item is inflated with this view as parent only to get layout params. It is not
        // attached here, because setModes adds it to modesContainer.
        val view = inflater.inflate(EpubLayouts.view_reader_setting_mode_item, this, false) as TextView
        view.setTextColor(colors.textColor)
        view.background = createModeBackground(colors)
        view.tag = mode
        view.isSelected = mode == currentMode

        // Selection is updated before the listener is called, so the listener sees this view
        // already reflecting the new mode.
        view.setOnClickListener {
            setCurrentMode(mode)
            modeChangeListener?.onModeChanged(mode)
        }

        return view
    }

    /**
     * Builds two layers from separate drawable instances. The bottom layer is filled with the
     * mode's background color. The top layer goes to selected with a border color 10% toward
     * black, which turns a white background (0xFFFFFFFF) into 0xFFE5E5E5, along with
     * tintActiveColor.
     */
    private fun createModeBackground(mode: Mode): Drawable {
        val bg = bgDrawable
        val overlay = bgDrawable

        val overlayStroke = selected(
            overlay,
            ColorUtils.blendARGB(mode.backgroundColor, Color.BLACK, 0.1f),
            tintActiveColor
        )

        // The fill is applied only when the resource is a GradientDrawable. Any other drawable
        // keeps its own color.
        if (bg is GradientDrawable) {
            bg.setColor(mode.backgroundColor)
        }

        return LayerDrawable(arrayOf<Drawable>(bg, overlayStroke))
    }

    /**
     * The typed array is recycled in finally, so it is released even when reading an attribute
     * throws.
     */
    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, EpubStyleables.ReaderSettingModeView)
        try {
            cornerRadius = typedArray.getDimensionPixelSize(
                EpubStyleables.ReaderSettingModeView_cornerRadius,
                cornerRadius
            )
            tintColor = typedArray.getColor(EpubStyleables.ReaderSettingModeView_tintColor, tintColor)
            tintActiveColor = typedArray.getColor(EpubStyleables.ReaderSettingModeView_tintActiveColor, tintActiveColor)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Updates selection without calling modeChangeListener. Each swatch is selected only when its
     * tag equals the mode.
     */
    fun setCurrentMode(currentMode: ColorMode) {
        // The field must be stored before isChecked changes below. The checkbox listener then sees
        // isChecked matching currentMode and returns early, which prevents a repeated callback.
        this.currentMode = currentMode

        for (childView in childViews) {
            childView.isSelected = currentMode == childView.tag
        }

        appThemeCheckBox.isChecked = currentMode == ColorMode.AppTheme
        appThemeCheckBox.setTextColor(currentMode.toMode(context).textColor)
    }

    /**
     * The caller's collection is copied, so removing AppTheme here does not touch the caller's
     * data. Old swatches are dropped before new ones are built.
     */
    fun setModes(modes: Collection<ColorMode>) {
        val availableModes = modes.toMutableList()

        modesContainer.removeAllViews()

        val inflater = LayoutInflater.from(getContext())
        // Only the first AppTheme entry is removed from the list, so if AppTheme appears twice the
        // remaining copy is shown as a swatch.
        val appThemeMode = availableModes.firstOrNull { it == ColorMode.AppTheme }

        if (appThemeMode != null) {
            availableModes.remove(appThemeMode)

            // A new listener is set only when AppTheme is present. Unchecking the box falls back
            // to availableModes[0], the first non-AppTheme mode in the given order, so at least
            // one other mode must be present.
            appThemeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked == (currentMode == ColorMode.AppTheme)) return@setOnCheckedChangeListener
                val mode = if (isChecked) appThemeMode else availableModes[0]
                // Here the listener is notified before the selection changes, the reverse of the
                // swatch-click order. The checkbox already holds the new value, so setCurrentMode
                // does not trigger it again.
                modeChangeListener?.onModeChanged(mode)
                setCurrentMode(mode)
            }
        }

        // Without AppTheme the checkbox is GONE, and it takes no layout space.
        appThemeCheckBox.visibility =
            if (appThemeMode != null) View.VISIBLE else View.GONE

        availableModes
            .map { mode -> createModeView(mode, inflater) }
            .forEach { modesContainer.addView(it) }
    }

    fun setOnModeChangeListener(listener: OnModeChangeListener?) {
        modeChangeListener = listener
    }

    /**
     * As a fun interface it can be passed as a Kotlin lambda.
     */
    fun interface OnModeChangeListener {
        fun onModeChanged(mode: ColorMode)
    }
}

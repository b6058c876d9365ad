/*
 * A custom row view that shows an icon, a title and a subtitle from an inflated binding. Its three
 * properties read and write the bound views directly, so values set from XML attributes in init
 * and values set later by setData land in the same views.
 */
package ru.torbevik.feature.statistics.history.presentation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import databinding.UserStatisticItemBinding
import ru.torbevik.context.layoutInflater
import statisticshistory.R

internal class UserStatisticItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = UserStatisticItemBinding.inflate(context.layoutInflater, this, true)

    var icon: Drawable?
        get() {
            return binding.iconView.drawable
        }
        set(value) {
            binding.iconView.setImageDrawable(value)
        }

    var title: CharSequence?
        get() {
            return binding.titleView.text
        }
        set(value) {
            binding.titleView.text = value
        }

    var subtitle: CharSequence?
        get() {
            return binding.subtitleView.text
        }
        set(value) {
            binding.subtitleView.text = value
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserStatisticItemView)
        title = typedArray.getString(R.styleable.UserStatisticItemView_title)
        subtitle = typedArray.getString(R.styleable.UserStatisticItemView_subtitle)
        // A missing icon attribute yields 0, and that case is skipped so the icon is left as
        // inflated.
        val iconId = typedArray.getResourceId(R.styleable.UserStatisticItemView_icon, 0)
        if (iconId != 0) {
            icon = AppCompatResources.getDrawable(context, iconId)
        }
        // This returns the TypedArray to the framework's pool, so it must not be read after this
        // line.
        typedArray.recycle()
    }

    /**
     * Replaces all three values and resolves the subtitle and icon from the resource ids in the
     * Stat. Unlike init, it does not skip a zero icon id.
     */
    fun setData(stat: Stat) {
        title = stat.title
        subtitle = context.getString(stat.subtitleRes)
        icon = AppCompatResources.getDrawable(context, stat.iconRes)
    }

    internal data class Stat(
        val title: CharSequence,
        val subtitleRes: Int,
        @DrawableRes val iconRes: Int,
    )
}

/*
 * Wraps an inflated layout that holds a title and a RecyclerView list. The title can be set from
 * the CarouselView title attribute at inflation. Callers give the list its DelegateAdapter and
 * item decorations through this view rather than reaching the RecyclerView directly.
 */
package ru.torbevik.ui.component

import ru.torbevik.delegates.DelegateAdapter
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.use
import androidx.recyclerview.widget.RecyclerView
import bindings.CarouselViewBinding
import ru.torbevik.context.layoutInflater
import ru.torbevik.R

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CarouselViewBinding

    init {
        binding = CarouselViewBinding.inflate(context.layoutInflater(), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.CarouselView).use { a ->
            a.setTitleAttribute()
        }
    }

    private fun TypedArray.setTitleAttribute() {
        // The title is read as a string resource id. -1 marks an absent attribute, and then the
        // layout's own title text is kept.
        getResourceId(R.styleable.CarouselView_title, -1).takeIf { it != -1 }?.let(binding.title::setText)
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        binding.list.addItemDecoration(itemDecoration)
    }

    fun setAdapter(delegateAdapter: DelegateAdapter) {
        binding.list.adapter = delegateAdapter
    }
}

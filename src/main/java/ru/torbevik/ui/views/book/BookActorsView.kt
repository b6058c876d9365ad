/*
 * Shows the first actor's cover name and a pluralised count of the remaining actors, and forwards
 * taps on either label to bookActorsListener. Init inflates the layout and reads the text color,
 * but the two labels are only looked up in onFinishInflate. So the view must come from XML
 * inflation before setActors or setActor is called. If the first actor has no usable cover name, a
 * white not-set placeholder is shown and taps are ignored.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.net.model.Actor

class BookActorsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {
    var textColor: Int = 0

    private var actors: List<Actor> = emptyList()

    var bookActorsListener: ActorsListener? = null

    private lateinit var vFirst: TextView

    private lateinit var vOthers: TextView

    init {
        readAttributes(context, attrs)
    }

    private val hasFirstActorCover: Boolean
        /**
         * False for an empty list or a null or blank first coverName; it gates both what is
         * displayed and whether click callbacks fire.
         */
        private get() = actors.isNotEmpty() && !actors[0].coverName.isNullOrBlank()

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_book_actors, this)

        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.BookActorsView)
        // Reads index 0 of the styleable array and falls back to bookcard_actor_text when the
        // attribute is absent. Init stores it before onFinishInflate applies it to both labels.
        textColor = array.getColor(0, context.resources.getColor(R.color.bookcard_actor_text))
        array.recycle()
    }

    fun setActors(actors: List<Actor>) {
        this.actors = actors
        updateViews()
    }

    private fun updateViews() {
        if (hasFirstActorCover) {
            val actorName = actors[0].coverName
            vFirst.text = actorName
            vOthers.text = resources
                    .getQuantityString(R.plurals.actors_view_others, actors.size - 1, actors.size - 1)
            vOthers.visibility = if (actors.size > 1) VISIBLE else GONE
        } else {
            vFirst.setText(R.string.v2_books_actor_not_set)
            vFirst.setTextColor(Color.WHITE)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both branches check the same guard, so a placeholder label never reports a click.
            R.id.view_book_actors_tv_others -> if (hasFirstActorCover) {
                bookActorsListener?.onOthersClicked()
            }

            R.id.view_book_actors_tv_first -> if (hasFirstActorCover) {
                bookActorsListener?.onActorClicked(actors[0])
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        vFirst = findViewById(R.id.view_book_actors_tv_first)
        vFirst.setTextColor(textColor)
        vFirst.setOnClickListener(this)
        vOthers = findViewById(R.id.view_book_actors_tv_others)
        vOthers.setTextColor(textColor)
        vOthers.setOnClickListener(this)
    }

    fun setActor(actor: Actor) {
        setActors(listOf(actor))
    }

    interface ActorsListener {
        fun onActorClicked(actor: Actor?)

        fun onOthersClicked()
    }
}

/*
 * Shows one genre row with its name and a count label, and reports a tap on the row to
 * GenreClickListener. The click handler is set once in init and reads the genre field. bind
 * replaces that field each time the holder is reused, so a tap reports the genre bound at that
 * moment. isAudio and isFree are fixed for each holder and choose which counter is shown.
 */
package ru.torbevik.ui.holder

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.net.model.Counters
import ru.torbevik.net.model.GenreShort
import ru.torbevik.adapter.GenreAdapter

class GenreViewHolder(
    itemView: View,
    genreListener: GenreAdapter.GenreClickListener,
    private val isAudio: Boolean,
    private val isFree: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.item_genre_tv_name)
    private val countView: TextView = itemView.findViewById(R.id.item_genre_tv_count)

    /**
     * This is lateinit, so a tap that comes before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var genre: GenreShort

    init {
        itemView.setOnClickListener {
            genreListener.onGenreClick(genre)
        }
    }

    fun bind(genre: GenreShort) {
        this.genre = genre
        nameView.text = genre.name
        countView.text = genre.counters.formatCounters(itemView.context.resources)
    }

    // The count label shows audiobooks, free books or all books depending on the list type
    private fun Counters.formatCounters(resources: Resources): String {
        // isAudio is checked before isFree. With isAudio true and isFree true, the row shows the
        // audio count, so isFree only matters for lists that are not audio.
        return if (isAudio) {
            CountQuantityStrings.getAudiobooksCountQuantityString(
                resources,
                audio
            )
        } else {
            if (isFree) {
                CountQuantityStrings.getBooksCountQuantityString(resources, free)
            } else {
                CountQuantityStrings.getBooksCountQuantityString(resources, books)
            }
        }
    }

    companion object GenreFactory {
        /**
         * JvmStatic lets Java code call GenreViewHolder.create directly, without going through the
         * GenreFactory instance.
         */
        @JvmStatic
        fun create(
            parent: ViewGroup,
            genreListener: GenreAdapter.GenreClickListener,
            isAudio: Boolean,
            isFree: Boolean
        ) = GenreViewHolder(
            parent.context.layoutInflater().inflate(R.layout.item_genre, parent, false),
            genreListener,
            isAudio,
            isFree
        )
    }
}

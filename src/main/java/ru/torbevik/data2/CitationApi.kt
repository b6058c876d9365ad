package ru.torbevik.data2

import l.a.h_2
import retrofit2.s_2
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.Envelope

internal object CitationApi {

    /**
     * Pages are a fixed 10 citations, so offset should advance in steps of 10.
     */
    fun getCitations(bookId: Long, offset: Int): h_2<Envelope<Citation>> {
        return MyBookApplication.getInstance().myBookApi().getCitations(bookId, 10, offset)
    }

    fun deleteCitation(citationId: Long): h_2<s_2<Void?>> {
        return MyBookApplication.getInstance().myBookApi().deleteBookCitation(citationId)
    }
}

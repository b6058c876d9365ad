package ru.torbevik.repository

import l.a.b
import l.a.t_2

import ru.torbevik.net.model.Citation

interface CitationGateway {
    fun getCitations(bookId: Long): t_2<List<Citation>>

    fun saveCitations(citations: List<Citation>, bookId: Long): b
}

package ru.torbevik.partner.usecase

import l.a.t_2

import ru.torbevik.net.model.Citation

interface CitationsRepository {
    /**
     * Citations for one book, looked up by the book id.
     */
    fun getCitations(bookId: Long): t_2<List<Citation>>
}

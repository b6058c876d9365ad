package ru.torbevik.webreader.annotations

import ru.torbevik.R

/**
 * Actions the selection toolbar can show, each pairing a drawable and a string resource that
 * ActionAdapter puts into a grid cell. The order on screen comes from show, not from the order
 * declared here.
 */
enum class TextSelection(val iconRes: Int, val labelRes: Int) {
    CITATION_ADD(R.drawable.ic_reader_action_citation, R.string.action_citation_add),
    CITATION_REMOVE(R.drawable.ic_reader_action_delete, R.string.action_citation_delete),
    CITATION_COPY(R.drawable.ic_reader_action_copy, R.string.action_citation_copy),
    CITATION_LISTEN(R.drawable.ic_reader_action_listen, R.string.action_citation_listen),
    CITATION_NOTE(R.drawable.ic_reader_action_note, R.string.action_citation_note),
    CITATION_SHARE(R.drawable.ic_reader_action_share, R.string.action_citation_share)
}

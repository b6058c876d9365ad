/*
 * Callbacks for the four dashboard top-link buttons, one per book list.
 */
package ru.torbevik.dashboard.blocks.holders

interface TopLinkButtonsListener {
    fun onNewBooksClicked()
    fun onFreeBooksClicked()
    fun onTopBooksClicked()
    fun onTopAudioBooksClicked()
}

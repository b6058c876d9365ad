package ru.torbevik.presentation.viewmodel

/**
 * Represents items bounded load state. See [BasePagedViewModel].
 */
enum class LoadState {

    /** no items yet, but it seems, that it's possible */
    LOADING,

    /** at least one page loaded, but there are more */
    PARTIALLY_LOADED,

    /** all items loaded */
    FINISHED,

    /** no items on server at all */
    EMPTY
}

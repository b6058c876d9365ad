package ru.torbevik.catalog.adapter.chunk;

/**
 * Status of chunk load.
 */
public enum LoadStatus {

    /**
     * There is some more items to load
     */
    MORE,
    /**
     * Load process is ongoing.
     */
    LOADING,
    /**
     * No more items available.
     */
    FULL,
    /**
     * Empty loading result.
     */
    EMPTY,
    /**
     * Reload state.
     */
    RELOAD,
    /**
     * Loading temporary disabled.
     */
    DISABLED

}

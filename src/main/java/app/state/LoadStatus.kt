package app.state

/**
 * State of asynchronous call
 */
enum class LoadStatus {
    /**
     * Entries follow the lifecycle of one call: LOADING, then SUCCESS or ERROR.
     */
    SUCCESS,
    ERROR,
    LOADING,
}

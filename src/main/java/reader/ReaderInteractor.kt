package reader

/**
 * The reader's use cases as one dependency; the reader resolves it by type only.
 */
class ReaderInteractor

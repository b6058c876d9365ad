package pages

/**
 * Loads the page index of a book; the reader resolves it by type only.
 */
class PageLoader

package reader

import androidx.lifecycle.ViewModel

/**
 * View model of the reader's bookmarks panel; the reader resolves it by type only.
 */
class ReaderBookmarksViewModel : ViewModel()

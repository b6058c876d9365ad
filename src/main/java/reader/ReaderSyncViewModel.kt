package reader

import androidx.lifecycle.ViewModel

/**
 * View model of the reader's text/audio sync panel; the reader resolves it by type only.
 */
class ReaderSyncViewModel : ViewModel()

/*
 * Keeps the panel's flags as state flows and derives the toolbar and chapter-name visibility from
 * them. Button clicks go out as one-shot requests through shared flows. Setters such as showPanel
 * or setMenuOpened change state, while the request methods emit events that the reader collects
 * from the matching flows returned below.
 */
package reader

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * State of the reader's panels (the top toolbar and the bottom bar), shared by the reader screen
 * and its top toolbar, and the requests the panel's buttons make of the reader.
 */
class ReaderPanelViewModel : ViewModel() {

    /**
     * All flags start false and the title starts empty. Before any setter runs, the toolbar is
     * therefore hidden and the chapter name shows.
     */
    private val panelVisible = MutableStateFlow(false)
    private val menuOpened = MutableStateFlow(false)
    private val dialogOpened = MutableStateFlow(false)
    private val syncAvailable = MutableStateFlow(false)
    private val pageRotation = MutableStateFlow(false)
    private val title = MutableStateFlow("")

    /**
     * These flows have no replay. A request made while nobody collects is lost. While a collector
     * is busy, one more request fits in the buffer, and tryEmit drops anything beyond that.
     */
    private val navigation = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val search = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Carries whatever direction number the caller passes. The only meaning it has is the one the
     * collector gives it.
     */
    private val pageTurns = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val panelRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val settings = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val bookmarks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The toolbar shows with the panel unless a menu or dialog covers the reader. */
    val toolbarVisible: Flow<Boolean> =
        combine(panelVisible, menuOpened, dialogOpened) { panel, menu, dialog -> panel && !menu && !dialog }

    /** The chapter name shows while the panel is hidden. */
    val chapterNameVisible: Flow<Boolean> =
        combine(panelVisible, menuOpened) { panel, menu -> !panel && !menu }

    val chapterName: StateFlow<String> get() = title

    /**
     * The only flag that outside code sets directly rather than through a setter. It starts false.
     */
    val bookmarked = MutableStateFlow(false)

    val listeningButtonVisible: StateFlow<Boolean> get() = syncAvailable

    /**
     * firstToggle mirrors menuOpened and secondToggle mirrors pageRotation, so setMenuOpened and
     * setPageRotation drive them.
     */
    val firstToggle: StateFlow<Boolean> get() = menuOpened

    val secondToggle: StateFlow<Boolean> get() = pageRotation

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun showPanel() {
        panelVisible.value = true
    }

    fun hidePanel() {
        panelVisible.value = false
    }

    fun setSyncAvailable(available: Boolean) {
        syncAvailable.value = available
    }

    /**
     * An open menu hides both the toolbar and the chapter name. For example, with the panel shown
     * and the menu opened, toolbarVisible and chapterNameVisible are both false.
     */
    fun setMenuOpened(opened: Boolean) {
        menuOpened.value = opened
    }

    /**
     * A dialog hides only the toolbar. The chapter name ignores dialogs, so a hidden panel with a
     * dialog open still shows the name.
     */
    fun setDialogOpened(opened: Boolean) {
        dialogOpened.value = opened
    }

    /**
     * rotationChanges and secondToggle both read this one flow.
     */
    fun setPageRotation(enabled: Boolean) {
        pageRotation.value = enabled
    }

    fun requestNavigation() {
        navigation.tryEmit(Unit)
    }

    fun requestSearch() {
        search.tryEmit(Unit)
    }

    fun requestPageTurn(direction: Int) {
        pageTurns.tryEmit(direction)
    }

    /**
     * Only asks the reader to show or hide the panel. panelVisible itself changes only through
     * showPanel and hidePanel.
     */
    fun requestPanelVisible(visible: Boolean) {
        panelRequests.tryEmit(visible)
    }

    fun requestSettings() {
        settings.tryEmit(Unit)
    }

    fun requestBookmark() {
        bookmarks.tryEmit(Unit)
    }

    fun navigationRequests(): Flow<Unit> = navigation

    fun settingsRequests(): Flow<Unit> = settings

    fun bookmarkRequests(): Flow<Unit> = bookmarks

    fun searchRequests(): Flow<Unit> = search

    /**
     * Unlike the request flows, this one is state: a new collector gets the current value at once,
     * and repeats of the same value are not emitted.
     */
    fun rotationChanges(): Flow<Boolean> = pageRotation

    fun panelVisibilityChanges(): Flow<Boolean> = panelRequests

    fun pageTurnRequests(): Flow<Int> = pageTurns
}

/*
 * Drives the audio player screen: it binds to PlayerService, turns the binder's flows into
 * LiveData for the views, and forwards user actions to the binder. Every binder-backed value goes
 * through binderLiveData, a switchMap on playerBinder, so the streams re-attach whenever a new
 * binder arrives. Each distinct binder triggers preparePlayback, which either only loads book
 * metadata when the service already plays this book, or resolves an auto bookmark and calls
 * loadBookWithBookMark to set playlist and start position. Commands need a bound binder, since
 * requirePlayerBinder throws without one.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.snakydesign.livedataextensions.combineLatest
import com.snakydesign.livedataextensions.just
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.merge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.speed.SpeedMenuMapper
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark2.BookmarkAction
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.data.ForceAlignmentManager
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarksManager
import ru.torbevik.textbook.files.TextBookFileLocator
import ru.torbevik.bookmark.BookmarkHolder
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.galtezo.audioplayer.data.model.AudioBookmark
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.domain.interactor.GetAudioGroup
import ru.galtezo.audioplayer.domain.interactor.GetStartPlaybackPosition
import ru.galtezo.audioplayer.domain.interactor.SaveBookmark
import ru.galtezo.audioplayer.player.PlayerService
import ru.galtezo.audioplayer.player.binder.PlayerBinder
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed
import java.io.FileNotFoundException
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PlayerViewModel(
    private val bookId: Long,
    private val context: Context,
    private val startAutomatically: Boolean,
    private val forceAlignmentBookmark: AudioAutoBookmarkModel?,
    private val profileGateway: LocalProfileGateway,
    private val businessAnalyticsGateway: PropertyTracker,
    private val autoBookmarksManager: AudioAutoBookmarksManager,
    private val getAudioGroup: GetAudioGroup,
    private val getStartPlaybackPosition: GetStartPlaybackPosition,
    private val saveBookmark: SaveBookmark,
    getTextBookFile: TextBookFileLocator
) : ViewModel() {

    /**
     * Set once a bookmark resolution has run or the service was found already playing this book;
     * it makes isBookmarkLoadPending return true.
     */
    private var bookPrepared = false

    /**
     * Written for every binder PlayerService emits; all binder-backed LiveData below switch to the
     * newest value.
     */
    internal val playerBinder = MutableLiveData<PlayerBinder>()

    /**
     * Uses the default locale's symbols: 1.5 becomes 1.5x, or 1,5x where the comma is the decimal
     * separator, 1.0 becomes 1x and 1.25 becomes 1.25x.
     */
    private val formatPlaybackSpeed = DecimalFormat("#.##x")

    /**
     * The callback posts its Boolean into seekBarDragging.
     */
    private val textPositionLoader = ForceAlignmentManager(getTextBookFile, context, bookId) {
        seekBarDragging.value = it
    }

    /**
     * True while the user drags the seek bar, set through beginUserChanging and endUserChanging;
     * the change to false triggers the seek collected in init.
     */
    internal val changingByUser = MutableLiveData<Boolean>()

    private val currentAudioGroup = MutableLiveData<AudioGroup>()

    /**
     * Holds the value shown while the user drags; setSleepTimerMinutes writes it and the collector
     * in init seeks to it when dragging ends.
     */
    internal val sleepTimerMinutes = MutableLiveData<Int>()

    /**
     * Fired after loadBookWithBookMark has set the playlist and start position.
     */
    internal val refreshSignal = LiveEvent<Unit>()

    val trackList: LiveData<List<BaseTrack>> = currentAudioGroup.map { it.tracks }

    /** What the timer views show: the time left until the sleep timer pauses playback, null with none. */
    val duration: LiveData<Long?> = binderLiveData { it.sleepTimerFlow }

    /** The seek bar's secondary progress: how far the player has buffered (the binder's durationFlow). */
    val secondaryProgress: LiveData<Int> = binderLiveData { it.durationFlow }.map { it.toInt() }

    val progress: LiveData<Int> = (binderLiveData { it.progressFlow }).map { it.toInt() }

    /**
     * The merged constant false gives this a value before changingByUser is ever set, so it starts
     * on progress; while the user drags it follows sleepTimerMinutes instead.
     */
    val displayedProgress: LiveData<Int> =
        merge(listOf(MutableLiveData(false), changingByUser)).switchMap { changingByUser ->
            if (changingByUser) {
                sleepTimerMinutes
            } else {
                progress
            }
        }

    private val isPlaying: LiveData<Boolean> = binderLiveData { it.isPlayingFlow }

    /**
     * Null tracks are dropped, so title, artist, icon and duration update only for a real track.
     */
    private val currentTrack: LiveData<BaseTrack> = binderLiveData { it.currentTrackFlow.filterNotNull() }

    private val currentTrackUri: LiveData<Uri> = currentTrack.map { it.iconPath }

    private val currentTrackTitle: LiveData<String> = currentTrack.map { it.name }

    private val trackArtist: LiveData<String> = currentTrack.map { it.authorName }

    /**
     * Milliseconds become whole seconds, then elapsed-time text, e.g. 125000 ms becomes 125 s,
     * shown as 02:05.
     */
    private val progressLabel: LiveData<String> = displayedProgress.map {
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(it.toLong()))
    }

    private val trackDuration: LiveData<Int> = currentTrack.map { it.durationMs.toInt() }

    /**
     * Recomputed whenever progress, the track or the playlist changes; progress only acts as a
     * trigger. A track third in a list of ten shows 3/10, and a track missing from the playlist
     * gives indexOf -1 and so 0/10.
     */
    val playbackTitle: LiveData<String> = playerBinder.switchMap { binder ->
        combineLatest(progress, currentTrack, binder.playlistFlow.asLiveData()) { _, track, playlist ->
            "${playlist.indexOf(track) + 1}/${playlist.size}"
        }
    }

    /**
     * Example: a 300000 ms track at 120000 ms leaves 180000 ms, which remainingTimeText shows as
     * 03:00.
     */
    private val remainingTime: LiveData<Long> =
        combineLatest(trackDuration, displayedProgress) { total, position -> (total - position).toLong() }

    val remainingTimeText: LiveData<String> = remainingTime.map {
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(it))
    }

    private val sleepTimerValue: LiveData<Int?> =
        (binderLiveData { it.sleepTimerFlow }).map { it?.toInt() }

    val playbackSpeedLabel: LiveData<String> =
        (binderLiveData { it.playbackSpeedFlow }).map { speed: Float ->
            formatPlaybackSpeed.format(speed.toDouble())
        }

    /**
     * Starts true; later values come from the textPositionLoader callback.
     */
    private val seekBarDragging = MutableLiveData(true)

    internal val errorStringRes = LiveEvent<Int>()
    private val resumeEvent = LiveEvent<Unit>()
    private val playerClosedEvent = LiveEvent<Unit>()
    private val openBookEvent = LiveEvent<Long>()

    init {
        // an event instance that is created but never kept
        LiveEvent<Unit>()
    }

    private val errorPopupEvent = LiveEvent<TitleWithMessage>()
    private val bookmarkConflict = MutableLiveData<BookmarkAction?>()
    private val creatingBookmark = MutableLiveData<Boolean>()
    private val bookmarkCreatedEvent = LiveEvent<Unit>()
    private val bookmarkErrorEvent = LiveEvent<Throwable>()

    /**
     * The guards below compare this with true, so while it holds no value or false, actions go
     * through.
     */
    private val playerBlocked: LiveData<Boolean> =
        (combineLatest(listOf(just<Any?>(null), currentTrack))).map { values -> values[0] == true }

    /**
     * Runs after every property above is initialized, since Kotlin runs initializers and init
     * blocks in source order; bindToService and the collectors use LiveData fields that must
     * already exist.
     */
    init {
        Timber.d(
            "PlayerViewModel#init: bookId = %s, forceAlignmentBookmark = %s, startAutomatically = %s", bookId,
            forceAlignmentBookmark, startAutomatically
        )
        bindToService()
        viewModelScope.launch {
            // once the user stops dragging, seek to the position chosen
            changingByUser.asFlow().collect { changing ->
                if (!changing) {
                    // Converts the Int in sleepTimerMinutes to Long and seeks; nothing happens if
                    // it was never set, and requirePlayerBinder throws inside this coroutine when
                    // no binder is bound.
                    sleepTimerMinutes.value?.let { requirePlayerBinder().seekTo(it.toLong()) }
                }
            }
        }
        // Alignment results arrive through this listener: errors go to the popup and analytics,
        // text bookmarks are registered with EventBusUtils, and audio bookmarks are ignored.
        textPositionLoader.listener = object : ForceAlignmentManager.ForceAlignmentListener {
            override fun onError(e: Throwable) {
                reportTextPositionError(e)
            }

            override fun onTextBookmark(textBookmark: AlignmentTextBookmark) {
                EventBusUtils.register(BookmarkHolder(textBookmark))
            }

            override fun onAudioBookmark(audioBookmark: AlignmentAudioBookmark) {}
        }
        viewModelScope.launch {
            textPositionLoader.isAlignmentAvailable
        }
    }

    /**
     * Pairs the two string resource ids for the popup sent through errorPopupEvent.
     */
    data class TitleWithMessage(@StringRes val titleStringRes: Int, @StringRes val messageStringRes: Int)

    fun getCurrentTrackUri(): LiveData<Uri> = currentTrackUri

    fun getBookmarkCreatedEvent(): LiveEvent<Unit> = bookmarkCreatedEvent

    fun getBookmarkErrorEvent(): LiveEvent<Throwable> = bookmarkErrorEvent

    fun getCreatingBookmark(): MutableLiveData<Boolean> = creatingBookmark

    fun getSleepTimerValue(): LiveData<Int?> = sleepTimerValue

    fun getProgressLabel(): LiveData<String> = progressLabel

    fun getCurrentTrack(): LiveData<BaseTrack> = currentTrack

    fun getCurrentTrackTitle(): LiveData<String> = currentTrackTitle

    fun getTrackDuration(): LiveData<Int> = trackDuration

    fun getPlayerClosedEvent(): LiveEvent<Unit> = playerClosedEvent

    fun getErrorStringRes(): LiveEvent<Int> = errorStringRes

    fun getResumeEvent(): LiveEvent<Unit> = resumeEvent

    fun getOpenBookEvent(): LiveEvent<Long> = openBookEvent

    fun getBookmarkConflict(): MutableLiveData<BookmarkAction?> = bookmarkConflict

    fun getErrorPopupEvent(): LiveEvent<TitleWithMessage> = errorPopupEvent

    fun getTrackArtist(): LiveData<String> = trackArtist

    fun getSeekBarDragging(): MutableLiveData<Boolean> = seekBarDragging

    fun getPlayerBlocked(): LiveData<Boolean> = playerBlocked

    fun getIsPlaying(): LiveData<Boolean> = isPlaying

    /**
     * The getter builds a new listener on every read; each click maps the item to a PlaybackSpeed,
     * logs it, applies it and reports the click as handled.
     */
    val playerMenuListener: MenuItem.OnMenuItemClickListener
        get() = MenuItem.OnMenuItemClickListener {
            applyPlayerEvent(SpeedMenuMapper.toPlaybackSpeed(it))
            return@OnMenuItemClickListener true
        }

    /**
     * Menu ids map to minutes, e.g. menu_timer_15 sets 900000 ms through setSleepTimer; ids not
     * listed fall through and are still reported as handled. Cancel and the chapter timer skip the
     * playerBlocked check.
     */
    val timerMenuListener: MenuItem.OnMenuItemClickListener
        get() = MenuItem.OnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_timer_1 -> setSleepTimer(1L)
                R.id.menu_timer_10 -> setSleepTimer(10L)
                R.id.menu_timer_15 -> setSleepTimer(15L)
                R.id.menu_timer_30 -> setSleepTimer(30L)
                R.id.menu_timer_45 -> setSleepTimer(45L)
                R.id.menu_timer_5 -> setSleepTimer(5L)
                R.id.menu_timer_60 -> setSleepTimer(60L)
                R.id.menu_timer_90 -> setSleepTimer(90L)
                R.id.menu_timer_cancel -> cancelSleepTimer()
                R.id.menu_timer_end -> setChapterTimer()
            }
            return@OnMenuItemClickListener true
        }

    fun onNextClick() {
        if (playerBlocked.value == true) return
        requirePlayerBinder().skipToNext()
    }

    fun onPreviousClick() {
        if (playerBlocked.value == true) return
        // during the first 3 seconds go to the previous track, later restart the current one
        if (progress.value!! < 3000) {
            requirePlayerBinder().skipToPrevious()
        } else {
            requirePlayerBinder().seekTo(0)
        }
    }

    private fun applyPlayerEvent(playbackSpeed: PlaybackSpeed) {
        trackSpeedChange(playbackSpeed.speed)
        requirePlayerBinder().setPlaybackSpeed(playbackSpeed)
    }

    /**
     * True when an alignment bookmark was passed in, playback should start on its own, or a
     * resolution already ran; preparePlayback then asks the bookmark manager instead of only
     * loading the local bookmark.
     */
    internal fun isBookmarkLoadPending(): Boolean =
        forceAlignmentBookmark != null || startAutomatically || bookPrepared

    private fun reportTextPositionError(e: Throwable) {
        Timber.e(Exception("Can't load text position of audioBook with id=$bookId", e))
        trackTextPositionError(e)
        // A FileNotFoundException picks the missing-book-file popup; every other error picks the
        // parsing popup.
        errorPopupEvent.value = if (e is FileNotFoundException) {
            TitleWithMessage(
                R.string.force_alignment_error_book_file_popup_title,
                R.string.force_alignment_error_book_file_popup_message
            )
        } else {
            TitleWithMessage(
                R.string.force_alignment_tutorial_error_parsing_title,
                R.string.force_alignment_tutorial_error_parsing_message
            )
        }
    }

    private fun setChapterTimer() {
        trackTimerSelection("chapter")
        requirePlayerBinder().enableChapterTimer()
    }

    /**
     * Minutes become milliseconds for the binder, e.g. 45 becomes 2700000.
     */
    private fun setSleepTimer(minutes: Long) {
        if (playerBlocked.value == true) return
        trackTimerSelection(minutes)
        requirePlayerBinder().setSleepTimer(TimeUnit.MINUTES.toMillis(minutes))
    }

    private fun cancelSleepTimer() {
        requirePlayerBinder().cancelSleepTimer()
    }

    /**
     * Any failure, including a missing binder, is caught and shown as error_player instead of
     * reaching the caller.
     */
    fun jumpToTrack(mediaId: String, positionMs: Long = 0L) {
        try {
            requirePlayerBinder().playFrom(mediaId, positionMs)
        } catch (e: Throwable) {
            errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error while jumping to", e))
        }
    }

    fun beginUserChanging() {
        changingByUser.value = true
    }

    fun endUserChanging() {
        changingByUser.value = false
    }

    fun requestResume() {
        resumeEvent.value = Unit
    }

    fun closePlayer() {
        playerClosedEvent.value = Unit
    }

    fun requestOpenBook() {
        if (playerBlocked.value == true) return
        // Requires the book to be loaded; the !! throws while currentAudioGroup has no value.
        openBookEvent.value = currentAudioGroup.value!!.id
    }

    fun syncTextPosition() {
        if (playerBlocked.value == true) return
        val currentTrack = currentTrack.value
        if (currentTrack == null) {
            val message =
                IllegalStateException("Current track is null here")
            Timber.e(message)
            return
        }

        // Progress is cut to whole seconds, e.g. 65400 ms becomes 65, and the track's mediaId is
        // parsed as a Long, so a non-numeric id throws.
        textPositionLoader.loadTextBookmark(
            TimeUnit.MILLISECONDS.toSeconds(progress.value!!.toLong()), currentTrack.mediaId.toLong()
        )
        trackForceAlignmentClick()
    }

    fun pausePlayback() {
        if (playerBlocked.value == true) return
        try {
            requirePlayerBinder().pause()
        } catch (e: Throwable) {
            errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error while pausing", e))
        }
    }

    fun startPlayback() {
        if (playerBlocked.value == true) return
        try {
            requirePlayerBinder().play()
        } catch (e: Throwable) {
            errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error while performing play", e))
        }
    }

    fun jumpToBookmark(bookmark: AudioBookmark) {
        // The bookmark's trackId becomes the mediaId string, and its position is the start in
        // milliseconds.
        jumpToTrack(bookmark.trackId.toString(), bookmark.position)
    }

    fun seekBackward() {
        if (playerBlocked.value == true) return
        try {
            requirePlayerBinder().rewind()
        } catch (throwable: Throwable) {
            errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error while backward", throwable))
        }
    }

    fun seekForward() {
        if (playerBlocked.value == true) return
        try {
            requirePlayerBinder().fastForward()
        } catch (throwable: Throwable) {
            errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error while forwarding to", throwable))
        }
    }

    fun applyLocalBookmark(action: BookmarkAction.Choose, bookmark: AudioAutoBookmarkModel) {
        // The new version comes from this bookmark's nextVersion over the larger of the two
        // versions in the conflict; position stays the local one, while device and time are set to
        // this device and now.
        val nextVersion = bookmark.nextVersion(AutoBookmarksManager.maxOrZero(action.preferred.version, action.secondary.version))
        loadBookWithBookMark(
            bookId,
            AudioAutoBookmarkModel(
                bookId = bookmark.bookId,
                file = bookmark.file,
                version = nextVersion,
                deviceName = Build.MODEL,
                resourceUri = bookmark.resourceUri,
                bookmarkedAt = Date(),
                serverTimeNow = bookmark.serverTimeNow,
                position = bookmark.position
            )
        )
    }

    /**
     * Identity fields come from the remote bookmark but the position from the local one; without a
     * local bookmark, version and position both fall back to 0. The cast below throws if align is
     * not an audio bookmark.
     */
    fun applyRemoteBookmark(action: BookmarkAction.ChooseAlign, bookmark: AudioAutoBookmarkModel?) {
        val audioBookmark = action.align as AudioAutoBookmarkModel
        val currentVersion = bookmark?.version ?: 0L
        val localPosition = bookmark?.position ?: 0L
        val mergedVersion = audioBookmark.nextVersion(AutoBookmarksManager.maxOrZero(audioBookmark.version, currentVersion))
        loadBookWithBookMark(
            bookId,
            AudioAutoBookmarkModel(
                bookId = audioBookmark.bookId,
                file = audioBookmark.file,
                version = mergedVersion,
                deviceName = Build.MODEL,
                resourceUri = audioBookmark.resourceUri,
                bookmarkedAt = Date(),
                serverTimeNow = audioBookmark.serverTimeNow,
                position = localPosition
            )
        )
    }

    /**
     * Branches are tried in order: with a bookmark supplied, each of the four action types
     * resolves at once; without one, None and Open load directly, while Choose and ChooseAlign go
     * to bookmarkConflict for the UI, which answers through applyLocalBookmark or
     * applyRemoteBookmark. Any other action throws inside the calling coroutine.
     */
    private fun applyBookmarkResolution(bookId: Long, action: BookmarkAction, bookmark: AudioAutoBookmarkModel?) {
        when {
            bookmark != null && action is BookmarkAction.Choose -> {
                applyLocalBookmark(action, bookmark)
            }

            bookmark != null && action is BookmarkAction.ChooseAlign -> {
                applyRemoteBookmark(action, bookmark)
            }

            bookmark != null && action is BookmarkAction.Open -> {
                // Open with a bookmark is treated as a Choose between the opened bookmark and the
                // supplied one.
                applyLocalBookmark(BookmarkAction.Choose(action.bookmark, bookmark), bookmark)
            }

            bookmark != null && action is BookmarkAction.None -> {
                loadBookWithBookMark(bookId, bookmark)
            }

            action is BookmarkAction.None -> {
                loadBookWithBookMark(bookId)
            }

            action is BookmarkAction.Open -> {
                // The cast throws if the opened bookmark is not an audio bookmark.
                loadBookWithBookMark(bookId, action.bookmark as AudioAutoBookmarkModel)
            }

            action is BookmarkAction.Choose -> {
                bookmarkConflict.value = action
            }

            action is BookmarkAction.ChooseAlign -> {
                bookmarkConflict.value = action
            }

            else -> {
                throw Exception("Unexpected behavior for resolve conflict")
            }
        }
    }

    private fun bindToService() {
        viewModelScope.launch {
            // playerBinder is updated for every emission, but distinctUntilChanged lets only a new
            // binder reach the callback and preparePlayback, so a repeated binder does not restart
            // preparation; collection lasts as long as viewModelScope.
            PlayerService.bind(context)
                .onEach { binder -> playerBinder.value = binder }
                .distinctUntilChanged()
                .onEach { binder -> binder.setCallback(object : PlayerBinder.Callback {}) }
                .onEach { preparePlayback() }
                .collect()
        }
    }

    /**
     * switchMap drops the previous binder's flow when a new binder arrives, and asLiveData
     * collects the flow only while the result is observed.
     */
    private fun <T> binderLiveData(block: (PlayerBinder) -> Flow<T>): LiveData<T> =
        playerBinder.switchMap { binder ->
            block(binder).asLiveData(viewModelScope.coroutineContext)
        }

    /**
     * Precondition for every command: the service must be bound; callers either catch this or let
     * it end their coroutine.
     */
    private fun requirePlayerBinder(): PlayerBinder =
        playerBinder.value ?: throw Exception("PlayerBinder is null")

    /**
     * Group, track and progress must all have values; a missing one is logged and nothing is
     * saved. creatingBookmark is true only during the save, and finally resets it on success or
     * failure.
     */
    private fun createBookmark() {
        viewModelScope.launch {
            val group = currentAudioGroup.value
            if (group == null) {
                Timber.e(IllegalStateException("Failed to create bookmark due to audiobook is null"))
                return@launch
            }
            val track = currentTrack.value
            if (track == null) {
                Timber.e(IllegalStateException("Failed to create bookmark due to current track is null"))
                return@launch
            }
            val position = progress.value
            if (position == null) {
                Timber.e(IllegalStateException("Failed to create bookmark due to current progress is null"))
                return@launch
            }
            try {
                creatingBookmark.value = true
                trackAddBookmarkClick()
                saveBookmark(group.id, track.mediaId.toLong(), track.name, position.toLong())
                bookmarkCreatedEvent.value = Unit
            } catch (e: Throwable) {
                bookmarkErrorEvent.value = e
            } finally {
                creatingBookmark.value = false
            }
        }
    }

    /**
     * Only fills currentAudioGroup and leaves playlist and position alone; preparePlayback uses it
     * when the service already plays this book.
     */
    private fun loadBook() {
        viewModelScope.launch {
            try {
                val gotAudioGroup = getAudioGroup(bookId)
                currentAudioGroup.value = gotAudioGroup
            } catch (e: Throwable) {
                Timber.e(Exception("Failed to load book with id = $bookId", e))
                errorStringRes.value = R.string.error_player
            }
        }
    }

    /**
     * The bookmark save runs in its own coroutine alongside the load, and its failure is only
     * logged. Clearing bookmarkConflict ends any pending choice. The load sets the playlist, plays
     * from the start position when getStartPlaybackPosition returns one, and fires refreshSignal;
     * any failure, including a missing binder, shows error_player.
     */
    private fun loadBookWithBookMark(bookId: Long, audioAutoBookmark: AudioAutoBookmarkModel? = null) {
        Timber.d("PlayerViewModel#loadBookWithBookMark: bookId = $bookId, bookmark = $audioAutoBookmark")
        audioAutoBookmark?.let {
            viewModelScope.launch {
                try {
                    autoBookmarksManager.saveLocalBookmark(it)
                } catch (e: Throwable) {
                    Timber.e(Exception("Failed to save local bookmark for book with id = $bookId", e))
                }
            }
        }
        bookmarkConflict.value = null
        viewModelScope.launch {
            try {
                val gotAudioGroup = getAudioGroup(bookId)
                currentAudioGroup.value = gotAudioGroup
                Timber.d("Audio group: $gotAudioGroup")
                requirePlayerBinder().setPlaylist(gotAudioGroup.tracks)
                getStartPlaybackPosition.getPlaybackPosition(bookId, gotAudioGroup, audioAutoBookmark)?.let {
                    requirePlayerBinder().playFrom(it.mediaId, it.positionMs)
                }
                refreshSignal.value = Unit
            } catch (e: Throwable) {
                Timber.e(Exception("Failed to load book with id = $bookId, bookmark = $audioAutoBookmark", e))
                errorStringRes.value = R.string.error_player
            }
        }
    }

    private fun preparePlayback() {
        // Reads the book id of the track the service already plays: chapters carry bookId, podcast
        // episodes serverBookId, and no track gives null.
        val currentBookId = when (val currentTrack = requirePlayerBinder().currentTrack) {
            null -> null
            is AudioBookChapter -> currentTrack.bookId
            is PodcastEpisode -> currentTrack.serverBookId
        }

        // Example: the service plays book 12 and bookId is 12, so only metadata loads and playback
        // continues; for book 7, or with no track, the bookmark path starts.
        if (currentBookId == null || bookId != currentBookId) {
            if (isBookmarkLoadPending()) {
                preparePlayerForListening(bookId, forceAlignmentBookmark)
            } else {
                preparePlayerForListeningWithLocalBookMark(bookId)
            }
        } else {
            bookPrepared = true
            loadBook()
        }
    }

    /**
     * A failing getBookmark shows error_player and stops before bookPrepared is set; otherwise the
     * action is resolved against the alignment bookmark passed in.
     */
    private fun preparePlayerForListening(bookId: Long, forceAlignmentBookmark: AudioAutoBookmarkModel?) {
        viewModelScope.launch {
            val action = try {
                autoBookmarksManager.getBookmark(bookId)
            } catch (e: Throwable) {
                Timber.e(Exception("Can't get bookmark", e))
                errorStringRes.value = R.string.error_player
                return@launch
            }
            bookPrepared = true
            applyBookmarkResolution(bookId, action, forceAlignmentBookmark)
        }
    }

    /**
     * A failure here is only logged, with no error shown; a null local bookmark leads to a load
     * with no bookmark.
     */
    private fun preparePlayerForListeningWithLocalBookMark(bookId: Long) {
        viewModelScope.launch {
            val bookmark = try {
                autoBookmarksManager.loadLocalBookmark(bookId)
            } catch (e: Throwable) {
                Timber.e(Exception("Can't get bookMark", e))
                return@launch
            }
            loadBookWithBookMark(bookId, bookmark)
        }
    }

    private fun trackTextPositionError(e: Throwable) {
        val group = currentAudioGroup.value
        val event = AnalyticsTracker.EventBuilder(R.string.event_force_alignment_audio_fail)
        // With no group loaded, the text null is sent as book_id.
        event.put("book_id", group?.id.toString())
        val profile = profileGateway.getProfile()
        if (profile != null) {
            event.put("subscription", AnalyticsTracker.getSubscriptionTitle(profile.subscriptionId.toInt()))
        }
        val reason = textPositionLoader.toErrorMessage(e)
        // A null reason is sent as the text null.
        event.put("error", reason ?: "null")
        event.sendToEventLogger()
    }

    private fun trackForceAlignmentClick() {
        val event = AnalyticsTracker.EventBuilder(R.string.event_force_alignment_audio_click)
        // Requires a loaded group; the !! throws otherwise.
        event.put("book_id", currentAudioGroup.value!!.id.toString())
        val profile = profileGateway.getProfile()
        if (profile != null) {
            event.put("subscription", AnalyticsTracker.getSubscriptionTitle(profile.subscriptionId.toInt()))
        }
        event.sendToEventLogger()
    }

    private fun trackAddBookmarkClick() {
        businessAnalyticsGateway.trackEvent("player_click_bookmark_add")
    }

    private fun trackSpeedChange(speed: Float) {
        AnalyticsTracker.eventLogger.logEvent("player_click_speed", mapOf("speed" to speed.toString()))
    }

    private fun trackTimerSelection(value: Any) {
        AnalyticsTracker.eventLogger.logEvent("player_click_timer", mapOf("timer_duration" to value.toString()))
    }

    fun onCreateBookmarkClick() {
        createBookmark()
    }

    fun setSleepTimerMinutes(minutes: Long) {
        // Minutes are narrowed to Int; this is the value the drag collector in init seeks to.
        sleepTimerMinutes.value = minutes.toInt()
    }

    object NullStateCheck : (BaseTrack?) -> Boolean {
        /**
         * True only for a null track.
         */
        override fun invoke(state: BaseTrack?) = state == null
    }

    object PlayerTitleSelector : (BaseTrack?) -> String {
        /**
         * Chapters give their book title, podcast episodes their podcast title, and no track gives
         * an empty string.
         */
        override fun invoke(state: BaseTrack?) = when (state) {
            is AudioBookChapter -> state.bookTitle
            is PodcastEpisode -> state.podcastTitle
            null -> ""
        }
    }

    object PlayerFlagFlowSelector : (PlayerBinder) -> Flow<Boolean> {
        override fun invoke(playerBinder: PlayerBinder): Flow<Boolean> = playerBinder.isPlayingFlow
    }

    object PlayerFloatFlowSelector : (PlayerBinder) -> Flow<Float> {
        override fun invoke(playerBinder: PlayerBinder): Flow<Float> = playerBinder.progressFlow.map { it.toFloat() }
    }

    object ElapsedTimeFormatter2 : (Int) -> String {
        /**
         * Same formatting as progressLabel, e.g. 61000 ms becomes 61 s, shown as 01:01.
         */
        override fun invoke(progress: Int): String = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(progress.toLong()))
    }

    object PlayerStateFlowSelector : (PlayerBinder) -> Flow<BaseTrack?> {
        override fun invoke(playerBinder: PlayerBinder): Flow<BaseTrack?> = playerBinder.currentTrackFlow
    }

    object PlayerProgressMapper : (BaseTrack?) -> Int {
        /**
         * Track duration in milliseconds narrowed to Int, or 0 when there is no track.
         */
        override fun invoke(track: BaseTrack?): Int = (track?.durationMs ?: 0L).toInt()
    }

    /**
     * Suspends on the manager's save, and any exception reaches the caller.
     */
    private suspend fun saveAutoBookmark(autoBookmark: AudioAutoBookmarkModel) {
        autoBookmarksManager.saveLocalBookmark(autoBookmark)
    }
}

/*
 * Runs audio playback as an Android service: an ExoPlayer is wrapped in a media2
 * SessionPlayerConnector, published through a MediaSession, and driven by a MediaController that
 * most public control methods call. ExoPlayer's current item becomes mediaIdState, which is looked
 * up in the Playlist to become trackState. Together with playingState and positionState, these
 * StateFlows feed coroutines that run sleep timers, auto bookmarks, listening statistics,
 * analytics and the adding of podcast episodes to the user's books. Every player, session and
 * notification field is lateinit and set in onCreate, so control and flow methods need onCreate to
 * have run first. Clients start and bind through the companion, and stop sends an intent flag that
 * makes onStartCommand tear the service down.
 */
package ru.galtezo.audioplayer.player

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.media2.common.SessionPlayer
import androidx.media2.session.MediaController
import androidx.media2.session.MediaSession
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ext.media2.MediaSessionUtil
import com.google.android.exoplayer2.ext.media2.SessionCallbackBuilder
import com.google.android.exoplayer2.ext.media2.SessionPlayerConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.torbevik.audio.bookmark.auto.SaveLocalAudioAutoBookmark
import ru.torbevik.audio.bookmark.auto.SendActualLocalAudioAutoBookmark
import ru.torbevik.common.notification.ids.NotificationIds
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.feature.statistics.domain.interactor.audio.SaveAudioStatistics
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.galtezo.audioplayer.R
import ru.galtezo.audioplayer.intent.PendingIntentProvider
import ru.galtezo.audioplayer.player.binder.PlayerBinder
import ru.galtezo.audioplayer.player.lastfinished.FinishedBookCallback
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookReset
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookResetListener
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookSaver
import ru.galtezo.audioplayer.player.notification.PlayerNotificationAdapter
import ru.galtezo.audioplayer.player.notification.ServiceNotificationListener
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.Playlist
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode
import timber.log.Timber

/**
 * LifecycleService supplies lifecycleScope, so every coroutine launched from onCreate is cancelled
 * when the service is destroyed.
 */
class PlayerService : LifecycleService(), PlayerControls {

    /**
     * Koin's inject is lazy, so each dependency is resolved on first access rather than at
     * construction.
     */
    private val playerAnalytics: PlayerAnalytics by inject()

    private val renderersFactory by inject<RenderersFactory>()
    private val addBookUseCase by inject<UserBookAddGateway>()
    private val pendingIntentProvider by inject<PendingIntentProvider>()
    private val dataSourceFactory by inject<DataSource.Factory>()
    private val statisticsInteractor by inject<SaveAudioStatistics>()
    private val finishedBookCallback by inject<FinishedBookCallback>()
    private val lastFinishedBookResetListener by inject<LastFinishedBookResetListener>()
    private val loadErrorHandlingPolicy by inject<LoadErrorHandlingPolicy>()
    private val lastFinishedBookSaver by inject<LastFinishedBookSaver>()
    private val lastFinishedBookReset by inject<LastFinishedBookReset>()
    private val saveLocalAudioAutoBookmark by inject<SaveLocalAudioAutoBookmark>()
    private val addToCollectionAnalytics by inject<AddToCollectionAnalytics>()
    private val sendActualLocalAudioAutoBookmark by inject<SendActualLocalAudioAutoBookmark>()

    /**
     * The SessionPlayer view of the same ExoPlayer; it supplies duration and currentPosition for
     * the chapter timer and is used to set the speed.
     */
    private lateinit var player: SessionPlayer
    private lateinit var exoPlayer: SimpleExoPlayer
    private lateinit var mediaSession: MediaSession
    /**
     * Connected to mediaSession's token in onCreate; play, pause and skips go through it, so they
     * pass through the session callback built there.
     */
    private lateinit var mediaController: MediaController
    private lateinit var notificationManager: PlayerNotificationManager
    /**
     * The same Playlist instance is handed to PlayerNotificationAdapter, so the notification and
     * the service see the same tracks.
     */
    private val trackQueue = Playlist()

    /**
     * Wall-clock millis at which the sleep timer fires, or null when no timed sleep timer is set.
     */
    private var timerEndTime: Long? = null

    /**
     * Read only to build the timer label in speedAndTimer; for example, a 30 minute timer reports
     * "30".
     */
    private var timerMinutes: Long? = null
    private val playingState = MutableStateFlow(false)
    /**
     * Long.MIN_VALUE marks "no position reported yet"; positionFlow filters it out.
     */
    private val positionState = MutableStateFlow(Long.MIN_VALUE)
    private val trackState = MutableStateFlow<BaseTrack?>(null)
    private val mediaIdState = MutableStateFlow<String?>(null)
    private var chapterTimerEnabled: Boolean = false
    override fun currentTrack(): BaseTrack? {
        return trackState.value
    }

    private val positionFlow: Flow<Long> = positionState.filter { it != Long.MIN_VALUE }

    override fun speedFlow(): Flow<Float> = exoPlayer.watchPlaybackSpeed()
    override fun durationFlow(): Flow<Long> = exoPlayer.watchBufferedPosition(500L)

    /**
     * Builds the analytics label: the chapter timer wins over a minute timer, so with
     * chapterTimerEnabled true and timerMinutes 15 the label is "chapter", and with neither set it
     * is null.
     */
    private fun speedAndTimer(): Pair<Float, String?> {
        val speed = exoPlayer.playbackParameters.speed
        val timer = when {
            chapterTimerEnabled -> "chapter"
            timerMinutes != null -> timerMinutes!!.toString()
            else -> null
        }
        return speed to timer
    }

    /**
     * Saves the last known position once more. It launches in GlobalScope because it is called
     * from onDestroy, when lifecycleScope is ending.
     */
    private fun saveAutoBookmark() {
        val track = trackState.value
        if (track != null) {
            val bookId = track.bookmarkId
            // Media ids are converted with toLong, so a track whose mediaId is not a numeric
            // string would throw here.
            val trackId = track.mediaId.toLong()
            val position = positionState.value
            GlobalScope.launch {
                saveLocalAudioAutoBookmark(bookId, trackId, position)
                sendActualLocalAudioAutoBookmark(bookId)
            }
        }
    }

    /**
     * Every 10 s it saves a local bookmark for the current track and sends it when at least 30 s
     * have passed since the last send. Because lastSendTime starts at 0, the first save is also
     * sent, and after that roughly every third save is.
     */
    private fun startPeriodicAutoBookmarkSaving() {
        val saveInterval = TimeUnit.SECONDS.toMillis(10L)
        val sendInterval = TimeUnit.SECONDS.toMillis(30L)
        var lastSendTime = 0L
        lifecycleScope.launchWhenCreated {
            while (isActive) {
                delay(saveInterval)
                // With no current track, the loop skips this round and waits another 10 s.
                val track = trackState.value ?: continue
                saveLocalAudioAutoBookmark(track.bookmarkId, track.mediaId.toLong(), positionState.value)
                val now = System.currentTimeMillis()
                if (now - lastSendTime >= sendInterval) {
                    lastSendTime = now
                    sendActualLocalAudioAutoBookmark(track.bookmarkId)
                }
            }
        }
    }

    private fun startStatisticsLoop() {
        startStatisticsProcessing(lifecycleScope)
    }

    private fun mediaIdFlow(): Flow<String?> = mediaIdState

    /**
     * Each non-null track value is reported to finishedBookCallback with its book id: bookId for
     * chapters, serverBookId for podcast episodes. Other track types are ignored.
     */
    private suspend fun observeTrackUpdates() {
        trackState.filterNotNull().collect {
            when (it) {
                is AudioBookChapter -> finishedBookCallback.onBookFinished(it.bookId)
                is PodcastEpisode -> finishedBookCallback.onBookFinished(it.serverBookId)
            }
        }
    }

    /**
     * Failures are logged and not rethrown, so the collector in
     * addPodcastEpisodesToMyBooksOnTrackChange keeps running after one add fails.
     */
    private suspend fun addPodcastEpisodeToMyBooks(track: PodcastEpisode) {
        try {
            addBookUseCase.addBook(
                track.resourceUrl,
                2,
                UserBookAddSource.OTHER
            )

            addToCollectionAnalytics.trackAddToCollection(
                true,
                track.serverBookId,
                track.subscriptionId
            )
        } catch (exception: Exception) {
            Timber.e(Exception("Failed to add podcast episode to my books", exception))
        }
    }

    private suspend fun addPodcastEpisodesToMyBooksOnTrackChange() {
        // The 1 s debounce means only a track that stays current for a full second is added.
        // Skipping through three episodes within a second adds only the last one.
        trackState
            .debounce(1000L)
            .collect { track ->
                if (track is PodcastEpisode) {
                    addPodcastEpisodeToMyBooks(track)
                }
            }
    }

    /**
     * Merging the media id stream makes a track switch publish player.currentPosition at once,
     * without waiting for the next value of the ExoPlayer position flow.
     */
    private suspend fun watchPlaybackPosition() {
        val combinedFlow =
            merge(exoPlayer.watchContentPosition(500L), mediaIdFlow().map { player.currentPosition })
        combinedFlow.collectInto(positionState)
    }

    /**
     * Maps the media id to the first playlist track with that id; a null id or an id missing from
     * the playlist yields a null track.
     */
    private suspend fun watchCurrentTrack() {
        mediaIdState
            .map { mediaId -> trackQueue.getTracks().firstOrNull { it.mediaId == mediaId } }
            .collectInto(trackState)
    }

    /**
     * Only changes of the media id pass, so re-emissions of the same item do not re-trigger the
     * track lookup.
     */
    private suspend fun watchExoPlayerTracks() {
        exoPlayer.watchMediaItem()
            .map { it?.mediaId }
            .distinctUntilChanged()
            .collectInto(mediaIdState)
    }

    /**
     * Writes each value into the state; MutableStateFlow itself drops values equal to the current
     * one.
     */
    private suspend fun <T> Flow<T>.collectInto(state: MutableStateFlow<T>) {
        this.collect { state.value = it }
    }

    /**
     * Checks every 100 ms, so a sleep timer pauses up to about 100 ms after timerEndTime. The
     * timer is cleared before pausing, so the next check finds it null and does not pause again.
     */
    private suspend fun continuouslyCheckTimer() {
        while (coroutineContext.isActive) {
            timerEndTime?.takeIf { System.currentTimeMillis() > it }?.let {
                cancelTimer()
                pause()
            }
            delay(100L)
        }
    }

    private suspend fun observePlayerState() {
        // The leading flowOf(Unit) makes reset run once when the service starts, and then again on
        // every playback-end event.
        merge(flowOf(Unit), exoPlayer.watchPlaybackEnd())
            .collect { lastFinishedBookReset.reset() }
    }

    /**
     * Replaces any earlier timer, including the chapter timer. For example, 1,800,000 ms stores
     * timerMinutes 30 and timerEndTime of now plus 1,800,000.
     */
    override fun setSleepTimer(duration: Long) {
        cancelTimer()
        timerMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        timerEndTime = System.currentTimeMillis() + duration
    }

    override fun playingState(): Flow<Boolean> = playingState

    override fun playlistFlow(): Flow<List<BaseTrack>> = trackQueue.getTracksFlow()

    override fun positionFlow(): Flow<Long> = positionFlow

    override fun play() {
        mediaController.play()
    }

    override fun pause() {
        mediaController.pause()
    }

    override fun cancelTimer() {
        timerEndTime = null
        timerMinutes = null
        chapterTimerEnabled = false
    }

    override fun skipToNext() {
        mediaController.skipToNextPlaylistItem()
    }

    fun isPlaying(): Boolean {
        return exoPlayer.isPlaying
    }

    /**
     * Seeks ExoPlayer directly instead of going through mediaController.
     */
    override fun seekTo(position: Long) {
        exoPlayer.seekTo(position)
    }

    override fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        player.setPlaybackSpeed(playbackSpeed.speed)
    }

    /**
     * Switches items through the controller and then waits until mediaIdState reports the wanted
     * id before seeking, so the seek applies to the new item rather than the one still playing.
     */
    override fun jumpTo(desiredMediaId: String, seekPosition: Long) {
        val trackIndex: Int = trackQueue.getTracks().indexOfFirst {
            it.mediaId == desiredMediaId
        }
        mediaController.skipToPlaylistItem(trackIndex)
        lifecycleScope.launchWhenCreated {
            mediaIdFlow().first { it == desiredMediaId }
            seekTo(seekPosition)
        }
    }

    /**
     * Emits every 100 ms for as long as it is collected. In chapter mode it emits the time left in
     * the current item; with no timer it emits null; otherwise it emits millis until timerEndTime,
     * which can dip below zero before continuouslyCheckTimer clears the timer.
     */
    override fun watchRemainingTimeUntilTimerEnd(): Flow<Long?> {
        return flow {
            while (coroutineContext.isActive) {
                when {
                    chapterTimerEnabled -> emit(player.duration - player.currentPosition)
                    timerEndTime == null -> emit(null)
                    else -> emit(timerEndTime!! - System.currentTimeMillis())
                }
                delay(100L)
            }
        }
    }

    // Timer that runs until the current chapter ends
    override fun setTimerUntilChapterEnd() {
        // Any timed sleep timer is cleared first. The pause itself happens in
        // collectMediaIdChanges when the item changes.
        cancelTimer()
        chapterTimerEnabled = true
    }

    override fun currentTrackFlow(): Flow<BaseTrack?> = trackState

    override fun setPlaylist(tracks: List<BaseTrack>) {
        // Only fills the Playlist; collectPlaylist observes its flow and hands new lists to
        // PlaylistCollector with the session player.
        trackQueue.setTracks(tracks)
    }

    override fun clearPlaylist() {
        // Goes through the controller, so the Playlist held in trackQueue is left as it is.
        mediaController.setPlaylist(emptyList(), null)
    }

    override fun skipToPrevious() {
        mediaController.skipToPreviousPlaylistItem()
    }

    override fun release() {
        mediaController.close()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // Every bind gets a new PlayerBinder wrapping this service.
        return PlayerBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Media usage with speech content type; passing true to setAudioAttributes lets ExoPlayer
        // manage audio focus.
        val attributes = AudioAttributes.Builder().apply {
            setUsage(C.USAGE_MEDIA)
            setContentType(C.CONTENT_TYPE_SPEECH)
        }.build()
        // The media source factory is given the load error policy, which decides whether and when
        // a failed load is retried.
        exoPlayer = SimpleExoPlayer.Builder(applicationContext, renderersFactory).apply {
            this.setMediaSourceFactory(
                ProgressiveMediaSource.Factory(dataSourceFactory).apply {
                    setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                }
            )
        }.build().apply {
            // ExoPlayer pauses on its own when audio becomes noisy, such as when headphones are
            // unplugged. The wake mode keeps the CPU and Wi-Fi awake during streaming, and
            // playWhenReady starts playback as soon as media is ready.
            setHandleAudioBecomingNoisy(true)
            setAudioAttributes(attributes, true)
            setWakeMode(C.WAKE_MODE_NETWORK)
            setPlayWhenReady(true)
        }
        // The session, the controller and the player field all use this one connector, so every
        // path reaches the same ExoPlayer.
        val sessionPlayer = SessionPlayerConnector(exoPlayer)
        mediaSession = MediaSession.Builder(this, sessionPlayer)
            .setSessionCallback(
                ContextCompat.getMainExecutor(this),
                SessionCallbackBuilder(this@PlayerService, sessionPlayer).apply {
                    // Session fast forward and rewind jump 30 s, the same as the notification's
                    // control dispatcher below.
                    setFastForwardIncrementMs(30000)
                    setRewindIncrementMs(30000)
                }.build()
            )
            .setId(UUID.randomUUID().toString())
            .build()
        mediaController = MediaController.Builder(this)
            .setSessionToken(mediaSession.token)
            .build()
        player = sessionPlayer

        // Notification channel id, title and description, and the notification id;
        // ServiceNotificationListener gets this service so it can react to notification posting
        // and cancellation.
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(
            this,
            "ru.torbevik.audio",
            R.string.player_notification_channel_title,
            R.string.player_notification_channel_description,
            NotificationIds.playerNotificationId(),
            PlayerNotificationAdapter(this, pendingIntentProvider, trackQueue),
            ServiceNotificationListener(this)
        ).apply {
            setPriority(NotificationCompat.PRIORITY_MAX)
            setPlayer(exoPlayer)
            setControlDispatcher(
                com.google.android.exoplayer2.DefaultControlDispatcher(
                    30000L,
                    30000L
                )
            )
            // The chronometer in the notification is used only on API 28 and below.
            setUseChronometer(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            setColorized(true)
            // specify icon
            setSmallIcon(R.drawable.ic_notification_mybook)
            setMediaSessionToken(MediaSessionUtil.getSessionCompatToken(mediaSession))
        }

        // Each observer runs in its own coroutine because every one suspends for as long as its
        // flow is collected; one shared coroutine would stop at the first collect.
        lifecycleScope.launchWhenCreated {
            // Also pauses through the controller on the noisy broadcast, in addition to
            // ExoPlayer's own handling.
            watchAudioBecomingNoisyBroadcastIntent().collect {
                pause()
            }
        }
        lifecycleScope.launchWhenCreated {
            val playerIsPlaying = exoPlayer.watchIsPlaying()
            playerIsPlaying.collectInto(playingState)
        }
        lifecycleScope.launchWhenCreated {
            watchExoPlayerTracks()
        }
        lifecycleScope.launchWhenCreated {
            watchCurrentTrack()
        }
        lifecycleScope.launchWhenCreated {
            observeTrackUpdates()
        }
        lifecycleScope.launchWhenCreated {
            addPodcastEpisodesToMyBooksOnTrackChange()
        }
        lifecycleScope.launchWhenCreated {
            watchPlayerEvents()
        }
        lifecycleScope.launchWhenCreated {
            observePlayerState()
        }
        lifecycleScope.launchWhenCreated {
            watchPlaybackPosition()
        }
        lifecycleScope.launchWhenCreated {
            continuouslyCheckTimer()
        }
        lifecycleScope.launchWhenCreated {
            collectMediaIdChanges()
        }
        lifecycleScope.launchWhenCreated {
            collectPlaylist(sessionPlayer)
        }
        lifecycleScope.launchWhenCreated {
            reportPlaybackState()
        }
        lifecycleScope.launchWhenCreated {
            startPeriodicAutoBookmarkSaving()
        }
        lifecycleScope.launchWhenCreated {
            startStatisticsLoop()
        }
    }

    /**
     * Any item change while the chapter timer is on ends the timer and pauses, which is how "until
     * chapter end" takes effect. The value present when collecting starts is also handled here.
     */
    private suspend fun collectMediaIdChanges() {
        mediaIdState.collect {
            if (chapterTimerEnabled) {
                cancelTimer()
                pause()
            }
        }
    }

    private suspend fun watchPlayerEvents() {
        exoPlayer.watchPlaybackEnd().collect(LastFinishedBookCollector(this))
    }

    private suspend fun collectPlaylist(sessionPlayer: SessionPlayerConnector) {
        playlistFlow().collect(PlaylistCollector(sessionPlayer))
    }

    /**
     * StateFlow gives a new collector its current value, so the initial false produces one
     * logPause right after start. After that, every play or pause change is logged with the
     * current speed and timer label.
     */
    private suspend fun reportPlaybackState() {
        playingState.collect {
            val (speed, timer) = speedAndTimer()
            playerAnalytics.run {
                if (it) {
                    logStart(speed, timer)
                } else {
                    logPause(speed, timer)
                }
            }
        }
    }

    /**
     * EXTRA_DESTROY_FLAG comes from stop(). In that case the service resets, drops its foreground
     * notification, stops and asks not to be restarted. Any other start returns START_STICKY, so
     * after being killed the system may restart it with a null intent, hence the null-safe check.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent?.hasExtra("EXTRA_DESTROY_FLAG") == true) {
            lastFinishedBookResetListener.reset()
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }
        return Service.START_STICKY
    }

    /**
     * When the app's task is swiped away, the service stops only if nothing is playing; active
     * playback keeps it alive.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (isPlaying().not()) {
            stopSelf()
        }
    }

    /**
     * Returning true makes Android call onRebind when clients bind again after all of them
     * unbound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        super.onUnbind(intent)
        return true
    }

    override fun onDestroy() {
        // Speed and timer are read while exoPlayer is still alive, because it is released below.
        val (speed, timer) = speedAndTimer()

        playerAnalytics.logStop(speed, timer)

        super.onDestroy()
        saveAutoBookmark()
        // Releases the controller, the session player, ExoPlayer and the session, then detaches
        // the notification from the released player.
        mediaController.close()
        player.close()
        exoPlayer.release()
        mediaSession.close()
        notificationManager.setPlayer(null)
    }

    fun rewind() {
        mediaController.rewind()
    }

    fun fastForward() {
        mediaController.fastForward()
    }

    // Every emission of the source is replaced by the player's current position.
    private fun collectContentPosition(source: Flow<String>): Flow<Long> =
        source.map { exoPlayer.contentPosition }

    /**
     * A null media id maps straight to a null track; otherwise the Playlist resolves it. The state
     * is used as the FlowCollector, so each result becomes its value.
     */
    private suspend fun collectCurrentTrackFromCurrentMediaId(
        mediaIdFlow: Flow<String?>,
        currentTrackState: MutableStateFlow<BaseTrack?>,
    ) {
        mediaIdFlow
            .map { mediaId -> mediaId?.let { trackQueue.findTrackByMediaId(it) } }
            .collect(currentTrackState)
    }

    /**
     * Every item's id is written, and the StateFlow drops repeats.
     */
    private suspend fun collectMediaIdFromExoPlayer(
        mediaItemFlow: Flow<com.google.android.exoplayer2.MediaItem?>,
        mediaIdState: MutableStateFlow<String?>,
    ) {
        mediaItemFlow
            .map { mediaItem -> mediaItem?.mediaId }
            .collect { mediaIdState.value = it }
    }

    /**
     * Records listening intervals per track: while playing, an interval starts, and the next
     * change of play state or statistics id closes it. For example, playing at t=0 and pausing at
     * t=65 s saves 65 seconds with that track's statisticsId.
     */
    private fun startStatisticsProcessing(scope: CoroutineScope) {
        scope.launch {
            var startTime: Long? = null
            // Despite its name, this holds the statisticsId of the track whose interval is open.
            var duration: Long? = null

            // combine waits until both flows have emitted, then emits whenever either changes.
            combine(
                playingState,
                currentTrackFlow().map { it?.statisticsId }.distinctUntilChanged()
            ) { a, b -> a to b }
                .collect { (isPlaying, currentDuration) ->
                    if (currentDuration == null) return@collect

                    // Each emission closes the running interval (if any) and opens a new one while playing
                    if (startTime != null && duration != null) {
                        val secondsPast = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime!!)
                        statisticsInteractor.saveAndScheduleSync(secondsPast, duration!!)
                        startTime = null
                        duration = null
                    }

                    if (isPlaying) {
                        startTime = System.currentTimeMillis()
                        duration = currentDuration
                    }
                }
        }
    }

    /**
     * Builds the auto-bookmark pipeline: positions are thinned to steps of at least
     * uPieceLengthInMS, saved locally after 100 ms of quiet, and sent to the server only when
     * isActualAutoBookmark rejects the match with the previous value and 1 s of quiet follows.
     */
    private suspend fun startAutoBookmarkProcessing(
        uPieceLengthInMS: Long,
        sendIntervalInMS: Long
    ) {
        var lastSavedLocalAutoBookmark = 0L

        val authorizedBookmarkSources = currentTrackFlow()
            .filterNotNull()

        val playerServicePlayStatus = playingState()
            .onEach { isPlaying -> if (!isPlaying) lastSavedLocalAutoBookmark = 0 }

        // Bookmarks of the same track that keep playing within the send interval count as one.
        fun isActualAutoBookmark(old: AutoBookmarkData, new: AutoBookmarkData): Boolean {
            val uIntervalInMS = System.currentTimeMillis() - lastSavedLocalAutoBookmark
            return when {
                uIntervalInMS > sendIntervalInMS -> false
                new.baseTrack != old.baseTrack -> false
                old.playState && !new.playState -> false
                abs(new.position - old.position) >= sendIntervalInMS - uPieceLengthInMS -> false
                else -> true
            }
        }

        // flatMapLatest restarts the position stream whenever the track or play state changes, so
        // each bookmark carries the pair that was current for its position.
        authorizedBookmarkSources.combine(playerServicePlayStatus) { currentTrack, isPlaying -> currentTrack to isPlaying }
            .flatMapLatest { (localTrack, isPlaying) ->
                positionFlow()
                    .distinctUntilChanged { old, new ->
                        abs(new - old) < uPieceLengthInMS
                    }
                    .map { position -> AutoBookmarkData(position, localTrack, isPlaying) }
            }
            .distinctUntilChanged()
            .debounce(100)
            .onEach { bookmarkData ->
                Timber.d("Save local bookmark $bookmarkData")
                try {
                    saveLocalAudioAutoBookmark(bookmarkData.baseTrack.bookmarkId, bookmarkData.baseTrack.mediaId.toLong(), bookmarkData.position)
                } catch (error: Exception) {
                    Timber.e(Exception("Error saving local bookmark", error))
                }
            }
            .distinctUntilChanged(::isActualAutoBookmark)
            .debounce(1000)
            .onEach { bookmarkData ->
                Timber.d("Send actual local bookmark $bookmarkData")
                try {
                    sendActualLocalAudioAutoBookmark(bookmarkData.baseTrack.bookmarkId)
                    lastSavedLocalAutoBookmark = System.currentTimeMillis()
                } catch (error: Exception) {
                    Timber.e(Exception("Error while sending local bookmark to server", error))
                }
            }.collect()
    }

    /**
     * Data class equality compares position, track and play state, which the plain
     * distinctUntilChanged in the pipeline relies on.
     */
    data class AutoBookmarkData(
        val position: Long,
        val baseTrack: BaseTrack,
        val playState: Boolean
    )

    // Read by the collectors of this package (LastFinishedBookCollector and the others).
    internal val trackStateOf: StateFlow<BaseTrack?>
        get() = trackState

    /**
     * Lets package collectors reach the private saver without exposing the field itself.
     */
    internal val lastFinishedBookSaverOf: LastFinishedBookSaver
        get() = lastFinishedBookSaver

    companion object {

        /**
         * Starts and binds the service and emits binders from PlayerServiceConnection, dropping
         * nulls. Cancelling the collector unbinds through awaitClose.
         */
        fun bind(context: Context): Flow<PlayerBinder> = callbackFlow<PlayerBinder?> {
            val playerServiceConnection = PlayerServiceConnection(this)
            startAndBind(context, playerServiceConnection)
            awaitClose { unbind(context, playerServiceConnection) }
        }.filterNotNull()

        /**
         * These accessors give code in the same module the private dependencies and ExoPlayer of a
         * given service instance.
         */
        internal fun saveLocalAudioAutoBookmarkOf(service: PlayerService): SaveLocalAudioAutoBookmark =
            service.saveLocalAudioAutoBookmark

        internal fun sendActualLocalAudioAutoBookmarkOf(service: PlayerService): SendActualLocalAudioAutoBookmark =
            service.sendActualLocalAudioAutoBookmark

        internal fun exoPlayerOf(service: PlayerService): SimpleExoPlayer = service.exoPlayer

        internal fun lastFinishedBookResetOf(service: PlayerService): LastFinishedBookReset =
            service.lastFinishedBookReset

        private fun buildIntent(context: Context) = Intent(
            context,
            PlayerService::class.java
        )

        /**
         * Sends each connected binder cast to PlayerBinder. Disconnection emits nothing, and
         * cancelling the collector unbinds.
         */
        fun observeServiceBinder(context: Context): Flow<PlayerBinder> {
            return callbackFlow {
                val connection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        trySend(service as PlayerBinder)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                    }
                }
                startAndBind(context, connection)
                awaitClose { unbind(context, connection) }
            }
        }

        /**
         * Starting before binding makes the service a started one, so it keeps running after all
         * clients unbind until stopSelf is called.
         */
        fun startAndBind(context: Context, serviceConnection: ServiceConnection) {
            val serviceIntent = buildIntent(context)
            context.startService(serviceIntent)
            context.bindService(
                serviceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        @JvmStatic
        fun stop(context: Context) {
            // Stopping goes through onStartCommand instead of stopService, so the service resets
            // its last-finished state and leaves the foreground itself.
            val stopIntent = buildIntent(context).apply {
                putExtra("EXTRA_DESTROY_FLAG", true)
            }
            context.startService(stopIntent)
        }

        /**
         * Must be given the same connection that was bound; Android rejects a connection it does
         * not know.
         */
        fun unbind(context: Context, connection: ServiceConnection) {
            context.unbindService(connection)
        }
    }
}

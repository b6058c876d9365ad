package ru.torbevik.gang018.activities.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.util.concurrent.atomic.AtomicInteger
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.common.EventTracker
import ru.torbevik.common.Marker
import ru.torbevik.common.Strings
import ru.torbevik.common.device.ResourcesOrientationCheck
import ru.torbevik.common.device.ResourcesPhoneCheck
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Базовый класс фрагмента, представленного диалогом.
 */
abstract class BaseDialogFragment : DialogFragment() {
    /** Порядковый номер экземпляра фрагмента, выводится в логах жизненного цикла. */
    @JvmField
    val instanceId: Int = instanceCounter.incrementAndGet()
    /**
     * Аргументы, переданные через [restoreArguments].
     */
    protected var pendingArguments: Bundle? = null
    /**
     * Gates EventBus registration, which runs in onStart, and unregistration, which runs in
     * onDestroyView.
     */
    private var hasCustomStyle = false
    /**
     * Аналитика.
     */
    private val analytics: EventTracker by inject()
    private val disposables = CompositeDisposable()
    /**
     * Read lazily once, so a later configuration change does not update this instance's value.
     */
    private val portrait: Boolean by lazy {
        get<ResourcesOrientationCheck>().isPortrait
    }
    private val phone: Boolean by lazy {
        get<ResourcesPhoneCheck>().isPhone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate: " + this.javaClass.simpleName + " #" + instanceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(dialog) {
            // The dialog can be null before it is created, hence the safe calls.
            this?.setCanceledOnTouchOutside(false)
            // The feature must be requested before content is set, so this runs before super
            // creates the view.
            this?.getWindow()?.requestFeature(1)
        }
        // логируем ключи сохранённого состояния при пересоздании
        savedInstanceState?.let {
            Timber.i(it.keySet().toString())
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy: " + this.javaClass.simpleName + " #" + instanceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only under the same flag that registered it, keeping the pair balanced.
        if (hasCustomStyle) {
            EventBusUtils.unregister(this)
        }
        // Subscriptions end with the view, not with the fragment.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause: " + this.javaClass.simpleName + " #" + instanceId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: " + this.javaClass.simpleName + " #" + instanceId)
        val att = activity
        // The title is set only for activities annotated with Marker that also allow it through
        // shouldSetActivityTitle.
        if (att?.javaClass?.isAnnotationPresent(Marker::class.java) == true && shouldSetActivityTitle()) {
            att.setTitle(getTitleRes())
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart: " + this.javaClass.simpleName + " #" + instanceId)
        if (hasCustomStyle) {
            // The "if absent" call avoids a double registration when start comes again before the
            // view is destroyed.
            EventBusUtils.registerIfAbsent(this)
        }
        // Sent on every start, so returning to the screen reports it again.
        analytics.setCurrentScreen(activity, screenName, classTag)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop: " + this.javaClass.simpleName + " #" + instanceId)
    }

    /**
     * Gets android resource id of the fragment's title.
     *
     * @return id of the fragment's title from [Strings]
     */
    open fun getTitleRes(): Int = Strings.app_name

    /**
     * Specifies whether the fragment is registered in [EventBusUtils] from onStart until onDestroyView.
     */
    protected fun setHasCustomStyle(hasCustomStyle: Boolean) {
        this.hasCustomStyle = hasCustomStyle
    }

    /**
     * Does the fragment support back pressing.
     *
     * @return true if allows to going back
     */
    open fun allowsBackPress(): Boolean {
        // Back press is refused by default; subclasses opt in.
        return false
    }

    /**
     * Gets logging tag to be used during debugging.
     */
    protected open val logTag: String?
        get() = BaseDialogFragment::class.java.simpleName

    /**
     * Gets class tag passed to analytics on start.
     */
    protected open val classTag: String
        get() = this.javaClass.simpleName + ".class"

    /**
     * Sets fragment title for Activity.
     *
     * @param title to be set
     */
    protected open fun setActivityTitle(title: String?) {
        with(activity) {
            this?.title = title
        }
    }

    /**
     * Logs message with [logTag] if the tag is not null.
     *
     * @param message any message
     */
    protected fun logMessage(message: String?) {
        logTag?.let {
            Timber.d(it, message)
        }
    }

    /**
     * Gets Analytics screen name.
     */
    protected open val screenName: String?
        get() = null

    fun isNotPhone(): Boolean = !isPhone()

    fun isPhone(): Boolean = phone

    fun isNotPortrait(): Boolean = !isPortrait()

    fun isPortrait(): Boolean = portrait

    /** One list column on a phone held upright, two otherwise. */
    fun isSingleColumn(): Boolean = isPhone() && isPortrait()

    /** Shows or hides the hosting activity's indeterminate progress indicator. */
    fun showProgress(show: Boolean) {
        activity?.setProgressBarIndeterminateVisibility(show)
    }

    /**
     * Only stores the bundle; subclasses decide when to apply it.
     */
    open fun restoreArguments(args: Bundle?) {
        pendingArguments = args
    }

    /**
     * Allows to control activity title modification on fragment becoming visible.
     * If the activity is annotated with [Marker] and this returns true,
     * the activity title is set to [getTitleRes] in onResume.
     *
     * @return true if fragment must set the activity title to its own configured in [getTitleRes]
     */
    open fun shouldSetActivityTitle(): Boolean {
        return true
    }

    companion object {
        private val instanceCounter = AtomicInteger()
    }
}

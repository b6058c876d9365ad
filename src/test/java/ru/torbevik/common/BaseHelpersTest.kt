/*
 * Tests the shared helpers under Robolectric with a plain Application, so no app setup runs.
 * LiveData gets a RESUMED owner built by hand. Rx streams are consumed on the calling thread with
 * blocking calls or test observers, and dialogs and started activities are read through
 * Robolectric shadows.
 */
package ru.torbevik.common

import android.app.Application
import android.app.ProgressDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.CompositeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.torbevik.common.android.CompositeDisposable
import ru.torbevik.common.android.addTo
import ru.torbevik.common.android.toBreadcrumbException
import ru.torbevik.result.FailureResult
import ru.torbevik.result.SuccessResult
import ru.torbevik.result.transformToLiveDataResult
import ru.torbevik.utils.showProgressDialog
import app.camera.CameraFiles
import app.camera.PhotoPicker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.Shadows.shadowOf

/**
 * Helpers of the base part that the screens rest on: one-shot events, the disposable container,
 * results with breadcrumbs, and the progress dialog step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseHelpersTest {

    /**
     * Owner is RESUMED from construction, so observers added to it are active at once and get
     * values immediately.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun singleLiveEventHandsOutAValueOnce() {
        val event = SingleLiveEvent<Int?>()
        val owner = Owner()
        val got = mutableListOf<Int?>()
        event.observe(owner) { got += it }
        event.value = 7
        // A second observer (as after a rotation) does not get the value again.
        event.observe(owner) { got += it }
        // call() sends null; the expected list of 7 then null means each value was delivered only
        // once in total, even with two observers attached.
        event.call()
        assertEquals(listOf(7, null), got)
    }

    @Test
    fun errorsBecomeFailureResultsWithABreadcrumb() {
        // A successful single comes out as a SuccessResult holding the value.
        val ok = Single.just(1).transformToLiveDataResult().blockingGet()
        assertEquals(1, (ok as SuccessResult).value)

        val failed = Observable.error<Int>(IllegalStateException("no network"))
            .transformToLiveDataResult()
            .blockingFirst()
        // An errored stream emits a FailureResult as an item instead of ending with the error.
        assertTrue(failed is FailureResult)

        // The error that arrives carries the original and the breadcrumb of where the stream was
        // put together.
        val error = Observable.error<Int>(IllegalStateException("no network"))
            .toBreadcrumbException()
            .materialize()
            .blockingFirst()
            .error as CompositeException
        // The composite holds exactly two exceptions, the original error first and the breadcrumb
        // second.
        assertTrue(error.exceptions[0] is IllegalStateException)
        assertEquals(2, error.exceptions.size)
    }

    @Test
    fun progressDialogIsShownWhileTheWrappedWorkRunsAndDismissedAfter() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var shownDuringWork = false
        // The callable records whether the latest dialog is showing while the work runs;
        // blockingGet runs it on this thread, and afterwards the same dialog must be dismissed.
        val result = showProgressDialog(activity)
            .wrap(Single.fromCallable {
                shownDuringWork = (ShadowDialog.getLatestDialog() as ProgressDialog).isShowing
                "done"
            })
            .blockingGet()
        assertEquals("done", result)
        assertTrue(shownDuringWork)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pickedImagesComeOutOfTheirOwnStreamOnlyWhenTheUserDidNotCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The test observers subscribe before anything starts, so they catch every emission of
        // both streams.
        val gallery = PhotoPicker.galleryResults().test()
        val photos = PhotoPicker.photoResults().test()

        PhotoPicker.startGalleryForResult(activity)
        // The started intent is popped from the shadow so its request code can be used for the
        // results below.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)

        val picked = Intent().setData(Uri.parse("content://images/1"))
        // The cancelled result must emit nothing; only the RESULT_OK one reaches the gallery
        // stream, and the photo stream gets neither.
        PhotoPicker.postActivityResult(request.requestCode, Activity.RESULT_CANCELED, null)
        PhotoPicker.postActivityResult(request.requestCode, Activity.RESULT_OK, picked)

        gallery.assertValueCount(1)
        assertEquals(picked, gallery.values()[0].data())
        photos.assertNoValues()
    }

    @Test
    fun aGalleryResultWithoutAnImageFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An Intent without data serves as a gallery result with no image, and copyGalleryData
        // must fail with IllegalArgumentException.
        CameraFiles.copyGalleryData(activity, Intent()).test().assertError(IllegalArgumentException::class.java)
    }
}

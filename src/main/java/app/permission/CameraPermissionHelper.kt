/*
 * Requests the camera permission and turns the Activity's permission callback into an Observable
 * of PermissionState. listenCameraPermissionsResult starts the system request on subscribe, then
 * listens on a shared relay. The Activity must forward its own onRequestPermissionsResult callback
 * into the top-level onRequestPermissionsResult, or the relay never emits. Results are filtered by
 * request code and mapped through state() from PermissionHelper. The snackbar helpers let the user
 * either ask again or open the app settings, and CameraPermissionHelper exposes the same entry
 * points as static methods for Java callers.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.Arrays
import ru.torbevik.R
import ru.torbevik.common.android.assertThreadAllowed
import u.a.a.a.logging.AppLogger.log

/**
 * Ties a camera request to its result; callbacks carrying any other request code are ignored by
 * the camera listener.
 */
private const val REQUEST_CODE_CAMERA = 123

/**
 * Process-wide relay; PublishRelay keeps no past values, so a result that arrives while nobody is
 * subscribed is lost.
 */
private val resultRelay = PublishRelay.create<RequestPermissionResult>()

val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

fun Context.hasCameraPermission() = hasPermissions(cameraPermissions)

fun Activity.listenCameraPermissionsResult(): Observable<PermissionState> {
    // When the permission is already held, emits GRANTED once and completes without asking the
    // system.
    return if (hasCameraPermission()) {
        Observable.just(PermissionState.GRANTED)
    } else {
        // defer postpones the request until subscription, and each new subscription asks again;
        // the stream never completes by itself, because the relay never does, so subscribers must
        // dispose it.
        Observable.defer {
            assertThreadAllowed()
            this.doRequest(cameraPermissions, REQUEST_CODE_CAMERA)
            resultRelay
                .filter { it.requestCode == REQUEST_CODE_CAMERA }
                .map { result ->
                    this.state(result, cameraPermissions)
                }
        }
    }
}

private fun Activity.doRequest(permissions: Array<out String>, requestCode: Int) {
    log("do request $this $requestCode ${Arrays.toString(permissions)}")
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}

/**
 * Pushes every request code into the relay; listeners pick out their own codes by filtering.
 */
fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    log("permission result for $requestCode: ${Arrays.toString(permissions)} ${Arrays.toString(grantResults)}")
    resultRelay.accept(
        RequestPermissionResult(
            requestCode, permissions.asList(),
            grantResults.asList()
        )
    )
}

fun Activity.showCameraSnackbar(frame: View, showSettingsButton: Boolean) {
    showPermissionSnackbar(
        frame = frame,
        showSettingsButton = showSettingsButton,
        messageRes = R.string.permission_camera_title,
        permissions = cameraPermissions,
        requestCode = REQUEST_CODE_CAMERA
    )
}

fun Activity.showPermissionSnackbar(
    frame: View,
    showSettingsButton: Boolean,
    @StringRes messageRes: Int,
    permissions: Array<String>,
    requestCode: Int
) {
    // With showSettingsButton, the action opens the app details screen instead of asking again
    // with the same request code.
    val buttonTextRes = if (showSettingsButton) R.string.permission_grant_settings else R.string.permission_grant
    Snackbar.make(frame, messageRes, Snackbar.LENGTH_LONG)
        .setAction(buttonTextRes) {
            if (showSettingsButton) {
                startSettingsDetailsActivity()
            } else {
                doRequest(permissions, requestCode)
            }
        }
        .show()
}

/**
 * The same helpers for callers that name them through this object.
 */
object CameraPermissionHelper {

    @JvmStatic
    fun observeCameraPermission(activity: Activity): Observable<PermissionState> =
        activity.listenCameraPermissionsResult()

    @JvmStatic
    fun showCameraSnackbar(activity: Activity, frame: View, showSettingsButton: Boolean) =
        activity.showCameraSnackbar(frame, showSettingsButton)

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        app.permission.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

/*
 * Classifies the outcome of a runtime permission request, checks held permissions and opens the
 * app's settings page. state() chooses between GRANTED, DENIED and BLOCKED from the grant codes in
 * a RequestPermissionResult together with the Activity's rationale flag.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

private val grantedCode = PackageManager.PERMISSION_GRANTED
private val deniedCode = PackageManager.PERMISSION_DENIED

fun Activity.shouldShowRationale(permission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun Activity.shouldShowRationale(perms: Array<out String>): Boolean {
    return perms.any { shouldShowRationale(it) }
}

fun Context.startSettingsDetailsActivity() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // The package URI selects this app's own details page, and NEW_TASK lets the call start from a
    // non-Activity Context.
    intent.data = Uri.parse("package:$packageName")
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Activity.state(
    result: RequestPermissionResult,
    permissions: Array<out String>
): PermissionState = when {
    // Order matters: a rationale to show means the user can still be asked, so DENIED is chosen
    // before BLOCKED; for example, perms [CAMERA] with grants [DENIED] and no rationale gives
    // BLOCKED.
    isAllGranted(result, permissions) -> PermissionState.GRANTED
    this.shouldShowRationale(permissions) -> PermissionState.DENIED
    this.blocked(result) -> PermissionState.BLOCKED
    // An interrupted request delivers no results; treat it as not granted yet.
    result.grants.isEmpty() -> PermissionState.DENIED
    else -> error("only 3 types supports")
}

fun Activity.blocked(result: RequestPermissionResult): Boolean = result.perms
    .zip(result.grants) { perm, grant -> this.blocked(perm, grant) }
    .any()

/**
 * A denied grant with no rationale to show counts as blocked.
 */
fun Activity.blocked(permission: String, grant: Int) = when {
    grant == deniedCode && !this.shouldShowRationale(permission) -> true
    else -> false
}

fun isAllGranted(result: RequestPermissionResult, permissions: Array<out String>): Boolean =
    getGrantedPermissions(result).containsAll(permissions.asList())

/**
 * Pairs perms and grants by index, so grants must be at least as long as perms; for example, perms
 * [A, B] with grants [0, -1] gives [A].
 */
fun getGrantedPermissions(result: RequestPermissionResult): List<String> =
    result.perms.filterIndexed { i, _ ->
        result.grants[i] == grantedCode
    }

/**
 * True for an empty array, since all() over no elements is true.
 */
fun Context.hasPermissions(perms: Array<out String>) = perms.all { ContextCompat.checkSelfPermission(this, it) == grantedCode }

package app.permission

/**
 * Raw permission callback payload; perms and grants are parallel lists matched by index.
 */
data class RequestPermissionResult(
    val requestCode: Int,
    val perms: List<String>,
    val grants: List<Int>
)

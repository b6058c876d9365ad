package app.permission

/**
 * Outcomes of state(): granted, denied but askable again, or blocked.
 */
enum class PermissionState {
    GRANTED, DENIED, BLOCKED
}

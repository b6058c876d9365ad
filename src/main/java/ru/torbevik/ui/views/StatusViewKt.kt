/*
 * Assigns the given Status to this StatusView's status property.
 */
package ru.torbevik.ui.views

internal fun StatusView.setNewStatus(newStatus: Status) {
    status = newStatus
}

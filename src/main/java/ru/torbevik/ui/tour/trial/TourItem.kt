/*
 * A sealed base extended by EmptyItem and ProductItem, so when checks over it can be exhaustive.
 */
package ru.torbevik.ui.tour.trial

sealed class TourItem {
}

/*
 * A TourItem singleton carrying no data, with one shared instance everywhere.
 */
package ru.torbevik.ui.tour.trial

object EmptyItem : TourItem()

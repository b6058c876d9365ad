/*
 * An EventSink that also exposes one name-value pair of strings through pair.
 */
package ru.torbevik.analytics2

interface PropertyTracker : EventSink {
    val pair: Pair<String, String>
}

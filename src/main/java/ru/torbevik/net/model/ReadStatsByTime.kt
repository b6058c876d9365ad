/*
 * A mutable pair of a reading duration and its date, defaulting to zero and the current time.
 */
package ru.torbevik.net.model

import java.util.Date

class ReadStatsByTime {

    var duration: Long = 0

    var date = Date()
}

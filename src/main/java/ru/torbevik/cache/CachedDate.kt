/*
 * Provides a Date subclass built from epoch milliseconds or, with no argument, from the current
 * time.
 */
package ru.torbevik.cache

import java.util.Date

class CachedDate : Date {

    constructor(dateInMilliseconds: Long) : super(dateInMilliseconds)

    constructor() : super()
}

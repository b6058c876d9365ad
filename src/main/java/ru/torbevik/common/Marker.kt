/*
 * Declares a parameterless annotation using Kotlin's default retention and targets.
 */
package ru.torbevik.common

annotation class Marker()

/*
 * Signals that a configuration lookup found no value for the requested name.
 */
package ru.torbevik.feature.config.domain

class NoValueException(message: String) : Exception(message)

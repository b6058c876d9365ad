/*
 * Plain exception type that carries only a message string.
 */
package ru.torbevik.domain

class CreateReadingGoalException(message: String): Exception(message)

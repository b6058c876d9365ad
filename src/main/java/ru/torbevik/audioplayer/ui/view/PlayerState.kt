/*
 * Declares the four states as plain constants, with no fields or methods.
 */
package ru.torbevik.audioplayer.ui.view

/**
 * The states of the player's motion scene: UNKNOWN until a state is reached, then FULL (the
 * expanded player), MINI (the bottom bar) or HIDE.
 */
enum class PlayerState {
    UNKNOWN, FULL, HIDE, MINI
}

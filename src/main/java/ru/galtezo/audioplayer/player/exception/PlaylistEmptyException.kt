/*
 * Declares an exception with no message or cause, so callers can only distinguish it by its type.
 */
package ru.galtezo.audioplayer.player.exception

class PlaylistEmptyException : Exception()

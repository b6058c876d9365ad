/*
 * Declares an exception subclass that carries no message and no cause.
 */
package ru.galtezo.audioplayer.data.exception

class BookmarkAlreadyPresentException : Exception()

/*
 * Declares an exception type that carries no message and no cause.
 */
package ru.torbevik.feature.download.manager.fetch

class DownloadFailedException : Exception()

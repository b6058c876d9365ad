/*
 * A class with constructor parameters for the book file locator and the download file.
 */
package ru.torbevik.textbook.files

class TextBookFileSources(
    getTextBookFile: TextBookFileLocator,
    getDownloadingTextBookFile: TextBookDownloadFile
)

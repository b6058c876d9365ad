/*
 * Declares a class with no body whose constructor takes a TextBookPreviewFile.
 */
package ru.torbevik.textbook.preview.cache

class PreviewFileHolder(getTextBookPreviewFile: TextBookPreviewFile)

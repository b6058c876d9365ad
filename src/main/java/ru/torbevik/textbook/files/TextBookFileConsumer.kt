/*
 * A class whose only member is a constructor parameter of type TextBookFileLocator.
 */
package ru.torbevik.textbook.files

class TextBookFileConsumer(
    getTextBookFile: TextBookFileLocator
)

/*
 * An empty class with no members and no constructor parameters.
 */
package ru.torbevik.textbook.files

class TextBookStorageModule

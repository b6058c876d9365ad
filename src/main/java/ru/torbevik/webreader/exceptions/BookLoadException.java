/*
 * Checked exception raised when a book cannot be loaded, with an optional cause.
 */
package ru.torbevik.webreader.exceptions;

public class BookLoadException extends Exception {

    public BookLoadException(String s) {
        super(s);
    }

    public BookLoadException(String s, Throwable cause) {
        super(s, cause);
    }
}

package ru.torbevik.webreader.exceptions;

/**
 * Thrown when book file has incorrect structure.
 */
public class MalformedBookException extends BookLoadException {

    public MalformedBookException(String s) {
        super(s);
    }

    public MalformedBookException(String s, Throwable cause) {
        super(s, cause);
    }
}

/*
 * Checked exception built only from a cause, for errors while handling a footnote.
 */
package ru.torbevik.webreader.exceptions;

public class FootnoteException extends Exception {

    public FootnoteException(Throwable cause) {
        super(cause);
    }
}

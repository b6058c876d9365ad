/*
 * Checked exception that can be thrown with or without a message.
 */
package ru.torbevik.net.exc;

public class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }
}

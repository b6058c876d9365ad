/*
 * Immutable pair of a billing response code and its message, both fixed by the constructor; only
 * the message has a getter.
 */
package ru.torbevik.gang018.utils.payments;

/**
 * The outcome of an in-app billing operation: the billing response code and a message that
 * describes it. IabException carries one of these.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

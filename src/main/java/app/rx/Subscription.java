/*
 * Two calls, request and cancel, through which a Subscriber controls its flow.
 */
package app.rx;

/**
 * Handle given to a Subscriber to ask for n more values or to stop delivery.
 */
public interface Subscription {

    void request(long n);

    void cancel();

}

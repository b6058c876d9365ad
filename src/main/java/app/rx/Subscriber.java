/*
 * Declares callbacks for receiving a Subscription, each value, an error and completion.
 */
package app.rx;

public interface Subscriber<T> {

    void onSubscribe(Subscription subscription);

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}

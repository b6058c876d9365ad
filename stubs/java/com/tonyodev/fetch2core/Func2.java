// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2core;

/** Like Func, but the result may be null. */
public interface Func2<R> {
    void call(R result);
}

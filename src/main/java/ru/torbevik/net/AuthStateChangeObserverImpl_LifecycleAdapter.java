/*
 * Dispatches lifecycle events to an AuthStateChangeObserverImpl: ON_START calls onStart, ON_STOP
 * calls onStop, and every other event is ignored.
 */
package ru.torbevik.net;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AuthStateChangeObserverImpl_LifecycleAdapter implements GeneratedAdapter {
  final AuthStateChangeObserverImpl observer;

  AuthStateChangeObserverImpl_LifecycleAdapter(AuthStateChangeObserverImpl observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // Nothing runs on the any-event pass. When a logger is present, approveCall decides whether
    // the method runs, so a method already invoked for this dispatch is not called twice.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        observer.onStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        observer.onStop();
      }
      return;
    }
  }
}

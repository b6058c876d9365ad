/*
 * Routes lifecycle events to an AppLifecycleObserver: ON_STOP calls onAppBackgrounded, ON_START
 * calls onAppForegrounded, and every other event is ignored.
 */
package ru.torbevik.util.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final AppLifecycleObserver observer;

  AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // Nothing runs on the any-event pass. With a logger present, approveCall lets each method run
    // only the first time it is offered in the current dispatch; without a logger the call is made
    // directly.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        observer.onAppBackgrounded();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
        observer.onAppForegrounded();
      }
      return;
    }
  }
}

// Stand-in for com.google.firebase:firebase-perf (not served here): only the members this app calls.
// Traces measure and send nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        // Needs no initialised FirebaseApp, whereas the library's getInstance throws without one.
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}

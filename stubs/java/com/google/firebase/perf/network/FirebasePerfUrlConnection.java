// Stand-in for com.google.firebase:firebase-perf (not served here): only the members this app calls.
// Hands the connection back as it is, without instrumenting it.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }

    /** Opens the stream of the URL as {@link java.net.URL#openStream()} does. */
    public static java.io.InputStream openStream(java.net.URL url) throws java.io.IOException {
        // No network request metric is recorded for this stream, unlike Firebase Performance,
        // which measures the request it opens.
        return url.openStream();
    }
}

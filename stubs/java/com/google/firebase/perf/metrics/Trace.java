// Stand-in for com.google.firebase:firebase-perf (not served here): only the members this app calls.
// Keeps its attributes, measures and sends nothing.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void putAttribute(String attribute, String value) {
        // Every name and value is stored here, while Firebase Performance drops attributes beyond
        // its limits on count and length.
        attributes.put(attribute, value);
    }
}

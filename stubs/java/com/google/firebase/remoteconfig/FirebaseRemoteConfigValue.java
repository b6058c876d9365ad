// Stand-in for com.google.firebase:firebase-config (not served here): only the members this app calls.
// Only static values exist here (no defaults are set, nothing is fetched): "", 0, false.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public boolean asBoolean() {
        // Only "true" and "1" count as true here and any other text is false; the SDK also takes
        // words such as yes or on, and throws on text it does not know.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public int getSource() {
        return source;
    }
}

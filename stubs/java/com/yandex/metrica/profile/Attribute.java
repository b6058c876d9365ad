// Stand-in for com.yandex.android:mobmetricalib (not served here): only the members this app calls.
package com.yandex.metrica.profile;

public final class Attribute {

    private Attribute() {
    }

    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }
}

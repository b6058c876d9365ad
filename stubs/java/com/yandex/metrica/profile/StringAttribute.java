// Stand-in for com.yandex.android:mobmetricalib (not served here): only the members this app calls.
package com.yandex.metrica.profile;

public class StringAttribute {

    private final String key;

    StringAttribute(String key) {
        this.key = key;
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate(key, value);
    }
}

// Stand-in for com.yandex.android:mobmetricalib (not served here): only the members this app calls.
package com.yandex.metrica.profile;

public class UserProfileUpdate {

    final String key;
    final String value;

    UserProfileUpdate(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

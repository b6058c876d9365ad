/*
 * Tracks how fresh one named entry is by storing a millisecond timestamp under its key and
 * comparing the current time with that timestamp against a fixed maximum age. Sub-entries get
 * their own timestamps under the main key joined to a Long with "#". All writes use commit(), so
 * they finish synchronously and report whether they were saved.
 */
package ru.torbevik.gang018.utils.cache;

import android.content.SharedPreferences;

public class ExpiringKeyStore {
    final String tag;
    private long maxAge;

    private SharedPreferences preferences;
    private String key;

    // ttl в миллисекундах
    public ExpiringKeyStore(SharedPreferences preferences, String key, long ttl) {
        // Every subclass logs under "ExpiringKeyStore", because the class literal is used rather
        // than the runtime class.
        tag = ExpiringKeyStore.class.getSimpleName();
        this.preferences = preferences;
        this.key = key;
        this.maxAge = ttl;
    }

    /**
     * Removes only the main key; timestamps written through setSubTime stay in the file.
     */
    public boolean clear() {
        return removeKey(key);
    }

    protected boolean removeKey(String fqk) {
        log("clearKey:" + fqk);
        return preferences.edit()
                .remove(fqk)
                .commit();
    }

    public boolean isExpired() {
        return isExpired(key);
    }

    /**
     * A missing key reads as 0, so diff equals the current time and the entry counts as expired.
     * With a maxAge of 300,000, a stamp taken 200,000 ms ago is still fresh, and one exactly
     * 300,000 ms old is expired. A clock set back past the stamp makes diff negative, so the entry
     * reads as fresh.
     */
    protected boolean isExpired(String fqk) {
        long time = getStoredTime(fqk);
        long now = System.currentTimeMillis();
        long diff = now - time;
        boolean expired = diff >= maxAge;
        log("expiredKey:" + fqk + ": time=" + time + ",now=" + now + ",diff=" + diff + "=>" + expired);
        return expired;
    }


    protected long getStoredTime(String fqk) {
        log("getTime:" + fqk);
        return preferences.getLong(fqk, 0);
    }

    /**
     * For the key "shelves" and sub-key 42 this gives "shelves#42"; a null sub-key gives
     * "shelves#null".
     */
    protected String composeKey(String mainKey, Long subKey) {
        return joinKey(mainKey, "#", subKey);
    }

    protected String joinKey(String key, String separator, Long subKey) {
        return key + separator + subKey;
    }

    protected void log(String msg) {
        u.a.a.a.logging.AppLogger.log(tag, msg);
    }

    public boolean setTime(Long epoch) {
        return putTime(key, epoch);
    }

    public boolean setSubTime(Long subkey, Long epoch) {
        return putTime(composeKey(key, subkey), epoch);
    }

    public boolean setTimeNow() {
        return setTime(System.currentTimeMillis());
    }

    public boolean setSubTimeNow(Long subkey) {
        return setSubTime(subkey, System.currentTimeMillis());
    }


    /**
     * A null epoch throws NullPointerException when it is unboxed for putLong.
     */
    protected boolean putTime(String fkey, Long epoch) {
        log("setTime:" + fkey + "=" + epoch);
        return preferences.edit()
                .putLong(fkey, epoch)
                .commit();
    }
}

// Stand-in for com.pushtorefresh.storio2:content-resolver (StorIO2, not served here): only the members this app calls.
// A working replacement: the queries run through the ContentResolver, and the Rx streams re-run
// them whenever the queried URI reports a change.
package com.pushtorefresh.storio2.contentresolver;

import android.content.ContentResolver;

import com.pushtorefresh.storio2.contentresolver.operations.get.PreparedGet;

public abstract class StorIOContentResolver {

    /**
     * Starts building a read operation.
     */
    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    /**
     * The resolver the operations go through.
     */
    public abstract ContentResolver contentResolver();
}

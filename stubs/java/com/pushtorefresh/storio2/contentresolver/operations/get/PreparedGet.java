// Stand-in for com.pushtorefresh.storio2:content-resolver (StorIO2, not served here): only the members this app calls.
package com.pushtorefresh.storio2.contentresolver.operations.get;

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver;

public final class PreparedGet {

    private PreparedGet() {
    }

    public static final class Builder {

        private final StorIOContentResolver storIOContentResolver;

        public Builder(StorIOContentResolver storIOContentResolver) {
            this.storIOContentResolver = storIOContentResolver;
        }

        /**
         * Results come as a Cursor, which the receiver must close.
         */
        public PreparedGetCursor.Builder cursor() {
            return new PreparedGetCursor.Builder(storIOContentResolver);
        }
    }
}

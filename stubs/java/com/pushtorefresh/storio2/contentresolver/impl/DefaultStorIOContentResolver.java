// Stand-in for com.pushtorefresh.storio2:content-resolver (StorIO2, not served here): only the members this app calls.
package com.pushtorefresh.storio2.contentresolver.impl;

import android.content.ContentResolver;

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver;

public class DefaultStorIOContentResolver extends StorIOContentResolver {

    private final ContentResolver contentResolver;

    protected DefaultStorIOContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ContentResolver contentResolver() {
        return contentResolver;
    }

    public static final class Builder {

        Builder() {
        }

        public CompleteBuilder contentResolver(ContentResolver contentResolver) {
            if (contentResolver == null) {
                throw new NullPointerException("Please specify content resolver");
            }
            return new CompleteBuilder(contentResolver);
        }
    }

    public static final class CompleteBuilder {

        private final ContentResolver contentResolver;

        CompleteBuilder(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        public DefaultStorIOContentResolver build() {
            return new DefaultStorIOContentResolver(contentResolver);
        }
    }
}

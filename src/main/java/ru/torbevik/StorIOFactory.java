/*
 * Static factory for a StorIOContentResolver wired to a context's content resolver.
 */
package ru.torbevik;

import android.content.Context;

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio2.contentresolver.impl.DefaultStorIOContentResolver;

/**
 * Builds the app's StorIOContentResolver, which reads the local database through the content
 * resolver (and so through MybookDatabaseProvider).
 */
public final class StorIOFactory {

    /**
     * No instances: only the static create method is used.
     */
    private StorIOFactory() {
    }

    /**
     * Builds a new resolver on every call, so callers that want one shared instance must keep it
     * themselves.
     */
    public static StorIOContentResolver create(Context context) {
        return DefaultStorIOContentResolver.builder()
                .contentResolver(context.getContentResolver())
                .build();
    }
}

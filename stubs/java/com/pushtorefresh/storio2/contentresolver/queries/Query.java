// Stand-in for com.pushtorefresh.storio2:content-resolver (StorIO2, not served here): only the members this app calls.
package com.pushtorefresh.storio2.contentresolver.queries;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What to read: the URI, and optionally the columns, the where clause with its arguments and the
 * order.
 */
public final class Query {

    private final Uri uri;
    private final List<String> columns;
    private final String where;
    private final List<String> whereArgs;
    private final String sortOrder;

    private Query(Uri uri, List<String> columns, String where, List<String> whereArgs, String sortOrder) {
        this.uri = uri;
        this.columns = columns;
        this.where = where;
        this.whereArgs = whereArgs;
        this.sortOrder = sortOrder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Uri uri() {
        return uri;
    }

    /**
     * Null means all columns.
     */
    public String[] columns() {
        // Gives an array, null when no columns were set, where the StorIO library's columns()
        // gives back the list itself.
        return columns.isEmpty() ? null : columns.toArray(new String[0]);
    }

    public String where() {
        return where;
    }

    public String[] whereArgs() {
        // Likewise an array, null when empty, where the library's whereArgs() returns the list.
        return whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]);
    }

    public String sortOrder() {
        return sortOrder;
    }

    public static final class Builder {

        Builder() {
        }

        public CompleteBuilder uri(Uri uri) {
            if (uri == null) {
                throw new NullPointerException("Please specify uri");
            }
            return new CompleteBuilder(uri);
        }

        public CompleteBuilder uri(String uri) {
            return uri(Uri.parse(uri));
        }
    }

    public static final class CompleteBuilder {

        private final Uri uri;
        private List<String> columns = Collections.emptyList();
        private String where;
        private List<String> whereArgs = Collections.emptyList();
        private String sortOrder;

        CompleteBuilder(Uri uri) {
            this.uri = uri;
        }

        public CompleteBuilder columns(String... columns) {
            this.columns = columns == null ? Collections.<String>emptyList() : Arrays.asList(columns);
            return this;
        }

        public CompleteBuilder where(String where) {
            this.where = where;
            return this;
        }

        public CompleteBuilder whereArgs(Object... whereArgs) {
            if (whereArgs == null) {
                this.whereArgs = Collections.emptyList();
            } else {
                String[] args = new String[whereArgs.length];
                for (int i = 0; i < whereArgs.length; i++) {
                    args[i] = whereArgs[i] == null ? "null" : whereArgs[i].toString();
                }
                this.whereArgs = Arrays.asList(args);
            }
            return this;
        }

        public CompleteBuilder sortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * Like the library, where arguments need a where clause.
         */
        public Query build() {
            if ((where == null || where.isEmpty()) && !whereArgs.isEmpty()) {
                throw new IllegalStateException("You can not use whereArgs without where clause");
            }
            return new Query(uri, columns, where, whereArgs, sortOrder);
        }
    }
}

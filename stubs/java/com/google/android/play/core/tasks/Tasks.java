// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
package com.google.android.play.core.tasks;

/**
 * Listeners run synchronously on the caller's thread, unlike Play Core, which calls them on the
 * main thread.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new CompletedTask<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }

    private static final class CompletedTask<ResultT> extends Task<ResultT> {
        private final ResultT result;
        private final Exception exception;

        CompletedTask(ResultT result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
            if (exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        @Override
        public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                listener.onFailure(exception);
            }
            return this;
        }
    }
}

// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
// Every task here is complete when it is handed out; listeners run at once on the caller's thread.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);
}

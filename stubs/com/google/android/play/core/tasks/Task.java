package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task, which is not served here: always complete, so a listener added
 * to it runs at once.
 */
public final class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}

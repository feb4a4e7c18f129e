// Stand-in for a task: always already completed with a result.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(result));
        return this;
    }
}

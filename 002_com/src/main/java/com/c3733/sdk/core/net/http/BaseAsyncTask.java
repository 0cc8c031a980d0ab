/*
 * Minimal background-task helper. execute runs onPreExecute synchronously on the calling thread,
 * hands doInBackground to a shared cached thread pool, and posts the result to onPostExecute on
 * the main looper. The generic parameters are not enforced, because the abstract methods take and
 * return Object.
 */
package com.c3733.sdk.core.net.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务: onPreExecute 在调用线程, doInBackground 在线程池, onPostExecute 在主线程.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    /**
     * Shared by all tasks. A cached pool creates threads on demand, so several tasks can run at
     * the same time.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPostExecute(Object result) {
    }

    @SafeVarargs
    public final BaseAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        // Created on the calling thread but bound to the main looper, so onPostExecute always runs
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the pool thread's run ends and onPostExecute is never called.
                final Object result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}

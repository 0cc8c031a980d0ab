/*
 * Thread that takes requests from a blocking queue one at a time and passes each to process. quit
 * sets a flag and interrupts the thread. The thread exits only when that interrupt arrives during
 * take; an interrupt without quit is ignored.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.Request;

import java.util.concurrent.BlockingQueue;

/**
 * 队列线程: 逐个取出请求交给 process, 直到 quit
 */
public abstract class QueueDispatcher extends Thread {

    private final BlockingQueue<Request<?>> queue;
    private volatile boolean quit;

    protected QueueDispatcher(BlockingQueue<Request<?>> queue) {
        this.queue = queue;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                // An interrupt without quit: keep waiting for the next request.
                continue;
            }
            // process runs on this thread, so the requests in this queue are handled one after
            // another.
            process(request);
        }
    }

    protected abstract <T> void process(Request<T> request);
}

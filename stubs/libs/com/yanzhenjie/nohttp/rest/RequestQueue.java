// Stand-in for library NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs queued requests on worker threads; the listener hears back on the main thread. */
public class RequestQueue {
    private final ExecutorService workers;

    public RequestQueue(int threadPoolSize) {
        final AtomicInteger n = new AtomicInteger();
        workers = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NoHttp-request-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                request.perform(what, listener);
            }
        });
    }
}

/*
 * Central place for making Handlers, named Threads and a shared two-thread scheduled pool. Unnamed
 * threads take numbers from a process-wide counter, while pool threads use their own counter, so
 * the two numberings are independent.
 */
package com.caltelor.tsbridge.module.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
public class AppThreadFactory
{

    /**
     * 用于创建线程的 id
     */
    private static final AtomicInteger ThreadFactoryId = new AtomicInteger(0);

    /**
     * 公共-定时任务线程池
     */
    public static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, new ThreadFactory()
    {
        private final AtomicInteger id = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r)
        {
            // Pool threads are daemons, so they never block JVM exit while scheduled tasks are
            // still pending.
            Thread t = AppThreadFactory.createThread(r, "Public-ScheduledExecutorService-" + id.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static final Handler createHandler()
    {
        // With a null callback, posted Runnables run on the main thread, while sent Messages reach
        // only the Handler's default handleMessage, which does nothing.
        return createHandler(Looper.getMainLooper(), null);
    }

    public static final Handler createMainHandler(Handler.Callback callback)
    {
        return createHandler(Looper.getMainLooper(), callback);
    }

    public static final Handler createHandler(Looper looper, Handler.Callback callback)
    {
        return new Handler(looper, callback);
    }

    public static final Thread createThread(Runnable runnable)
    {
        return createThread(runnable, "Public-Thread-" + getThreadId());
    }

    public static final Thread createThread(Runnable runnable, String threadName)
    {
        // The thread is returned unstarted, and callers must call start themselves.
        return new Thread(runnable, threadName);
    }

    public static final int getThreadId()
    {
        // Numbers start at 1: the first call returns 1 and the second returns 2.
        return ThreadFactoryId.incrementAndGet();
    }

}

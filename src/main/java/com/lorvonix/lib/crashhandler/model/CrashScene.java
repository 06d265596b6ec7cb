/*
 * Carries the crashing thread and throwable, plus a user ID, as input to report generation.
 */
package com.lorvonix.lib.crashhandler.model;

/**
 * 输入
 */
public class CrashScene
{
    private Thread currentThread;
    private Throwable throwable;
    /**
     * Stays 0 until setUserId is called, since the constructor does not set it.
     */
    private long userId;

    public CrashScene(Thread currentThread, Throwable throwable)
    {
        this.currentThread = currentThread;
        this.throwable = throwable;
    }

    public Thread getCurrentThread()
    {
        return currentThread;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setCurrentThread(Thread currentThread)
    {
        this.currentThread = currentThread;
    }

    public void setThrowable(Throwable throwable)
    {
        this.throwable = throwable;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }
}

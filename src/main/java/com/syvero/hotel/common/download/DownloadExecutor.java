/*
 * Runs download work on one shared fixed-size thread pool, created on the first getInstance call
 * through the holder class; callers pass Runnables to execute, and null ones are dropped.
 */
package com.syvero.hotel.common.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor {

    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.AbortPolicy();
    /**
     * Core and maximum size are both this value, e.g. 4 processors give 9 threads; since the pool
     * never grows past its core threads, the two-hour keep-alive never retires any of them.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int keepAliveTime = 2;
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;

    private DownloadExecutor(){
        executor = new ThreadPoolExecutor(corePoolSize,corePoolSize,keepAliveTime,keepAliveUnit,workQueue
                , Executors.defaultThreadFactory(),rejectionHandler);
    }

    public void execute(Runnable r){
        if(r==null){
            return;
        }
        executor.execute(r);
    }

    public static class ExecutorHolder{
        public static DownloadExecutor instance = new DownloadExecutor();
    }

    public static DownloadExecutor getInstance(){
        return ExecutorHolder.instance;
    }

}

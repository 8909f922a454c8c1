/*
 * Runs queued Task2 objects on a fixed pool of worker threads and delivers results to callbacks on
 * the main thread. submit gives a task an id, stores its callback under that id and enqueues it.
 * Each worker polls the shared queue and calls execute. When a task returns itself with a non-zero
 * id, its callback is invoked on the main looper, and then the callback and the class-name entry
 * used for uniqueness are removed. startThreads must have run for queued tasks to be processed,
 * because enqueue only wakes workers that already exist; idle workers sleep on the queue's
 * monitor.
 */
package task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskScheduler implements Runnable {
    private static TaskScheduler instance;
    private static ConcurrentLinkedQueue<Task2> taskQueue = new ConcurrentLinkedQueue<Task2>();
    /**
     * Maps a task id to its TaskCallback; values are stored as Object and cast when delivered.
     */
    private static ConcurrentHashMap<Integer, Object> callbacks = new ConcurrentHashMap<Integer, Object>();
    private static ExecutorService threadPool;
    private int threadCount = 5;
    private boolean started = false;
    /**
     * Keyed by task class name, so tasks of the same class share one entry; enqueue checks it to
     * turn away a unique task while another of its class is registered.
     */
    private static HashMap<String, Task2> runningTasks = new HashMap<String, Task2>();
    private static ScheduledExecutorService scheduler;
    /**
     * Each worker keeps looping until this becomes false.
     */
    public volatile boolean running = false;

    public interface TaskCallback {
        public void onTaskDataLoaded(Task2 task);
    }

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void start() {
        startThreads(threadCount);
    }

    /**
     * The started flag stops repeated calls from building a second pool. A count of 0 or less
     * keeps the current threadCount, so startThreads(0) gives 5 workers. The scheduler itself is
     * the Runnable, so every pool thread runs the loop in run.
     */
    public synchronized void startThreads(int threadCount) {
        if (!started) {
            this.running = true;
            if (threadCount > 0) {
                this.threadCount = threadCount;
            }
            threadPool = Executors.newFixedThreadPool(this.threadCount);
            scheduler = Executors.newSingleThreadScheduledExecutor();
            for (int i = 0; i < this.threadCount; i++) {
                threadPool.execute(this);
            }
            started = true;
        }
    }

    /**
     * Receives the messages posted from workers so that notifyTaskLoaded runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg != null && msg.obj != null && msg.obj instanceof Task2) {
                notifyTaskLoaded((Task2) msg.obj);
            }
        }
    };

    private void dispatchTask(Task2 task) {
        Task2 result = task.execute();
        // A result is delivered only when execute returns the same task object and its id is
        // non-zero. Returning null or a different object removes the callback without calling it.
        if (result != null && task == result && result.getTaskId() != 0) {

            // dispatchTask is called from run, on a pool thread, so this check sends results
            // through the handler.
            if (!result.isMainThread()) {

                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                notifyTaskLoaded(task);
            }
        } else {
            callbacks.remove(task.getTaskId());
            // The uniqueness entry is released using the class name of the returned object.
            if (runningTasks != null && runningTasks.size() > 0 && result != null
                    && runningTasks.containsKey(result.getClass().getName())) {
                runningTasks.remove(result.getClass().getName());
            }
        }

    }

    private static void notifyTaskLoaded(Task2 task) {
        // The callback is removed only after it returns normally; if it throws, the exception is
        // printed and the entry stays in the map.
        if (task != null && callbacks != null && callbacks.containsKey(task.getTaskId())) {
            try {
                ((TaskCallback) callbacks.get(task.getTaskId())).onTaskDataLoaded(task);
                callbacks.remove(task.getTaskId());
                if (runningTasks != null && runningTasks.size() > 0
                        && runningTasks.containsKey(task.getClass().getName())) {
                    runningTasks.remove(task.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            // poll returns null at once on an empty queue, so the worker goes on to wait below.
            Task2 task = taskQueue.poll();
            if (null != task) {
                try {
                    dispatchTask(task);
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                    // 执行出错时仍然回调监听者
                    if (!task.isMainThread()) {

                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = task;


                        handler.sendMessage(msg);
                    } else {
                        notifyTaskLoaded(task);
                    }

                    callbacks.remove(task.getTaskId());
                    if (runningTasks != null && runningTasks.size() > 0
                            && runningTasks.containsKey(task.getClass().getName())) {
                        runningTasks.remove(task.getClass().getName());
                    }
                    continue;
                }
            }
            try {
                // wait requires holding the queue's monitor. enqueue calls notifyAll under the
                // same monitor to wake sleeping workers.
                synchronized (taskQueue) {
                    taskQueue.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void enqueue(Task2 task) {
        if (task != null) {
            // A unique task is dropped when its class name is already registered. Otherwise the
            // entry is overwritten with the newest instance.
            if (task.isUnique() && runningTasks.containsKey(task.getClass().getName())) {
                return;
            }
            taskQueue.offer(task);
            runningTasks.put(task.getClass().getName(), task);
            synchronized (taskQueue) {
                taskQueue.notifyAll();
            }
        }
    }

    public void submit(Task2 task, TaskCallback taskCallback) {
        if (task == null || taskCallback == null) {
            return;
        }
        try {
            // An id of 0 means unset, so the hash code becomes the id. Two tasks with the same id
            // share one callback slot, and the later put replaces the earlier callback.
            if (task.getTaskId() == 0) {
                task.setTaskId(task.hashCode());
            }
            callbacks.put(task.getTaskId(), taskCallback);
            enqueue(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears queued tasks and stored callbacks and lets startThreads build a new pool. running
     * stays true, and the existing workers and runningTasks are left as they are.
     */
    public void reset() {
        started = false;
        if (taskQueue != null)
            taskQueue.clear();
        if (callbacks != null)
            callbacks.clear();
    }
}

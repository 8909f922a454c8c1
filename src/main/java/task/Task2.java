/*
 * Base for units of work run by TaskScheduler. Subclasses implement execute, run simply calls it,
 * and a non-zero task id links a task to the callback stored under that id.
 */
package task;

import android.os.Handler;
import android.os.Looper;

public abstract class Task2 implements Runnable {


    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private int taskId;

    /**
     * Checks the thread making the call, not the thread the task was created on.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        execute();
    }

    public abstract Task2 execute();

    /**
     * 如果Task2是只需要执行一次的，切后调用的时候的ClassName不一样，例如是内部类，如果需要在任务执行完成之前不能再次调用此子任务，
     * 复写本isUnique方法放回true， 默认isUnique方发反回false.
     */
    public boolean isUnique() {
        return false;
    }
}

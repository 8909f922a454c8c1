package ctrip.android.pkg;

/**
 * One package install queued on the install thread; a lower priority value (the download queue
 * priority's ordinal) runs first, equal ones in the order queued.
 */
public abstract class InstallOperation implements Runnable, Comparable<InstallOperation> {
    private static final java.util.concurrent.atomic.AtomicLong SEQUENCE = new java.util.concurrent.atomic.AtomicLong();
    private final int priority;
    private final long sequence = SEQUENCE.getAndIncrement();

    public InstallOperation(int priority) {
        this.priority = priority;
    }

    public abstract void install();

    @Override
    public void run() {
        install();
    }

    @Override
    public int compareTo(InstallOperation other) {
        if (priority != other.priority) {
            return priority < other.priority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}

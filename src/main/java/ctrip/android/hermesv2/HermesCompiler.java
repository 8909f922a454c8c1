/*
 * Thin wrapper that owns a native compiler handle obtained from HermesCompilerImpl.createCompiler
 * and passes it to every native call. The expected order is initialize, then init, setEventHandler
 * and start, then compile or cancel calls, and finally stop and cleanup. After cleanup the handle
 * is 0 and impl is null, so the object must not be used again.
 */
package ctrip.android.hermesv2;

public class HermesCompiler {
    private HermesCompilerImpl impl;
    /**
     * Native handle; it is 0 before initialize and after cleanup.
     */
    private long self;

    public HermesCompiler() {
        impl = new HermesCompilerImpl();
    }

    public void initialize() {
        self = impl.createCompiler();
    }

    public void cleanup() {
        // The field is zeroed before the handle is destroyed, so it never holds a freed handle.
        long pSelf = self;
        self = 0;
        impl.destroyCompiler(pSelf);
        impl = null;
    }

    public void setEventHandler(HermesCompilerEventHandler evt) {
        impl.setEventHandler(evt);
    }

    public boolean init(int priorityThreshold) {
        return impl.init(self, priorityThreshold);
    }

    public boolean start() {
        return impl.start(self);
    }

    public void stop() {
        impl.stop(self);
    }


    public boolean compile(String targetBusinessPath, String packageId, TaskPriority priority) {
        // The priority enum crosses to native code as its int value from getValue.
        return impl.compile(self, targetBusinessPath, packageId, priority.getValue());
    }

    public boolean incrementalCompile(String targetBusinessPath, String packageId, TaskPriority priority) {
        return impl.incrementalCompile(self, targetBusinessPath, packageId, priority.getValue());
    }

    public void cancelTask(String targetBusinessPath) {
        impl.cancelTask(self, targetBusinessPath);
    }

    public boolean isTaskRunning(String targetBusinessPath) {
        return impl.isTaskRunning(self, targetBusinessPath);
    }
}

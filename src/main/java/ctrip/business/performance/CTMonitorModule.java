package ctrip.business.performance;

/** One kind of monitoring CTMonitor runs: started with the monitor, stopped with it. */
public interface CTMonitorModule {
    void start();

    void stop();
}

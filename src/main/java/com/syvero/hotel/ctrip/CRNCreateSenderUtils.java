package com.syvero.hotel.ctrip;

/**
 * Tells SyveRoRNNetworkPlugin whether script requests can be answered through the sender thread:
 * only once BaseLibInit started it without error.
 */
public class CRNCreateSenderUtils {
    private static final CRNCreateSenderUtils INSTANCE = new CRNCreateSenderUtils();

    public static CRNCreateSenderUtils getInstance() {
        return INSTANCE;
    }

    public boolean getIsCreateSender() {
        CRNNetWorkSenderThread thread = CRNNetWorkSenderThread.getInstance();
        return thread.isThreadStart && !thread.initThreadError && thread.isAlive();
    }
}

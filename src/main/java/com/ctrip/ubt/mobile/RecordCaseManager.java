/*
 * Holds one IRecordCaseListener for the process behind a lazily created singleton. The listener
 * lives in a static field, so every setter and getter call sees the same value.
 */
package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.common.IRecordCaseListener;

public class RecordCaseManager {
    private static IRecordCaseListener mRecordCaseListener;

    public static RecordCaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setRecordCaseListener(IRecordCaseListener listener) {
        this.mRecordCaseListener = listener;
    }

    public IRecordCaseListener getRecordCaseListener() {
        return mRecordCaseListener;
    }


    private static class SingletonHolder {
        private static final RecordCaseManager INSTANCE = new RecordCaseManager();
    }


}

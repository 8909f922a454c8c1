package com.ctrip.ubt.mobile.common;

/** Listener a test-case recorder registers with RecordCaseManager. */
public interface IRecordCaseListener {
}

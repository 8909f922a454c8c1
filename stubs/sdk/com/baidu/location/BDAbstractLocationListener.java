// Stand-in for the Baidu location SDK's location callback base class.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnosis of a failed fix; the stand-in never reports one. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMsg) {
    }
}

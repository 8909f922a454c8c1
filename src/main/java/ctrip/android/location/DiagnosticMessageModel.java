/*
 * Mutable holder for a location type code, a diagnostic type code and a diagnostic message; the
 * constructor sets all three, and each has its own getter and setter.
 */
package ctrip.android.location;

public class DiagnosticMessageModel {
    private int locType;
    private int diagnosticType;
    private String diagnosticMsg;


    public DiagnosticMessageModel(int locType, int diagnosticType, String diagnosticMsg) {
        this.locType = locType;
        this.diagnosticType = diagnosticType;
        this.diagnosticMsg = diagnosticMsg;
    }


    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }


    public int getDiagnosticType() {
        return diagnosticType;
    }

    public void setDiagnosticType(int diagnosticType) {
        this.diagnosticType = diagnosticType;
    }


    public String getDiagnosticMsg() {
        return diagnosticMsg;
    }

    public void setDiagnosticMsg(String diagnosticMsg) {
        this.diagnosticMsg = diagnosticMsg;
    }

}

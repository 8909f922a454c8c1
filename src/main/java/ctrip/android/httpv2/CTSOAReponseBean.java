package ctrip.android.httpv2;

import java.util.List;

import ctrip.foundation.ProguardKeep;

/** The ResponseStatus of an SOA response: the ACK, when it was made, the errors and the extension values. */
@ProguardKeep
public class CTSOAReponseBean {

    public String Timestamp;
    public String Ack;
    public List<SOAReponseErrors> Errors;
    public String Build;
    public String Version;
    public List<SOAReponseExtension> Extension;

    /** Anything but a Failure ACK counts as success. */
    public boolean isSOASuccess() {
        return !"Failure".equalsIgnoreCase(Ack);
    }

    /** The session auth the server handed back in the extension named "sauth", or null. */
    public String getSAuth() {
        if (Extension != null) {
            for (SOAReponseExtension e : Extension) {
                if (e != null && "sauth".equalsIgnoreCase(e.Id)) {
                    return e.Value;
                }
            }
        }
        return null;
    }

    @ProguardKeep
    public static class SOAReponseErrors {
        public String Message;
        public String ErrorCode;
        public String SeverityCode;
        public String ErrorClassification;
        public List<SOAReponseErrorFields> ErrorFields;
    }

    @ProguardKeep
    public static class SOAReponseErrorFields {
        public String ErrorCode;
        public String Message;
        public String FieldName;
    }

    @ProguardKeep
    public static class SOAReponseExtension {
        public String Id;
        public String Value;
    }
}

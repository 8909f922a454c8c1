package ctrip.android.httpv2;

/** An SOA response whose ACK was a failure; its ResponseStatus is kept for the caller. */
public class SOAACKException extends Exception {

    public final CTSOAReponseBean responseStatus;

    public SOAACKException(String message, CTSOAReponseBean responseStatus) {
        super(message);
        this.responseStatus = responseStatus;
    }
}

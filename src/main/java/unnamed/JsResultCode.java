package unnamed;

/** The "result" codes the old web page hands back to the H5 page (the same the hy old plugins send). */
public class JsResultCode {
    public static final int SUCCESS = 0;
    /** IsLogin: no user signed in. */
    public static final int NOT_LOGGED_IN = 1;
    /** The user came back from the opened screen without finishing (login, order). */
    public static final int RETURNED = -2;
    /** The "errorCode" (text) of a call this client has no method for. */
    public static final String NOT_SUPPORTED = "-1";
}

package com.syvero.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * <p>
 * <strong>与API声明的通讯错误信息</strong>
 * <p><p>
 * </p>
 *
 * @see RequestConfig
 */
public class TJAPIError extends VolleyError {
    /**
     * Negative sentinel codes for failures that are not declared by the API.
     */
    public final static int ERROR_CODE_NETWORK = -2;
    public final static int ERROR_CODE_UNKNOWN_API_ERROR = -1;
    public final static int ERROR_CODE_UNDEFINE = -999;
    /**
     * The Error code.
     */
    public int errorCode;
    /**
     * The Error message.
     */
    public String errorMessage;

    /**
     * Instantiates a new Tuji API error.
     *
     * @param errorCode    接口声明的错误码
     * @param errorMessage 接口声明的错误描述
     */

    public TJAPIError(int errorCode, String errorMessage, NetworkResponse response) {
        super(response);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Instantiates a new Tuji API error.
     *
     * @param errorCode    the error code
     * @param errorMessage the error message
     */
    public TJAPIError(int errorCode, String errorMessage) {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The message comes from errorMessage rather than from the parent, so it is null if none was
     * set.
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }

    /**
     * Wrapped exceptions all get ERROR_CODE_UNDEFINE (-999), and cause must not be null.
     */
    public TJAPIError(Throwable cause) {
        super(cause);
        errorCode = ERROR_CODE_UNDEFINE;
        errorMessage = cause.getMessage();
    }

}

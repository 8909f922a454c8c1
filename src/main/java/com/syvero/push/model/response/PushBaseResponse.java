/*
 * Abstract serializable response base carrying error code, message, monitor code and host;
 * subclasses supply the payload through getContent.
 */
package com.syvero.push.model.response;

import java.io.Serializable;

public abstract class PushBaseResponse implements Serializable {

    public int errorCode;

    public String errorMessage;

    public int monitorcode;

    public String host;

    public abstract Object getContent();

    private static final long serialVersionUID = 1L;


}

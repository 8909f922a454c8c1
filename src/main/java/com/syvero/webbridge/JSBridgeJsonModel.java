package com.syvero.webbridge;

import java.io.Serializable;

/** A call a page makes through the scheme bridge: the handler's action name and its parameters. */
public class JSBridgeJsonModel implements Serializable {

    private String action;
    private Object parameter;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }
}

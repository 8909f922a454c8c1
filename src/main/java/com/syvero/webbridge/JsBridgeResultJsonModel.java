package com.syvero.webbridge;

import java.io.Serializable;
import java.util.Map;

/** What a bridge call answers the page: the action it answers, a result code (0 success) and its parameters. */
public class JsBridgeResultJsonModel implements Serializable {

    private String action;
    private int result;
    private Map parameter;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Map getParameter() {
        return parameter;
    }

    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }
}

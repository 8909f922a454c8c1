package com.syvero.messagemodule.im.net.req;

import java.io.Serializable;

/**
 * A request to the PMS host: the api (requestType) and controller it goes to, and the body
 * (parameter). Callers hand the three to NetAgentBuilder; an empty controller means none.
 */
public class MPMSParams implements Serializable {
    public String requestType;
    public String controllerName;
    public Object parameter;

    public MPMSParams(String requestType, String controllerName, Object parameter) {
        this.requestType = requestType;
        this.controllerName = controllerName;
        this.parameter = parameter;
    }
}

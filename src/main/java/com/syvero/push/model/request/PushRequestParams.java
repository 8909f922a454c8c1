/*
 * Serializable request body combining a client description with alias, tag and check-in time
 * strings; toString nests the client's own toString.
 */
package com.syvero.push.model.request;

import java.io.Serializable;

public class PushRequestParams implements Serializable {

    /**
     * Typed as the core package's Client, not the Client class declared in this package.
     */
    public com.syvero.push.core.model.request.Client client;

    /**
     * 用户别名
     */
    public String alias;

    /**
     * 用户标签
     */
    public String tag;

    public String checkinTime;

    public static final long serialVersionUID = 234305857462623085L;

    @Override
    public String toString() {
        return "PushRequestParams{" +
                "client=" + client +
                ", alias='" + alias + '\'' +
                ", tag='" + tag + '\'' +
                ", checkinTime='" + checkinTime + '\'' +
                '}';
    }

}

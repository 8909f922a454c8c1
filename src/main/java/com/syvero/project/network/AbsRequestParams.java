package com.syvero.project.network;

import java.io.Serializable;

/** The parent of the request params that name their own request type (used as the request's tag). */
public abstract class AbsRequestParams implements Serializable {

    /** The request type of these params; subclasses name theirs. */
    public Object getRequestType() {
        return null;
    }
}

package com.syvero.project.network.modle;

import com.syvero.lib.common.net.request.AbsSyveRoRequestParams;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;

import java.io.Serializable;

/**
 * The body of a JSON request: who sends it (client, store, user, session ids), the code that
 * checks it ({token, value}) and the call's own "parameter". A new one takes the common fields
 * as they are now.
 *
 * @param <T> type of the parameter
 */
public class ParamRequest<T> implements Serializable {
    public static final long serialVersionUID = 3912784409541376402L;

    public ParamClient client;

    public ParamStore store;

    public ParamUser user;

    public String usid;

    public String psid;

    public AbsSyveRoRequestParams.Code code;

    public T parameter;

    /** The name of the call, for bodies that carry it. */
    public String requestType;

    public ParamRequest() {
        client = NetworkUtils.getClient();
        store = ParamStore.getStoreParam();
        user = ParamUser.getUserParam();
        usid = AppInsntance.getInstance().getUsid() + "";
        psid = AppInsntance.getInstance().getPsid() + "";
    }

    /** The request type of a typed request; a plain body has none. */
    public Enum<?> getEnumType() {
        return null;
    }
}

package com.syvero.webbridge.jsHandler;

import java.io.Serializable;
import java.util.List;

/** What a page sends with checkJsApi: the bridge calls it asks about. */
public class ApiListModel implements Serializable {

    private List<String> apiList;

    public List<String> getApiList() {
        return apiList;
    }

    public void setApiList(List<String> apiList) {
        this.apiList = apiList;
    }
}

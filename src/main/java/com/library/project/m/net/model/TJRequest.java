/*
 * Request whose body is always a map: each constructor creates it, hands it to the parent as the
 * JSON body and fills it at once from a CommonParamFactory. Loose params from addParams are folded
 * in under the parameter key when getJsonBody is read. setParameter writes there too, so
 * setJsonBody is refused with an Error.
 */
package com.library.project.m.net.model;

import java.util.HashMap;
import java.util.Map;

public class TJRequest extends NetRequest {
    private static final String COMMON_PARAM_KEY = "parameter";

    /**
     * The same object the parent holds as its body, so writes here show in toString.
     */
    public Map<String, Object> jsonBody;

    private CommonParamFactory mCommonParamFactory;

    public TJRequest() {
        super();
        initTjModel();
    }

    public TJRequest(String url) {
        super(url);
        initTjModel();
    }


    /**
     * The map must exist before addCommonParameter writes into it.
     */
    private void initTjModel() {
        jsonBody = new HashMap<>();
        super.setJsonBody(jsonBody);
        addCommonParameter();
    }


    @Override
    public NetRequest setJsonBody(Object jsonBody) {
        throw new Error("封装参数的方法调用：setParameter");
    }

    @Override
    public Object getJsonBody() {
        if (params != null) { // params 以 parameter 为 key 添加到 jsonBody
            jsonBody.put(COMMON_PARAM_KEY, params);
        }
        return jsonBody;
    }

    @Override
    public TJRequest setParameter(Object parameter) {
        jsonBody.put(COMMON_PARAM_KEY, parameter);
        return this;
    }

    public TJRequest setParameter(String key, Object value) {
        jsonBody.put(key, value);
        return this;
    }

    private void addCommonParameter() {
        try {
            if (mCommonParamFactory == null)
                mCommonParamFactory = new CommonParameterAdapter();
            //添加 共用参数
            //--- headers ---
            HashMap<String, String> headers = new HashMap<>();
            mCommonParamFactory.addHeaders(headers);
            this.addHeaders(headers);
            //--- params ---
            mCommonParamFactory.addParams(jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing the factory reruns it; the earlier factory's values stay unless the new one writes
     * the same keys.
     */
    public TJRequest setCommonParamFactory(CommonParamFactory commonParamFactory) {
        this.mCommonParamFactory = commonParamFactory;
        addCommonParameter();
        return this;
    }
}

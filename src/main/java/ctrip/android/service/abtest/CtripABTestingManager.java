package ctrip.android.service.abtest;

import android.text.TextUtils;

import java.util.Map;

/**
 * The framework's A/B test results by experiment code, as the app's filter (set by init) answers
 * them. The framework's own experiment service is not part of this app's backend, so
 * sendGetABTestModels has nothing to fetch and an experiment the filter does not answer has no
 * result (null), which callers treat as the default version.
 */
public class CtripABTestingManager {

    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();

    private ABTestFilter filter;

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    public void init(ABTestFilter filter) {
        this.filter = filter;
    }

    /** No experiment service to ask. */
    public void sendGetABTestModels() {
    }

    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> statisticsMeta) {
        if (TextUtils.isEmpty(expCode)) {
            return null;
        }
        if (filter != null) {
            CtripABTestResultModel filtered = filter.extABTestfilter(expCode, statisticsMeta);
            if (filtered != null) {
                return filtered;
            }
        }
        return null;
    }

    public static class CtripABTestResultModel {
        public String expCode;
        public String beginTime;
        public String endTime;
        public String expVersion;
        public String expDefaultVersion;
        public boolean state;
        public Map<String, String> attrs;
        public String expResult;
    }
}

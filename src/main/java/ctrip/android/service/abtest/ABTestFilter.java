package ctrip.android.service.abtest;

import java.util.Map;

/**
 * Lets the app answer an experiment itself before CtripABTestingManager looks at its own
 * results; null means "no answer here".
 */
public interface ABTestFilter {
    CtripABTestingManager.CtripABTestResultModel extABTestfilter(String abTestCode, Map<String, Object> map);
}

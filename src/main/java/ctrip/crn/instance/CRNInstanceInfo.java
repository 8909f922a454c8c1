package ctrip.crn.instance;

import java.util.HashMap;
import java.util.Set;

/**
 * What the CRN layer knows about one React instance: its state, engine, the business bundle and packages it runs,
 * load timings (ms; costs as doubles), how often it was used and the errors it had.
 */
public class CRNInstanceInfo {

    public String instanceID;
    public String instanceUnionID;
    public CRNInstanceState instanceState = CRNInstanceState.Loading;
    public CRNInstanceState originalInstanceStatus;
    public JSExecutorType jsExecutorType = JSExecutorType.MIXED;
    public boolean isUnbundle;
    public boolean isRendered;

    public String businessURL;
    public String inUseProductName;
    public String inUseProductPkgId;
    public String inUseCommonPkgId;
    public Set<String> buCommonDependenciesList;
    public HashMap<String, String> extroInfo;
    public CRNPageInfo crnPageInfo;

    public long commonInstanceLoadStatTime;
    public long commonInstanceLoadFinishTime;
    public long commonInstanceReadyTime;
    public long enterViewTime;
    public long pkgDoneTime;
    public long renderDoneTime;
    public long usedTimestamp;
    public int usedCount;

    public double mPrepareInstanceCost;
    public double mInstallCommonPkgCost;
    public double mCreateCommonInstanceCost;
    public double mInstallBusinessPkgCost;
    public double mLoadBusinessBundleCost;
    public double mEmitRenderMessageCost;
    public double mAllPreloadInstanceCost;

    public int fetchFailCount;
    public int countJSFatalError;
    public int countLogFatalError;
    public int countNativeFatalError;
    public int countTimeoutError;

    public CRNLoadReportListener loadReportListener;
    public CRNErrorReportListener errorReportListener;
}

/*
 * Carries one preload's data between the preload steps and the callbacks that receive it. It has
 * no methods, so its fields mean only what the preload code writes into them.
 */
package ctrip.android.reactnative.preloadv2;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import ctrip.android.reactnative.CRNURL;
import ctrip.crn.instance.JSExecutorType;

/** One preload run: the page it is for, its state and error, the instance and root view it made, and the cost of each step (ms). */
public class CRNPreloadInstanceEntity {

    public enum InstancePreloadStatus {
        PROCESSING, SUCCESSED, FAILED
    }

    public String mProductName;
    public CRNURL mCRNURL;
    public String mActivityIdentifyCode;
    public String mMarkInstanceKey;
    public String mCRNPageInfo;
    public JSONObject mInitParamsJSON;
    public JSONObject mUpdateParamsJSON;
    public Bundle mInitialArgsBundle;
    public boolean mNeedInitialView;
    public boolean isFromRestoredAct;
    public boolean isPackageDownloading;
    public boolean isPackageDownload;
    public boolean isPackageInstalled;
    public boolean hasDeletePkg;
    public boolean isFromActivity;
    public boolean isContainerExist;
    public boolean isNotWorkingForBusiness;
    /**
     * Volatile, like the status below, so a value written on one thread is seen at once by another
     * thread reading without a lock; the other fields get no such guarantee.
     */
    public volatile boolean hasErrorFinished;

    public volatile InstancePreloadStatus mInstancePreloadStatus;
    public int mErrorCode;
    public String mErrorMessage;
    public String mErrorDetail;
    public String mCurrentStepDesc;
    /**
     * Starts empty rather than null, so concatenating step text onto it never yields a leading
     * "null".
     */
    public String mAllTaskStepDesc = "";

    public String mCommonPackageId;
    public String mBusinessPackageId;
    public JSExecutorType mAssignJSExecutorType;
    public ReactInstanceManager mInstanceManager;
    public ReactRootView mReactRootView;

    /**
     * Costs are held as double, so fractions of a millisecond are kept.
     */
    public double mInstallCommonPkgCost;
    public double mInstallBusinessPkgCost;
    public double mPrepareInstanceCost;
    public double mCreateCommonInstanceCost;
    public double mLoadBusinessBundleCost;
    public double mEmitRenderMessageCost;
    public double mAllPreloadInstanceCost;
}

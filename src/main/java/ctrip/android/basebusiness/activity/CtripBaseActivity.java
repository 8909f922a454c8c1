package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the framework's pages (H5, CRN, map, gallery, image editor): joins the ActivityStack,
 * carries a per-instance identify code and forwards its lifecycle to the activity shadow.
 */
public class CtripBaseActivity extends FragmentActivity implements ActivityStack.ActivityProxy, ActivityIdentifyInterface {

    private static Class<? extends ActivityShadow> sActivityShadowClz;

    protected ActivityShadow mActivityShadow;
    private String mActivityID;
    private final String mActivityIdentifyCode = UUID.randomUUID().toString();
    private final ArrayList<String> mDialogFragmentTags = new ArrayList<>();

    /** Whether the page may be dragged back (closed by a swipe from the edge). */
    protected boolean isSlideSwitch;
    private boolean disableScreenshotFeedback;

    public static void setActivityShadowClz(Class<? extends ActivityShadow> shadowClz) {
        sActivityShadowClz = shadowClz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityShadowClz != null) {
            try {
                mActivityShadow = sActivityShadowClz.newInstance();
            } catch (Exception e) {
                mActivityShadow = null;
            }
        }
        ActivityStack.addActivity(this);
        if (mActivityShadow != null) {
            mActivityShadow.onCreate(this, savedInstanceState);
        }
    }

    /** Whether the page may be shown again after the system recreated it; a page that cannot, quits then. */
    public boolean supportResumeStatus() {
        return true;
    }

    public void setDisableScreenshotFeedback(boolean disable) {
        this.disableScreenshotFeedback = disable;
    }

    /** Whether taking a screenshot of this page offers no feedback prompt. */
    public boolean disableScreenShotFeedback() {
        return disableScreenshotFeedback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityShadow != null) {
            mActivityShadow.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityShadow != null) {
            mActivityShadow.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if (mActivityShadow != null) {
            mActivityShadow.onDestroy(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityShadow != null) {
            mActivityShadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** Closes the page with no exit animation. */
    public void finishWithNoAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    /** The page code logged for this page; null when the page has none. */
    public String getPageCode() {
        return null;
    }

    /** Extra data logged with the page code. */
    public Map<String, Object> getPageCodeData() {
        return null;
    }

    @Override
    public String getActivityPageUrl() {
        return null;
    }

    @Override
    public String getActivityID() {
        return mActivityID;
    }

    @Override
    public void setActivityID(String id) {
        mActivityID = id;
    }

    @Override
    public void finishActivity(boolean isGetParams) {
        finish();
    }

    @Override
    public void onPopBack(String activityID, JSONObject data) {
    }

    /** Tags of the dialog fragments this page shows now; kept by the dialog manager. */
    public ArrayList<String> getDialogFragmentTags() {
        return mDialogFragmentTags;
    }

    /** Identifies this page instance in page-view logging. */
    public String getPageViewIdentify() {
        return mActivityIdentifyCode;
    }

    @Override
    public String getActivityIdentifyCode() {
        return mActivityIdentifyCode;
    }
}

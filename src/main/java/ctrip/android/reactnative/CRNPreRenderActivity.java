/*
 * Activity that holds a CRN page in a pre-rendered state and reveals it after a delay configured
 * per URL. onCreate reads the delay and posts loadPreRenderContent. That step records the actual
 * delay, resumes the activity shadow, reports to CTUIWatch and slides the container into place.
 * Timers at half and full slide duration then fix the status bar, correct the current activity,
 * emit preRenderViewDidShow and may turn off translucency. Once both that change and a Baidu map
 * load have happened, in either order, the window is made translucent again.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.statusbar.StatusBarModule;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CRNPreRenderActivity extends CRNBaseActivity implements OnCRNBaiduMapLoaded, CTUIWatchSkipInterface {
    protected FrameLayout mTransparentView;
    /** The page's container; it slides the pre-rendered page into view. */
    protected CRNContainerLayout mCRNContainerLayout;

    /**
     * Delay configured for the URL; stays -1 until onCreate reads it.
     */
    protected long mPreRenderDelayMS = -1;
    /**
     * Time the reveal was scheduled, used to measure the real delay.
     */
    protected long mEntryTimeMills;

    /**
     * Measured gap between scheduling and running loadPreRenderContent; -1 until it runs.
     */
    private long mRealPreRenderDelayMS = -1;

    /**
     * These two flags pair up so convertActivityToTranslucent runs only after both the map load
     * and the translucency removal.
     */
    private boolean mBaiduMapViewLoadedOn;
    private boolean mConvertFromTranslucentDone;
    /**
     * Checked by the full-duration timer so the current activity is corrected only while not
     * paused or stopped.
     */
    private boolean isActivityPausedOrStoped;

    /**
     * Starts true and turns false when content is revealed or when the reveal cannot be scheduled.
     */
    private boolean isPreRendering = true;
    private boolean mNeedToSkipUIWatch = true;

    @Override
    public boolean isPreRendering() {
        return isPreRendering;
    }

    @Override
    public boolean needToSkipUIWatch() {
        return mNeedToSkipUIWatch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a URL nothing is scheduled and isPreRendering stays true.
        if (mCRNURL == null || TextUtils.isEmpty(mCRNURL.urlStr)) {
            return;
        }
        mBaiduMapViewLoadedOn = false;
        mConvertFromTranslucentDone = false;
        mPreRenderDelayMS = CRNConfig.getPreRenderDelayMS(mCRNURL.urlStr);
        delayLoadPreRenderRunnable();
    }

    @Override
    public void onResume() {
        try {
            // If this throws, the private mCalled field of Activity is set to true by reflection
            // so the framework treats the super call as made.
            super.onResume();
        } catch (Exception e) {
            // android SDK报错,做补救
            try {
                Class activityClass = Activity.class;
                Field mCalled = activityClass.getDeclaredField("mCalled");
                mCalled.setAccessible(true);
                mCalled.set(this, true);
            } catch (NoSuchFieldException | IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }

        // Cleared on resume and set on pause and stop.
        isActivityPausedOrStoped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPausedOrStoped = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityPausedOrStoped = true;
    }


    @Override
    protected void loadComponentViews(int resId) {
        super.loadComponentViews(resId);
        mTransparentView = (FrameLayout) findViewById(R.id.transparent_temp_fl);
        mCRNContainerLayout = (CRNContainerLayout) findViewById(R.id.crn_container_ccl);
        // Turns on the two-child layout and picks a vertical slide when the URL slides from the
        // bottom.
        mCRNContainerLayout.setSupportPreRender(true);
        mCRNContainerLayout.setHorizontalSlide(!mCRNURL.isSlidingFromBottom());
        mTransparentView.setVisibility(View.VISIBLE);
    }

    protected void setDefaultStatusBarStyle() {
        CtripStatusBarUtil.setStatusBarLightMode(this, false);
        CtripStatusBarUtil.setStatusBarColor(this, Color.BLACK);
    }

    protected void delayLoadPreRenderRunnable() {
        // A container load error or missing URL ends pre-rendering at once, without scheduling the
        // reveal.
        if (mLoadContainerError || mCRNURL == null) {
            isPreRendering = false;
            return;
        }

        mEntryTimeMills = System.currentTimeMillis();

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPreRenderContent();
            }
        }, mPreRenderDelayMS);
    }

    private void loadPreRenderContent() {
        // E.g. scheduled at 1000 ms and run at 1320 ms gives 320.
        mRealPreRenderDelayMS = System.currentTimeMillis() - mEntryTimeMills;
        CTUIWatch.getInstance().onHostCreated(this, this, this.getClass().getName(), false, false);
        if (crnActivityShadow != null) {
            crnActivityShadow.onResume(this);
        }
        isPreRendering = false;
        // Slide and follow-up timers share one duration, so the timers fire at the animation's
        // midpoint and end.
        mCRNContainerLayout.slide2CorrectPosition(CRNContainerLayout.SLIDE_DURATION);
        restoreStateAfterAnim(CRNContainerLayout.SLIDE_DURATION);
        CTUIWatch.getInstance().onHostResume(this, this, this.getClass().getName());
        // UI watch skipping stops only after the reveal has been reported.
        mNeedToSkipUIWatch = false;
    }

    private void checkStatusBar() {
        // Without a ready React context the default black, non-light status bar is applied.
        if (getReactInstanceManager() == null || getReactInstanceManager().getCurrentReactContext() == null) {
            setDefaultStatusBarStyle();
            return;
        }

        StatusBarModule statusBarModule = getReactInstanceManager().getCurrentReactContext().getNativeModule(StatusBarModule.class);
        // The default applies only when the React page has not set its own style.
        if (!statusBarModule.isAreadlySet()) {
            setDefaultStatusBarStyle();
        }
        // 强制将状态栏设置标记置为false
        statusBarModule.setAreadlySet(false);
        statusBarModule.setDelaySet(false);
    }

    private void restoreStateAfterAnim(final int duration) {
        // At half duration (175 ms for 350, integer division) the status bar is checked; at full
        // duration the rest runs.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkStatusBar();
            }
        }, duration / 2);

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActivityPausedOrStoped
                        && mActivityShadow != null) {
                    CRNConfig.getContextConfig().correctCurrentActivity(CRNPreRenderActivity.this);
                }
                // 在Native动画执行完之后再发通知
                if (CRNInstanceManager.isReactInstanceReady(getReactInstanceManager())) {
                    CRNInstanceManager.emitDeviceEventMessage(getReactInstanceManager(),
                            "preRenderViewDidShow", Arguments.createMap());
                }
                // Pages that need a transparent background stay translucent.
                if (!mCRNURL.needTransparentBackground()) {
                    restoreLastActivityStopState();
                }
            }
        }, duration);
    }

    private void restoreLastActivityStopState() {
        try {
            // Calls the hidden convertFromTranslucent by reflection; failures are only printed,
            // and the done flag is set either way.
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(CRNPreRenderActivity.this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        mConvertFromTranslucentDone = true;
        // If the map has already loaded, translucency is restored now; otherwise
        // onCRNBaiduMapLoaded does it.
        if (mBaiduMapViewLoadedOn) {
            convertActivityToTranslucent();
        }
    }

    @Override
    public long getPreRenderDelayMS() {
        return mPreRenderDelayMS;
    }

    @Override
    public long getRealPreRenderDelayMS() {
        return mRealPreRenderDelayMS;
    }

    @Override
    public void onCRNBaiduMapLoaded() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mBaiduMapViewLoadedOn = true;
                // If the translucency removal has already run, convert back now; otherwise
                // restoreLastActivityStopState will.
                if (mConvertFromTranslucentDone) {
                    convertActivityToTranslucent();
                }
            }
        });
    }

    private void convertActivityToTranslucent() {
        // API 21 and above use the overload of the hidden method that also takes ActivityOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertActivityToTranslucentAfterL(this);
        } else {
            convertActivityToTranslucentBeforeL(this);
        }
    }

    private void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // Finds the nested listener type by name to build the method signature; the last match
            // wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            // Invoked with a null listener; any failure is swallowed silently.
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            convertToTranslucent.setAccessible(true);
            //设置为透明
            convertToTranslucent.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }

    private void convertActivityToTranslucentAfterL(Activity activity) {
        try {
            // The activity's current options are read first and passed back into
            // convertToTranslucent, again with a null listener.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            //设置为透明
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }
}

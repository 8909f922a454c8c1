/*
 * Opens the H5 page over a visible transparent layer, then slides it into place after a delay
 * configured per URL. Once the 350 ms slide starts, timers restore state in stages. With delay D:
 * at D+50 ms (350/7 in integer math) the fragment is marked pre-rendering. At D+350 the current
 * activity is corrected if this activity is still resumed. At D+1400 the hidden
 * convertFromTranslucent is called. Pause and stop set a flag that suppresses the correction step.
 */
package ctrip.android.view.h5v2.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Method;

/**
 * H5PreRender
 */
public class H5PreRender extends H5Container {
    /**
     * False until onPause or onStop sets it, and reset by each onResume.
     */
    private boolean isActivityPausedOrStoped;
    /**
     * Set in onCreate from CRNConfig for loadURL; stays -1 until then.
     */
    protected long mPreRenderDelayMS = -1;
    private boolean isPreRendering = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view exists here because super.onCreate already ran loadComponentViews.
        mTransparentView.setVisibility(View.VISIBLE);

        h5ContainerLayout.setHorizontalSlide(true);
        h5ContainerLayout.setSupportPreRender(true);

        mPreRenderDelayMS = CRNConfig.getPreRenderDelayMS(loadURL);

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                h5ContainerLayout.slide2CorrectPosition(350);
                restoreStateAfterAnim(350);
            }
        }, mPreRenderDelayMS);

    }

    @Override
    protected void initFragment(Bundle mFragmentArgs) {
        h5Fragment = new H5Fragment(mFragmentArgs);
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.h5FragmentView, h5Fragment, H5Fragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    private void restoreStateAfterAnim(int slideAnimDuration) {
        //标记fragment处于预渲染状态
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                h5Fragment.setPreRendering(true);
            }
        }, slideAnimDuration / 7);

        //恢复currentactivity到当前activity
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity was paused or stopped before the slide ended, or when
                // mActivityShadow is null.
                if (!isActivityPausedOrStoped && null != mActivityShadow) {
                    HybridConfigV2.getHybridBusinessConfig().correctCurrentActivity(H5PreRender.this);
                }
            }
        }, slideAnimDuration);

        //恢复上一个Activity的stop状态
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreLastActivityStopState();
            }
        }, slideAnimDuration * 4);
    }

    private void restoreLastActivityStopState() {
        try {
            // convertFromTranslucent is not public API, so it is reached by reflection with
            // setAccessible; any failure is only printed, and the window stays as it was.
            Method stopWrapperMethod = Activity.class.getDeclaredMethod(
                    "convertFromTranslucent");
            stopWrapperMethod.setAccessible(true);
            stopWrapperMethod.invoke(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityPausedOrStoped = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        isActivityPausedOrStoped = true;
    }

    @Override
    protected void onStop() {
        LogUtil.d("eventWebviewDidAppear", "onStop" + this);
        super.onStop();

        // Set after super.onStop so a correction timer firing later sees the stopped state.
        isActivityPausedOrStoped = true;
    }

}

/*
 * Shows RNMerchant404Fragment in a 1x1, untouchable, unfocusable window at the top-left corner,
 * and closes itself after a fixed delay. onCreate sets the window attributes before inflating the
 * layout. It then posts fragment setup to the container view, or to the decor view if the
 * container is missing, so fm is assigned and the first fragment is added on a later main-thread
 * pass. onNewIntent swaps in a fresh fragment for the new raw URL. The finish timer is started
 * once in onCreate and cancelled in onDestroy, where fm is also cleared.
 */
package com.syvero.hotel.ctrip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

public class SyveRoCRN404Activity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -256213835774138327L;
    /**
     * 5 * 1000L = 5000 ms. The long literal keeps the arithmetic in long.
     */
    private static final long DELAY_TIME_MS = 5 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Finishes the activity when the delay ends, unless the hook takes the call.
     */
    private final Runnable finishRunnable = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1415515945120839443L;

        @Override
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("run.()V", this);
            } else {
                finish();
            }
        }
    };

    /**
     * Null until a posted runnable assigns it and again after onDestroy. handleFragment does
     * nothing while it is null.
     */
    private FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setWindowProperties();
        setContentView(R.layout.activity_rn_merchant_center404);
        View container = findViewById(R.id.syvero_crn_404_container);
        // If the layout has no container view, setup is posted through the decor view instead.
        // handleFragment still looks up the container itself and returns early when it is absent.
        if (container == null) {
            getWindow().getDecorView().post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1531386202216073127L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    fm = getSupportFragmentManager();
                    handleFragment(getIntent(), true);
                }
            });
        } else {
            container.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3884701878689892075L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    fm = getSupportFragmentManager();
                    handleFragment(getIntent(), true);
                }
            });
        }
        // The timer counts from onCreate, not from when the fragment is added, and onNewIntent
        // does not restart it. The activity finishes 5000 ms after creation whatever intents
        // arrive.
        handler.postDelayed(finishRunnable, DELAY_TIME_MS);
    }

    private void setWindowProperties() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setWindowProperties.()V", this);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // With these flags the window takes no focus or touches, so input goes to whatever
            // lies behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // No dimming behind the window, and a 1x1 pixel size pinned to the top-left corner.
            attributes.dimAmount = 0F;
            attributes.width = 1;
            attributes.height = 1;
            attributes.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns early without a container, without fm, or while finishing. Otherwise it builds a
     * fragment from the intent's raw URL, which may be null and is stored as is.
     */
    public void handleFragment(Intent intent, boolean isAdd) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleFragment.(Landroid/content/Intent;Z)V", this, intent, new Boolean(isAdd));
            return;
        }
        View container = findViewById(R.id.syvero_crn_404_container);
        if (container == null || fm == null || isFinishing()) {
            return;
        }
        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        Bundle bundle = new Bundle();
        bundle.putString("rawUrl", rawUrl);
        RNMerchant404Fragment personalCenterFragment = RNMerchant404Fragment.newInstance(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        // Add is used for the first setup from onCreate and replace for new intents, so repeated
        // intents leave one fragment in the container instead of stacking them.
        if (isAdd) {
            transaction.add(R.id.syvero_crn_404_container, personalCenterFragment);
        } else {
            transaction.replace(R.id.syvero_crn_404_container, personalCenterFragment);
        }
        // Commits even after onSaveInstanceState, at the cost of the transaction possibly being
        // lost if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        // Rebuilds the fragment from the new intent through the replace path.
        handleFragment(intent, false);
    }

    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Cancels the pending finish so finish is not called on a destroyed activity. Clearing fm
        // makes later handleFragment calls return early.
        handler.removeCallbacks(finishRunnable);
        fm = null;
    }

    /**
     * The super$ methods run the superclass lifecycle implementations directly, skipping this
     * class's window setup, timer, fragment handling and cleanup.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

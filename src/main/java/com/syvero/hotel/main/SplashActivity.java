/*
 * Shows a cached splash image, chosen at random, for LIFE_TIME with a slow zoom. It then closes
 * into the home screen. Skip closes at once; tapping the image closes and then opens the linked
 * web page. finish is overridden to open the home destination first, chosen by the userStatus
 * extra, so every close lands there. Without a usable cached image, onCreate sets no layout and
 * calls onBackPressed.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.List;

import unnamed.ClickTracker;
import unnamed.CacheUtil;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import com.syvero.project.router.RouterModel;
import unnamed.SplashTracker;
import unnamed.StringUtils;
import unnamed.TraceLogger;
import com.syvero.project.router.UrlRouter;

public class SplashActivity extends BaseActivity {
    private ImageView splashImage;
    private View skipButton;

    /**
     * Decoded in checkSplashConfig before any layout exists, shown by initLayout and recycled in
     * onDestroy.
     */
    private Bitmap splashBitmap;

    /**
     * The randomly chosen entry. Its navigateUrl is read by the image tap and by MSG_TO_WEB.
     */
    private HyperLinkViewMode splashModel;

    private Context mContext;

    /**
     * Taken from the userStatus extra, default false. finish uses it to choose between
     * merchant_home and NewHomeMenuActivity.
     */
    private boolean mUsetStatus;

    /**
     * Used both as the display deadline and as the zoom animation's duration, so the two end
     * together.
     */
    private static final long LIFE_TIME = 2500;

    private static final int MSG_TO_HOME = 0;

    /**
     * With this code, handleMessage opens the splash link before finishing. Any other code, such
     * as MSG_TO_HOME, only finishes.
     */
    private static final int MSG_TO_WEB = 1;

    private static final String TAG = "SplashActivity";

    private boolean mIsGoClick;

    /**
     * Every message ends in finish with a fade_out exit. Because finish is overridden, the home
     * screen opens as well.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TO_WEB) {
                toWebPage(splashModel.navigateUrl);
            }
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }

    };

    /**
     * Checks every 100 ms against elapsedRealtime, which clock changes do not shift. Once now
     * reaches futureMills it sends MSG_TO_HOME and stops posting itself.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.elapsedRealtime() >= futureMills) {
                sHandler.sendEmptyMessage(MSG_TO_HOME);
                return;
            }
            sHandler.postDelayed(this, 100);
        }
    };

    private long futureMills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because finish, the exit for every path, depends on it.
        mUsetStatus = getIntent().getBooleanExtra("userStatus", false);
        if (checkSplashConfig()) {
            setContentView(R.layout.activity_splash);
            initLayout();
            // Example: started at elapsedRealtime 10000, the countdown closes on the first check
            // at or after 12500.
            futureMills = SystemClock.elapsedRealtime() + LIFE_TIME;
            sHandler.post(mCountDownRunnable);
        } else {
            onBackPressed();
        }
    }

    private void initLayout() {
        mContext = this;
        splashImage = findViewById(R.id.image_splash_image);
        skipButton = findViewById(R.id.text_splash_skip);
        splashImage.setImageBitmap(splashBitmap);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(SplashActivity.this, "apptoppictureclick", "点击跳过");
                SplashTracker.trackSkip(SplashActivity.this);
                // Clears the posted countdown and any queued message, so finish() runs only once.
                sHandler.removeCallbacksAndMessages(null);
                finish();
                SplashActivity.this.overridePendingTransition(0, R.anim.fade_out);
                TraceLogger.logEvent(TAG, "skipToHome");
            }
        });

        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(splashModel.navigateUrl)) {
                    ClickTracker.track(SplashActivity.this, "apptoppictureclick", "点击进入广告");
                    SplashTracker.trackJump(SplashActivity.this);
                    mIsGoClick = true;
                    // Same clearing as skip, so the countdown cannot finish a second time.
                    sHandler.removeCallbacksAndMessages(null);
                    // finish starts the home destination first, and the web page is started after
                    // it. The transition is set after each start.
                    finish();
                    SplashActivity.this.overridePendingTransition(0, R.anim.fade_out);
                    toWebPage(splashModel.navigateUrl);
                    SplashActivity.this.overridePendingTransition(0, R.anim.fade_out);
                    TraceLogger.logEvent(TAG, "jumpToWebPage");
                }

            }
        });

        // Scales to 104% over LIFE_TIME.
        splashImage.animate().scaleX(1.04f).scaleY(1.04f).setDuration(LIFE_TIME).start();
    }

    /**
     * Reads the cached list through a Gson TypeToken and picks a random index in [0, size); for
     * size 3, random 0.7 gives index 2. A missing or empty list returns false. A bitmap that fails
     * to load queues a DownloadSplash task and returns false.
     */
    private boolean checkSplashConfig() {
        List<HyperLinkViewMode> cacheList = (List<HyperLinkViewMode>) CacheUtil.getObject("splash_new_cover_url_type_tag", "splash_new_cover_key_tag",
                new TypeToken<List<HyperLinkViewMode>>() {
                }.getType());
        if (ListUtils.isNotEmpty(cacheList)) {
            int index = (int) (Math.random() * cacheList.size());
            splashModel = cacheList.get(index);
            splashBitmap = ImageLoader.loadBitmap(cacheList.get(index).imageUrl);
            if (splashBitmap != null) {
                return true;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("taskId", SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
                startService(new Intent(SplashActivity.this, SyveRoService.class).putExtras(bundle));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends the url under the extra key "url" to Webpage with CLEAR_TOP. It uses mContext, which
     * initLayout sets.
     */
    private void toWebPage(String url) {
        Intent intent = new Intent(mContext, Webpage.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Back, menu and search drop any queued MSG_TO_HOME and send one fresh, so these keys close
     * into the home screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_BACK:
                sHandler.removeMessages(MSG_TO_HOME);
                sHandler.obtainMessage(MSG_TO_HOME).sendToTarget();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens the home destination before closing, whatever triggered finish.
     */
    @Override
    public void finish() {
        if (mUsetStatus) {
            UrlRouter.open(this, new RouterModel.Builder().setPath("merchant_home").addParam("index", "0").build());
        } else {
            Intent intent = new Intent(this, NewHomeMenuActivity.class);
            intent.putExtra("from", "start");
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * The handler is cleared so no message finishes a destroyed activity. The image view is
     * detached before the bitmap is recycled so it never draws a recycled bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sHandler.removeCallbacksAndMessages(null);
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashImage.setImageDrawable(null);
            splashBitmap.recycle();
        }

    }
}

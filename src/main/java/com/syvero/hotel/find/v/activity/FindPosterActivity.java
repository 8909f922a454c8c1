/*
 * Shows a shareable poster built from a ShareInfo passed in the launching intent. The poster holds
 * a banner image sized to the screen width, the sharer's avatar and nickname, the share
 * description and tip, and a QR code of the share URL. onCreate reads the intent, binds the views,
 * then fills them, in that order because each step uses fields the one before set. Tapping the
 * right header title renders the poster layout into a bitmap and opens an ArticleShareDialog with
 * it; the dialog is kept in a field so later intents reach it. Each method first forwards to
 * $flashChange when that static field is set.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imageload.DownloadListener2;
import app.util.BitmapUtils;

import com.library.share.ShareInfo;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.dialog.ArticleShareDialog;
import com.syvero.hotel.find.v.view.PosterShareGenerator;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.widget.CircleImageView;

public class FindPosterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * startMe and getIntentData both use the literal strings rather than these constants, so a
     * change to a key must be repeated in both places.
     */
    public static final String EXTRA_AVATAR = "extra_avatar_url";
    public static final String EXTRA_NICKNAME = "extra_nickname";
    public static final String EXTRA_SHARE_INFO = "extra_share_info";
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8176736316780862866L;
    private String avatarStr;
    private View dashView;
    private CircleImageView ivAvatar;
    private ImageView ivBack;
    private ImageView ivCode;
    private ImageView ivLogo;
    private ImageView ivUnitPic;
    private LinearLayout llyBottom;
    private LinearLayout llyPosterPic;
    private ArticleShareDialog mShareDialog;
    private ShareInfo mShareInfo;
    private String nicknameStr;
    private TextView tvDesc;
    private TextView tvFinish;
    private TextView tvName;
    private TextView tvShareTip;
    /**
     * These empty defaults last only until getIntentData runs; getStringExtra returns null for a
     * missing extra and replaces them.
     */
    public FindPosterActivity() {
        this.avatarStr = "";
        this.nicknameStr = "";
    }

    /**
     * The ShareInfo is put as a Serializable extra and read back with getSerializableExtra in
     * getIntentData.
     */
    public static void startMe(Context from, ShareInfo shareinfo, String avater, String nickname) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Lcom/library/share/ShareInfo;Ljava/lang/String;Ljava/lang/String;)V", from, shareinfo, avater, nickname);
            return;
        }
        Intent i = new Intent(from, FindPosterActivity.class);
        i.putExtra("extra_share_info", shareinfo);
        i.putExtra("extra_avatar_url", avater);
        i.putExtra("extra_nickname", nickname);
        from.startActivity(i);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            this.mShareInfo = (ShareInfo) intent.getSerializableExtra("extra_share_info");
            // The share channel is set on the received ShareInfo before any view or share dialog
            // uses it.
            this.mShareInfo.setEnumAppShareChannel(23);
            this.avatarStr = intent.getStringExtra("extra_avatar_url");
            this.nicknameStr = intent.getStringExtra("extra_nickname");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_poster);
        // Intent data must be read before findView and initView, since initView fills the views
        // with avatarStr, nicknameStr and mShareInfo.
        getIntentData();
        findView();
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        // This stays null until the share title has been tapped once, so earlier new intents are
        // not forwarded.
        if (this.mShareDialog != null) {
            this.mShareDialog.onNewIntent(intent);
        }
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        this.ivBack = (ImageView) findViewById(R.id.header_btn_left);
        this.tvFinish = (TextView) findViewById(R.id.head_right_title);
        this.ivUnitPic = (ImageView) findViewById(R.id.iv_image);
        this.llyBottom = (LinearLayout) findViewById(R.id.ll_poster_bottom);
        this.ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvDesc = (TextView) findViewById(R.id.tv_desc);
        this.tvShareTip = (TextView) findViewById(R.id.tv_share_tip);
        this.ivLogo = (ImageView) findViewById(R.id.iv_logo);
        this.ivCode = (ImageView) findViewById(R.id.iv_code);
        this.llyPosterPic = (LinearLayout) findViewById(R.id.ll_poster_pic);
        this.dashView = findViewById(R.id.view_dash);
        // 1 is View.LAYER_TYPE_SOFTWARE, so view_dash is drawn in software rather than by the
        // hardware renderer.
        this.dashView.setLayerType(1, null);
        this.ivBack.setOnClickListener(this);
        this.tvFinish.setOnClickListener(this);
        this.ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9108163773852844802L;

            @Override
            public boolean onLongClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
                // Returning false leaves the long press on the QR code unconsumed.
                return false;
            }
        });
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // The same params object is captured by the download callback below and changed again
        // there. Until then the banner takes half the screen width as its height.
        final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.ivUnitPic.getLayoutParams();
        param.height = ScreenUtils.getScreenWidth() / 2;
        this.ivUnitPic.setLayoutParams(param);
        ImageEngine.load(this.avatarStr).placeholder(R.drawable.ic_account_head).build().into(this.ivAvatar);
        this.tvName.setText(this.nicknameStr);
        if (this.mShareInfo != null) {
            ImageEngine.loadWithCallback(this, this.mShareInfo.getShareImageUrl(), new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5915543506813025848L;

                @Override
                public void onDownloadComplete(String imageUri, Bitmap bitmap, long startTime) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, imageUri, bitmap, new Long(startTime));
                        return;
                    }
                    // Scales the bitmap to the full screen width while keeping its aspect ratio,
                    // with half the screen width as the floor. On a 1080px-wide screen, 800x400
                    // gives 1080*400/800 = 540, and 1000x300 gives 324, raised to 540. A 600x900
                    // bitmap gives 1620. Multiplying before dividing keeps integer precision.
                    param.height = ScreenUtils.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
                    if (param.height < ScreenUtils.getScreenWidth() / 2) {
                        param.height = ScreenUtils.getScreenWidth() / 2;
                    }
                    FindPosterActivity.this.ivUnitPic.setLayoutParams(param);
                    FindPosterActivity.this.ivUnitPic.setImageBitmap(bitmap);
                }

                @Override
                public void onDownloadFailure(String imageUri, long startTime) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, imageUri, new Long(startTime));
                    } else {
                        // On failure the default image is shown at the half-width height set
                        // earlier.
                        FindPosterActivity.this.ivUnitPic.setImageResource(R.drawable.default_unit_big);
                    }
                }

                @Override
                public void onDownloadStart(String imageUri, long startTime) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, imageUri, new Long(startTime));
                        return;
                    }
                }
            });
            this.tvDesc.setText(this.mShareInfo.getShareDescription());
            // The QR code encodes the share URL as a 50dp square bitmap.
            this.ivCode.setImageBitmap(BitmapUtils.createQrCode(this.mShareInfo.getShareUrl(), ScreenUtils.dpToPx(50.0F), ScreenUtils.dpToPx(50.0F)));
            // The tip is replaced only when non-empty; otherwise the text from the layout stays.
            if (!TextUtils.isEmpty(this.mShareInfo.shareTip)) {
                this.tvShareTip.setText(this.mShareInfo.shareTip);
            }
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The back header button closes the screen, the right title opens the share dialog, and
        // any other view is ignored.
        if (v.getId() == R.id.header_btn_left) {
            this.finish();
        } else {
            if (v.getId() != R.id.head_right_title) {
                return;
            }
            // The poster is captured at tap time, so it shows whichever banner, avatar or fallback
            // image has loaded by then.
            this.mShareDialog = ArticleShareDialog.newInstance(this.mShareInfo, new PosterShareGenerator(this.getBitMap()), null, true, true);
            this.mShareDialog.show(this.getSupportFragmentManager(), "share");
            this.mShareDialog.setFromPoster(true);
        }
    }

    public Bitmap getBitMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("getBitMap.()Landroid/graphics/Bitmap;", this);
        }
        // 1048576 is View.DRAWING_CACHE_QUALITY_HIGH. These cache settings change the view, but
        // the returned bitmap is drawn separately below onto a new canvas.
        this.llyPosterPic.setDrawingCacheEnabled(true);
        this.llyPosterPic.setDrawingCacheQuality(1048576);
        this.llyPosterPic.setDrawingCacheBackgroundColor(-1);
        // Uses the current laid-out size, so the layout must already have a nonzero width and
        // height; Bitmap.createBitmap rejects zero dimensions.
        int measuredWidth = this.llyPosterPic.getWidth();
        int measuredHeight = this.llyPosterPic.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent parts of the poster come out white in the shared image.
        canvas.drawColor(-1);
        // Laying out at the origin makes draw() paint from (0,0) on the canvas wherever the layout
        // sits in its parent.
        this.llyPosterPic.layout(0, 0, measuredWidth, measuredHeight);
        this.llyPosterPic.draw(canvas);
        return bitmap;
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        super.onStop();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}

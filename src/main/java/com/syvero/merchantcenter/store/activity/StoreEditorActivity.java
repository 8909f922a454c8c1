/*
 * Lets a merchant edit a store profile taken from a StoreDetailInfo passed in the "model" intent
 * extra: nickname, welcome text, intro and store icon. Text edits go through
 * StoreTextEditFragment, which calls back setModelAndRefreshView. That method writes the named
 * field by reflection, redraws the views and returns the updated model as the activity result. An
 * icon upload handled by the base class reports its URL, which requestSaveStoreInfo posts to the
 * PMS save endpoint; onNetSuccess and onNetError handle the reply. Each method first checks its
 * class's static $flashChange and, if it is set, forwards the call there and skips its own body.
 */
package com.syvero.merchantcenter.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.SaveStoreResponse;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.fragment.HouseDescDialog;
import com.syvero.widget.CircleImageView;

import feature.FeatureSwitch;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import tracking.TrackingUtils;
import ui.util.ReflectionUtils;

/**
 * Acts as its own click listener, network callback and text-edit callback, so all three kinds of
 * event land on this instance.
 */
public class StoreEditorActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback, StoreTextEditFragment.ModelRefreshListener {

    /**
     * Static, so a single value is seen by every instance; when non-null, every method of this
     * class hands its call to it, identified by a method-signature string.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7048305930465383549L;

    private RelativeLayout iconContainer;
    private CircleImageView userIcon;
    /**
     * Starts empty and is only filled by the icon upload callback, so requestSaveStoreInfo sends
     * whatever URL the most recent upload reported.
     */
    private String userIconUrl = "";
    private TextView storeName, text_top_prompt, tvHint;
    private TextView text_view_intro;
    private ImageView back;
    private TextView text_view_welcome;
    /**
     * Set once in onCreate before init runs; init, setInfoImpl, the click handler and the edit
     * callback all dereference it without a null check.
     */
    private StoreDetailInfo mStoreInfo;
    /**
     * Error code that onNetError shows inline under the form instead of as a toast.
     */
    private static final int NICK_NAME_REPETITION = 65102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_store_editor);
        // The activity cannot work without a model, so a missing or wrongly typed extra ends it at
        // once.
        Serializable serializableExtra = getIntent().getSerializableExtra("model");
        // instanceof is already false for null, so the null test adds nothing beyond readability.
        if (serializableExtra != null && serializableExtra instanceof StoreDetailInfo) {
            mStoreInfo = (StoreDetailInfo) serializableExtra;
            init();
            setInfoImpl();
        } else {
            finish();
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        // Views must be bound here before setInfoImpl runs, because setInfoImpl writes to them
        // directly.
        storeName = findViewById(R.id.text_view_nick);
        text_top_prompt = findViewById(R.id.text_top_prompt);
        text_view_intro = findViewById(R.id.text_view_intro);
        text_view_welcome = findViewById(R.id.text_view_welcome);
        back = findViewById(R.id.pms_center_header_left_close);
        iconContainer = findViewById(R.id.pms_center_store_icon_container);
        userIcon = findViewById(R.id.pms_center_store_icon);
        tvHint = findViewById(R.id.pms_center_tv_hint);

        iconContainer.setOnClickListener(this);
        back.setOnClickListener(this);

        // The icon comes from the static FeatureSwitch URL, not from the model, with the default
        // avatar drawable as the placeholder.
        ImageEngine.loadInto(FeatureSwitch.storeImageUrl, userIcon, R.drawable.pms_center_avatar);

        setIsSyvero(false);

        // Runs after the base class uploads a picked image; a null bitmap leaves the old picture
        // on screen, but the URL is still stored and saved.
        setIRefreshPersonIconListener(new RefreshPersonIconListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7383963950326089812L;

            @Override
            public void onIconUploaded(Bitmap bitmap, String url) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", this, bitmap, url);
                    return;
                }

                if (bitmap != null) {
                    userIcon.setImageBitmap(bitmap);
                }
                userIconUrl = url;
                // Saving right after upload means a successful upload followed by a failed save
                // leaves the icon changed on screen but not stored by the request.
                requestSaveStoreInfo();
            }
        });

        // The help icon next to the nickname opens a fixed dialog with naming rules and compliant
        // and non-compliant examples.
        findViewById(R.id.image_help_nick).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 834647644554333346L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                final String title = "怎么取一个好的名称";
                final String content = "好的名称能让人印象深刻，请起一个真实或具有个人特色的名称。\n\n" +
                        "1、\u00a0\u00a0若您有门店招牌，请与门店招牌名称一致或相似\n\n" +
                        "2、\u00a0\u00a0若没有门店招牌，那名称中包含明确识别词，不能包含地址、地标、户型等信息。\n\n" +
                        "合规例子：“兰亭小筑”、“水云阁民宿”、“岁月人家民宿”\n\n" +
                        "不合规例子：“北京公寓”、“回龙观小区民宿”";

                // HouseDescDialog is configured through chained setters and shown with this
                // activity's fragment manager.
                HouseDescDialog.getInstance()
                        .setTitlte(title)
                        .setContent(content)
                        .show(getSupportFragmentManager());

            }
        });

        // The nickname view was already bound to storeName; it is looked up again here by the same
        // id.
        findViewById(R.id.text_view_nick).setOnClickListener(this);
        text_view_intro.setOnClickListener(this);
        text_view_welcome.setOnClickListener(this);

        setInfoImpl();
    }

    @Override
    public void setModelAndRefreshView(String key, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setModelAndRefreshView.(Ljava/lang/String;Ljava/lang/String;)V", this, key, value);
            return;
        }

        // key must equal a field name of StoreDetailInfo, which is why the click handler passes
        // "welcomeSpeech", "hotelName" and "storeBriefInfo".
        ReflectionUtils.setField(mStoreInfo, key, value);
        // The nickname view reads FeatureSwitch.storeName rather than the model, so a hotelName
        // edit must also be copied there or the view would keep the old name.
        if ("hotelName".equals(key)) {
            FeatureSwitch.storeName = value;
        }
        setInfoImpl();
        // The result is reset on every edit, so the caller receives the model with all edits made
        // before the activity closes.
        setResult(RESULT_OK, new Intent().putExtra("model", mStoreInfo));
    }

    /**
     * Copies the current values into the views and, only when an audit rejection reason exists,
     * shows it in the top banner.
     */
    private void setInfoImpl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInfoImpl.()V", this);
            return;
        }

        storeName.setText(FeatureSwitch.storeName);
        text_view_welcome.setText(mStoreInfo.welcomeSpeech);
        text_view_intro.setText(mStoreInfo.storeBriefInfo);

        if (StringUtils2.isNotEmpty(mStoreInfo.auditRejectReason)) {
            // The listener is added before the text is set, so it sees the layout pass that
            // follows, when line count and ellipsis are known.
            text_top_prompt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1833941465850092140L;

                @Override
                public void onGlobalLayout() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onGlobalLayout.()V", this);
                        return;
                    }

                    // getLayout is null until the view has been measured, so early callbacks do
                    // nothing.
                    Layout layout = text_top_prompt.getLayout();
                    if (null != layout) {
                        int lineCount = layout.getLineCount();
                        if (lineCount >= 3) { //可换行的文本
                            // Example: a reason laid out as three lines whose last line hides 12
                            // characters gives getEllipsisCount(2) = 12, so the arrow and click
                            // are added; a reason fitting in two lines gets neither.
                            int ellipsisCount = layout.getEllipsisCount(lineCount - 1); //计算最后一行
                            if (ellipsisCount > 0) {//有省略文本
                                // The orange arrow on the right tells the user that the truncated
                                // text can be tapped to read it in full.
                                text_top_prompt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.house_publish_arrow_right_orange_32px), null);

                                text_top_prompt.setOnClickListener(new View.OnClickListener() {
                                    public static transient volatile FlashChange $flashChange;
                                    public static final long serialVersionUID = -7377518281116240824L;

                                    @Override
                                    public void onClick(View v) {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                            return;
                                        }
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                                        // The dialog shows the full rejection reason that the
                                        // banner cut off.
                                        final String title = "审核未通过";
                                        HouseDescDialog.getInstance()
                                                .setTitlte(title)
                                                .setContent(mStoreInfo.auditRejectReason)
                                                .show(getSupportFragmentManager());
                                    }
                                });
                            }
                        }
                    }
                }
            });

            text_top_prompt.setText(mStoreInfo.auditRejectReason);
            text_top_prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // The three text fields are matched by view id and the back and icon views by reference;
        // each branch first logs a tracking click with its own index from 1 to 5.
        if (v.getId() == R.id.text_view_welcome) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 4, "欢迎语");
            StoreTextEditFragment.showString(this, mStoreInfo, "welcomeSpeech", "欢迎语",
                    "请填写您对客人的欢迎语", 20);
        } else if (v.getId() == R.id.text_view_nick) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 3, "昵称");
            // The pattern accepts any text holding at least one CJK ideograph or Latin letter:
            // "a12" passes, while "123" is rejected with the attached message.
            StoreTextEditFragment.showString(this, mStoreInfo, "hotelName", "昵称",
                    "请输入昵称", 2, 20).addPattern(".*[\\u4E00-\\u9FA5A-Za-z]+.*", "昵称必须包含英文字母或汉字");
        } else if (v.getId() == R.id.text_view_intro) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 5, "简介");
            // The key "storeBriefInfo" is handed to setModelAndRefreshView as a field name, and
            // the intro view shows mStoreInfo.storeBriefInfo.
            StoreTextEditFragment.showStringMultiLine(this, mStoreInfo, "storeBriefInfo", "介绍语",
                    "请填写您的店铺简介，让更多客人了解您", 1000);
        } else if (v == back) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 1, "返回");

            finish();
        } else if (v == iconContainer) {
            TrackingUtils.ActivityIndexTracking.trackActivityIndexClick(this, 2, "头像");

            // Opens the base class's camera and gallery picker; its result comes back through the
            // listener set in init.
            openCameraAndGalleryPopupWindow();
        }
    }

    /**
     * Sends only the icon URL; the nickname is saved elsewhere, yet onNetSuccess still copies the
     * displayed name into FeatureSwitch.
     */
    private void requestSaveStoreInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSaveStoreInfo.()V", this);
            return;
        }

        HashMap params = new HashMap<>();
        params.put("storeImageUrl", userIconUrl);
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<SaveStoreResponse>
        // type available at runtime for parsing the reply.
        Type type = new TypeToken<SimpleResponse<SaveStoreResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -951760630535206976L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(params);
        // Any exception thrown while showing the loading dialog is swallowed, so the request is
        // still sent.
        try {
            showPresenterLoadingDialog(null);
        } catch (Exception e) {
            //ignore
        }
        // The savestoreinfo tag comes back to onNetSuccess, which uses it to pick the handling
        // branch; this activity is passed as the callback.
        new RequestConfig.Builder().setParams(request).setResponseType(type).setTag(EnumStoreRequestType.savestoreinfo).setUrl(HostConfig2.getHost("PMS") + "/v1/savestoreinfo").create(this, this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }

        // The dialog is dismissed before the tag check, so it closes for every reply.
        dismissPresenterLoadingDialog();
        if (tag.equals(EnumStoreRequestType.savestoreinfo)) {
            SaveStoreResponse response = (SaveStoreResponse) result;
            // The displayed name, not a server value, becomes the shared store name.
            FeatureSwitch.storeName = storeName.getText().toString();
            // An empty imageUrl in the response keeps the previous shared icon URL.
            if (!TextUtils.isEmpty(response.imageUrl)) {
                FeatureSwitch.storeImageUrl = response.imageUrl;
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }

        dismissPresenterLoadingDialog();
        // A duplicate-nickname error puts the server message in the inline hint and leaves it
        // visible.
        if (error.errorCode == NICK_NAME_REPETITION) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(error.errorMessage);
        } else {
            // A blank server message is replaced with a generic network-error text so the toast is
            // never empty.
            if (TextUtils.isEmpty(error.errorMessage)) {
                error.errorMessage = "网络出错啦";
            }
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
            // Hiding the hint clears any duplicate-nickname message left from an earlier reply.
            tvHint.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the base onCreate directly, skipping this class's onCreate and its $flashChange check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

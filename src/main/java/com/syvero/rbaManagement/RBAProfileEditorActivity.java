/*
 * Shows and edits the current user's nickname and avatar, and displays the account phone. On
 * creation it fills the views from FeatureSwitch's cached nickname and head image, then requests
 * fresh profile data; a successful response overwrites both the views and those shared fields.
 * Tapping the avatar row opens the base class's camera/gallery picker, and once an image is
 * uploaded its URL is posted back to the server. Tapping the nickname row starts
 * SetNickNameActivity, and the returned name is shown on result. Both network requests use this
 * activity as their callback, and onNetSuccess tells them apart by tag.
 */
package com.syvero.rbaManagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.rbaManagement.model.EnumRBARequestType;
import com.syvero.rbaManagement.model.UserOfShopkeeperResponse;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.SuccessToast;

import feature.FeatureSwitch;
import api.ApiConstants;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RBAProfileEditorActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6035000873005583935L;
    /**
     * The request code for SetNickNameActivity; onActivityResult acts only on results that carry
     * it.
     */
    public static final int REQUEST_SET_NICKNAME = 3;
    /**
     * Set only in the upload callback and sent as userHeadImage by the save request. It stays
     * empty until an upload delivers a bitmap.
     */
    private String userIconUrl = "";

    private TJCommonHeader commonHeader;
    private RelativeLayout rlyAvatarContainer;
    private CircleImageView ivUserIcon;
    private RelativeLayout rlyNickNameContainer;
    private TextView tvNickName, tvAccount;

    /**
     * Starts this screen with a plain intent; nothing here reads extras from it.
     */
    public static void startMe(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startMe.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        Intent intent = new Intent(context, RBAProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_rba_profile_editor);
        initHeader();
        // init binds the views before the profile request is sent, so the views onNetSuccess
        // writes to already exist.
        init();

        requestUserOfShopkeeper();
    }

    private void initHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initHeader.()V", new Object[]{this});
            return;
        }
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setButtons(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6882181830117769927L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RBAProfileEditorActivity.this.finish();
            }
        }, 0, null, "个人信息");
    }

    private void init() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("init.()V", new Object[]{this});
            return;
        }
        rlyAvatarContainer = (RelativeLayout) findViewById(R.id.pms_center_rly_avatar_container);
        ivUserIcon = (CircleImageView) findViewById(R.id.pms_center_avatar);
        rlyNickNameContainer = (RelativeLayout) findViewById(R.id.pms_center_rly_nickname_container);
        tvNickName = (TextView) findViewById(R.id.pms_center_tv_nickname);
        tvAccount = (TextView) findViewById(R.id.pms_center_tv_account);

        rlyAvatarContainer.setOnClickListener(this);
        rlyNickNameContainer.setOnClickListener(this);
        // Limits the nickname's width to the screen width minus the dip2px(100) value, so a long
        // name cannot take the whole row.
        tvNickName.setMaxWidth(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(100.0F));
        // The cached nickname and head image are shown until requestUserOfShopkeeper returns newer
        // values.
        tvNickName.setText(FeatureSwitch.currentNickName);

        ImageEngine.loadInto(FeatureSwitch.currentHeadImage, ivUserIcon, R.drawable.pms_center_avatar);
        setIsSyvero(false);
        // 设置图片保存完成的回调监听器
        setIRefreshPersonIconListener(new BaseUploadPersonIconActivity.RefreshPersonIconListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2220692131164329077L;

            @Override
            public void onIconUploaded(Bitmap mbitmap, String imageId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", new Object[]{this, mbitmap, imageId});
                    return;
                }
                // A null bitmap leaves both the view and the server untouched. Otherwise the
                // bitmap is shown at once and the save request is sent. The URL is plain
                // concatenation: an UPLOAD host of H and an id of abc give H followed directly by
                // abc, with no separator added.
                if (mbitmap != null) {
                    ivUserIcon.setImageBitmap(mbitmap);
                    userIconUrl = HostConfig2.getHost("UPLOAD") + imageId;
                    requestSaveUserOfShopkeeper();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Compares by identity against the two rows that init registered; clicks from any other
        // view do nothing.
        if (v == rlyAvatarContainer) {
            openCameraAndGalleryPopupWindow();
        } else if (v == rlyNickNameContainer) {
            SetNickNameActivity.startMe(this, REQUEST_SET_NICKNAME);
        }
    }

    /**
     * 获取民宿管家用户信息
     */
    private void requestUserOfShopkeeper() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestUserOfShopkeeper.()V", new Object[]{this});
            return;
        }
        // The TypeToken keeps the generic response type, so onNetSuccess can cast the result
        // straight to UserOfShopkeeperResponse when the tag is getUserOfShopkeeper.
        Type getUserOfShopkeeperResponseType = new TypeToken<SimpleResponse<UserOfShopkeeperResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8357978979074619685L;
        }.getType();

        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(getUserOfShopkeeperResponseType)
                .setTag(EnumRBARequestType.getUserOfShopkeeper)
                .setUrl(ApiConstants.buildUrl("rba/shopKeeper", EnumRBARequestType.getUserOfShopkeeper.toString()))
                .create(this, this);
    }

    /**
     * 保存头像
     */
    private void requestSaveUserOfShopkeeper() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestSaveUserOfShopkeeper.()V", new Object[]{this});
            return;
        }
        HashMap<String, String> postParam = new HashMap<>();
        // The posted parameters contain only userHeadImage.
        postParam.put("userHeadImage", userIconUrl);

        // The raw SimpleResponse type is used because the success path for this tag reads nothing
        // from the response.
        Type updateUserOfShopkeeperResponseType = new TypeToken<SimpleResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6559335814110383116L;
        }.getType();

        ParamRequest paramRequest = RequestParams.getRequestParams(postParam);
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(updateUserOfShopkeeperResponseType)
                .setTag(EnumRBARequestType.updateUserOfShopkeeper)
                .setUrl(ApiConstants.buildUrl("rba/shopKeeper", EnumRBARequestType.updateUserOfShopkeeper.toString()))
                .create(this, this);
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, response, tag});
            return;
        }
        // The tag picks the branch. For the profile fetch, the shared FeatureSwitch nickname and
        // head image are overwritten before the views are set. For the save, only a centered
        // confirmation toast is shown.
        if (tag.equals(EnumRBARequestType.getUserOfShopkeeper)) {
            UserOfShopkeeperResponse userInfo = (UserOfShopkeeperResponse) response;
            FeatureSwitch.currentNickName = userInfo.userNickName;
            FeatureSwitch.currentHeadImage = userInfo.userHeadImage;
            tvNickName.setText(userInfo.userNickName);
            // Image loading is skipped once the activity is finishing, while the text views are
            // still set.
            if (!isFinishing())
                ImageEngine.loadInto(userInfo.userHeadImage, ivUserIcon, R.drawable.pms_center_avatar);
            tvAccount.setText(userInfo.userPhone);

        } else if (tag.equals(EnumRBARequestType.updateUserOfShopkeeper)) {
            SuccessToast.makeText(this, "保存成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
        }
    }

    @Override
    public void onNetError(TJError tjError, Object tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, tjError, tag});
            return;
        }
        // A blank server message is replaced with a generic network-error text before the long
        // toast. The replacement is written into the passed error object itself.
        if (TextUtils.isEmpty(tjError.errorMessage)) {
            tjError.errorMessage = "网络出错啦";
        }
        ToastMaker.makeText((Context) this, (CharSequence) tjError.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful nickname result that has data updates the view, and the name is read
        // from its "data" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SET_NICKNAME) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String nickName = bundle.getString("data");
                tvNickName.setText(nickName);
            }
        }
    }

    /**
     * Both super$ methods call the base-class versions directly, skipping these overrides and
     * their $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows a profile screen with an avatar header (nickname and account), entries for the profile
 * editor, business info and settings, and a panel that switches the app back to guest mode. Each
 * resume, and each pull on the zoom header that ends with a state above 500, fetches the profile
 * and the app config. Both requests report to this fragment's onNetSuccess and onNetError, which
 * tell them apart by tag. Profile results are written into shared static and singleton state
 * (FeatureSwitch, AppInsntance, StoreCache, AppConfig) before the views change, while
 * MessageCounter updates drive the unread badge on the switch panel.
 */
package com.syvero.rbaManagement;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.BaseFragment;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.rbaManagement.model.EnumRBARequestType;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.PullZoomView;

import tracking.TrackingUtils.FragmentEventTracking;
import api.ApiConstants;
import feature.FeatureSwitch;
import app.state.MessageCounter;
import app.state.StoreCache;

import java.lang.reflect.Type;

public class RBAProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, MessageCounter.OnMessageCountChangeListener {


    private View mView;
    /**
     * Set in onAttach and used as the Context for both network requests and for error toasts.
     */
    private Activity mContext;
    private PullZoomView pullZoomView;
    private RelativeLayout rlyHeader;
    private CircleImageView ivAvatar;
    private TextView tvNickname, tvAccount;
    private ImageView ivArrowRight;
    private RelativeLayout rlyBusinessInfo;
    private RelativeLayout rlySetting;
    private View gotoTenantModelPanel;
    private TextView gotoTenantModel;
    private TextView mMsgCount;
    /**
     * True from the first onPullZooming callback until onPullZoomEnd, so the end handler acts only
     * after an actual zoom sequence.
     */
    private boolean isPullDown = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public static RBAProfileFragment newInstance(Bundle args) {
        RBAProfileFragment fragment = new RBAProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.pms_center_fragment_rba_profile, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Registration pairs with removal in onDestroy; the badge stays hidden until the first
        // count change, because refreshSwitchButton is called only from onMessageCountChange.
        MessageCounter.getInstance().addListener(this);
    }

    private void initView() {
        pullZoomView = (PullZoomView) mView.findViewById(R.id.pms_center_rba_pzv);
        rlyHeader = (RelativeLayout) mView.findViewById(R.id.pms_center_rly_header);
        ivAvatar = (CircleImageView) mView.findViewById(R.id.pms_center_rba_icon);
        tvNickname = (TextView) mView.findViewById(R.id.pms_center_nickname);
        tvAccount = (TextView) mView.findViewById(R.id.pms_center_account);
        ivArrowRight = (ImageView) mView.findViewById(R.id.pms_center_arrow);
        rlyBusinessInfo = (RelativeLayout) mView.findViewById(R.id.pms_center_rly_business_info);
        rlySetting = (RelativeLayout) mView.findViewById(R.id.pms_center_rly_setting);
        gotoTenantModelPanel = mView.findViewById(R.id.pms_center_goto_tenant_model_panel);
        gotoTenantModel = (TextView) mView.findViewById(R.id.pms_center_goto_tenant_model);
        mMsgCount = (TextView) mView.findViewById(R.id.pms_center_messageCount);
        // Pushes the switch panel down by the screen height minus dpToPx(460); e.g. if
        // getScreenHeight returns 1920 and dpToPx(460.0F) returns 1380, the top margin is 540. The
        // cast requires the panel's layout params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) gotoTenantModelPanel.getLayoutParams();
        marginLayoutParams.setMargins(0, ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(460.0F), 0, 0);
        gotoTenantModelPanel.setLayoutParams(marginLayoutParams);
        mMsgCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        mMsgCount.setPadding(ScreenUtils.dpToPx(2.7f), 0, ScreenUtils.dpToPx(2.7f), 0);
        mMsgCount.setBackgroundColor(0xffff6666);
        mMsgCount.setVisibility(View.GONE);
        // Shows the cached avatar at once and records it as lastAvatarUrl, so refreshView reloads
        // the image only when the server returns a different non-empty URL.
        ImageEngine.loadInto(FeatureSwitch.userImage, ivAvatar, R.drawable.pms_center_avatar);
        FeatureSwitch.lastAvatarUrl = FeatureSwitch.userImage;
        pullZoomView.setIsParallax(false);
        pullZoomView.setIsZoomEnable(true);
        pullZoomView.setZoomTime(500);
        pullZoomView.setIsZoomBottomMarginAutoAdjust(false);
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZooming(int state, int scrollY) {
                if (!isPullDown) {
                    isPullDown = true;
                }
            }

            @Override
            public void onPullZoomEnd(int state) {
                if (isPullDown) {
                    isPullDown = false;
                    // a long enough pull refreshes the profile
                    if (state > 500) {
                        requestRbaMeInfo();
                    }
                }
            }
        });
        rlyHeader.setOnClickListener(this);
        rlyBusinessInfo.setOnClickListener(this);
        rlySetting.setOnClickListener(this);
        gotoTenantModelPanel.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the editor or settings screens
        // re-reads the profile.
        requestRbaMeInfo();
        requestConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCounter.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        // Hands the click to TASMDispatcher before the fragment's own routing runs.
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity against the fields bound in initView; a click from any
        // other view does nothing here.
        if (view == rlyHeader) {
            RBAProfileEditorActivity.startMe(getContext());
        } else if (view == rlyBusinessInfo) {
            BusinessInfoActivity.startMe(getContext());
        } else if (view == rlySetting) {
            FragmentEventTracking.trackSettingsClick(this);
            // Builds a router URI for the profileSetting path with isLandlord set to true and lets
            // UrlRouter open it.
            RouterModel routerModel = new RouterModel.RouterModelBuilder().setPath("profileSetting").addParam("isLandlord", "true").build();
            UrlRouter.routeUri(getContext(), Uri.parse(routerModel.toString()));
        } else if (view == gotoTenantModelPanel) {
            goCProfile();
        }
    }

    private void goCProfile() {
        // switch back to guest mode and open the main screen
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        // Index 2 is passed to the main route. getActivity() is dereferenced directly, so this
        // must only run while the fragment is attached.
        RouterModel routerModel =
                new RouterModel.RouterModelBuilder().setPath("main").addParam("index", "2").build();
        UrlRouter.routeUri(getContext(), Uri.parse(routerModel.toString()));
        getActivity().overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        getActivity().finish();
    }

    private void requestRbaMeInfo() {
        // The anonymous TypeToken subclass captures SimpleResponse<StoreHomeInfo> as a full
        // generic Type for the request's response type, which is why onNetSuccess can cast msg to
        // StoreHomeInfo.
        Type requestReturnType = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            private static final long serialVersionUID = 8203780509110599641L;
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> configBuilder = new RequestConfig.Builder<Object>();
        // Only this request carries the role header from AppInsntance; requestConfig sends none.
        configBuilder.addHeader("role", AppInsntance.getInstance().getRole());
        // The tag set here is what onNetSuccess compares against to route the result.
        configBuilder.setParams(param).setResponseType(requestReturnType).setTag(EnumRBARequestType.getRbaMeInfo)
                .setUrl(ApiConstants.buildUrl(EnumRBARequestType.getRbaMeInfo.toString())).create(mContext, this);
    }

    private void requestConfig() {
        Type requestReturnType = new TypeToken<SimpleResponse<ConfigContent>>() {
            private static final long serialVersionUID = 5185048199606649883L;
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> configBuilder = new RequestConfig.Builder<Object>();
        configBuilder.setParams(param).setResponseType(requestReturnType).setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getconfig").create(mContext, this);
    }

    @Override
    public void onNetSuccess(Object msg, Object tag) {
        // Both requests share this callback, and the tag each was created with selects the branch.
        // A result for any other tag is ignored, and a null payload is skipped so the saved values
        // are kept.
        if (tag.equals(EnumRBARequestType.getRbaMeInfo)) {
            StoreHomeInfo homeInfo = (StoreHomeInfo) msg;
            if (homeInfo != null) {
                AppConfig.saveHomeInfo(homeInfo);
                refreshView(homeInfo);
            }
        } else if (tag.equals(EnumStoreRequestType.getconfig)) {
            ConfigContent config = (ConfigContent) msg;
            if (config != null) {
                AppConfig.saveConfig(config);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // An empty server message is replaced by a fixed fallback text so the toast is never
        // blank; the same toast is shown for a failure of either request.
        if (TextUtils.isEmpty(error.errorMessage)) {
            error.errorMessage = "网络出错啦";
        }
        ToastMaker.makeText((Context) mContext, (CharSequence) error.errorMessage, 1).show();
    }

    @Override
    public void onMessageCountChange(int position, int act, int regist, int store) {
        // The four counts passed in are not used; the badge reads its number from
        // MessageCounter.getBaseWithOrders instead.
        refreshSwitchButton();
    }

    private void refreshView(StoreHomeInfo info) {
        // Shared state is updated before any view, so code reading FeatureSwitch, AppInsntance or
        // StoreCache sees the new profile even where the avatar is not reloaded.
        FeatureSwitch.isInternational = info.isInternational;
        AppInsntance.getInstance().setPermissionSet(info.permissionSet);
        AppInsntance.getInstance().setEnableAli170(info.enableAli170);
        FeatureSwitch.userNickname = info.userNickname;
        FeatureSwitch.userImage = info.userImage;
        // The numeric id is stored as its decimal string, and the third argument is always empty
        // here.
        StoreCache.saveStore(String.valueOf(info.id), info.storeGuid, "", info.groupGuid);
        // Reloads the avatar only when the URL is non-empty and differs from lastAvatarUrl; e.g. a
        // repeat response with the same URL leaves the image untouched. The activity check skips
        // loading into a finishing host.
        if (!TextUtils.isEmpty(info.userImage) && !info.userImage.equals(FeatureSwitch.lastAvatarUrl)) {
            FeatureSwitch.lastAvatarUrl = info.userImage;
            if (getActivity() != null && !getActivity().isFinishing()) {
                ImageEngine.loadInto(info.userImage, ivAvatar, R.drawable.pms_center_avatar);
            }
        }
        // An empty URL resets the avatar to the placeholder, while an empty nickname or phone
        // leaves the previous text in place.
        if (TextUtils.isEmpty(info.userImage)) {
            ivAvatar.setImageResource(R.drawable.pms_center_avatar);
        }
        if (!TextUtils.isEmpty(info.userNickname)) {
            tvNickname.setText(info.userNickname);
        }
        if (!TextUtils.isEmpty(info.userPhone)) {
            // The phone number is shown after a fixed prefix label.
            tvAccount.setText("账号 " + info.userPhone);
        }
    }

    private void refreshSwitchButton() {
        int message = MessageCounter.getInstance().getBaseWithOrders();
        // The label is reset on each count change. The badge shows only positive counts: e.g. 3
        // shows "3", while 0 or a negative count hides it.
        gotoTenantModel.setText("切换为房客");
        if (message > 0) {
            mMsgCount.setVisibility(View.VISIBLE);
            mMsgCount.setText(String.valueOf(message));
        } else {
            mMsgCount.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the signed-in user's profile screen. It first paints a cached copy of the user's data,
 * then refreshes it from the network on each resume, and sends taps on its rows to other screens
 * or URLs. onCreate loads the cached UserInfo into the userInfo field, finds the views, paints
 * them through showUserInfo and makes this activity the one click listener for all of them.
 * onResume calls requestUserInfo, and its reply returns through the NetCallback methods
 * onNetSuccess or onNetError. A successful user-info reply replaces userInfo, repaints the screen,
 * writes the object back to FavoriteConfig and copies permission fields into AppInsntance. Each
 * method except the super$ forwarders first checks the static $flashChange field; when it is set,
 * the method hands the call to that object and returns without running its own body.
 */
package com.syvero.hotel.business.merchant;

import com.syvero.hotel.SyveRoService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.CheckInManListActivity;
import com.syvero.hotel.business.profile.DeliveryAddressActivity;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.business.profile.model.response.UpdateAvatorResponse;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGender;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.PullZoomView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.CityManager;
import unnamed.CollectionUtils2;
import unnamed.ImageLoader;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.router.UrlRouter;

/**
 * 个人信息
 */
@NBSInstrumented
public class PersonInfoActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback {

    /**
     * When non-null, each method of this class except the super$ ones passes its name, receiver
     * and arguments to this object and returns at once, so nothing else in the method runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2232951930950767077L;
    private RelativeLayout headerLayout;
    private TextView residentCountText;
    private CircleImageView avatarImage;
    private TextView detailText;
    private RelativeLayout deliveryAddressLayout, customerServiceLayout;
    private RelativeLayout jdCreditLayout, diamondLayout;
    private ImageView genderIcon;
    private FrameLayout ratingFrame;
    private ImageView closeButton;
    private TextView nameText;
    private TextView levelText;
    private ImageView backButton;
    private TextView editHintText;
    private TextView profileEditText;
    private LinearLayout editLayout;
    private TextView zhimaCreditText;
    private TextView jdCreditText, creditTipText;
    private TextView diamondOutdateText;
    private RelativeLayout checkInManLayout, zhimaCreditLayout;
    private PullZoomView pullZoomView;
    private TextView countText;
    private ImageView headerBackground;
    /**
     * The profile currently shown. It starts as the cached copy read in onCreate and is replaced
     * by each successful user-info reply. It may be null when no cache exists, and showUserInfo
     * handles that case with placeholder texts.
     */
    private UserInfo userInfo;
    /**
     * Tag sent with RequestUserInfo and compared in onNetSuccess and onNetError, to tell user-info
     * replies apart from the SaveAvatar reply. It is static and not final, so any change affects
     * every instance.
     */
    private static int userInfoRequestCode = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // The order matters. The cache must be loaded before initViews, because initViews ends by
        // painting userInfo. bindListeners must come after initViews, because it calls
        // setOnClickListener on fields that initViews assigns; before that they are null and would
        // throw NullPointerException.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_layout);
        loadUserInfoCache();
        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs on every resume, not only the first one, so coming back from the edit screen opened
        // by openPersonInfoEdit refetches and repaints the profile. The result arrives later in
        // onNetSuccess or onNetError.
        requestUserInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadUserInfoCache() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        // The cast expects a UserInfo under UserInfoCache, which is what onNetSuccess stores
        // there. The value is null when nothing has been cached yet.
        userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        customerServiceLayout = (RelativeLayout) findViewById(R.id.customer_service_layout);
        zhimaCreditLayout = (RelativeLayout) findViewById(R.id.zhima_credit_layout);
        jdCreditLayout = (RelativeLayout) findViewById(R.id.jd_credit_layout);
        diamondLayout = (RelativeLayout) findViewById(R.id.diamond_layout);
        checkInManLayout = (RelativeLayout) findViewById(R.id.check_inman_layout);
        deliveryAddressLayout = (RelativeLayout) findViewById(R.id.delivery_address_layout);
        levelText = (TextView) findViewById(R.id.level_text);
        zhimaCreditText = (TextView) findViewById(R.id.zhima_credit_text);
        jdCreditText = (TextView) findViewById(R.id.jd_credit_text);
        creditTipText = (TextView) findViewById(R.id.credit_tip_text);
        diamondOutdateText = (TextView) findViewById(R.id.diamond_outdate_text);
        residentCountText = (TextView) findViewById(R.id.resident_count_text);
        countText = (TextView) findViewById(R.id.ten_percemt_count);
        editHintText = (TextView) findViewById(R.id.edit_hint_text);
        profileEditText = (TextView) findViewById(R.id.profile_edit_text);
        detailText = (TextView) findViewById(R.id.text_person_info_detail);
        nameText = (TextView) findViewById(R.id.text_person_info_name);
        genderIcon = (ImageView) findViewById(R.id.img_person_info_gender);
        ratingFrame = (FrameLayout) findViewById(R.id.frame_rating);
        closeButton = (ImageView) findViewById(R.id.button_close_frame_rating);
        backButton = (ImageView) findViewById(R.id.btn_head_item_person_info_back);
        avatarImage = (CircleImageView) findViewById(R.id.img_person_info_avatar);
        editLayout = (LinearLayout) findViewById(R.id.layout_person_info_shift_user_edit);


        headerLayout = (RelativeLayout) findViewById(R.id.header_details_layout);
        pullZoomView = (PullZoomView) findViewById(R.id.pull_zoom_view);
        headerBackground = (ImageView) findViewById(R.id.pull_view_item_background);
        // The header zooms when pulled, with parallax turned off; 500 is passed as the zoom time.
        pullZoomView.setIsParallax(false);
        pullZoomView.setIsZoomEnable(true);
        pullZoomView.setZoomTime(500);
        // Paints the cached data at once so the screen is filled while the network request is
        // still running. showUserInfo accepts null here.
        showUserInfo(userInfo);
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        // Every clickable view routes to this activity's onClick, which tells them apart by
        // reference comparison against these same fields.
        customerServiceLayout.setOnClickListener(this);
        zhimaCreditLayout.setOnClickListener(this);
        jdCreditLayout.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
        checkInManLayout.setOnClickListener(this);
        deliveryAddressLayout.setOnClickListener(this);
        editHintText.setOnClickListener(this);
        profileEditText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        editLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        // The base class runs the avatar pick and upload flow and reports back here. The listener
        // shows the new bitmap, then sends the URL with SaveAvatar using this activity as
        // callback; onNetSuccess handles a reply whose request equals EnumRequestType.SaveAvatar.
        setIRefreshPersonIconListener(new RefreshPersonIconListener() {
            // The anonymous listener has its own dispatch field, checked the same way as the
            // activity's.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4028194709328086730L;

            @Override
            public void onIconUploaded(Bitmap bitmap, String url) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", this, bitmap, url);
                    return;
                }
                // A null bitmap leaves the current picture in place, but the URL is still saved.
                if (bitmap != null)
                    avatarImage.setImageBitmap(bitmap);
                DALManager.SaveAvatar(PersonInfoActivity.this, PersonInfoActivity.this, url);
            }

        });

    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The NBS enter and exit calls bracket the whole branch chain, so every click path,
        // including ones that match no view, reaches onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The URL branches read FavoriteConfig.getUserInfo() rather than the userInfo field. They
        // do nothing when that object is null or the relevant URL is empty.
        if (v == customerServiceLayout) {
            ClickTracker.instance.track(this, "", "");
            if (FavoriteConfig.getUserInfo() != null && !TextUtils.isEmpty(FavoriteConfig.getUserInfo().customerUrl))
                openUrlIfValid(FavoriteConfig.getUserInfo().customerUrl, getResources().getString(R.string.txt_person_custom_service));
        } else if (v == zhimaCreditLayout) {
            ClickTracker.instance.track(this, "", "");
            // The check for a non-empty zmxyUrl here is what openZhimaCredit relies on before it
            // builds a StringBuffer from that URL.
            if (FavoriteConfig.getUserInfo() != null && !TextUtils.isEmpty(FavoriteConfig.getUserInfo().zmxyUrl))
                openZhimaCredit();
        } else if (v == jdCreditLayout) {
            ClickTracker.instance.track(this, "", "");
            if (FavoriteConfig.getUserInfo() != null && !TextUtils.isEmpty(FavoriteConfig.getUserInfo().jdCreditUrl))
                UrlRouter.from(getContext()).open(FavoriteConfig.getUserInfo().jdCreditUrl);
        } else if (v == diamondLayout) {
            ClickTracker.instance.track(this, "", "");
            if (FavoriteConfig.getUserInfo() != null && !TextUtils.isEmpty(FavoriteConfig.getUserInfo().diamondUrl))
                openUrl(FavoriteConfig.getUserInfo().diamondUrl, getResources().getString(R.string.txt_person_diamond));
        } else if (v == checkInManLayout) {
            ClickTracker.instance.track(this, "", "");
            openCheckInManList();
        } else if (v == deliveryAddressLayout) {
            ClickTracker.instance.track(this, "", "");
            openDeliveryAddress();
        } else if (v == editHintText) {
            openPersonInfoEdit();
        } else if (v == profileEditText) {
            ClickTracker.instance.track(this, "", "");
            openPersonInfoEdit();
        } else if (v == editLayout) {
            openPersonInfoEdit();
        } else if (v == closeButton) {
            ClickTracker.instance.track(this, "", "");
            // Hides the rating frame only until the next repaint; showUserInfo makes it visible
            // again whenever profile progress is between 0 and 100.
            ratingFrame.setVisibility(View.GONE);
        } else if (v == backButton) {
            ClickTracker.instance.track(this, "", "");
            finish();
        } else if (v == avatarImage) {
            // Opens the base class's camera and gallery chooser; the upload result returns through
            // the listener set in bindListeners.
            openCameraAndGalleryPopupWindow();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onNetSuccess(Object data, Object request) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, request);
            return;
        }
        // The instanceof test comes before the unboxing cast, so an enum request tag such as
        // SaveAvatar falls through to the next branch instead of throwing ClassCastException.
        if (request instanceof Integer && userInfoRequestCode == (Integer) request) {
            GetUserInfoResponse.UserInfoContent resultData = (GetUserInfoResponse.UserInfoContent) data;
            // A reply that arrives after logout is dropped, so it cannot refill the cache or
            // AppInsntance for a signed-out user.
            if (SyveRoApplication.getInstance().isLogin()) {
                this.userInfo = resultData.userInfo;
                showUserInfo(resultData.userInfo);
                //缓存数据
                FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
                FavoriteConfig.put(EnumConfigType.UserSummary, userInfo);
                //缓存权限
                AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
                AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
                AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                // After each refresh, two background tasks are started to fetch the user and order
                // summaries.
                SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
                SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            }
        } else if (EnumRequestType.SaveAvatar.equals(request)) {
            // The success toast is shown before the reply is checked. The cached picture is
            // updated only when avatarUrl is non-empty and a userInfo exists, so the next onCreate
            // shows the new avatar.
            ToastMaker.makeText(this, "上传图片成功", Toast.LENGTH_SHORT).show();
            UpdateAvatorResponse.AvatorContent resultData = (UpdateAvatorResponse.AvatorContent) data;
            if (StringUtils.isNotEmpty(resultData.avatarUrl) && userInfo != null) {
                this.userInfo.setPicture(resultData.avatarUrl);
                FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
            }
        }

    }

    @Override
    public void onNetError(TJError error, Object request) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, request);
            return;
        }
        // Only a user-info reply whose error code matches either LoginExpired value clears the
        // signed-in user. The cast to user selects that setUser overload. Other failures leave the
        // login state as it is.
        if (request instanceof Integer && userInfoRequestCode == (Integer) request && error != null &&
                (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() ||
                        error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
            SyveRoApplication.getInstance().setUser((user) null);
        }
        // Toast choice: with no network a fixed message is shown, otherwise the server's
        // errorMessage. With a network but a null error, nothing is shown. A login-expired error
        // still gets its toast after the user is cleared.
        if (!NetworkUtils.isNetworkAvailable(SyveRoApplication.getInstance())) {
            ToastMaker.makeText(this, getString(R.string.err_msg_no_network), Toast.LENGTH_SHORT).show();
        } else if (error != null) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
        }

    }

    private void showUserInfo(UserInfo userInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/UserInfo;)V", this, userInfo);
            return;
        }
        // Each block from here to residentCount tolerates a null userInfo and falls back to a
        // default text, so these fields are always rewritten, even on the cached first paint.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCustomerLevelTitle()))
            levelText.setText(userInfo.getCustomerLevelTitle());
        else
            levelText.setText(getResources().getString(R.string.txt_person_no_start));

        // Any positive zmCredit counts as opened. For jdCredit, !(x <= 0.0) is true for positive
        // values, so 0.5 shows as opened and 0.0 as not started.
        if (userInfo != null && userInfo.zmCredit > 0)
            zhimaCreditText.setText(getResources().getString(R.string.txt_person_opened));
        else
            zhimaCreditText.setText(getResources().getString(R.string.txt_person_no_start2));

        if (userInfo != null && !(userInfo.jdCredit <= 0.0))
            jdCreditText.setText(getResources().getString(R.string.txt_person_opened));
        else
            jdCreditText.setText(getResources().getString(R.string.txt_person_no_start2));

        if (userInfo != null && !TextUtils.isEmpty(userInfo.creditTip)) {
            creditTipText.setText(userInfo.creditTip);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // creditTipColor must hold a valid color such as #RRGGBB whenever creditTip is
            // non-empty.
            creditTipText.setTextColor(Color.parseColor(userInfo.creditTipColor));
        } else {
            creditTipText.setText("通过信用认证 可享信用免押金");
            creditTipText.setTextColor(Color.parseColor(""));
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.diamondOutdate))
            diamondOutdateText.setText(userInfo.diamondOutdate);
        else
            diamondOutdateText.setText(getResources().getString(R.string.txt_person_no_open));

        // A count of zero or less clears the text instead of showing 0.
        if (userInfo != null && userInfo.residentCount > 0)
            residentCountText.setText(String.valueOf(userInfo.residentCount));
        else
            residentCountText.setText("");

        // With no profile, only the edit hint is shown. Name, detail, gender icon and avatar keep
        // whatever they showed before, because the method returns before reaching them.
        if (userInfo == null) {
            editHintText.setVisibility(View.VISIBLE);
            profileEditText.setVisibility(View.GONE);
            ratingFrame.setVisibility(View.GONE);
            return;
        }

        profileEditText.setVisibility(View.VISIBLE);

        // Name priority is nickname, then real name, then user name, then mobile. If all four are
        // empty, nameText is left unchanged.
        if (StringUtils.isNotEmpty(userInfo.getNickName())) {
            nameText.setText(userInfo.getNickName());
        } else if (StringUtils.isNotEmpty(userInfo.getRealName())) {
            nameText.setText(userInfo.getRealName());
        } else if (StringUtils.isNotEmpty(userInfo.getUserName())) {
            nameText.setText(userInfo.getUserName());
        } else if (StringUtils.isNotEmpty(userInfo.getMobile())) {
            String phoneText = userInfo.getMobile();
            // Numbers of seven or more characters go through the masking replace; shorter ones are
            // shown unchanged.
            if (phoneText.length() >= 7) {
                // 隐藏手机号中间几位
                nameText.setText(phoneText.replaceAll("", "$1****$2"));
            } else {
                nameText.setText(phoneText);
            }
        }
        detailText.setText(buildDetailText(userInfo));
        int gender = userInfo.getGender();
        // NONE clears the icon, MALE shows the man drawable, and any other value, including
        // unknown codes, shows the woman drawable.
        if (gender == EnumGender.NONE.getValue()) {
            genderIcon.setImageDrawable(null);
        } else if (gender == EnumGender.MALE.getValue()) {
            genderIcon.setImageResource(R.drawable.btn_man);
        } else {
            genderIcon.setImageResource(R.drawable.btn_woman);
        }

        // Progress picks one of three layouts. At 0, the edit hint shows and the rating frame
        // hides. At 100, both hide and the finished text is set. Any other value shows the rating
        // frame with the reward hint.
        int progress = app.toast2.CityManager.getProfileProgress(userInfo);

        if (progress == 0) {
            editHintText.setVisibility(View.VISIBLE);
            ratingFrame.setVisibility(View.GONE);
            profileEditText.setText(getResources().getString(R.string.txt_person_complete));
        } else if (100 == progress) {
            editHintText.setVisibility(View.GONE);
            ratingFrame.setVisibility(View.GONE);
            profileEditText.setText(getResources().getString(R.string.txt_person_complete2));
        } else {
            editHintText.setVisibility(View.GONE);
            ratingFrame.setVisibility(View.VISIBLE);
            String tenPer = getResources().getString(R.string.txt_person_profile_reward_hint);
            // The progress is computed again from this.userInfo rather than the parameter. Each
            // call in this class passes that same field object, so both values agree; for example,
            // 40 fills the format placeholder with "40".
            countText.setText(String.format(tenPer, "" + app.toast2.CityManager.getProfileProgress(this.userInfo)));

            profileEditText.setText(getResources().getString(R.string.txt_person_complete));
        }
        // The default avatar stays in place until the picture URL loads.
        ImageLoader.load(userInfo.getPicture()).placeholder(R.drawable.avatar_default).into(avatarImage);
    }

    private String buildDetailText(UserInfo userInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Lcom/syvero/hotel/model/UserInfo;)Ljava/lang/String;", this,
                    userInfo);
        }
        // Items in the first group are personal facts in a fixed order: city, gender label,
        // birthday, education, industry. The second group holds only hobbies. joinTexts joins the
        // two groups with different separators.
        List<String> group1Array = new ArrayList<String>();
        List<String> group2Array = new ArrayList<String>();

        // getCityName returns an empty string for unknown ids, so the city is simply left out.
        String location = getCityName(userInfo.currentCityId);
        if (StringUtils.isNotEmpty(location)) {
            group1Array.add(location);
        }

        int gender = userInfo.getGender();
        if (EnumGender.NONE.getValue() != gender) {
            if (gender == EnumGender.MALE.getValue()) {
                group1Array.add("");
            } else {
                group1Array.add("");
            }
        }

        // Any failure while reading the birthday, such as a null value (parse throws
        // NullPointerException) or a text not in yyyy-MM-dd form, is caught, and only the birthday
        // item is dropped.
        try {
            String birthday = userInfo.getBirthday();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            date = format.parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1. For example, "1990-03-15" gives year
            // 1990, month 3 and day 15 before formatting.
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            group1Array.add(app.toast2.CityManager.formatYear(year) + app.toast2.CityManager.formatMonthDay(month, day));
        } catch (Exception e) {
            // 生日缺失或格式不对时不显示
        }

        String education = userInfo.education;
        if (StringUtils.isNotEmpty(education)) {
            group1Array.add(education);
        }

        String industry = userInfo.industry;
        if (StringUtils.isNotEmpty(industry)) {
            group1Array.add(industry);
        }

        // The hobby list is added whole, in its own order; a null or empty list adds nothing.
        List<String> hobby = userInfo.hobby;
        if (CollectionUtils2.isNotEmpty(hobby)) {
            group2Array.addAll(hobby);
        }

        return joinTexts(group1Array, group2Array);
    }

    /**
     * Each group's items are separated by one literal, with none after the last item. Between the
     * groups, a second literal is always appended, even if one group is empty. For example, [A, B]
     * and [C] become A, item separator, B, group separator, C.
     */
    private String joinTexts(List<String> group1, List<String> group2) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/util/List;Ljava/util/List;)Ljava/lang/String;", this,
                    group1, group2);
        }
        StringBuffer stringBuffer = new StringBuffer();

        int count = group1.size();
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                stringBuffer.append(group1.get(i));
            } else {
                stringBuffer.append(group1.get(i));
                stringBuffer.append("");
            }
        }
        stringBuffer.append("");

        count = group2.size();
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                stringBuffer.append(group2.get(i));
            } else {
                stringBuffer.append(group2.get(i));
                stringBuffer.append("");
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Looks the id up with findCity(cityId, false) first and retries with true only when that
     * returns null. If neither call finds a city, it returns an empty string.
     */
    private String getCityName(int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The id is boxed because the dispatch call takes only objects.
            return (String) change._access$dispatch("a.(I)Ljava/lang/String;", this, new Integer(cityId));
        }
        CityManager cityManager = CityManager.getInstance(SyveRoApplication.getInstance());
        CityModel city = cityManager.findCity(cityId, false);
        if (city == null) {
            city = cityManager.findCity(cityId, true);
        }
        if (city != null) {
            return city.getName();
        }
        return "";
    }

    private void requestUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        // This activity is passed twice: once as the context and once as the callback. The request
        // code is the tag that onNetSuccess and onNetError compare against.
        DALManager.RequestUserInfo(this, this, userInfoRequestCode);
    }

    private void openDeliveryAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        Intent i = new Intent(this, DeliveryAddressActivity.class);
        // The address screen receives its title through the extra_title key.
        i.putExtra("extra_title", getString(R.string.txt_delivery_address));
        startActivity(i);
    }

    private void openCheckInManList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }

        Intent i = new Intent(this, CheckInManListActivity.class);
        // Sets the boolean extra extra_check_in_man_info_can_delete to true for the list screen.
        i.putExtra("extra_check_in_man_info_can_delete", true);
        startActivity(i);
    }

    private void openPersonInfoEdit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        Intent i = new Intent(this, PersonInfoEditActivity.class);
        startActivity(i);
    }

    /**
     * 打开URL地址，传递title
     *
     * @param url   地址
     * @param title title
     */
    private void openUrl(String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, url, title);
            return;
        }
        // Opens nothing when FavoriteConfig has no user info; the url itself is not checked here.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing copy of the target in
        // the task.
        if (FavoriteConfig.getUserInfo() != null) {
            UrlRouter.from(mContext)
                    .setType(2)
                    .setTitle(title)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .open(url);
        }
    }

    /**
     * 为空判断的openUrl
     */
    private void openUrlIfValid(String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", this, url, title);
            return;
        }
        // Same router setup as openUrl, but the guard is a non-empty url instead of a stored user.
        if (StringUtils.isNotEmpty(url)) {
            UrlRouter.from(mContext)
                    .setType(2)
                    .setTitle(title)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .open(url);
        }
    }

    /**
     * 打开芝麻信用h5页面
     */
    private void openZhimaCredit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        // onClick calls this only after confirming that getUserInfo() is non-null and zmxyUrl is
        // non-empty. The StringBuffer constructor needs both. The page then opens only if
        // AppInsntance also holds a zmxyUrl, which onNetSuccess sets.
        UserInfo userInfo = FavoriteConfig.getUserInfo();
        StringBuffer url = new StringBuffer(userInfo.zmxyUrl);
        if (!TextUtils.isEmpty(AppInsntance.getInstance().getZmxyUrl())) {
            UrlRouter.from(this).setTitle("").open(url.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed for the dispatch call, and the result is cast back to Boolean and
            // unboxed.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // The key press is recorded, then the superclass result is returned unchanged, so back-key
        // behaviour stays that of the base activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The restart begin and end calls bracket super.onRestart so the instrumentation can time
        // it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported before super.onStart, and onStop likewise reports the stop before
        // calling super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * These super$ forwarders call the superclass method directly, without the $flashChange check,
     * so base-class behaviour can be reached even while the overrides are redirected.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}

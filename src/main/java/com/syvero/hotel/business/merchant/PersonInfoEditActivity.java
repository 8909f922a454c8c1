/*
 * Shows the signed-in user's profile in an editable form (avatar, nickname, gender, birthday,
 * hometown, current city, education, industry, hobbies and a real-name row) and saves it. onCreate
 * paints the form from the cached UserInfo, then asks the server for a fresh copy, and
 * onNetSuccess repaints from that copy. Each picker writes an m-prefixed field, and
 * refrshPersonInfoItem draws the matching row. Any edit sets isEditing, which turns on the save
 * text and makes leaving ask first. Every method passes the call to the static $flashChange when
 * it is set and skips its own body.
 */
package com.syvero.hotel.business.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.KeyboardUtils;
import unnamed.EventBusHelper;
import app.util.ListUtils;
import unnamed.LogUtils;
import app.util.StringUtils2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.certification.CertificationViewActivity;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoRequestParams;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.merchant.dialog.FavouriteDialog;
import com.syvero.hotel.business.merchant.dialog.ListDialog;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.widget.GridViewEx;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGender;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;
import com.syvero.publishhouse.basedata.PMSRegion;
import com.syvero.publishhouse.basedata.RegionManager;
import com.syvero.tav.R;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.SuccessToast;
import com.syvero.publishhouse.view.treepicker.TreePickerDialog;

import app.tracking.ActionTracker2;

import dialog.DialogHelper;

import material.MaterialUploader;

import app.toast2.CityManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance receives click, date, hobby and network callbacks. onClick tells them apart by
 * which view was clicked, and onNetSuccess and onNetError tell them apart by the request tag.
 */
public class PersonInfoEditActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, DialogHelper.DateSelectListener, NetCallback, FavouriteDialog.HobbySelectListener {
    /**
     * When this is non-null, each method passes its descriptor string and arguments to it and
     * returns without running its own body. Because the field is static, this applies to every
     * instance. Each anonymous listener below declares its own field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4020085527693145446L;
    private ImageButton btnBack;
    private CircleImageView mUserIcon;
    private ClearEditText mEditUsername;
    private TextWatcher textWatcher;
    private TextView userName;
    private TextView tvTitle;
    private TextView tvSave;
    private RelativeLayout rlPersonArea;
    private RelativeLayout rlSexArea;
    private TextView tvSex;
    private ImageView sexDeleteArrow;
    private ImageView sexHintArrow;
    private TextView tvSexHint;
    private RelativeLayout rlAgeArea;
    private TextView tvAge;
    private ImageView ageDeleteArrow;
    private ImageView ageHintArrow;
    private RelativeLayout rlHomeTownArea;
    private TextView tvHomeTown;
    private LinearLayout llyCreditCard;
    private LinearLayout authenticationArea;
    private ImageView authenticationIcon;
    private ImageView authenticationGo;
    private TextView authenticationTitle;
    private ImageView authenticationArrow;
    private ImageView homeTownDeleteArrow;
    private ImageView homeTownHintArrow;
    private TextView tvHomeTownHint;
    private RelativeLayout rlCityArea;
    private TextView tvCity;
    private ImageView cityDeleteArrow;
    private ImageView cityHintArrow;
    private TextView tvCityHint;
    private RelativeLayout rlEduArea;
    private TextView tvEdu;
    private ImageView eduDeleteArrow;
    private ImageView eduHintArrow;
    private TextView tvEduHint;
    private RelativeLayout rlIndustryArea;
    private TextView tvIndustry;
    private ImageView industryDeleteArrow;
    private ImageView industryHintArrow;
    private TextView tvIndustryHint;
    private TextView tvFavouritesMore;
    private GridViewEx mFavouritesGridView;
    /**
     * This list backs mFavouriteTagAdapter. It is always cleared and refilled in place, so the
     * adapter keeps reading the same list instance it was built with.
     */
    private List<String> mHobbyModels;
    private FavouriteAdapter mFavouriteTagAdapter;
    private TextView tvAgeHint;
    /**
     * Shared DialogHelper that supplies the date, list and wheel pickers. onDestroy sets it to
     * null.
     */
    private DialogHelper mPersonInfoEditManager;
    /**
     * Gender code sent on save. It is 0 after the row is cleared, otherwise the wheel position
     * plus one or the profile's own value.
     */
    private int mSelectGender;
    /**
     * Birthday text in yyyy-MM-dd form, as sent on save. formatBirthDay overwrites it with
     * whatever string it receives, so a picked date reaches this field only through that method.
     */
    private String mBirthday;
    private String mIndustry;
    private String mEdu;
    /**
     * Region id of the current city, sent on save. It is 0 after the row is cleared.
     */
    private int mCurrentCityId;
    /**
     * Region id of the hometown, sent on save. It is 0 after the row is cleared.
     */
    private int mHomeTownCityId;

    /**
     * Profile that fills the form and supplies the education, industry and hobby option lists. It
     * is replaced from the config cache (initData, refreshAuthentication) or from server
     * responses.
     */
    private UserInfo mUserInfo;
    /**
     * Avatar URL sent on save. It starts as the profile picture and is replaced by the URL the
     * upload callback reports.
     */
    private String mUserIconUrl;

    /**
     * Either request code makes onActivityResult reload the profile under
     * TASK_REFRESH_USER_INFO_CARD.
     */
    private static final int REQUEST_CODE_ZHIMA = 1000;
    private static final int REQUEST_CODE_XIAOBAI = 1001;

    /**
     * Any picker or delete tap, name keystroke or icon upload sets this, and nothing in this class
     * sets it back to false. It drives refreshSaveBtn and the leave confirmation in uploadInfoPop.
     */
    private boolean isEditing;  // 编辑页，是否编辑过
    /**
     * Date the birthday picker starts on. It is set from the parsed profile birthday or from
     * onDateSelected, and clearing the row does not reset it.
     */
    private Date lastBirthday;

    /**
     * Request tags given to DALManager.RequestUserInfo. onNetSuccess unboxes the tag and compares
     * it by value: the EDIT tag repaints the form, while the CARD tag only refreshes the caches.
     */
    private static int TASK_REFRESH_USER_INFO_EDIT = 4;
    private static int TASK_REFRESH_USER_INFO_CARD = 5;

    /**
     * The hobby list must exist before initView builds the adapter around it.
     */
    public PersonInfoEditActivity() {
        this.mHobbyModels = new ArrayList();
        this.mPersonInfoEditManager = DialogHelper.getInstance();
    }

    /**
     * The order matters. initData loads the cached profile, initView binds the views, initAction
     * wires the listeners, and only then can refreshViewsByUserInfo paint the fields. The server
     * request goes last so that its callback finds the views ready. Registering with
     * EventBusHelper here is matched by unregistering in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Custom enter animation. finish() sets its own exit animation.
        overridePendingTransition(2130772004, 0);
        setContentView(2131492986);
        initData();
        initView();
        initAction();
        // With no cached profile the form stays blank until the response to the request below
        // arrives.
        if (this.mUserInfo != null) {
            refreshViewsByUserInfo();
        }
        EventBusHelper.register(this);
        int taskCode = TASK_REFRESH_USER_INFO_EDIT;
        DALManager.RequestUserInfo(this, this, taskCode);
    }

    /**
     * Reads the cached profile, which may be null; onCreate checks for that before painting.
     */
    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
        } else {
            mUserInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        }
    }

    /**
     * Makes the header's right text act as the save button. False makes it grey with no listener;
     * true makes it black with this activity as listener. So the tvSave branch of onClick can run
     * only after some edit has enabled it.
     */
    private void refreshSaveBtn(boolean isEditAble) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshSaveBtn.(Z)V", this, new Boolean(isEditAble));
            return;
        }
        if (!isEditAble) {
            tvSave.setTextColor(getResources().getColor(R.color.gray));
            tvSave.setOnClickListener(null);
        } else {
            tvSave.setTextColor(getResources().getColor(R.color.black));
            tvSave.setOnClickListener(this);
        }
    }

    /**
     * Binds every view and attaches the hobby adapter to the shared mHobbyModels list.
     */
    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }
        btnBack = (ImageButton) findViewById(R.id.header_btn_left);
        tvTitle = (TextView) findViewById(R.id.header_title);
        tvSave = (TextView) findViewById(R.id.head_right_title);
        rlPersonArea = (RelativeLayout) findViewById(R.id.rl_person_area);
        mUserIcon = (CircleImageView) findViewById(R.id.user_icon);
        mEditUsername = (ClearEditText) findViewById(R.id.edit_username);
        userName = (TextView) findViewById(R.id.user_name);
        llyCreditCard = (LinearLayout) findViewById(R.id.lly_credit_card);
        authenticationArea = (LinearLayout) findViewById(R.id.ll_authentication_area);
        authenticationIcon = (ImageView) findViewById(R.id.authentication_icon);
        authenticationGo = (ImageView) findViewById(R.id.id_iv_authentication_go);
        authenticationTitle = (TextView) findViewById(R.id.authentication_title);
        authenticationArrow = (ImageView) findViewById(R.id.iv_authentication_right_arrow);
        rlSexArea = (RelativeLayout) findViewById(R.id.rl_sex_area);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        sexDeleteArrow = (ImageView) findViewById(R.id.sex_delete_arrow);
        sexHintArrow = (ImageView) findViewById(R.id.sex_hint_arrow);
        tvSexHint = (TextView) findViewById(R.id.tv_sex_hint);
        rlAgeArea = (RelativeLayout) findViewById(R.id.rl_age_area);
        tvAge = (TextView) findViewById(R.id.tv_age);
        ageDeleteArrow = (ImageView) findViewById(R.id.age_delete_arrow);
        ageHintArrow = (ImageView) findViewById(R.id.age_hint_arrow);
        tvAgeHint = (TextView) findViewById(R.id.tv_age_hint);
        rlHomeTownArea = (RelativeLayout) findViewById(R.id.rl_hometown_area);
        tvHomeTown = (TextView) findViewById(R.id.tv_hometown);
        homeTownDeleteArrow = (ImageView) findViewById(R.id.hometown_delete_arrow);
        homeTownHintArrow = (ImageView) findViewById(R.id.hometown_hint_arrow);
        tvHomeTownHint = (TextView) findViewById(R.id.tv_hometown_hint);
        rlCityArea = (RelativeLayout) findViewById(R.id.rl_city_area);
        tvCity = (TextView) findViewById(R.id.tv_city);
        cityDeleteArrow = (ImageView) findViewById(R.id.city_delete_arrow);
        cityHintArrow = (ImageView) findViewById(R.id.city_hint_arrow);
        tvCityHint = (TextView) findViewById(R.id.tv_city_hint);
        rlEduArea = (RelativeLayout) findViewById(R.id.rl_edu_area);
        tvEdu = (TextView) findViewById(R.id.tv_edu);
        eduDeleteArrow = (ImageView) findViewById(R.id.edu_delete_arrow);
        eduHintArrow = (ImageView) findViewById(R.id.edu_hint_arrow);
        tvEduHint = (TextView) findViewById(R.id.tv_edu_hint);
        rlIndustryArea = (RelativeLayout) findViewById(R.id.rl_industry_area);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        industryDeleteArrow = (ImageView) findViewById(R.id.industry_delete_arrow);
        industryHintArrow = (ImageView) findViewById(R.id.industry_hint_arrow);
        tvIndustryHint = (TextView) findViewById(R.id.tv_industry_hint);
        tvFavouritesMore = (TextView) findViewById(R.id.tv_favourite_more);
        mFavouritesGridView = (GridViewEx) findViewById(R.id.grd_favourite);
        // ColorDrawable(0) is fully transparent, so grid cells show no selection highlight.
        mFavouritesGridView.setSelector(new ColorDrawable(0));
        mFavouriteTagAdapter = new FavouriteAdapter(this, mHobbyModels);
        mFavouritesGridView.setAdapter(mFavouriteTagAdapter);
        // The card row is visible only when the cached profile has an identifyVo whose switch is
        // on. A null profile or a null identifyVo hides it.
        if (FavoriteConfig.getCachedUserInfo() != null && FavoriteConfig.getCachedUserInfo().identifyVo != null && FavoriteConfig.getCachedUserInfo().identifyVo.isIdentifySwitch()) {
            llyCreditCard.setVisibility(View.VISIBLE);
        } else {
            llyCreditCard.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every row, every delete icon, the hobby "more" text and the back button to onClick,
     * and starts with save disabled.
     */
    private void initAction() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initAction.()V", this);
            return;
        }
        rlPersonArea.setOnClickListener(this);
        userName.setOnClickListener(this);
        rlSexArea.setOnClickListener(this);
        rlAgeArea.setOnClickListener(this);
        rlHomeTownArea.setOnClickListener(this);
        rlCityArea.setOnClickListener(this);
        rlEduArea.setOnClickListener(this);
        rlIndustryArea.setOnClickListener(this);
        sexDeleteArrow.setOnClickListener(this);
        ageDeleteArrow.setOnClickListener(this);
        homeTownDeleteArrow.setOnClickListener(this);
        cityDeleteArrow.setOnClickListener(this);
        eduDeleteArrow.setOnClickListener(this);
        industryDeleteArrow.setOnClickListener(this);
        tvFavouritesMore.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        refreshSaveBtn(false);
        setIsSyvero(true);
        // Called after the superclass uploads a new avatar. A null bitmap leaves the old image
        // shown, but the URL is still taken and the form counts as edited.
        setIRefreshPersonIconListener(new RefreshPersonIconListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2194777415649064670L;

            @Override
            public void onIconUploaded(Bitmap bitmap, String url) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", this, bitmap, url);
                    return;
                }
                if (bitmap != null) {
                    mUserIcon.setImageBitmap(bitmap);
                }
                mUserIconUrl = url;
                isEditing = true;
                refreshSaveBtn(isEditing);
            }
        });
        // Any touch on the scroll view closes the nickname editor. Returning false lets the scroll
        // view still receive the touch and scroll.
        findViewById(R.id.scrollview).setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2419556134135672932L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event)).booleanValue();
                }

                onUserNameEdited();
                return false;
            }
        });
        // The keyboard's Done action also closes the editor. Returning false leaves the default
        // editor-action handling in place.
        mEditUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4840945638288957594L;

            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", this, tv, new Integer(actionId), keyEvent)).booleanValue();
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onUserNameEdited();
                }
                return false;
            }

        });
        // Limits the nickname to 12 characters through a standard length filter.
        mEditUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    /**
     * Re-reads mUserInfo from the cache, so the field is replaced by whatever is cached. Callers
     * that set mUserInfo themselves store it in the cache first (see onNetSuccess), so the same
     * profile comes back. The row appears only when the identify switch is on. A verified user
     * gets a black title and an arrow; an unverified one gets a grey title and the go icon.
     */
    private void refreshAuthentication() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshAuthentication.()V", this);
            return;
        }
        mUserInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        if (mUserInfo != null && mUserInfo.identifyVo != null && mUserInfo.identifyVo.isIdentifySwitch()) {
            authenticationArea.setVisibility(View.VISIBLE);
            if (mUserInfo.identifyVo.isUserIdentify()) {
                authenticationTitle.setTextColor(getResources().getColor(R.color.black));
                authenticationIcon.setImageResource(2131232689);
                authenticationArrow.setVisibility(View.VISIBLE);
                authenticationGo.setVisibility(View.GONE);
            } else {
                authenticationTitle.setTextColor(getResources().getColor(R.color.gray));
                authenticationIcon.setImageResource(2131232690);
                authenticationArrow.setVisibility(View.GONE);
                authenticationGo.setVisibility(View.VISIBLE);
            }
            // The click reads the verified flag when the row is tapped. Verified users get the
            // certificate lookup; others are routed to the real-name certification flow with
            // realNameCheckFrom=2.
            authenticationArea.setOnClickListener(v -> {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("", this, v);
                } else if (mUserInfo.identifyVo.isUserIdentify()) {
                    getRealNameIdentifyInfo();
                } else {
                    UrlRouter.route(this, Uri.parse("syvero://real_name_certification?realNameCheckFrom=2"));
                }
            });
        } else {
            authenticationArea.setVisibility(View.GONE);
        }
    }


    /**
     * Asks the server for real-name details and opens a screen that depends on the certificate
     * type. The request carries the main headers and parses into RealNameIdentifyInfoResponse;
     * results come back to the anonymous callback, not to this activity's onNetSuccess.
     */
    public void getRealNameIdentifyInfo() {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getRealNameIdentifyInfo.()V", this);
            return;
        }
        RealNameIdentifyInfoRequestParams params = new RealNameIdentifyInfoRequestParams();
        // The anonymous TypeToken subclass keeps the full generic type, so the response parser
        // knows which class to build.
        Type type = new TypeToken<RealNameIdentifyInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8835692001145873171L;
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(NetworkUtils.getMainHeaders(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getrealnameidentifyinfo))
                .setParams(params)
                .setResponseType(type)
                .setContext(mContext)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2546365942651197921L;

                    @Override
                    public void onNetSuccess(Object netData, Object requestTag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, netData, requestTag);
                            return;
                        }
                        // Only the inner model type is acted on; any other payload leaves the
                        // screen unchanged.
                        if (netData instanceof RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) {
                            RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel data = (RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) netData;
                            // An ID-card certificate opens the read-only certification view; any
                            // other type goes back into the certification flow.
                            if (data.flagCertificationType == EnumIDType.ID.getValue()) {
                                startActivity(new Intent(mContext, CertificationViewActivity.class));
                            } else {
                                UrlRouter.route(PersonInfoEditActivity.this, Uri.parse("syvero://real_name_certification?realNameCheckFrom=2"));
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestTag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestTag);
                            return;
                        }
                    }
                });
    }

    /**
     * EventBusHelper delivers events here. Only code 60 is handled, and it reads the
     * authenticate_result integer from the bundle. Result 0 re-reads the cached profile and
     * redraws the authentication row; 1 and -1 are only logged.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this, event);
            return;
        }
        LogUtils.log("jdoe", "onEvent.....authentication");
        if (event.getCode() == 60) {
            switch ((Integer) event.getBundle().get("authenticate_result")) {
                case 0:
                    refreshAuthentication();
                    LogUtils.log("jdoe", "success");
                    break;
                case 1:
                    LogUtils.log("jdoe", "fail");
                    break;
                case -1:
                    LogUtils.log("jdoe", "cancel");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Hides the keyboard and swaps the editor back to the label. The label already shows the
     * latest text because the watcher copies every change into it.
     */
    private void onUserNameEdited() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onUserNameEdited.()V", this);
            return;
        }
        KeyboardUtils.hideKeyboard((Context) this, mEditUsername);
        mEditUsername.setVisibility(View.GONE);
        userName.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog gets every hobby option from the profile, the current selection list and this
     * activity as listener; the result arrives in onSelectHobby. With no profile it opens nothing,
     * though onClick still marks the form edited.
     */
    private void openMoreFavourites() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("openMoreFavourites.()V", this);
        } else if (mUserInfo != null) {
            FavouriteDialog dialog = new FavouriteDialog();
            dialog.setData(this, mUserInfo.hobbyDisplays, mHobbyModels, this);
            dialog.show(this.getSupportFragmentManager(), PersonInfoEditActivity.class.toString());
        }

    }

    /**
     * Copies the profile's hobbies into the shared list. When the profile has none, the list keeps
     * its previous contents. The same list instance is returned.
     */
    private List<String> generateItemData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("generateItemData.()Ljava/util/List;", this);
        }
        if (mUserInfo != null && ListUtils.isNotEmpty(mUserInfo.hobby)) {
            mHobbyModels.clear();
            mHobbyModels.addAll(mUserInfo.hobby);
        }
        return mHobbyModels;
    }

    /**
     * Picks the branch by comparing the clicked view by identity. Most picker branches mark the
     * form edited before the user chooses, so backing out of a picker still leaves save enabled.
     * Delete branches reset the field and redraw the row at once.
     */
    @Override
    public void onClick(final View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == rlPersonArea) {
            openCameraAndGalleryPopupWindow();

            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == rlSexArea) {
            clickSex();
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == rlAgeArea) {
            // The date picker starts on lastBirthday, and the chosen date arrives in
            // onDateSelected.
            mPersonInfoEditManager.showDatePicker(PersonInfoEditActivity.this, lastBirthday, this);
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == rlHomeTownArea) {
            popCitySelect(tvHomeTownHint);
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == rlEduArea) {
            popEduDialog();
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == rlIndustryArea) {
            popIndustryDialog();
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == btnBack) {
            // The header back button takes the same path as the system back key.
            uploadInfoPop();
        } else if (v == rlCityArea) {
            popCitySelect(tvCityHint);
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == tvSave) {
            ActionTracker2.ActionSender.trackAction(this, "", "");
            uploadInfo();
        } else if (v == userName) {
            // Switches to the editor, focuses it, toggles the soft keyboard and moves the cursor
            // to the end of the existing text.
            mEditUsername.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            isEditing = true;
            refreshSaveBtn(true);
            mEditUsername.setFocusable(true);
            mEditUsername.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mEditUsername.setSelection(mEditUsername.getText().length());
            ActionTracker2.ActionSender.trackAction(this, "", "");
        } else if (v == mEditUsername) {
            mEditUsername.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);

        } else if (v == sexDeleteArrow) {
            // After clearing, the row shows whatever getSexStringByGender returns for 0, which is
            // empty text unless 0 equals one of the two enum values.
            mSelectGender = 0;
            refrshPersonInfoItem(tvSexHint, sexDeleteArrow, sexHintArrow, getSexStringByGender(mSelectGender));
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == ageDeleteArrow) {
            // Parsing the empty string fails, so formatBirthDay returns "" and the row shows only
            // its hint arrow. lastBirthday is kept, so the picker still starts on the old date.
            mBirthday = "";
            refrshPersonInfoItem(tvAgeHint, ageDeleteArrow, ageHintArrow, formatBirthDay(mBirthday));
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == homeTownDeleteArrow) {
            mHomeTownCityId = 0;
            // Looks up region 0; the row is empty unless CityManager returns a model for that id.
            CityModel cityModel = CityManager.getCityById(mHomeTownCityId);
            refrshPersonInfoItem(tvHomeTownHint, homeTownDeleteArrow, homeTownHintArrow, cityModel == null ? "" : cityModel.getName());
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == cityDeleteArrow) {
            mCurrentCityId = 0;
            CityModel cityModel = CityManager.getCityById(mCurrentCityId);
            refrshPersonInfoItem(tvCityHint, cityDeleteArrow, cityHintArrow, cityModel == null ? "" : cityModel.getName());
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == eduDeleteArrow) {
            // Education and industry are sent on save as row text, so clearing the text here
            // clears the saved value.
            mEdu = "";
            refrshPersonInfoItem(tvEduHint, eduDeleteArrow, eduHintArrow, mEdu);
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == industryDeleteArrow) {
            mIndustry = "";
            refrshPersonInfoItem(tvIndustryHint, industryDeleteArrow, industryHintArrow, mIndustry);
            isEditing = true;
            refreshSaveBtn(true);
        } else if (v == tvFavouritesMore) {
            openMoreFavourites();
            isEditing = true;
            refreshSaveBtn(true);
            ActionTracker2.ActionSender.trackAction(this, "", "");
        }
    }

    /**
     * Loads the regions, then shows a tree picker built from exceptArea's trimmed tree. The same
     * hint TextView passed in here is handed to handleArea, which uses it to decide whether the
     * choice is the current city or the hometown. Nothing is shown when the trimmed tree is null
     * or empty.
     */
    private void popCitySelect(final TextView tv) {
        final FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("popCitySelect.(Landroid/widget/TextView;)V", this, tv);
            return;
        }
        final RegionManager.RegionCallback callback = new RegionManager.RegionCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4297043483154332338L;

            @Override
            public void onRegionsLoaded(RegionManager regionManager) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/b;)V", this, regionManager);
                    return;
                }

                List<PMSRegion> pmsRegionList = exceptArea(regionManager);
                if (ListUtils.isNotEmpty(pmsRegionList)) {
                    TreePickerDialog treePickerDialog = TreePickerDialog.newInstance(getResources().getString(2131756126),
                            pmsRegionList, null, new TreePickerDialog.TreeSelectListener<PMSRegion>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -5407195836391217596L;

                                @Override
                                public void onTreeSelected(List<PMSRegion> selectedPMSItems) {
                                    FlashChange flashChange = $flashChange;
                                    if (flashChange != null) {
                                        flashChange._access$dispatch("a.(Ljava/util/List;)V", this, selectedPMSItems);
                                        return;
                                    }
                                    handleArea(tv, selectedPMSItems);
                                }
                            });

                    treePickerDialog.show(PersonInfoEditActivity.this.getSupportFragmentManager(), TAG);
                }
            }
        };
        RegionManager.load(callback);
    }

    /**
     * Returns the children of region 414, two levels deep. Their own children keep their entries,
     * but every grandchild's child list is emptied, so grandchildren become leaves. The Gson round
     * trip builds new objects first, so the clearing acts on the copy and the lists held by
     * regionManager keep their children. With no children under 414 it returns null.
     */
    private List<PMSRegion> exceptArea(RegionManager regionManager) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("exceptArea.(Lcom/syvero/publishhouse/basedata/b;)Ljava/util/List;", this, regionManager);
        }
        List<PMSRegion> province = regionManager.getChildRegions(414);
        if (ListUtils.isNullOrEmpty(province)) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(province);

        TypeToken<ArrayList<PMSRegion>> typeToken = new TypeToken<ArrayList<PMSRegion>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2696203179954016949L;
        };
        province = gson.fromJson(json, typeToken.getType());

        for (PMSRegion pmsRegion : province) {

            List<PMSRegion> city = pmsRegion.getChildren();

            if (ListUtils.isNotEmpty(city)) {
                for (PMSRegion pmsRegion2 : city) {
                    List<PMSRegion> child = pmsRegion2.getChildren();
                    if (ListUtils.isNotEmpty(child)) {
                        child.clear();
                    }
                }

            }
        }
        return province;

    }


    /**
     * Only selected items at level 4 are taken, and tv picks the target: tvCityHint sets
     * mCurrentCityId, tvHomeTownHint sets mHomeTownCityId. If several level-4 items are selected,
     * each one overwrites the last, so the final one wins. Other levels are ignored and leave the
     * row as it was.
     */
    private void handleArea(TextView tv, List<PMSRegion> selectedPMSItems) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleArea.(Landroid/widget/TextView;Ljava/util/List;)V", this, tv, selectedPMSItems);
            return;
        }
        if (ListUtils.isNotEmpty(selectedPMSItems)) {
            for (PMSRegion selectedPMSItem : selectedPMSItems) {
                if (selectedPMSItem.level == 4) {//只能选到四级
                    int selectId = selectedPMSItem.id;

                    if (tv == tvCityHint) {
                        mCurrentCityId = selectId;
                        refrshPersonInfoItem(tvCityHint, cityDeleteArrow, cityHintArrow, selectedPMSItem.getName(this));
                    } else if (tv == tvHomeTownHint) {
                        mHomeTownCityId = selectId;
                        refrshPersonInfoItem(tvHomeTownHint, homeTownDeleteArrow, homeTownHintArrow, selectedPMSItem.getName(this));
                    }

                }
            }
        }
    }

    /**
     * Opens only when the profile offers education options, passing the current mEdu and this
     * activity along. The chosen name becomes mEdu and the row text, and that row text is what
     * uploadInfo sends.
     */
    private void popEduDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("popEduDialog.()V", this);
        } else if (mUserInfo != null && ListUtils.isNotEmpty(mUserInfo.educationDisplays)) {
            mPersonInfoEditManager.showListDialog(mUserInfo.educationDisplays, mEdu, getResources().getString(2131756127), this, new ListDialog.BankSelectListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6869513017961639606L;

                @Override
                public void onItemSelected(BaseListModel item) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/payment/model/BaseListModel;)V", this, item);
                        return;
                    }
                    mEdu = item.getName();
                    refrshPersonInfoItem(tvEduHint, eduDeleteArrow, eduHintArrow, mEdu);
                }
            });
        }

    }

    /**
     * Works the same way as popEduDialog but for the profile's industry options and mIndustry.
     * With no profile or no options it shows nothing.
     */
    private void popIndustryDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("popIndustryDialog.()V", this);
            return;
        }

        if (mUserInfo != null) {
            List<String> industryList = mUserInfo.industryDisplays;
            if (ListUtils.isNotEmpty(industryList)) {
                mPersonInfoEditManager.showListDialog(industryList, mIndustry, getResources().getString(2131756130), this, new ListDialog.BankSelectListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -1241795442984732098L;

                    @Override
                    public void onItemSelected(BaseListModel item) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/payment/model/BaseListModel;)V", this, item);
                            return;
                        }
                        mIndustry = item.getName();
                        refrshPersonInfoItem(tvIndustryHint, industryDeleteArrow, industryHintArrow, mIndustry);
                    }
                });
            }

        }
    }

    /**
     * Without edits it closes at once. With edits it shows a two-button dialog: the first listener
     * only runs the dispatcher call and does not finish, while the second finishes the activity,
     * dropping unsaved changes.
     */
    public void uploadInfoPop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadInfoPop.()V", this);
            return;
        }

        ActionTracker2.ActionSender.trackAction(this, "", "");
        if (isEditing) {
            DialogUtils.showTwoButtonDialog(this, getResources().getString(2131756124), getResources().getString(ctrip.android.pkg.R.string.cancel), new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4102450606421892364L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                }
            }, getResources().getString(2131755417), new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -507826603639182789L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Sends the form to the server with this activity as callback. The nickname comes from the
     * label, which the watcher keeps equal to the editor. Education and industry come from the row
     * texts, and the rest from the fields and the shared hobby list. The result is recognised in
     * onNetSuccess and onNetError by the SaveUserMaterial tag.
     */
    private void uploadInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadInfo.()V", this);
            return;
        }
        MaterialUploader.saveUserMaterial(this, mUserIconUrl, userName.getText().toString(), mCurrentCityId, mHomeTownCityId, tvEduHint.getText().toString(), tvIndustryHint.getText().toString(), mBirthday, mHobbyModels, mSelectGender, this);
    }

    /**
     * Fills every row from mUserInfo without marking the form edited. The old watcher is removed
     * before setText and the new one added after it; otherwise filling the editor would run
     * afterTextChanged, set isEditing and enable save. refreshAuthentication runs midway and
     * re-reads mUserInfo from the cache, so the rows after it read the cached profile.
     */
    private void refreshViewsByUserInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshViewsByUserInfo.()V", this);
            return;
        }
        if (mUserInfo == null) return;
        if (textWatcher != null) {
            mEditUsername.removeTextChangedListener(textWatcher);
        }
        mUserIconUrl = mUserInfo.getPicture();
        // Shows the profile icon resource both while loading and when the URL fails.
        ImageEngine.load(mUserIconUrl).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(mUserIcon);

        if (TextUtils.isEmpty(mUserInfo.getNickName())) {
            userName.setText("");
            mEditUsername.setText("");
        } else {
            userName.setText(mUserInfo.getNickName());
            mEditUsername.setText(mUserInfo.getNickName());
        }

        userName.setVisibility(View.VISIBLE);
        mEditUsername.setVisibility(View.GONE);

        textWatcher = new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3956230241074436736L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
                // Every change after the watcher is attached marks the form edited and mirrors the
                // text into the label that uploadInfo reads.
                isEditing = true;
                refreshSaveBtn(isEditing);
                String newUserName = s == null?"":s.toString();
                userName.setText(newUserName);
            }
        };

        mEditUsername.addTextChangedListener(textWatcher);

        refreshAuthentication();

        mSelectGender = mUserInfo.getGender();
        refrshPersonInfoItem(tvSexHint, sexDeleteArrow, sexHintArrow, getSexStringByGender(mSelectGender));


        mBirthday = mUserInfo.getBirthday();

        // If the birthday is missing or not yyyy-MM-dd, the exception is swallowed and
        // lastBirthday keeps its previous value; formatBirthDay then returns "" and the row shows
        // empty.
        try {
            lastBirthday = new SimpleDateFormat("yyyy-MM-dd").parse(mBirthday);
        } catch (Exception e) {
        }
        refrshPersonInfoItem(tvAgeHint, ageDeleteArrow, ageHintArrow, formatBirthDay(mBirthday));

        mHomeTownCityId = mUserInfo.homeCityId;
        // Unknown ids give a null CityModel, so the row goes empty and shows its hint arrow.
        CityModel cityModel = CityManager.getCityById(mHomeTownCityId);
        refrshPersonInfoItem(tvHomeTownHint, homeTownDeleteArrow, homeTownHintArrow, cityModel == null ? "" : cityModel.getName());

        mCurrentCityId = mUserInfo.currentCityId;
        cityModel = CityManager.getCityById(mCurrentCityId);
        refrshPersonInfoItem(tvCityHint, cityDeleteArrow, cityHintArrow, cityModel == null ? "" : cityModel.getName());


        // A null education or industry shows as an empty row, because refrshPersonInfoItem treats
        // null like empty.
        mEdu = mUserInfo.education;
        refrshPersonInfoItem(tvEduHint, eduDeleteArrow, eduHintArrow, mEdu);
        mIndustry = mUserInfo.industry;
        refrshPersonInfoItem(tvIndustryHint, industryDeleteArrow, industryHintArrow, mIndustry);

        initFavouritAdapter();


    }

    /**
     * Refills the shared hobby list from the profile and tells the grid to redraw.
     */
    private void initFavouritAdapter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initFavouritAdapter.()V", this);
        } else {
            generateItemData();
            mFavouriteTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a two-item wheel. The list order matches getSexStringByGender: the first item uses the
     * same string resource as MALE and the second as FEMALE. The wheel starts at the index of the
     * current row text, which is -1 when the row is empty or matches neither item. Position p
     * becomes gender p + 1, so position 0 gives 1 and position 1 gives 2.
     */
    public void clickSex() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
            return;
        }
        List<String> data = new ArrayList<>();
        data.add(getResources().getString(2131755561));
        data.add(getResources().getString(2131755560));
        mPersonInfoEditManager.showWheelDialog(this, data, data.indexOf(tvSexHint.getText().toString()), new OneWheelDialog.OnSureClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7808042644975037084L;

            @Override
            public void onWheelSelected(int selectPosition) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("", this, new Integer(selectPosition));
                    return;
                }
                int selectGender = selectPosition + 1;

                // The row text comes from the enum comparison, so it is empty if p + 1 matches
                // neither MALE nor FEMALE.
                String sex = getSexStringByGender(selectGender);
                mSelectGender = selectGender;
                refrshPersonInfoItem(tvSexHint, sexDeleteArrow, sexHintArrow, sex);
            }
        });

    }

    /**
     * Maps a gender code to its label; any code other than the two enum values gives an empty
     * string.
     */
    private String getSexStringByGender(int selectGender) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getSexStringByGender.(I)Ljava/lang/String;", this, new Integer(selectGender));
        }
        String sex = "";
        if (selectGender == EnumGender.MALE.getValue()) {
            sex = getResources().getString(2131755561);
        } else if (selectGender == EnumGender.FEMALE.getValue()) {
            sex = getResources().getString(2131755560);
        }
        return sex;
    }


    /**
     * The date is formatted as yyyy-MM-dd and passed through formatBirthDay, which also stores it
     * in mBirthday. That is how a picked date reaches the saved value.
     */
    @Override
    public void onDateSelected(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDateSelected.(Ljava/util/Date;)V", this, date);
            return;
        }
        lastBirthday = date;
        refrshPersonInfoItem(tvAgeHint, ageDeleteArrow, ageHintArrow, formatBirthDay(new SimpleDateFormat("yyyy-MM-dd").format(date)));
    }

    /**
     * Draws one row. Null or empty text shows an empty row with the hint arrow and no delete icon;
     * any other text shows the text with the delete icon, so the delete icon appears only when
     * there is something to clear.
     */
    private void refrshPersonInfoItem(TextView tvHint, ImageView deleteArw, ImageView hintArw, String hint) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refrshPersonInfoItem.(Landroid/widget/TextView;Landroid/widget/ImageView;Landroid/widget/ImageView;Ljava/lang/String;)V", this, tvHint, deleteArw, hintArw, hint);
            return;
        }
        boolean isEmptyHint = TextUtils.isEmpty(hint);
        if (!isEmptyHint)
            tvHint.setText(hint);
        else
            tvHint.setText("");
        deleteArw.setVisibility(isEmptyHint ? View.GONE : View.VISIBLE);
        hintArw.setVisibility(isEmptyHint ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the birthday followed by the year and month-day pieces from CityManager, and always
     * stores its argument in mBirthday first, even when parsing fails. Calendar.MONTH counts from
     * zero, hence the +1. For example, "1990-05-12" gives year 1990, month 4 + 1 = 5 and day 12.
     * Null, empty or unparsable input throws inside the try and yields "". The format is lenient
     * by default, so out-of-range parts roll over instead of failing.
     */
    private String formatBirthDay(String birthday) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("formatBirthDay.(Ljava/lang/String;)Ljava/lang/String;", this, birthday);
        }
        mBirthday = birthday;
        String formatTime = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            formatTime = mBirthday + " " + CityManager.formatYear(year) + CityManager.formatMonthDay(month, day);
        } catch (Exception e) {
        }
        return formatTime;

    }


    /**
     * Replaces the shared list's contents with the dialog's selection and redraws the grid; the
     * dialog's list is copied, not kept.
     */
    @Override
    public void onSelectHobby(List<String> selectedModels) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSelectHobby.(Ljava/util/List;)V", this, selectedModels);
            return;
        }
        mHobbyModels.clear();
        mHobbyModels.addAll(selectedModels);
        mFavouriteTagAdapter.notifyDataSetChanged();
    }

    /**
     * The system back key goes through the same unsaved-changes check as the header button.
     */
    @Override
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        uploadInfoPop();
    }

    /**
     * The DialogHelper reference is dropped and the event-bus registration from onCreate is
     * removed.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        mPersonInfoEditManager = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Either certification request code triggers a CARD-tagged reload. That branch of onNetSuccess
     * refreshes the caches but does not repaint, so edits in progress stay in the form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_XIAOBAI || requestCode == REQUEST_CODE_ZHIMA) {
            DALManager.RequestUserInfo(this, this, TASK_REFRESH_USER_INFO_CARD);
        }
    }


    /**
     * Integer tags are profile reloads; the SaveUserMaterial tag is the save result. Both profile
     * branches assume netData is a UserInfoContent and do nothing unless the user is logged in.
     * The EDIT branch writes the cache before setting mUserInfo and repainting, because
     * refreshAuthentication re-reads the cache during the repaint. Both branches then update the
     * summary cache and the app-wide account fields, and start the user and order summary tasks.
     */
    @Override
    public void onNetSuccess(Object netData, Object requestTag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, netData, requestTag);
            return;
        }
        if (requestTag instanceof Integer) {
            if (TASK_REFRESH_USER_INFO_EDIT == ((Integer) requestTag).intValue()) {
                GetUserInfoResponse.UserInfoContent content = (GetUserInfoResponse.UserInfoContent) netData;
                if (SyveRoApplication.getInstance().isLogin()) {
                    UserInfo userInfo = content.userInfo;
                    // The cache is written before refreshViewsByUserInfo, so the re-read inside
                    // refreshAuthentication returns this same profile.
                    FavoriteConfig.putConfig(EnumConfigType.UserInfoCache, userInfo);
                    mUserInfo = userInfo;
                    refreshViewsByUserInfo();
                    FavoriteConfig.putConfig(EnumConfigType.UserSummary, userInfo);
                    AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                    AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                    AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
                    AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
                    AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
                }
            } else if (TASK_REFRESH_USER_INFO_CARD == ((Integer) requestTag).intValue()) {
                // Same updates as the EDIT branch, but the form is not repainted.
                GetUserInfoResponse.UserInfoContent content = (GetUserInfoResponse.UserInfoContent) netData;
                if (SyveRoApplication.getInstance().isLogin()) {
                    UserInfo userInfo = content.userInfo;
                    mUserInfo = userInfo;
                    FavoriteConfig.putConfig(EnumConfigType.UserInfoCache, userInfo);
                    FavoriteConfig.putConfig(EnumConfigType.UserSummary, userInfo);
                    AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                    AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                    AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
                    AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
                    AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
                }
            }
        } else if (EnumRequestType.SaveUserMaterial.equals(requestTag)) {
            // After a save, the in-memory profile takes the uploaded avatar URL only when one is
            // set. The shared UserInfoCache is then cleared, a success toast is shown and the
            // screen closes.
            if (mUserInfo != null && StringUtils2.isNotEmpty(mUserIconUrl)) {
                mUserInfo.setPicture(mUserIconUrl);
            }
            UserInfoCache.getInstance().clear();
            SuccessToast.makeText(this, "", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * Offline is checked first and shows a fixed message. A null error or an empty message shows
     * nothing. A failed save shows a single-button dialog whose button closes the screen, dropping
     * the edits. Any other failure shows its message as a toast.
     */
    @Override
    public void onNetError(TJError error, Object requestTag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestTag);
            return;
        }
        if (!NetworkUtils.netWorkIsAvailable(SyveRoApplication.getInstance())) {
            ToastMaker.makeText((Context) this, (CharSequence) getString(2131755533), Toast.LENGTH_SHORT).show();
            return;
        }
        if (error == null || TextUtils.isEmpty(error.errorMessage)) {
            return;
        }
        if (EnumRequestType.SaveUserMaterial.equals(requestTag)) {
            DialogUtils.showSingleButtonDialog(mContext, error.errorMessage, Gravity.CENTER, "", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6692992306834948567L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    finish();
                }
            });
        } else {
            ToastMaker.makeText((Context) this, (CharSequence) error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every close path, whether confirmed back, save success or the save-error dialog, passes
     * through here and gets the custom exit animation.
     */
    @Override
    public void finish() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("finish.()V", this);
            return;
        }
        super.finish();
        overridePendingTransition(0, 2130772005);
    }

    /**
     * The super$ methods call the superclass version directly, skipping this class's override and
     * its $flashChange check.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    /**
     * Runs only the superclass onActivityResult, without the profile reload above.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only the superclass onCreate, without this class's view setup or network request.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs only the superclass onDestroy, leaving the event-bus registration and the helper
     * reference in place.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}

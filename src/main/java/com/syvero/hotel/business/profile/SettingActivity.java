/*
 * Runs the settings screen in one of two modes, chosen by a boolean intent extra. In landlord
 * mode, onCreate opens a separate page and closes at once. In the other mode it builds the
 * settings list, measures the cache size on a worker thread, shows the version, and fetches store
 * details; the reply reaches setData, which fills the landlord rows and switches. Switch changes,
 * the time picker and the text editors write back through saveValue; a successful save copies the
 * fields into mStoreInfo and redraws. Triple taps, a long press, special ID inputs and a QR scan
 * lead to a debug page and to a report of the installed package versions.
 */
package com.syvero.hotel.business.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callback.ActivityCallbacks;
import app.logout.UserLogout;
import app.login.LoginHelper;
import app.tracking.ListTracking;
import app.toast2.ToastHelper;
import app.util.CacheUtils;
import unnamed.EventBusHelper;
import app.util.KeyboardUtils;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.util.ValidationUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.google.gson.reflect.TypeToken;
import com.library.share.ShareDialog;
import com.library.share.ShareInfo;
import com.mayi.about.AboutMaYiActivity;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ChannelUtils;
import com.syvero.base.util.FileUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.profile.model.DebugScanModel;
import com.syvero.hotel.business.profile.model.request.DebugCodeRequest;
import unnamed.GsonProvider;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.config.ShareConfig;
import com.syvero.hotel.ctrip.CRNPkgConfig;
import com.syvero.hotel.ctrip.plugin.model.CRNResponseBase;
import com.syvero.hotel.flutter.FlutterHelper;
import com.syvero.hotel.flutter.service.FlutterPatchContent;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.merchantcenter.store.activity.StoreTextEditFragment;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.merchantcenter.store.view.TimeRangeFullScreenDialog;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.hotel.base.richscan.RichScanActivity;
import com.syvero.publishhouse.fragment.HouseDescDialog;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;
import com.syvero.widget.switchbutton.SwitchButton;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.clientinfo.ClientID;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.util.ReflectionUtils;

/**
 * Acts as its own click listener for nearly every row, its own network callback for the store-info
 * request, and the callback for the store text editor and quick login; onClick tells the rows
 * apart by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, NetCallback, StoreTextEditFragment.TextEditCallback, ActivityCallbacks {
    /**
     * When this static hook is set, most methods below pass their call to its _access$dispatch and
     * return without running their own body; each inner and anonymous class carries its own hook
     * of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Request code for the account security screen; onActivityResult closes this screen when the
     * returned intent carries cancelAccountSuccess set to true.
     */
    public static final int CANCEL_ACCOUNT_SUCCESS = 1003;
    public static final int COUNTS = 3;
    public static final long DURATION = 1000;
    private static String FIRST_SHOW_SMART_REPLY_HINT = "first_show_smart_reply_hint";
    public static final int H5DURATION = 5000;
    /**
     * Text that, typed into the ID dialog and submitted, opens SettingDebugH5Activity instead of
     * looking up a listing.
     */
    public static String KEY_EGG = "00000000";
    /**
     * Text that, typed into the ID dialog, starts the camera permission check and then the QR
     * scanner.
     */
    public static String KEY_EGG_QR = "qrcode";
    /**
     * Intent extra name for the boolean that selects landlord mode; startMe writes it and
     * getIntentData reads it.
     */
    public static String KEY_ID_TYPE = "isLandlord";
    /**
     * The scanner is started with the literal 102, and onActivityResult matches the same literal
     * to read the scan result.
     */
    public static final int QR_CODE = 102;
    /**
     * Request code for SetMailBoxActivity; an OK result triggers a fresh store-info request.
     */
    private static final int REQUEST_MAIL_BOX = 1001;
    /**
     * Request code for the sale-channel page; its result triggers a store-info request whatever
     * the result code.
     */
    private static final int REQUEST_SALE_CHANNEL = 1002;
    private static int REQUEST_UPDATE = 2;
    public static final long serialVersionUID = 2612670272701170227L;
    /**
     * Static, so once looked up it is kept for every later instance of this screen in the process;
     * a lookup that gives nothing falls back to a fixed default.
     */
    private static String channelCode;
    /**
     * Dialog for entering a listing ID; it is built on the first tap and then shown again on later
     * taps, so its views and listeners are set up only once.
     */
    private AlertDialog alert;
    private View cancle;
    private TJCommonHeader commonHeader;
    private Button idButton;
    private EditText idContent;
    private ImageView imageHelpCreditDeposit;
    private ImageView imageHelpServeCreditCustomer;
    private boolean isSmartReplyOpen;
    /**
     * False unless the launching intent carries KEY_ID_TYPE set to true.
     */
    private boolean isLandLord = false;
    private View llAboutLandlord;
    private View llAboutLandlordTrusteeship;
    private View llLandlordPhone;
    private View llMessageNotice;
    private View llSystemSetting;
    private LinearLayout llBusinessServiceAgreement;
    private View logoutContainer;
    /**
     * Login request id; the same value 2 is passed to the login handler and the quick-login
     * dialog, and it is checked in onActivityResult and onQuickLoginSuccess.
     */
    private final int ACCOUNT_REQUEST_LOGIN = 2;
    /**
     * Filled by setData from the store details; the agreement row opens it only when it is
     * non-empty.
     */
    private String merchantServiceAgreementUrl;
    /**
     * Target of the trusteeship row; setData replaces it only when the details carry a trusteeship
     * object.
     */
    private String navigateUrl;
    /**
     * Opened by the reception row; setData sets it from rejectCustomerUrl.
     */
    private String refuseLodgerSettingUrl;
    private View rlAccountSecurity;
    private View rlClearCache;
    private View rlLandlordAnother;
    private View rlLandlordCredit;
    private View rlLandlordDivider;
    private View rlLandlordMailBox;
    private View rlLandlordPhone;
    private View rlLandlordReception;
    private View rlLanlordNoOpenChannel;
    private View rlLanlordServeTime;
    private View rlLanlordService;
    private View rlySmartReply;
    /**
     * Kept after the share dialog is shown so that onNewIntent and onActivityResult can pass later
     * intents and results on to it.
     */
    private ShareDialog mShareDialog;
    /**
     * Latest store details from the server. It is null until the first reply arrives, and the
     * phone, mail box and time rows issue a new request instead of opening an editor while it is
     * null.
     */
    private StoreDetailInfo mStoreInfo;
    /**
     * Stored only when the sale-channel block has both text and a link; otherwise the row gets no
     * click listener.
     */
    private String saleChannelNavigateUrl;
    private SwitchButton switchCreditDeposit;
    private SwitchButton switchServeqCreditCustomer;
    private TextView text_credit_prompt;
    private View tvAboutSyvero;
    private TextView tvEditionNum;
    private View tvFXXF;
    private View tvFeedBack;
    private TextView tvFileSize;
    private View tvIdDirect;
    private TextView tvLandlordNoOpenChannelText;
    private TextView tvLandlordPhone;
    private TextView tvLandlordPhoneAnother;
    private TextView tvLandlordPhoneMailBox;
    private TextView tvLandlordPhoneSetting;
    private TextView tvLandlordServeTimeText;
    private TextView tvLandlordServiceSetting;
    private View tvLandlordSetting;
    private TextView tvLogout;
    private View tvMarking;
    private View tvMessagesNotice;
    private View tvNewMessagesNotice;
    private View tvRecommendFriends;
    private TextView tvSmartReplyHint;
    private TextView tvSmartReplyOpenStatus;
    private TextView tvSwitchAccount;
    private TextView tvSystemSettings;
    private View tvSyveroTrusteeship;
    private View tvUserInfoMgr;
    /**
     * Cached user profile, read again on every resume.
     */
    private UserInfo userInfo;
    private View viewCreditDeposit;
    private View viewLine1;
    private View viewLine2;
    private View viewLine3;
    private View viewLine4;
    /**
     * Badge shown or hidden by setData from canUpgrade.
     */
    private View upgradeRed;

    /**
     * Back button handler for the header: records a tap with index 1, then closes the screen.
     */
    public class HeaderBackListener implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4981165186494255161L;

        private HeaderBackListener() {
        }

        @Override
        public void onClick(View view) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            ListTracking.ListItemTapTracker.trackListItemTap(SettingActivity.this, 1, "");
            SettingActivity.this.finish();
        }
    }

    /**
     * Clears caches in two stages. prepareClear runs on the calling UI thread first, then a worker
     * thread deletes the files and settings and reports back to clearHandler with message 0.
     */
    private void clear() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clear.()V", this);
            return;
        }
        CacheUtils.prepareClear(this);
        new Thread() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6293567677057861594L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                FileUtils.clearCache(SettingActivity.this);
                // Records the time of this clear against the cache directory, once the files are
                // gone.
                CacheUtils.saveCacheTime(SettingActivity.this.getCacheDir(), System.currentTimeMillis());
                PrefUtils.clearPrefs("config_version");
                FavoriteConfig.clearConfig();
                // Views may not be touched from this worker thread, so the result goes through the
                // handler to the UI thread.
                SettingActivity.this.clearHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds it, and this field
     * is set while the activity is constructed, so messages from the worker threads run on the UI
     * thread. Message 0 follows a cache clear and resets the size label; message 1 carries the
     * cache size as a Long in obj.
     */
    public Handler clearHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6579212831827739384L;

        @Override
        public void handleMessage(Message message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, message);
                return;
            }
            if (message.what == 0) {
                SettingActivity.this.tvFileSize.setText("");
                SettingActivity.this.showToast("");
            } else if (message.what == 1) {
                // Message 1 comes only from getSize, which sends it only for a size above zero, so
                // the cast to Long always has a value.
                SettingActivity.this.tvFileSize.setText(FileUtils.formatSize(((Long) message.obj).longValue()));
            }
        }
    };
    /**
     * Tap times of the last three taps on the version rows, oldest first. It starts as all zeros,
     * so three taps are needed before the one-second test can pass.
     */
    public long[] mHits = new long[3];
    /**
     * Counts triple taps on the version rows; the long press on tvFXXF opens the debug page only
     * when the count has reached 15, then resets it to 0.
     */
    private int debugH5Count = 0;
    private boolean isWindowInit = false;
    /**
     * Built by filtrateCRNPkg and sent with the QR debug report together with usingPkg; the two
     * are copied only when both exist.
     */
    private CRNPkgConfig preInstallPkg;
    private CRNPkgConfig usingPkg;

    public SettingActivity() {
    }

    /**
     * Starts the screen, storing z under KEY_ID_TYPE; true selects landlord mode.
     */
    public static void startMe(Context context, boolean z) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startMe.(Landroid/content/Context;Z)V", context, new Boolean(z));
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(KEY_ID_TYPE, z);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        getIntentData();
        // Landlord mode opens a separate page and finishes before setContentView, so that instance
        // never looks up any of its views.
        if (isLandLord) {
            BrowserOpener.createBuilder(this).open("https://app.homestay.example/go/tjflutter?container=flutter/merchant_profile_setting");
            finish();
            return;
        }
        setContentView(2131494134);
        StatusBarUtil.makeStatusBarTransparent(this);
        // init has to run before the next three calls, because the cache size, the version text
        // and the store-info reply all write into views that init looks up.
        init();
        getSize();
        getVersion();
        requestStoreInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
        } else {
            // The share dialog receives the new intent only if it has been opened during this
            // screen's life.
            super.onNewIntent(intent);
            if (this.mShareDialog != null) {
                this.mShareDialog.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        // 4 is View.INVISIBLE; below, the hint keeps that value unless the pms_center preference
        // is false, which is also its default.
        int i = 4;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // 0 and 8 are View.VISIBLE and View.GONE: the logout area shows only while a user is
        // logged in, and this is checked again on every resume.
        this.logoutContainer.setVisibility(SyveRoApplication.getInstance().isLogin() ? 0 : 8);
        // Each branch sets the same group of rows to opposite states, so the screen shows either
        // the landlord set or the other set, never a mix.
        if (this.isLandLord) {
            this.tvLandlordSetting.setVisibility(8);
            this.tvLandlordPhoneSetting.setVisibility(0);
            this.tvLandlordServiceSetting.setVisibility(0);
            this.llLandlordPhone.setVisibility(0);
            this.rlLanlordService.setVisibility(0);
            this.tvAboutSyvero.setVisibility(8);
            this.tvRecommendFriends.setVisibility(8);
            this.viewLine1.setVisibility(8);
            this.viewLine2.setVisibility(8);
            this.viewLine4.setVisibility(8);
            this.viewLine3.setVisibility(0);
            this.tvUserInfoMgr.setVisibility(8);
            this.llSystemSetting.setVisibility(8);
            this.llBusinessServiceAgreement.setVisibility(0);
            this.llAboutLandlord.setVisibility(0);
            this.llMessageNotice.setVisibility(8);
            this.llAboutLandlordTrusteeship.setVisibility(0);
            this.rlLandlordDivider.setVisibility(0);
            this.rlClearCache.setVisibility(8);
            this.tvMarking.setVisibility(8);
            this.tvIdDirect.setVisibility(8);
            this.tvFXXF.setVisibility(8);
            TextView textView = this.tvSmartReplyHint;
            // The hint stays visible until the pms_center preference under
            // FIRST_SHOW_SMART_REPLY_HINT becomes true; after that it turns invisible but keeps
            // its space.
            if (!PreferenceUtils.getBoolean3("pms_center", FIRST_SHOW_SMART_REPLY_HINT, false)) {
                i = 0;
            }
            textView.setVisibility(i);
        } else {
            this.llSystemSetting.setVisibility(0);
            this.tvLandlordSetting.setVisibility(8);
            this.tvLandlordPhoneSetting.setVisibility(8);
            this.tvLandlordServiceSetting.setVisibility(8);
            this.rlLanlordService.setVisibility(8);
            this.llLandlordPhone.setVisibility(8);
            this.llAboutLandlord.setVisibility(8);
            this.llMessageNotice.setVisibility(0);
            this.llAboutLandlordTrusteeship.setVisibility(8);
            this.viewLine1.setVisibility(0);
            this.viewLine2.setVisibility(0);
            this.viewLine3.setVisibility(8);
            this.viewLine4.setVisibility(0);
            this.rlLandlordDivider.setVisibility(8);
            this.rlClearCache.setVisibility(0);
            this.tvAboutSyvero.setVisibility(0);
            this.tvRecommendFriends.setVisibility(0);
            this.tvIdDirect.setVisibility(0);
            this.tvFXXF.setVisibility(0);
            this.tvMarking.setVisibility(0);
            this.tvUserInfoMgr.setVisibility(0);
            this.llBusinessServiceAgreement.setVisibility(8);
        }
        // Runs after the branch above, so for a cached user whose shiftUser is 2 these three
        // landlord entries end up hidden whatever the mode.
        this.userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        if (this.userInfo != null && this.userInfo.shiftUser == 2) {
            this.tvLandlordSetting.setVisibility(8);
            this.llAboutLandlord.setVisibility(8);
            this.rlLandlordDivider.setVisibility(8);
        }
    }

    private void getIntentData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // Without the extra, isLandLord keeps its default of false.
        if (intent.hasExtra(KEY_ID_TYPE)) {
            this.isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
        }
    }

    /**
     * Measures the cache on a worker thread. A size of 0 sends no message, so the size label keeps
     * the text it has in the layout.
     */
    private void getSize() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getSize.()V", this);
            return;
        }
        new Thread() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2350265296591862484L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                long cacheSize = FileUtils.getCacheSize(SettingActivity.this);
                if (cacheSize > 0) {
                    Message obtainMessage = SettingActivity.this.clearHandler.obtainMessage();
                    obtainMessage.obj = Long.valueOf(cacheSize);
                    obtainMessage.what = 1;
                    SettingActivity.this.clearHandler.sendMessage(obtainMessage);
                }
            }
        }.start();
    }

    private void getVersion() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getVersion.()V", this);
            return;
        }
        TextView textView = this.tvEditionNum;
        SyveRoApplication.getInstance();
        // Shows the static version name held by the application class.
        textView.setText("" + SyveRoApplication.mShowVersionName);
    }

    private void init() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("init.()V", this);
            return;
        }
        this.commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        // The header has only a back button; the right slot gets no icon and no listener.
        this.commonHeader.setButtons(R.drawable.arrow_back, new HeaderBackListener(), 0, null, "");
        this.rlAccountSecurity = findViewById(2131300850);
        this.tvLandlordSetting = findViewById(2131298587);
        this.tvLandlordPhoneSetting = (TextView) findViewById(2131298585);
        this.llLandlordPhone = findViewById(2131298959);
        this.tvLandlordPhone = (TextView) findViewById(2131301926);
        this.tvLandlordPhoneAnother = (TextView) findViewById(2131301918);
        this.tvLandlordPhoneMailBox = (TextView) findViewById(2131301922);
        this.tvLandlordServiceSetting = (TextView) findViewById(2131298586);
        this.rlLanlordService = findViewById(2131300910);
        this.rlLanlordServeTime = findViewById(2131300914);
        this.tvLandlordServeTimeText = (TextView) findViewById(2131301935);
        this.rlLanlordNoOpenChannel = findViewById(2131300912);
        this.tvLandlordNoOpenChannelText = (TextView) findViewById(2131301925);
        this.text_credit_prompt = (TextView) findViewById(R.id.text_credit_prompt);
        this.rlLandlordCredit = findViewById(2131300902);
        this.viewCreditDeposit = findViewById(2131302501);
        this.switchCreditDeposit = (SwitchButton) findViewById(R.id.switch_credit_deposit);
        this.switchServeqCreditCustomer = (SwitchButton) findViewById(R.id.switch_serve_credit_customer);
        this.imageHelpCreditDeposit = (ImageView) findViewById(R.id.image_help_credit_deposit);
        this.imageHelpServeCreditCustomer = (ImageView) findViewById(R.id.image_help_serve_credit_customer);
        this.rlLandlordReception = findViewById(2131300913);
        this.rlLandlordPhone = findViewById(2131300908);
        this.rlLandlordAnother = findViewById(2131300900);
        this.rlLandlordMailBox = findViewById(2131300906);
        this.llSystemSetting = findViewById(2131299009);
        this.tvSystemSettings = (TextView) findViewById(2131302099);
        this.tvUserInfoMgr = findViewById(2131302298);
        this.viewLine1 = findViewById(2131302519);
        this.viewLine2 = findViewById(2131302520);
        this.viewLine3 = findViewById(2131300851);
        this.viewLine4 = findViewById(2131300924);
        this.rlLandlordPhone.setOnClickListener(this);
        this.rlLandlordAnother.setOnClickListener(this);
        this.rlLandlordMailBox.setOnClickListener(this);
        this.llSystemSetting.setOnClickListener(this);
        this.rlLanlordServeTime.setOnClickListener(this);
        this.rlLandlordReception.setOnClickListener(this);
        this.tvUserInfoMgr.setOnClickListener(this);
        this.llAboutLandlord = findViewById(2131298869);
        this.llMessageNotice = findViewById(2131298968);
        this.llAboutLandlordTrusteeship = findViewById(2131298870);
        this.rlLandlordDivider = findViewById(2131300903);
        this.rlySmartReply = findViewById(2131300972);
        this.tvSmartReplyHint = (TextView) findViewById(2131302076);
        this.tvSmartReplyOpenStatus = (TextView) findViewById(2131299442);
        this.tvNewMessagesNotice = findViewById(2131301974);
        this.tvMessagesNotice = findViewById(2131301954);
        this.tvSyveroTrusteeship = findViewById(2131302123);
        this.logoutContainer = findViewById(2131299142);
        this.tvAboutSyvero = findViewById(2131296297);
        this.rlClearCache = findViewById(2131296894);
        this.tvRecommendFriends = findViewById(R.id.recommend);
        this.tvFeedBack = findViewById(2131301854);
        this.tvMarking = findViewById(2131299241);
        this.tvIdDirect = findViewById(2131298020);
        this.tvFXXF = findViewById(2131297467);
        this.tvFileSize = (TextView) findViewById(2131297475);
        this.tvLogout = (TextView) findViewById(2131301945);
        this.tvEditionNum = (TextView) findViewById(2131301833);
        this.tvSwitchAccount = (TextView) findViewById(R.id.tv_switch_account);
        this.llBusinessServiceAgreement = (LinearLayout) findViewById(2131298902);
        this.upgradeRed = findViewById(2131302330);
        this.rlAccountSecurity.setOnClickListener(this);
        this.tvNewMessagesNotice.setOnClickListener(this);
        this.tvMessagesNotice.setOnClickListener(this);
        this.tvSyveroTrusteeship.setOnClickListener(this);
        this.tvAboutSyvero.setOnClickListener(this);
        this.tvRecommendFriends.setOnClickListener(this);
        this.tvFeedBack.setOnClickListener(this);
        this.tvIdDirect.setOnClickListener(this);
        this.tvFXXF.setOnClickListener(this);
        this.tvMarking.setOnClickListener(this);
        this.rlClearCache.setOnClickListener(this);
        this.tvLogout.setOnClickListener(this);
        this.rlySmartReply.setOnClickListener(this);
        // This view has no field; onClick handles its id in the same case as the version number
        // label.
        findViewById(2131297356).setOnClickListener(this);
        this.tvEditionNum.setOnClickListener(this);
        this.tvSystemSettings.setOnClickListener(this);
        this.tvSwitchAccount.setOnClickListener(this);
        this.llBusinessServiceAgreement.setOnClickListener(this);
        // A 5-second long press opens the debug page once the version label has been tapped often enough
        LongPressHelper.bindLongPress(new Handler(), this.tvFXXF, 5000L, new View.OnLongClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6561025615922696856L;

            @Override
            public boolean onLongClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, view)).booleanValue();
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
                // Each triple tap on the version rows adds one to the count, so at least 15 such
                // bursts must come before a long press has any effect.
                if (SettingActivity.this.debugH5Count >= 15) {
                    SettingActivity.this.startActivity(new Intent(SettingActivity.this, SettingDebugH5Activity.class));
                    SettingActivity.this.debugH5Count = 0;
                }
                return true;
            }
        });
        this.switchServeqCreditCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3527879110627484002L;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, compoundButton, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(isChecked), "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // The key must match a boolean field of StoreDetailInfo, because saveValue reads
                // the current value from mStoreInfo by that name.
                SettingActivity.this.saveValue("rejectNoCreditCustomer", Boolean.valueOf(isChecked));
            }
        });
        this.switchCreditDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8369271103758338239L;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, compoundButton, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(isChecked), "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // Same path as the other switch, with the freeCredit field.
                SettingActivity.this.saveValue("freeCredit", Boolean.valueOf(isChecked));
            }
        });
        this.imageHelpServeCreditCustomer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1781402506645665161L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens a help dialog with a fixed title and text explaining the
                // untrustworthy-guest rating.
                HouseDescDialog.getInstance().setTitlte("什么是失信房客").setContent("失信房客是安栖民宿根据房客历史的交易数据和入住行为，选用一定的数据模型进行综合分析而得出的房客等级。").show(SettingActivity.this.getSupportFragmentManager());
            }
        });
        this.imageHelpCreditDeposit.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6445051825299988596L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens an explanation page on the default host, with the in-app flag set and no
                // navigation bar.
                String url = HostConfig2.getHost("") + "/pwa/app/zm_explain?isbcclient=true&navbar=0";
                BrowserOpener.createBuilder(SettingActivity.this).open(url);
            }
        });
    }

    /**
     * Only requestStoreInfo passes this activity as its callback, so any content that arrives here
     * is cast to StoreDetailInfo. A null content is ignored and leaves mStoreInfo as it was.
     */
    @Override
    public void onNetSuccess(Object content, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
        } else if (content != null) {
            setData((StoreDetailInfo) content);
        }
    }

    /**
     * A failed store-info fetch changes nothing, so mStoreInfo stays as it was and the landlord
     * rows ask for it again on their next tap.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        }
    }

    /**
     * Stores the details and redraws every landlord row from them. Text rows change only for
     * non-empty values, so an empty field leaves whatever the row showed before.
     */
    private void setData(StoreDetailInfo storeDetailInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setData.(Lcom/syvero/merchantcenter/store/model/response/StoreDetailInfo;)V", this, storeDetailInfo);
            return;
        }
        // Set before the switches change below, so that when setChecked calls the switch
        // listeners, saveValue compares against these new values, finds nothing changed and sends
        // nothing back.
        this.mStoreInfo = storeDetailInfo;
        this.merchantServiceAgreementUrl = storeDetailInfo.merchantServiceAgreementUrl;
        this.refuseLodgerSettingUrl = storeDetailInfo.rejectCustomerUrl;
        if (storeDetailInfo.trusteeship != null) {
            this.navigateUrl = storeDetailInfo.trusteeship.getNavigateUrl();
        }
        // Sale-channel row: with no block or an empty text, the row and its divider are hidden.
        // With text and a link, the row is shown and opens the link. With text and no link, the
        // row is shown but does nothing on a tap.
        if (storeDetailInfo.saleChannelManage != null) {
            if (TextUtils.isEmpty(storeDetailInfo.saleChannelManage.getText())) {
                this.rlLanlordNoOpenChannel.setVisibility(8);
                this.viewCreditDeposit.setVisibility(8);
                this.rlLanlordNoOpenChannel.setOnClickListener(null);
            } else {
                this.rlLanlordNoOpenChannel.setVisibility(0);
                this.viewCreditDeposit.setVisibility(0);
                this.tvLandlordNoOpenChannelText.setText(storeDetailInfo.saleChannelManage.getText());
                if (TextUtils.isEmpty(storeDetailInfo.saleChannelManage.getNavigateUrl())) {
                    this.rlLanlordNoOpenChannel.setOnClickListener(null);
                } else {
                    this.saleChannelNavigateUrl = storeDetailInfo.saleChannelManage.getNavigateUrl();
                    this.rlLanlordNoOpenChannel.setOnClickListener(this);
                }
            }
        } else {
            this.rlLanlordNoOpenChannel.setVisibility(8);
            this.viewCreditDeposit.setVisibility(8);
        }
        if (!TextUtils.isEmpty(storeDetailInfo.contactPhone)) {
            this.tvLandlordPhone.setText(storeDetailInfo.contactPhone);
        }
        // Both times must be present; for example "09:00" and "21:00" show as "09:00-21:00", and
        // if either is empty the label keeps its earlier text.
        if (!(TextUtils.isEmpty(storeDetailInfo.contactStartTime) || TextUtils.isEmpty(storeDetailInfo.contactEndTime))) {
            this.tvLandlordServeTimeText.setText(storeDetailInfo.contactStartTime + "-" + storeDetailInfo.contactEndTime);
        }
        if (!TextUtils.isEmpty(storeDetailInfo.alternatePhone)) {
            this.tvLandlordPhoneAnother.setText(storeDetailInfo.alternatePhone);
        }
        if (!TextUtils.isEmpty(storeDetailInfo.operationEmail)) {
            this.tvLandlordPhoneMailBox.setText(storeDetailInfo.operationEmail);
        }
        // The credit prompt shows only while free credit is off, and the switch follows the flag
        // either way.
        if (storeDetailInfo.freeCredit) {
            this.text_credit_prompt.setVisibility(8);
            this.switchCreditDeposit.setChecked(true);
        } else {
            this.switchCreditDeposit.setChecked(false);
            this.text_credit_prompt.setVisibility(0);
        }
        this.switchServeqCreditCustomer.setChecked(storeDetailInfo.rejectNoCreditCustomer);
        if (storeDetailInfo.canUpgrade) {
            this.upgradeRed.setVisibility(0);
        } else {
            this.upgradeRed.setVisibility(8);
        }
    }

    /**
     * Editor callback: writes the edited string into the field of mStoreInfo named by fieldName
     * and redraws. It sends nothing to the server and expects mStoreInfo to be set, because
     * setData reads its fields.
     */
    @Override
    public void setModelAndRefreshView(String fieldName, String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setModelAndRefreshView.(Ljava/lang/String;Ljava/lang/String;)V", this, fieldName, value);
            return;
        }
        ReflectionUtils.setField(this.mStoreInfo, fieldName, value);
        setData(this.mStoreInfo);
    }

    @Override
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The ids are the ones set up in init, for example 2131296297 is tvAboutSyvero, 2131296894
        // rlClearCache, 2131301833 tvEditionNum, 2131298020 tvIdDirect and 2131298018 the submit
        // button inside the ID dialog.
        switch (view.getId()) {
            case 2131296297:
                // The about page opens in the in-app browser for one app id and as a native
                // activity for any other.
                if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) {
                    BrowserOpener.createBuilder(this).setType(2).setTitle("关于安栖民宿").setTitleFixed(true).addFlags(67108864)
                            .open(HostConfig2.getHost("") + "/h5/appw/about/index");
                    ListTracking.ListItemTapTracker.trackListItemTap(this, 6, "关于安栖民宿");
                    return;
                }
                startActivity(new Intent(this, AboutMaYiActivity.class));
                return;
            case 2131296894:
                ListTracking.ListItemTapTracker.trackListItemTap(this, 12, "");
                // clear resets the size label through clearHandler once the worker thread has
                // finished.
                clear();
                return;
            case 2131297356:
            case 2131301833:
                EventBusHelper.postMessage(194);
                // The version sent with the upgrade log comes from the store details and is empty
                // until they have loaded.
                UpdateVersionActivity.upgradeLog(view, "", true, this.mStoreInfo != null ? this.mStoreInfo.version : "", "");
                // Three taps within one second show the channel code and count towards the debug page
                System.arraycopy(this.mHits, 1, this.mHits, 0, this.mHits.length - 1);
                this.mHits[this.mHits.length - 1] = SystemClock.uptimeMillis();
                // True when the oldest of the last three taps is at most one second old. Taps at
                // 5000, 5300 and 5800 ms pass, since 5000 >= 4800. Taps at 5000, 5300 and 6200 ms
                // fail, since 5000 < 5200. A fourth quick tap can pass again, because the window
                // slides.
                if (this.mHits[0] >= SystemClock.uptimeMillis() - 1000) {
                    this.debugH5Count++;
                    // The channel lookup runs only while nothing is cached, and the fixed fallback
                    // stops the toast from ever being empty.
                    if (TextUtils.isEmpty(channelCode)) {
                        channelCode = ChannelUtils.getChannelCode(this);
                    }
                    if (TextUtils.isEmpty(channelCode)) {
                        channelCode = "portal";
                    }
                    ToastMaker toastMaker = ToastMaker.makeText((Context) this, (CharSequence) ("" + channelCode), 1);
                    // Gravity 17 is Gravity.CENTER, so the channel toast appears in the middle of
                    // the screen.
                    toastMaker.setGravity(17, 0, 0);
                    toastMaker.show();
                }
                return;
            case 2131297467:
                ListTracking.ListItemTapTracker.trackListItemTap(this, 11, "放心消费声明");
                String url = HostConfig2.getHost("") + "/static/pages/common/consumerStatement.html";
                BrowserOpener.createBuilder(this).open(url);
                return;
            case 2131298020:
                ListTracking.ListItemTapTracker.trackListItemTap(this, 9, "");
                if (this.alert == null) {
                    this.alert = new TAVAlertDialogBuilder(this).create();
                    View inflate = LayoutInflater.from(this).inflate(2131493425, null);
                    ((TextView) inflate.findViewById(R.id.alert_title)).setText("");
                    View findViewById = inflate.findViewById(R.id.alert_btn_close);
                    this.idButton = (Button) inflate.findViewById(2131298018);
                    // The submit button uses this activity as its listener, so its tap comes back
                    // to the 2131298018 case below.
                    this.idButton.setOnClickListener(this);
                    this.idContent = (EditText) inflate.findViewById(2131298019);
                    findViewById.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2681811784016318971L;

                        @Override
                        public void onClick(View view) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            if (SettingActivity.this.alert != null && SettingActivity.this.alert.isShowing()) {
                                KeyboardUtils.hideKeyboard((Context) SettingActivity.this, (View) SettingActivity.this.idContent);
                                SettingActivity.this.alert.dismiss();
                            }
                        }
                    });
                    this.alert.setCancelable(true);
                    this.alert.setCanceledOnTouchOutside(true);
                    // The dialog is shown before its window content is replaced, so the inflated
                    // layout takes the place of the default dialog layout.
                    this.alert.show();
                    this.alert.getWindow().setContentView(inflate);
                    // Clearing FLAG_NOT_FOCUSABLE (8) and FLAG_ALT_FOCUSABLE_IM (131072) lets the
                    // EditText take focus and bring up the keyboard; mode 16 resizes the window
                    // around the keyboard.
                    this.alert.getWindow().clearFlags(8);
                    this.alert.getWindow().clearFlags(131072);
                    this.alert.getWindow().setSoftInputMode(16);
                    ((ViewGroup) inflate.getParent()).setPadding(18, 0, 18, 0);
                } else {
                    // Later taps reuse the dialog as it is, so text typed earlier and not
                    // submitted is still there.
                    this.alert.show();
                }
                // Runs for both the first and the reused dialog.
                KeyboardUtils.setupDialog(this.alert);
                return;
            case 2131298018:
                // Order of checks: the debug text, then the QR text, then empty input and an
                // invalid ID, each showing a toast, and only then a listing lookup.
                String inputText = KeyboardUtils.getInputText(this.idContent);
                // Special inputs open the debug page or the QR scanner instead of a listing
                if (TextUtils.isEmpty(inputText) || !inputText.equals(KEY_EGG)) {
                    if (!TextUtils.isEmpty(inputText) && inputText.equals(KEY_EGG_QR)) {
                        requestPermissions();
                        return;
                    } else if (StringUtils2.isEmpty((CharSequence) inputText)) {
                        ToastMaker.makeText((Context) this, (CharSequence) "", 0).show();
                        return;
                    } else if (!ValidationUtils.isValidId(inputText)) {
                        ToastMaker.makeText((Context) this, (CharSequence) "", 0).show();
                        return;
                    } else {
                        KeyboardUtils.hideKeyboard((Context) this, (View) this.idContent);
                        // ValidationUtils.isValidId has already accepted the text before it is
                        // parsed as a long ID; the field is then cleared so the dialog opens empty
                        // next time.
                        BookingLauncher.launch(this, Long.parseLong(inputText), "", "", false, "", null);
                        this.idContent.setText("");
                        if (this.alert != null && this.alert.isShowing()) {
                            this.alert.dismiss();
                            return;
                        }
                        return;
                    }
                }
                startActivity(new Intent(this, SettingDebugH5Activity.class));
                if (this.alert != null && this.alert.isShowing()) {
                    this.alert.dismiss();
                    return;
                }
                return;
            case 2131298902:
                // Does nothing until setData has supplied a non-empty agreement link.
                if (!TextUtils.isEmpty(this.merchantServiceAgreementUrl)) {
                    BrowserOpener.createBuilder(this).open(this.merchantServiceAgreementUrl);
                }
                return;
            case 2131299241:
                ListTracking.ListItemTapTracker.trackListItemTap(this, 10, "给安栖民宿好评");
                try {
                    // Opens this app's own package page in an app store through a market URI;
                    // without a store app, startActivity throws and a toast is shown.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
                    marketIntent.addFlags(268435456);
                    startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    showToast("您还没有安装应用市场");
                    return;
                }
            case 2131300850:
                toAccountSecurity();
                return;
            case 2131300900:
                // Alternate phone editor; the field may be left empty, and the contact phone is
                // passed in the extra map.
                if (this.mStoreInfo != null) {
                    Map hashMap = new HashMap();
                    hashMap.put("contactPhone", this.mStoreInfo.contactPhone);
                    StoreTextEditFragment.showMobile(this, this.mStoreInfo, "alternatePhone", "", "当联系电话不可用时，客服会通过此电话联系您", hashMap).setCanEmpty(true).setOnModelVerifyListener(new StoreTextEditFragment.ModelVerifyListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1145960066214846558L;

                        @Override
                        public String verify(String input) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                return (String) flashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, input);
                            } else if (StringUtils.isNotEmpty(SettingActivity.this.mStoreInfo.contactPhone) && StringUtils.isEqual(input, SettingActivity.this.mStoreInfo.contactPhone)) {
                                return "不能与联系电话相同";
                            } else {
                                return null;
                            }
                        }
                    });
                } else {
                    // With no details loaded yet, the tap only starts a fetch; the user must tap
                    // again once setData has run.
                    requestStoreInfo();
                }
                return;
            case 2131300906:
                if (this.mStoreInfo != null) {
                    Intent intent = new Intent(this, SetMailBoxActivity.class);
                    // The details go to SetMailBoxActivity as an extra; its OK result under 1001
                    // reloads them from the server.
                    intent.putExtra("storeInfo", this.mStoreInfo);
                    startActivityForResult(intent, 1001);
                    return;
                }
                requestStoreInfo();
                return;
            case 2131300908:
                if (this.mStoreInfo != null) {
                    Map hashMap2 = new HashMap();
                    hashMap2.put("contactPhone", this.mStoreInfo.contactPhone);
                    // Contact phone editor; unlike the alternate phone it gets no emptiness option
                    // and no validator.
                    StoreTextEditFragment.showMobile(this, this.mStoreInfo, "contactPhone", "", "房客、客服会用此电话联系您", hashMap2);
                    return;
                }
                requestStoreInfo();
                return;
            case 2131300912:
                toSaleChannelManage();
                return;
            case 2131300913:
                // Opens only when setData has supplied rejectCustomerUrl.
                if (!TextUtils.isEmpty(this.refuseLodgerSettingUrl)) {
                    BrowserOpener.createBuilder(this).open(this.refuseLodgerSettingUrl);
                }
                return;
            case 2131300914:
                if (this.mStoreInfo != null) {
                    // Does nothing while the details are missing; unlike the phone rows, it starts
                    // no fetch.
                    TimeRangeFullScreenDialog.newInstance(this.mStoreInfo.contactStartTime, this.mStoreInfo.contactEndTime, new TimeRangeFullScreenDialog.TimeRangeCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 5304115258080673887L;

                        @Override
                        public void onRangeSelected(String startTime, String endTime) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, startTime, endTime);
                                return;
                            }
                            // The local copy is updated before the save and stays updated even if
                            // the save fails.
                            SettingActivity.this.mStoreInfo.contactStartTime = startTime;
                            SettingActivity.this.mStoreInfo.contactEndTime = endTime;
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("contactStartTime", startTime);
                            hashMap.put("contactEndTime", endTime);
                            // Sends both times in one map; this path skips the Boolean check in
                            // the other saveValue.
                            SettingActivity.this.saveValue(hashMap);
                        }
                    }).show(getSupportFragmentManager());
                }
                return;
            case 2131300972:
                toSmartReply();
                return;
            case 2131301854:
                toFeedback();
                return;
            case 2131301945:
                // With no user logged in, the tap is ignored; the screen closes only when logout
                // succeeds.
                if (SyveRoApplication.getInstance().isLogin()) {
                    ListTracking.ListItemTapTracker.trackListItemTap(this, 13, "");
                    UserLogout.logout(this, new UserLogout.LogoutCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1905669756440800512L;

                        @Override
                        public void onSuccess() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onSuccess.()V", this);
                                return;
                            }
                            SettingActivity.this.finish();
                        }
                    });
                }
                return;
            case 2131301954:
                MessageNotificationActivity.startMe(this);
                return;
            case 2131301974:
                toNewMessageNotice();
                return;
            case R.id.recommend:
                ListTracking.ListItemTapTracker.trackListItemTap(this, 7, "");
                // A cached home page config with a non-empty recommendation template supplies both
                // the message and the share link; otherwise the default share text and path on the
                // default host are used.
                Content content = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
                String shareMessage = ShareConfig.shareText;
                String shareUrl = HostConfig2.getHost("") + ShareConfig.sharePath;
                String recommendationTemplate;
                if (content == null || TextUtils.isEmpty(recommendationTemplate = content.getRecommendationTemplate())) {
                    shareMessage = shareMessage.replace("", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "" : "").replace("", HostConfig2.getHost("") + ShareConfig.sharePath);
                } else {
                    shareMessage = recommendationTemplate.replace("", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "" : "").replace("", content.getRecommendationAppUrl());
                    shareUrl = content.getRecommendationAppUrl();
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareMessage(shareMessage);
                shareInfo.setShareTitle(getResources().getString(2131755204));
                shareInfo.setShareUrl(shareUrl);
                // Kept in mShareDialog so that later intents and activity results reach it.
                this.mShareDialog = ShareDialog.newInstance(shareInfo);
                this.mShareDialog.show(getSupportFragmentManager(), "share");
                return;
            case R.id.tv_switch_account:
                UrlRouter.openUrl(getContext(), "homestay://crn?module=rn_b_me&page=AccountManager");
                return;
            case 2131302099:
                startActivity(new Intent(this, SettingSystemActivity.class));
                return;
            case 2131302123:
                toSyveroTusteeship();
                return;
            case 2131302298:
                // The user-info page id depends on the app id.
                BrowserOpener.createBuilder(this).open(HostConfig2.getHost("")
                        + (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO
                        ? "/modules?id=T20211026155924" : "/modules?id=M20211026160544"));
                return;
            default:
                return;
        }
    }

    private void toFeedback() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toFeedback.()V", this);
            return;
        }
        ListTracking.ListItemTapTracker.trackListItemTap(this, 8, "");
        // Passes the current mode on to the feedback screen.
        FeedbackActivity.startMe(this, this.isLandLord);
    }

    /**
     * Logged-in users go straight to account security under request code 1003. Others go through
     * one of three login flows, and each comes back under id 2, where onActivityResult or
     * onQuickLoginSuccess opens account security once the user is logged in.
     */
    private void toAccountSecurity() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toAccountSecurity.()V", this);
        } else if (SyveRoApplication.getInstance().isLogin()) {
            ListTracking.ListItemTapTracker.trackListItemTap(this, 2, "");
            AccountSecurityActivity.startMeForResault(this, this.isLandLord, 1003);
        } else {
            // The quick-login screen is used only when the application's one-click switch is on
            // and the login helper's operator check passes; the login handler is registered with
            // id 2 first.
            if (SyveRoApplication.getInstance().isOneClickLoginSwitch() && LoginHelper.getInstance().isCmccOperator()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuickLoginDialog", true);
                LoginHelper.getInstance().setLoginHandler(this, 2);
                LoginMobileActivity.startMe(this, bundle);
            } else if (ScreenUtils.isFoldableOrSplit(this)) {
                LoginMobileActivity.startMe(this, null);
            } else {
                QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                quickLoginRegDialog.setIQuickLoginSuccessInterface(this, 2);
                // Checks whether the dialog is already attached before showing it.
                if (!quickLoginRegDialog.isAdded()) {
                    quickLoginRegDialog.show(getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                }
            }
        }
    }

    private void toNewMessageNotice() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toNewMessageNotice.()V", this);
            return;
        }
        ListTracking.ListItemTapTracker.trackListItemTap(this, 4, "");
        // Opens the notification settings page through the in-app browser with a fixed address.
        BrowserOpener.createBuilder(this).open("https://app.homestay.example/go/tjflutter?container=flutter/notification_setting_page");
    }

    private void toSmartReply() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toSmartReply.()V", this);
        }
    }

    /**
     * Opens the trusteeship link from the last store details; nothing happens until one has
     * arrived.
     */
    private void toSyveroTusteeship() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
        } else if (!TextUtils.isEmpty(this.navigateUrl)) {
            BrowserOpener.createBuilder(this).setType(2).setTitle("").addFlags(67108864).open(this.navigateUrl);
        }
    }

    /**
     * The page is opened for a result under 1002, and onActivityResult then reloads the store
     * details.
     */
    private void toSaleChannelManage() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toSaleChannelManage.()V", this);
        } else if (!TextUtils.isEmpty(this.saleChannelNavigateUrl)) {
            UrlRouter.openUrlForResult(this, this.saleChannelNavigateUrl, 1002);
        }
    }

    public void requestPermissions() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestPermissions.()V", this);
        } else if (Build.VERSION.SDK_INT >= 23) {
            String[] strArr = new String[]{"android.permission.CAMERA"};
            // 0 is PackageManager.PERMISSION_GRANTED; a missing permission is asked for under code
            // 100 and the scanner starts from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, strArr[0]) != 0) {
                ActivityCompat.requestPermissions(this, strArr, 100);
            } else {
                RichScanActivity.StartRichScanActivityWithResult(this, 102);
            }
        } else {
            RichScanActivity.StartRichScanActivityWithResult(this, 102);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scanner only if the first result is a grant; a denial or an empty result does
        // nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == 0) {
            RichScanActivity.StartRichScanActivityWithResult(this, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // i3 is the same value as resultCode, used below for the OK check and for the share
        // dialog.
        int i3 = resultCode;
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; the login and mail-box results count only when OK, the others
        // below are checked whatever the result code.
        if (i3 == -1) {
            if (requestCode == 2 && SyveRoApplication.getInstance().isLogin()) {
                AccountSecurityActivity.startMeForResault(this, this.isLandLord, 1003);
            } else if (requestCode == 1001) {
                requestStoreInfo();
            }
        }
        // Reloads after the sale-channel page whatever the result, since the channel state may
        // have changed on that page.
        if (requestCode == 1002) {
            requestStoreInfo();
        }
        // Closes this screen once the account security screen reports a cancelled account.
        if (requestCode == CANCEL_ACCOUNT_SUCCESS && intent != null && intent.getBooleanExtra("cancelAccountSuccess", false)) {
            finish();
        }
        // An empty scan result or an empty token returns from the method early, which also skips
        // the share dialog forwarding at the end.
        if (requestCode == 102 && intent != null) {
            String stringExtra = intent.getStringExtra("scanResult");
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            DebugScanModel debugScanModel = GsonProvider.getGson().fromJson(stringExtra, DebugScanModel.class);
            // Only type 1 with a token sends the debug report; other content is ignored.
            if (debugScanModel.content != null && debugScanModel.content.type == 1) {
                if (TextUtils.isEmpty(debugScanModel.content.token)) {
                    return;
                }
                ToastHelper.showToast(this, "扫描数据完成");
                sendQrCodeRequest(debugScanModel.content.token);
            }
        }
        // Every other result also goes to the share dialog if one was opened.
        if (this.mShareDialog != null) {
            this.mShareDialog.onActivityResult(requestCode, i3, intent);
        }
    }

    /**
     * Builds a debug report bound to the scanned token and posts it. The report holds the package
     * info in use and the pre-installed package info for two runtimes, plus the network
     * environment name and two client ids.
     */
    public void sendQrCodeRequest(String qrToken) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sendQrCodeRequest.(Ljava/lang/String;)V", this, qrToken);
            return;
        }
        // An empty token sends nothing.
        if (TextUtils.isEmpty(qrToken)) {
            return;
        }
        DebugCodeRequest debugCodeRequest = new DebugCodeRequest();
        debugCodeRequest.parameter.token = qrToken;
        FlutterPatchContent usagePatch = FlutterHelper.getInstance(this).getUsagePatch();
        String readPackageJson = FlutterHelper.getInstance(this).readPackageJson();
        // The pre-installed package description is read as JSON, while the patch in use comes from
        // the helper as an object.
        FlutterPatchContent flutterPatchContent = GsonProvider.getGson().fromJson(readPackageJson, FlutterPatchContent.class);
        DebugCodeRequest.FlutterConfig flutterConfig = new DebugCodeRequest.FlutterConfig();
        flutterConfig.preInstallPkg = flutterPatchContent;
        flutterConfig.usingPkg = usagePatch;
        debugCodeRequest.parameter.flutter_config = flutterConfig;
        DebugCodeRequest.CRNConfig cRNConfig = new DebugCodeRequest.CRNConfig();
        // Fills preInstallPkg and usingPkg from the in-app package list; the report carries them
        // only when both exist.
        filtrateCRNPkg(PackageUtil.getInAppPackagesVersionConfigV2());
        if (!(this.preInstallPkg == null || this.usingPkg == null)) {
            cRNConfig.preInstallPkg = this.preInstallPkg;
            cRNConfig.usingPkg = this.usingPkg;
        }
        // The environment name and the two ids are added whether or not any package info was
        // found.
        cRNConfig.env = Env.getNetworkEnvType().getName();
        cRNConfig.crnCid = ClientID.getClientID();
        cRNConfig.crnVid = UBTMobileAgent.getInstance().getVid();
        debugCodeRequest.parameter.crn_config = cRNConfig;
        Type type = new TypeToken<CRNResponseBase>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8368144855321739790L;
        }.getType();
        // Only errors with code -1 reach the user, as a toast; success shows nothing.
        new RequestConfig.Builder<CRNResponseBase>().setParams(debugCodeRequest).setResponseType(type).setUrl("https://client.homestay.example/flutter/appHelper/collect").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6997669192224175921L;

            @Override
            public void onNetSuccess(Object content, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                } else if (error.errorCode == -1) {
                    ToastHelper.showToast(SettingActivity.this, error.errorMessage);
                }
            }
        });
    }

    /**
     * For each package with a known product name, records its id in both configs, then replaces
     * the using id with the in-use package id when one is found. For example, rn_booking
     * pre-installed as A and in use as B gives preInstallPkg A and usingPkg B; with nothing in
     * use, both stay A.
     */
    public void filtrateCRNPkg(List<PackageModel> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("filtrateCRNPkg.(Ljava/util/List;)V", this, list);
        } else if (list != null && list.size() > 0) {
            this.preInstallPkg = new CRNPkgConfig();
            this.usingPkg = new CRNPkgConfig();
            for (PackageModel packageModel : list) {
                PackageModel inUsePackageIfo;
                // Unknown product names fall through to default and are skipped.
                switch (packageModel.productName) {
                    case "rn_syvero":
                        this.preInstallPkg.rn_syvero = packageModel.packageID;
                        this.usingPkg.rn_syvero = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_syvero = inUsePackageIfo.packageID;
                        }
                        break;
                    case "rn_booking":
                        this.preInstallPkg.rn_booking = packageModel.packageID;
                        this.usingPkg.rn_booking = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("rn_booking");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_booking = inUsePackageIfo.packageID;
                        }
                        break;
                    case "rn_product_detail":
                        this.preInstallPkg.rn_product_detail = packageModel.packageID;
                        this.usingPkg.rn_product_detail = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("rn_product_detail");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_product_detail = inUsePackageIfo.packageID;
                        }
                        break;
                    case "rn_product_order":
                        this.preInstallPkg.rn_product_order = packageModel.packageID;
                        this.usingPkg.rn_product_order = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("rn_product_order");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_product_order = inUsePackageIfo.packageID;
                        }
                        break;
                    case "rn_common":
                        this.preInstallPkg.rn_common = packageModel.packageID;
                        this.usingPkg.rn_common = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("rn_common");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_common = inUsePackageIfo.packageID;
                        }
                        break;
                    case "rn_mix":
                        this.preInstallPkg.rn_mix = packageModel.packageID;
                        this.usingPkg.rn_mix = packageModel.packageID;
                        inUsePackageIfo = PackageUtil.getInUsePackageIfo("rn_mix");
                        if (inUsePackageIfo != null) {
                            this.usingPkg.rn_mix = inUsePackageIfo.packageID;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Quick-login callback: only id 2 with a logged-in user goes on to account security under
     * request code 1003.
     */
    @Override
    public void onQuickLoginSuccess(int requestId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(requestId));
        } else if (requestId == 2 && SyveRoApplication.getInstance().isLogin()) {
            AccountSecurityActivity.startMeForResault(this, this.isLandLord, 1003);
        }
    }

    private void refreshSmartReply(boolean open) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshSmartReply.(Z)V", this, new Boolean(open));
            return;
        }
        // Records the state in isSmartReplyOpen and updates the status label to match.
        this.isSmartReplyOpen = open;
        if (open) {
            this.tvSmartReplyOpenStatus.setText("");
        } else {
            this.tvSmartReplyOpenStatus.setText("");
        }
    }

    /**
     * Fetches the store details with default parameters and tag gethotelinfo; the reply reaches
     * onNetSuccess on this activity and then setData.
     */
    private void requestStoreInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestStoreInfo.()V", this);
            return;
        }
        Type type = new TypeToken<SimpleResponse<StoreDetailInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9171507498621344075L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<SimpleResponse<StoreDetailInfo>>().setParams(requestParams).setResponseType(type).setTag("gethotelinfo").setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/client/getappversion").create(this, this);
    }

    private void saveValue(String fieldName, Object fieldValue) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("saveValue.(Ljava/lang/String;Ljava/lang/Object;)V", this, fieldName, fieldValue);
            return;
        }
        // Skip the request when a switch value is unknown or unchanged
        if (fieldValue instanceof Boolean) {
            // Reads the current value by field name from mStoreInfo, so the switch key must match
            // a field of StoreDetailInfo.
            Boolean fieldBoolean = ReflectionUtils.getFieldBoolean(this.mStoreInfo, fieldName);
            if (fieldBoolean == null || fieldBoolean == fieldValue) {
                return;
            }
        }
        // Non-Boolean values always reach the request without this check.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(fieldName, fieldValue);
        saveValue(hashMap);
    }

    /**
     * Posts the given fields to the save endpoint. On success it copies each field into mStoreInfo
     * by name and redraws with setData. On failure, mStoreInfo keeps its old values and only a
     * non-empty error message is shown as a toast.
     */
    private void saveValue(final HashMap<String, Object> hashMap) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("saveValue.(Ljava/util/HashMap;)V", this, hashMap);
            return;
        }
        Type type = new TypeToken<SimpleResponse<StoreDetailInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 318435767769898515L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(hashMap);
        new RequestConfig.Builder<SimpleResponse<StoreDetailInfo>>().setParams(requestParams).setResponseType(type).setTag("savehotelinfo").setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/savehotelinfo").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5276422949469843100L;

            @Override
            public void onNetSuccess(Object content, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                    return;
                }
                // Uses the map the request was built from, not the reply, so the local copy shows
                // exactly what was sent.
                for (String fieldName : hashMap.keySet()) {
                    ReflectionUtils.setField(SettingActivity.this.mStoreInfo, fieldName, hashMap.get(fieldName));
                }
                // Redraws the switches from mStoreInfo; a switch listener then finds its value
                // unchanged and sends nothing more.
                SettingActivity.this.setData(SettingActivity.this.mStoreInfo);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                String message;
                // A null error gives an empty message, which the next check keeps from showing as
                // a toast.
                if (error == null) {
                    message = "";
                } else {
                    message = error.errorMessage;
                }
                if (StringUtils2.isNotEmpty(message)) {
                    SettingActivity.this.showToast(message);
                }
            }
        });
    }

    /**
     * Calls BaseActivity's version directly, with no $flashChange check and none of this class's
     * own handling.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
    public void super$onRequestPermissionsResult(int i, String[] strArr, int... iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}

/*
 * Settings screen that wires each row to an action: sharing the app through a popup ShareView,
 * jumping to a unit by typed number, opening web pages, the app market, feedback and the upgrade
 * screen, and clearing the cache. onCreate must call init first, because init loads the stored
 * UpgradeInfo into up and finds editionContent, and the version text uses both. Cache sizing and
 * clearing run on worker threads and report back through clearHandler. The share popup and the id
 * dialog are built on first click and kept in fields for reuse. shareView also receives new
 * intents and activity results once it exists.
 */
package com.syvero.hotel.business.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UpgradeInfo;
import com.syvero.hotel.upgrade.UpdateEditionActivity;

import com.syvero.base.util.FileUtils;
import unnamed.AlertDialogs;
import unnamed.ClickTracker;
import unnamed.CacheUtil;
import unnamed.StringUtils;
import unnamed.ValidatorUtils;
import unnamed.ScreenUtil;
import unnamed.AppLocalStore;
import unnamed.AppConfig;
import unnamed.ApiUrlBuilder;

public class ProfileMoreActivity extends BaseActivity implements View.OnClickListener {

	private static int REQUEST_OAUTH = 1;
	private static int REQUEST_UPDATE = 2;
	private static int REQUEST_UPGRADE = 3;
	private static int TASK_GET_UPGRADE = 1;
	private static int TASK_REFRESH_USER_INFO = 2;
	private TextView editionContent;
	private Button idButton;
	private View cancle;
	private UpgradeInfo up;
	private View aboutSyvero;
	private View edition;
	private TJCommonHeader commonHeader;
	private EditText idContent;
	private View clearCache;
	private TextView fileSize;
	private View recommend; 
	private View recommendApp;
	private View idDirect;
	private View marking;
	private TextView editionName;
    private String newVersion;
    private TextView updateIcon;
	private ShareView shareView;
	private PopupWindow sharePop;
	private AlertDialog alert;
	private static boolean mExpiredFlag = true;
    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper and handleMessage can touch views. what 0 comes from clear() and blanks the
     * size text with a success toast. what 1 comes from getSize() and carries the byte count as a
     * Long in obj.
     */
    Handler clearHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                fileSize.setText("");
                showToast("清除成功");
            } else if (msg.what == 1) {
                fileSize.setText(FileUtils.formatSize((Long) msg.obj));
            }
        };

    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_more_layout);
		init();
		// With no stored UpgradeInfo, the screen reports the current version as the latest.
		if(up==null){
			SyveRoApplication.getInstance();
			editionContent.setText("当前 " + SyveRoApplication.mShowVersionName +", 已是最新");
		}else{
			// Compares the build number after the underscore with mVersionCode. Example:
			// "3.2.0_320" splits into ["3.2.0","320"]; with mVersionCode 310, 320 > 310, so the
			// text offers an update to 3.2.0. A value with no underscore leaves newVersion null,
			// so newV is 0 and the text says latest.
			String tmp[] = up.getAppVersion().split("_");
			if(tmp.length>1){
				newVersion = tmp[1];
			}
			int newV = newVersion == null ? 0 : Integer.parseInt(newVersion);
			SyveRoApplication.getInstance();
			int oldV = SyveRoApplication.mVersionCode;
			if(newV>oldV){
				SyveRoApplication.getInstance();
				editionContent.setText("当前 " + SyveRoApplication.mShowVersionName +", 更新到  " + tmp[0]);
			}else{
				SyveRoApplication.getInstance();
				editionContent.setText("当前 " + SyveRoApplication.mShowVersionName +", 已是最新");
			}
		}
		// Runs after init because its result is written into fileSize.
		getSize();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (shareView != null) {
			shareView.handleNewIntent(intent);
		}
	}
	@Override
	protected void onResume() {
		// Tracks a page view on every resume, not only on first creation.
		ClickTracker.trackEvent(this, "settingmore", "进入页面", 1);
		super.onResume();
	}
	
	/**
	 * clearAppCache runs on the calling thread. The other deletions, the removal of the cached
	 * config_version entry and the local store clear run on a worker thread. Message 0 resets the
	 * size text only after all of them finish.
	 */
	private void clear(){
	    FileUtils.clearAppCache(ProfileMoreActivity.this);
        new Thread() {
            public void run() {
                FileUtils.clearCache(ProfileMoreActivity.this);
                FileUtils.deleteFilesBefore(getCacheDir(), System.currentTimeMillis());
                CacheUtil.remove("config_version");
                AppLocalStore.clear();
                clearHandler.sendEmptyMessage(0);
            };
        }.start();
	}
	
	/**
	 * Measures the cache off the main thread. A size of 0 or less posts nothing, so fileSize keeps
	 * whatever text the layout gave it.
	 */
	private void getSize(){
	    new Thread(){
	        public void run() {
	            long mFileSize = FileUtils.getCacheSize(ProfileMoreActivity.this);
	            if (mFileSize > 0) {
	                Message msg = clearHandler.obtainMessage();
	                msg.obj = mFileSize;
	                msg.what = 1;
	                clearHandler.sendMessage(msg);
	            }
	        };
	    }.start();
	}
	private void init() {
		// up may be null. Both onCreate and the edition click branch on that.
		up = (UpgradeInfo) AppLocalStore.getConfig(EnumConfigType.UpgradeInfo);
		 commonHeader = (TJCommonHeader)findViewById(R.id.top_header);
         commonHeader.setButtons(R.drawable.arrow_back, new FinishClickListener(), 0,null, "设置");
		aboutSyvero = findViewById(R.id.aboutSyvero);
		aboutSyvero.setOnClickListener(this);
		edition = findViewById(R.id.edition);
		edition.setOnClickListener(this);
		editionName = (TextView) findViewById(R.id.editionName);
		editionName.setOnClickListener(this);
		updateIcon = (TextView)findViewById(R.id.updateIcon);
		updateIcon.setOnClickListener(this);
        clearCache = findViewById(R.id.clearCache);
        clearCache.setOnClickListener(this);

        fileSize = (TextView) findViewById(R.id.fileSize);
        recommend = findViewById(R.id.recommend);
        recommend.setOnClickListener(this);
        marking = findViewById(R.id.marking);
        marking.setOnClickListener(this);
        recommendApp = findViewById(R.id.recommendApp);
        recommendApp.setOnClickListener(this);
        // Hides the app-recommendation row for one distribution channel code, compared without
        // regard to case.
        if ("huawei".equalsIgnoreCase(SyveRoApplication.mChannelCode)) {
            recommendApp.setVisibility(View.GONE);
        }
        idDirect = findViewById(R.id.idDirect);
        idDirect.setOnClickListener(this);
        editionContent = (TextView)findViewById(R.id.editionContent);
        findViewById(R.id.feedback).setOnClickListener(this);
       
	}
    class FinishClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            finish();
        }
        
    }
	
	/**
	 * Single dispatcher for the screen rows and for views inside the share popup and the id
	 * dialog, which register this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.recommend:
			ClickTracker.trackEvent(this, "settingmore", "推荐给朋友", 1);
			// Built once; later clicks reuse sharePop and shareView. The popup fills the screen
			// over a translucent background. Its cancel button and its totalLayout root both route
			// back into this method to dismiss it.
			if (sharePop == null) {
				shareView = new ShareView(ProfileMoreActivity.this, false);
				shareView.setStatEvent(null);
				cancle = shareView.findViewById(R.id.cancle);
				cancle.setOnClickListener(this);
				shareView.findViewById(R.id.totalLayout).setOnClickListener(this);
				shareView.setShareTittle(getResources().getString(R.string.appShareTittle));
				sharePop = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				sharePop.setFocusable(true);
				sharePop.setTouchable(true);
				sharePop.setOutsideTouchable(false);
				sharePop.setAnimationStyle(R.style.popwin_anim_style);
				sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
				sharePop.update();
			}

			sharePop.showAtLocation((View) findViewById(R.id.profilePopHome), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			break;
		case R.id.idDirect:
			ClickTracker.trackEvent(this, "settingmore", "房屋编号直达", 1);
			// Created once; later clicks only show it again, keeping idContent and idButton from
			// the first inflation.
			if (alert == null) {
				alert = new AlertDialog.Builder(ProfileMoreActivity.this).create();
				View v2 = LayoutInflater.from(ProfileMoreActivity.this).inflate(R.layout.directid_layout, null);
				TextView title = (TextView) v2.findViewById(R.id.alert_title);
				title.setText("房屋编号直达");
				final View Close = v2.findViewById(R.id.alert_btn_close);
				idButton = (Button) v2.findViewById(R.id.idButton);
				idButton.setOnClickListener(ProfileMoreActivity.this);
				idContent = (EditText) v2.findViewById(R.id.idContent);
				Close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alert != null && alert.isShowing()) {
							ScreenUtil.hideSoftInput(ProfileMoreActivity.this, idContent);
							alert.dismiss();
						}
					}
				});
				alert.setCancelable(true);
				alert.setCanceledOnTouchOutside(true);
				// show() comes before the window's setContentView so the custom layout replaces
				// the dialog's default content. Clearing the two focus flags lets the EditText
				// take focus and raise the soft keyboard. ADJUST_RESIZE then shrinks the dialog
				// window around the keyboard.
				alert.show();
				alert.getWindow().setContentView(v2);
				alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				((ViewGroup) v2.getParent()).setPadding(18, 0, 18, 0);
				
			} else {
				alert.show();
			}

			AlertDialogs.adjustDialog(alert);
			ClickTracker.trackClick(this, "unitnumber", "编号直达");
			break;
		// Reached from inside the share popup; dismisses it only if it is showing.
		case R.id.cancle:
		case R.id.totalLayout:
			if (sharePop != null && sharePop.isShowing()) {
				sharePop.dismiss();
			}
			break;

		case R.id.aboutSyvero:
			Intent intent = new Intent(ProfileMoreActivity.this, Webpage.class);
			Bundle bundle = new Bundle();
			// Opens the about page in Webpage with its menu popup hidden. The REQUEST_UPDATE
			// result only reaches onActivityResult, which hands it to shareView if one exists.
			bundle.putString("url", ApiUrlBuilder.getHost("M") + "/page/about/");
			bundle.putString("title", String.format("关于途家"));
			bundle.putBoolean("mode", true);
			bundle.putBoolean("extra_hide_menu_pop", true);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUEST_UPDATE);
			ClickTracker.trackEvent(this, "settingmore", "关于途家", 1);
			break;
		case R.id.marking:
			
			// If no installed app handles the market: scheme, startActivity throws
			// ActivityNotFoundException and a toast is shown instead.
			try {
				ClickTracker.trackEvent(this, "gradeapp", "市场评分", 1);
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent market = new Intent(Intent.ACTION_VIEW, uri);
				market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(market);
			} catch (ActivityNotFoundException anfe) {
			    showToast("您还没有安装应用市场");
			}
			
			break;
		case R.id.recommendApp:
			ClickTracker.trackEvent(this, "settingmore", "运用推荐", 1);
			Intent app = new Intent(ProfileMoreActivity.this, Webpage.class);
			app.putExtra("url", ApiUrlBuilder.getHost("M") +"/page/recommendapp/");
			app.putExtra("title", "推荐应用");
			app.putExtra("mode", false);
			app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(app);
			
			break;

		case R.id.edition:
			ClickTracker.trackEvent(this, "settingmore", "版本更新", 1);
			// A null up means no upgrade info is stored, so only a toast is shown. Otherwise the
			// UpgradeInfo is passed to UpdateEditionActivity as the upgradeContent extra.
			if (up == null) {
				showToast(getResources().getString(R.string.msg_version_latest));
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(ProfileMoreActivity.this, UpdateEditionActivity.class);
				intent2.putExtra("upgradeContent", up);
				startActivityForResult(intent2, REQUEST_UPGRADE);
			}
			break;
		case R.id.idButton:
			// Input must be non-empty and numeric before it is parsed as a long. The value is then
			// stored as a long extra under "unitid".
			String idText = ScreenUtil.getText(idContent);
			if (StringUtils.isEmpty(idText)) {
				Toast.makeText(ProfileMoreActivity.this, "请输入房间编号", Toast.LENGTH_SHORT).show();
			} else if (!ValidatorUtils.isNumber(idText)) {
				Toast.makeText(ProfileMoreActivity.this, "请输入正确的房间编号", Toast.LENGTH_SHORT).show();
			} else {
				ScreenUtil.hideSoftInput(ProfileMoreActivity.this,idContent);
				long unitIdText = Long.parseLong(idText);
				Bundle bd = new Bundle();
				Intent intent2 = new Intent();
				
				bd.putLong("unitid", unitIdText);
				intent2.putExtras(bd);
				// SINGLE_TOP reuses a detail screen already on top of the stack instead of
				// stacking another.
				intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// ids from this threshold on open the worldwide unit detail page
		        if(unitIdText >= AppConfig.overseasUnitIdStart)
		        {
		        	intent2.setClass(ProfileMoreActivity.this, UnitDetailWW.class);
		        	startActivity(intent2);
		        }else
		        {
		        	intent2.setClass(ProfileMoreActivity.this, UnitDetailActivity.class);
					startActivity(intent2);
		        }
				// Clearing the field and dismissing the reused dialog makes it open empty next
				// time.
				idContent.setText("");
				if (alert != null && alert.isShowing()) {
					
					alert.dismiss();
				}
			}

			break;
		case R.id.feedback:
		    toFeedback();
		    break;
        case R.id.clearCache:
            ClickTracker.trackEvent(this, "settingmore", "清除缓存", 1);
            clear();
            break;
		default:
			break;
		}
	}
	private void toFeedback() {
	    Intent intent2 = new Intent(ProfileMoreActivity.this, FeedbackActivity.class);
        startActivity(intent2);
    }
	
	/**
	 * Results are forwarded only after the share popup has created shareView; until then nothing
	 * else here handles them.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (shareView != null) {
			shareView.handleActivityResult(requestCode, resultCode, intent);
		}
	}

}

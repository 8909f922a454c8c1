/*
 * Shows the signed-in user's profile and lets the user edit it or log out. onCreate fills the rows
 * from the cached UserInfo. Text fields are edited in UpdataInfoActivity and come back through
 * onActivityResult. Gender and birthday are picked in popup windows and sent through
 * startRequestInfo. The avatar goes camera or gallery, then crop, then a multipart upload on a
 * worker thread, then the handler's SaveAvatar call. Successful gender, birthday and avatar
 * results update the cached UserInfo and the AppInsntance singleton in onNetSuccess, while logout
 * clears the user, the crop file and the cache.
 */
package com.syvero.hotel.business.profile;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJAPIError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.UpdataInfoActivity.UpdateField;
import com.syvero.hotel.business.profile.model.request.UpdateAvatorReq;
import com.syvero.hotel.business.profile.model.request.UpdateUserInfoReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.business.profile.model.response.UpdateAvatorResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumAccountValidationFlag;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGender;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgent;
import com.syvero.hotel.business.profile.AlbumListActivity;
import com.syvero.tutui.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.syvero.base.core.PathUtils;
import unnamed.EventMessage;
import unnamed.ClickTracker;
import com.syvero.hotel.business.profile.model.request.LoginOutRequest;
import unnamed.DateFormatUtils;
import unnamed.ListUtils;
import unnamed.PreferenceHelper;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.KeyboardUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ImageLoader;
import com.syvero.libs.base.config.HostConfig;
import unnamed.EventDispatcher;

/**
 * 个人设置页面
 */
public class PersonalSettingActivity extends BaseActivity implements
		View.OnClickListener, NetCallback {

	/**
	 * 修改生日
	 */
	private static final int TASK_ID_MODITY_BIRTHDAY = 0;

	/**
	 * 修改性别
	 */
	private static final int TASK_ID_MODITY_GENDER = 1;

	private RelativeLayout userIconLayout; // 用户头像布局
	private RelativeLayout userNameLayout; // 用户昵称布局
	private RelativeLayout realNameLayout; // 真实姓名布局
	private RelativeLayout userMobileLayout; // 手机号码布局
	private RelativeLayout userEmailLayout; // 邮箱
	private RelativeLayout userGenderLayout; // 性别布局
	private RelativeLayout userBirthdayLayout; // 生日布局
	private RelativeLayout userCityLayout; // 城市布局
	private RelativeLayout userPwdLayout; // 用户密码布局
	private RelativeLayout commonInfoLayout;
	private TJCommonHeader commonHeader;
	private TextView userName;
	private TextView realName;
	private TextView mobile;
	private TextView email;
	private TextView gender;
	private TextView birthday;
	private TextView city;
	/**
	 * Shown only when an email is present or was just changed; its text, style and background
	 * switch between the verified and unverified pair.
	 */
	private TextView validateFlag; // 邮箱验证标记，有两种，已验证 和未验证
	private TextView male; // 性别 男
	private TextView female; // 性别 女
	private ImageView userIcon; // 用户头像视图
	/**
	 * Read from the UserInfoCache config in onCreate and assumed non-null there; the avatar
	 * success branch of onNetSuccess replaces it with a fresh cache read before setting the
	 * picture.
	 */
	private UserInfo userInfo; // 用户信息实体
	private Button logoutButton; // 注销按钮

	private DatePicker birthdayPicker; // 日历控件，用于选择生日
	private PopupWindow genderPickerWindow; // 性别选择窗口
	private PopupWindow birthdayPickerWindow; // 生日选择窗口
	/**
	 * Set by the gender confirm button before the request is sent, and read back in onNetSuccess
	 * to update the row and the cached UserInfo only once the server accepts the change.
	 */
	private String selectedGender; // 选择后的性别
	private int selectedGenderCode; // 选择的性别枚举值
	/**
	 * Holds the unpadded year-month-day string from the picker, e.g. 1990-3-7, so the same text is
	 * sent to the server and later shown in the row.
	 */
	private String selectedBirthday; // 选择后的生日
	private PopupWindow cameraPop;
	/**
	 * Subfolder name passed to PathUtils.getCacheDirectory; every crop output file is created
	 * under it.
	 */
	private static String IMAGE_CACHE_DIR_NAME = "camera";

	// 图片裁剪后的临时文件路径
	private static String mTempCropPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493826);
		init();
		// Every later userInfo access in this method dereferences the cached object directly, so
		// the cache must hold a UserInfo for the signed-in user when this activity opens.
		userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);

		// 设置昵称
		if (StringUtils2.isNotEmpty(userInfo.getUserName())) {
			userName.setText(userInfo.getUserName());
		}
		// 设置真实姓名
		if (StringUtils2.isNotEmpty(userInfo.getRealName())) {
			realName.setText(userInfo.getRealName());
		}
		// 设置电话
		if (StringUtils2.isNotEmpty(userInfo.getMobile())) {
			mobile.setText(userInfo.getMobile());
		}
		// 设置邮箱
		if (StringUtils2.isNotEmpty(userInfo.getEmail())) {
			email.setText(userInfo.getEmail());
			// The validation value is a bit mask; the email counts as verified only when the Email
			// bit is set, whatever the other bits hold.
			int valFlag = userInfo.getEnumAccountValidationFlag();
			KeyboardUtils.setVisible(validateFlag, true);
			if ((valFlag & EnumAccountValidationFlag.Email.GetValue()) == EnumAccountValidationFlag.Email
					.GetValue()) {
				// 已经验证
				validateFlag.setTextAppearance(this,
						2131755677);
				validateFlag.setBackgroundResource(2131231022);
				validateFlag.setText("已验证");
			} else {
				// 未验证
				validateFlag.setTextAppearance(this,
						2131755676);
				validateFlag.setBackgroundResource(2131231021);
				validateFlag.setText("未验证");
			}
		} else {
			KeyboardUtils.setVisible(validateFlag, false);
		}

		// 设置性别
		if (userInfo.getGender() == EnumGender.MALE.getValue()) {
			// 男性
			gender.setText(2131690014);
		} else if (userInfo.getGender() == EnumGender.FEMALE.getValue()) {
			// 女性
			gender.setText(2131690013);
		} else {
			gender.setText("选填");
		}

		// 设置生日
		if (StringUtils2.isNotEmpty(userInfo.getBirthday())) {
			birthday.setText(userInfo.getBirthday());
		}
		// 设置城市
		if (StringUtils2.isNotEmpty(userInfo.getCity())) {
			city.setText(userInfo.getCity());
		}

		// The local avatar path is written by getImageToView after a crop and reused here, so the
		// new picture can show before the server URL is fetched again.
		String path = PreferenceHelper.get("local_user_icon_type",
				"local_user_icon_key");
		// 加载头像
		boolean flag = StringUtils2.isNotEmpty(path);
		// Con is true when a stored path does not contain the current mobile followed by "crop";
		// for example mobile 13800000000 needs "13800000000crop" in the path for the local file to
		// be used.
		boolean Con = (StringUtils2.isNotEmpty(path) && (!path.contains(userInfo
				.getMobile() + "crop")));
		// The remote picture is loaded when there is no stored path or the path fails the check
		// above; otherwise the local file is decoded, and if it no longer exists the icon keeps
		// the layout default.
		if (!flag || Con) {
			ImageLoader.display(userInfo.getPicture(), userIcon,
					2131231944);
		} else {
			if (new File(path).exists()) {
				final Bitmap bitmap = BitmapFactory.decodeFile(path);
				userIcon.setImageBitmap(bitmap);
			}
		}
		// Restores the crop target path so that a crop result delivered after the activity was
		// recreated still finds its output file.
		if (savedInstanceState != null) {
			mTempCropPath = savedInstanceState.getString("cropPath");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the pending crop path; onCreate reads it back under the same "cropPath" key.
		outState.putString("cropPath", mTempCropPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Binds every row and the logout button to this activity's onClick, which dispatches on view
	 * id; it must run before onCreate writes any text views.
	 */
	private void init() {
		userIcon = (ImageView) findViewById(R.id.headerIcon);
		commonHeader = (TJCommonHeader) findViewById(
				R.id.top_header);
		// The left header button closes the page; 0 and null leave the right button without an
		// icon or listener.
		commonHeader.setButtons(
				2131230840, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PersonalSettingActivity.this.finish();
					}
				}, 0, null, "个人资料");

		userIconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
		userNameLayout = (RelativeLayout) findViewById(R.id.userName_layout);
		realNameLayout = (RelativeLayout) findViewById(R.id.realName_layout);
		userMobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		userEmailLayout = (RelativeLayout) findViewById(R.id.email_layout);
		userGenderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
		userBirthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
		userCityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		userPwdLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
		commonInfoLayout = (RelativeLayout) findViewById(R.id.common_info_layout);
		userIconLayout.setOnClickListener(this);
		userNameLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		userMobileLayout.setOnClickListener(this);
		userEmailLayout.setOnClickListener(this);
		userGenderLayout.setOnClickListener(this);
		userBirthdayLayout.setOnClickListener(this);
		userCityLayout.setOnClickListener(this);
		userPwdLayout.setOnClickListener(this);
		commonInfoLayout.setOnClickListener(this);

		userName = (TextView) findViewById(R.id.userName);
		realName = (TextView) findViewById(R.id.realName);
		mobile = (TextView) findViewById(R.id.mobile);
		email = (TextView) findViewById(R.id.email);
		validateFlag = (TextView) findViewById(R.id.validate_flag);
		gender = (TextView) findViewById(R.id.gender);
		birthday = (TextView) findViewById(R.id.birthday);
		city = (TextView) findViewById(R.id.city);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onCallbackFromThread(String responseString,
			final int mRequestCode) {
		// The reply is parsed with the UserLogout request type, and success here runs the same
		// cleanup as the logout listener in onClick.
		responseModel mAPIResponse = response.Get(responseString,
				EnumRequestType.UserLogout);
		// Error code -10000 is not shown to the user; instead an event of type 1024 carrying the
		// CMS content URL is posted and handling stops.
		if (mAPIResponse.errorCode == -10000) {
			EventMessage message = new EventMessage();
			message.setType(1024);
			Bundle bundle = new Bundle();
			bundle.putString("url", EnumRequestType.GetCMSContent.getUrl());
			message.setBundle(bundle);
			EventDispatcher.getInstance().post(message);
			return;
		}
		// A monitorcode of 999 posts a type 256 event with the host and the code, and no other
		// step in this method runs.
		if (mAPIResponse.monitorcode == 999) {
			EventMessage message = new EventMessage();
			message.setType(256);
			Bundle bundle = new Bundle();
			bundle.putString("host", mAPIResponse.host);
			bundle.putInt("monitorcode", mAPIResponse.monitorcode);
			message.setBundle(bundle);
			EventDispatcher.getInstance().post(message);
			return;
		}
		// Any other nonzero code only shows the server message, leaving the user signed in.
		if (mAPIResponse.errorCode != 0) {
			// 否则显示错误提示
			showToast(mAPIResponse.errorMessage);
			return;
		}

		// Sign-out order: clear the application user, delete the crop file, clear the config
		// cache, request a fresh user center config, then close the page.
		SyveRoApplication.getInstance().setUser((user) null);
		clearLoginInfo();

		FavoriteConfig.clear();
		refreshUserCenterConfig();
		finish();
	}

	/**
	 * 清除登录信息
	 */
	private void clearLoginInfo() {
		// 清除以前登录留存的头像临时文件
		if (StringUtils2.isNotEmpty(mTempCropPath)) {
			// Only the file named by the current crop path is removed; earlier crop files under
			// the cache directory are left in place.
			File oldTempFile = new File(mTempCropPath);
			if (oldTempFile.exists()) {
				oldTempFile.delete();
			}
		}
	}

	private void getCompressedPath(String filePath) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size into options without loading any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int outWidth = 600;
		int outHeight = 600;

		// scale is the smaller of 600/width and 600/height, so both sides fit within 600 after
		// scaling.
		double scaleX = (float) outWidth / options.outWidth;
		double scaleY = (float) outHeight / options.outHeight;
		double scale = scaleX > scaleY ? scaleY : scaleX;
		// The file is left as it is when scale is 1 or less, which happens whenever either side is
		// already 600 or more; for 700x300, scaleX is about 0.86 and scaleY is 2, so scale is 0.86
		// and the method returns.
		if (scale <= 1) {
			return;
		}
		// Example: a 300x200 image gives scaleX 2 and scaleY 3, so scale is 2 and the image
		// becomes 600x400.
		int width = (int) (options.outWidth * scale);
		int height = (int) (options.outHeight * scale);

		Bitmap _original = BitmapFactory.decodeFile(filePath);
		Bitmap endBitmap = Bitmap.createScaledBitmap(_original, width, height,
				true);
		// The scaled bitmap overwrites the source file in place, so the path passed to doPost
		// afterwards points at the resized image.
		DensityUtils.saveBitmap(endBitmap, filePath);
		if (endBitmap != null) {
			endBitmap.recycle();
		}
		if (_original != null) {
			_original.recycle();
		}

	}

	private void getUserInfo() {
		// 已登录时刷新个人信息
		if (SyveRoApplication.getInstance().isLogin()) {
			// The refresh task is started only when a user is signed in.
			SyveRoService.startTask(this,
					SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
		}
	}

	private void uploadIcon(final String filePath) {
		// These form fields go into the multipart body next to the file part named "Filedata"; the
		// thumbs value is sent exactly as written.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("Filename", "teststestsr.jpg");
		params.put("subfolder", "customeravatar");
		params.put("thumbs", "s,40,40,Cut|m,90,90,Cut");
		params.put("Upload", "Submit Query");
		new Thread() {
			@Override
			public void run() {
				try {
					// Resizing runs before the upload on the same worker thread, and any exception
					// is swallowed so the file is uploaded as it is.
					getCompressedPath(filePath);
				} catch (Exception e) {
					// 压缩失败时仍上传原图
				}
				// doPost blocks this worker thread and returns an empty string on a non-200 status
				// or on failure, which the check below filters out.
				String resultString = doPost(HostConfig.getHost("UPLOAD")
						+ "/MobileFileUpload.ashx", params, new File(filePath));
				if (StringUtils2.isNotEmpty(resultString)) {
					UploadResponse responseObj = StringUtils2.fromJson(
							resultString, UploadResponse.class);
					// Only an empty err field counts as success; the returned URL is then handed
					// to the main-thread handler because the save request starts from there.
					if (StringUtils2.isEmpty(responseObj.getErr())) {
						Message message = new Message();
						message.what = 0;
						message.obj = responseObj.getMsg().getUrl();
						handler.sendMessage(message);
					}
				}
			}
		}.start();
	}

	/**
	 * The handler is created while the activity is being constructed, so it binds to the main
	 * looper and runs the SaveAvatar call on the UI thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 0 is the only message sent, carrying the uploaded image URL; request code 888
			// tags the avatar save so onNetSuccess and onNetError can recognise it.
			if (msg.what == 0) {
				// 调用服务端接口
				UpdateAvatorReq uar = new UpdateAvatorReq();
				uar.parameter.url = (String) msg.obj;
				NetAgent.post(PersonalSettingActivity.this, 888,
						ApiHelper.getFunctionUrl(EnumRequestType.SaveAvatar),
						uar, new TypeToken<UpdateAvatorResponse>() {
						}.getType(), PersonalSettingActivity.this);
			}

		};

	};

	private String doPost(String actionUrl, Map<String, String> params,
			File file) {
		// The result stays empty unless a 200 response with a body is read, so callers get an
		// empty string rather than null.
		String result = "";
		HttpPost httpPost = new HttpPost(actionUrl);
		HttpClient postClient = NBSInstrumentationHttpClient.initDefaultHttpClient();
		HttpResponse response;
		MultipartEntity entity = new MultipartEntity();
		StringBuffer res = new StringBuffer();

		try {
			// Each map entry becomes a text part; a null or empty map sends the file part alone.
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					entity.addPart(key, new StringBody(value));
				}
			}
			// A missing file is skipped silently, so the post still goes out with only the text
			// fields.
			if (file != null && file.exists()) {
				entity.addPart("Filedata", new FileBody(file));
			}
			// The request is always executed through the instrumented client helper whenever
			// postClient is an HttpClient.
			httpPost.setEntity(entity);
			if (!(postClient instanceof HttpClient)) {
				response = postClient.execute(httpPost);
			} else {
				response = NBSInstrumentationHttpClient.execute(
						postClient, httpPost);
			}

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				if (httpEntity != null) {
					InputStream instreams = httpEntity.getContent();
					result = null;
					InputStreamReader sr = new InputStreamReader(instreams);
					BufferedReader br = new BufferedReader(sr);
					// Lines are appended without separators, which is enough for the single JSON
					// object this upload returns.
					while ((result = br.readLine()) != null) {
						res.append(result);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// abort releases the connection on both the success and the exception path, and the
		// collected text is returned either way.
		httpPost.abort();
		result = res.toString();

		return result;
	}

	/**
	 * Request codes for the camera, gallery and crop screens; any other code is handled as an
	 * edit-field result in onActivityResult.
	 */
	private final static int REQUEST_CAMERA = 1000;
	private final static int REQUEST_GALLERY = 1001;
	private final static int REQUEST_CROP = 1002;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored for every request code, so data may be assumed
		// non-null only after this check.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			// Each new crop gets a fresh file name from the current time, and that path is kept in
			// mTempCropPath so the crop result can be read and later deleted on logout.
			final File localStorageDir = new File(
					PathUtils.getCacheDirectory(IMAGE_CACHE_DIR_NAME),
					"crop" + System.currentTimeMillis() + ".jpg");
			mTempCropPath = localStorageDir.getAbsolutePath();
			// The camera capture path comes from getTempCameraSavePath; the arguments 1, 1, 320
			// and 320 are passed to openPhotoCrop unchanged.
			openPhotoCrop(getTempCameraSavePath(), mTempCropPath, 1, 1, 320,
					320);
			return;
		} else if (requestCode == REQUEST_GALLERY) {
			// The gallery screen returns the chosen paths as a serializable list under "dataList";
			// galleryIntent asks for a single selection, so only the first entry is cropped.
			final Bundle bundle = data.getExtras();
			@SuppressWarnings("unchecked")
			final ArrayList<String> dataList = (ArrayList<String>) bundle
					.getSerializable("dataList");

			// An empty selection starts no crop and leaves mTempCropPath unchanged.
			if (ListUtils.isNotEmpty(dataList)) {
				final File localStorageDir = new File(
						PathUtils.getCacheDirectory(IMAGE_CACHE_DIR_NAME), "crop"
								+ System.currentTimeMillis() + ".jpg");
				mTempCropPath = localStorageDir.getAbsolutePath();

				openPhotoCrop(dataList.get(0), mTempCropPath, 1, 1, 320, 320);
			}
			return;
		} else if (requestCode == REQUEST_CROP) {
			try {
				// Failures while loading or uploading the cropped image are printed and otherwise
				// ignored, so the page stays open.
				getImageToView(data, mTempCropPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else {
			// Edit results use the UpdateField value as the request code, and the new text comes
			// back under "backResult".
			String result = data.getStringExtra("backResult");
			if (requestCode == UpdateField.UserName.getValue()) {
				userName.setText(result);
			} else if (requestCode == UpdateField.RealName.getValue()) {
				realName.setText(result);
			} else if (requestCode == UpdateField.Email.getValue()) {
				// A changed email is always shown as unverified, since the new address has not
				// been confirmed yet.
				email.setText(result);
				KeyboardUtils.setVisible(validateFlag, true);
				validateFlag
						.setTextAppearance(this, 2131755676);
				validateFlag.setBackgroundResource(2131231021);
				validateFlag.setText("未验证");
			} else if (requestCode == UpdateField.Mobile.getValue()) {
				mobile.setText(result);
			} else if (requestCode == UpdateField.City.getValue()) {
				city.setText(result);
			} else {
				return;
			}
		}
	}

	private void dissmiss() {
		if ((cameraPop != null) && (cameraPop.isShowing())) {
			cameraPop.dismiss();
		}
	}

	/**
	 * 重定向到修改个人信息页面
	 * 
	 * @param updateField
	 * @param oldValue
	 */
	private void toUpdateUserInfo(UpdateField updateField, String oldValue) {
		// The editor receives the whole cached UserInfo, the field title, the field code and the
		// current text, and replies through onActivityResult with the same code.
		Intent intent = new Intent(this, UpdataInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", userInfo);
		intent.putExtras(bundle);
		// 标题
		intent.putExtra("topTitle", updateField.getName());
		intent.putExtra("flag", updateField.getValue());
		intent.putExtra("value", oldValue);
		startActivityForResult(intent, updateField.getValue());
	}
	@Override
	public void onClick(View v) {
		// Each row either opens an editor, a picker or another screen; the real name and birthday
		// rows are blocked when the cached zmCredit is above zero.
		switch (v.getId()) {
		// 换头像
		case R.id.icon_layout:
			clickUserIcon();
			break;

		case R.id.userName_layout: { // 编辑昵称
			toUpdateUserInfo(UpdateField.UserName, userName.getText()
					.toString());
			break;
		}
		case R.id.realName_layout: { // 编辑真实姓名
			// The config cache is read fresh here instead of the userInfo field, so the check uses
			// the latest cached zmCredit.
			UserInfo infos = (UserInfo) FavoriteConfig
					.get(EnumConfigType.UserInfoCache);
			if (infos != null && infos.zmCredit > 0) {
				showToast("您已绑定芝麻信用，姓名不可更改");
				return;
			}
			toUpdateUserInfo(UpdateField.RealName, realName.getText()
					.toString());
			break;
		}
		case R.id.mobile_layout: // 编辑手机号码
			toUpdateUserInfo(UpdateField.Mobile, mobile.getText().toString());
			break;

		case R.id.email_layout:
			toUpdateUserInfo(UpdateField.Email, email.getText().toString());
			break;

		case R.id.gender_layout: // 显示性别选择窗口
			showGenderPicker();
			break;

		case R.id.birthday_layout: { // 显示生日选择窗口
			// Same zmCredit guard as the real name row: a positive value shows a toast and no
			// picker opens.
			UserInfo infos = (UserInfo) FavoriteConfig
					.get(EnumConfigType.UserInfoCache);
			if (infos != null && infos.zmCredit > 0) {
				showToast("您已绑定芝麻信用，出生日期不可更改");
				return;
			}
			showBirthdayDatePicker();
			break;
		}
		case R.id.city_layout: // 编辑地址
			toUpdateUserInfo(UpdateField.City, city.getText().toString());
			break;
		case R.id.pwd_layout: // 修改登陆用户的密码
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_btn: // 退出登陆
			// Logout is sent only when signed in; the request carries the current user token and
			// the device id.
			if (SyveRoApplication.getInstance().isLogin()) {
				post(EnumRequestType.UserLogout,
						new LoginOutRequest(SyveRoApplication.getInstance().getCurrentUser().userToken,
								SyveRoApplication.mDeviceID),
						response.class, new TJListener.APIListenerWithTag() {
							public void onSuccess(Object result, Object tag) {
								onLogoutSuccess((response) result, tag);
							}
							@SuppressWarnings("unchecked")
							public void onLogoutSuccess(response response,
									Object tag) {
								// Event 27 is dispatched before the local user is cleared; the
								// remaining steps match the cleanup in onCallbackFromThread.
								EventDispatcher.dispatch(27);
								SyveRoApplication.getInstance().setUser((user) null);
								clearLoginInfo();
								FavoriteConfig.clear();
								refreshUserCenterConfig();
								finish();
							};
							public void onFailure(TJAPIError error, Object tag) {
								showToast(error.errorMessage);
							}
						}, this, 35, true);
			}
			break;
		case R.id.common_info_layout:
			// 常用住客信息
			Intent commonIntent = new Intent(this,
					CommonInfoActivity.class);
			startActivity(commonIntent);

			break;
		default:
			break;
		}
	}

	private DatePicker.OnDateChangedListener onDateChangeListener = new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// A future date is reset to today and the listener is re-attached so later changes are
			// still checked.
			if (isDateAfter(view)) {
				// 如果选择的日期在今天之后，重置为今天
				Calendar calendar = Calendar.getInstance();
				view.init(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH),
						this);
			}
		}
	};

	/**
	 * 调出生日日历选择框
	 */
	private void showBirthdayDatePicker() {
		// The popup and its listeners are built once and reused; the picker date is reset on every
		// opening below.
		if (birthdayPickerWindow == null) {
			// 如果没有生成日历框
			View view = getLayoutInflater().inflate(
					2131493044, null);
			birthdayPicker = (DatePicker) view
					.findViewById(R.id.birthdayPicker);
			// Blocking descendant focus stops the picker's text fields from taking focus and
			// opening the keyboard.
			birthdayPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					birthdayPickerWindow.dismiss();
				}
			});
			view.findViewById(R.id.cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							birthdayPickerWindow.dismiss();
						}
					});
			view.findViewById(ctrip.android.tools.R.id.confirm).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							birthdayPickerWindow.dismiss();
							// DatePicker months count from 0, so one is added; days and months are
							// not zero-padded, e.g. 1985-1-9.
							selectedBirthday = birthdayPicker.getYear() + "-"
									+ (birthdayPicker.getMonth() + 1) + "-"
									+ birthdayPicker.getDayOfMonth();
							modifyBirthday(selectedBirthday);
						}
					});
			birthdayPickerWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			birthdayPickerWindow.setTouchable(true);
			birthdayPickerWindow.setOutsideTouchable(true);
			birthdayPickerWindow.setAnimationStyle(R.style.popwin_anim_style);
			birthdayPickerWindow.setBackgroundDrawable(getResources()
					.getDrawable(R.color.translucent_bg));
		}
		// With no stored birthday, or with one DateFormatUtils cannot parse, the picker starts at
		// 1 January 1980 (month index 0).
		if (StringUtils2.isEmpty(userInfo.getBirthday())) {
			// 用户没有设置生日，设置缺省日期
			birthdayPicker.init(1980, 0, 1, onDateChangeListener);
		} else {
			// 日历控件重新初始化
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(DateFormatUtils.parse(userInfo.getBirthday()));
				birthdayPicker.init(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), onDateChangeListener);
			} catch (Exception e) {
				birthdayPicker.init(1980, 0, 1, onDateChangeListener);
			}
		}
		// 显示生日选择框
		birthdayPickerWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The picked date is set to midnight and compared with the current moment, so today counts as
	 * not after (midnight is earlier than now), while tomorrow returns true.
	 */
	private boolean isDateAfter(DatePicker datePicker) {
		Calendar todayCal = Calendar.getInstance();
		Calendar targetCal = Calendar.getInstance();
		targetCal.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), 0, 0, 0);
		if (targetCal.after(todayCal)) {
			return true;
		}
		return false;
	}

	/**
	 * 修改生日
	 * 
	 * @param newBirthday
	 *            格式 年-月-日
	 */
	private void modifyBirthday(String newBirthday) {
		// 开启修改生日请求
		startRequestInfo(5, newBirthday, TASK_ID_MODITY_BIRTHDAY);
	}

	/**
	 * 显示性别选择窗口
	 */
	private void showGenderPicker() {
		// Built once like the birthday popup; the highlight is reset from the stored gender on
		// every opening.
		if (genderPickerWindow == null) {
			View view = getLayoutInflater().inflate(
					2131493397, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					genderPickerWindow.dismiss();
				}
			});
			view.findViewById(R.id.cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							genderPickerWindow.dismiss();
						}
					});
			view.findViewById(ctrip.android.tools.R.id.confirm).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							genderPickerWindow.dismiss();
							// The male tag is a Boolean set by selectGender, which always runs
							// before the popup is shown, so the cast does not meet a null tag.
							if ((Boolean) male.getTag()) {
								// 如果选择了男性
								selectedGender = male.getText().toString();
								selectedGenderCode = EnumGender.MALE.getValue();
							} else {
								// 如果选择了女性
								selectedGender = female.getText().toString();
								selectedGenderCode = EnumGender.FEMALE
										.getValue();
							}
							// The numeric gender code is sent as text with request type 4 and
							// tagged with the gender task id.
							modifyGender(selectedGenderCode + "");
						}
					});

			male = (TextView) view.findViewById(R.id.male);
			female = (TextView) view.findViewById(R.id.female);

			male.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGender(EnumGender.MALE.getValue());
				}
			});
			female.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectGender(EnumGender.FEMALE.getValue());
				}
			});

			genderPickerWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			genderPickerWindow.setTouchable(true);
			genderPickerWindow.setOutsideTouchable(true);
			genderPickerWindow.setAnimationStyle(R.style.popwin_anim_style);
			genderPickerWindow.setBackgroundDrawable(getResources()
					.getDrawable(R.color.translucent_bg));
		}
		// Any stored gender other than female, including an unset one, starts the picker on male.
		if (userInfo.getGender() == EnumGender.FEMALE.getValue()) {
			selectGender(EnumGender.FEMALE.getValue());
		} else {
			selectGender(EnumGender.MALE.getValue());
		}
		genderPickerWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Highlights one option and tags it true while resetting the other and tagging it false; a
	 * code that is neither male nor female changes nothing.
	 */
	private void selectGender(int genderCode) {
		if (genderCode == EnumGender.MALE.getValue()) {
			// 如果选择的是男性
			male.setTextColor(getResources().getColor(2131099932));
			male.setBackgroundColor(getResources().getColor(
					R.color.btn_grey_pressed));
			male.setTag(true);
			female.setTextColor(getResources().getColor(R.color.gray));
			female.setBackgroundColor(Color.TRANSPARENT);
			female.setTag(false);
		} else if (genderCode == EnumGender.FEMALE.getValue()) {
			// 如果选择的是女性
			female.setTextColor(getResources().getColor(2131099932));
			female.setBackgroundColor(getResources().getColor(
					R.color.btn_grey_pressed));
			female.setTag(true);
			male.setTextColor(getResources().getColor(R.color.gray));
			male.setBackgroundColor(Color.TRANSPARENT);
			male.setTag(false);
		}
	}

	/**
	 * 
	 * @param genderCode
	 *            性别枚举编码 看{@link EnumGender}
	 */
	private void modifyGender(String genderCode) {
		// 开启修改性别请求
		startRequestInfo(4, genderCode, TASK_ID_MODITY_GENDER);
	}

	/**
	 * 更新用户信息请求
	 * 
	 * @param type
	 *            表示该次请求是为了更新什么信息
	 * @param value
	 *            表示修改后的信息值
	 * @param taskId
	 */
	private void startRequestInfo(int type, String value, int taskId) {
		// type selects which profile field the server updates (4 for gender and 5 for birthday in
		// this class); taskId comes back as requestType in onNetSuccess and onNetError.
		UpdateUserInfoReq uar = new UpdateUserInfoReq();
		uar.parameter.type = type;
		uar.parameter.value = value;
		// Results are delivered to this activity, which is unregistered from NetAgent in
		// onDestroy.
		NetAgent.postWithDialog(this, taskId,
				ApiHelper.getFunctionUrl(EnumRequestType.UpdateUserInfoNew),
				uar, new TypeToken<NoDataResponse>() {
				}.getType(), this);
	}

	private void refreshUserCenterConfig() {
		SyveRoService.startTask(this,
				SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
	}

	public void clickUserIcon() {
		// Opens the camera and gallery choice; the gallery choice comes back through openGallery,
		// and the camera and gallery results return to onActivityResult.
		openCameraAndGalleryPopupWindow(null, null);
		ClickTracker.track(this, "usericon", "修改头像", 1);
	}

	public Intent galleryIntent() {
		Intent intent = new Intent(this, AlbumListActivity.class);
		Bundle bundle = new Bundle();
		// isOne asks the album screen for a single pick, and the empty dataList means nothing
		// starts preselected.
		bundle.putBoolean("isOne", true);
		ArrayList<String> temp = new ArrayList<String>();
		bundle.putStringArrayList("dataList", temp);
		intent.putExtras(bundle);
		return intent;
	}

	private void getImageToView(Intent data, String tempPath) {

		File file = null;
		// A URI returned by the crop screen takes precedence; a malformed URI only prints the
		// error and falls back to the temp path.
		if (data != null && data.getData() != null) {// 选择已有照片路径
			try {
				file = new File(new URI(data.getData().toString()));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (file == null) { // 拍摄照片路径
			file = new File(tempPath);
		}
		// The cropped image is shown right away, then uploaded, and its path is stored so onCreate
		// can show it again before the server picture is available.
		if (file != null && file.exists()) {
			final Bitmap bitmap = BitmapFactory.decodeFile(file
					.getAbsolutePath());
			userIcon.setImageBitmap(bitmap);
			uploadIcon(file.getAbsolutePath());
			PreferenceHelper.put("local_user_icon_type", "local_user_icon_key",
					file.getAbsolutePath());
		}

	}

	@Override
	public void openGallery() {
		// Gallery picks return with REQUEST_GALLERY and are then cropped like camera shots.
		startActivityForResult(galleryIntent(), REQUEST_GALLERY);
	}

	@Override
	public void onNetSuccess(Object result, Object requestType) {
		// requestType is the Integer tag given at request time: 0 for birthday, 1 for gender, 888
		// for the avatar save.
		if (TASK_ID_MODITY_GENDER == (Integer) requestType) {
			// 修改性别成功
			userInfo.gender = selectedGenderCode;
			gender.setText(selectedGender);
			// 缓存已经写入
			FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
			// The cached profile is mirrored into the AppInsntance singleton so other screens
			// reading it see the same values.
			AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
			AppInsntance.getInstance().setRole(userInfo.shiftUser+"");
			AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
			// 设置完需要主动获取个人信息
			getUserInfo();
		} else if (TASK_ID_MODITY_BIRTHDAY == (Integer) requestType) {
			// 修改生日成功
			userInfo.birthday = selectedBirthday;
			birthday.setText(selectedBirthday);

			// 缓存已经写入
			FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
			AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
			AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
			// 设置完需要主动获取个人信息
			getUserInfo();
		} else if (888 == (Integer) requestType) {
			UpdateAvatorResponse.AvatorContent responseContent = (UpdateAvatorResponse.AvatorContent) result;
			// result is cast to the avatar content type; only a non-empty avatarUrl updates the
			// cache and dispatches event 29.
			if (StringUtils2.isNotEmpty(responseContent.avatarUrl)) {
				// 图像上传成功后，需要更新用户图像
				userInfo = (UserInfo) FavoriteConfig
						.get(EnumConfigType.UserInfoCache);
				userInfo.setPicture(responseContent.avatarUrl);

				// 更新缓存写入
				FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
				AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
				AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
				AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
				AppInsntance.getInstance().setRole(userInfo.shiftUser+"");
				AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
				EventDispatcher.dispatch(29);
			}
			// The success preference is written as "true" on every avatar save reply, even when
			// avatarUrl is empty; onNetError writes "false".
			PreferenceHelper.put("image_success_type", "image_success_key",
					"true");
		}
	}

	@Override
	public void onNetError(TJError error, Object requestType) {
		// Gender and birthday failures show the server message when there is one; the row text and
		// the cache stay unchanged.
		if (TASK_ID_MODITY_GENDER == (Integer) requestType
				|| TASK_ID_MODITY_BIRTHDAY == (Integer) requestType) {
			if (!TextUtils.isEmpty(error.errorMessage)) {
				showToast(error.errorMessage);
			}
		} else if (888 == (Integer) requestType) {
			PreferenceHelper.put("image_success_type", "image_success_key",
					"false");
		}
	}

	@Override
	public void onDestroy() {
		// The unregister runs before super.onDestroy, removing this activity's registration with
		// NetAgent made by its post calls.
		NetAgent.unregist(this);
		super.onDestroy();
	}

}

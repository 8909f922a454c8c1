/*
 * Builds and sends a share post to Sina Weibo or WeChat, with the target chosen by the "to_flag"
 * intent extra. onCreate runs init, getIntentData and getData in that order: init binds the views,
 * reads flag and wires the share button; getIntentData reads the unit-share extras and sets the
 * image's visibility; getData then picks the button label, preview text and character counter.
 * Weibo results come back as message 0 or 8 to shareHandler, which re-enables the button, records
 * a JS share result code on two singletons and, on success, may start SyveRoService before closing
 * the screen two seconds later. WeChat sends go through toWeixin, and onResp closes the screen
 * when WeChat reports ERR_OK.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CreateConsumptionVoucherForShareResponse;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.TWeibo;
import com.syvero.project.modle.AppInsntance;

import java.io.ByteArrayOutputStream;

import unnamed.BitmapCallback;
import unnamed.ImageLoader;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import unnamed.LogUtil;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import unnamed.AppLocalStore;
import com.syvero.hotel.config.ShareConfig;
import unnamed.WeiboShareHelper;
import unnamed.ApiUrlBuilder;

/**
 * 选择分享类型第一步
 *
 */
public class ShareStepActivity extends BaseActivity implements BitmapCallback,
		IWXAPIEventHandler {

	/**
	 * Replaced in init by the "to_flag" extra; the code branches on the values "weibo", "weixin"
	 * and "weixinfriend".
	 */
	String flag = "";
	private TextView fromSyvero;
	private TextView shareTextView;
	private EditText shareEdit;// 分享编辑框
	private ImageView shareImage;
	private Button shareButton;
	private TextView sizeRemain;// 剩余字数
	/**
	 * Taken from the "isShowShareImage" extra, which defaults to true; besides the view's
	 * visibility, it decides whether the Weibo post carries a bitmap.
	 */
	private boolean isShowShareImage;

	/**
	 * Template for the non-unit share, holding {P7} and {P6} placeholders; the click handler
	 * rebuilds the Weibo post from it, so getData must set it first.
	 */
	private String shareText = "";
	private String filePath = "/sdcard/mySyvero/";


	private  String shareUrl;

	/**
	 * When true, a successful share starts SyveRoService with the share URL, the channel and the
	 * ShareSuccess task id.
	 */
	private boolean isReturnSuccess = false;
	/**
	 * Selects the message and image URL passed in the intent instead of the templates from the
	 * home-page config.
	 */
	private boolean isUnitShare = false;
	private String shareMesage = "";
	private String url = "";
	private TextView topLeft;

	/**
	 * toWeixin refuses to send and shows an upgrade toast when the installed WeChat reports a
	 * lower supported API value than this.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_step_layout);
		init();
		getIntentData();
		getData();

	}

	/**
	 * Filled in getIntentData for a unit share with a URL; on a Weibo click it is copied into
	 * bitmap, so no asynchronous load is needed.
	 */
	private Bitmap shareBitmap;
	/**
	 * Image attached to the Weibo post; set either from shareBitmap or from the onBitmapLoaded
	 * callback.
	 */
	private Bitmap bitmap = null;

	/**
	 * Must run after init, because it calls setVisibility on shareImage, which init binds.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		isUnitShare = intent.getBooleanExtra("isunitshare", false);

		if (isUnitShare) {
			shareMesage = intent.getStringExtra("shareMessage");
			url = intent.getStringExtra("url");


			if(StringUtils.isNotEmpty(url)) {
				shareBitmap = ImageLoader.loadBitmap(url);
			}

		}

		shareUrl = intent.getStringExtra("shareUrl");
		isReturnSuccess = intent.getBooleanExtra("isReturnSuccess", false);

		isShowShareImage = intent.getBooleanExtra("isShowShareImage", true);
		if (isShowShareImage) {
			shareImage.setVisibility(View.VISIBLE);
		} else {
			shareImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the button label and preview text. A unit share shows shareMessage as it is. A
	 * non-unit Weibo share fills {P7} with a fixed mention and {P6} with the app URL from config,
	 * or with the "GO" base URL plus the default path. WeChat shows the WeChat template, or
	 * nothing when there is no config.
	 */
	private void getData() {
		String shareWord = "";
		if (isUnitShare) {
			shareWord = shareMesage;
			if ("weibo".equals(flag)) {
				shareButton.setText("分享到新浪微博");
			} else if ("weixin".equals(flag)) {
				shareButton.setText("分享到朋友圈");
			} else if ("weixinfriend".equals(flag)) {
				shareButton.setText("分享到微信");
			}
			ImageView view = (ImageView) findViewById(R.id.shareImage);

			ImageLoader.load(url)
					.placeholder(R.drawable.default_unit_small)
					.context(this)
					.fit()
					.into(view);

		} else {
			if ("weibo".equals(flag)) {
				shareButton.setText("分享到新浪微博");
				shareText = ShareConfig.DEFAULT_SHARE_TEXT;
				shareImage.setImageResource(R.drawable.about_share);
				Content homeContent =(Content) AppLocalStore
						.getConfig(EnumConfigType.HomePageConfig);
				if (homeContent != null) {
					String shareTextTemplate = homeContent
							.getRecommendationTemplate();

					// A config template, when present, replaces the default text, including for
					// the later rebuild in the click handler.
					shareText = shareTextTemplate;
					shareWord = shareText.replace("{P7}", "@示例").replace("{P6}", homeContent.getRecommendationAppUrl());
				} else {
					shareWord = shareText
							.replace("{P7}", "@示例")
							.replace(
									"{P6}",
									ApiUrlBuilder.buildUrl("GO")
											+ ShareConfig.DEFAULT_APP_URL);
				}
			} else if ("weixin".equals(flag) || "weixinfriend".equals(flag)) {
				if ("weixinfriend".equals(flag)) {
					shareButton.setText("分享到微信");
				} else {
					shareButton.setText("分享到朋友圈");
				}
				// LayoutParams sizes are in pixels, so the WeChat preview is 72 by 72 px whatever
				// the screen density.
				ViewGroup.LayoutParams iamgelp = shareImage.getLayoutParams();
				iamgelp.width = 72;
				iamgelp.height = 72;
				shareImage.setLayoutParams(iamgelp);
				shareImage.setImageResource(R.drawable.ic_launcher);
				shareText = "";
				Content homeContent = (Content)AppLocalStore
						.getConfig(EnumConfigType.HomePageConfig);
				if (homeContent != null) {
					shareText = homeContent.getRecommendationTemplate_weixin();
				}
				shareWord = shareText;
			}

		}
		shareTextView.setText(shareWord);

		// The counter appears only for targets other than WeChat.
		if (!flag.contains("weixin")) {
			sizeRemain.setVisibility(View.VISIBLE);
			// Measured once from the preview and halved with integer division. For example, a
			// length of 61 gives 61 / 2 = 30, so the counter starts at 139 - 30 = 109.
			final int templateLength = StringUtils.getCharLength(shareTextView.getText()
					.toString());
			setSizeRemainTxt(139 - templateLength / 2);

			shareEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// Recomputed in full after each edit. With the template at 30 and an edit
					// length of 20, the result is 139 - 30 - 10 = 99.
					int remain = 139 - templateLength / 2
							- StringUtils.getCharLength(new String(shareEdit.getText()
							.toString())) / 2;

					setSizeRemainTxt(remain);
				}
			});

		} else {
			sizeRemain.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Positive shows the remaining count, zero shows the "at limit" text, and negative shows the
	 * "over limit" text.
	 */
	private void setSizeRemainTxt(int size) {
		if (size > 0) {
			sizeRemain.setText("还可输入" + size);
		} else if (size == 0) {
			sizeRemain.setText("您输入的文字已达到上限");
		} else {
			sizeRemain.setText("您输入的文字已超过上限");
		}

	}

	@Override
	public void onCallbackFromThread(String jsonResult, int mothedIndex) {

		// Parsed as a CreateConsumptionVoucherForShare response; the activity finishes in both
		// branches.
		responseModel mode = response.Get(jsonResult,
				EnumRequestType.CreateConsumptionVoucherForShare);

		CreateConsumptionVoucherForShareResponse.CreateConsumptionVoucherForShareContent model = (CreateConsumptionVoucherForShareResponse.CreateConsumptionVoucherForShareContent) mode.content;

		if (mode.content != null
				&& !StringUtils.isNotEmpty(mode.errorMessage)) {
			finish();
		} else {
			finish();
		}
	}

	private void createConsumption() {


		// Closes the screen 2000 ms after a successful share so the success toast can be seen;
		// onDestroy drops the closing task if the screen is already gone.
		shareHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 2000);

	}

	private void init() {
		// The header's back arrow closes the screen; the title is "分享".
		TJCommonHeader _commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
		_commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, 0, null, "分享");
		flag = getIntent().getStringExtra("to_flag");
		fromSyvero = (TextView) findViewById(R.id.fromSyvero);
		sizeRemain = (TextView) findViewById(R.id.sizeRemain);
		shareTextView = (TextView) findViewById(R.id.shareTextView);
		shareImage = (ImageView) findViewById(R.id.shareImage);
		shareEdit = (EditText) findViewById(R.id.shareEdit);
		shareButton = (Button) findViewById(R.id.shareButton);
		// The config is read once here and captured as final; the click handler later takes the
		// recommendation URL from this copy.
		final Content content = (Content) AppLocalStore
				.getConfig(EnumConfigType.HomePageConfig);
		if (content != null) {
			shareTextView.setText(content.getUnitShareTemplate());
		}
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the Weibo share disables the button, until shareHandler or a failed
				// length check re-enables it.
				if ("weibo".equals(flag)) {
					shareButton.setClickable(false);
				}


				if ("weibo".equals(flag)) {
					// 新浪微博
					WeiboShareHelper mWeiboShareHelper = new WeiboShareHelper(
							ShareStepActivity.this, "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(ShareStepActivity.this));
					// The halved length limit is 139 for a unit share and 140 otherwise. For
					// example, a length of 280 gives 140, which is rejected only on the unit path.
					String data = "";
					if (isUnitShare) {
						data = shareTextView.getText().toString() + " "
								+ shareEdit.getText().toString();
						if (StringUtils.getCharLength(data) / 2 > 139) {
							showToast("很抱歉，分享文字超过140个字无法分享请删减后再分享。");
							shareButton.setClickable(true);
							return;
						}

					} else {
						String Url = "";
						if (content != null) {
							Url = content.getRecommendationAppUrl();
						}
						// Unlike getData, a space follows the mention, and the user's text is
						// appended after one more space.
						data = shareText.replace("{P7}", "@示例 ").replace("{P6}", Url)
								+ " " + shareEdit.getText().toString();
						if (StringUtils.getCharLength(data) / 2 > 140) {
							showToast("很抱歉，分享文字超过140个字无法分享请删减后再分享。");
							shareButton.setClickable(true);
							return;
						}

					}

					// 没有预加载的图片时异步加载，结果在onBitmapLoaded中回传
					if(shareBitmap == null) {
						ImageLoader.load("file://" + filePath)
								.size(200, 200)
								.setCallback(ShareStepActivity.this);
					} else {
						bitmap = shareBitmap;
					}

					// bitmap is read as it stands at click time; a load started just above fills
					// it later, through onBitmapLoaded. A bitmap is sent only when all three
					// conditions hold; otherwise the text-only overload is used.
					if (isShowShareImage && !StringUtils.isEmpty(filePath) && bitmap != null) {

						mWeiboShareHelper.share(data, bitmap, null, null,
								new RequestListener() {
									@Override
									public void onComplete(String arg0) {
										// The listener only posts code 0 for success or 8 for
										// failure; the UI work runs in shareHandler.
										shareHandler.sendEmptyMessage(0);
									}

									@Override
									public void onWeiboException(WeiboException arg0) {
										shareHandler.sendEmptyMessage(8);
									}
								});

					} else {
						mWeiboShareHelper.share(data, null, null,
								new RequestListener() {
									@Override
									public void onComplete(String arg0) {
										shareHandler.sendEmptyMessage(0);
									}

									@Override
									public void onWeiboException(WeiboException arg0) {
										shareHandler.sendEmptyMessage(8);
									}
								});
					}


				} else if ("weixin".equals(flag)) {
					toWeixin(flag);
				} else if ("weixinfriend".equals(flag)) {
					toWeixin(flag);
				}

			}

		});

	}

	/**
	 * Decodes only the bounds first to get the dimensions, then scales by min(200/width,
	 * 200/height). For example, 800x400 gives min(0.25, 0.5) = 0.25, so the result is 200x100.
	 * Returns null when the full decode fails.
	 */
	private Bitmap getCompressedPath(String bigPath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bigPath,options);

		float maxWidth = 200;
		float maxHeight = 200;

		final float widthRatio =  maxWidth/options.outWidth;
		final float heightRatio = maxHeight/options.outHeight;
		final double maxRatio = Math.min(widthRatio, heightRatio);

		Bitmap smallBitmap = BitmapFactory.decodeFile(bigPath);
		if (smallBitmap == null){
			return null;
		}
		return Bitmap.createScaledBitmap(smallBitmap, (int) (options.outWidth*maxRatio), (int)(options.outHeight*maxRatio),true);
	}



	private void toWeixin(String flag) {
		// Timeline (1) is used for "weixin" and Session (0) for "weixinfriend".
		int WXSceneTimeline = 0x1;
		int WXSceneSession = 0x0;

		IWXAPI weixinapi = null;
		String APP_ID = "YOUR_WECHAT_APP_ID";
		WXMediaMessage msg = null;
		weixinapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
		weixinapi.registerApp(APP_ID);
		// The message is built only when WeChat is installed and its reported API value is high
		// enough; otherwise a toast is shown and nothing is sent.
		if (!weixinapi.isWXAppInstalled()) {
			Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
		} else if (weixinapi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			Toast.makeText(this, "请将微信客户端升级到最新版", Toast.LENGTH_SHORT).show();
		} else {

			// 初始化WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://download.example/android/1.0/app.apk";
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			msg = new WXMediaMessage(webpage);

			// The thumbnail comes from the weixin_icon resource, compressed to PNG bytes.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_icon);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
			msg.thumbData = os.toByteArray();

			// The trimmed preview and the trimmed user text are joined with no separator and used
			// as the message title.
			String data = shareTextView.getText().toString().trim()
					+ shareEdit.getText().toString().trim();
			msg.title = data;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			String weixinflag = "" + System.currentTimeMillis();
			if ("weixin".equals(flag)) {
				req.scene = WXSceneTimeline;
			} else if ("weixinfriend".equals(flag)) {
				req.scene = WXSceneSession;
			}
			req.transaction = weixinflag;
			req.message = msg;
			// 调用api接口发送数据到微信
			weixinapi.sendReq(req);

		}

	}

	/**
	 * 转换bitmap图片为byte数组
	 *
	 */
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		// Compresses to PNG before any recycle, since a recycled bitmap cannot be compressed; the
		// bytes are copied out before the stream is closed.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending delayed finish and any unhandled share results, so the handler does
		// not act on a destroyed activity.
		shareHandler.removeCallbacksAndMessages(null);
	}

	Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message re-enables the button and first sets the result code to -2 on both
			// singletons; only success overwrites it with 1.
			shareButton.setClickable(true);
			SyveRoApplication.getInstance().jsShareResultCode = -2;
			AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
			if (msg.what == 0) { // 分享成功

				if(isReturnSuccess){
					Bundle bundle = new Bundle();
					bundle.putString("shareUrl", shareUrl);
					// The channel is always SinaWeibo here.
					bundle.putInt("shareChannel", EnumAppShareChannel.SinaWeibo.getValue());
					bundle.putInt("taskId", SyveRoService.EnumTaskValueType.ShareSuccess.getValue());
					startService(new Intent(ShareStepActivity.this, SyveRoService.class).putExtras(bundle));
				}
				SyveRoApplication.getInstance().jsShareResultCode = 1;
				AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
				showToast("分享成功");

				ScreenUtil.hideKeyboard(ShareStepActivity.this, shareEdit);
				createConsumption();
			} else if (msg.what == 3) {
				// 不做处理
			} else if (msg.what == 4) {
				// 不做处理
			} else if (msg.what == 5) {
				// Code 5 carries a JSON body in msg.obj. A null body or one containing "html"
				// counts as failure; errcode "0" counts as success. An exception while casting or
				// parsing ends handling with no toast.
				try {
					String content = (String) msg.obj;
					if (content == null || content.contains("html")) {
						showToast("分享失败");
					} else {
						TWeibo weibo = (TWeibo) StringUtils.parseJson(content,
								TWeibo.class);
						if (weibo != null) {
							if ("0".equals(weibo.getErrcode())) {
								if(isReturnSuccess){
									Bundle bundle = new Bundle();
									bundle.putString("shareUrl", shareUrl);
									bundle.putInt("shareChannel", EnumAppShareChannel.SinaWeibo.getValue());
									bundle.putInt("taskId", SyveRoService.EnumTaskValueType.ShareSuccess.getValue());
									startService(new Intent(ShareStepActivity.this, SyveRoService.class).putExtras(bundle));
								}
								createConsumption();
								showToast("分享成功");
							} else {
								showToast("分享失败");
							}
						} else {
							showToast("分享失败");
						}

					}
				} catch (Exception e) {
				}
			} else if (msg.what == 6) {
				showToast("您已分享过相同的内容");
			} else if (msg.what == 7) {
				showToast("您分享的内容长度超过限制");
			} else if (msg.what == 8) {
				showToast("分享失败");
			}

		}

	};

	/**
	 * A null type yields only the millisecond timestamp; otherwise the type is put in front of it.
	 */
	private String buildTransaction(final String type)   {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public String getAccessScretFromSharePrefrence() {
		// Mode 0 is MODE_PRIVATE; returns null when the key is absent.
		SharedPreferences settings = getSharedPreferences("shareAccess", 0);
		return settings.getString("tecentAccessSecret", null);
	}

	public String getAccessTokenFromSharePrefrence() {
		SharedPreferences settings = getSharedPreferences("shareAccess", 0);
		return settings.getString("tencentAccessToken", null);
	}

	/**
	 * Stores the token and secret with a synchronous commit under the same "shareAccess" keys that
	 * the two getters read; openId and expireTime are not stored.
	 */
	private void saveAccessTokenAndSecret(final String openId,
										  final String token, final String tecentAccessSecret,
										  final String expireTime) {
		SharedPreferences settings = getSharedPreferences("shareAccess", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("tencentAccessToken", token);
		editor.putString("tecentAccessSecret", tecentAccessSecret);
		editor.commit();
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Any other WeChat code leaves the screen open; every code is logged.
		if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
			createConsumption();
		}

		LogUtil.log("weixinweixin", baseResp.errCode + "");
	}

	@Override
	public void onBitmapStarted() {

	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		// Keeps the loaded image for the next Weibo share; it is not sent by itself.
		this.bitmap = bitmap;
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {

	}

}

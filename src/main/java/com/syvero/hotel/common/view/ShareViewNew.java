/*
 * Shows a four-column grid of share targets and runs the matching share action when a cell is
 * tapped. Construction reads the home-page config into content, fills the packed titleIds and
 * iconIds arrays from the bits of shareFlags, and binds ShareAdapter, which shows the first
 * itemCount slots. Callers set data before a tap: setShareMessage(String) switches to unit-share
 * mode and its text, and setUnitUrl and setImgUrl feed the SMS, copy and direct Weibo paths. The
 * params map feeds the WeChat, email and post-authorization Weibo paths. Weibo and WeChat hand off
 * to their SDKs or ShareStepActivity, SMS and email go through system intents, and copy goes to
 * the clipboard.
 */
package com.syvero.hotel.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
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
import com.syvero.hotel.business.profile.ShareStepActivity;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CallbackTarget;
import unnamed.FileUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import unnamed.AppLogger;
import unnamed.NetworkUtils;
import com.syvero.hotel.config.ShareConfig;
import unnamed.StringUtils;

public class ShareViewNew extends GridView implements AdapterView.OnItemClickListener, IWXAPIEventHandler {
	private ShareAdapter adapter;
	private Context context;
	private int itemCount;
	/**
	 * Bit mask of enabled targets in grid order: 0x1 sinaWeibo, 0x2 weixin, 0x4 friendCircle, 0x8
	 * sms, 0x10 copyLink, 0x20 email; 0x3f sets all six bits. It is read only in initShareItems
	 * during construction.
	 */
	private int shareFlags = 0x3f;
	/**
	 * Parallel arrays sized for the six targets; only indexes below itemCount are filled, and
	 * onItemClick reads titleIds by grid position to pick the action.
	 */
	private int[] titleIds = new int[6];
	private int[] iconIds = new int[6];
	private Map<String, Map<String, String>> shareParams;
	private SsoHandler ssoHandler;
	private AuthInfo authInfo;
	/**
	 * Home-page config, which may be null; SMS then falls back to the default text and copy to an
	 * empty string.
	 */
	private Content content;
	private String statEvent;

	/**
	 * Only setShareMessage(String) sets this, and only to true; it selects the shareText, unitUrl
	 * and imgUrl fields in SMS, copy, the direct Weibo share and onResp.
	 */
	private boolean unitShare = false;
	private String shareText = "";
	private String unitUrl = "";
	private String imgUrl = "";

	public ShareViewNew(Context context) {
		this(context, null);
	}

	public ShareViewNew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		// Loaded before the adapter is bound so it is ready for the first tap; the cast assumes
		// the config stored for this key is a Content.
		this.content = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
		setNumColumns(4);
		initShareItems();
		adapter = new ShareAdapter(context);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/**
	 * Packs enabled targets into consecutive slots in a fixed order so grid positions have no
	 * gaps. For example, flags 0x5 put sinaWeibo at slot 0 and friendCircle at slot 1, giving
	 * itemCount 2, while the default 0x3f fills all six.
	 */
	private void initShareItems() {
		int index = 0;
		if ((shareFlags & 0x1) != 0) {
			titleIds[index] = R.string.sinaWeibo;
			iconIds[index] = R.drawable.weibo_icon;
			index++;
		}
		if ((shareFlags & 0x2) != 0) {
			titleIds[index] = R.string.weixin;
			iconIds[index] = R.drawable.sweixin_icon;
			index++;
		}
		if ((shareFlags & 0x4) != 0) {
			titleIds[index] = R.string.friendCircle;
			iconIds[index] = R.drawable.friends_icon;
			index++;
		}

		if ((shareFlags & 0x8) != 0) {
			titleIds[index] = R.string.sms;
			iconIds[index] = R.drawable.message_icon;
			index++;
		}

		if ((shareFlags & 0x10) != 0) {
			titleIds[index] = R.string.copyLink;
			iconIds[index] = R.drawable.copy_icon;
			index++;
		}

		if ((shareFlags & 0x20) != 0) {
			titleIds[index] = R.string.email;
			iconIds[index] = R.drawable.email_icon;
			index++;
		}
		// The adapter's getCount returns this, so unfilled slots are never shown.
		itemCount = index;
	}

	public void setStatEvent(String statEvent) {
		this.statEvent = statEvent;
	}

	/**
	 * Stores the per-target map read under the keys "weibo" and "email"; it does not change
	 * unitShare.
	 */
	public void setShareMessage(Map<String, Map<String, String>> shareParams) {
		this.shareParams = shareParams;
	}

	/**
	 * Besides storing the text, this switches every later tap to unit-share mode.
	 */
	public void setShareMessage(String shareText) {
		this.shareText = shareText;
		this.unitShare = true;
	}

	public void setUnitUrl(String unitUrl) {
		this.unitUrl = unitUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
		// Dispatches on the resource id stored at this position rather than on the position
		// itself, so each action stays matched to its cell whatever subset of flags is enabled.
		// The two WeChat cases log their stat event here, Weibo and SMS log inside their methods,
		// and copy and email log none.
		switch (this.titleIds[position]) {
		case R.string.sinaWeibo:
			shareToWeibo();
			break;
		case R.string.weixin:
			StatService.onEvent(context, statEvent, "微信", 1);
			shareToWeixin("weixin");
			break;
		case R.string.email:
			sendEmail();
			break;
		case R.string.sms:
			sendSms();
			break;
		case R.string.friendCircle:
			StatService.onEvent(context, statEvent, "微信朋友圈", 1);
			shareToWeixin("weixinfriend");
			break;
		case R.string.copyLink:
			copyLink();
			break;
		default:
			;
		}
	}

	private void shareToWeibo() {
		StatService.onEvent(context, statEvent, "新浪微博", 1);
		// Returns with a toast before touching the SDK when no network is reported.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// The auth objects are built on the first Weibo tap and reused afterwards; the cast
		// requires this view to have been created with an Activity context.
		if ((ssoHandler == null)) {
			authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.travel-share.example/",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			ssoHandler = new SsoHandler((Activity) context, authInfo);
		}
		// A stored, still-valid token skips authorization and goes straight to ShareStepActivity;
		// otherwise the SSO flow runs and WeiboAuthCallback continues on success.
		final Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (token != null && token.isSessionValid()) {
			startWeiboShare(token);
		} else {
			ssoHandler.authorize(new WeiboAuthCallback());
		}
	}

	private void startWeiboShare(Oauth2AccessToken token) {
		// Writes the token back, then passes the setter-held shareText and imgUrl only in
		// unit-share mode; the mode flag and the weibo destination are always passed.
		AccessTokenKeeper.writeAccessToken(context, token);
		Intent intent = new Intent(context, ShareStepActivity.class);
		if (unitShare) {
			intent.putExtra("shareMessage", shareText);
			intent.putExtra("url", imgUrl);
		}
		intent.putExtra("isunitshare", unitShare);
		intent.putExtra("to_flag", "weibo");
		context.startActivity(intent);
	}

	private void shareToWeixin(final String type) {
		// The API object is created and registered anew on every tap; nothing is kept between
		// taps.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Stops before any message is built when the installed client reports a support level
		// below this threshold.
		if (wxSdkVersion < 0X21020001) {
			Toast.makeText(context, "请将微信客户端升级到最新版", Toast.LENGTH_SHORT).show();
			return;
		}
		// getShareParams returns null when no params map was set, and the tap then does nothing.
		// The "weibo" entry also supplies the WeChat fields here.
		Map<String, String> content = getShareParams("weibo");
		if (content == null) {
			return;
		}
		String title = content.get("title");
		String unitUrl = content.get("unitUrl");
		String imgUrl = content.get("imgUrl");
		String shareText = content.get("shareText");
		String recommendationAppUrl = content.get("recommendationAppUrl");
		// The mode comes from the map's "unitShare" string, not from the unitShare field; any
		// value other than exactly "true", including null, means a non-unit share.
		boolean isUnitShare = "true".equals(content.get("unitShare")) ? true : false;
		WXWebpageObject webpage = new WXWebpageObject();
		Bitmap thumb = null;
		// A unit share links to the map's unitUrl with a thumbnail read from the local path in
		// imgUrl, and an empty path or unreadable file leaves no thumbnail; otherwise the link is
		// recommendationAppUrl and the thumbnail is the bundled icon.
		if (isUnitShare) {
			webpage.webpageUrl = unitUrl;
			if (StringUtils.isNotEmpty(imgUrl)) {
				byte[] data = FileUtils.readBytes(imgUrl);
				if (data != null && data.length > 0) {
					thumb = scaleThumbnail(data);
				} else {
					thumb = null;
				}
			}
		} else {
			webpage.webpageUrl = recommendationAppUrl;
			thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_icon);
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Without a thumbnail the message goes out with no thumbData; PNG is lossless, so the
		// quality argument of 100 does not change its output.
		if (thumb != null) {
			ByteArrayOutputStream imgOutputStream = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, imgOutputStream);
			msg.thumbData = imgOutputStream.toByteArray();
		}
		// The map's shareText becomes the message title.
		msg.title = shareText;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// "weixinfriend" posts to the timeline and "weixin" to a chat; any other type leaves the
		// request's default scene.
		if ("weixinfriend".equals(type)) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if ("weixin".equals(type)) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		// The current time in milliseconds serves as the transaction id carried by the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// The voucher is requested only on a successful response, for a unit share, when the
		// application check passes. This requires context to implement CallbackTarget.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			if (unitShare) {
				if (SyveRoApplication.getInstance().isLogin()) {
					DALManager.CreateConsumptionVoucherForShare((CallbackTarget) this.context, 0);
				}
			}
		}
		// The error code is logged for every response, successful or not.
		AppLogger.log("weixinweixin", "" + resp.errCode);
	}

	private void sendSms() {
		StatService.onEvent(context, statEvent, "短信", 1);

		// The smsto: URI has no recipient, so the user picks one in the messaging app.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		if (unitShare) {
			intent.putExtra("sms_body", shareText);
		} else {
			// Non-unit text fills the template placeholders, {P7} with the fixed label and {P6}
			// with the app URL; without config the default text gets an empty {P6}.
			if (content != null) {
				intent.putExtra("sms_body", content.getRecommendationTemplate().replace("{P7}", "旅居").replace("{P6}", content.getRecommendationAppUrl()));
			} else {
				intent.putExtra("sms_body",
						ShareConfig.DEFAULT_SHARE_TEXT.replace("{P7}", "旅居").replace("{P6}", ""));
			}
		}
		// resolveActivity returns null when no app handles the intent, so the toast replaces a
		// launch that would throw ActivityNotFoundException.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_app_can_handle), Toast.LENGTH_LONG).show();
		}

	}

	private void copyLink() {
		// Uses the text-only clipboard API; the success toast shows even when no config exists and
		// an empty string is copied.
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (unitShare) {
			clipboard.setText(unitUrl);
		} else {
			clipboard.setText(content != null ? content.getRecommendationAppUrl() : "");
		}
		Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
	}

	private void sendEmail() {
		// Reads the "email" entry, whose keys are the Intent.EXTRA_SUBJECT and Intent.EXTRA_TEXT
		// strings themselves; with no map or entry the tap does nothing.
		Map<String, String> content = getShareParams("email");
		if (content != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the handlers to apps that send email messages.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, content.get(Intent.EXTRA_SUBJECT));
			intent.putExtra(Intent.EXTRA_TEXT, content.get(Intent.EXTRA_TEXT));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "没有相关运用", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Continues the Weibo flow after SSO; unlike startWeiboShare, it takes message and url from
	 * the params map's "weibo" entry and the mode from that entry's "unitShare" string.
	 */
	class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			String token = values.getString("access_token");
			String expiresIn = values.getString("expires_in");

			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
			// A token the SDK reports as invalid is dropped without notice and no activity starts.
			if (accessToken.isSessionValid()) {

				AccessTokenKeeper.writeAccessToken(context, accessToken);
				Intent intent = new Intent(context, ShareStepActivity.class);

				// It throws if no params map was set.
				Map<String, String> content = getShareParams("weibo");
				String message = content.get("message");
				String url = content.get("url");
				boolean isUnitShare = "true".equals(content.get("unitShare")) ? true : false;

				if (isUnitShare) {
					intent.putExtra("shareMessage", message);
					intent.putExtra("url", url);
				}
				intent.putExtra("isunitshare", isUnitShare);
				intent.putExtra("to_flag", "weibo");
				context.startActivity(intent);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			// Cancellation is only logged; the grid stays as it was.
			AppLogger.log("sina sso 授权取消", "授权取消");
		}
	}

	/**
	 * Null when no map was set or the map has no entry for the key.
	 */
	private Map<String, String> getShareParams(String key) {
		return shareParams == null ? null : shareParams.get(key);
	}

	/**
	 * Scales the image to fit within 80x80 while keeping its aspect ratio: for 400x200, 80/400 is
	 * 0.2 and 80/200 is 0.4, the smaller 0.2 wins, giving 80x40. Smaller images are scaled up the
	 * same way.
	 */
	private Bitmap scaleThumbnail(byte[] thumbBytes) {
		// calculate scaleFactor
		final float width = 80f;
		final float height = 80f;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight in options, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length, options);
		double scale = width / options.outWidth;
		if (scale > height / options.outHeight) {
			scale = height / options.outHeight;
		}

		// decode a resized image
		Bitmap rawThumb = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
		// Bytes that do not decode as an image yield null, and the caller then attaches no
		// thumbnail.
		if (rawThumb == null) {
			return null;
		}
		// The int casts truncate, so 403 times 0.2, which is 80.6, becomes 80.
		return Bitmap.createScaledBitmap(rawThumb, (int) (options.outWidth * scale), (int) (options.outHeight * scale), true);
	}

	/**
	 * Exposes the first itemCount slots of the outer arrays; getItem returns the title resource id
	 * boxed as an Integer.
	 */
	class ShareAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public ShareAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			return titleIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse the ViewHolder kept as the tag to skip findViewById; icon and
			// title are set on every call because a recycled view still shows its old values.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.share_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setImageResource(iconIds[position]);
			holder.title.setText(titleIds[position]);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView title;
		}
	}
}

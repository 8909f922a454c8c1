/*
 * Drives sharing to Weibo from one Activity: create installs the SDK with this app's key, redirect
 * URL and scopes and registers a share handler, then shareWeibo or shareWithGeneratedImage builds
 * a WeiboMultiMessage and hands it to that handler. The text path fills a TextObject from
 * ShareInfo, loads the share image asynchronously and falls back to a bundled drawable, rechecking
 * login through ShareUtils.checkLogin along the way. Results come back through onActivityResult or
 * handleResultIntent, which route to the WbShareCallback methods; those report once to the stored
 * OnShareListener and clear it. Every method first forwards to $flashChange when that static field
 * is set.
 */
package com.library.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.Logger;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.imageEngine.ImageEngine;
import app.imageload.DownloadListener2;

/**
 * 封装新浪微博的分享逻辑
 */
public class WeiboShareHelper implements WbAuthListener, WbShareCallback {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2555401685492833979L;


	/**
	 * Both constants are fixed once, when the class loads, from the app ID at that moment.
	 * APP_SYVERO gets the first key and redirect; every other app ID gets the second.
	 */
	private static final String appKey = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO? "WEIBO_APP_KEY_PLACEHOLDER_A" : "WEIBO_APP_KEY_PLACEHOLDER_B";
	private static final String redirectUrl = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO? "http://www.stay.example/" : "http://sns.whalecloud.com";


	/**
	 * Holds the Activity given to initSdk; it is used for the SDK, toasts, image loading and
	 * resources.
	 */
	private Context context;

	private SsoHandler ssoHandler;
	private WbShareHandler shareHandler;

	/**
	 * Listener for the current share; set by each share entry point and cleared after the first of
	 * success, cancel or fail, so later results reach no listener.
	 */
	private OnShareListener callback;

	/**
	 * Told of an authorization outcome once, start on success, reset on cancel, finish on failure,
	 * and then cleared.
	 */
	private ShareStateListener authCallback;

	private Oauth2AccessToken accessToken;

	/**
	 * When true at authorization success, the text share is built and sent; cleared there and by
	 * every share result.
	 */
	private boolean pendingShare;

	/**
	 * The ShareInfo that shareText reads, so it must be set before shareText runs.
	 */
	private ShareInfo shareInfo;

  /**
   * Lets the anonymous download callback reach the private attachBitmapAndSend; z is passed on as
   * needAuthAndShare.
   */
  public static void dispatchSendWithBitmap(WeiboShareHelper weiboShareHelper, WeiboMultiMessage weiboMessage, Bitmap bitmap, boolean z) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/library/share/d;Lcom/sina/weibo/sdk/api/WeiboMultiMessage;Landroid/graphics/Bitmap;Z)V", new Object[]{weiboShareHelper, weiboMessage, bitmap, new Boolean(z)});
    } else {
      weiboShareHelper.attachBitmapAndSend(weiboMessage, bitmap, z);
    }
  }

  /**
   * Lets the anonymous bitmap callback reach the private doSend; z is passed on as needAuth.
   */
  public static void dispatchSend(WeiboShareHelper weiboShareHelper, WeiboMultiMessage weiboMessage, boolean z) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/library/share/d;Lcom/sina/weibo/sdk/api/WeiboMultiMessage;Z)V", new Object[]{weiboShareHelper, weiboMessage, new Boolean(z)});
    } else {
      weiboShareHelper.doSend(weiboMessage, z);
    }
  }

  /**
   * Factory for the private constructor; building the helper installs the SDK and registers the
   * share handler as a side effect.
   */
  public static WeiboShareHelper create(Activity activity) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (WeiboShareHelper) change._access$dispatch("a.(Landroid/app/Activity;)Lcom/library/share/d;", new Object[]{activity});
    } else {
      return new WeiboShareHelper(activity);
    }
  }

	private WeiboShareHelper(Activity activity) {
		initSdk(activity);
	}

	/**
	 * Must run before any share, since it sets context and both handlers that the share and result
	 * methods use; calling it again replaces all three.
	 */
	public void initSdk(Activity context) {
    FlashChange change = $flashChange;
    if (change != null)  {
      change._access$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, context});
    } else {
      this.context = context;
      WbSdk.install(this.context, new AuthInfo(this.context, appKey, redirectUrl,
          "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
      ssoHandler = new SsoHandler(context);
      shareHandler = new WbShareHandler(context);


      shareHandler.registerApp();
    }
	}

  public void shareWithGeneratedImage(final ShareInfo shareInfo, IPictureGenerator iPictureGenerator, OnShareListener onShareListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/library/share/ShareInfo;Lcom/library/share/IPictureGenerator;Lcom/library/share/c;)V", new Object[]{this, shareInfo, iPictureGenerator, onShareListener});
    } else if (!handleNotLoggedIn()) {
      this.callback = onShareListener;
      this.shareInfo = shareInfo;
      // The message built in this callback carries only the generated image, no text.
      iPictureGenerator.generateBitmap(this.context, new BitmapCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3488629480057415648L;

        @Override
        public void onBitmapReady(Bitmap bitmap) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
          }
          WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
          ImageObject imageObject = new ImageObject();
          imageObject.setImageObject(bitmap);
          weiboMessage.imageObject = imageObject;

          // Goes to doSend directly, skipping attachBitmapAndSend, so a null bitmap is not swapped
          // for the default drawable and no second login check runs.
          WeiboShareHelper.dispatchSend(WeiboShareHelper.this, weiboMessage, false);
        }
      });
    }
  }

	public void shareWeibo(ShareInfo shareInfo, OnShareListener callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/library/share/ShareInfo;Lcom/library/share/c;)V", new Object[]{this, shareInfo, callback});
    } else if (!handleNotLoggedIn()) {
      this.callback = callback;
      // With the Weibo app missing the share ends here as a failure: the error is logged, a toast
      // asks for the app, and onWbShareFail reports to the callback just stored and clears it;
      // shareInfo is not updated.
      if (!WbSdk.isWbInstall(context)) {

        org.acra.a_2.b().b("SHARE_WEIBO_INSTALLATION_NO", "weibo app is not exist");
        ShareUtils.logEvent("SHARE_WEIBO_INSTALLATION_NO", ShareUtils.buildErrorJson("weibo app is not exist", "WeiBo").toString());
        ToastMaker.makeText(context, "请安装微博客户端", Toast.LENGTH_SHORT).show();
        this.onWbShareFail();
        return;
      }
      this.shareInfo = shareInfo;

      shareText();
    }

	}

	private void shareText() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", new Object[]{this});
    } else if (!handleNotLoggedIn()) {
      final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

      TextObject textObject = new TextObject();
      // Title and actionUrl are copied as they are, even when null or empty.
      textObject.title = shareInfo.getShareTitle();
      textObject.actionUrl = shareInfo.getShareUrl();

      // A non-empty message wins, else a non-empty description, else text stays unset; for
      // example, an empty message with a description set sends the description.
      if (TextUtils.isEmpty(shareInfo.getShareMessage())) {
        if (!TextUtils.isEmpty(shareInfo.getShareDescription())) {
          textObject.text = shareInfo.getShareDescription();
        }
      } else {
        textObject.text = shareInfo.getShareMessage();
      }

      weiboMessage.textObject = textObject;
      // With an image URL the send waits for the download; both success and failure end in
      // attachBitmapAndSend, failure with a null bitmap so the default drawable is used.
      if (!TextUtils.isEmpty(shareInfo.getShareImageUrl())) {
        ImageEngine.loadWithCallback(context, shareInfo.getShareImageUrl(), new DownloadListener2() {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = -343747509940112329L;

          /**
           * 下载成功
           */
          @Override
          public void onDownloadComplete(String url, Bitmap bitmap, long cast) {
            FlashChange change = $flashChange;
            if (change != null) {
              change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", new Object[]{this, url, bitmap, new Long(cast)});
              return;
            }
            // Every send path in this class passes false for needAuth.
            dispatchSendWithBitmap(WeiboShareHelper.this, weiboMessage, bitmap, false);
          }

          /**
           * 下载开始
           */
          @Override
          public void onDownloadStart(String url, long discovered) {
            // A download start only forwards when $flashChange is set; otherwise nothing happens.
            FlashChange change = $flashChange;
            if (change != null) {
              change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", new Object[]{this, url, new Long(discovered)});

            }
          }

          /**
           * 下载失败
           */
          @Override
          public void onDownloadFailure(String url, long t) {
            FlashChange change = $flashChange;
            if (change != null) {
              change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", new Object[]{this, url, new Long(t)});
            } else {
              org.acra.a_2.b().b("SHARE_WEIBO_LOADIMG_NO", "load image fail");
              ShareUtils.logEvent("SHARE_WEIBO_LOADIMG_NO", ShareUtils.buildErrorJson("load image fail", "WeiBo").toString());
              dispatchSendWithBitmap(WeiboShareHelper.this, weiboMessage, null, false);
            }
          }
        });
      } else {
        // No image URL: send at once, with the default drawable as the image.
        attachBitmapAndSend(weiboMessage, null, false);
      }

    }
	}

	private void attachBitmapAndSend(WeiboMultiMessage weiboMessage, Bitmap bitmap, boolean needAuthAndShare) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/sina/weibo/sdk/api/WeiboMultiMessage;Landroid/graphics/Bitmap;Z)V", new Object[]{this, weiboMessage, bitmap, new Boolean(needAuthAndShare)});
    } else if (!handleNotLoggedIn()) {
      // A null bitmap is replaced by R.drawable.about_share; if decoding that also gives null, the
      // message goes out without an imageObject.
      if (bitmap == null) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.about_share);
      }
      if (null != bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
      }
      doSend(weiboMessage, needAuthAndShare);
    }
	}

	private void doSend(WeiboMultiMessage weiboMessage, boolean needAuth) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/sina/weibo/sdk/api/WeiboMultiMessage;Z)V", new Object[]{this, weiboMessage, new Boolean(needAuth)});
    } else {
      try {
        // The outcome is not returned here; it reaches the onWbShare methods once a result intent
        // is passed to doResultIntent.
        shareHandler.shareMessage(weiboMessage, needAuth);
      } catch (Exception ex) {
        ex.printStackTrace();

        org.acra.a_2.b().b("SHARE_WEIBO_API_EXCEPTION", ex.getMessage());
        ShareUtils.logEvent("SHARE_WEIBO_API_EXCEPTION", ShareUtils.buildErrorJson(ex.getMessage(), "WeiBo").toString());
      }
    }
	}

	/**
	 * 微博认证授权回调。
	 *
	 */
	@Override
	public void onSuccess(Oauth2AccessToken token) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onSuccess.(Lcom/sina/weibo/sdk/auth/Oauth2AccessToken;)V", new Object[]{this, token});
    } else {
      // The token is kept, authCallback hears of the start once, and a pending share is then built
      // from the stored shareInfo.
      accessToken = token;

      if (authCallback != null) {
        authCallback.onShareStart();
        authCallback = null;
      }

      if (pendingShare) {
        shareText();
        // Cleared only after shareText returns; with an image URL the actual send still happens
        // later in the download callback.
        pendingShare = false;
      }
    }
	}

	@Override
	public void cancel() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("cancel.()V", new Object[]{this});
    } else {
      // Only authCallback hears of a cancelled authorization; callback and pendingShare are left
      // as they are.
      if (authCallback != null) {
        authCallback.onShareReset();
        authCallback = null;
      }
    }
	}

	/**
	 * 微博认证授权回调。
	 *
	 */
	@Override
	public void onFailure(WbConnectErrorMessage errorMessage) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onFailure.(Lcom/sina/weibo/sdk/auth/WbConnectErrorMessage;)V", new Object[]{this, errorMessage});
    } else {
      // A failed authorization, like a cancel, touches only authCallback and leaves the share
      // listener set.
      if (authCallback != null) {
        authCallback.onShareFinish();
        authCallback = null;
      }
    }
	}

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
    } else {
      try {
        // Both handlers get the same result; each null check skips a handler that initSdk has not
        // set.
        if (ssoHandler != null) {
          ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (shareHandler != null) {
          shareHandler.doResultIntent(data, this);
        }
      } catch (Exception ex) {
        // Exceptions from either handler are caught and only logged, so the caller's result
        // handling goes on.
        Logger.error("stay", "新浪微博认证会滴出现异常");
      }
    }

  }

	/**
	 * Same sense as ShareUtils.checkLogin: true means the user is not logged in and the caller
	 * must stop.
	 */
	private boolean handleNotLoggedIn() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("b.()Z", new Object[]{this});
    } else {
      return ShareUtils.checkLogin(context);
    }
	}

  public void handleResultIntent(Intent intent) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Intent;)V", new Object[]{this, intent});
    } else if (shareHandler != null) {
      shareHandler.doResultIntent(intent, this);
    }
  }

	/**
	 * 分享成功回调。
	 */
	@Override
	public void onWbShareSuccess() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onWbShareSuccess.()V", new Object[]{this});
    } else {
      // Each of the three share results clears pendingShare and the listener, so a listener hears
      // at most one result per share.
      pendingShare = false;

      if (this.callback != null) {
        callback.onShareSuccess();
      }
      this.callback = null;
    }
	}

	/**
	 * 分享取消回调。
	 */
	@Override
	public void onWbShareCancel() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onWbShareCancel.()V", new Object[]{this});
    } else {
      pendingShare = false;
      if (this.callback != null) {
        callback.onShareCancel();
      }
      this.callback = null;
    }
	}

	/**
	 * 分享失败回调。
	 */
	@Override
	public void onWbShareFail() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onWbShareFail.()V", new Object[]{this});
    } else {
      pendingShare = false;
      if (this.callback != null) {
        callback.onShareFail(null);
      }
      this.callback = null;
    }
	}
}

/*
 * Sends app content to the WeChat client through its open SDK, to a chat session or to the
 * timeline, as a link card, a mini-program card or a plain image. Each path first asks getWxApi
 * for a registered, version-checked handle and stops when that returns null. share may download
 * the share image, retrying once through a second listener type, then hands the bitmap or null to
 * sendMessage. sendMessage picks image mode or card mode from which URLs the ShareInfo holds.
 * shareWithGenerators instead takes bitmaps from caller-supplied generators and picks the media
 * type from the info's wxType. Thumbnails pass through compressToLimit, which shrinks a bitmap
 * until its encoded bytes fall under a limit set by the format.
 */
package com.library.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import unnamed.LogUtil2;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;

import org.acra.ACRA;

import app.imageload.DownloadListener2;
import app.imageload.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WeChatShare {

    /**
     * Seeds useMiniProgram in the constructor when no explicit flag is given; because it is static
     * and read at construction, a change through setDefaultCircle affects only instances created
     * afterwards.
     */
    public static boolean defaultCircle = false;
    /**
     * Appended to the "GO" host from HostConfig2 to form the fallback link when a ShareInfo has no
     * share URL.
     */
    private static String sharePath = "/1055/?code=MobileClientShare&mref=share";

    private Context context;
    /**
     * Written just before each image load and used as that load's URL; it is not cleared
     * afterwards.
     */
    private String shareImageUrl;
    /**
     * When false, buildMediaObject and shareWithGenerators force the mini-program type to 0,
     * whatever ShareInfoProvider reports.
     */
    private boolean useMiniProgram;

    public static String shareTemplate = "分享一个超赞的app给大家，不管是旅行还是出差订房都可以找{P7}，全是性价比超高的服务公寓！下载地址：{P6}";


    public static void setDefaultCircle(boolean defaultCircle) {
        WeChatShare.defaultCircle = defaultCircle;
    }

    public static WeChatShare getInstance(Activity activity) {
        return getInstanceWithFlag(activity, null);
    }

    /**
     * A null flag keeps the static default; a non-null value overrides it for this instance only.
     */
    public static WeChatShare getInstanceWithFlag(Activity activity, Boolean useMiniProgram) {
        return new WeChatShare(activity, useMiniProgram);
    }

    private WeChatShare() {
    }

    private WeChatShare(Activity activity, Boolean useMiniProgram) {
        bindActivity(activity);
        this.useMiniProgram = defaultCircle;
        if (useMiniProgram != null) {
            this.useMiniProgram = useMiniProgram;
        }
    }

    private void bindActivity(Activity activity) {
        this.context = activity;
    }

    /**
     * 分享
     *
     * @param info     分享内容（网页url地址）
     * @param isCircle true:分享到朋友圈, false：分享到朋友
     */
    public void share(final ShareInfo info, final boolean isCircle) {
        // When getWxApi returns null it has already shown a toast and logged the reason, so the
        // share ends here without further notice.
        IWXAPI wxApi = getWxApi();
        if (wxApi != null) {
            // With no image URL there is nothing to download, so the card is sent at once and
            // sendMessage substitutes the bundled drawable as thumbnail.
            if (TextUtils.isEmpty(info.getShareImageUrl())) {
                sendMessage(info, null, isCircle);
            } else {
                shareImageUrl = info.getShareImageUrl();
                ImageEngine.loadWithCallback(context, shareImageUrl, new ProgressListener() {
                    @Override
                    public void onStart(Object tag, long progress) {

                    }

                    @Override
                    public void onSuccess(Object tag, Bitmap bitmap, long progress) {
                        sendShareWithBitmap(WeChatShare.this, info, bitmap, isCircle);
                    }

                    @Override
                    public void onFailure(Object tag, long progress) {
                        // A failed first load asks for the image again through loadImageAndShare;
                        // if that also fails, sendMessage receives a null bitmap.
                        sendShare(WeChatShare.this, info, isCircle);
                    }
                });
            }
        }
    }

    /**
     * Overwrites the instance flag before sharing, so the new value also holds for later share
     * calls on the same object.
     */
    public void shareWithOptions(ShareInfo shareInfo, boolean isCircle, boolean useMiniProgram) {
        this.useMiniProgram = useMiniProgram;
        share(shareInfo, isCircle);
    }

    /**
     * 下载图片后分享
     */
    private void loadImageAndShare(final ShareInfo info, final boolean isCircle) {
        shareImageUrl = info.getShareImageUrl();
        ImageEngine.loadWithCallback(context, shareImageUrl, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long progress) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long mediaResourceId) {
                sendShareWithBitmap(WeChatShare.this, info, bitmap, isCircle);
            }

            @Override
            public void onDownloadFailure(String url, long errorMsg) {
                // Passing null lets sendMessage decide: in image-only mode it reports failure,
                // otherwise it falls back to the bundled thumbnail.
                sendShareWithBitmap(WeChatShare.this, info, null, isCircle);
            }
        });
    }

    /**
     * 分享
     */
    private void sendMessage(ShareInfo info, Bitmap bitmap, boolean isCircle) {

        // True when the info has no mini-program path; such shares go out as a plain web page with
        // a PNG thumbnail, even to a chat.
        boolean isTransparent = info.getShareUrlForWeChatSmallApp() == null;
        // 没有分享链接只有图片时，分享图片
        if (TextUtils.isEmpty(info.getShareUrl()) && !TextUtils.isEmpty(info.getShareImageUrl())) {
            // An image-only share cannot proceed without the image itself, so the failure is
            // shown, recorded in ACRA and logged, and nothing is sent.
            if (bitmap == null){
                ToastUtils.showToast(context,"分享失败");
                ACRA.getErrorReporter().putCustomData("SHARE_WXF_LOADIMG_NO", "load image  fail");
                ShareUtils.logEvent("SHARE_WXF_LOADIMG_NO", ShareUtils.buildErrorJson("load image  fail", "WX").toString());
                return;
            }
            WXImageObject imgObj = null;
            // Every image-only share writes to this same cache file, so only the latest image is
            // kept there.
            String path = context.getExternalCacheDir()+ File.separator+"share_cache.dat"  ;
            try {
                File f = new File(path);
                // The full-quality JPEG is written to disk so WeChat can read it by URI instead of
                // receiving the bytes inside the request.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        new FileOutputStream(f));
                if(f.exists() && getFileUri(f)!=null){
                    imgObj = new WXImageObject();
                    imgObj.setImagePath(getFileUri(f));
                }else {
                    // When no content URI can be produced, the image bytes are embedded instead,
                    // compressed below the 128K JPEG limit.
                    imgObj = new WXImageObject(compressToLimit(bitmap,false));
                }
            }catch (Exception e){
                e.printStackTrace();
                ACRA.getErrorReporter().putCustomData("SHARE_WXF_SAVEIMG_EXCEPTION", "save image  fail");
                ShareUtils.logEvent("SHARE_WXF_SAVEIMG_EXCEPTION", ShareUtils.buildErrorJson("save image  fail", "WX").toString());
                // Any failure while writing the file or building the URI ends in the same
                // embedded-bytes fallback, for example when no provider matches the authority.
                imgObj = new WXImageObject(compressToLimit(bitmap,false));
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction tag that identifies this
            // request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            IWXAPI wxApi = getWxApi();
            if (wxApi != null) {
                wxApi.sendReq(req);
            }
            return;
        }



        // A download that is missing or failed still yields a card, with the bundled about_share
        // image as its thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.about_share);
        }
        // Uses PNG under 32K when the target is the timeline or there is no mini-program path, and
        // JPEG under 128K otherwise. For example, a chat share that has a mini-program path gets a
        // JPEG thumbnail.
        byte[] thumbData = compressToLimit(bitmap, isTransparent || isCircle);

        WXMediaMessage message = new WXMediaMessage();

        message.title = info.getShareTitle();
        message.description = info.getShareDescription();
        message.thumbData = thumbData;
        // The same combined flag makes buildMediaObject return a web page object, so only a chat
        // share with a mini-program path becomes a mini-program card.
        message.mediaObject = buildMediaObject(info, isCircle || isTransparent);

        IWXAPI wxApi = getWxApi();
        if (wxApi != null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Returns a content URI string for an existing file, and null for a null or missing one.
     * FileProvider throws when no provider is registered under packageName + ".fileprovider".
     */
    public String getFileUri(File inputFile) {
        if (inputFile != null && inputFile.exists()) {
            Uri shareFileUri;

            shareFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", inputFile);
            // Grants the WeChat client package read access to the URI, since it runs as a separate
            // app and cannot open the file otherwise.
            context.grantUriPermission("com.tencent.mm", shareFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return shareFileUri.toString();
        } else {
            return null;
        }
    }

    private WXMediaMessage.IMediaObject buildMediaObject(ShareInfo info, boolean isCircle) {

        String shareUrl = info.getShareUrl();
        // Only null triggers the fallback link; an empty string is kept as the URL.
        if (shareUrl == null) {
            shareUrl = HostConfig2.getHost("GO") + sharePath;
        }

        // This flag arrives from sendMessage as isCircle || isTransparent, not as the timeline
        // choice alone.
        if (isCircle) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            return webpage;
        } else {
            //分享给微信朋友
            WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
            wxMiniProgramObject.webpageUrl = shareUrl; // 兼容低版本的网页链接
            // The user name is looked up in order: the info's own value, then ShareInfoProvider's
            // app id, then the default for this app. An empty string counts as missing at each
            // step.
            String shareWXMiniProgramUserName = info.getShareWXMiniProgramUserName();
            if (TextUtils.isEmpty(shareWXMiniProgramUserName)) {
                if (!TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId()))
                    shareWXMiniProgramUserName = ShareInfoProvider.getInstance().getAppId();
                else
                    shareWXMiniProgramUserName = getDefaultUserName();
            }
            wxMiniProgramObject.userName = shareWXMiniProgramUserName;
            wxMiniProgramObject.path = info.getShareUrlForWeChatSmallApp();
            // Stays 2 when ShareInfoProvider throws while the type is being read.
            int miniptogram = 2;
            try {
                miniptogram = ShareInfoProvider.getInstance().getMiniptogram();
            } catch (Exception ignored) {
            }

            if (!useMiniProgram) {
                miniptogram = 0; // 0：正式版  1：测试版  2：体验版
            }
            wxMiniProgramObject.miniprogramType = miniptogram;
            return wxMiniProgramObject;
        }

    }

    /**
     * Chooses between two mini-program user names by whether the running app is APP_SYVERO.
     */
    private String getDefaultUserName() {
        return AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "YOUR_MINI_PROGRAM_USER_NAME_A" : "YOUR_MINI_PROGRAM_USER_NAME_B";
    }

    /**
     * 得到API
     */
    private IWXAPI getWxApi() {
        // An empty configured id is replaced by one of two built-in ids, chosen by whether the app
        // is APP_MAYI.
        String weixinAppId = AppInsntance.getInstance().getWeixinAppId();
        if (TextUtils.isEmpty(weixinAppId)) {
            if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
                weixinAppId = "YOUR_WECHAT_APP_ID_A";
            } else {
                weixinAppId = "YOUR_WECHAT_APP_ID_B";
            }
        }

        // A new handle is created and registered on every call, so share followed by sendMessage
        // runs these checks twice.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, weixinAppId, true);
        wxApi.registerApp(weixinAppId);
        //微信客户端是否安装
        if (!wxApi.isWXAppInstalled()) {

            ACRA.getErrorReporter().putCustomData("SHARE_WX_INSTALLATION_NO", "weichat is no exist");
            ShareUtils.logEvent("SHARE_WX_INSTALLATION_NO", ShareUtils.buildErrorJson("weichat is no exist", "WX").toString());
            ToastMaker.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            return null;
        }
        //微信app是否支持分享
        if (wxApi.getWXAppSupportAPI() < 0x21020001) {
            // A client whose reported support level is below this threshold is treated as unable
            // to share. It is logged under the same key as the not-installed case, with a
            // different message.
            ACRA.getErrorReporter().putCustomData("SHARE_WX_INSTALLATION_NO", "low version weichat app");
            ShareUtils.logEvent("SHARE_WX_INSTALLATION_NO", ShareUtils.buildErrorJson("low version weichat app", "WX").toString());
            ToastMaker.makeText(context, "请将微信客户端升级到最新版", Toast.LENGTH_SHORT).show();
            return null;
        }

        return wxApi;
    }

    /**
     * 逐步缩小图片直到小于大小限制（PNG 32K，JPEG 128K）
     */
    private byte[] compressToLimit(Bitmap bitmap, boolean needPng) {
        Bitmap.CompressFormat format;
        int limit;
        int size;
        int delta;
        // PNG starts at 120 px and steps down by 10 px until it is under 32K; JPEG starts at 800
        // px and steps down by 50 px until it is under 128K.
        if (needPng) {
            format = Bitmap.CompressFormat.PNG;
            size = 120;
            delta = 10;
            limit = 1024 * 32;
        } else {
            format = Bitmap.CompressFormat.JPEG;
            size = 800;
            delta = 50;
            limit = 1024 * 128;
        }
        byte[] bytes = null;
        // Runs at least once and re-encodes from the original bitmap at quality 60 on each pass,
        // lowering the target size afterwards. For example, a JPEG of 140000 bytes at 800 is not
        // below 131072, so the next pass uses 750.
        do {
            bytes = scaleAndCompress(bitmap, format, size, 60);
            LogUtil2.debug("LogU", "share bitmap size:" + bytes.length);
            size -= delta;
        } while (bytes.length >= limit);
        return bytes;
    }

    /**
     * Scales so the shorter side equals sizeLimit and keeps the aspect ratio, enlarging small
     * images too. For example, 1600x1200 with 800 gives factor 1.5 and 1066x800, and 400x300 gives
     * factor 0.375 and also 1066x800.
     */
    private byte[] scaleAndCompress(Bitmap src, Bitmap.CompressFormat format, int sizeLimit, int quality) {
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleFactor = 1;
        if (width >= height) {
            scaleFactor = (float) Math.min(width, height) / sizeLimit;
        } else {
            scaleFactor = (float) Math.min(width, height) / sizeLimit;
        }

        width = (int) (width / scaleFactor);
        height = (int) (height / scaleFactor);
        // Only the local reference is replaced by the scaled copy; the caller's bitmap is left as
        // it was passed.
        src = Bitmap.createScaledBitmap(src, width, height, true);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        src.compress(format, quality, stream);
        return stream.toByteArray();

    }

    /**
     * 带图片生成器
     * @param info 分享内容
     * @param pictureGenerator 生成图片
     * @param pictureGenerator2 分享出的图片
     */
    public void shareWithGenerators(final ShareInfo info, final IPictureGenerator pictureGenerator, IPictureGenerator pictureGenerator2) {
        // The request is built fully before any bitmap exists and is sent from the generator
        // callback, so sending happens whenever the generator reports ready.
        final IWXAPI wxApi = getWxApi();
        if (wxApi == null) {
            return;
        }
        final WXMediaMessage message = new WXMediaMessage();

        message.title = "" + info.getShareTitle();
        message.description = "" + info.getShareDescription();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // The scene comes from the info itself rather than from a parameter.
        req.scene = info.getIsCircle() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        if (info.getWxType() == EnumWxType.app.getValue()) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = info.getShareUrl();
            String shareWXMiniProgramUserName = info.getShareWXMiniProgramUserName();
            if (TextUtils.isEmpty(shareWXMiniProgramUserName)) {
                if (!TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId()))
                    shareWXMiniProgramUserName = ShareInfoProvider.getInstance().getAppId();
                else
                    shareWXMiniProgramUserName = getDefaultUserName();
            }
            miniProgram.userName = shareWXMiniProgramUserName;
            miniProgram.path = info.getShareUrlForWeChatSmallApp();
            int miniptogram = 2;
            try {
                miniptogram = ShareInfoProvider.getInstance().getMiniptogram();
            } catch (Exception ignored) {
            }

            if (!this.useMiniProgram) {
                miniptogram = 0; // 0：正式版  1：测试版  2：体验版
            }
            miniProgram.miniprogramType = miniptogram;
            message.mediaObject = miniProgram;
            // pictureGenerator supplies the thumbnail, compressed as PNG under 32K when the info
            // targets the timeline and as JPEG under 128K otherwise.
            pictureGenerator.generateBitmap(context, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    message.thumbData = compressForWeChat(WeChatShare.this,bitmap, info.getIsCircle());
                    wxApi.sendReq(req);
                }
            });
        } else if (info.getWxType() == EnumWxType.pic.getValue()) {
            // pictureGenerator2 produces the shared image itself, which is passed whole to
            // WXImageObject with no thumbnail and no size reduction.
            pictureGenerator2.generateBitmap(context, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    message.mediaObject = imageObject;
                    wxApi.sendReq(req);
                }
            });

        } else if (info.getWxType() == EnumWxType.web.getValue()) {
            // Web shares always get a PNG thumbnail, whatever the scene.
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = info.getShareUrl();
            message.mediaObject = webpageObject;
            pictureGenerator.generateBitmap(context, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    message.thumbData = compressForWeChat(WeChatShare.this,bitmap, true);
                    wxApi.sendReq(req);
                }
            });
        }else {
            // An unrecognised wxType sends nothing and only records the value.
            ACRA.getErrorReporter().putCustomData("SHARE_WX_TYPE_NO", "wxType="+info.getWxType());
            ShareUtils.logEvent("SHARE_WX_TYPE_NO", ShareUtils.buildErrorJson("wxType="+info.getWxType(), "WX").toString());
        }
    }

    /**
     * 图片压缩
     * @param bitmap 图片
     * @param isCircle 是否分享到朋友圈
     * @return byte数组
     */
    public static byte[] compressForWeChat(WeChatShare weChatShare,Bitmap bitmap, boolean isCircle) {
        // A static entry so anonymous callbacks can reach the private compressToLimit; a true
        // isCircle means PNG under 32K.
        return weChatShare.compressToLimit(bitmap, isCircle);
    }

    /**
     * Used from the load callbacks to pass the downloaded bitmap, or null, to the private
     * sendMessage.
     */
    public static void sendShareWithBitmap(WeChatShare weChatShare,ShareInfo shareInfo, Bitmap bitmap, boolean isCircle) {
        weChatShare.sendMessage(shareInfo, bitmap, isCircle);
    }

    /**
     * Starts the second download attempt through loadImageAndShare after the first load fails.
     */
    public static void sendShare(WeChatShare weChatShare,ShareInfo shareInfo, boolean isCircle) {
        weChatShare.loadImageAndShare(shareInfo,isCircle);
    }
}

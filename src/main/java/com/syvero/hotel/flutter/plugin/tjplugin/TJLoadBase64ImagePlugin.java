/*
 * Answers the Flutter call callLoadBase64Image with an image string fetched for a numeric document
 * id, replying with an empty string whenever there is nothing to show. onMethodCall checks the id
 * and the bound activity, then loadBase64Image sends it as fileInfoId to the CRM host's bcfile/get
 * endpoint. A non-empty Base64 payload is decoded and downsampled by getBitmapFromBase64String and
 * calculateInSampleSize on a pool thread, passed to ImageUtils.compressBitmap, and that string is
 * returned on the main thread. The activity field, set and cleared by the ActivityAware callbacks,
 * is the context for both the request and the compression.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.util.FixedThreadPoolExecutor;
import com.syvero.hy.utils.ImageUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import unnamed.StringUtils2;
import com.syvero.publishhouse.model.business.BcFileGetModel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TJLoadBase64ImagePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {


    private static final String METHOD_CHANNEL_TJ_LOAD_BASE64 = "load_base64_image_channel";
    private static final String CALL_LOAD_BASE64_IMAGE = "callLoadBase64Image";

    /**
     * Set in onAttachedToActivity and nulled in onDetachedFromActivity; onMethodCall refuses to
     * start a load while it is null.
     */
    Activity activity;

    /**
     * Plugin registration.
     */
    public static TJLoadBase64ImagePlugin registerWith(BinaryMessenger binaryMessenger) {
        // A plugin built here is not activity-aware until onAttachedToActivity is called on it, so
        // until then every load call stops at the activity check.
        final MethodChannel channel = new MethodChannel(binaryMessenger, METHOD_CHANNEL_TJ_LOAD_BASE64);
        final TJLoadBase64ImagePlugin plugin = new TJLoadBase64ImagePlugin();
        channel.setMethodCallHandler(plugin);
        return plugin;
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!call.method.equals(CALL_LOAD_BASE64_IMAGE)) {
            return;
        }
        // A missing or null documentId reads as 0, and any numeric type Flutter sends is widened
        // through Number.longValue, so an Integer 42 becomes 42L; ids of 0 or below end the call
        // here.
        long documentId = ((call.hasArgument("documentId") ? (call.argument("documentId") == null ? 0 : ((Number) call.argument("documentId")).longValue()) : 0));
        if (documentId <= 0) {
            return;
        }
        if (activity == null) {
            return;
        }
        loadBase64Image(documentId, result);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_LOAD_BASE64);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }


    private void loadBase64Image(long documentId, MethodChannel.Result result) {
        HashMap paramMap = new HashMap<>(1);
        paramMap.put("fileInfoId", documentId);
        ParamRequest paramRequest = RequestParams.getRequestParams(paramMap);
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<BcFileGetModel> type,
        // which a plain class literal would lose, so the response can be parsed into that shape.
        Type responseType = new TypeToken<SimpleResponse<BcFileGetModel>>() {
        }.getType();
        new RequestConfig.Builder<>().setParams(paramRequest)
                .setResponseType(responseType)
                .setTag("loadBase64Image")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcfile/get")
                .create(activity, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object resp, Object self) {
                        // The response object is cast straight to the model; a null model or empty
                        // Base64 data replies with an empty string instead of starting a decode.
                        BcFileGetModel model = (BcFileGetModel) resp;
                        if (model != null && !TextUtils.isEmpty(model.getBase64Data())) {
                            // Decode and compress off the main thread, then hand the result back on it
                            FixedThreadPoolExecutor.getInstance().execute(() -> {
                                // The decode target is the screen width less 30 dp by 203 dp;
                                // these only pick the sample factor, so the decoded bitmap can
                                // still be larger than this box.
                                int reqWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(30.0F);
                                int reqHeight = ScreenUtils.dip2px(203.0F);
                                Bitmap bitmap = getBitmapFromBase64String(model.getBase64Data(), reqWidth, reqHeight);
                                String url = ImageUtils.compressBitmap(activity, bitmap, 100, 20 * 1024);
                                (new Handler(Looper.getMainLooper())).post(() -> {
                                    result.success(url);
                                });
                            });
                        } else {
                            result.success("");
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object data) {
                        // Network failures are reported to Dart as an empty string, the same as an
                        // empty payload, rather than as a channel error.
                        result.success("");
                    }
                });

    }

    /**
     * Decodes in two passes over the same byte array: first bounds only, to learn the size, then
     * pixels at the chosen sample size. An empty string returns null without decoding, and any
     * exception, such as malformed Base64, is printed and also gives null.
     */
    final Bitmap getBitmapFromBase64String(String binStr, int width, int heigth) {
        Bitmap bitmap = null;
        if (StringUtils2.isNotEmpty(binStr)) {
            try {
                byte[] imageByte = Base64.decode(binStr, Base64.DEFAULT);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, BitmapFactory only fills outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
                options.inSampleSize = calculateInSampleSize(options, width, heigth);
                // Must be reset before the second pass, or decodeByteArray would again return no
                // bitmap.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Divides the longer side by its matching target, using integer division. For example, a
     * 3000x2000 image with a 990x609 target gives 3000 / 990 = 3, a 1000x2000 image gives 2000 /
     * 609 = 3, and a 1200x500 image gives 1200 / 990 = 1, so no reduction. Images within both
     * limits keep 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }
}

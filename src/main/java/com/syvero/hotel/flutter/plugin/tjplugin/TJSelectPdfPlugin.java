/*
 * Opens a PDF picker screen for Flutter and returns the chosen file's local path. onMethodCall
 * reads selectCount and maxPdfMegabytes; the Delegate stores the Result and starts
 * FlutterPdfActivity. The choice comes back as event 190 on the event bus, with a bundle whose
 * "pdf" map holds a name and a Uri. onEvent resolves that Uri to a file path on TaskExecutor. Each
 * successful lookup passes through compress and sendMessage, which answer the stored Result once
 * the number of collected entries equals the number of Uris. A failed lookup answers with an error
 * instead.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.syvero.base.util.TaskExecutor;
import com.syvero.hotel.flutter.FlutterPdfActivity;
import com.syvero.project.utils.UriFileUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：跳转到pdf选择页，接收选中的pdf并回传给flutter
 */
public class TJSelectPdfPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL_TJ_PDF_SELECT = "tjPdf_select";
    private static final String SELECT_PDF = "selectPdf";
    /**
     * Passed with the picker launch; the picker's outcome reaches this plugin as event 190, not as
     * an activity result.
     */
    private static final int REQUEST_CODE_FOR_OPEN_PDF = 2000;

    /**
     * The callbacks cast this to Delegate to reach the stored Result.
     */
    private IDelegate delegate;
    private Activity activity;

    public TJSelectPdfPlugin() {
        this.delegate = new Delegate();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!call.method.equals(SELECT_PDF)) {
            return;
        }
        // An absent or null argument gives 0; a present value is cast to Double, so a Dart int
        // such as 5, which arrives as Integer, throws ClassCastException, and that exception is
        // not caught here.
        final double maxPdfMegabytes = call.hasArgument("maxPdfMegabytes") ?
                call.argument("maxPdfMegabytes") != null ? (double) call.argument("maxPdfMegabytes") : 0 : 0;
        // Same defaulting to 0 as above; a present value must arrive as an Integer.
        final int selectCount = call.hasArgument("selectCount") ? call.argument("selectCount") != null ? (int) call.argument("selectCount") : 0 : 0;
        delegate.openPdf(activity, result, selectCount, maxPdfMegabytes);
    }

    /**
     * pdf选择结束之后，在后台取得文件路径并回传给flutter
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        // 190：pdf选择页返回的事件
        if (event.getCode() != 190) {
            return;
        }
        if (event.getBundle() == null) {
            return;
        }
        final Bundle bundle = event.getBundle();
        if (bundle == null) return;
        try {
            // If the bundle has no "pdf" entry, pdf is null, and pdf.get throws
            // NullPointerException; the outer catch prints it, and Flutter gets no answer.
            final HashMap<String, Object> pdf = (HashMap<String, Object>) bundle.getSerializable("pdf");
            // Shared by every lookup callback for this event; it collects one map per resolved
            // Uri.
            final ArrayList<HashMap<String, Object>> pdfs = new ArrayList<>();
            final String pdfName = (String) pdf.get("pdfName");
            final Uri uri = (Uri) pdf.get("uri");
            // Exactly one Uri is added, so uris.size() is 1 and the first successful lookup
            // triggers the reply.
            final ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);
            for (Uri uri1 : uris) {
                // The Uri-to-path lookup runs on TaskExecutor and uses the plugin's current
                // activity; its outcome arrives in one of the two callbacks below.
                TaskExecutor.getInstance().execute(() -> UriFileUtil.getFilePathFromUri(activity, uri1),
                        new TaskExecutor.TaskCallback<String>() {
                    @Override
                    public void onTaskSuccess(String pdfLocationUrl, Bundle bundle, Object o) {
                        super.onTaskSuccess(pdfLocationUrl, bundle, o);
                        final HashMap<String, Object> result = new HashMap<>();
                        // uploadState and progress are the same fixed values in every entry.
                        result.put("uploadState", 1);
                        result.put("progress", 0);
                        result.put("pdfLocationUrl", pdfLocationUrl);
                        result.put("pdfName", pdfName);
                        compress(pdfs, uris, pdfLocationUrl, result);
                    }

                    @Override
                    public void onTaskFailure(Throwable throwable, Bundle bundle) {
                        // A failed lookup adds nothing to pdfs, so the size check never passes and
                        // the failure is reported to Flutter here instead.
                        super.onTaskFailure(throwable, bundle);
                        // The delegate is set in the constructor; this check only guards the cast
                        // below.
                        if (delegate == null) {
                            return;
                        }
                        try {
                            ((Delegate) delegate).result.error("selectPdfFailed",
                                    throwable == null ? null : throwable.getMessage(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //收集pdf结果,形成返回给flutter数据
    private void compress(ArrayList<HashMap<String, Object>> pdfs, ArrayList<Uri> uris, String pdfLocationUrl, HashMap<String, Object> result) {
        // Each successful lookup appends its entry here before the count check in sendMessage.
        pdfs.add(result);
        sendMessage(uris.size(), pdfs);

    }

    //给flutter发消息
    private void sendMessage(int urisSize, ArrayList<HashMap<String, Object>> pdfs) {
        // Example: with 1 Uri, the first success makes pdfs.size() 1, so Flutter receives
        // {"items": [entry]}; with 2 Uris, the first success would return here and wait for the
        // second.
        if (urisSize != pdfs.size()) {
            return;
        }
        final HashMap<String, Object> result = new HashMap<>();
        result.put("items", pdfs);
        if (delegate == null) {
            return;
        }
        try {
            ((Delegate) this.delegate).result.success(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_PDF_SELECT);
        methodChannel.setMethodCallHandler(this);
        EventBusHelper.postSticky(this);
        // Registration is what delivers event 190 to onEvent.
        EventBusHelper.register(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Both openPdf and the Uri lookup in onEvent use this Activity.
        this.activity = binding.getActivity();

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    public interface IDelegate {
        void openPdf(Activity activity, MethodChannel.Result result, int selectCount, double maxPdfMegabytes);
    }

    public static final class Delegate implements IDelegate {
        /**
         * Holds the Result of the latest openPdf call; either sendMessage or the failure callback
         * answers it.
         */
        private MethodChannel.Result result;

        @Override
        public void openPdf(Activity activity, MethodChannel.Result result, int selectCount, double maxPdfMegabytes) {
            // The Result is stored before launching, so a second call replaces one that is still
            // pending.
            this.result = result;
            final Intent intent = new Intent(activity, FlutterPdfActivity.class);
            intent.putExtra("selectCount", selectCount);
            intent.putExtra("maxPdfMegabytes", maxPdfMegabytes);
            activity.startActivityForResult(intent, REQUEST_CODE_FOR_OPEN_PDF);
        }
    }
}

/*
 * Serves the Flutter method channel "tjPhoto_select". A "selectPhoto" call reads the selection
 * limits, saves them in the pending fields, and gives the reply object to a Delegate, which opens
 * either a picker built by GalleryHelper or FlutterGalleryActivity. The picked images come back
 * later as an EventBusHelper event with code 180, and onEvent routes it either to
 * handleSystemGalleryResult or to per-Uri path resolution. Each image is then compressed, and each
 * adds one map to a shared list; sendMessage replies through the Delegate's stored result once the
 * list length equals the image count. Each selectPhoto call overwrites the saved limits and the
 * stored result left by the previous one.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.TaskExecutor;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.gallery.GalleryHelper;
import com.syvero.hotel.flutter.page.FlutterGalleryActivity;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.utils.imagecompress.KeywordSearchRequester;
import com.syvero.project.utils.imagecompress.OnMapStatusChangeListener2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TJOpenGalleryPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * When this field is non-null, each method of this class passes its receiver and arguments,
     * with primitives boxed, to _access$dispatch and returns that result instead of running its
     * own body; the nested classes have fields of the same name that they check the same way.
     */
    public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = -7475379625930923549L;
	private static final String METHOD_CHANNEL_TJ_PHOTO_SELECT = "tjPhoto_select";
	private static final String SELECT_PHOTO = "selectPhoto";
	/**
	 * Request code for starting FlutterGalleryActivity; only the Delegate's startActivityForResult
	 * uses it, and nothing in this class reads activity results.
	 */
	private static final int REQUEST_CODE_FOR_OPEN_GALLERY = 2000;
	/**
	 * Set by onAttachedToActivity and by the config-change reattach, and cleared by
	 * onDetachedFromActivity, so it may be null when a call or event arrives; openGallery and the
	 * toast in handleSystemGalleryResult check for that.
	 */
	private Activity activity;
	/**
	 * The pending limits copy the latest selectPhoto arguments so that handleSystemGalleryResult,
	 * which runs later from an event, checks the picked files against them; all four start at 0.
	 */
	private int pendingSelectCount = 0;
	private int pendingMinImageWidth = 0;
	private int pendingMinImageHeight = 0;
	private double pendingMaxImageMegabytes = 0;
	/**
	 * Lets repeated register calls add this instance to the bus only once, and makes an unregister
	 * with no earlier register do nothing.
	 */
	private boolean eventBusRegistered = false;
	/**
	 * sendMessage and sendEmptyResult cast this to Delegate to read the result it stored, so it
	 * must stay a Delegate for replies to reach Flutter.
	 */
	private IDelegate delegate = new Delegate();


	/**
	 * Creates a new instance, binds it to the channel on the given messenger and registers it for
	 * events, the same steps onAttachedToEngine takes for an existing instance; the new plugin is
	 * returned to the caller.
	 */
	public static TJOpenGalleryPlugin registerWith(BinaryMessenger messenger){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJOpenGalleryPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJOpenGalleryPlugin;", messenger);
        }

		MethodChannel channel = new MethodChannel(messenger,METHOD_CHANNEL_TJ_PHOTO_SELECT);
		TJOpenGalleryPlugin plugin = new TJOpenGalleryPlugin();
		channel.setMethodCallHandler(plugin);
		// Without this registration onEvent receives no picker results for this instance.
		plugin.registerEventBus();
		return plugin;
	}
	@Override
	public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
            return;
        }

		// Only "selectPhoto" is handled; any other method name falls through, and result is left
		// unanswered.
		switch (call.method){
			case SELECT_PHOTO:
				int maxSelectCount = 0;
				if (call.hasArgument("selectCount")) {
					Object rawSelectCount = call.argument("selectCount");
					// The Flutter codec sends a small Dart int as Integer, so the cast needs a
					// whole number; a missing or null value leaves the limit at 0.
					maxSelectCount = rawSelectCount == null ? 0 : (Integer) rawSelectCount;
				}
				int minImageWidth = 0;
				if (call.hasArgument("minImageWidth")) {
					Object rawMinImageWidth = call.argument("minImageWidth");
					// Width and height must arrive as Dart doubles and are truncated toward zero,
					// so 1080.9 becomes 1080; a value sent as an int would fail the Double cast.
					minImageWidth = rawMinImageWidth == null ? 0 : ((Double) rawMinImageWidth).intValue();
				}
				int minImageHeight = 0;
				if (call.hasArgument("minImageHeight")) {
					Object rawMinImageHeight = call.argument("minImageHeight");
					minImageHeight = rawMinImageHeight == null ? 0 : ((Double) rawMinImageHeight).intValue();
				}
				double maxImageMegabytes = 0;
				if (call.hasArgument("maxImageMegabytes")) {
					Object maxBytes = call.argument("maxImageMegabytes");
					maxImageMegabytes = maxBytes == null ? 0 : (double) maxBytes;
				}
				HashMap<String, String> traceMap = new HashMap<>();
				if (call.hasArgument("traceMap")) {
					Object map = call.argument("traceMap");
					// The cast is unchecked, so the entries are not verified to be strings; the
					// map goes unchanged into FlutterGalleryActivity's intent.
					traceMap = map == null ? new HashMap<>() : (HashMap<String, String>) map;
				}
				// Because systemStyle goes through parseIntArg, it may be sent as a number or as a
				// numeric string; a missing or unparsable value gives 0.
				int systemStyle = parseIntArg(call.argument("systemStyle"), 0);
				// Saved before the gallery opens because handleSystemGalleryResult reads the
				// limits from these fields and not from the event.
				pendingSelectCount = maxSelectCount;
				pendingMinImageWidth = minImageWidth;
				pendingMinImageHeight = minImageHeight;
				pendingMaxImageMegabytes = maxImageMegabytes;
				// The Delegate keeps result for the later reply; only its null-activity branch
				// answers right away.
				delegate.openGallery(activity, result,maxSelectCount,minImageWidth,minImageHeight,maxImageMegabytes, traceMap, systemStyle);
				break;
		}
	}

	/**
	 * Ignores each event whose code is not 180, which is the code the Delegate passes to
	 * GalleryHelper.createPickerIntent; other events never reach the reply.
	 */
	public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", this, event);
            return;
        }

		if (event.getCode() != 180)
			return;
		if (event.getBundle() == null)
			return;
		final Bundle bundle = event.getBundle();
		if (bundle == null)
			return;
		// A bundle holding "result_paths" takes the picker path; any other bundle is read as a
		// list of Uris under "images".
		if (bundle.containsKey("result_paths")) {
			handleSystemGalleryResult(bundle);
			return;
		}

		final ArrayList<HashMap<String, Object>> resultImages = new ArrayList<>();
		final ArrayList<Uri> images = (ArrayList<Uri>) bundle.getSerializable("images");
		// A null or empty list returns here without calling sendMessage, so this event sends no
		// reply.
		if (images==null||images.size()==0){
			return;
		}
		// Each Uri is resolved to a file path on TaskExecutor and reported through its own
		// callback; each branch of that callback adds exactly one entry to resultImages, which is
		// how the count checked in sendMessage reaches images.size().
		for (final Uri uri : images){
			TaskExecutor.getInstance().execute(() -> {
                FlashChange taskChange = $flashChange;
                if (taskChange != null) {
                    return (String) taskChange._access$dispatch("lambda$onEvent$0.(Landroid/net/Uri;)Ljava/lang/String;", this, uri);
                }

				return UriFileUtil.getFilePathFromUri(activity,uri);
			}, new TaskExecutor.TaskCallback<String>(){
				public static transient volatile FlashChange $flashChange;

				public static final long serialVersionUID = 5293965049570596932L;

				@Override
				public void onTaskSuccess(String string, Bundle bundle, Object taskObj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTaskSuccess.(Ljava/lang/String;Landroid/os/Bundle;Ljava/lang/Object;)V", this, string, bundle, taskObj);
                        return;
                    }

					super.onTaskSuccess(string, bundle, taskObj);
					// A null or empty path counts as a failed image, so it still adds an entry and
					// moves the count forward.
					if (TextUtils.isEmpty(string)){
						addFailedEntry(resultImages,images.size());
					} else {
						HashMap<String,Object> imageData = new HashMap<>();
						// Every entry built in this class has uploadState 1 and progress 0,
						// whether or not the image resolved.
						imageData.put("uploadState",1);
						imageData.put("progress",0);
						imageData.put("photoLocationUrl",string);
						// compress fills in coverPictureUrl, adds this map and then attempts the
						// reply.
						compress(resultImages,images.size(),string,imageData);
					}
				}

				@Override
				public void onTaskFailure(Throwable throwable, Bundle bundle) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTaskFailure.(Ljava/lang/Throwable;Landroid/os/Bundle;)V", this, throwable, bundle);
                        return;
                    }

					// A failed task still adds an entry with empty URLs, so the count can reach
					// images.size() and the reply is sent.
					super.onTaskFailure(throwable, bundle);
					addFailedEntry(resultImages,images.size());

				}

			}, this);
		}
	}

	/**
	 * Adds the entry with empty URLs that stands for an image that could not be resolved, then
	 * attempts the reply.
	 */
	private void addFailedEntry(ArrayList<HashMap<String, Object>> resultImages, int imageSize){
		HashMap<String,Object> failureResult = new HashMap<>();
		failureResult.put("uploadState",1);
		failureResult.put("progress",0);
		failureResult.put("photoLocationUrl","");
		failureResult.put("coverPictureUrl","");
		resultImages.add(failureResult);
		sendMessage(imageSize,resultImages);
	}

	/**
	 * Compresses one image and, in whichever listener callback runs, adds imageData to
	 * resultImages with coverPictureUrl set and then attempts the reply; imageSize is the total
	 * count the reply waits for.
	 */
	private void compress(final ArrayList<HashMap<String, Object>> resultImages, final int imageSize, String string, final HashMap<String, Object> imageData){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("compress.(Ljava/util/ArrayList;ILjava/lang/String;Ljava/util/HashMap;)V", this, resultImages, new Integer(imageSize), string, imageData);
            return;
        }

		// The 360 and 240 size limits and quality 50 are fixed here and do not come from the
		// selectPhoto arguments.
		OnMapStatusChangeListener2.with(activity)
				.load(string)
				.setMaxWidth(360)
				.setMaxHeight(240)
				.setQuality(50)
				.setIgnoreSize(20)
				.setListener(new KeywordSearchRequester(){
					public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = -1835664295181623414L;

					// Nothing is recorded at start; the entry is added only in onSuccess or
					// onError.
					@Override
					public void onStart(){
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onStart.()V", this);
                            return;
                        }

					}

					@Override
					public void onSuccess(File paramAnonymousFile){
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onSuccess.(Ljava/io/File;)V", this, paramAnonymousFile);
                            return;
                        }

						// The output file counts only if it exists and is non-empty; otherwise
						// coverPictureUrl is "" while photoLocationUrl keeps the source path.
						if (paramAnonymousFile != null && paramAnonymousFile.exists() && paramAnonymousFile.length() > 0L){
							imageData.put("coverPictureUrl",paramAnonymousFile.getPath());
						} else {
							imageData.put("coverPictureUrl","");
						}
								resultImages.add(imageData);
								sendMessage(imageSize,resultImages);
					}

					@Override
					public void onError(Throwable paramAnonymousThrowable){
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onError.(Ljava/lang/Throwable;)V", this, paramAnonymousThrowable);
                            return;
                        }

								// A compression error still adds the entry with an empty cover, so
								// one bad image does not hold back the reply for the rest.
								imageData.put("coverPictureUrl","");
								resultImages.add(imageData);
								sendMessage(imageSize,resultImages);

					}
				})
				.launch();
	}

	/**
	 * Reads the picker's paths, filters them with the limits saved by the last selectPhoto call,
	 * shows any message from that check, and compresses each path that remains.
	 */
	private void handleSystemGalleryResult(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleSystemGalleryResult.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }

		// A missing "result_success" flag reads as false, so the caller gets an empty items list.
		if (!bundle.getBoolean("result_success", false)) {
			sendEmptyResult();
			return;
		}

		String[] paths = GalleryHelper.getResultPaths(bundle);
		if (paths.length == 0) {
			sendEmptyResult();
			return;
		}

		// validateImages returns a list of paths and a message. The last argument, 0, is passed as
		// given. The returned paths, not the original count, decide how many entries the reply
		// waits for.
		GalleryHelper.SelectionResult selectionResult = GalleryHelper.validateImages(
				paths,
				pendingSelectCount,
				pendingMinImageWidth,
				pendingMinImageHeight,
				pendingMaxImageMegabytes,
				0
		);
		if (!TextUtils.isEmpty(selectionResult.message)) {
			// The toast needs a context; with no attached activity it uses the application context
			// instead.
			if (activity != null) {
				ToastMaker.makeText(activity, selectionResult.message, Toast.LENGTH_SHORT).show();
			} else {
				ToastMaker.makeText(BaseApplication.getContext(), selectionResult.message, Toast.LENGTH_SHORT).show();
			}
		}

		List<String> selectedPaths = selectionResult.paths;
		if (selectedPaths.isEmpty()) {
			sendEmptyResult();
			return;
		}

		final ArrayList<HashMap<String, Object>> resultImages = new ArrayList<>();
		// Read once before the loop so every compress call waits for the same total; for example,
		// two kept paths mean the reply goes out when the second entry is added.
		final int imageSize = selectedPaths.size();
		for (String path : selectedPaths) {
			HashMap<String, Object> imageData = new HashMap<>();
			imageData.put("uploadState", 1);
			imageData.put("progress", 0);
			imageData.put("photoLocationUrl", path);
			compress(resultImages, imageSize, path, imageData);
		}
	}

	/**
	 * Replies {"items": []} through the Delegate's stored result; any exception from success is
	 * printed and not rethrown.
	 */
	private void sendEmptyResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendEmptyResult.()V", this);
            return;
        }

		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("items", new ArrayList<HashMap<String, Object>>());
		if (delegate != null) {
			try {
				((Delegate) delegate).result.success(resultMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replies only when sendList holds exactly imageSize entries, so earlier calls do nothing. For
	 * example, with three images the calls at sizes 1 and 2 return without replying, and the call
	 * at size 3 sends {"items": sendList}.
	 */
	private void sendMessage(int imageSize,ArrayList<HashMap<String, Object>> sendList){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendMessage.(ILjava/util/ArrayList;)V", this, new Integer(imageSize), sendList);
            return;
        }

		if (imageSize == sendList.size()) {
			HashMap<String, Object> resultMap = new HashMap<>();
			resultMap.put("items", sendList);
			if (delegate != null) {
				try {
					((Delegate) delegate).result.success(resultMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }

		// Binds this instance to "tjPhoto_select" and joins the event bus, the same steps
		// registerWith takes for a new instance.
		MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_PHOTO_SELECT);
		channel.setMethodCallHandler(this);
		registerEventBus();
	}

	@Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }

		// Leaves the bus so that later events no longer reach this instance.
		unregisterEventBus();
    }

	@Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }

		activity = binding.getActivity();
    }
	/**
	 * activity keeps its old value here until onReattachedToActivityForConfigChanges replaces it.
	 */
	@Override
    public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
            return;
        }

    }
	@Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }

		// Reattaching reuses onAttachedToActivity, so the new activity replaces the old one.
		onAttachedToActivity(binding);
    }
	@Override
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
            return;
        }

		// Once this is null, openGallery replies with an empty list and toasts use the application
		// context.
		activity = null;
    }

	/**
	 * Accepts any Number, truncated so 2.9 gives 2, or a decimal string, so "3" gives 3; null,
	 * other types and unparsable strings such as "abc" give defaultValue.
	 */
	private int parseIntArg(Object value, int defaultValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("parseIntArg.(Ljava/lang/Object;I)I", this, value, new Integer(defaultValue))).intValue();
        }

		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt((String) value);
			} catch (Exception e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	private void registerEventBus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("registerEventBus.()V", this);
            return;
        }

		if (eventBusRegistered) {
			return;
		}
		EventBusHelper.register(this);
		eventBusRegistered = true;
	}

	private void unregisterEventBus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unregisterEventBus.()V", this);
            return;
        }

		if (!eventBusRegistered) {
			return;
		}
		EventBusHelper.unregister(this);
		eventBusRegistered = false;
	}

	/**
	 * openGallery receives the reply object together with the limits, and the plugin later replies
	 * through the copy that Delegate keeps.
	 */
	public interface IDelegate {
		long serialVersionUID = 8755755926731472769L;

		void openGallery(Activity activity, MethodChannel.Result result,int count, int width, int height, double megabyters, HashMap<String, String> traceMap, int systemStyle);
	}

	public static final class Delegate implements IDelegate{
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -5466505193399949202L;

		/**
		 * Kept from the latest openGallery call and used by sendMessage and sendEmptyResult, so
		 * each selectPhoto call replaces the reply target of the call before it.
		 */
		private MethodChannel.Result result;
		@Override
		public void openGallery(Activity activity, MethodChannel.Result result,int count, int width, int height, double megabyters, HashMap<String, String> traceMap, int systemStyle) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openGallery.(Landroid/app/Activity;Lio/flutter/plugin/common/MethodChannel$Result;IIIDLjava/util/HashMap;I)V", this, activity, result, new Integer(count), new Integer(width), new Integer(height), new Double(megabyters), traceMap, new Integer(systemStyle));
                return;
            }

			this.result = result;
			// With no activity nothing can be opened, so the call is answered at once with an
			// empty items list.
			if (activity == null) {
				ToastMaker.makeText(BaseApplication.getContext(), "Activity is null", Toast.LENGTH_LONG).show();
				HashMap<String, Object> resultMap = new HashMap<>();
				resultMap.put("items", new ArrayList<HashMap<String, Object>>());
				result.success(resultMap);
				return;
			}
			// When GalleryHelper reports picker support for systemStyle, the picker is built with
			// 180, the code onEvent handles; it is started with startActivity, so no activity
			// result comes back to this request.
			if (GalleryHelper.supportsPhotoPicker(systemStyle)) {
				activity.startActivity(GalleryHelper.createPickerIntent(activity, count, 180));
				return;
			}
			// Otherwise FlutterGalleryActivity receives the same limits as extras, with the
			// megabyte limit kept as a double.
			Intent intent = new Intent(activity,FlutterGalleryActivity.class);
			intent.putExtra("selectCount",count);
			intent.putExtra("minImageWidth",width);
			intent.putExtra("minImageHeight",height);
			intent.putExtra("maxImageMegabytes",megabyters);
			intent.putExtra("traceMap",traceMap);
			activity.startActivityForResult(intent,REQUEST_CODE_FOR_OPEN_GALLERY);
		};
	}

}

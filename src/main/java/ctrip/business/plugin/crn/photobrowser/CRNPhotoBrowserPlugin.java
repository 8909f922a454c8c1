/*
 * Bridges React Native calls to the native photo gallery: each plugin method converts the incoming
 * ReadableMap into a params object, rejects it when required parts are missing, then starts a
 * gallery activity, delegates to a task class, or posts an event on CtripEventBus for an already
 * open detail page. getPluginName registers this instance on the bus, and only after that does
 * onGalleryLoadMore receive load-more events, which it forwards to the CRN side through
 * CtripEventCenter. show writes static fields on Gallery before starting an activity, so those
 * fields always reflect the latest call.
 */
package ctrip.business.plugin.crn.photobrowser;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.GalleryActivity;
import ctrip.base.ui.gallery.GalleryDetailActivity;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.task.GalleryV2PluginTask;
import ctrip.business.plugin.task.OpenNativePhotoViewDetailPageTask;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;
import unnamed.EventSubscribe;

public class CRNPhotoBrowserPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        // The bus subscription behind onGalleryLoadMore is set up here, as a side effect of asking
        // for the plugin name, not in a constructor.
        CtripEventBus.register(this);
        return "PhotoBrowser";
    }

    @CRNPluginMethod("show")
    public void show(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        // A null result or a null photoList returns without invoking the callback; an empty list
        // is still accepted here, unlike in showWithScrollCallback.
        GalleryShowParams galleryShowParams = ReactNativeJson.convertToPOJO(configMap, GalleryShowParams.class);
        if (galleryShowParams == null || galleryShowParams.photoList == null) {
            LogUtil.e("galleryShowParams or images null");
            return;
        }


        // Conversion keeps the original order, so showPhotoIndex still points at the same photo in
        // imageItemList.
        List<ImageItem> imageItemList = new ArrayList<>();
        for (CRNImageItem crnImageItem : galleryShowParams.photoList) {
            imageItemList.add(crnImageItem.toImageItem());
        }

        String shareDataListStr = null;
        try {
            // The static share list is rebuilt on every call: any parse failure lands in the catch
            // and clears it, and an empty array such as "[]" is also turned into null, so readers
            // only ever see null or a non-empty array.
            Gallery.hybridShareDataList = new JSONArray(galleryShowParams.shareDataList);
            if (Gallery.hybridShareDataList.length() == 0) {
                Gallery.hybridShareDataList = null;
            }
        } catch (Exception e) {
            Gallery.hybridShareDataList = null;
            LogUtil.e("parse hybridShareDataList error");
        }
        try {
            // The string is parsed a second time so the intent gets the JSONArray's own
            // serialisation; it stays null when the input is null, empty or unparseable.
            if (galleryShowParams.shareDataList != null && galleryShowParams.shareDataList.length() > 0) {
                shareDataListStr = new JSONArray(galleryShowParams.shareDataList).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing meta falls back to a default Meta whose flags are all false, so the default
        // route is the detail activity with the download button shown.
        Meta meta = galleryShowParams.meta == null ? new Meta() : galleryShowParams.meta;
        // Set on every call, so a call without meta resets the business code to null.
        Gallery.galleryBusinessCode = meta.businessCode;

        // Thumbnail mode passes no start index or page id, and is the only branch that adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (meta.isThumbnailMode) {
            Intent intent = new Intent(activity, GalleryActivity.class);
            // The cast picks the ArrayList overload of putExtra and holds because imageItemList
            // was created as an ArrayList.
            intent.putExtra("gallery_images", (ArrayList<ImageItem>) imageItemList);
            intent.putExtra("gallery_hide_download", meta.hideSaveImageButton);
            intent.putExtra("ShareDataList", shareDataListStr);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The static flag is false on this branch and true on the detail branch, so it records
            // which screen the latest show call opened.
            Gallery.isShowGallaryFromLargeImage = false;
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("gallery_images", (ArrayList<ImageItem>) imageItemList);
            intent.putExtra("gallery_hide_download", meta.hideSaveImageButton);
            intent.putExtra("gallery_index", galleryShowParams.showPhotoIndex);
            intent.putExtra("ShareDataList", shareDataListStr);
            intent.putExtra("requestPageId", meta.pageId);
            Gallery.isShowGallaryFromLargeImage = true;
            activity.startActivity(intent);
        }
    }

    @CRNPluginMethod("showWithScrollCallback")
    public void showWithScrollCallback(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        GalleryShowParams galleryShowParams = ReactNativeJson.convertToPOJO(configMap, GalleryShowParams.class);
        // Unlike show, an empty photoList is rejected here too, so the task always gets at least
        // one photo.
        if (galleryShowParams == null || galleryShowParams.photoList == null || galleryShowParams.photoList.size() == 0) {
            LogUtil.e("galleryShowParams or images null");
            return;
        }

        // The whole params object goes to the task unconverted, tagged with the CRN platform.
        OpenNativePhotoViewDetailPageTask.open(activity, galleryShowParams, InvokFromPlatform.CRN);
    }

    @CRNPluginMethod("closePhotoBrowser")
    public void closePhotoBrowser(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        // The config map and callback are ignored; closing relies entirely on the task's own
        // state.
        OpenNativePhotoViewDetailPageTask.close();
    }


    @CRNPluginMethod("addPhotos")
    public void addPhotos(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        // Unlike the other entry points, only the converted params are checked here, not the list.
        GalleryShowParams galleryShowParams = ReactNativeJson.convertToPOJO(configMap, GalleryShowParams.class);
        if (galleryShowParams == null) {
            LogUtil.e("galleryShowParams null");
            return;
        }

        // A null photoList is not an error here: an empty list is posted, which still sends a
        // refresh event.
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        if (galleryShowParams.photoList != null) {
            List<ImageItem> images = new ArrayList<>();
            for (CRNImageItem imageItem : galleryShowParams.photoList) {
                ImageItem image = imageItem.toImageItem();
                images.add(image);
            }
            imageItems.addAll(images);
        }

        PhotoViewDetailActivity.RefreshImageItemsEvent refreshImageItemsEvent = new PhotoViewDetailActivity.RefreshImageItemsEvent();
        refreshImageItemsEvent.photoList = imageItems;
        // Only bus subscribers of RefreshImageItemsEvent see the photos; nothing is returned to
        // the React Native caller.
        CtripEventBus.post(refreshImageItemsEvent);
    }


    @CRNPluginMethod("insertFrontPhotos")
    public void insertFrontPhotos(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        GalleryShowParams galleryShowParams = ReactNativeJson.convertToPOJO(configMap, GalleryShowParams.class);
        // A null photoList returns early, so no event is posted with an empty list.
        if (galleryShowParams == null || galleryShowParams.photoList == null) {
            LogUtil.e("galleryShowParams or images null");
            return;
        }

        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (CRNImageItem imageItem : galleryShowParams.photoList) {
            ImageItem image = imageItem.toImageItem();
            imageItems.add(image);
        }

        PhotoViewDetailActivity.InsertFrontPhotoEvent insertFrontPhotoEvent = new PhotoViewDetailActivity.InsertFrontPhotoEvent();
        insertFrontPhotoEvent.photoList = imageItems;
        // Mirrors addPhotos but posts InsertFrontPhotoEvent, leaving the placement of the photos
        // to its subscribers.
        CtripEventBus.post(insertFrontPhotoEvent);
    }

    @EventSubscribe
    public void onGalleryLoadMore(PhotoViewDetailActivity.LoadMoreGalleryEvent loadMoreGalleryEvent) {
        // Events not marked fromCRN are ignored, so load-more requests from other platforms are
        // not forwarded to React Native.
        if (loadMoreGalleryEvent != null && loadMoreGalleryEvent.fromCRN) {
            JSONObject scrollInfo = new JSONObject();
            try {

                JSONObject scrollCallbackInfo = new JSONObject();
                scrollCallbackInfo.put("listIndex", loadMoreGalleryEvent.listIndex);
                scrollCallbackInfo.put("imageItem", loadMoreGalleryEvent.imageItem.toJSon());

                scrollInfo.put("scrollCallbackInfo", scrollCallbackInfo);

                // The message body has the shape {"scrollCallbackInfo": {"listIndex": n,
                // "imageItem": {...}}}, and the CRN side listens for it by this event name.
                CtripEventCenter.getInstance().sendMessage("crn_inner_photo_browser_scroll", scrollInfo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @CRNPluginMethod("showNewGalleryBrowser")
    public void showNewGalleryBrowser(final Activity activity, String rnViewTag, ReadableMap configMap, Callback callback) {
        // The new gallery uses its own params type and requires its items list to be non-null
        // before opening the pager.
        CRNGalleryParams galleryShowParams = ReactNativeJson.convertToPOJO(configMap, CRNGalleryParams.class);
        if (galleryShowParams == null || galleryShowParams.items == null) {
            LogUtil.e("galleryShowParams or images null");
            return;
        }
        GalleryV2PluginTask.openNewGalleryPager(activity, galleryShowParams);
    }

    /**
     * Target of convertToPOJO for show, showWithScrollCallback, addPhotos and insertFrontPhotos;
     * shareDataList holds a JSON array as a string, parsed later in show.
     */
    public static class GalleryShowParams {
        public List<CRNImageItem> photoList;
        public int showPhotoIndex;
        public String shareDataList;
        public Meta meta;
    }

    public static class GalleryWithCallbackShowParams {
        public List<CRNImageItem> photoList;
        public int showPhotoIndex;
        public String shareDataList;
        public Meta meta;
    }

    /**
     * Of these fields, this class reads only hideSaveImageButton, isThumbnailMode, businessCode
     * and pageId, all in show.
     */
    public static class Meta {

        public boolean hideSaveImageButton;
        public boolean isThumbnailMode;
        public boolean hideIndexIndicator;
        public List<String> rightCustomImageStrings;
        public Map logExtra;
        public int describeStyle;
        public String businessCode;
        public String pageId;
    }
}

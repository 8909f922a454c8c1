/*
 * Drives the multi-image edit screen: it owns the list of image models that the activity shows
 * page by page and answers the user's actions on it. Adding, deleting, clipping and tagging change
 * that shared list and tell the activity's adapter which positions changed. The list may end in a
 * blank placeholder item, which is never counted or returned. Bitmaps are decoded and filtered on
 * a background thread and drawn on the UI thread, and work for pages more than one away from the
 * current one, or after finish, is dropped. On done, every image is rendered to a file in the
 * background and the result goes to the callback registered under the activity's callback id.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditUtils;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditPicExifUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CTMultipleImagesEditController {

    private CTMultipleImagesEditActivity view;
    /**
     * Volatile because background tasks in showBitmapOnEditView, handleCallbackImages and
     * fetchImagesExif read it while the UI thread changes it.
     */
    private volatile ArrayList<CTMultipleImagesEditImageModel> mImages;

    private CTMultipleImagesEditConfig mConfig;

    /**
     * Set by finish and onDestroy; once true, isCanStopTask makes every pending bitmap task quit.
     */
    private boolean isFinished;

    /**
     * Aspect ratio bounds read once from the config and passed to every
     * MultipleImagesCompressUtil.getBitmap call.
     */
    private float minAspectRatio = 0;
    private float maxAspectRatio = 0;


    public CTMultipleImagesEditController(CTMultipleImagesEditActivity activity, ArrayList<CTMultipleImagesEditImageModel> images, CTMultipleImagesEditConfig config) {
        this.view = activity;
        this.mImages = images;
        this.mConfig = config;
        this.minAspectRatio = mConfig.getMinAspectRatio();
        this.maxAspectRatio = mConfig.getMaxAspectRatio();
        // Starts the EXIF location lookup at once, so coordinates may arrive only after the first
        // pages are drawn.
        fetchImagesExif();
    }

    /**
     * Logs the delete tap even when position is out of range, then asks for confirmation; the
     * removal happens only from the dialog's primary button.
     */
    public void onDeleteBtnClick(final int position) {
        MultipleImagesEditLogUtil.deleteLog(view.getBaseLogMap());

        if (mImages == null || mImages.size() <= 0 || mImages.size() <= position)
            return;
        CtripUIDialogConfig config = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        config.setCancelAble(true);
        config.setTitle("要删除当前已选图片吗?");
        config.setPrimaryBtnText("删除");
        config.setMinorBtn0Text("取消");
        config.setCancelAble(true);
        config.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                doRemoveCurrentItem(position);
            }
        });

        // A failure to build or show the dialog is printed and swallowed, so nothing is removed.
        try {
            CtripUIDialog mDialog = new CtripUIDialog(view, config);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the model and notifies the adapter; when the list becomes empty the screen returns
     * an empty result and closes.
     */
    private void doRemoveCurrentItem(int p) {
        if (mImages != null && mImages.size() > p) {
            mImages.remove(p);
            view.adapterNotifyItemRemoved(p);
        }
        if (mImages != null && mImages.size() == 0) {
            callbackDataAndClose();
        }
    }




    /**
     * Opens the image picker limited to the free slots under the cap of 30 real images; for
     * example 27 real images plus the blank allow 3 more.
     */
    public void onClickAddItem() {
        if (mImages == null) {
            return;
        }
        AlbumConfig albumConfig = new AlbumConfig();
        albumConfig.showViewMode(AlbumConfig.ViewMode.IMG)
                .setAlbumTheme(AlbumConfig.AlbumTheme.BLUE)
                .setFinishText("下一步")
                .setMaxCount(30 - getRelImageCount());
        AlbumCore.create(albumConfig).start(view, new AlbumCallback() {
            @Override
            public void imageSelected(final ArrayList<ImagePickerImageInfo> selectedImageInfos) {
                doAddImages(selectedImageInfos);
            }

            // Wraps a filtered pick as a single new item whose path is the filtered image;
            // doAddImages reads only the path, so the filter name and strength copied here are not
            // carried into the model.
            @Override
            public void imageFilterSelected(ImagePickerImageInfo originalInfo, ImagePickerImageInfo filteredInfo) {
                //处理滤镜回调
                ArrayList<ImagePickerImageInfo> fileterChagedList = new ArrayList<>();
                ImagePickerImageInfo img = new ImagePickerImageInfo();

                img.filterName = filteredInfo.filterName;
                img.filterStrength = filteredInfo.filterStrength;
                img.imagePath = filteredInfo.imagePath;
                img.originImagePath = originalInfo.originImagePath;
                fileterChagedList.add(img);
                doAddImages(fileterChagedList);
            }

            @Override
            public void imageSelectedCancel() {

            }

            @Override
            public void videoSelected(VideoInfo videoInfo) {

            }

            @Override
            public void videoSelectedCancel() {

            }

            @Override
            public void videoSelectedRecord() {

            }
        });
    }


    /**
     * Turns picked images into models and inserts them just before the trailing blank placeholder.
     */
    private void doAddImages(ArrayList<ImagePickerImageInfo> selectedImageInfos) {
        if (selectedImageInfos == null || selectedImageInfos.size() == 0) {
            return;
        }
        // Scans every model without stopping, so the last one whose applied filter name equals its
        // filter name wins; its filter is copied to each new image so that added pictures match
        // it.
        CTMultipleImagesEditImageModel filterItem = null;
        for (CTMultipleImagesEditImageModel item : mImages) {
            if (item.getFilter() != null && !TextUtils.isEmpty(item.getFilter().getAppliedName()) && item.getFilter().getAppliedName().equals(item.getFilter().getFilterName())) {
                filterItem = item;
            }
        }
        ArrayList<CTMultipleImagesEditImageModel> addItems = new ArrayList<CTMultipleImagesEditImageModel>();
        for (ImagePickerImageInfo info : selectedImageInfos) {
            CTMultipleImagesEditImageModel newImage = new CTMultipleImagesEditImageModel();
            newImage.setImagePath(info.imagePath);
            // Each new image gets its own filter model, empty when no filter was found, so later
            // edits on one image don't change another.
            CTImageFilterModel newFilterModel = new CTImageFilterModel();
            if (filterItem != null && filterItem.getFilter() != null) {
                CTImageFilterModel fm = filterItem.getFilter();
                newFilterModel.setAppliedName(fm.getAppliedName());
                newFilterModel.setFilterName(fm.getFilterName());
                newFilterModel.setStrength(fm.getStrength());
            }
            newImage.setFilter(newFilterModel);

            // Keeps the total under 30: with 28 real images and 5 picked, addItems takes 2 (28+0
            // and 28+1 pass, 28+2 fails) and the rest are dropped.
            if (getRelImageCount() + addItems.size() < 30) {
                addItems.add(newImage);
            }
        }
        // Insertion happens only when the list ends in the blank, at the blank's index, so the
        // blank stays last.
        if (hasBlank()) {
            int oldLastImagePosition = mImages.size() - 1;
            mImages.addAll(oldLastImagePosition, addItems);
            view.adapterNotifyItemRangeInserted(oldLastImagePosition, addItems.size());
        }
        // Once the cap is reached the blank is dropped, so no add slot remains; in the example
        // above the size goes from 31 to 30.
        if (hasBlank() && getRelImageCount() >= 30) {
            //去除最后一张占位图
            int oldLastImagePosition = mImages.size() - 1;
            mImages.remove(oldLastImagePosition);
            view.adapterNotifyItemRemoved(oldLastImagePosition);
        }
    }


    /**
     * Number of real images, not counting a trailing blank.
     */
    private int getRelImageCount() {
        if (hasBlank()) {
            return mImages.size() - 1;
        } else {
            return mImages.size();
        }
    }

    /**
     * Only the last item is checked; an empty list has no blank.
     */
    private boolean hasBlank() {
        if (mImages.size() > 0) {
            CTMultipleImagesEditImageModel image = mImages.get(mImages.size() - 1);
            return image.innerGetImageAttribute().isBlank();
        }
        return false;
    }

    /**
     * Redraws a page only when its view still holds the default bitmap or its filter differs from
     * the model's, so a page already drawn with the same filter is not decoded again.
     */
    public void updateDisplayByPosition(int position) {
        if (position < 0 || position >= mImages.size()) {
            return;
        }
        CTImageEditView view = this.view.getImageEditViewByPosition(position);
        CTMultipleImagesEditImageModel model = mImages.get(position);
        if (view == null || model == null) {
            return;
        }
        if (view.isDefaultBitmap()
                || needRefreshFilter(view.getFilterModel(), model.getFilter())) {
            showBitmapOnEditView(model, view);
        }
    }

    /**
     * Clears the error flag first so that this load can report its own failure.
     */
    private void showBitmapOnEditView(final CTMultipleImagesEditImageModel model, final CTImageEditView imageEditView) {
        model.innerGetImageAttribute().setErrorLoad(false);
        if (isCanStopTask(model)) {
            return;
        }
        // Decoding and filtering run off the UI thread; the stop check is repeated before and
        // after each slow step so a page swiped away or a closed screen wastes as little work as
        // possible.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (isCanStopTask(model)) {
                    return;
                }
                final Bitmap editBitmap;
                Bitmap orgBitmap = null;
                // An existing edit path is already a rendered image, so it is shown as is without
                // applying the filter again.
                if (!TextUtils.isEmpty(model.getEditPath())) {
                    editBitmap = MultipleImagesCompressUtil.getBitmap(model.getEditPath(), minAspectRatio, maxAspectRatio);
                } else {
                    if (isCanStopTask(model)) {
                        return;
                    }
                    orgBitmap = MultipleImagesCompressUtil.getBitmap(model.getImagePath(), minAspectRatio, maxAspectRatio);
                    if (isCanStopTask(model)) {
                        return;
                    }

                    // The filter runs only when the model has a non-empty filter and the filter
                    // SDK is usable; otherwise editBitmap stays null and the original is shown.
                    if (model.getFilter() != null && !model.getFilter().emptyFilterState() && MultipleImagesEditUtil.isFilterSDKUserAble()) {
                        editBitmap = view.syncProduceFilter(orgBitmap, model.getFilter().getFilterName(), model.getFilter().getStrength());
                        // The original is recycled only when the filter returned a different
                        // bitmap, since a filter that returns its input would otherwise hand back
                        // a recycled bitmap.
                        if (orgBitmap != editBitmap && orgBitmap != null && !orgBitmap.isRecycled()) {
                            orgBitmap.recycle();
                            orgBitmap = null;
                        }
                    } else {
                        editBitmap = null;
                    }
                }

                if (isCanStopTask(model)) {
                    return;
                }
                final Bitmap destBitmap = editBitmap;
                final Bitmap realOrgBitmap = orgBitmap;
                // Drawing must happen on the UI thread; the final stop check covers the page
                // having moved away while the task was queued.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCanStopTask(model)) {
                            return;
                        }
                        // Marks the load as failed when either bitmap is null.
                        if (destBitmap == null || realOrgBitmap == null) {
                            model.innerGetImageAttribute().setErrorLoad(true);
                        }
                        // A filtered bitmap also records its filter on the view, which
                        // needRefreshFilter later compares; otherwise the view's filter is cleared
                        // and the original is drawn.
                        if (destBitmap != null) {
                            imageEditView.setNewFilterModel(model.getFilter());
                            drawImageViewCover(imageEditView, destBitmap, model);
                        } else {
                            imageEditView.setNewFilterModel(null);
                            drawImageViewCover(imageEditView, realOrgBitmap, model);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true when the controller is finished or the model is not within one page of the
     * current index; the expression reduces to !isClosePosition(model) || isFinished.
     */
    private boolean isCanStopTask(CTMultipleImagesEditImageModel model) {
        boolean flag = !(isClosePosition(model) && !isFinished) || isFinished;
        if (flag) {
            LogUtil.d("isCanStopTask = true p=");
        }
        return flag;
    }

    /**
     * A model counts as close when its index is the current index or one either side, so with
     * current index 4 only models at 3, 4 and 5 keep loading. Models are matched by identity, and
     * a model no longer in the list counts as close.
     */
    private boolean isClosePosition(CTMultipleImagesEditImageModel model) {
        if (mImages == null) {
            return false;
        }
        int cP = view.getCurrentIndex();
        int p = -1;
        for (int i = 0; i < mImages.size(); i++) {
            if (model == mImages.get(i)) {
                p = i;
                break;
            }
        }
        if (p < 0) {
            return true;
        }
        return p == cP
                || (p - 1 == cP)
                || (p + 1 == cP);
    }

    /**
     * Two empty filters never differ; otherwise a null old name, a different name or a different
     * strength means a refresh. When only one side is null, a refresh is needed only if the other
     * side has a non-empty name.
     */
    private static boolean needRefreshFilter(CTImageFilterModel oldFilter, CTImageFilterModel newFilter) {
        if (oldFilter != null && newFilter != null) {
            if (oldFilter.emptyFilterState()&&newFilter.emptyFilterState()) {
                return false;
            }
            if (oldFilter.getFilterName() == null
                    || !oldFilter.getFilterName().equals(newFilter.getFilterName())
                    ||  newFilter.getStrength()!=oldFilter.getStrength()) {
                return true;
            }
        } else if (oldFilter == null && newFilter != null && !TextUtils.isEmpty(newFilter.getFilterName())) {
            return true;
        } else if (newFilter == null && oldFilter != null && !TextUtils.isEmpty(oldFilter.getFilterName())) {
            return true;
        }

        return false;
    }


    /**
     * setWillNotDraw(false) lets the view run its own onDraw; the watermark and tags are added
     * after the bitmap so they sit on the new image.
     */
    private void drawImageViewCover(CTImageEditView imageEditView, Bitmap bitmap, CTMultipleImagesEditImageModel model) {
        imageEditView.setWillNotDraw(false);
        imageEditView.setImageBitmap(bitmap);
        // 添加水印
        addWatermark(imageEditView);
        addAllTagsViews(model, imageEditView);
    }


    /**
     * Tags are rebuilt after a 100 ms delay; all existing tag views are removed first so redrawing
     * a page doesn't duplicate them.
     */
    private void addAllTagsViews(final CTMultipleImagesEditImageModel model, final CTImageEditView imageEditView) {
        if (imageEditView == null || model == null) {
            return;
        }
        final List<CTAddTagModel> tags = model.getTags();
        if (tags != null) {
            imageEditView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageEditView.setMode(CTImageEditMode.TAG);
                    imageEditView.removeAllStickerTagView();
                    for (CTAddTagModel tag : tags) {
                        imageEditView.addStickerTagView(view, tags, tag, view.getSelectTagUrl(model.getCoordinate()));
                    }
                }
            }, 100);
        }
    }

    /**
     * A watermark is added only when the config has one with both text and an icon.
     */
    private void addWatermark(CTImageEditView imageEditView){
        if (mConfig.getWatermarkConfig() != null && !TextUtils.isEmpty(mConfig.getWatermarkConfig().getWatermarkText())
                && !TextUtils.isEmpty(mConfig.getWatermarkConfig().getWatermarkIcon())){
            imageEditView.addWatermark(mConfig.getWatermarkConfig());
        }
    }


    /**
     * Accepts a picked point of interest only when its scen is empty or "MediaEdit", and takes the
     * value stored under the key urlWPoi. Any exception, such as a missing key, leaves poiValue
     * null, and the method returns without adding a tag.
     */
    public void addTag(JSONObject selectedPoi, String urlWPoi) {
        String poiValue = null;
        try {
            String scen = selectedPoi.optString("scen");
            if (selectedPoi != null && (TextUtils.isEmpty(scen) || "MediaEdit".equals(scen))) {
                poiValue = selectedPoi.getString(urlWPoi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(poiValue)) {
            return;
        }

        // The tag goes to the page currently shown; it is appended to the model's list, which is
        // created on first use, and only the new tag view is added.
        CTMultipleImagesEditImageModel model = view.getCurrentImageModel();
        CTImageEditView imageEditView = view.getCurrentImageEditView();
        if (model == null || imageEditView == null) {
            return;
        }
        CTAddTagModel tag = new CTAddTagModel();
        tag.setITag(poiValue);
        tag.setPoi(selectedPoi.toString());

        if (model.getTags() == null) {
            model.setTags(new ArrayList<CTAddTagModel>());
        }
        model.getTags().add(tag);

        addTagView(imageEditView, model.getTags(), tag, model.getCoordinate());
    }

    /**
     * The tag URL comes from view.getSelectTagUrl for the image's coordinate, which stays null
     * when no EXIF location was found.
     */
    private void addTagView(CTImageEditView imageEditView, List<CTAddTagModel> allTags, CTAddTagModel tag, Coordinate coordinate) {
        imageEditView.addStickerTagView(view, allTags, tag, view.getSelectTagUrl(coordinate));
    }

    /**
     * Saves the clipped bitmap to a new file and makes it the model's image path, clearing the
     * edit path and the filter so later loads start from the clipped image with no filter. The
     * bitmap is drawn directly, without decoding it again. If saving fails, the model is left
     * unchanged.
     */
    public void onClipCallback(Bitmap bitmap, CTImageClipScaleType scaleType, CTImageEditView imageEditView, CTMultipleImagesEditImageModel model) {
        if (bitmap == null || imageEditView == null || model == null) {
            return;
        }
        String path = CTImageEditUtils.saveBitmapToInternalSDCard(bitmap);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        CTImageClipModel clipModel = model.getClip();
        if (clipModel == null) {
            clipModel = new CTImageClipModel();
        }
        clipModel.setScaleType(scaleType.getScaleType());
        model.setClip(clipModel);
        model.setImagePath(path);
        model.setEditPath(null);
        model.setFilter(null);
        drawImageViewCover(imageEditView, bitmap, model);
    }

    /**
     * With modify set, the screen finishes only after the user confirms in a dialog; otherwise it
     * closes at once, and in both cases no result callback is called here.
     */
    public void onBackPress(final boolean modify) {
        if (modify) {
            CtripUIDialogConfig config = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            config.setCancelAble(true);
            config.setTitle("是否放弃当前图片编辑?");
            config.setPrimaryBtnText("确定");
            config.setMinorBtn0Text("继续编辑");
            config.setCancelAble(true);
            config.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            try {
                CtripUIDialog mDialog = new CtripUIDialog(view,config);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            finish();
        }
    }

    public void onDoneClick() {
        callbackDataAndClose();
    }

    /**
     * The loading indicator is shown before the background rendering starts and is dismissed on
     * the UI thread once rendering ends.
     */
    private void callbackDataAndClose() {
        view.showLoading();
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                handleCallbackImages();
                final CTMultipleImagesEditResult resultModel = new CTMultipleImagesEditResult();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissLoading();
                        // Copies the list without the blank and clears each model's inner image
                        // attribute, which holds screen-only state such as the blank and error
                        // flags, before handing the models out.
                        ArrayList<CTMultipleImagesEditImageModel> images = new ArrayList<CTMultipleImagesEditImageModel>(mImages);
                        if (hasBlank()) {
                            images.remove(images.size() - 1);
                        }
                        for (CTMultipleImagesEditImageModel model : images) {
                            model.innerSetImageAttribute(null);
                        }
                        resultModel.setImages(images);

                        // The screen is finished before the callback runs, so isFinished is
                        // already true and pending page tasks stop.
                        finish();

                        // The callback is looked up by the id the manager put in the launching
                        // intent; with no registered callback, the result is dropped.
                        CTMultipleImagesEditManager.CTMultipleImagesEditCallback callBackModel = CTMultipleImagesEditManager.getCallbackByCallbackId(view.mCallBackId);
                        if (callBackModel != null) {
                            callBackModel.onResultCallback(resultModel);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on a background thread and writes a final edit path for each real image. Images without
     * a filter get a saved copy of the original as decoded by MultipleImagesCompressUtil. Filtered
     * images are rendered again from the original; if that fails or can't be saved, the earlier
     * edit path is kept, and if there is none the original is copied into internal storage.
     */
    private void handleCallbackImages() {
        ArrayList<CTMultipleImagesEditImageModel> images = new ArrayList<CTMultipleImagesEditImageModel>(mImages);
        // The blank placeholder is skipped so it is never processed.
        if (hasBlank() && images.size() > 0) {
            images.remove(images.size() - 1);
        }
        for (CTMultipleImagesEditImageModel model : images) {
            if (model.getFilter() == null || model.getFilter().emptyFilterState()) {
                model.setEditPath(CTImageEditUtils.saveBitmapToInternalSDCard(MultipleImagesCompressUtil.getBitmap(model.getImagePath(), minAspectRatio, maxAspectRatio)));
            } else {
                String orgPath = model.getImagePath();
                String destPath = model.getEditPath();
                //在这里要处理模拟最后一步之后的显示
                Bitmap bitmap = MultipleImagesCompressUtil.getBitmap(model.getImagePath(), minAspectRatio, maxAspectRatio);
                if (bitmap != null) {
                    Bitmap destBitmap = view.syncProduceFilter(bitmap, model.getFilter().getFilterName(), model.getFilter().getStrength());
                    // The source is recycled only when the filter produced a new bitmap; the
                    // result is recycled after saving, since only the file is kept.
                    if (bitmap != destBitmap) {
                        bitmap.recycle();
                    }
                    String path = CTImageEditUtils.saveBitmapToInternalSDCard(destBitmap);
                    if (!TextUtils.isEmpty(path)) {
                        destPath = path;
                    }
                    if (destBitmap != null) {
                        destBitmap.recycle();
                    }
                }
                if (TextUtils.isEmpty(destPath)) {
                    destPath = MultipleImagesEditUtil.copyToInternalSDCardIfNotInternal(model.getImagePath());
                }
                // The image path is written back unchanged, so the result carries both the
                // original path and the rendered edit path.
                model.setImagePath(orgPath);
                model.setEditPath(destPath);
            }
        }
    }


    /**
     * Reads the EXIF location only for images that lack a coordinate. Keys are image paths, so
     * images that share a path are looked up once and all get the same result. The lookup runs in
     * the background and the models are updated on the UI thread; a null result leaves the
     * coordinate unset.
     */
    public void fetchImagesExif() {
        final Map<String, Coordinate> map = new HashMap<>();
        for (CTMultipleImagesEditImageModel model : mImages) {
            if (model.getCoordinate() == null) {
                map.put(model.getImagePath(), null);
            }
        }
        if (map.size() == 0) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String nextKey = iterator.next();
                    Coordinate result = ImageEditPicExifUtil.getPhotoLocation(nextKey);
                    if (result != null) {
                        map.put(nextKey, result);
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates the list as it is when the lookup ends, so images added since
                        // then with a matching path also get the coordinate, and removed ones are
                        // skipped.
                        for (CTMultipleImagesEditImageModel model : mImages) {
                            Coordinate coord = map.get(model.getImagePath());
                            if (coord != null) {
                                model.setCoordinate(coord);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the flag after finishing the activity so that background tasks checking isCanStopTask
     * stop.
     */
    void finish() {
        view.finish();
        isFinished = true;
    }

    /**
     * Also stops pending tasks when the activity is destroyed without passing through finish.
     */
    void onDestroy() {
        isFinished = true;
    }
}

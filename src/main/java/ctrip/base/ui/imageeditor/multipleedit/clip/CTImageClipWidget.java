/*
 * Crop screen that pairs CTImageClipMenuView with a CTMulImageEditView. setData loads the bitmap
 * and the ratio options into both, and the menu callbacks are turned into actions on the edit
 * view. The ratio used for SCALE_ORIGIN is computed once in setData and kept in originAspectRatio.
 * On confirm, the widget crops, renders a bitmap and passes it with the chosen ratio to
 * ImageClipWidgetListener. setData must be called before the menu is used, and release frees the
 * edit view.
 */
package ctrip.base.ui.imageeditor.multipleedit.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctimageeditor.R;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditView;
import ctrip.base.ui.imageeditor.multipleedit.editview.clip.CTMulImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesCompressUtil;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditLogUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

/**
 * 剪辑页
 */
public class CTImageClipWidget extends FrameLayout implements CTImageClipMenuView.ClipMenuListener {

    private CTImageClipMenuView menuView;
    private CTMulImageEditView imageEditView;

    private ImageClipWidgetListener mListener;
    private ICTMultipleImagesEdit ictMultipleImagesEdit;

    /**
     * 裁剪区域上下预留的间距
     */
    private int[] menusHeight = {DeviceUtil.getPixelFromDip(5), DeviceUtil.getPixelFromDip(10)};
    /**
     * Null until setData runs. It then holds either the ratio returned by getDisplayRatio or the
     * bitmap's own width/height, for example 1200x800 gives 1.5.
     */
    private Float originAspectRatio = null;

    /**
     * Callbacks to the screen's owner. Confirm delivers the cropped bitmap together with the
     * selected ratio option.
     */
    public interface ImageClipWidgetListener {

        void onCloseClick();

        void onConfirmClick(Bitmap bitmap, CTMulImageClipScaleType scaleType);
    }

    public CTImageClipWidget(@NonNull Context context) {
        super(context);

        initView();
    }

    public CTImageClipWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CTImageClipWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Registers this widget as the menu's listener, so menu taps arrive at the ClipMenuListener
     * methods below.
     */
    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_clip_widget, this, true);
        menuView = view.findViewById(R.id.mult_images_clip_menu_view);
        imageEditView = view.findViewById(R.id.mult_images_edit_clip_view);

        menuView.setClipMenuListener(this);
    }

    /**
     * options and itemBitmap must be non-null because their size and dimensions are read. With no
     * preselection the first option is used. An empty list leaves the selection null, so no ratio
     * is applied.
     */
    public void setData(ICTMultipleImagesEdit multipleImagesEdit, Bitmap itemBitmap, ArrayList<CTMulImageClipScaleType> options, CTMulImageClipScaleType preSelected) {

        ictMultipleImagesEdit = multipleImagesEdit;
        if (preSelected == null && options.size() > 0) {
            preSelected = options.get(0);
        }
        menuView.setData(options,preSelected);

        // Clearing the will-not-draw flag lets the edit view's own drawing run.
        imageEditView.setWillNotDraw(false);

        //剪裁的时候会有不同的比例
        imageEditView.setClipConfig(false, menusHeight);

        imageEditView.setImageBitmap(itemBitmap);

        //图片原始宽高比
        CTMultipleImagesEditConfig editConfig = null;
        if (multipleImagesEdit != null) {
            editConfig = multipleImagesEdit.getImagesEditConfig();
        }
        // The cast forces float division: 1200/800 gives 1.5 rather than integer 1.
        float originPicRatio = (float) itemBitmap.getWidth() / itemBitmap.getHeight();
        if (editConfig != null) {
            // The bitmap ratio is passed through getDisplayRatio together with the config's
            // minimum and maximum aspect ratios.
            originAspectRatio = MultipleImagesCompressUtil.getDisplayRatio(originPicRatio,editConfig.getMinAspectRatio(),editConfig.getMaxAspectRatio());
        }
        // Used when there is no config, or when getDisplayRatio returned null.
        if (originAspectRatio == null) {
            originAspectRatio = originPicRatio;
        }

        //初始化图片比例
        setImageEditViewScaleType(preSelected,true);

        //延时进入裁剪模式并重置裁剪框
        imageEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 100ms delay the view switches to clip mode and calls resetClip(0). A
                // second, no-argument resetClip follows another 100ms later on the UI thread.
                imageEditView.setMode2(CTMulImageEditMode.CLIP);
                imageEditView.resetClip(0);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageEditView.resetClip();
                    }
                },100);
            }
        }, 100);
    }

    @Override
    public void onCloseClick() {

        if (mListener != null) {
            mListener.onCloseClick();
        }
    }

    /**
     * Without a listener nothing happens, not even the crop. doClip runs before saveBitmap so the
     * saved bitmap reflects the crop.
     */
    @Override
    public void onConfirmClick(CTMulImageClipScaleType scaleType) {

        if (mListener != null) {
            imageEditView.doClip();
            Bitmap bitmap = imageEditView.saveBitmap();
            mListener.onConfirmClick(bitmap, scaleType);
        }
    }

    @Override
    public void onClipOptionClick(CTMulImageClipScaleType scaleType) {

        //埋点
        if (ictMultipleImagesEdit != null) {
            // Logs the tap before applying the ratio. scaleType is non-null because the menu only
            // forwards non-null options.
            MultipleImagesEditLogUtil.trimSizeClickLog(ictMultipleImagesEdit.getBaseLogMap(),scaleType.getScaleType());
        }
        setImageEditViewScaleType(scaleType,false);
    }

    /**
     * SCALE_ORIGIN uses the ratio computed in setData, and other types use their own aspect ratio.
     * A null ratio leaves the clip unchanged. During initialisation resetClip(0) is skipped,
     * because the delayed task in setData resets the clip after entering clip mode.
     */
    private void setImageEditViewScaleType(CTMulImageClipScaleType scaleType,boolean isInit) {
        if (scaleType != null) {
            Float setRatio = null;
            if (scaleType == CTMulImageClipScaleType.SCALE_ORIGIN) {
                setRatio = originAspectRatio;
            } else {
                setRatio = scaleType.getAspectRatio();
            }
            if (setRatio != null) {
                imageEditView.setClipRatio(setRatio);
                if (!isInit) {
                    imageEditView.resetClip(0);
                }
            }

        }
    }

    @Override
    public void onRestClick() {
        // Calls the no-argument resetClip, which is separate from the resetClip(0) used after a
        // ratio change.
        imageEditView.resetClip();
    }

    public void setImageClipWidgetListener(ImageClipWidgetListener listener) {
        mListener = listener;
    }


    /**
     * Delegates cleanup to the edit view; the widget holds no other resources of its own.
     */
    public void release() {
        imageEditView.release();
    }
}

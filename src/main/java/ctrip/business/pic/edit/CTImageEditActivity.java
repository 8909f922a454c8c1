/*
 * Lets the user edit one image before handing it back to the caller. A config is looked up by the
 * intent's "tag" extra. The original file is decoded at roughly screen size and rotated, then
 * shown in `CTImageEditView` with one tab for each enabled tool: mosaic, doodle, text and clip.
 * `savedBitmap` holds the last committed image: tapping a tab enters edit mode, cancelling the
 * mode restores `savedBitmap`, and saving the mode renders a new `savedBitmap` from the view.
 * Finishing writes the rendered image to the config's edit path and returns it in a one-element
 * result list; cancelling either returns an empty edit path (camera images) or `RESULT_CANCELED`.
 */
package ctrip.business.pic.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 图片编辑页面
 */
@UIWatchIgnore
public class CTImageEditActivity extends CtripBaseActivity implements View.OnClickListener {
    public static final String EDIT_IMAGE_INFO = "imgInfo";
    /**
     * Also used as the tag of the discard-confirmation dialog built in `onCancelClick`.
     */
    public static final String tag = "EditImageViewActivity";
    public static final String EDIT_IMAGE_FROM_CAMERA = "fromCamera";

    /**
     * Set by `getBitmap` from the decoded source and later passed to `saveBitmapToSDCard`, so
     * transparent or PNG sources are written with their alpha kept.
     */
    private boolean isNeedkeepAlpha;
    private RelativeLayout titleRootLayout;
    private FrameLayout bottomRootLayout;
    private TextView titleFinish;
    private TextView titleCancel;
    private TextView actionTitle;
    protected CTImageEditView mImgView;
    private CTImageEditTabLayout menuContent;
    private CTImageEditTextEditDialog mTextDialog;
    /**
     * The last committed image. `modeCancel` puts it back into the view to drop uncommitted
     * strokes, and `modelDone` replaces it with the view's rendered result.
     */
    private Bitmap savedBitmap;
    private View mLbsView = null;
    /**
     * Set to true on every per-mode save, even one that changed nothing. It only decides whether
     * cancelling asks for confirmation first.
     */
    private boolean imgIsEdited = false;
    /**
     * When true, cancelling still reports success, with an empty edit path instead of
     * `RESULT_CANCELED`.
     */
    private boolean rawImgFromCamera = false;
    /**
     * Copied into the result model only when non-empty.
     */
    private String mLbsJsonString = null;

    private CTImageEditConfig mImageEditConfig;
    private TextView lastStep;
    private TextView addText;
    private LinearLayout actionLayout;
    private IconFontView actionCancel;
    private IconFontView actionSave;

    /**
     * Handles the cancel and save icons of the bottom action bar, which apply to the current edit
     * mode. The title-bar buttons and the other bottom controls go through this activity's own
     * `onClick`.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.edit_img_bottom_edit_action_cancel) {
                modeCancel();
            } else if (vId == R.id.edit_img_bottom_edit_action_save) {
                modelDone();
            }
        }
    };

    @Override
    public Map<String, Object> getPageCodeData() {
        return getLogBaseMap();
    }

    /**
     * Base fields for every log call. The map stays empty while `mImageEditConfig` is null.
     */
    public Map<String, Object> getLogBaseMap() {
        Map<String, Object> logMap = new HashMap<>();
        if (mImageEditConfig != null) {
            logMap.put("biztype", mImageEditConfig.getBiztype());
            logMap.put("source", mImageEditConfig.getSource());
            logMap.put("ext", mImageEditConfig.getExt());
            logMap.put("versionType", "old");
        }
        return logMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化编辑对象数据
        if(!loadConfig()){
            finish();
            return ;
        }

        setContentView(R.layout.activity_edit_image);

        rawImgFromCamera = mImageEditConfig.rawImageFromCamera();

        String path = mImageEditConfig.getOrgImagePath();
        // Decodes a downsampled copy, then rotates it according to the file at `path`. An
        // exception is swallowed: if decoding itself failed, `savedBitmap` stays null and the null
        // check below closes the page.
        try {
            savedBitmap = getBitmap(path);
            savedBitmap = ImagePickerUtil.redressRotate(savedBitmap, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedBitmap == null) {
            finish();
            return ;
        }
        // `initViews` must run first because it assigns `mImgView`, which the following line uses.
        initViews();
        scaleImageBitmap();
        mImgView.setImageBitmap(savedBitmap);
    }

    /**
     * Enlarges the bitmap only when it is smaller than the screen in both dimensions, keeping its
     * aspect ratio. Example: screen 1080x1920 and bitmap 540x800 give height scale 2.4 and width
     * scale 2.0; the smaller, 2.0, yields 1080x1600. A bitmap wider or taller than the screen is
     * left unchanged.
     */
    private void scaleImageBitmap(){
        int screenWidth = DeviceUtil.getScreenWidth();
        int screenHeight = DeviceUtil.getScreenHeight();
        int mBitmapWidth = Math.round(savedBitmap.getWidth());
        int mBitmapHeight = Math.round(savedBitmap.getHeight());
        if (screenWidth > mBitmapWidth && screenHeight > mBitmapHeight){
            float scaleHeight = screenHeight / ((float) mBitmapHeight);
            float scaleWidth = screenWidth / ((float) mBitmapWidth);
            float scale = Math.min(scaleHeight, scaleWidth);
            savedBitmap = Bitmap.createScaledBitmap(savedBitmap, (int) (mBitmapWidth * scale), (int) (mBitmapHeight * scale), false);
        }
    }

    /**
     * Returns false when there is no intent or no config stored under the "tag" extra. On success
     * it keeps the config and clears the holder.
     */
    private boolean loadConfig(){
        Intent intent = getIntent();
        if(intent==null){
            return false;
        }
        String key = intent.getStringExtra("tag");
        CTImageEditConfig config = CTImageEditDataHolder.get(key);
        if(config==null){
            return false;
        }
        mImageEditConfig = config;
        CTImageEditDataHolder.clear();
        return true;
    }

    /**
     * init views
     */
    private void initViews() {
        titleRootLayout = findViewById(R.id.edit_img_title_layout);
        titleFinish = findViewById(R.id.edit_img_title_finish_text);
        titleFinish.setOnClickListener(this);
        titleCancel = findViewById(R.id.edit_img_title_cancel_text);
        titleCancel.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditCancelData()));
        titleFinish.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectImageConfirmData()));
        titleCancel.setOnClickListener(this);
        actionTitle = findViewById(R.id.edit_img_title_text);
        actionTitle.setVisibility(View.GONE);

        bottomRootLayout = findViewById(R.id.edit_img_bottom_layout);

        mImgView = findViewById(R.id.edit_img_image_canvas);

        // The canvas reports back here: `doAction` refreshes the undo label colour, a touch
        // toggles both toolbars, and showing a sticker forces both toolbars visible.
        mImgView.setCaptureLister(new CTImageEditView.CaptureLister() {
            @Override
            public void doAction() {
                updateLastStep();
            }

            @Override
            public void onTouchDown() {
                // Each bar is flipped on its own, so they stay in step only because they always
                // change together.
                titleRootLayout.setVisibility(titleRootLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                bottomRootLayout.setVisibility(bottomRootLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onStickerShow() {
                titleRootLayout.setVisibility(View.VISIBLE);
                bottomRootLayout.setVisibility(View.VISIBLE);
            }
        });

        menuContent = findViewById(R.id.edit_img_bottom_edit_menu);
        ArrayList<CTImageEditTabLayout.Model> tabs = new ArrayList<>();
        // Collects the log code of each enabled tool, each followed by a comma; the trailing comma
        // is cut before logging. Two enabled tools with codes A and B give "A,B," and log "A,B".
        StringBuilder builder = new StringBuilder();
        // The order of these calls fixes the tab order; a null sub-config adds no tab and no log
        // code.
        initEditConfig(mImageEditConfig.getMosaicConfig(), tabs, builder);
        initEditConfig(mImageEditConfig.getDoodleConfig(), tabs, builder);
        initEditConfig(mImageEditConfig.getTextConfig(), tabs, builder);
        initEditConfig(mImageEditConfig.getClipConfig(), tabs, builder);
        if (builder.length() != 0) {
            logUBTTrace("o_edit_show", builder.substring(0, builder.length() - 1));
        }
        menuContent.setTabItems(tabs);

        actionLayout = findViewById(R.id.edit_img_bottom_edit_action_layout);
        addText = findViewById(R.id.edit_img_bottom_edit_action_addtext);
        addText.setText("+ " + ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditNewwordsboxData()));
        addText.setOnClickListener(this);
        actionCancel = findViewById(R.id.edit_img_bottom_edit_action_cancel);
        actionSave = findViewById(R.id.edit_img_bottom_edit_action_save);

        lastStep = findViewById(R.id.edit_img_bottom_edit_action_laststep);
        lastStep.setOnClickListener(this);
        actionCancel.setOnClickListener(actionClickListener);
        actionSave.setOnClickListener(actionClickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_img_bottom_edit_action_laststep) {
            onUndoClick();
        } else if (id == R.id.edit_img_title_finish_text) {
            onDoneClick();
        } else if (id == R.id.edit_img_title_cancel_text) {
            onCancelClick();
        } else if (id == R.id.edit_img_bottom_edit_action_addtext) {
            addTextView();
        }
    }

    private void initEditConfig(CTImageEditBaseConfig config, List<CTImageEditTabLayout.Model> tabs, StringBuilder uLog) {
        if (config == null) return;
        final CTImageEditMode mode = config.getMode();
        uLog.append(mode.getLogCode()).append(",");
        // The listener captures the final `mode`, so each tab always opens its own tool and logs
        // its own code.
        tabs.add(new CTImageEditTabLayout.Model(mode, (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEditMode(mode);
                logUBTAction("c_edit_click", mode.getLogCode());
            }
        })));
    }

    /**
     * Switches the chrome to edit mode: the LBS entry and tool tabs are hidden, the cancel/save
     * action bar appears, and the title bar shows the mode's title instead of finish and cancel.
     */
    private void toEditMode(CTImageEditMode mode) {
        //隐藏 lbs 入口
        setLbsViewVisibility(View.GONE);

        menuContent.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        actionCancel.setVisibility(View.VISIBLE);
        actionSave.setVisibility(View.VISIBLE);

        titleFinish.setVisibility(View.GONE);
        titleCancel.setVisibility(View.GONE);
        actionTitle.setVisibility(View.VISIBLE);

        // Shows the committed image again before the mode starts. Scaling here changes the bitmap
        // only if it is still smaller than the screen.
        if (savedBitmap != null) {
            scaleImageBitmap();
            mImgView.setImageBitmap(savedBitmap);
        }

        // `onModeClick` toggles, so this sets `mode` only when the view is not already in it.
        // After a save or cancel the view is in `NONE`, so the new mode is set.
        onModeClick(mode);
        actionTitle.setText(mode.getTitleRes());
        // Entering text mode adds an empty sticker right away. In clip mode the undo control
        // resets the crop and is labelled accordingly.
        if (mode == CTImageEditMode.TEXT) {
            addText.setVisibility(View.VISIBLE);
            addTextView();
            lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditLastStepData()));
        } else {
            addText.setVisibility(View.GONE);
            if (mode == CTImageEditMode.CLIP) {
                lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditResetData()));
            } else {
                lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditLastStepData()));
            }
        }
    }

    private void setLbsViewVisibility(int visibility) {
        if (mLbsView != null) {
            mLbsView.setVisibility(visibility);
        }
    }

    /**
     * Reverses `toEditMode`'s visibility changes: the tabs, LBS entry and title-bar buttons
     * return, and the action bar and add-text button are hidden.
     */
    private void toPreviewMode() {
        setLbsViewVisibility(View.VISIBLE);
        menuContent.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        actionCancel.setVisibility(View.INVISIBLE);
        actionSave.setVisibility(View.INVISIBLE);
        addText.setVisibility(View.GONE);
        titleFinish.setVisibility(View.VISIBLE);
        titleCancel.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.GONE);
    }

    /**
     * The mode is read before any UI change, then that mode's pending work is discarded.
     * Afterwards the view is reset to `savedBitmap` and `NONE`, so nothing from this session
     * remains.
     */
    private void modeCancel() {
        CTImageEditMode mode = mImgView.getMode();
        toPreviewMode();
        if (mode == CTImageEditMode.CLIP) {
            mImgView.cancelClip();
        } else if (mode == CTImageEditMode.DOODLE) {
            mImgView.cancelDoodle();
        } else if (mode == CTImageEditMode.MOSAIC) {
            mImgView.cancelMosaic();
        } else if (mode == CTImageEditMode.TEXT) {
            //clear all sticker
            mImgView.clearAllStickerView();
        }
        mImgView.setImageBitmap(savedBitmap);
        mImgView.setMode(CTImageEditMode.NONE);
    }

    /**
     * Commits the current mode: clip applies the crop, text mode checks stickers with no content,
     * and the view is rendered into a new `savedBitmap`. If rendering returns null, `savedBitmap`
     * becomes null and the view keeps its current image.
     */
    private void modelDone() {
        CTImageEditMode mode = mImgView.getMode();
        toPreviewMode();
        imgIsEdited = true;
        if (mode == CTImageEditMode.CLIP) {
            mImgView.doClip();
        } else if (mode == CTImageEditMode.TEXT) {
            mImgView.checkSavedNullSticker();
        }
        savedBitmap = mImgView.saveBitmap();
        if (savedBitmap != null) {
            scaleImageBitmap();
            mImgView.setImageBitmap(savedBitmap);
        }
        mImgView.setMode(CTImageEditMode.NONE);
    }

    public void onModeClick(final CTImageEditMode newMode) {
        // Choosing the mode that is already active switches the view back to `NONE`.
        CTImageEditMode mode = mImgView.getMode() == newMode ? CTImageEditMode.NONE : newMode;
        mImgView.setMode(mode);
    }

    /**
     * add text view sticker
     */
    private void addTextView() {
        // New stickers start with empty text in white.
        CTImageEditText model = new CTImageEditText("", Color.WHITE);
        mImgView.addStickerText(model);
    }

    /**
     * 上一步ステップ
     */
    public void onUndoClick() {
        // Undoes one step of the active mode; in clip mode it resets the crop. The label is logged
        // with the action. In `NONE` nothing is undone and the empty value makes the log omit its
        // "edit" field.
        CTImageEditMode mode = mImgView.getMode();
        String value = "";
        if (mode == CTImageEditMode.DOODLE) {
            mImgView.undoDoodle();
            value = "doodling";
        } else if (mode == CTImageEditMode.MOSAIC) {
            mImgView.undoMosaic();
            value = "mosaic";
        } else if (mode == CTImageEditMode.CLIP) {
            mImgView.resetClip();
            value = "trim";
        } else if (mode == CTImageEditMode.TEXT) {
            mImgView.removeLastStickerView();
            value = "word";
        }
        logUBTAction("c_edit_prev", value);
    }

    /**
     * 点击取消按钮
     */
    public void onCancelClick() {
        //如果修改了则提示
        if (imgIsEdited) {
            // Only reached after at least one per-mode save. The dialog offers "continue editing",
            // which runs an empty callback, or "give up", which leaves through `cancelGoResult`.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder exchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, tag);

            exchangeModelBuilder.setBackable(true).setSpaceable(true)
                    .setPostiveText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getContinueEditingData()))
                    .setNegativeText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getGiveupData()))
                    .setDialogContext(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditGiveupAlertMessageData()));

            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {

                }
            };
            callBackContainer.negativeClickCallBack = (new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    cancelGoResult();
                }
            });
            CtripDialogManager.showDialogFragment(getSupportFragmentManager(),
                    exchangeModelBuilder.creat(), callBackContainer, null, this);

        } else {
            cancelGoResult();
        }
        // Logged as soon as cancel is tapped, whether or not the user later gives up in the
        // dialog.
        logUBTAction("c_edit_back", "");
    }

    /**
     * For camera images the caller still receives a result carrying the original path, with an
     * empty edit path. Otherwise the page closes with `RESULT_CANCELED`.
     */
    private void cancelGoResult() {
        if (rawImgFromCamera) {
            imageEditSuccess("");
        } else {
            onCancel();
        }
    }

    /**
     * 点击完成按钮
     */
    public void onDoneClick() {
        // Renders the current view contents. If rendering yields a bitmap, it is written to the
        // config's edit path with the alpha flag found at decode time, and that path is returned.
        // A null render cancels instead.
        Bitmap bitmap = mImgView.saveBitmap();
        logUBTAction("c_edit_select", "");
        if (bitmap != null) {
            CTImageEditUtils.saveBitmapToSDCard(bitmap, mImageEditConfig.getEditImagePath(), isNeedkeepAlpha);
            imageEditSuccess(mImageEditConfig.getEditImagePath());
        } else {
            onCancel();
        }
    }

    /**
     * Wraps the paths, plus LBS data when present, in a one-element list under "imageEditResult",
     * sets `RESULT_OK` and closes.
     */
    private void imageEditSuccess(String editImagePath) {
        Intent intent = new Intent();
        CTImageEditImageModel result = new CTImageEditImageModel();
        result.setEditImagePath(editImagePath);
        result.setOrgImagePath(mImageEditConfig.getOrgImagePath());
        String lbsJsonString = mLbsJsonString;
        if(StringUtil.isNotEmpty(lbsJsonString)){
            result.setLbsJsonString(lbsJsonString);
        }
        ArrayList<CTImageEditImageModel> resultList = new ArrayList<>();
        resultList.add(result);
        intent.putParcelableArrayListExtra("imageEditResult", resultList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 判断撤销提示
     */
    private void updateLastStep() {
        // The undo control turns white when the active mode has something to undo: doodle or
        // mosaic strokes, or at least one sticker in text mode. Clip is always white because reset
        // is always available. Every other case uses grey `0xFF999999`.
        CTImageEditMode mode = mImgView.getMode();
        if (mode == CTImageEditMode.DOODLE && !mImgView.isDoodleEmpty()) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.MOSAIC && !mImgView.isMosaicEmpty()) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.TEXT && mImgView.getAllStickerViewSize() > 0) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.CLIP) {
            lastStep.setTextColor(Color.WHITE);
        } else {
            lastStep.setTextColor(0xFF999999);
        }
    }

    /**
     * Decodes in two passes. The first pass, with `inJustDecodeBounds`, reads only the image size;
     * the sample size then comes from how far each side exceeds the screen. Example: a 4000x3000
     * image on a 1080x1920 screen gives a width ratio of round(3.70)=4 and a height ratio of
     * round(1.56)=2. Each is passed through `CTImageEditUtils.inSampleSize`, and the larger result
     * is used for the real decode.
     */
    private Bitmap getBitmap(String path) {
        int width = DeviceUtil.getScreenSize(getResources().getDisplayMetrics())[0];
        int height = DeviceUtil.getScreenSize(getResources().getDisplayMetrics())[1];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth > width) {
            int widthSampleSize = Math.round(opts.outWidth * 1f / width);
            opts.inSampleSize = CTImageEditUtils.inSampleSize(widthSampleSize);
        }
        if (opts.outHeight > height) {
            int heightSampleSize = Math.round(opts.outHeight * 1f / height);
            opts.inSampleSize = Math.max(opts.inSampleSize, CTImageEditUtils.inSampleSize(heightSampleSize));
        }
        // Must be reset, or the second `decodeFile` would again return no bitmap.
        opts.inJustDecodeBounds = false;

        Bitmap bitmapSD = BitmapFactory.decodeFile(path, opts);
        // The flag is recomputed on each decode, from both the decoded bitmap and the MIME type
        // read in the bounds pass.
        isNeedkeepAlpha = isNeedkeepAlpha(bitmapSD, opts.outMimeType);
        return bitmapSD;
    }

    /**
     * True if the bitmap reports alpha or the MIME type contains "image/png", compared
     * case-insensitively. A null bitmap or null MIME type counts as false for its own check.
     */
    private static boolean isNeedkeepAlpha(Bitmap bitmapSD, String outMimeType) {
        boolean hasAlphaFlag = bitmapSD != null && bitmapSD.hasAlpha();
        boolean isPNGFormatFlag = outMimeType != null && outMimeType.toLowerCase().contains("image/png");
        return hasAlphaFlag || isPNGFormatFlag;
    }

    /**
     * Builds the same map as `logUBTAction`: the base fields plus `mode` = "picture", and `edit`
     * only when non-empty. It sends the map as a trace rather than an action. An empty key sends
     * nothing.
     */
    private void logUBTTrace(String key, String edit) {
        if (TextUtils.isEmpty(key)) return;
        Map<String, Object> map = new HashMap<>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(edit)) {
            map.put("edit", edit);
        }
        UBTLogUtil.logTrace(key, map);
    }


    /**
     * Same payload rules as `logUBTTrace`, but sent through `UBTLogUtil.logAction`.
     */
    private void logUBTAction(String key, String edit) {
        if (TextUtils.isEmpty(key)) return;
        Map<String, Object> map = new HashMap<>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(edit)) {
            map.put("edit", edit);
        }
        UBTLogUtil.logAction(key, map);
    }

    @Override
    public String getPageCode() {
        return "widget_img_edit";
    }
}

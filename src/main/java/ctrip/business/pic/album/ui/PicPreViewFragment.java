/*
 * Full-screen pager preview for the album picker. The images and start index come from the
 * PicPreViewListener. The user can add or remove the current page in the host activity's shared
 * AlbumConfig.checkedImages, open the image editor, toggle the original-image option, and finish.
 * initView reads the image list and start position through the listener, so the listener must be
 * set before the view is built. Finishing takes one of three routes: the multi-image edit page,
 * the force-upload path, or a background HandlerThread. That thread builds result objects and
 * posts them to mHandler, which hands them to the activity. Editor output returns through
 * onActivityResult and is written into the current image's editPath.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.ui.adapter.PreViewSelectImageAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.business.pic.edit.CTImageEditConfig;
import ctrip.business.pic.edit.CTImageEditManger;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览
 */

public class PicPreViewFragment extends AlbumBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, PreViewSelectImageAdapter.ItemPostionGeter {
    /**
     * Argument key read in onCreate for the starting checked state of the original-image option;
     * missing arguments leave it false.
     */
    public static final String PARAM_ORIGIN_STATE = "origin_image_state";
    /**
     * Message codes handled by mHandler; selectResult also sends -1, which falls into the default
     * branch and only hides the progress view.
     */
    private static final int WHAT_MSG_START = 0;
    private static final int WHAT_MSG_RESULT = 1;
    private static final int WHAT_MSG_EXCEPTION = 3;
    /**
     * Image shown on the current page, replaced in onPageSelected. When no list was supplied or
     * the start index is out of range, it is a fresh empty ImageInfo so the rest of setup still
     * has an object to work with.
     */
    private ImageInfo mNowImageInfo;
    private PicPreViewListener preViewListener;
    private PicSelectActivity selectActivity;
    /**
     * Fetched once in initImageData; the pager's page count always reads this same list object.
     */
    private ArrayList<ImageInfo> mImageInfos;
    public static final String TAG = "PicPreViewFragment";
    private ViewPager preview_viewpager;
    private PreViewAdapter mPageAdapter;
    private ImageView mNowImageViews[] = new ImageView[3];
    private View mSelectView;
    private int completeCount = 0;
    /**
     * Index in the pager, not in the album grid; getPositionInListView converts it to the grid
     * index.
     */
    private int mPosition;
    private boolean isHeadShow = true;
    /**
     * Mirrors whether mNowImageInfo is in checkedImages; selectPic only changes state when this
     * flag and AlbumConfig.hasContains agree.
     */
    private boolean isSelected = false;
    private HandlerThread thread;

    private LinearLayout preview_header;
    private View preview_title_back_btn;
    private RelativeLayout preview_next_layout;
    private RelativeLayout preview_select_panel;
    private TextView preview_next_text;
    private TextView preview_tv_select;
    private TextView toEditBtn;
    private TextView toEditBtn2;
    private ViewGroup toEditBtnParent;
    private ViewGroup toEditBtnParent2;
    private ImageView preview_select_btn;
    /**
     * Page views currently attached to the pager: added in instantiateItem, dropped in
     * destroyItem, each tagged with its pager index so reloadAllImageViews can reload it.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private RecyclerView selectImagesView;
    private PreViewSelectImageAdapter selectImageAdapter;
    private View mSelectLayout;
    private IconFontView mSelectIconView;
    private CheckBox mSelectBox;
    private CheckBox mOriginBox;
    private IconFontView mOriginIconView;
    private View mOriginLayout;
    /**
     * Starts from the fragment argument and is flipped on each tap of the origin layout.
     * changeOriginActionSelectedState copies it into mOriginBox, and setResultPics reads
     * mOriginBox when building results.
     */
    private boolean originImageInitState = false;
    /**
     * True when the previewed list has as many entries as checkedImages, e.g. 3 and 3. Index
     * conversion then uses each image's stored position instead of a fixed offset.
     */
    private boolean useCheckedImages = false;
    /**
     * When false, the grid has a leading camera cell, so every grid index is one more than the
     * pager index.
     */
    private boolean isHideTakePhoto;
    /**
     * Set when getMaxCount() is 1; in that mode finishing works with the current page's image
     * rather than the checked list.
     */
    private boolean isMaxConutOne = false;

    /**
     * 定义预览监听
     */
    public void setPicPreViewListener(PicPreViewListener preViewListener) {
        // Must be called before initView: initImageData pulls the list and start position through
        // this listener, and with none set the pager gets zero pages.
        this.preViewListener = preViewListener;
    }

    /**
     * Notified on every origin-state change, including the initial one applied in initViews when
     * the origin action is shown.
     */
    private OnOriginCheckedStateChangedListener originCheckedStateChangedListener;

    /**
     * Callback for the original-image toggle; receives the new checked state.
     */
    public interface OnOriginCheckedStateChangedListener {
        void onOriginStateChanged(boolean isChecked);
    }

    public void setOnOriginCheckedStateChangedListener(OnOriginCheckedStateChangedListener originCheckedStateChangedListener) {
        this.originCheckedStateChangedListener = originCheckedStateChangedListener;
    }

    /**
     * Always reports the back press as consumed and leaves through onBackEvents, so status-bar
     * restore and fragment removal run together.
     */
    @Override
    public boolean onBack() {
        LogUtil.e("PicSelectActivity", "onBack==" + TAG);
        onBackEvents();
        return true;
    }

    @Override
    protected Map<String, Object> generatePageInfo() {
        return getLogBaseMap();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to PicSelectActivity here and in getAlbumConfig and getLogBaseMap;
        // another host type would throw ClassCastException.
        selectActivity = (PicSelectActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            originImageInitState = args.getBoolean(PARAM_ORIGIN_STATE, false);
        }
        // Status-bar colour set on entry is switched back to the white-title-bar style in
        // onBackEvents.
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setDefaultStatusBarColor(selectActivity);
        }
    }

    /**
     * Returns the host activity's shared config so selections made here are seen by the grid. When
     * detached it returns a new AlbumConfig, so reads see defaults and writes to it are not kept.
     */
    public AlbumConfig getAlbumConfig() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getAlbumConfig();
        } else {
            return new AlbumConfig();
        }

    }


    @Override
    public View initView(View rootFragment, ViewGroup inflater, Bundle savedInstanceState) {
        // Inflated with no parent; both incoming parameters are ignored.
        View root = layoutInflater().inflate(R.layout.common_pic_select_preview, null);
        // Read before initImageData because getPositionInListView, used there, depends on
        // isHideTakePhoto.
        isHideTakePhoto = getAlbumConfig().isHideTakePhoto();
        isMaxConutOne = getAlbumConfig().getMaxCount() == 1;
        initImageData();
        initViews(root);
        return root;
    }

    private void initImageData() {
        mImageInfos = getImages();
        // 预览的是否为已选图片集合
        useCheckedImages = mImageInfos != null && getAlbumConfig().checkedImages != null && mImageInfos.size() == getAlbumConfig
                ().checkedImages.size();
        // Start index comes from the listener, or 0 when none is set.
        mPosition = getImagePosition();
        LogUtil.e("PicSelectActivity", "initImageData==" + mPosition);
        mSelectView = getView();
        if (mImageInfos == null) {
            mNowImageInfo = new ImageInfo();
        } else {
            // An out-of-range start index throws from get; the catch falls back to an empty
            // ImageInfo instead of failing the whole view.
            try {
                mNowImageInfo = mImageInfos.get(mPosition); // 当前预览的图片
            } catch (Exception e) {
                e.printStackTrace();
                mNowImageInfo = new ImageInfo();
            }
        }
        if (mNowImageInfo != null) {
            // Stamps the grid index and album name onto the current image; setResultPics later
            // copies index into each result.
            mNowImageInfo.index = getPositionInListView(mPosition);
            mNowImageInfo.album = getCurrentSelectedAlbumName();
        }
    }

    private void initViews(View root) {
        selectImagesView = root.findViewById(R.id.pic_preview_selected_images);
        mSelectLayout =  root.findViewById(R.id.pic_preview_select_layout);
        mSelectIconView =  root.findViewById(R.id.pic_preview_select_choose);
        mSelectBox =  root.findViewById(R.id.pic_preview_select);
        mSelectBox.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectTextData()));

        mOriginLayout = root.findViewById(R.id.pic_preview_origin_image_layout);
        mOriginIconView = root.findViewById(R.id.pic_preview_origin_image_choose);
        mOriginBox = root.findViewById(R.id.pic_preview_origin_image);
        mOriginBox.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getOriginImageTextData()));
        // The origin row is shown only when the config asks for it; applying the initial state
        // here also fires the origin listener once.
        if (getAlbumConfig().isShowOriginImageAction()) {
            mOriginLayout.setVisibility(View.VISIBLE);
            changeOriginActionSelectedState(originImageInitState);
        }

        preview_viewpager = root.findViewById(R.id.preview_viewpager);
        preview_header = root.findViewById(R.id.preview_header);
        preview_title_back_btn = root.findViewById(R.id.preview_title_back_btn);
        preview_next_layout =  root.findViewById(R.id.preview_next_layout);
        preview_next_text =  root.findViewById(R.id.preview_next_text);
        preview_next_text.setText(getAlbumConfig().getFinishText() + "");
        preview_select_panel =  root.findViewById(R.id.preview_select_panel);
        preview_tv_select =  root.findViewById(R.id.preview_tv_select);

        toEditBtn = root.findViewById(R.id.preview_select_to_edit_btn);
        toEditBtn.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditTextData()));
        toEditBtnParent = root.findViewById(R.id.preview_select_to_edit_parent);

        // 公用
        toEditBtn2 = root.findViewById(R.id.preview_select_to_edit_btn_2);
        toEditBtn2.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditTextData()));
        toEditBtnParent2 = root.findViewById(R.id.preview_select_to_edit_parent_2);

        // Sets up the finish button. Single-select-preview mode always styles it enabled and hides
        // the select panel. Otherwise it is enabled only when something is checked and shows a
        // count, e.g. two checked gives getFinishText() followed by "(2)". With nothing checked it
        // uses the disabled colours.
        if (getAlbumConfig().isAllowSingleSelectAndPreview()) {
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
            preview_select_panel.setVisibility(View.GONE);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4, null, preview_next_layout);
        } else {
            if (getAlbumConfig().isShowOriginImageAction()) {
                // The select panel and the origin row are never shown together; the origin layout
                // has its own select row.
                preview_select_panel.setVisibility(View.GONE);
            } else {
                preview_select_panel.setVisibility(View.VISIBLE);
            }
            if (getAlbumConfig().checkedImages.size() > 0) {
                AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4, null, preview_next_layout);
                preview_next_text.setText(getAlbumConfig().getFinishText() + "(" + getAlbumConfig().checkedImages.size() + ")");
                preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
            } else {
                AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4, AlbumThemeUtils.THEME_DISABLE_COLOR, preview_next_layout);
                preview_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
            }
        }

        AlbumThemeUtils.setViewOvalBg(getAlbumConfig().getThemecolor(), preview_tv_select);
        preview_select_btn =  root.findViewById(R.id.preview_select_btn);
        // Thumbnail strip of checked images. It is given the pager and this fragment as its
        // ItemPostionGeter, which supplies getPositionInListView and jumpToPage.
        selectImageAdapter = new PreViewSelectImageAdapter(selectImagesView, preview_viewpager, this);
        selectImagesView.setAdapter(selectImageAdapter);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(selectImagesView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectImagesView.setLayoutManager(mLayoutManager);
        // Theme colour and a 4dp size passed to the strip's item decoration.
        selectImagesView.addItemDecoration(new SelectImageDecoration(getAlbumConfig().getThemecolor(), DensityUtils.dp2px(selectImagesView
                .getContext(), 4)));


        preview_title_back_btn.setOnClickListener(this);
        preview_select_panel.setOnClickListener(this);
        preview_select_btn.setOnClickListener(this);
        preview_next_layout.setOnClickListener(this);

        if (mPosition != 0) {
            mNowImageViews[0] = getNowImageView();
        }
        mNowImageViews[1] = getNowImageView();
        if (mImageInfos != null && mImageInfos.size() > mPosition + 1) {
            mNowImageViews[2] = getNowImageView();
        }
        // The initial page's badge shows the number from getSelectorNumber in place of the empty
        // select button.
        if (getAlbumConfig().checkedImages.contains(mNowImageInfo)) {
            preview_tv_select.setVisibility(View.VISIBLE);
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
            preview_select_btn.setVisibility(View.GONE);
            isSelected = true;
        }

        // Loads the checked list into the strip before changeItemSelectedState refreshes it.
        resetSelectItems();
        changeItemSelectedState(isSelected);
        mPageAdapter = new PreViewAdapter();
        preview_viewpager.setAdapter(mPageAdapter);
        // The page listener is added before setCurrentItem. Moving to a non-zero start page
        // therefore runs onPageSelected, which recomputes mNowImageInfo and the badge for that
        // page.
        preview_viewpager.addOnPageChangeListener(this);
        preview_viewpager.setCurrentItem(mPosition);
        preview_viewpager.setClickable(true);


        mSelectLayout.setOnClickListener(this);
        mOriginLayout.setOnClickListener(this);

        // Runs after mNowImageInfo is known, since editability depends on that image's file.
        showEditBtn();

        // When the listener reports creation-template support, the finish button is hidden
        // entirely.
        if (isSupportCreationTemplate()) {
            preview_next_layout.setVisibility(View.GONE);
        }
    }

    private void resetSelectItems() {
        // resetSelectItems can be reached from the background result thread through addNowImage,
        // so the adapter update is posted to the UI thread in that case.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectImageAdapter.resetItems(getAlbumConfig().checkedImages);
                }
            });
        } else {
            selectImageAdapter.resetItems(getAlbumConfig().checkedImages);
        }
    }

    /**
     * Tap handler for every page image. In click-select mode a tap toggles selection. Otherwise it
     * hides or shows the header and both edit-button containers; on show, only the container
     * matching the origin-action setting comes back.
     */
    private TextView.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getAlbumConfig().isClickSelect()) {
                selectPic();
            } else {
                if (isHeadShow) {
                    isHeadShow = false;
                    preview_header.setVisibility(View.GONE);
                    toEditBtnParent.setVisibility(View.GONE);
                    toEditBtnParent2.setVisibility(View.GONE);


                } else {
                    isHeadShow = true;
                    preview_header.setVisibility(View.VISIBLE);

                    if (getAlbumConfig().isShowOriginImageAction()) {
                        toEditBtnParent.setVisibility(View.VISIBLE);
                        toEditBtnParent2.setVisibility(View.GONE);
                    } else {
                        toEditBtnParent.setVisibility(View.GONE);
                        toEditBtnParent2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Makes the pager re-read getCount. New pages appear only if the listener added them to the
     * same list object held in mImageInfos, as after onLoadMore.
     */
    public void refreshImages() {
        if (mPageAdapter != null)
            mPageAdapter.notifyDataSetChanged();
    }

    private void onBackEvents() {
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(selectActivity);
        }
        // Removes this fragment through the host's fragment manager; requires the fragment to
        // still be attached.
        CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(), PicPreViewFragment.this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_title_back_btn) {
            onBackEvents();
        } else if (id == R.id.pic_preview_select_layout //单选点击
                || id == R.id.preview_select_panel
                || id == R.id.preview_select_btn) { //视图选择
            // Every action except the origin toggle ignores fast repeated taps.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            selectPic();
        } else if (id == R.id.preview_next_layout) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // An empty selection blocks finishing only when more than one image is allowed. In
            // single-image mode nextStep uses the current page, so nothing needs to be checked.
            if (getAlbumConfig().checkedImages.size() <= 0 && getAlbumConfig().getMaxCount() > 1) {
                CommonUtil.showToast("请选择图片");
                return;
            }
            nextStep();
            UBTLogUtil.logTrace("o_img_icloud", getLogBaseMap());
        } else if (id == R.id.preview_select_to_edit_btn
                || id == R.id.preview_select_to_edit_btn_2) { // 公用
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Opens the editor on the current page's image; the edited path comes back through
            // onActivityResult.
            if (mNowImageInfo != null) {
                logUBTAction("c_photo_preview_edit_click");
                toEditImage(mNowImageInfo);

            }
        } else if (id == R.id.pic_preview_origin_image_layout) {
            // Each tap flips the stored state and re-renders it, which also notifies the origin
            // listener.
            originImageInitState = !originImageInitState;
            changeOriginActionSelectedState(originImageInitState);
        }
    }

    /**
     * These accessors delegate to the listener and fall back to null, 0, 0 and false when none is
     * set.
     */
    public ArrayList<ImageInfo> getImages() {
        if (preViewListener != null)
            return preViewListener.getImages();
        else
            return null;
    }

    public int getImageCount() {
        if (preViewListener != null)
            return preViewListener.getImageCount();
        else
            return 0;
    }

    public int getImagePosition() {
        if (preViewListener != null)
            return preViewListener.getImagePosition();
        else
            return 0;
    }


    public boolean isSupportCreationTemplate() {
        if (preViewListener != null) {
            return preViewListener.isSupportCreationTemplate();
        } else {
            return false;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int arg0) {
        // Converts the new page into the current image and syncs the badge, the select button, the
        // select row and the edit buttons to whether that image is checked.
        mPosition = arg0;
        LogUtil.e("PicSelectActivity", "onPageSelected==" + mPosition);
        // The pager only has pages when mImageInfos is non-null, so a page selection implies the
        // list exists.
        mNowImageInfo = mImageInfos.get(mPosition);
        if (getAlbumConfig().checkedImages.contains(mNowImageInfo)) {
            isSelected = true;
            preview_select_btn.setVisibility(View.GONE);
            preview_tv_select.setVisibility(View.VISIBLE);
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
        } else {
            isSelected = false;
            preview_select_btn.setVisibility(View.VISIBLE);
            preview_tv_select.setVisibility(View.GONE);
        }
        changeItemSelectedState(isSelected);
        showEditBtn();
    }


    private void changeItemSelectedState(boolean selected) {
        // Refreshing the strip lets its highlight follow the current page as well as the checked
        // state.
        selectImageAdapter.notifyDataSetChanged();
        mSelectIconView.setTextColor(selected ? getAlbumConfig().getThemecolor() : Color.parseColor("#EEEEEE"));
        mSelectIconView.setCode(selected ? "\ued1e" : "\uee35");
        mSelectBox.setChecked(selected);
    }


    /**
     * Only the colour and checkbox change here; the listener is called on every change, even when
     * the value is unchanged.
     */
    private void changeOriginActionSelectedState(boolean selected) {
        mOriginIconView.setTextColor(selected ? getAlbumConfig().getThemecolor() : Color.parseColor("#EEEEEE"));
        mOriginBox.setChecked(selected);
        if (originCheckedStateChangedListener != null) {
            originCheckedStateChangedListener.onOriginStateChanged(selected);
        }
    }


    // 根据 AlbumConfig 决定编辑按钮的显示
    private void showEditBtn() {

        // There are two edit-button containers: the first is used when the origin action is shown,
        // the second otherwise. Both buttons are hidden when editing is disabled in the config or
        // the image cannot be edited, meaning it is a GIF or its file is missing. The click
        // listener is attached only to the visible one.
        if (getAlbumConfig().isShowOriginImageAction()) {
            toEditBtnParent.setVisibility(View.VISIBLE);
            toEditBtnParent2.setVisibility(View.GONE);
        } else {
            toEditBtnParent2.setVisibility(View.VISIBLE);
            toEditBtnParent.setVisibility(View.GONE);
        }
        boolean isStaticImg  =  isCanEditType(mNowImageInfo);

        if (!getAlbumConfig().isCanEditImage() ||
                !isStaticImg) {
            toEditBtn.setVisibility(View.GONE);
            toEditBtn2.setVisibility(View.GONE);
        } else {
            if (getAlbumConfig().isShowOriginImageAction()) {
                toEditBtn.setVisibility(View.VISIBLE);
                toEditBtn.setOnClickListener(this);
            } else {
                toEditBtn2.setVisibility(View.VISIBLE);
                toEditBtn2.setOnClickListener(this);
            }
        }

    }

    public ImageView getNowImageView() {
        // Needs an attached activity as the view context.
        ImageView iView = new ImageView(getActivity());
        iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iView;

    }

    /**
     * Path priority is editPath, then allPath, then thumbPath. For example, an image with an edit
     * result shows the edited file even though allPath is set. A null entry leaves the view empty.
     */
    private void loadImage(ImageView iView, int position) {
        ImageInfo imageInfo = mImageInfos.get(position);
        if (imageInfo == null) {
            return;
        }
        String imagePath = imageInfo.allPath;
        if (StringUtil.emptyOrNull(imagePath)) {// 判断路径
            imagePath = imageInfo.thumbPath; // 默认压缩路径
        }

        if (!TextUtils.isEmpty(imageInfo.editPath)) {
            imagePath = imageInfo.editPath;
        }

        CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(imagePath), iView, getImageOptions(AIbumInfoUtil.isGif(imageInfo)));
    }

    /**
     * Uses transparent placeholders while loading, for an empty URI and on failure, caches in
     * memory only, and decodes as RGB_565. GIFs are marked non-static; everything else is static.
     */
    private DisplayImageOptions getImageOptions(boolean isGif) {

        DisplayImageOptions.Builder cfg = new DisplayImageOptions.Builder();
        cfg.showImageOnLoading(new ColorDrawable(0));
        cfg.showImageForEmptyUri(new ColorDrawable(0));
        cfg.showImageOnFail(new ColorDrawable(0));
        cfg.cacheInMemory(true)
                .cacheOnDisk(false);
        cfg.setBitmapConfig(Bitmap.Config.RGB_565);
        cfg.setTapToRetryEnabled(false);
        if (isGif) {
            cfg.setStaticImage(false);
        } else {
            cfg.setStaticImage(true);
        }
        return cfg.build();
    }

    /**
     * 将png图片的透明背景填充成白色。 如果是其他类型图片格式则直接返回
     */
    private static Bitmap createWhiteBGBitmapIfPNG(Bitmap bitmap) {
        try {
            if (bitmap.hasAlpha()) {

                Bitmap croppedImageWithWhiteBG = bitmap.copy(Bitmap.Config.RGB_565, true);
                Canvas canvas = new Canvas(croppedImageWithWhiteBG);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);

                return croppedImageWithWhiteBG;
            } else {
                return bitmap;
            }
        } catch (Exception e) {

        }

        return bitmap;
    }


    /**
     * The tag set in instantiateItem is parsed back to the pager index. A view whose tag cannot be
     * parsed or whose reload throws is skipped without stopping the loop.
     */
    private void reloadAllImageViews() {
        for (ImageView iView : imageViews) {
            try {
                int position = Integer.parseInt(String.valueOf(iView.getTag()));
                loadImage(iView, position);
            } catch (Exception e) {
            }
        }

    }


    /**
     * Toggles the current image in AlbumConfig and the strip. Removal and addition both first
     * store the grid index in position. Adding is refused for unsupported formats and when the
     * list is full; for example, with maxCount 9 and 9 checked, the max tip is shown. If
     * isSelected and the config disagree, neither branch runs, but the UI refresh, the listener
     * callback and the finish-button restyle still happen.
     */
    private void selectPic() {

        if (isSelected && getAlbumConfig().hasContains(mNowImageInfo)) {
            isSelected = false;
            LogUtil.e(TAG, "selectPic mNowImageInfo.position==" + mNowImageInfo.position);
            LogUtil.e(TAG, "selectPic mPosition==" + mPosition);
            mNowImageInfo.position = getPositionInListView(mPosition);
            getAlbumConfig().removeImage(mNowImageInfo);
            selectImageAdapter.remove(mNowImageInfo);
            preview_tv_select.setVisibility(View.GONE);
            preview_select_btn.setVisibility(View.VISIBLE);
        } else if (!isSelected && !getAlbumConfig().hasContains(mNowImageInfo)) {// 判断未操作状态
            if (!AIbumInfoUtil.isSupportImg(mNowImageInfo.allPath)) {
                if (getResources() != null) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
                }
                return;
            }
            if (getAlbumConfig().checkedImages.size() >= getAlbumConfig().getMaxCount()) {
                CommonUtil.showToast(getAlbumConfig().getMaxTip());
                return;
            }
            isSelected = true;
            mNowImageInfo.position = getPositionInListView(mPosition);
            getAlbumConfig().checkedImages.add(mNowImageInfo);

            selectImageAdapter.add(mNowImageInfo);

            preview_tv_select.setVisibility(View.VISIBLE);
            preview_select_btn.setVisibility(View.GONE);
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
        }
        changeItemSelectedState(isSelected);
        LogUtil.e(TAG, "imageInfo.position=" + "选中图片回调=" + mPosition);
        // The grid is told which cell changed by its grid index; this needs a listener to be set.
        preViewListener.itemClick(getPositionInListView(mPosition));

        // Same finish-button styling as in initViews, but here the plain finish text is restored
        // when the list becomes empty.
        if (getAlbumConfig().checkedImages.size() > 0) {
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4, null, preview_next_layout);
            preview_next_text.setText(getAlbumConfig().getFinishText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
        } else {
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4, AlbumThemeUtils.THEME_DISABLE_COLOR, preview_next_layout);
            preview_next_text.setText(getAlbumConfig().getFinishText() + "");
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
        }
    }

    @Override
    public int getPositionInListView(int position) {
        if (useCheckedImages) {
            return getImages().get(position).position; // 内部索引值
        }
        if (isHideTakePhoto) {// 不存在拍照
            return position;
        } else {// 拍照
            return position + 1;
        }
    }

    /**
     * 点击下一步
     */
    private void nextStep() {
        // Logs the final selection first, then picks one route: the multi-image edit page, force
        // upload, or background result building.
        if (selectActivity != null) {
            selectActivity.logAllSelected(getAlbumConfig().checkedImages);
        }
        if (getAlbumConfig().getMultipleImagesEditConfig() != null) {
            removeProcessView();
            if (selectActivity == null) {
                return;
            }
            //获取所有已经选择的
            if (isMaxConutOne) {
                ArrayList<ImageInfo> selectOne = new ArrayList<>();
                if (mNowImageInfo != null) {
                    selectOne.add(mNowImageInfo);
                }
                selectActivity.openMultipleImagesEditPage(selectOne); // 进多图编辑页面
            } else {
                selectActivity.openMultipleImagesEditPage(getAlbumConfig().checkedImages); // 进多图编辑页面
            }
        } else if (getAlbumConfig().isForceUpload() == 1) {
            // An empty list here goes to the exception message, which hides the progress view and
            // shows a failure toast.
            if (getAlbumConfig().checkedImages == null || getAlbumConfig().checkedImages.size() == 0) {
                mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                return;
            }
            // A single checked image with a cut config goes straight to cropping instead of
            // uploading.
            if (getAlbumConfig().getCutConfig() != null && getAlbumConfig().checkedImages.size() == 1) {
                selectActivity.cropImageFromAlbum(getAlbumConfig().checkedImages.get(0));
                return;
            }
            ArrayList<String> allPaths = new ArrayList<>();
            for (ImageInfo info : getAlbumConfig().checkedImages) {
                allPaths.add(info.allPath);
            }
            uploadImage(allPaths, getAlbumConfig().getBuChannel(), getAlbumConfig().isPublic(), getAlbumConfig().isNeedPicInfo());

        } else {
            // Results involve thumbnail creation and compression, so they are built on a new
            // HandlerThread; the progress view is requested through mHandler first.
            mHandler.sendEmptyMessage(WHAT_MSG_START); // 表示正在获取图片
            thread = new HandlerThread("pic");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    selectResult(); // 选择结果
                }
            });
        }
    }

    /**
     * Created without an explicit looper, so it handles messages on the looper of the thread that
     * constructs the fragment. START shows the progress view, RESULT passes the list to the
     * activity, EXCEPTION hides progress and shows a toast, and any other code just hides
     * progress.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_MSG_START:
                    if (getActivity() != null) {
                        showProcessView(false, "", false, false, false, "", null);
                    }
                    break;
                case WHAT_MSG_RESULT: // 获取选择图片回调
                    ArrayList<ImagePickerImageInfo> pickedImages = new ArrayList<>();
                    // msg.obj is the list built by selectResult.
                    pickedImages = (ArrayList<ImagePickerImageInfo>) msg.obj; // 获取所有已选集合
                    // 处理结果
                    selectActivity.imageSelectedCallbackAndClose(pickedImages);
                    break;
                case WHAT_MSG_EXCEPTION: // 异常处理
                    removeProcessView();
                    CommonUtil.showToast("获取图片失败");
                    break;
                default:  // 默认响应
                    removeProcessView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the HandlerThread. After results are built, progress is hidden. With a cut config
     * and either one result or single-image mode, cropping starts: single-image mode crops the
     * current page's own ImageInfo, otherwise the first built result. Without cropping,
     * single-image mode replaces the checked list with the current image and rebuilds before
     * posting RESULT. Any Throwable posts EXCEPTION and quits the thread.
     */
    private void selectResult() {
        try {
            ArrayList<ImagePickerImageInfo> pickedImages = setResultPics(); // 获取图片集合
            mHandler.sendEmptyMessage(-1); // 隐藏转圈
            if (getAlbumConfig().getCutConfig() != null && (pickedImages.size() == 1 || isMaxConutOne)) { // 需要裁减

                if (isMaxConutOne) { // 当前选中的
                    // 拿到原始ImageInfo去裁减
                    if (mNowImageInfo != null) {
                        selectActivity.cropImageFromAlbum(mNowImageInfo);
                        selectActivity.logAllSelected(Collections.singletonList(mNowImageInfo));
                    }

                } else {
                    if (pickedImages.size() > 0) {
                        ImagePickerImageInfo imagePickerImageInfo = pickedImages.get(0);
                        selectActivity.cropImageFromAlbum(imagePickerImageInfo);
                    }
                }
            } else {
                if (isMaxConutOne) {
                    // 单图模式，自动将当前图片添加
                    addNowImage();
                    pickedImages = setResultPics(); // 再重新获取
                }
                LogUtil.e(TAG, "获取图片==" + "回调" + pickedImages.size());
                Message msg = new Message();
                msg.what = WHAT_MSG_RESULT;
                msg.obj = pickedImages;
                mHandler.sendMessage(msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            try {
                thread.quit();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Builds one result per checked image, in list order. The source is the edited file if
     * present, otherwise allPath. Thumbnail and compressed outputs go to indexed temp names. A
     * failure creating either leaves that field unset, but the entry is still added. Metadata and
     * EXIF coordinates are taken from the ImageInfo and its allPath.
     */
    private ArrayList<ImagePickerImageInfo> setResultPics() {
        final ArrayList<ImagePickerImageInfo> pickedImages = new ArrayList<ImagePickerImageInfo>();// 存放处理选中图片的集合
        for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {// 遍历已选中的图片集合
            ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
            imagePickerImageInfo.originImagePath = StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath;
            // Every result gets the same original-image flag, read from the checkbox at build
            // time.
            imagePickerImageInfo.selectOriginImage = mOriginBox.isChecked();
            String fileName = AlbumGalleryHelper.getFileName(imagePickerImageInfo.originImagePath);
            // Outputs go to the shared temp folder with "thumbnail_" and "scaled_" prefixes plus the
            // result index on the source file name, so each result has its own output path.
            String thumbnailTail = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "thumbnail_" + pickedImages.size() + "_" + fileName;
            String imageTail = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "scaled_" + pickedImages.size() + "_" + fileName;

            try {
                // The "im" channel uses a different thumbnail helper; other channels use
                // ImagePickerUtil with the value 100.
                if (!StringUtil.emptyOrNull(getAlbumConfig().getBuChannel()) && getAlbumConfig().getBuChannel().equals("im")) {
                    imagePickerImageInfo.thumbnailPath = AIbumImageUtils.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailTail);
                } else {
                    imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailTail, 100);// 创建缩略图
                }
                // Compression is bounded by the config's maximum return file size; the helper's
                // name says it falls back to the original path on failure.
                imagePickerImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imageTail, getAlbumConfig().getMaxReturnImageFileSize());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            imagePickerImageInfo.creationDate = imageInfo.dateTakenTime;
            imagePickerImageInfo.modificationDate = imageInfo.modifiedTime;
            imagePickerImageInfo.originalFileName = imageInfo.displayName;
            imagePickerImageInfo.index = imageInfo.index;
            imagePickerImageInfo.coordinate = AIbumImageUtils.getCoordinateFromExif(imageInfo.allPath);
            pickedImages.add(imagePickerImageInfo);
        }
        return pickedImages;
    }

    void uploadImage(ArrayList<String> allPahts, final String buChannel, final boolean isPublic, final boolean isNeedPicInfo) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("Fragment onActivityResult", "resultCode==" + resultCode);
        LogUtil.e("Fragment onActivityResult", "requestCode==" + requestCode);
        // Any result other than OK, except from the image editor, cancels the whole picker and
        // finishes the activity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 293 is the value toEditImage passes to the editor. Only the first returned model
                // is used, and only a non-empty edited path is applied.
                case 293: // 图片编辑回调
                    List<CTImageEditImageModel> photoBeans = data.getParcelableArrayListExtra("imageEditResult");
                    CTImageEditImageModel result = null;
                    if (photoBeans != null && photoBeans.size() != 0) {
                        result = photoBeans.get(0);
                    }
                    if (result != null && StringUtil.isNotEmpty(result.getEditImagePath())) {
                        mNowImageInfo.editPath = result.getEditImagePath();
                        // Applying the edit re-runs selectPic so config and strip pick up the new
                        // path. A selected image is removed and re-added; an unselected one is
                        // selected by a single call, so a successful edit also checks the image.
                        if (isSelected) {//未更改前是选中的
                            selectPic(); // 先置否
                            selectPic(); // 再置回选中，更新列表。
                        } else {
                            selectPic(); // 翻转
                        }
                        // Pager pages and the grid cell reload so they show editPath, which
                        // loadImage prefers.
                        reloadAllImageViews(); // 拿新图片
                        if (preViewListener != null) {
                            preViewListener.reloadListItemImage(getPositionInListView(mPosition));
                        }


                    }
                    break;
            }
        } else if (requestCode != 293) {

            LogUtil.e("Fragment onActivityResult", "RESULT_CANCELED==");
            selectActivity.imageSelectedCancel();
            selectActivity.finish();

        }
    }


    public void clearCompleteCount() {
        completeCount = 0;
    }

    /**
     * One page per ImageInfo; each page is a new ImageView, and the page object is the view
     * itself.
     */
    public class PreViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mImageInfos == null)
                return 0;
            return mImageInfos.size();
        }

        /**
         * Compares an entry's stored grid position with the given value; the size check keeps an
         * out-of-range index from throwing.
         */
        public boolean isCurrentItem(int objectPosition, int currentPosition) {
            if (objectPosition < mImageInfos.size()) {
                if (mImageInfos.get(objectPosition).position == currentPosition) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps imageViews limited to attached pages so reloadAllImageViews skips detached
            // views.
            imageViews.remove(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Building the last page asks the listener for more images. ViewPager also builds
            // neighbouring pages, so this can fire before the last page is on screen.
            if (position == getCount() - 1 && preViewListener != null) {
                preViewListener.onLoadMore();
            }
            ImageView nowImageView = getNowImageView();
            nowImageView.setOnClickListener(titleListener);
            container.addView(nowImageView);
            // The tag is set before loading; reloadAllImageViews reads it back as the pager index.
            nowImageView.setTag(position);
            imageViews.add(nowImageView);
            loadImage(nowImageView, position);
            return nowImageView;
        }
    }

    /**
     * Single-image finish: the checked list is cleared and replaced by the current image with its
     * grid index. The strip reset is posted to the UI thread because this runs on the result
     * thread.
     */
    private void addNowImage() {
        mNowImageInfo.position = getPositionInListView(mPosition);
        getAlbumConfig().checkedImages.clear();
        getAlbumConfig().checkedImages.add(mNowImageInfo);
        resetSelectItems();
    }

    /**
     * Adds mode=picture to the activity's base log map before tracing; nothing is logged when
     * detached or the code is empty.
     */
    private void logUBTAction(String actionCode) {
        if (TextUtils.isEmpty(actionCode))
            return;

        if (selectActivity != null) {
            Map<String, Object> map = selectActivity.getLogBaseMap();
            map.put("mode", "picture");
            UBTLogUtil.logTrace(actionCode, map);
        }
    }

    /**
     * Opens the editor on the latest version of the image, so a second edit starts from the first
     * edit's output. Clip, doodle, mosaic and text tools are enabled, and the config's channel,
     * source and extras are passed through.
     */
    private void toEditImage(ImageInfo picPath) {
        String editPath = picPath.allPath;
        if (StringUtil.isNotEmpty(picPath.editPath))
            editPath = picPath.editPath;
        CTImageEditImageModel model = new CTImageEditImageModel();
        model.setOrgImagePath(editPath);
        List<CTImageEditImageModel> images = new ArrayList<>();
        images.add(model);
        CTImageEditManger.open(this, new CTImageEditConfig.Builder()
                .setImages(images)
                .enableClip()
                .enableDoodle()
                .enableMosaic()
                .enableText()
                .setResultCode(293)
                .setBiztype(getAlbumConfig().getBuChannel())
                .setSource(getAlbumConfig().getSource())
                .setExt(getAlbumConfig().getExt())
                .build());
    }


    /**
     * 是否能进行编辑操作
     */

    public static boolean isCanEditType(ImageInfo pInfo) {
        // Editable only when allPath is non-empty, the file exists on disk, and the image is not a
        // GIF.
        boolean isGif = false;

        /**
         * 校验是否为gif格式
         */
        isGif = AIbumInfoUtil.isGif(pInfo);

        boolean isExistSource = false;
        if (pInfo != null && !TextUtils.isEmpty(pInfo.allPath) && new File(pInfo.allPath).exists()) {
            isExistSource = true;
        }
        if (isExistSource && !isGif) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void jumpToPage(int index) {
        if (useCheckedImages) {
            for (int i = 0; i < mImageInfos.size(); i++) {
                ImageInfo mediaImage = mImageInfos.get(i);
                if (mediaImage != null && mediaImage.position == index) {
                    preview_viewpager.setCurrentItem(i);
                    return;
                }
            }
        } else {
            //点击滚动
            int offset = getPositionInListView(0) - 0;
            int target = index - offset;
            preview_viewpager.setCurrentItem(target);
        }
    }

    /**
     * Returns an empty map when detached, so logging still has a map to work with.
     */
    public Map<String, Object> getLogBaseMap() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getLogBaseMap();
        }

        return new HashMap<>();
    }

    /**
     * Called when an image is removed from the checked list elsewhere. Only when the current page
     * shows that image (matched by id) does the page's badge and select state reset; AlbumConfig
     * itself is not changed here.
     */
    public void onRemoveCheckedImageItem(ImageInfo imageInfo) {
        if (isSelected && mNowImageInfo != null && mNowImageInfo.id == imageInfo.id) {
            isSelected = false;
            preview_select_btn.setVisibility(View.VISIBLE);
            preview_tv_select.setVisibility(View.GONE);
            changeItemSelectedState(isSelected);
        }
    }

    /**
     * Album name from the listener, or "" when none is set; stamped onto the current image in
     * initImageData.
     */
    String getCurrentSelectedAlbumName() { // 获取相册名称
        return preViewListener != null ? preViewListener.getAlbumName() : "";
    }


    @Override
    public String getPageCode() {
        return "widget_img_preview";
    }
}

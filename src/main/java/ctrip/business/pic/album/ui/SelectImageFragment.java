/*
 * Shows a paged grid of device images inside PicSelectActivity, lets the user pick some of them,
 * and turns the picks into results. Once media permission is granted, initLoad asks AlbumManager
 * for the first page and for the album list. Each postMedia callback appends to images, advances
 * PAGE_INDEX and refreshes the grid. Reaching the last cell, or a preview fragment's onLoadMore,
 * fetches the next page. The picks live in the activity's AlbumConfig.checkedImages, and
 * reFreshSelectData keeps the next button, the origin-image hooker and the creation-template view
 * in step with them. The next step, or a photo returned from one of the camera routes, is finished
 * by editing, cropping, uploading or compression, and background work reports back through
 * mHandler.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ctrip.android.basebusiness.camera.CtripCameraActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.base.commoncomponent.util.CTComponentPermissionsUtil;
import ctrip.base.commoncomponent.util.CTComponentTargetSDKAdapterUtil;
import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.base.ui.imageeditor.filter.STLicenseUtils;
import ctrip.business.pic.album.CameraStartManager;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.core.CreationTemplateConfig;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IImageTaskCallback;
import ctrip.business.pic.album.ui.adapter.ImageGridAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.business.pic.album.ui.creationtemplete.PicSelectCreationTemplateSelectedView;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.business.pic.album.utils.CustomGridLayoutManager;
import ctrip.business.pic.album.utils.PicSelectLogUtil;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.business.pic.album.widget.CTMediaPermissionTip;
import ctrip.business.pic.cropper.CropImageViewManager;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectImageFragment extends AlbumBaseFragment {

    private static final String TAG = "SelectImageFragment";
    private static final String BundleKey_VALUE = "KEY_VALUE";
    private RecyclerView pic_select_image_recycler;
    private SwipeRefreshLayout pic_select_image_refresh;
    private RelativeLayout pic_select_choose_album;
    private RelativeLayout pic_select_choose;
    private LinearLayout pic_select_next;
    private TextView pic_select_album_name;
    private IconFontView pic_select_album_arrow;
    private RelativeLayout pic_select_choose_title_back;
    private TextView pic_select_next_text;
    private AlbumsPopWindow albumsPopWindow;
    private ImageGridAdapter gridAdapter;
    /**
     * Media of the current album from every page loaded so far, in load order. resetPageIndex
     * clears it, and the grid adapter and the preview listener built by getPicPreViewFragment(int,
     * View) both read this same list.
     */
    protected ArrayList<ImageInfo> images = new ArrayList<>();
    private int albumId = 0;//相册id
    private int PAGE_INDEX = 0;//分页page，从0开始加载
    protected int COUNT_NUM = 0;//资源文件总数
    /**
     * Read only by isAlbumMaxLoadFinish, which compares page times PAGE_NUM with COUNT_NUM.
     * loadMedia itself receives only the page index.
     */
    private int PAGE_NUM = 50;//分页page,每页加载的数量
    private PicSelectActivity selectActivity;
    /**
     * Set to this in onCreate and used as the host fragment for every permission request.
     */
    private Fragment mfragment;
    /**
     * Set in onCreate. callTime reports the seconds from this moment to the first onResume.
     */
    private long callTimestamp;
    /**
     * Created anew on each non-upload nextStep so that selectResult runs off the main thread.
     */
    private HandlerThread thread;
    private int completeCount = 0;
    /**
     * Message codes handled by mHandler. Any other code, including the -1 sent throughout this
     * class, falls to the default branch, which removes the progress view.
     */
    private static final int WHAT_MSG_START = 0;
    private static final int WHAT_MSG_RESULT = 1;
    private static final int WHAT_MSG_EXCEPTION = 3;
    private static final int WHAT_MSG_INT_LOADING = 5;
    private static final int WHAT_MSG_INIT_PUP = 4;
    public String[] mPickerPermission;
    /**
     * Given to the filter config as its start request code before the filter camera is launched.
     */
    public static final int REQUEST_FILTER_CAMERA = 9999;
    /**
     * When false, grid position 0 is the take-photo cell, so grid positions sit one ahead of
     * indexes in images.
     */
    private boolean isHideTakePhoto;
    private boolean mIsSupportCreationTemplate;
    private boolean isMaxConutOne = false;
    /**
     * Guards callTime so the timing metric is sent only once per fragment instance.
     */
    private boolean hasCallTime;
    private CTMediaPermissionTip mMediaPermissionTip;

    /**
     * Always reports the back press as handled, after onBackEvents has chosen between the confirm
     * dialog and cancel-and-finish.
     */
    @Override
    public boolean onBack() {
        LogUtil.e("PicSelectActivity", "onBack==" + "SelectImageFragment");
        onBackEvents();
        return true;
    }

    /**
     * Stamps callTimestamp before logging the page view, so the first onResume can measure
     * creation-to-visible time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfragment = this;
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        }
        callTimestamp = System.currentTimeMillis();
        callPV();
    }

    /**
     * The config flags are read before initView(view), because getRelPositionInPicPreView and the
     * adapter setup depend on them. originImageHooker is read by reFreshSelectData,
     * getPicPreViewFragment and both result builders, so it must exist before any of them runs.
     */
    @Override
    public View initView(View view, ViewGroup viewGroup, Bundle bundle) {

        view = layoutInflater().inflate(R.layout.common_select_image_fragment, null);
        isHideTakePhoto = getAlbumConfig().isHideTakePhoto();
        isMaxConutOne = getAlbumConfig().getMaxCount() == 1;
        initView(view);
        initEvents();
        originImageParams = new OriginImageHooker.OriginImageParams();
        originImageParams.setSelectColor(getAlbumConfig().getThemecolor())
                .setItemView(view)
                .setOnPreViewClickedListener(new View.OnClickListener() {
                    // Opens a preview of only the checked images. It is added without a container
                    // id, unlike the preview opened from a grid cell.
                    @Override
                    public void onClick(View v) {
                        PicPreViewFragment fragment = getPicPreViewFragmentForSelectImage();
                        CtripFragmentExchangeController.addFragment(selectActivity.getSupportFragmentManager(),
                                fragment, "PicPreViewFragment");
                    }
                })
                .setShowOriginImageAction(getAlbumConfig().isShowOriginImageAction());
        originImageHooker = new OriginImageHooker(originImageParams);
        return view;
    }

    /**
     * Maps a grid position to an index in images. With the take-photo cell shown, grid position 5
     * becomes index 4. With it hidden, the position is returned unchanged.
     */
    private int getRelPositionInPicPreView(int pos) {
        if (isHideTakePhoto)
            return pos;
        return pos - 1;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * In creation-template mode with at least one pick, the user is asked to confirm instead of
     * leaving at once. Every other case logs c_album_back, tells the activity the selection was
     * cancelled and finishes.
     */
    private void onBackEvents() {
        // 是否支持创作模板模式
        if (mIsSupportCreationTemplate) {
            if (getAlbumConfig().checkedImages.size() > 0) {
                showCreationTemplateBackDialog();
            } else {
                Map<String, Object> eventMap = getLogBaseMap();
                eventMap.put("mode", "picture");
                UBTLogUtil.logAction("c_album_back", eventMap);
                selectActivity.imageSelectedCancel();
                finishCurrentActivity();
            }
        } else {
            Map<String, Object> eventMap = getLogBaseMap();
            eventMap.put("mode", "picture");
            UBTLogUtil.logAction("c_album_back", eventMap);
            selectActivity.imageSelectedCancel();
            finishCurrentActivity();
        }
    }

    private OriginImageHooker.OriginImageParams originImageParams;
    private OriginImageHooker originImageHooker;


    /**
     * selectActivity is assigned first because the adapter, the layout manager and the permission
     * flow below all use it. mIsSupportCreationTemplate must be known before the next button's
     * visibility is decided.
     */
    private void initView(View view) {
        mMediaPermissionTip = view.findViewById(R.id.pic_select_image_permissionTip);
        selectActivity = (PicSelectActivity) getActivity();
        mIsSupportCreationTemplate = initCreationTemplateSelectedViewConfig(getAlbumConfig().getAlbumTheme(), getAlbumConfig().getCreationTemplateConfig());
        pic_select_choose_title_back = view.findViewById(R.id.pic_select_choose_title_back);

        pic_select_album_name = view.findViewById(R.id.pic_select_album_name);
        pic_select_album_name.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getAllPicData()));

        pic_select_album_arrow = view.findViewById(R.id.pic_select_album_arrow);
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG) {
            pic_select_choose_title_back.setVisibility(View.VISIBLE);
        }
        pic_select_choose = view.findViewById(R.id.pic_select_choose);
        pic_select_choose_album = view.findViewById(R.id.pic_select_choose_album);
        pic_select_next = view.findViewById(R.id.pic_select_next);
        pic_select_next_text = view.findViewById(R.id.pic_select_next_text);
        albumsPopWindow = view.findViewById(R.id.pic_album_popView);
        // Stays hidden until the album list arrives. showPopWindow ignores taps until the window
        // has been initialised through WHAT_MSG_INIT_PUP.
        albumsPopWindow.setVisibility(View.GONE);

        pic_select_next_text.setText(getAlbumConfig().getNextText() + "");

        // 有选中的值，就高亮主题色
        if (getAlbumConfig().checkedImages.size() > 0) {
            pic_select_next.setClickable(true);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, null, pic_select_next);
            pic_select_next_text.setText(getAlbumConfig().getNextText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
        } else {
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, Integer.valueOf(AlbumThemeUtils.THEME_DISABLE_COLOR), pic_select_next);
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
        }

        // In these modes the bottom next button is hidden. In template mode the template view's
        // own next button leads to clickNextAction through onNextBtnClick.
        if (getAlbumConfig().isAllowSingleSelectAndPreview() || mIsSupportCreationTemplate) {
            pic_select_next.setVisibility(View.GONE);
        }

        pic_select_image_refresh = view.findViewById(R.id.pic_select_image_refresh);
        pic_select_image_recycler = view.findViewById(R.id.pic_select_image_recycler);

        // Kept invisible until the first postMedia makes the grid visible, so an empty grid is
        // never shown.
        pic_select_image_recycler.setVisibility(View.INVISIBLE);

        gridAdapter = new ImageGridAdapter(selectActivity, getAlbumConfig());
        // Without an item animator, the notifyItemChanged calls made on every selection toggle
        // redraw cells in place instead of running change animations.
        pic_select_image_recycler.setItemAnimator(null);
        pic_select_image_recycler.setHasFixedSize(true);
        pic_select_image_recycler.setItemViewCacheSize(20);
        pic_select_image_recycler.setDrawingCacheEnabled(true);
        pic_select_image_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Pull-to-refresh is turned off. The layout is otherwise used here only as the view that
        // posts the delayed initLoad.
        pic_select_image_refresh.setEnabled(false);
        setUpGridLayoutManager(4);
        int spacing = 1;
        pic_select_image_recycler.setAdapter(gridAdapter);
        pic_select_image_recycler.addItemDecoration(new SpaceItemDecoration(selectActivity, spacing));
        pic_select_image_recycler.addOnScrollListener(monScrollListener);

        mPickerPermission = CTComponentPermissionsUtil.getOpenMediaPickerImagePermissions(CTComponentPermissionsUtil.PickerType.ALL);
        PicSelectLogUtil.logInitPermissionInfo(getLogBaseMap(), mPickerPermission);
        // On SDK and target 34 or above, when the media permissions are already granted and the
        // system dialog has already been shown once in this process (a static flag), no new
        // request is made. Every other case goes through the request, and its callback sets that
        // flag.
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34() && CTComponentPermissionsUtil.checkMediaPermissionsResult(mPickerPermission) && CTMediaPermissionTip.hasShowSystemPermissionDialog) {
            onMediaPermissionResult(true);
        } else {
            CTPermissionHelper.requestPermissionsByFragment(mfragment, mPickerPermission, new CTPermissionHelper.CTPermissionCallback() {
                @Override
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                    // Set on any callback, whatever the result, so later fragments in the process
                    // can take the shortcut above once permissions are granted.
                    CTMediaPermissionTip.hasShowSystemPermissionDialog = true;
                    if (CTComponentPermissionsUtil.checkMediaPermissionsResult(mPickerPermission)) {
                        onMediaPermissionResult(true);
                    } else {
                        // A denial still refreshes the permission tip. The exception message then
                        // clears any progress view and shows the fetch-failure toast.
                        onMediaPermissionResult(false);
                        mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                    }
                }

                @Override
                public void onPermissionsError(String msgError, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                    LogUtil.e(TAG, "requestPermissionsByFragment error. " + msgError);
                    mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                }
            });
        }

    }

    /**
     * The loading spinner is scheduled at 300 ms and initLoad at 200 ms. postMedia removes the
     * pending spinner message, so a first page that arrives within about 100 ms of the load
     * starting never shows the spinner. A slower page shows it, and the -1 message sent by
     * postMedia removes it.
     */
    private void onMediaPermissionResult(boolean isGranted) {
        showMediaPermissionTipIfNeed();
        if (isGranted) {
            mHandler.sendEmptyMessageDelayed(WHAT_MSG_INT_LOADING, 300);
            pic_select_image_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLoad();
                }
            }, 200);
            // 提前申请media_location权限
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Location permission is requested early only when location data is needed or
                    // multi-image editing is configured.
                    if (getAlbumConfig().isNeedMediaLocation() || getAlbumConfig().getMultipleImagesEditConfig() != null) {
                        MediaLocationPermissions.checkMediaLocationPermissionsIfNeed(SelectImageFragment.this, null);
                    }
                }
            });
        }

    }

    private void setUpGridLayoutManager(int spanNum) {
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(selectActivity, spanNum,
                GridLayoutManager.VERTICAL, false);
        pic_select_image_recycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * Set by initLoad and cleared by the first postMedia. It blocks a second initLoad from
     * onResume while the first page is still loading.
     */
    private boolean isInitLoading;

    /**
     * Clears paging and selection state for the grid, loads the first page of the all-media album
     * (a null catalog means albumId 0), then fetches the album list for the pop window.
     */
    private void initLoad() {
        if (isInitLoading) {
            return;
        }
        isInitLoading = true;
        resetPageIndex();
        loadPicData(null);
        preloadAlbumList();
    }

    /**
     * The album list goes through mHandler, so the pop window is initialised on the handler's
     * thread whatever thread the callback arrives on. A null list is stored, but the handler skips
     * initialising the window in that case.
     */
    private void preloadAlbumList() {
        AlbumManager.getInstance().loadAlbum(getAlbumConfig(), selectActivity, false, new IAlbumTaskCallback() {
            @Override
            public void postAlbumList(@Nullable LinkedList<AlbumInfo> catalogs) {
                LogUtil.e(TAG, "loadData page==" + (catalogs == null ? 0 : catalogs.size()));
                mAlbumInfos = catalogs;
                mHandler.sendEmptyMessage(WHAT_MSG_INIT_PUP);
            }
        });
    }

    private void initEvents() {
        pic_select_choose_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvents();
            }
        });
        pic_select_choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "initEvents pic_select_choose_album==");
                showPopWindow();
            }
        });
        pic_select_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so nextStep cannot
                // start twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                clickNextAction();
            }
        });
        gridAdapter.setItemClickListener(new ImageGridAdapter.ItemClickListener() {

            @Override
            public void open(int pos, View view, String path) {
                Map<String, Object> eventMap = getLogBaseMap();
                eventMap.put("mode", "picture");
                UBTLogUtil.logAction("c_img_click", eventMap);

                // Unsupported formats only show a toast. Supported ones open the preview at the
                // image's index in images, not at its grid position.
                if (!AIbumInfoUtil.isSupportImg(path)) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
                } else {
                    toPicPreViewFragment(getRelPositionInPicPreView(pos), view);
                }
            }

            @Override
            public void doCamera(int pos, View view) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Map<String, Object> eventMap = getLogBaseMap();
                eventMap.put("mode", "picture");
                UBTLogUtil.logAction("c_album_photo", eventMap);
                startCamera();
            }

            @Override
            public void select(int pos, View view) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                selectPic(pos);
            }

        });


    }

    /**
     * With no picks the user only sees a toast; otherwise nextStep runs and the trace is logged.
     */
    private void clickNextAction() {
        if (getAlbumConfig().checkedImages.size() <= 0) {
            CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectImageToastData()));
        } else {

            nextStep();
            Map<String, Object> eventMap = getLogBaseMap();
            UBTLogUtil.logTrace("o_img_icloud", eventMap);
        }
    }

    /**
     * Only one preview may exist at a time. If a fragment tagged "PicPreViewFragment" is already
     * present, the tap does nothing.
     */
    private void toPicPreViewFragment(int pos, View view) {
        PicPreViewFragment picPreViewFragment = getPreviewFragment();
        if (picPreViewFragment == null) {
            picPreViewFragment = getPicPreViewFragment(pos, view);
            CtripFragmentExchangeController.addFragment(selectActivity.getSupportFragmentManager(), picPreViewFragment, R.id.pic_select_detail_fragment_container, "PicPreViewFragment");
        }
    }


    /**
     * Toggles the album list and swaps the arrow between two icon codes. The selection listener is
     * attached again on each opening. The logged loadingtime measures only this method and is sent
     * only when the list opens, because the closing branch returns early.
     */
    private void showPopWindow() {
        long start = System.currentTimeMillis();
        if (!albumsPopWindow.isInit()) {
            return;
        }
        int visibility = albumsPopWindow.getVisibility();
        if (visibility == View.VISIBLE) {
            pic_select_album_arrow.setCode("\ue945");
            albumsPopWindow.setVisibility(View.GONE);
            return;
        } else {
            albumsPopWindow.setVisibility(View.VISIBLE);
            pic_select_album_arrow.setCode("\ue946");
            albumsPopWindow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter position is used directly as an index into mAlbumInfos, so the
                    // pop window must list albums in the order they were given to init.
                    AlbumInfo photoCatalog = mAlbumInfos.get(position);
                    pic_select_album_arrow.setCode("\ue945");
                    pic_select_album_name.setText(photoCatalog.displayName);
                    // Picking the album already shown only updates the label. A different album
                    // reloads from page 0, and its id is kept as the label's tag.
                    if (albumId != photoCatalog.id) {
                        loadPicData(photoCatalog);
                        pic_select_album_name.setTag(photoCatalog.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    pic_select_album_arrow.setCode("\ue945");
                    albumsPopWindow.setVisibility(View.GONE);
                }
            });
        }

        long end = System.currentTimeMillis() - start;
        Map<String, Object> eventMap = getLogBaseMap();
        eventMap.put("mode", "picture");
        eventMap.put("loadingtime", end);
        UBTLogUtil.logAction("c_album_change", eventMap);

    }

    /**
     * Clears paging, then records the album. A null catalog means all media: albumId becomes 0 and
     * the display name null, so getCurrentSelectedAlbumName returns its fallback label. The grid
     * keeps showing old cells until postMedia notifies it.
     */
    private void loadPicData(AlbumInfo catalog) {
        resetPageIndex();
        if (catalog == null) {
            albumId = 0;
            mAlbumDisplayName = null;
        } else {
            albumId = catalog.id;
            mAlbumDisplayName = catalog.displayName;
            LogUtil.e(TAG, "Album getDisplayName " + mAlbumDisplayName);
        }
        loadData(PAGE_INDEX, null);
    }

    /**
     * Setting COUNT_NUM back to 0 lets the first page through isAlbumMaxLoadFinish, since 0 * 50
     * <= 0.
     */
    private void resetPageIndex() {
        PAGE_INDEX = 0;
        COUNT_NUM = 0;
        images.clear();
    }

    /**
     * Builds a preview over a snapshot copy of the checked images. Later picks do not change this
     * list. itemClick finds an entry by the grid position stored on it by selectPic and repaints
     * that cell.
     */
    public PicPreViewFragment getPicPreViewFragmentForSelectImage() {
        ArrayList<ImageInfo> tempImageInfoLsit = new ArrayList<>();
        if (getAlbumConfig().checkedImages != null) {
            tempImageInfoLsit.addAll(getAlbumConfig().checkedImages);
        }
        final ArrayList<ImageInfo> imageInfoLists = tempImageInfoLsit;
        return getPicPreViewFragment(new PicPreViewListener() {

            @Override
            public ArrayList<ImageInfo> getImages() {
                return imageInfoLists;
            }

            @Override
            public int getImageCount() {
                return 1;
            }

            @Override
            public int getImagePosition() {
                return 0;
            }

            @Override
            public View getSelectView() {
                return null;
            }

            @Override
            public void itemClick(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "itemClick==" + position);
                    int index = -1;
                    for (int i = 0; i < imageInfoLists.size(); i++) {
                        ImageInfo imageNode = imageInfoLists.get(i);
                        if (imageNode.position == position) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1 && index < imageInfoLists.size()) {
                        ImageInfo imageNode = imageInfoLists.get(index);
                        gridAdapter.notifyItemChanged(imageNode.position);
                        reFreshSelectData(getAlbumConfig().checkedImages);
                    }

                }
            }

            @Override
            public void reloadListItemImage(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "reloadListItemImage==" + position);
                    int index = getRelPositionInPicPreView(position);
                    if (index < imageInfoLists.size()) {
                        ImageInfo imageNode = imageInfoLists.get(index);
                        gridAdapter.notifyItemChanged(position);
                    }
                }
            }

            // Loads the next page of the main grid, not of the snapshot list, and ignores the
            // completion callback.
            @Override
            public void onLoadMore() {
                loadData(PAGE_INDEX, new LoadMoreCallback() {
                    @Override
                    public void onResult() {

                    }
                });
            }

            @Override
            public boolean isSupportCreationTemplate() {
                return mIsSupportCreationTemplate;
            }

            @Override
            public String getAlbumName() {
                return getCurrentSelectedAlbumName();
            }
        });
    }
    /**
     * Called by loadData after a page has been appended and the grid notified.
     */
    public interface LoadMoreCallback {
        void onResult();
    }


    /**
     * Passes the current origin-image choice to the preview as the "origin_image_state" argument
     * and copies any change back into originImageHooker, so both screens share one toggle.
     */
    public PicPreViewFragment getPicPreViewFragment(PicPreViewListener listener) {
        PicPreViewFragment picPreViewFragment = new PicPreViewFragment();
        Bundle arguments = picPreViewFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean("origin_image_state", originImageHooker.isChooseOriginImage());
        picPreViewFragment.setArguments(arguments);
        picPreViewFragment.setOnOriginCheckedStateChangedListener(new PicPreViewFragment.OnOriginCheckedStateChangedListener() {
            @Override
            public void onOriginStateChanged(boolean state) {
                originImageHooker.setOriginSelected(state);
            }
        });
        picPreViewFragment.setPicPreViewListener(listener);
        return picPreViewFragment;
    }

    /**
     * Previews the live images list and COUNT_NUM, so pages loaded later through onLoadMore or
     * scrolling show up in the preview. clickPosition is an index into images.
     */
    private PicPreViewFragment getPicPreViewFragment(final int clickPosition, final View view) {

        return getPicPreViewFragment(new PicPreViewListener() {

            @Override
            public ArrayList<ImageInfo> getImages() {
                return images;
            }

            @Override
            public int getImageCount() {
                return COUNT_NUM;
            }

            @Override
            public int getImagePosition() {
                return clickPosition;
            }

            @Override
            public View getSelectView() {
                return view;
            }

            // Repaints the grid cell at the given position and refreshes the selection UI after
            // the preview toggles a pick.
            @Override
            public void itemClick(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "itemClick==" + position);
                    gridAdapter.notifyItemChanged(position);
                    reFreshSelectData(getAlbumConfig().checkedImages);
                }
            }

            @Override
            public void reloadListItemImage(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "reloadListItemImage==" + position);
                    gridAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onLoadMore() {
                loadData(PAGE_INDEX, new LoadMoreCallback() {
                    @Override
                    public void onResult() {

                    }
                });
            }

            @Override
            public boolean isSupportCreationTemplate() {
                return mIsSupportCreationTemplate;
            }

            @Override
            public String getAlbumName() {
                return getCurrentSelectedAlbumName();
            }
        });
    }

    /**
     * The stop check uses PAGE_INDEX, and every caller passes PAGE_INDEX as page. With COUNT_NUM
     * 120, indexes 0, 1 and 2 pass (0, 50, 100 <= 120) and index 3 stops (150 > 120). With exactly
     * 100, index 2 still passes (100 <= 100), so one more request is made before index 3 stops it.
     */
    private void loadData(int page, final LoadMoreCallback callback) {

        LogUtil.e(TAG, "loadData page==" + page);
        if (isAlbumMaxLoadFinish(PAGE_INDEX)) {
            return;
        }
        final long startTimeStamp = System.currentTimeMillis();
        AlbumManager.getInstance().loadMedia(getAlbumConfig(), selectActivity, page, albumId, new IImageTaskCallback() {
            @Override
            public void postMedia(@Nullable ArrayList<ImageInfo> medias, int count) {
                LogUtil.e(TAG, "postMedia list.medias==" + (medias == null ? 0 : medias.size()));
                LogUtil.e(TAG, "postMedia count==" + count + ",PAGE_INDEX=" + PAGE_INDEX);
                if (PAGE_INDEX == 0) {
                    long endtime = System.currentTimeMillis();
                    double total_time = (double) (endtime - startTimeStamp) / 1000.0d;
                    if (selectActivity != null) {
                        selectActivity.logCall(total_time, count);
                    }
                }
                // COUNT_NUM is replaced by each callback's total. PAGE_INDEX advances even when
                // medias is null, so an empty page still moves paging forward.
                COUNT_NUM = count;
                PAGE_INDEX++;
                if (medias != null) {
                    images.addAll(medias);
                }
                // The open preview is refreshed first, then the grid is given the whole list
                // again.
                refreshPreviewmages();
                gridAdapter.notifyData(images);
                pic_select_image_recycler.setVisibility(View.VISIBLE);

                if (callback != null) {
                    callback.onResult();
                }
                // Ends the initial load, cancels a spinner still pending from
                // onMediaPermissionResult, and sends -1 to remove a spinner already on screen.
                isInitLoading = false;
                mHandler.removeMessages(WHAT_MSG_INT_LOADING);
                mHandler.sendEmptyMessageDelayed(-1, 0);
            }

            @Override
            public boolean needFilter(String path) {
                return false;
            }
        });
    }

    private void refreshPreviewmages() {
        PicPreViewFragment picPreViewFragment = getPreviewFragment();
        if (picPreViewFragment != null) {
            picPreViewFragment.refreshImages();
        }
    }

    /**
     * Both ways of opening a preview use the tag "PicPreViewFragment", which is why this single
     * lookup finds either one. Returns null while the fragment is detached.
     */
    private PicPreViewFragment getPreviewFragment() {
        if (selectActivity == null || getActivity() == null || selectActivity.getSupportFragmentManager() == null) {
            return null;
        }
        Fragment picPreViewFragment = selectActivity.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment");
        if (picPreViewFragment != null && picPreViewFragment instanceof PicPreViewFragment) {
            return (PicPreViewFragment) picPreViewFragment;
        }
        return null;
    }

    /**
     * 请求的数据超出资源总数时不再加载
     */
    private boolean isAlbumMaxLoadFinish(int page) {
        // Loading is finished once the first item of the requested page would lie past the total.
        // For example, with COUNT_NUM 73, page 2 starts at 100 > 73, so no request is made.
        if ((page * PAGE_NUM) <= COUNT_NUM) {
            return false;
        }
        return true;
    }


    /**
     * position is the grid position, and pos is the index in images. Both are stored on the image
     * together with the album name, so the preview and reFreshSelectData can map it back to a grid
     * cell. A checked image is removed; an unchecked one is added only while fewer than maxCount
     * are checked. With maxCount 9 and 9 checked, the tenth tap only shows the limit toast.
     */
    private void selectPic(int position) {

        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int pos = getRelPositionInPicPreView(position);
        LogUtil.e(TAG, "selectPic position==" + position);
        LogUtil.e(TAG, "selectPic realPos==" + pos);
        ImageInfo imageNode = images.get(pos);
        imageNode.position = position;
        imageNode.index = pos;
        imageNode.album = getCurrentSelectedAlbumName();
        if (pos < images.size() && !AIbumInfoUtil.isSupportImg(imageNode.allPath)) {
            CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
            return;
        }

        if (getAlbumConfig().hasContains(imageNode)) {
            getAlbumConfig().removeImage(imageNode);
            gridAdapter.notifyItemChanged(position);
        } else if (!getAlbumConfig().hasContains(imageNode)) {

            if (getAlbumConfig().checkedImages.size() >= getAlbumConfig().getMaxCount()) {
                CommonUtil.showToast(getMaxTip());
                return;
            } else {
                getAlbumConfig().checkedImages.add(imageNode);
            }

            Map<String, Object> eventMap = getLogBaseMap();
            eventMap.put("mode", "picture");
            UBTLogUtil.logTrace("c_album_choose", eventMap);
        }
        reFreshSelectData(getAlbumConfig().checkedImages);
    }

    /**
     * Repaints every currently visible cell. It does nothing when the layout reports no visible
     * range.
     */
    public void refreshSelection() {
        GridLayoutManager layoutManager = (GridLayoutManager) pic_select_image_recycler.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstItemPosition == -1 || lastItemPosition == -1) {
            return;
        }

        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            gridAdapter.notifyItemChanged(i);
        }

    }

    /**
     * Updates the origin-image count, the next button's look and count text, the grid cells and
     * the template view, in that order. A null list counts as zero for the hooker, while the
     * button state always reads checkedImages.
     */
    public void reFreshSelectData(ArrayList<ImageInfo> list) {

        originImageHooker.notifySelectCountChange(list == null ? 0 : list.size());
        // 有选中和没有选中的情况
        if (getAlbumConfig().checkedImages.size() > 0) {
            pic_select_next.setClickable(true);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, null, pic_select_next);

            pic_select_next_text.setText(getAlbumConfig().getNextText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
        } else {
            pic_select_next.setClickable(false);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, Integer.valueOf(AlbumThemeUtils.THEME_DISABLE_COLOR), pic_select_next);

            pic_select_next_text.setText(getAlbumConfig().getNextText() + "");
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
        }

        // With maxCount 9, counts 0 to 7 repaint only the checked cells, by their stored grid
        // positions. At 8 or 9 the whole visible range is repainted through refreshSelection.
        if (getAlbumConfig().checkedImages.size() < getAlbumConfig().getMaxCount() - 1) {
            if (list != null) {
                for (ImageInfo imageNode : list) {
                    LogUtil.e(TAG, "imageInfo.position=" + "reFreshSelectData" + "=" + imageNode.position);
                    LogUtil.e(TAG, "imageInfo.position=" + "reFreshSelectData" + " getAlbumConfig().getSelectorNumber(info)" + "=" + getAlbumConfig().getSelectorNumber(imageNode));

                    // A stored position of -1 means no known grid cell, so the entry is skipped.
                    if (imageNode.position != -1) {
                        gridAdapter.notifyItemChanged(imageNode.position);
                    }
                }
            }
        } else {
            refreshSelection();
        }

        refreshTemplateSelectedView(list);
    }

    /**
     * Asks for camera permissions on each tap. A denial or error only sends -1 to clear the
     * progress view.
     */
    public void startCamera() {
        final String[] permissions = CTComponentPermissionsUtil.getOpenCameraPermissions();
        CTPermissionHelper.requestPermissionsByFragment(mfragment, permissions, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] resultPermissions, CTPermissionHelper.PermissionResult[] results) {
                if (CTComponentPermissionsUtil.checkHasPermissions(permissions)) {
                    startCameraAction();
                } else {
                    mHandler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void onPermissionsError(String msgError, String[] resultPermissions, CTPermissionHelper.PermissionResult[] results) {
                LogUtil.e(TAG, "requestPermissionsByFragment error. " + msgError);
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Chooses between a caller-supplied camera, the portrait camera (request 1111) when a mask URL
     * is set, and the plain route. The plain route prefers the filter camera when the feature is
     * present, a filter config exists and the remote switch allows it; otherwise it uses the
     * system camera.
     */
    private void startCameraAction() {
        if (getAlbumConfig().getImageSelectUsingCustomerCamera()) {
            // 使用外部相机的方式
            selectActivity.imageSelectCustomeCamera();
        } else {
            // 判断是否使用人像拍照界面，maskImageUrl 为空的时候使用原始拍照，有值的时候使用人像剪影背景的拍照
            if (!StringUtil.emptyOrNull(getAlbumConfig().getMaskImageUrl())) {
                Intent cameraIntent = new Intent(getActivity(), CtripCameraActivity.class);
                cameraIntent.putExtra("portrait_url", getAlbumConfig().getMaskImageUrl());
                startActivityForResult(cameraIntent, 1111);
            }

            /*原始相机拍照*/
            else {
                try {
                    if (ComponentApiProvideUtil.hasSTFilterFeature()
                            && getAlbumConfig().getFilterConfig() != null && STLicenseUtils.getIsUseFilterCameraFromMCD()) {
                        // Business type, source and extra data are copied from the album config
                        // only when the filter config leaves them empty, so values the caller set
                        // on the filter config win.
                        getAlbumConfig().getFilterConfig().setStartRequestCode(REQUEST_FILTER_CAMERA);
                        if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getBizType())) {
                            getAlbumConfig().getFilterConfig().setBizType(getAlbumConfig().getBuChannel());
                        }
                        if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getSource())) {
                            getAlbumConfig().getFilterConfig().setSource(getAlbumConfig().getSource());
                        }
                        if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getExt())) {
                            getAlbumConfig().getFilterConfig().setExt(getAlbumConfig().getExt());
                        }
                        getAlbumConfig().getFilterConfig().setLogMap(getLogBaseMap());

                        CameraStartManager.start(this, getAlbumConfig().getFilterConfig(), new CameraFilterCallback() {
                            @Override
                            public void onResult(TakePhotoResultInfo takePhotoResultInfo) {
                                // true marks the photo as coming from the filter camera;
                                // cameraCallBack uses this to decide on the take-photo preview.
                                cameraCallBack(takePhotoResultInfo, true);
                            }
                        });

                    } else {
                        // 起普通的系统拍照
                        AlbumFilterConfig albumFilterConfig = new AlbumFilterConfig();
                        albumFilterConfig.setLogMap(getLogBaseMap());
                        albumFilterConfig.setSystemCamera(true);
                        CameraStartManager.start(this, albumFilterConfig, new CameraFilterCallback() {
                            @Override
                            public void onResult(TakePhotoResultInfo takePhotoResultInfo) {
                                super.onResult(takePhotoResultInfo);
                                cameraCallBack(takePhotoResultInfo, false);
                            }
                        });
                        // Logs a page view of type "system" for the plain camera route.
                        logSystemCameraPageCode();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCameraLaunchFailData()));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * The multi-image edit config wins over every other route. With isForceUpload equal to 1, a
     * single pick with a cut config goes to cropping, and everything else is passed to
     * uploadImage. Any other value builds local results: a spinner is shown and selectResult runs
     * on a new HandlerThread.
     */
    private void nextStep() {
        if (selectActivity != null) {
            selectActivity.logAllSelected(getAlbumConfig().checkedImages);
        }
        //需要多图编辑
        if (getAlbumConfig().getMultipleImagesEditConfig() != null) {
            removeProcessView();
            if (selectActivity != null) {
                selectActivity.openMultipleImagesEditPage((List) getAlbumConfig().checkedImages);
            }
            return;
        }

        if (getAlbumConfig().isForceUpload() == 1) {
            if (getAlbumConfig().checkedImages != null && getAlbumConfig().checkedImages.size() > 0) {
                if ((getAlbumConfig().getCutConfig() != null) && getAlbumConfig().checkedImages.size() == 1) {
                    ImageInfo image = getAlbumConfig().checkedImages.get(0);
                    selectActivity.cropImageFromAlbum(image);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {
                        paths.add(imageInfo.allPath);
                    }
                    uploadImage(paths, getAlbumConfig().getBuChannel(), getAlbumConfig().isPublic(), getAlbumConfig().isNeedPicInfo());
                }
            } else {
                // Upload mode with nothing checked is reported as a fetch failure.
                mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            }
        } else {
            LogUtil.e(TAG, "获取图片==");
            mHandler.sendEmptyMessage(WHAT_MSG_START);
            thread = new HandlerThread("pic");
            thread.start();
            Handler mHandlerTest = new Handler(thread.getLooper());
            mHandlerTest.post(new Runnable() {
                @Override
                public void run() {
                    selectResult();
                }
            });
        }
    }

    /**
     * Runs on the HandlerThread. Each checked image uses its edited file when there is one, and
     * the result index is part of the temporary file names, so two picks both named a.jpg give
     * thumbnail_0_a.jpg and thumbnail_1_a.jpg. A failure for one image leaves its thumbnail or
     * scaled path unset but keeps it in the list.
     */
    private void selectResult() {
        try {
            ArrayList<ImagePickerImageInfo> imageResultPic = new ArrayList<>();//返回结果
            for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {
                ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
                imagePickerImageInfo.selectOriginImage = originImageHooker.isChooseOriginImage();
                imagePickerImageInfo.originImagePath = StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath ;
                String fileName = AlbumGalleryHelper.getFileName(imagePickerImageInfo.originImagePath);
                String thumbPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + "/" + "thumbnail_" + imageResultPic.size() + "_" + fileName;
                String imagePath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + "/" + "scaled_" + imageResultPic.size() + "_" + fileName;
                try {
                    // The "im" channel uses a different thumbnail helper. Every other channel uses
                    // ImagePickerUtil with the fixed argument 100.
                    if (!StringUtil.emptyOrNull(getAlbumConfig().getBuChannel()) && getAlbumConfig().getBuChannel().equals("im")) {
                        imagePickerImageInfo.thumbnailPath = AIbumImageUtils.createThumbnail(imagePickerImageInfo.originImagePath, thumbPath);
                    } else {
                        imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbPath, 100);
                    }
                    imagePickerImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, getAlbumConfig().getMaxReturnImageFileSize());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                imagePickerImageInfo.creationDate = imageInfo.dateTakenTime;
                imagePickerImageInfo.modificationDate = imageInfo.modifiedTime;
                imagePickerImageInfo.originalFileName = imageInfo.displayName;
                imagePickerImageInfo.coordinate = AIbumImageUtils.getCoordinateFromExif(imageInfo.allPath);
                imageResultPic.add(imagePickerImageInfo);
            }
            LogUtil.e(TAG, "获取图片==" + "获取缩略图完成" + imageResultPic.size());
            // 有指定裁剪的处理
            if ((getAlbumConfig().getCutConfig() != null) && imageResultPic.size() == 1) {
                mHandler.sendEmptyMessage(-1);
                if (imageResultPic.size() > 0) {
                    ImagePickerImageInfo imageInfo = imageResultPic.get(0);
                    selectActivity.cropImageFromAlbum(imageInfo);
                }
            } else {
                LogUtil.e(TAG, "获取图片==" + "回调" + imageResultPic.size());
                // The list travels as msg.obj to mHandler, which removes the spinner and hands it
                // to the activity on the handler's thread.
                Message msg = new Message();
                msg.what = WHAT_MSG_RESULT;
                msg.obj = imageResultPic;
                mHandler.sendMessage(msg);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "获取图片==" + "获取缩略图完成");
            LogUtil.e(TAG, "获取图片==" + "获取缩略图完成" + e);
            e.printStackTrace();
            mHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            try {
                thread.quit();
            } catch (Exception e1) {
            }
        }
    }

    public void clearCompleteCount() {
        completeCount = 0;
    }

    /**
     * Request code 1111 is the portrait camera, 295 is the image editor opened by
     * editImageFromCamera, and 272 is handled with the isReCamera, isNext and isEdit flags. Any
     * non-OK result, for any request code, cancels the selection and finishes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("Fragment onActivityResult", "resultCode==" + resultCode);
        LogUtil.e("Fragment onActivityResult", "requestCode==" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.e("Fragment onActivityResult", "RESULT_OK==");
            if (requestCode == 1111) {
                // A path from the portrait camera becomes a result stamped with the current time
                // and current location. A missing path counts as a cancel without finishing here.
                String pickedPortraitImagePath = data.getStringExtra("image-path");
                if (!StringUtil.emptyOrNull(pickedPortraitImagePath)) {
                    long dateTime = System.currentTimeMillis();
                    TakePhotoResultInfo takePhotoResultInfo = new TakePhotoResultInfo();
                    takePhotoResultInfo.setCameraImagePath(pickedPortraitImagePath);
                    takePhotoResultInfo.setOriginalImagePath(pickedPortraitImagePath);
                    takePhotoResultInfo.setCreationDate(dateTime);
                    takePhotoResultInfo.setModificationDate(dateTime);
                    takePhotoResultInfo.setOriginalFileName(AIbumImageUtils.getOriginalFileNameFromPath(pickedPortraitImagePath));
                    takePhotoResultInfo.setCoordinate(AIbumImageUtils.getCurrentLocationCoordinateInfo());
                    selectActivity.onNoFilterCameraCallback(takePhotoResultInfo);
                    selectActivity.finish();

                } else {
                    selectActivity.imageSelectedCancel();
                }
            } else if (requestCode == 295) {
                // 编辑完成后获取编辑后的图片，返回捕捉图片的结果，返回编辑
                List<CTImageEditImageModel> resultImages = data.getParcelableArrayListExtra("imageEditResult");
                // The first edited image is used. An empty edited path falls back to the original
                // path, and mLastEditTakePhotoResultInfo, saved by editImageFromCamera, carries
                // the other photo data.
                CTImageEditImageModel editImageModel = null;
                if (resultImages != null && resultImages.size() != 0) {
                    editImageModel = resultImages.get(0);
                }
                if (editImageModel != null) {
                    String editImagePath = editImageModel.getEditImagePath();
                    String orgImagePath = editImageModel.getOrgImagePath();
                    if (TextUtils.isEmpty(editImagePath)) {
                        editImagePath = orgImagePath;
                    }
                    //使用上次拍照返回的结果，使用编辑回调的image path替换后返回
                    if (mLastEditTakePhotoResultInfo != null && StringUtil.isNotEmpty(editImagePath)) {
                        mLastEditTakePhotoResultInfo.setOriginalImagePath(editImagePath);
                        mLastEditTakePhotoResultInfo.setCameraImagePath(editImagePath);
                        selectActivity.onNoFilterCameraCallback(mLastEditTakePhotoResultInfo);
                    } else {
                        selectActivity.imageSelectedCancel();
                    }
                } else {
                    selectActivity.imageSelectedCancel();
                }

                selectActivity.finish();
            } else if (requestCode == 272) {
                // The flags are checked in this order: retake first, then submit, then edit. If
                // none is set, nothing happens and the activity stays open.
                boolean isReCamera = data.getBooleanExtra("isReCamera", false);
                boolean isSubmit = data.getBooleanExtra("isNext", false);
                boolean isEdit = data.getBooleanExtra("isEdit", false);
                TakePhotoResultInfo resultInfo = (TakePhotoResultInfo) data.getSerializableExtra("Take_PhotoResultInfo_key");
                if (isReCamera) {
                    startCamera();
                } else if (isSubmit) {
                    // 提交到上上个界面
                    if (resultInfo == null) {
                        selectActivity.imageSelectedCancel();
                    } else {
                        selectActivity.onNoFilterCameraCallback(resultInfo);
                    }
                    selectActivity.finish();
                } else if (isEdit) {
                    // 跳到编辑页进行编辑
                    editImageFromCamera(resultInfo);
                }
            }
        } else {
            LogUtil.e("Fragment onActivityResult", "RESULT_CANCELED==");
            selectActivity.imageSelectedCancel();
            selectActivity.finish();
        }
    }

    /**
     * Clears any progress view, then ignores a missing photo. Otherwise the first matching route
     * wins: the activity's multi-image edit handling, a chosen filter, cropping, editing, the
     * take-photo preview, and finally compression. For example, a filter-camera photo with a
     * take-pre config skips editing here and goes to the preview, which receives isCanEditImage
     * itself.
     */
    public void cameraCallBack(TakePhotoResultInfo takePhotoResultInfo, boolean isFromCameraFilter) {
        mHandler.sendEmptyMessage(-1);
        if (takePhotoResultInfo == null || TextUtils.isEmpty(takePhotoResultInfo.getCameraImagePath())) {
            return;
        }

        /**
         * 滤镜相机图片处理
         */
        if (selectActivity.filterCameraForImagesEdit(takePhotoResultInfo)) {
            selectActivity.logAllSelected(takePhotoResultInfo);
            return;
        } else if (!TextUtils.isEmpty(takePhotoResultInfo.getFilterName())) {
            selectActivity.onImageFilterSelected(takePhotoResultInfo);
            selectActivity.finish();
            return;
        } else if (getAlbumConfig().getCutConfig() != null) {
            cropImageFromCamera(takePhotoResultInfo);
            return;
        }

        // 是否从滤镜相机回来时就走这个逻辑
        boolean useCameraFilter = getAlbumConfig().getImageTakePreConfig() != null && isFromCameraFilter;
        boolean canEdig = getAlbumConfig().isCanEditImage() && !useCameraFilter;
        if (canEdig) {
            editImageFromCamera(takePhotoResultInfo);
            return;
        }


        if (useCameraFilter) {
            gotoTakePhotoPreview(takePhotoResultInfo);
        } else {
            mHandler.sendEmptyMessage(WHAT_MSG_START);
            // Compression runs in the background because it writes a thumbnail and a scaled file.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    compressCameraImageAndCallback(takePhotoResultInfo);
                }
            });
        }
    }

    /**
     * Runs on a background thread. File names carry no index because there is only one photo. Only
     * isForceUpload values 0 and 1 are handled: 0 delivers the result on the UI thread and closes,
     * 1 passes the scaled path to uploadImage.
     */
    private void compressCameraImageAndCallback(TakePhotoResultInfo takePhotoResultInfo) {
        selectActivity.logAllSelected(takePhotoResultInfo);
        final ArrayList<ImagePickerImageInfo> resultPics = new ArrayList<>();
        ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
        imagePickerImageInfo.isFromCamera = true;
        imagePickerImageInfo.originImagePath = TextUtils.isEmpty(takePhotoResultInfo.getOriginalImagePath()) ? takePhotoResultInfo.getCameraImagePath() : takePhotoResultInfo.getOriginalImagePath();
        imagePickerImageInfo.imagePath = takePhotoResultInfo.getCameraImagePath();
        imagePickerImageInfo.selectOriginImage = originImageHooker.isChooseOriginImage();
        //----参数补充
        imagePickerImageInfo.originalFileName = takePhotoResultInfo.getOriginalFileName();
        imagePickerImageInfo.coordinate = takePhotoResultInfo.getCoordinate();
        imagePickerImageInfo.creationDate = takePhotoResultInfo.getCreationDate();
        imagePickerImageInfo.modificationDate = takePhotoResultInfo.getModificationDate();
        String fileName = AlbumGalleryHelper.getFileName(imagePickerImageInfo.originImagePath);
        String thumbPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "thumbnail_" + fileName;
        String imagePath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "scaled_" + fileName;
        if (getAlbumConfig().isForceUpload() == 0) {
            try {
                imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbPath, 100);
                imagePickerImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, getAlbumConfig().getMaxReturnImageFileSize());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            resultPics.add(imagePickerImageInfo);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(-1);
                    selectActivity.imageSelectedCallbackAndClose(resultPics);
                }
            });
        } else if (getAlbumConfig().isForceUpload() == 1) {
            try {
                imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbPath, 100);
                imagePickerImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, getAlbumConfig().getMaxReturnImageFileSize());
                imagePickerImageInfo.isFromCamera = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            resultPics.add(imagePickerImageInfo);
            mHandler.sendEmptyMessage(-1);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(imagePickerImageInfo.imagePath);
            uploadImage(paths, getAlbumConfig().getBuChannel(), getAlbumConfig().isPublic(), getAlbumConfig().isNeedPicInfo());
        }
    }

    /**
     * The cropped file replaces both the original and camera paths. An empty crop result cancels.
     * Either way the activity finishes, unless the user chooses to retake, which restarts the
     * permission flow.
     */
    private void cropImageFromCamera(final TakePhotoResultInfo takePhotoResultInfo) {
        mHandler.sendEmptyMessage(-1);
        CropImageViewManager.openCropImage(getActivity(), takePhotoResultInfo.getCameraImagePath(), true,
                getAlbumConfig(), new CropImageViewManager.CropImageViewCallback() {
                    @Override
                    public void onResult(String cropImagePath) {
                        if (TextUtils.isEmpty(cropImagePath)) {
                            selectActivity.imageSelectedCancel();
                        } else {
                            takePhotoResultInfo.setOriginalImagePath(cropImagePath);
                            takePhotoResultInfo.setCameraImagePath(cropImagePath);
                            selectActivity.onNoFilterCameraCallback(takePhotoResultInfo);
                        }
                        selectActivity.finish();
                    }

                    @Override
                    public void onClickReCamera() {
                        startCamera();
                    }

                });
    }


    /**
     * Fills the localized template with maxCount, for example 9, and never returns null.
     */
    public String getMaxTip() {
        return String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSpportMaxNumData()), getAlbumConfig().getMaxCount()) + "";
    }

    void uploadImage(ArrayList<String> imagePaths, String buChannel, boolean aPublic, boolean isNeedPicInfo) {
        // Fragment 版本这里不执行任何操作
    }

    /**
     * Links editImageFromCamera to the 295 result in onActivityResult, which fills in the edited
     * paths before returning it.
     */
    private TakePhotoResultInfo mLastEditTakePhotoResultInfo = null;

    /**
     * 相机拍照后编辑图片
     */
    private void editImageFromCamera(TakePhotoResultInfo takePhotoResultInfo) {
        // Stored even when null, so a later 295 result without a photo falls back to cancel. The
        // editor opens with clip, doodle, mosaic and text enabled and returns with request code
        // 295.
        mLastEditTakePhotoResultInfo = takePhotoResultInfo;
        if (mLastEditTakePhotoResultInfo == null) {
            return;
        }
        String path = takePhotoResultInfo.getCameraImagePath();
        CTImageEditImageModel editImageModel = new CTImageEditImageModel();
        editImageModel.setOrgImagePath(path);
        List<CTImageEditImageModel> listModel = new ArrayList<>();
        listModel.add(editImageModel);
        // 打开编辑页
        CTImageEditManger.open(this, new CTImageEditConfig.Builder()
                .setImages(listModel)
                .enableClip()
                .enableDoodle()
                .enableMosaic()
                .enableText()
                .setRawImageFromCamera(true)
                .setResultCode(295)
                .build());
        mHandler.sendEmptyMessage(-1);
    }

    /**
     * Clears the progress view and opens the take-photo preview with the filter config and the
     * edit permission from the album config.
     */
    private void gotoTakePhotoPreview(TakePhotoResultInfo takePhotoResultInfo) {
        mHandler.sendEmptyMessage(-1);
        TakePhotoPreviewManager.toTakePhotoPreviewWithRequestCode(this, getAlbumConfig().getFilterConfig(), takePhotoResultInfo, getAlbumConfig().isCanEditImage());
    }


    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebinds every cell after a configuration change such as a rotation.
        super.onConfigurationChanged(newConfig);
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first resume sends the timing metric. When the permission tip's onResume reports true,
     * loading starts again, and isInitLoading prevents a second load while one is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        callTime();
        if (mMediaPermissionTip != null && mMediaPermissionTip.onResume()) {
            initLoad();
        }
    }


    /**
     * When scrolling stops with the last adapter item visible, the next page is requested.
     * loadData itself stops once the total has been reached.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            LogUtil.e(TAG, "请求获取更多数据 mLastVisibleItemPosition==" + mLastVisibleItemPosition);
            LogUtil.e(TAG, "请求获取更多数据 gridAdapter==" + gridAdapter);
            if (gridAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == gridAdapter.getItemCount()) {
                LogUtil.e(TAG, "请求获取更多数据");
                loadData(PAGE_INDEX, null);
            }
        }
    };

    private int mLastVisibleItemPosition;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. This is
     * what lets selectResult and compression, which run on other threads, update progress views
     * and deliver results safely.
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
                case WHAT_MSG_RESULT:
                    removeProcessView();
                    ArrayList<ImagePickerImageInfo> imagePickerImageInfo = new ArrayList<>();
                    imagePickerImageInfo = (ArrayList<ImagePickerImageInfo>) msg.obj;
                    selectActivity.imageSelectedCallbackAndClose(imagePickerImageInfo);
                    break;
                case WHAT_MSG_EXCEPTION:
                    removeProcessView();
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFetchImageFailData()));
                    break;
                case WHAT_MSG_INIT_PUP:
                    if (albumsPopWindow != null) {
                        if (mAlbumInfos != null) {
                            albumsPopWindow.init(mAlbumInfos);
                        }
                    }
                    break;
                case WHAT_MSG_INT_LOADING:
                    showProcessView(true, "", true, true, true, "", null);
                    break;
                default:
                    removeProcessView();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * While detached, a new default AlbumConfig is returned. Changes made to it, such as to
     * checkedImages, are then lost.
     */
    public AlbumConfig getAlbumConfig() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getAlbumConfig();
        }
        return new AlbumConfig();
    }

    /**
     * Returns null while detached, which initCreationTemplateSelectedViewConfig and
     * refreshTemplateSelectedView treat as no template view.
     */
    public PicSelectCreationTemplateSelectedView getCreationTemplateSelectedView() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getCreationTemplateSelectedView();
        }
        return null;
    }

    /**
     * While detached, a new empty map is returned, so events are still logged, just without the
     * base fields.
     */
    public Map<String, Object> getLogBaseMap() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    private void logSystemCameraPageCode() {
        Map<String, Object> eventMap = getLogBaseMap();
        eventMap.put("type", "system");
        UBTLogUtil.logPageView("widget_img_take", eventMap);
    }

    private void callPV() {
        Map<String, Object> eventMap = getLogBaseMap();
        eventMap.put("mode", "picture");

        CCLogUtil.logTrace("o_bbz_imageselected_call_pv", eventMap);
    }

    /**
     * Runs once per instance and only when a creation time was recorded. For example, 1500 ms
     * between onCreate and the first onResume is logged as 1.5.
     */
    private void callTime() {
        if (hasCallTime) {
            return;
        }
        hasCallTime = true;
        if (callTimestamp <= 0) {
            return;
        }
        float callTime = (float) (System.currentTimeMillis() - callTimestamp) / 1000;
        Map<String, Object> eventMap = getLogBaseMap();
        eventMap.put("mode", "picture");

        CCLogUtil.logMetric("o_bbz_imageselected_call_time", callTime, eventMap);
    }

    /**
     * 初始化创作模板已选态view配置
     *
     * @return 是否支持创作模板模式
     */
    public boolean initCreationTemplateSelectedViewConfig(AlbumConfig.AlbumTheme theme, CreationTemplateConfig templateConfig) {
        // Template mode needs both the activity's template view and a template config. Without a
        // config the view is hidden and the mode stays off.
        PicSelectCreationTemplateSelectedView creationTemplateSelectedView = getCreationTemplateSelectedView();
        if (creationTemplateSelectedView == null) {
            return false;
        }
        if (templateConfig == null) {
            creationTemplateSelectedView.setVisibility(View.GONE);
            return false;
        } else {
            creationTemplateSelectedView.setVisibility(View.VISIBLE);
        }
        creationTemplateSelectedView.initConfig(theme, templateConfig, new PicSelectCreationTemplateSelectedView.CreationTemplateSelectedViewEventListener() {
            @Override
            public void onItemClick(ImageInfo selectedInfo) {
                // Opens the preview at the tapped pick's index in images, matched by id. If the
                // pick is not among the loaded pages, pos stays 0 and the preview opens at the
                // first image.
                PicPreViewFragment picPreViewFragment = getPreviewFragment();
                if (picPreViewFragment != null) {
                    //已经在预览页面了，不处理
                    return;
                }
                if (images.size() == 0) {
                    //数据都没加载出来，不处理
                    return;
                }
                int pos = 0;
                for (int i = 0; i < images.size(); i++) {
                    if (selectedInfo.id == images.get(i).id) {
                        pos = i;
                        break;
                    }
                }
                int targetPos = pos >= 0 ? pos : 0;
                toPicPreViewFragment(targetPos, null);
            }

            @Override
            public void onDeleteBtnClick(ImageInfo imageInfo) {
                // Keeps the grid, the next button, the template view and any open preview in step
                // after a pick is removed from the template strip.
                getAlbumConfig().removeImage(imageInfo);
                gridAdapter.notifyDataSetChanged();
                reFreshSelectData(getAlbumConfig().checkedImages);

                // 刷新预览页内容
                PicPreViewFragment picPreViewFragment = getPreviewFragment();
                if (picPreViewFragment != null) {
                    picPreViewFragment.onRemoveCheckedImageItem(imageInfo);
                }
            }

            @Override
            public void onNextBtnClick() {
                // For example, with a minimum of 3 and only 2 picked, only the toast is shown and
                // nextStep does not run.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                if (getAlbumConfig().checkedImages.size() < templateConfig.getMinCount()) {
                    ToastUtil.show("至少选择" + templateConfig.getMinCount()+"张图片哦");
                } else {
                    clickNextAction();
                }
            }
        });
        return true;
    }

    /**
     * 创作模板：刷新所有已选数据的展示
     */
    public void refreshTemplateSelectedView(ArrayList<ImageInfo> checkedImages) {
        if (!mIsSupportCreationTemplate) {
            return;
        }
        PicSelectCreationTemplateSelectedView creationTemplateSelectedView = getCreationTemplateSelectedView();
        if (creationTemplateSelectedView == null) {
            return;
        }
        creationTemplateSelectedView.refreshDataList(checkedImages);
    }

    /**
     * The primary button only finishes the activity. Unlike the direct path in onBackEvents, it
     * does not call imageSelectedCancel or log c_album_back. An error while showing the dialog is
     * swallowed.
     */
    private void showCreationTemplateBackDialog() {
        CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        dialogConfig.setCancelAble(true);
        dialogConfig.setTitle("都已经选好了，要放弃发布吗?");
        dialogConfig.setPrimaryBtnText("确认放弃");
        dialogConfig.setMinorBtn0Text("继续编辑");
        dialogConfig.setCancelAble(true);
        dialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                finishCurrentActivity();
            }
        });
        try {
            CtripUIDialog dialog = new CtripUIDialog(getActivity(), dialogConfig);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String mAlbumDisplayName;

    /**
     * A null name means the all-media album chosen by loadPicData(null); the fixed fallback label
     * is returned then.
     */
    String getCurrentSelectedAlbumName() {
        if ((mAlbumDisplayName == null)) {
            return "所有照片";
        } else {
            return mAlbumDisplayName;
        }
    }


    /**
     * Filled by preloadAlbumList and indexed by the pop window's item positions.
     */
    private LinkedList<AlbumInfo> mAlbumInfos;

    /**
     * The partial-access tip exists only on SDK and target 34 or above, so earlier versions skip
     * it.
     */
    private void showMediaPermissionTipIfNeed() {
        if (!CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            return;
        }
        if (mMediaPermissionTip != null) {
            mMediaPermissionTip.checkPermissionsStatus(CTMediaPermissionTip.MediaType.ALL, getLogBaseMap());
        }
    }

    /**
     * Counts only the media loaded so far, not the total COUNT_NUM.
     */
    int getImageCount() {
        return images.size();
    }
}

/*
 * Lets the user pick one video from the device's albums in a four-column grid hosted by
 * PicSelectActivity, which supplies the config and log map and receives the result. When the view
 * is created it reads time and size limits, asks for media-read permission and, once that is
 * granted, loads the first page of videos and the album list. Each AlbumManager callback appends a
 * page to videoList, and another page is fetched when scrolling stops at the last cell; choosing
 * an album resets paging and reloads. A main-thread Handler shows or hides the loading view and
 * fills the album popup. A tapped video must pass file, type, size and duration checks, may be
 * compressed, and is then handed to the activity.
 */
package ctrip.business.pic.album.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.base.commoncomponent.util.CTComponentPermissionsUtil;
import ctrip.base.commoncomponent.util.CTComponentTargetSDKAdapterUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IVideoTaskCallback;
import ctrip.business.pic.album.ui.adapter.VideoGridAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.business.pic.album.utils.CustomGridLayoutManager;
import ctrip.business.pic.album.utils.PicSelectLogUtil;
import ctrip.business.pic.album.utils.SelectVideoCompress;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.business.pic.album.widget.CTMediaPermissionTip;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SelectVideoFragment extends AlbumBaseFragment {
    private static final String TAG = "SelectVideoFragment";
    /**
     * Cast from getActivity() in initView; initView must set it before initRecyclerView runs,
     * because the layout manager, adapter and item decoration are built with it.
     */
    private PicSelectActivity selectActivity; //宿主activity
    private RelativeLayout pic_select_video_title_back;// 顶部返回，默认不显示
    private RelativeLayout pic_select_video_album;// 顶部相册
    private TextView pic_select_video_name;// 相册名字，默认显示所有视频
    private IconFontView pic_select_video_arrow;// 图标字体，向下箭头
    private AlbumsPopWindow albumsPopWindow;// 相册选择弹窗
    private SwipeRefreshLayout pic_select_video_refresh;
    private RelativeLayout pic_select_video;
    private RecyclerView pic_select_video_recycler;// 主视图

    /**
     * Used only by the end-of-list check in loadVideoData, which multiplies it by the number of
     * pages loaded; the page size is not passed to AlbumManager.
     */
    private int PAGE_NUM = 50;//每页视频数
    /**
     * Accumulates every page loaded for the current album in order; resetPageIndex clears it, and
     * the adapter is given this same list after each page.
     */
    private ArrayList<VideoInfo> videoList = new ArrayList<>();//全局声明视频集合
    private VideoGridAdapter gridAdapter;// 适配器


    private static final int WHAT_MSG_INIT_PUP = 1;
    private static final int WHAT_MSG_INT_LOADING = 5;
    private LinkedList<AlbumInfo> mAlbumInfos = null;
    /**
     * Album id passed to AlbumManager.loadVideo; loadData sets it to 0 when no album info is
     * given, and it starts at 0.
     */
    private int albumId = 0;
    /**
     * Number of pages loaded so far for the current album, incremented in the load callback and
     * reset to 0 by resetPageIndex.
     */
    private int PAGE_INDEX = 0;
    /**
     * Total video count reported by the last load callback; together with PAGE_INDEX it decides
     * whether another page is requested.
     */
    protected int COUNT_NUM = 0;
    private String mAlbumDisplayName;
    private CTMediaPermissionTip mMediaPermissionTip;

    private boolean isHideTakeVideo; //是否隐藏视频采集或拍摄入口

    /**
     * Holds this fragment so the anonymous permission callbacks can pass it to
     * CTPermissionHelper.requestPermissionsByFragment.
     */
    private Fragment mfragment;

    /**
     * 选择视频限制条件配置
     */
    private double mSelectVideoSizeMax;
    /**
     * Longest duration a video may have, in milliseconds after initConfig; Integer.MAX_VALUE means
     * no upper bound.
     */
    private int mSelectVideoTimeMax;
    /**
     * Shortest duration a video may have, in milliseconds, never below SELECT_VIDEO_TIME_MIN_LIMIT
     * once initConfig has run.
     */
    private int mSelectVideoTimeMin;
    private int SELECT_VIDEO_TIME_MIN_LIMIT = 1000;  //1秒
    private int SELECT_VIDEO_TIME_MAX_LIMIT = 300000; //5分钟
    private int SELECT_VIDEO_TIME_MIN_DEFAULT = 5000;  //默认5秒

    //视频压缩
    private SelectVideoCompress mSelectVideoCompress;

    //读取多媒体所需权限
    public String[] mPickerPermission;

    @Override
    public boolean onBack() {
        // Returning true tells the caller the back press is handled here: the cancel is logged,
        // the activity is told and then finished.
        LogUtil.e("PicSelectActivity", "onBack==" + "SelectVideoFragment");
        onBackEvents();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfragment = this;
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        }
        // Start time for callTime, which reports how long it took from creation to the first
        // onResume.
        callTimestamp = System.currentTimeMillis();
        callPV();
    }

    @Override
    public View initView(View layout, ViewGroup container, Bundle savedInstanceState) {
        View inflate = layoutInflater().inflate(R.layout.common_select_video_fragment, null);
        selectActivity = (PicSelectActivity) getActivity();
        isHideTakeVideo = getAlbumConfig().isHideTakeVideo();
        mSelectVideoCompress = new SelectVideoCompress();
        // Views and permission request are set up before initConfig, so the limits are not yet
        // filled when the permission flow starts; they are only read later, on item clicks.
        initRecyclerView(inflate);
        initConfig();
        return inflate;
    }

    /**
     * Maps an adapter position to a videoList index: with the take-video cell shown at position 0
     * every video shifts by one, so position 5 gives index 4; with it hidden the two match.
     */
    private int getRelPositionInListView(int index) {
        if (isHideTakeVideo) {
            return index;
        }
        return index - 1;
    }

    private void initConfig() {
        // Config values are in seconds and become milliseconds here, so a setting of 3 gives 3000.
        int selectVideoTimeMin = getAlbumConfig().getSelectVideoLessTime() * 1000;
        int selectVideoTimeMax = getAlbumConfig().getSelectVideoLongTime() * 1000;

        // 最短可选时长
        if (selectVideoTimeMin <= 0) {
            // Unset or negative minimum falls back to 5000 ms; a configured 0.5 s is impossible
            // since the value is whole seconds, so the next branch only catches sub-second results
            // such as negative-free small values, raising them to 1000 ms.
            mSelectVideoTimeMin = SELECT_VIDEO_TIME_MIN_DEFAULT;
        } else if (selectVideoTimeMin < SELECT_VIDEO_TIME_MIN_LIMIT) {
            // 配置的时长太短
            mSelectVideoTimeMin = SELECT_VIDEO_TIME_MIN_LIMIT;
        } else {
            mSelectVideoTimeMin = selectVideoTimeMin;
        }

        // 最长可选时长
        // 未配置最长时长且未启用视频剪辑时，不限制最大时长
        // 否则限制在最短时长与5分钟之间，超出范围时取5分钟
        if ((selectVideoTimeMax <= 0)
                && ((getAlbumConfig().getVideoEditConfig() == null) || !(getAlbumConfig().isToMultipleVideoEditor()))) {
            // No maximum is configured and multi-video editing is not in use, so any length is
            // allowed.
            mSelectVideoTimeMax = Integer.MAX_VALUE;
        } else if (selectVideoTimeMax >= mSelectVideoTimeMin && selectVideoTimeMax <= SELECT_VIDEO_TIME_MAX_LIMIT) {
            // Example: a setting of 60 gives 60000 ms, which lies between the minimum and 300000,
            // so it is kept.
            mSelectVideoTimeMax = selectVideoTimeMax;
        } else {
            // Reached for values over five minutes (600 s gives 600000, capped to 300000), for
            // values below the minimum, and for an unset maximum when the multi-video editor is
            // enabled with an edit config.
            mSelectVideoTimeMax = SELECT_VIDEO_TIME_MAX_LIMIT;
        }

        // Size limit in megabytes as compared in the click handler; zero or less disables the size
        // check.
        mSelectVideoSizeMax = getAlbumConfig().getVideoLimitSize();
    }

    private void initRecyclerView(final View inflate) {
        mMediaPermissionTip = (CTMediaPermissionTip) inflate.findViewById(R.id.pic_select_image_permissionTip);

        pic_select_video = (RelativeLayout) inflate.findViewById(R.id.pic_select_video);
        pic_select_video_title_back = (RelativeLayout) inflate.findViewById(R.id.pic_select_video_title_back);
        pic_select_video_album = (RelativeLayout) inflate.findViewById(R.id.pic_select_video_album);
        pic_select_video_name = (TextView) inflate.findViewById(R.id.pic_select_video_name);
        pic_select_video_name.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getAllVideoData()));
        pic_select_video_arrow = (IconFontView) inflate.findViewById(R.id.pic_select_video_arrow);
        albumsPopWindow = (AlbumsPopWindow) inflate.findViewById(R.id.video_album_popView);
        albumsPopWindow.setVisibility(View.GONE);
        //仅视频模式显示返回键
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            pic_select_video_title_back.setVisibility(View.VISIBLE);
        }

        pic_select_video_refresh = (SwipeRefreshLayout) inflate.findViewById(R.id.pic_select_video_refresh);
        pic_select_video_recycler = (RecyclerView) inflate.findViewById(R.id.pic_select_video_recycler);
        // Pull-to-refresh stays disabled; the layout is still used as the view that posts the
        // delayed initLoad.
        pic_select_video_refresh.setEnabled(false);
        CustomGridLayoutManager mlayoutManger =
                new CustomGridLayoutManager(selectActivity, 4, RecyclerView.VERTICAL, false);
        pic_select_video_recycler.setLayoutManager(mlayoutManger);

        gridAdapter = new VideoGridAdapter(selectActivity, getAlbumConfig());

        pic_select_video_recycler.setAdapter(gridAdapter);
        pic_select_video_recycler.addItemDecoration(new SpaceItemDecoration(selectActivity, 1));
        // Kept invisible until the first page arrives in postVideoList, so an empty grid is not
        // shown while loading.
        pic_select_video_recycler.setVisibility(View.INVISIBLE);
        pic_select_video_recycler.addOnScrollListener(monScrollListener);
        initEvents();
        // Clears any loading view left from the base fragment before the permission flow decides
        // whether to load.
        removeProcessView();

        //请求读取媒体权限
        String[] permissions = CTComponentPermissionsUtil
                .getOpenMediaPickerImagePermissions(CTComponentPermissionsUtil.PickerType.ALL);
        mPickerPermission = permissions;
        PicSelectLogUtil.logInitPermissionInfo(getLogBaseMap(), mPickerPermission);

        // On SDK and targetSdk 34 and above, if the media permissions already pass and the system
        // dialog was shown once before in this process, loading starts directly without asking
        // again.
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()
                && CTComponentPermissionsUtil.checkMediaPermissionsResult(permissions)
                && CTMediaPermissionTip.hasShowSystemPermissionDialog) {
            onMediaPermissionResult(true);
        } else {
            CTPermissionHelper.requestPermissionsByFragment(mfragment, permissions,
                    new CTPermissionHelper.CTPermissionCallback() {
                @Override
                public void onPermissionsError(@NonNull String errMsg, @NonNull String[] requestedPermissions,
                        @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                    LogUtil.e(TAG, "requestPermissionsByFragment error. " + errMsg);
                    permissionDenied();
                }

                    @Override
                    public void onPermissionCallback(@NonNull String[] requestedPermissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                        // Static flag shared with CTMediaPermissionTip, set after any answer so
                        // later openings can take the direct path above.
                        CTMediaPermissionTip.hasShowSystemPermissionDialog = true;
                        if (CTComponentPermissionsUtil.checkMediaPermissionsResult(permissions)) {
                            onMediaPermissionResult(true);
                        } else {
                            onMediaPermissionResult(false);
                            // Denial still runs onMediaPermissionResult first so the permission
                            // tip can be shown, then hides loading and shows the failure toast.
                            permissionDenied();
                        }
                    }
                });
        }
    }

    private void onMediaPermissionResult(boolean hasPermissionsResult) {
        // 每次回调都会刷新视频列表
        showMediaPermissionTipIfNeed();
        if (hasPermissionsResult) {
            // The loading view is queued for 300 ms while initLoad runs after 200 ms; if the first
            // page arrives before the loading message fires, postVideoList removes it, so fast
            // loads never flash the loading view.
            mHandler.sendEmptyMessageDelayed(WHAT_MSG_INT_LOADING, 300);
            pic_select_video_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLoad();
                }
            }, 200);
        }
    }

    private void initLoad() {
        // 还原分页信息
        resetPageIndex();
        loadVideoData(PAGE_INDEX);
        preloadAlbumList();
    }

    private void preloadAlbumList() {
        // The album list arrives asynchronously and is handed to the main thread through
        // WHAT_MSG_INIT_PUP, where the popup is filled; until then showPopWindow does nothing.
        AlbumManager.getInstance().loadAlbum(getAlbumConfig(), selectActivity, true, new IAlbumTaskCallback() {
            @Override
            public void postAlbumList(@Nullable LinkedList<AlbumInfo> albumInfos) {
                LogUtil.e(TAG, "loadData page==" + (albumInfos == null ? 0 : albumInfos.size()));
                mAlbumInfos = albumInfos;
                mHandler.sendEmptyMessage(WHAT_MSG_INIT_PUP);
            }
        });
    }

    /**
     * 初始化相关控件点击事件
     */
    private void initEvents() {
        pic_select_video_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvents();
            }
        });
        pic_select_video_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "initEvents pic_select_choose_album==");
                showPopWindow();
            }
        });
        gridAdapter.setOnItemClickListener(new VideoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Drops a second tap that arrives too soon after the last one, so two selections
                // or two recorders are not started.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // With the take-video entry visible, position 0 is the record cell rather than a
                // video.
                if (!(isHideTakeVideo) && position == 0) {
//                  mode:album:可选 video:视频 image:图片
                    Map<String, Object> baseMap = getLogBaseMap();
                    baseMap.put("mode", "video");
                    UBTLogUtil.logAction("c_album_photo", baseMap);

                    // The camera-only permission set is requested here; otherwise the recording
                    // and file-write permissions are combined and requested together. Either way
                    // recording starts only when every requested permission is held, and a refusal
                    // shows the failure toast.
                    if (getAlbumConfig().isClosePermissionMicrophone()) {
                        String[] cameraPermission = CTComponentPermissionsUtil.getOpenCameraPermissions();//相机权限
                        CTPermissionHelper.requestPermissionsByFragment(mfragment, cameraPermission, new CTPermissionHelper.CTPermissionCallback() {
                            @Override
                            public void onPermissionsError(@NonNull String errMsg, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                                }

                            @Override
                            public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                                if (CTComponentPermissionsUtil.checkHasPermissions(cameraPermission)) {
                                    selectActivity.videoSelectedRecord();
                                } else {
                                    permissionDenied();
                                }
                            }
                        });
                    } else {

                        String[] allPermission = CTComponentPermissionsUtil.concatPermissionsArray(
                            CTComponentPermissionsUtil.getOpenVideoRecordPermissions(),
                            CTComponentPermissionsUtil.getOpenWriteFilePermissions()
                        );

                        CTPermissionHelper.requestPermissionsByFragment(mfragment, allPermission, new CTPermissionHelper.CTPermissionCallback() {
                        @Override
                        public void onPermissionsError(@NonNull String errMsg, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                            }


                        @Override
                        public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResults) {
                                    if (CTComponentPermissionsUtil.checkHasPermissions(allPermission)) {
                                        selectActivity.videoSelectedRecord();
                                    } else {
                                        permissionDenied();
                                    }
                            }
                        });

                    }
                } else {
//                  mode:album:可选 video:视频 image:图片
                    Map<String, Object> baseMap = getLogBaseMap();
                    baseMap.put("mode", "video");
                    UBTLogUtil.logAction("c_img_click", baseMap);

                    // Position is turned into a list index once for the lookup and again to store
                    // that index on the item; the album name stored alongside comes from
                    // getCurrentSelectedAlbumName.
                    VideoInfo videoInfo = videoList.get(getRelPositionInListView(position));
                    videoInfo.setIndex(getRelPositionInListView(position));
                    videoInfo.setAlbum(getCurrentSelectedAlbumName());

                    String toastContent = ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoNotFindData());
                    if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoPath())) {
                        ToastUtil.show(toastContent);
                        return;
                    }
                    // A path that is set but whose file is gone on disk gets the same not-found
                    // toast as a missing path.
                    File videoFile = new File(videoInfo.getVideoPath());
                    if (!videoFile.exists()) {
                        ToastUtil.show(toastContent);
                        return;
                    }
                    if (isNotSupportType(videoInfo)) {
                        ToastUtil.show(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportVideoData()));
                        return;
                    }
                    if (mSelectVideoSizeMax > 0) {
                        // Bytes converted to megabytes: 31457280 bytes gives 30.0, which with a
                        // limit of 25 is rejected.
                        double videoSize = videoFile.length() / (1024.0 * 1024.0);
                        if (videoSize > mSelectVideoSizeMax) {
                            String sizeMaxUnit = null;
                            try {
                                // Formats the limit without trailing zeros, so 25.0 shows as 25
                                // and 12.5 as 12.5; if formatting fails or yields nothing, the
                                // plain double text is used instead.
                                DecimalFormat df = new DecimalFormat("###################.###########");
                                sizeMaxUnit = df.format(mSelectVideoSizeMax);
                            } catch (Exception e) {
                            }
                            if (TextUtils.isEmpty(sizeMaxUnit)) {
                                sizeMaxUnit = String.valueOf(mSelectVideoSizeMax);
                            }
                            HashMap<String, Object> log = new HashMap<>();
                            log.put("biztype", getAlbumConfig().getBuChannel());
                            log.put("size", videoSize);
                            // Logs the rejected size with the business channel before the toast.
                            CCLogUtil.logTrace("c_album_video_sizelimit", log);
                            ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getLimitVideoSizeToastData()), sizeMaxUnit));
                            return;
                        }
                    }
                    // Duration is compared with the millisecond limits; the toast shows seconds by
                    // integer division, so 5000 appears as 5.
                    if (videoInfo.getDuration() < mSelectVideoTimeMin) {
                        ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSpportMinVideoTimeData()), mSelectVideoTimeMin / 1000));
                        return;
                    }

                    if (videoInfo.getDuration() > mSelectVideoTimeMax) {
                        ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectedVideoMaxData()), mSelectVideoTimeMax / 1000));
                        return;
                    }

                    // Compression runs only when the multi-video editor is used and the remote
                    // AlbumOrder config turns it on; the callback keeps the original path if
                    // compression returns an empty one, and the video is passed on in both cases.
                    if (getAlbumConfig().isToMultipleVideoEditor() && isCompressVideoForTXVideoEditer()) {
                        mSelectVideoCompress.setSelectVideoCompressCallback(new SelectVideoCompress.SelectVideoCompressCallback() {
                            @Override
                            public void onResult(String compressVideoPath) {
                                if (!TextUtils.isEmpty(compressVideoPath)) {
                                    videoInfo.setVideoPath(compressVideoPath);
                                }
                                videoSelectedCallback(videoInfo);
                            }
                        });
                        // The timeout comes from remote config and defaults to 10 when absent or
                        // unreadable.
                        mSelectVideoCompress.doCompress(getActivity(), "videoSelector", "videoSelector", videoInfo.getVideoPath(), getCompressVideoTimeOut());
                    } else {
                        videoSelectedCallback(videoInfo);
                    }
                }
            }
        });
    }

    private void videoSelectedCallback(VideoInfo videoInfo) {
        selectActivity.videoSelected(videoInfo);
    }

    /**
     * Rejects a missing path, a path with no dot, a .mov extension in any case, and any non-empty
     * MIME type other than video/mp4; for example clip.MP4 with no MIME type is accepted, clip.mov
     * is refused whatever its MIME type.
     */
    private boolean isNotSupportType(VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getVideoPath() == null) {
            return true;
        }
        int suffixIndex = videoInfo.getVideoPath().lastIndexOf(".");
        if (suffixIndex < 0) {
            return true;
        }
        String subStr = videoInfo.getVideoPath().substring(suffixIndex + 1);
        if (subStr.equalsIgnoreCase("mov")) {
            return true;
        }
        if (!TextUtils.isEmpty(videoInfo.getMimeType()) && !"video/mp4".equalsIgnoreCase(videoInfo.getMimeType())) {
            return true;
        }
        return false;
    }

    private void permissionDenied() {
        // Removes a loading message still queued so it cannot show after failure; the -1 message
        // falls to the Handler's default branch and hides the loading view.
        mHandler.removeMessages(WHAT_MSG_INT_LOADING);
        mHandler.sendEmptyMessage(-1);
        ToastUtil.show(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFetchVideoFailData()));
    }

    /**
     * 点击返回键的执行事件
     *
     */
    private void onBackEvents() {
        Map<String, Object> baseMap = getLogBaseMap();
        baseMap.put("mode", "video");
        UBTLogUtil.logAction("c_album_back", baseMap);
        selectActivity.videoSelectedCancel();
        finishCurrentActivity();
    }

    /**
     * loadData当前选择图册下的视频
     */
    private void loadVideoData(int pageIndex) {
        LogUtil.e(TAG, "loadData page==" + pageIndex);
        // Stops once the loaded pages cover the total. Example with 120 videos: after pages 1 and
        // 2 the products 50 and 100 do not exceed 120, so loading goes on; after page 3 the
        // product 150 does, so it stops. Before the first load both values are 0, so page 0 is
        // always requested.
        if (PAGE_INDEX * PAGE_NUM > COUNT_NUM) {
            return;
        }
        // 异步加载
        long l = System.currentTimeMillis();
        AlbumManager.getInstance().loadVideo(getAlbumConfig(), selectActivity, pageIndex, albumId, new IVideoTaskCallback() {
            @Override
            public void postVideoList(@Nullable LinkedList<VideoInfo> list, int total) {
                LogUtil.e(TAG, "postVideoList list.VideoInfo==" + (list == null ? 0 : list.size()));
                LogUtil.e(TAG, "postVideoList count==" + total);
                // Only the first page of a load reports its elapsed time and total to the
                // activity.
                if (PAGE_INDEX == 0) {
                    double timeCost = (System.currentTimeMillis() - l) / 1000D;
                    //log选图Call的实际耗时
                    if (selectActivity != null) {
                        selectActivity.logCall(timeCost, total);
                    }
                }
                COUNT_NUM = total;
                // Incremented before the list is extended, so the next scroll or end check sees
                // the new page count.
                PAGE_INDEX++;//当前加载页数+1
                if (list != null) {
                    videoList.addAll(list); //全局类视频数据集合直接addAll(List)
                }
                pic_select_video_recycler.setVisibility(View.VISIBLE);
                gridAdapter.notifyData(videoList);
                // Cancels a loading view not yet shown and hides any that is shown, through the -1
                // message on the next loop.
                mHandler.removeMessages(WHAT_MSG_INT_LOADING);
                mHandler.sendEmptyMessageDelayed(-1, 0);
            }
        });
    }

    /**
     * 显示选择相册的popView
     */
    private void showPopWindow() {
        // The measured loading time covers only the toggle below, and closing the popup returns
        // before anything is logged, so only openings are logged.
        long loadingStartTime = System.currentTimeMillis();
        // The popup is filled by the WHAT_MSG_INIT_PUP message after the album list loads; taps
        // before that are ignored.
        if (!albumsPopWindow.isInit()) {
            return;
        }
        if (albumsPopWindow.getVisibility() == View.VISIBLE) {
            pic_select_video_arrow.setCode("\ue945");
            albumsPopWindow.setVisibility(View.GONE);
            return;
        } else {
            albumsPopWindow.setVisibility(View.VISIBLE);
            pic_select_video_arrow.setCode("\ue946");
            // The listener is set again on each opening; it shares mAlbumInfos with the popup's
            // contents, so a position maps directly to the album list.
            albumsPopWindow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    AlbumInfo selectAlbumInfo = mAlbumInfos.get(position);
                    pic_select_video_name.setText("" + selectAlbumInfo.displayName);
                    pic_select_video_arrow.setCode("\ue945");
                    // Selecting an album restarts paging for that album's id and updates the title
                    // to its name.
                    loadData(selectAlbumInfo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    pic_select_video_arrow.setCode("\ue945");
                    albumsPopWindow.setVisibility(View.GONE);
                }
            });
        }
        long endTime = System.currentTimeMillis() - loadingStartTime;
        //mode:album:可选 video:视频 image:图片
        Map<String, Object> baseMap = getLogBaseMap();
        baseMap.put("mode", "video");
        baseMap.put("loadingtime", endTime);
        UBTLogUtil.logAction("c_album_change", baseMap);
    }

    /**
     * A null album clears the id to 0 and the display name, so getCurrentSelectedAlbumName falls
     * back to the all-videos label.
     */
    private void loadData(AlbumInfo info) {
        // 还原分页信息
        resetPageIndex();
        //group_id用
        if (info == null) {
            albumId = 0;
            mAlbumDisplayName = null;
        } else {
            albumId = info.id;
            mAlbumDisplayName = info.displayName;
            LogUtil.e(TAG, "Album getDisplayName " + mAlbumDisplayName);
        }
        loadVideoData(PAGE_INDEX);
    }

    /**
     * Clears the count and list along with the page index so the end check in loadVideoData starts
     * fresh.
     */
    private void resetPageIndex() {
        PAGE_INDEX = 0;
        COUNT_NUM = 0;
        videoList.clear();
    }

    /**
     * Created on the main thread with the fragment, so loading-view and popup updates from
     * background callbacks run on the UI thread. Message -1 and any other unlisted value hide the
     * loading view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_MSG_INIT_PUP:
                    if (albumsPopWindow != null && mAlbumInfos != null) {
                        albumsPopWindow.init(mAlbumInfos);
                    }
                    break;
                case WHAT_MSG_INT_LOADING:
                    //显示loadingView
                    showProcessView(true, "", true, true, true, "", null);
                    break;
                default:
                    removeProcessView();
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridAdapter != null) {
            // Rebinds all cells after a configuration change so they are drawn again for the new
            // configuration.
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滚动监听，实现滚动至底部加载更多
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
                // Read only when the manager is a GridLayoutManager; otherwise the position from
                // the previous scroll event is reused.
                mLastVisibleItemPosition = layoutManager1.findLastVisibleItemPosition();
            }
            LogUtil.e(TAG, "请求获取更多数据 mLastVisibleItemPosition==" + mLastVisibleItemPosition);
            LogUtil.e(TAG, "请求获取更多数据 gridAdapter==" + gridAdapter);
            // Loads more only when scrolling has stopped and the last visible cell is the
            // adapter's last item; loadVideoData itself refuses once every page is loaded.
            if (gridAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && (mLastVisibleItemPosition + 1) == gridAdapter.getItemCount()) {
                LogUtil.e(TAG, "请求获取更多数据");
                loadVideoData(PAGE_INDEX);
            }
        }
    };

    private int mLastVisibleItemPosition;

    @Override
    public void onResume() {
        super.onResume();
        callTime();
        // The tip's onResume result decides whether to reload, so the list is rebuilt after
        // returning to this screen when the tip reports it.
        if (mMediaPermissionTip != null && mMediaPermissionTip.onResume()) {
            initLoad();
        }
    }

    /**
     * When the fragment is detached a default AlbumConfig is returned, so callers never receive
     * null.
     */
    public AlbumConfig getAlbumConfig() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getAlbumConfig();
        }
        return new AlbumConfig();
    }

    /**
     * Falls back to an empty map when detached; callers add mode before logging.
     */
    public Map<String, Object> getLogBaseMap() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    private void callPV() {
        Map<String, Object> baseMap = getLogBaseMap();
        baseMap.put("mode", "video");
        CCLogUtil.logTrace("o_bbz_videoselected_call_pv", baseMap);
    }

    private long callTimestamp;
    private boolean hasCallTime;

    /**
     * Example: onResume 1250 ms after onCreate logs a metric of 1.25 seconds; later resumes log
     * nothing.
     */
    private void callTime() {
        // onResume可能多次执行，callTime只记录一次
        if (!hasCallTime) {
            hasCallTime = true;

            if (callTimestamp > 0L) {
                long interval = System.currentTimeMillis() - callTimestamp;
                float callTime = (float) interval / 1000;
                Map<String, Object> baseMap = getLogBaseMap();
                baseMap.put("mode", "video");
                CCLogUtil.logMetric("o_bbz_videoselected_call_time", callTime, baseMap);
            }
        }
    }

    // 读取AlbumOrder配置，判断进入视频编辑前是否需要压缩视频
    private boolean isCompressVideoForTXVideoEditer() {
        // Reads the AlbumOrder mobile config as JSON; a missing key reads as false through
        // fastjson's getBooleanValue, and no config or a parse error also gives false.
        try {
            CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (config != null) {
                JSONObject jsonObject = JSONObject.parseObject(config.configContent);
                return jsonObject.getBooleanValue("isCompressVideoForTXVideoEditer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private int getCompressVideoTimeOut() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (config != null) {
                JSONObject jsonObject = JSONObject.parseObject(config.configContent);
                // If the key is present but cannot be read as an integer, the exception is caught
                // and 10 is returned.
                if (jsonObject.containsKey("compressVideoTimeOut_S")) {
                    return jsonObject.getInteger("compressVideoTimeOut_S");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 10;
    }

    @NonNull
    String getCurrentSelectedAlbumName() {
        String name;
        // A null display name means no album has been chosen, so the fixed all-videos label is
        // returned instead.
        if (mAlbumDisplayName == null) {
            name = "所有视频";
        } else {
            name = mAlbumDisplayName;
        }
        return name;
    }

    /**
     * 仅在系统及 targetSdk 均为 34 以上时检查媒体权限并显示提醒
     */
    private void showMediaPermissionTipIfNeed() {
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            if (mMediaPermissionTip != null) {
                mMediaPermissionTip.checkPermissionsStatus(CTMediaPermissionTip.MediaType.ALL, getLogBaseMap());
            }
        }
    }

    /**
     * Counts only the videos loaded so far, not the total in COUNT_NUM.
     */
    int getVideoCount() {
        return videoList.size();
    }
}

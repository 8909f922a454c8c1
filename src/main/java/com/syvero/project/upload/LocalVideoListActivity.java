/*
 * Lists the device's MP4 videos from the media store in a four-column grid and lets the user pick
 * one that meets duration, orientation, resolution and size limits read from the launching intent.
 * onCreate binds the views, reads the limits and builds the grid, then checks the read permission;
 * once it is granted, initData starts a background query for the first page and, below API 29, a
 * media scan that runs the query again. Worker threads hold the activity's monitor while they read
 * one shared cursor that stays open between pages. They hand rows to the main thread through
 * mHandler, where message 1 or 2 refreshes the adapter. On confirm, a thumbnail is built after a
 * two-second delay; when it is saved, the chosen model goes back both as the activity result and
 * as an event-bus post, and the activity finishes.
 */
package com.syvero.project.upload;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.BaseActivity;
import com.syvero.project.R;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.widget.emptyview.EmptyViewController;
import com.syvero.widget.emptyview.EnumViewType;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import unnamed.EventBusHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择本地视频
 */
public class LocalVideoListActivity extends BaseActivity implements View.OnClickListener, LocalVideoListAdapter.OnVideoItemSelectedListener {

    /**
     * Number of grid columns, passed to the GridLayoutManager.
     */
    public static final int SPAN_COUNT = 4;
    /**
     * 120000 ms is two minutes, the same value as the default for maxDuration.
     */
    private static final long VIDEO_MAX_DURATION = 120000L;
    /**
     * 209715200 bytes is 200 × 1024 × 1024, the same value as the default for maxSize.
     */
    private static final long VIDEO_MAX_SIZE = 209715200L;
    /**
     * 5000 ms is five seconds, the same value as the default for minDuration.
     */
    private static final long VIDEO_MIN_DURATION = 5000L;
    private LinearLayout ll_video_list_header_back;
    private LinearLayout ll_video_list_header_confirm;
    private LoadingView loadingView;

    private RecyclerView rv_local_video_list;
    /**
     * Query cursor shared by the worker threads and onDestroy and read only while the activity's
     * monitor is held. Null means the next getMediaData call opens a fresh query.
     */
    private Cursor mCursor;
    /**
     * The adapter is built on this same list instance, so rows added here appear once the adapter
     * is notified through mHandler.
     */
    private List<LocalVideoModel> videoModelList;
    private LocalVideoListAdapter mAdapter;
    /**
     * Set by updateList to the model built from the current row, so it is overwritten on every row
     * read.
     */
    private LocalVideoModel videoModel;

    /**
     * 视频最小时长
     */
    private long minDuration = 5 * 1000;
    /**
     * 视频最大时长
     */
    private long maxDuration = 120 * 1000;

    /**
     * 视频最大大小 200 M
     */
    private long maxSize = 200 * 1024 * 1024;

    /**
     * 视频最小高
     */
    private int minHeight;
    /**
     * 视频最小宽
     */
    private int minWidth;

    /**
     * 视频横竖屏限制
     * 0 不限制
     * 1 限制横屏
     * -1 限制竖屏
     */
    private int limitLandscape = 0;


    /**
     * Switches the screen between the RecyclerView and the empty-state view registered in
     * findViews.
     */
    private EmptyViewController mEmptyView;
    private View emptyView;


    /**
     * Maximum number of models in one page. A page with fewer models is taken as the last one.
     */
    private static final int PAGE_SIZE = 120;
    private int currentPage = 0;
    /**
     * Set by the scroll listener before it starts loadMore and cleared by message 2, so only one
     * page load is started at a time.
     */
    private boolean isLoading = false;
    /**
     * Once false, scrolling no longer starts page loads. It is cleared when a page comes back
     * empty, null or short.
     */
    private boolean isNeedLoadMore = true;
    /**
     * Maps a page index to the cursor row where that page starts. For example, if ten rows on page
     * 0 are skipped because their files are missing, page 0 needs rows 0 to 129 to fill 120
     * models, so key 1 maps to 130.
     */
    private final SparseIntArray pageStartPositions = new SparseIntArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        findViews();
        initListView();
        checkPermissions();
    }

    /**
     * Hides the loading overlay until confirm shows it. It then registers an UploadEmptyView as
     * the Empty state and the RecyclerView as the content, and calls build only after both are
     * added.
     */
    private void findViews() {
        rv_local_video_list = findViewById(R.id.rv_local_video_list);
        ll_video_list_header_back = findViewById(R.id.ll_video_list_header_back);
        ll_video_list_header_confirm = findViewById(R.id.ll_video_list_header_confirm);
        loadingView = findViewById(com.syvero.project.R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        emptyView = findViewById(R.id.empty_view);
        mEmptyView = new EmptyViewController(emptyView);
        // This local variable hides the emptyView field for the rest of the method. The field
        // still holds the layout view that was passed to the controller.
        UploadEmptyView emptyView = new UploadEmptyView(getContext(), "暂无可选择视频");
        mEmptyView.getView().addView(EnumViewType.Empty, emptyView);
        mEmptyView.getView().addContentView(rv_local_video_list);
        mEmptyView.build();
        ll_video_list_header_back.setOnClickListener(this);
        ll_video_list_header_confirm.setOnClickListener(this);
    }


    /**
     * Reads the selection limits from intent extras, then sets up the grid, the adapter and the
     * scroll listener that pages in more rows.
     */
    private void initListView() {
        minDuration = getIntent().getLongExtra("minDuration", 5000L);
        maxDuration = getIntent().getLongExtra("maxDuration", 120000L);
        maxSize = getIntent().getLongExtra("maxSize", 200 * 1024 * 1024L);
        minHeight = getIntent().getIntExtra("minHeight", 0);
        minWidth = getIntent().getIntExtra("minWidth", 0);
        // A missing extra means no orientation limit (0). An extra of true allows only landscape
        // (1), and false allows only portrait (-1).
        if (!getIntent().hasExtra("limitLandscape")) {
            limitLandscape = 0;
        } else {
            limitLandscape = getIntent().getBooleanExtra("limitLandscape", false) ? 1 : -1;
        }

        // An extra of zero is treated as missing. For example, maxDuration 0 becomes 120000.
        // Negative values are kept as they are.
        if (minDuration == 0) {
            minDuration = 5000L;
        }
        if (maxDuration == 0) {
            maxDuration = 120 * 1000L;
        }
        if (maxSize == 0) {
            maxSize = 200 * 1024 * 1024L;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        rv_local_video_list.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = rv_local_video_list.getItemAnimator();
        // Turning off change animations makes notifyItemChanged redraw a selection change at once,
        // with no cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
            animator.setSupportsChangeAnimations(false);
            animator.setChangeDuration(0);
        }

        videoModelList = new ArrayList<>();
        mAdapter = new LocalVideoListAdapter(this, videoModelList);
        mAdapter.setVideoItemSelected(this);
        // RecyclerView throws if stable IDs are switched on after an observer is registered, so
        // this call has to come before setAdapter.
        mAdapter.setHasStableIds(true);
        rv_local_video_list.setAdapter(mAdapter);


        //listen RecyclerView scroll to update adapter data list
        rv_local_video_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A load starts when the last visible item is within 20 positions of the end. For
                // example, with 120 items and the last visible item at position 100, 100 + 20 >=
                // 120, so the next page is requested.
                int itemCount = gridLayoutManager.getItemCount();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                if (isNeedLoadMore) {
                    if (!isLoading && lastVisibleItemPosition + 20 >= itemCount) {
                        isLoading = true;
                        // currentPage is advanced before loadMore reads it. The worker therefore
                        // fetches the next page, starting after the last row the page before read.
                        currentPage++;
                        loadMore();
                        Log.i("VideoTest", "LoadMore");

                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // The cursor is closed under the same lock the workers hold, so this waits for a running
        // query to finish instead of closing the cursor while it is being read.
        super.onDestroy();
        synchronized (this) {
            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }
        }
    }

    /**
     * Loads the page named by currentPage on a new thread and appends it to the list. Message 2
     * then clears isLoading and refreshes the adapter.
     */
    private void loadMore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalVideoListActivity.this) {
                    long start = Calendar.getInstance().getTimeInMillis();

                    Log.i("VideoTest", "start queryVideo");

                    final List<LocalVideoModel> tempList = getMediaData(currentPage);
                    Log.i("VideoTest", "end queryVideo time=" + (Calendar.getInstance().getTimeInMillis() - start));
                    // Null means getMediaData hit an exception, and empty means the start row is
                    // past the end. Either way paging stops and the cursor is released.
                    if (tempList == null || tempList.isEmpty()) {
                        mHandler.sendEmptyMessage(2);
                        isNeedLoadMore = false;
                        if (mCursor != null) {
                            mCursor.close();
                            mCursor = null;
                        }
                        return;
                    }
                    // The append is posted to the main thread because the adapter reads this list
                    // there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoModelList.addAll(tempList);
                        }
                    });
                    // A short page means the cursor reached its last row, so no further pages are
                    // requested.
                    if (tempList.size() < PAGE_SIZE) {
                        isNeedLoadMore = false;
                        if (mCursor != null) {
                            mCursor.close();
                            mCursor = null;
                        }
                    }
                    // Both this message and the append above go to the main looper in order, so
                    // the list grows before notifyDataSetChanged runs.
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * API 33 and above need READ_MEDIA_VIDEO and API 23 to 32 need READ_EXTERNAL_STORAGE; below
     * API 23 the permission is granted at install, so loading starts at once. Request code 1 is
     * the code onRequestPermissionsResult handles.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_VIDEO;
            }
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            } else {
                initData(this);
            }
        } else {
            initData(this);
        }
    }

    /**
     * Returns up to PAGE_SIZE models for the given page, or null if any step throws. It opens the
     * query on first use, filtered to MP4 and sorted newest first, and reuses it for the pages
     * after.
     */
    public List<LocalVideoModel> getMediaData(int page) {
        List<LocalVideoModel> tempList = new ArrayList<>();
        try {
            if (mCursor == null) {
                // Positions recorded for an earlier query don't apply to a fresh cursor, so they
                // are cleared whenever a new one is opened.
                pageStartPositions.clear();
                String selection = MediaStore.Video.Media.MIME_TYPE + "=?";
                String[] selectionArgs = {"video/mp4"};
                String[] mediaColumns = {
                        MediaStore.Video.Media._ID,        //视频ID
                        MediaStore.Video.Media.TITLE,       //视频名称
                        MediaStore.Video.Media.ALBUM,      //专辑
                        MediaStore.Video.Media.DATA,    //视频文件完整路径
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE
                };
                final String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                mCursor = getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaColumns,
                        selection,
                        selectionArgs,
                        sortOrder);
            }
            // A page with no recorded start falls back to page × PAGE_SIZE. For example, page 2
            // with no entry starts at row 240.
            int startPosition = pageStartPositions.get(page, page * PAGE_SIZE);

            if (mCursor == null) {
                return tempList;
            }
            // The cursor is kept open between pages, so each page starts at the row after the last
            // row read by the page before it in the same query. If the position is past the end,
            // an empty list comes back and the callers treat that as the last page.
            if (!mCursor.moveToPosition(startPosition)) {
                return tempList;
            }
            LocalVideoModel model;
            do {
                // Rows that updateList rejects return null and are skipped, so a page can use more
                // than PAGE_SIZE cursor rows.
                model = updateList(mCursor);
                if (model != null) {
                    tempList.add(model);
                }
                // The size check comes after the add, so a page never holds more than PAGE_SIZE
                // items. The cursor stays on the last row read, and the next page starts at the
                // row after it.
                if (tempList.size() >= PAGE_SIZE) {
                    break;
                }
            } while (mCursor.moveToNext());
            // If the loop stopped because moveToNext ran off the end, getPosition is the row
            // count. The stored start is then past the end, so the next page comes back empty.
            pageStartPositions.put(page + 1, mCursor.getPosition() + 1);

        } catch (Exception e) {
            return null;
        }
        return tempList;
    }

    /**
     * Builds a model from the cursor's current row, with a content Uri made from the row's _ID. It
     * returns null when the file path is empty, when the file does not exist, or when reading a
     * column throws.
     */
    public LocalVideoModel updateList(Cursor cursor) {
        try {
            int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            String albumPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
            String srcPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // Duration is read with getInt and then widened to long.
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

            // A null DATA value makes the File constructor throw a NullPointerException, which the
            // catch below turns into a null result.
            File file = new File(srcPath);
            if (TextUtils.isEmpty(srcPath) || !file.exists()) {
                return null;
            }
            videoModel = new LocalVideoModel();
            if (name != null && !TextUtils.isEmpty(name)) {
                videoModel.setName(name);
            }
            if (!TextUtils.isEmpty(srcPath)) {
                videoModel.setPath(srcPath);
            }

            if (albumPath != null && !TextUtils.isEmpty(albumPath)) {
                videoModel.setAlbumPath(albumPath);
            }
            // A duration or size that is not positive is left unset on the model.
            if (duration > 0) {
                videoModel.setDuration(duration);
            }
            if (size > 0) {
                videoModel.setSize(size);
            }
            videoModel.setUri(uri.toString());
            return videoModel;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Loads the first page at once, with a syncing toast. Below API 29 it also asks the media
     * scanner to scan the external storage root for MP4 files, and when the scan completes it
     * reloads on the main thread without the toast.
     */
    public void initData(Context context) {
        updateVideoList(false);
        if (Build.VERSION.SDK_INT < 29) {
            String videoPath = Environment.getExternalStorageDirectory().getPath();
            String[] paths = {videoPath};
            MediaScannerConnection.scanFile(context, paths, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            updateVideoList(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs the query on a new thread for the page named by currentPage and replaces the whole list
     * with the result. Message 1 then refreshes the adapter and shows either the grid or the empty
     * view.
     */
    public void updateVideoList(final boolean isFromScan) {
        if (videoModelList == null) {
            videoModelList = new ArrayList<>();
        }
        if (getContext() == null) {
            return;
        }
        if (!isFromScan) {
            ToastUtils.show(getContext(), "正在为您同步本地视频...");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalVideoListActivity.this) {
                    long start = Calendar.getInstance().getTimeInMillis();
                    Log.i("VideoTest", "start queryVideo");
                    final List<LocalVideoModel> tempList = getMediaData(currentPage);
                    Log.i("VideoTest", "end queryVideo time=" + (Calendar.getInstance().getTimeInMillis() - start));
                    // An empty or failed result still sends message 1, so the empty view is shown.
                    if (tempList == null || tempList.isEmpty()) {
                        isNeedLoadMore = false;
                        if (mCursor != null) {
                            mCursor.close();
                            mCursor = null;
                        }
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    // After a scan, the list is replaced only when the new page holds more models
                    // than the list already has. For example, 120 fetched against 120 listed
                    // returns here with no toast and no refresh.
                    if (isFromScan) {
                        if (videoModelList.size() >= tempList.size()) {
                            return;
                        }
                        ToastUtils.show(getContext(), "本地最新视频已经同步完毕");
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoModelList.clear();

                            videoModelList.addAll(tempList);
                        }
                    });
                    if (tempList.size() < PAGE_SIZE) {
                        isNeedLoadMore = false;
                        if (mCursor != null) {
                            mCursor.close();
                            mCursor = null;
                        }
                    }


                    mHandler.sendEmptyMessage(1);
                }

            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. A grant starts loading; a denial shows a dialog whose
        // three actions all finish the activity, and the first of them also opens the
        // permission-settings route.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData(this);
                } else {
                    HouseLocationDialog.newInstance(getResources().getString(R.string.permission_storage), "提示", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UrlRouter.openUrl(getContext(), "http://app.example/go/jumpPermissionSetting");
                                    finish();
                                }
                            }, "不开启",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show(getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * The confirm button is orange while a video is selected and grey otherwise.
     */
    public void changeRightHeaderStatus(boolean isChecked) {
        ll_video_list_header_confirm.setBackgroundResource(isChecked ? R.drawable.bg_orange_radius : R.drawable.bg_grey_radius);
    }

    @Override
    public void onVideoItemSelectedListener(int position, LocalVideoModel model) {
        // Called when a grid item is tapped. The checks run in this order: duration limits, then
        // orientation, then minimum resolution; only a video that passes them all can be selected.
        // Size is checked only on confirm.
        if (videoModelList == null || position < 0 || videoModelList.get(position) == null) {
            return;
        } else {
            if (model.getDuration() < minDuration) {
                // The limit is shown in whole seconds. For example, a minDuration of 5000 is shown
                // as 5.
                ToastMaker.makeText(this, "所选视频时长不可小于" + minDuration / 1000L + "秒", Toast.LENGTH_SHORT).show();
                return;
            }
            if (model.getDuration() > maxDuration) {
                ToastMaker.makeText(this, "所选视频时长不可超过" + maxDuration / 1000L + "秒", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fills in the model's width and height from file metadata, once per model.
            getVideoHW(model);

            int width = model.getWidth();
            int height = model.getHeight();

            // Rejects videos that don't match the required orientation. It then swaps width and
            // height so width is the long side for landscape and the short side for portrait. For
            // example, a portrait video stored as 1920×1080 gets width 1080 and height 1920.
            if (limitLandscape == 1) {//限制横屏
                if (isVideoPortrait(model.getPath())) {
                    ToastUtils.show(getContext(), "为了良好的播放效果，请上传横版视频");

                    return;
                } else {
                    if (model.getWidth() < model.getHeight()) {
                        width = model.getHeight();
                        height = model.getWidth();
                    }
                }
            } else if (limitLandscape == -1) {//限制竖屏
                if (isVideoPortrait(model.getPath())) {
                    if (model.getWidth() > model.getHeight()) {
                        width = model.getHeight();
                        height = model.getWidth();
                    }
                } else {
                    ToastUtils.show(getContext(), "为了良好的播放效果，请上传竖版视频");
                    return;
                }
            } else {//不限制
                if (isVideoPortrait(model.getPath())) {
                    if (model.getWidth() > model.getHeight()) {
                        width = model.getHeight();
                        height = model.getWidth();
                    }
                } else {
                    if (model.getWidth() < model.getHeight()) {
                        width = model.getHeight();
                        height = model.getWidth();
                    }
                }
            }
            // A minHeight or minWidth of 0 turns that check off.
            if (minHeight > 0 && height < minHeight) {
                ToastMaker.makeText(this, "所选视频清晰度小于" + minHeight, Toast.LENGTH_SHORT).show();
                return;
            }
            if (minWidth > 0 && width < minWidth) {
                ToastMaker.makeText(this, "所选视频清晰度小于" + minWidth, Toast.LENGTH_SHORT).show();
                return;
            }

            // Tapping the selected item again clears the selection and greys out the confirm
            // button.
            if (videoModelList.get(position).isSelect()) {
                videoModelList.get(position).setSelect(false);
                changeRightHeaderStatus(false);
                mAdapter.notifyItemChanged(position);
                return;
            }
            // Finds the previous selection so that its cell can be redrawn unselected. If more
            // than one is selected, the last one found wins.
            int oldSelect = -1;
            for (int i = 0; i < videoModelList.size(); i++) {
                if (videoModelList.get(i).isSelect()) {
                    oldSelect = i;
                }
            }

            // Clearing every flag before setting the tapped one keeps at most one item selected.
            for (LocalVideoModel localVideoModel : videoModelList) {
                localVideoModel.setSelect(false);
            }
            videoModelList.get(position).setSelect(true);
            changeRightHeaderStatus(true);
            if (oldSelect > -1) {
                mAdapter.notifyItemChanged(oldSelect);
            }
            mAdapter.notifyItemChanged(position);

        }
    }


    /**
     * Treats a video as portrait when its rotation is 90 or 270, or when its width is less than
     * its height. For example, 1920×1080 with rotation 90 counts as portrait. Any failure, such as
     * missing metadata making parseInt throw, gives false. The retriever is released in the
     * finally block in every case.
     */
    public static boolean isVideoPortrait(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int orientation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            boolean isOrientationRotated = orientation == 90 || orientation == 270;

            return isOrientationRotated || (videoWidth < videoHeight);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false; // 如果无法获取视频信息，则默认为非竖屏
    }

    /**
     * A width above zero means the size was already read, so the metadata is not read again.
     * Missing keys leave those fields as they were, and any exception is swallowed with the model
     * unchanged.
     */
    private void getVideoHW(LocalVideoModel model) {
        if (model.getWidth() > 0) {
            return;
        }
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            // The model's file path is parsed as a Uri and handed to the Context-based data
            // source.
            metaRetriever.setDataSource(this, Uri.parse(model.getPath()));
            String height = metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
            String width = metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
            String orientation = metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频旋转方向
            metaRetriever.release();
            if (width != null) {
                model.setWidth(Integer.parseInt(width));
            }
            if (height != null) {
                model.setHeight(Integer.parseInt(height));
            }
            if (orientation != null) {
                model.setOrientation(orientation);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. Confirm takes the last selected model and checks duration
        // and size again, then shows the loading overlay and prepares the result after a delay.
        if (v == ll_video_list_header_back) {
            finish();
        } else if (v == ll_video_list_header_confirm) {
            LocalVideoModel model = null;
            for (LocalVideoModel localVideoModel : videoModelList) {
                if (localVideoModel.isSelect()) {
                    model = localVideoModel;
                }
            }

            if (model == null) {
                return;
            } else {

                if (model.getDuration() < minDuration) {
                    ToastMaker.makeText(this, "所选视频时长不可小于" + minDuration / 1000L + "秒", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (model.getDuration() > maxDuration) {
                    ToastMaker.makeText(this, "所选视频时长不可超过" + maxDuration / 1000L + "秒", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (model.getSize() > maxSize) {
                    // The limit is shown in whole mebibytes. For example, 209715200 / 1024 / 1024
                    // gives 200.
                    ToastMaker.makeText(this, "所选视频大小不可超过" + maxSize / 1024 / 1024L + "M", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                final LocalVideoModel selected = model;
                // This Handler is created on the main thread, so the delayed thumbnail work also
                // runs there, two seconds after the overlay appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        android.graphics.Point size = new android.graphics.Point();
                        display.getSize(size); // 返回屏幕的宽和高
                        Bitmap thumb = null;
                        // API 30 and above load the thumbnail from the content Uri, and older
                        // versions build it from the file path. Either way it is sized to the
                        // display.
                        if (Build.VERSION.SDK_INT >= 30) {
                            thumb = VideoThumbnails.loadVideoThumbnail(getContext(), Uri.parse(selected.getUri()), size.x, size.y);
                        } else {
                            thumb = VideoThumbnails.createVideoThumbnail(selected.getPath(), size.x, size.y);
                        }
                        String thumbpath = "";
                        if (thumb != null) {
                            thumbpath = VideoThumbnails.saveThumbnail(getContext(), thumb);
                        }
                        // The result is set and the activity finishes only when a thumbnail was
                        // both built and saved; otherwise the activity stays open.
                        if (thumb != null && !TextUtils.isEmpty(thumbpath)) {
                            selected.setThumb(thumbpath);
                            Intent intent = new Intent();
                            // The same model goes out in the result intent and in a bundle posted
                            // as event 112. putSerializable compiles here only because
                            // LocalVideoModel is Serializable.
                            intent.putExtra("video", selected);
                            setResult(RESULT_OK, intent);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("video", selected);
                            EventBusHelper.post(112, bundle);
                            finish();
                        }
                    }
                }, 2 * 1000L);
            }

        }

    }

    /**
     * Turns a content or file Uri into a path that starts with "/mnt". A null Uri, or any other
     * scheme, gives null.
     */
    public String getPath(Uri uri) {
        String result = null;
        if (uri == null) {
            return result;
        }
        if (uri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);//Cursor 游标
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
                // A path not already under /mnt gets the prefix. For example, /sdcard/a.mp4
                // becomes /mnt/sdcard/a.mp4.
                if (!result.startsWith("/mnt")) {
                    result = "/mnt" + result;
                }
                cursor.close();
            }
            return result;
        } else if (uri.getScheme().compareTo("file") == 0) {
            String pstr = uri.toString();
            result = uri.toString().replace("file://", "");
            if (!result.startsWith("/mnt")) {
                result = "/mnt" + result;
            }
            return result;
        }
        return result;
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper.
     * Message 1 follows a full reload and also updates the empty state; message 2 follows a page
     * load and also clears isLoading.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// update data list
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (videoModelList != null && videoModelList.size() > 0) {
                    mEmptyView.showContent();
                } else {
                    mEmptyView.showEmpty();
                }
            } else if (msg.what == 2) {
                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Builds a name from house_video_ and the current time in milliseconds, for example
     * house_video_<millis>.mp4. It returns if the file is missing; otherwise it uploads the file
     * with callbacks that do nothing.
     */
    public void doTestUpload(LocalVideoModel model) {
        StringBuilder builder = new StringBuilder();
        builder.append("house_video_");
        builder.append(System.currentTimeMillis());
        builder.append(".mp4");
        String videoName = builder.toString();

        UriFileUtil.readUriBytes(this, Uri.parse(model.getUri()));
        File file = new File(model.getPath());
        if (!file.exists()) {
            return;
        }
        VideoUploader.uploadVideo(file, videoName, "", null, new UploadVideoCallback() {
            @Override
            public void onSuccessCallback(UploadVideoModel model) {

            }

            @Override
            public void onProgressCallback(float progress) {

            }

            @Override
            public void onFailureCallback(String message, String code) {

            }
        });
    }

    /**
     * Starts the picker without expecting a result.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LocalVideoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the picker so the caller gets the chosen model in onActivityResult.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LocalVideoListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the model stored under "video" by the confirm step.
     */
    public static LocalVideoModel getVideoResult(Context context, Intent data) {
        return (LocalVideoModel) data.getSerializableExtra("video");
    }
}

/*
 * Lets a host arrange a house's photos and videos in category cells, add new ones from the gallery
 * or a picker dialog, upload them, and save the result through PhotoPresenter. Picked files become
 * HouseImageModel entries in the cells of mHouseCellModelList. refreshModelList flattens the cells
 * into mUploadModels. prepareUploadImages or uploadVideo then move pending items into
 * mUploadingModels, stopping once five or more are in flight, and start compression plus an OkHttp
 * multipart post, or a VideoUploader job. Upload results from any thread come back as Messages to
 * mUploadHandler, which updates the matching model, redraws the adapter and asks for the next
 * batch until nothing is left in flight. Saving runs validation, then a duplicate check through
 * the presenter, then presenter.saveImages, with processCode (1, 2 or 3) choosing the buttons, the
 * limits and where to go after a save; the adapter exists only after initDraftProcess has run.
 */
package com.syvero.publishhouse.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import calendar.presenter.PhotoPresenter;
import com.syvero.house.publish.post.v.view.HouseImageGuideDialog;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.draghelper.RecyclerDragHelper;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.HouseOperateButton;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.publishhouse.R;
import app.statistics.PhotoStatsTracker;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import com.syvero.house.publish.post.m.en.EnumHousePhotoCategory;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.draghelper.BaseViewHolder;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import java.util.Iterator;
import android.Manifest;
import app.state.StoreCache;
import com.syvero.base.util.CollectionUtils;
import com.syvero.house.publish.post.m.en.EnumHouseBestImage;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.house.publish.view.dialog.HouseImageChoicestDlg;
import com.syvero.project.router.RouterModel;
import com.syvero.publishhouse.model.EnumUploadPhotoType;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.VideoUploader;
import com.syvero.publishhouse.view.CenterLayoutManager;
import java.io.File;
import java.util.Map;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.util.TaskExecutor;
import com.syvero.publishhouse.model.business.GalleryImageSelectedModel;
import com.syvero.tav.trigger.LogTrigger;
import java.util.Locale;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadFileRequestBody;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.utils.imagecompress.CompressListener;
import com.syvero.project.utils.imagecompress.ImageCompressor;
import com.syvero.publishhouse.model.business.PictureModel;
import com.syvero.publishhouse.utils.HousePicCache;
import unnamed.PicUrlUtil;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.config.AppConfig;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.publishhouse.draghelper.DragStrategy;
import com.syvero.publishhouse.utils.HouseNavigator;
import com.syvero.tav.uelog.TAVOpenApi;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * The activity plays four roles at once: the screen, the DragActionListener the adapter calls for
 * item actions (edit, delete, upload, drag), the gallery listener that receives picked images, and
 * the PhotoView2 the presenter reports to. Most entry points below are callbacks from those
 * parties rather than calls made by this class.
 */
public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener,
        gallery.GalleryListener, PhotoPresenter.PhotoView2 {

    /**
     * Images whose upload is in flight. prepareUploadImages and uploadVideo add to it and stop
     * adding once it holds five or more. handleMessage looks here to find the model a result
     * belongs to; a success leaves through handlerImageUploadSuccess and a failure through
     * updateCellModelByImage. Its size after a prepare pass decides whether the upload run is
     * over.
     */
    private final List<HouseImageModel> mUploadingModels = new ArrayList<>();

    /**
     * Small-size URLs of images uploaded since the last duplicate submission. They are sent with
     * submitPictureUrls when a run drains and emptied again by submitPictureUrlsCallBack.
     */
    private final List<String> thisOperationUploadSuccessImagesUrlList = new ArrayList<>();//本次操作成功上传照片的Url

    /**
     * Rebuilt from scratch by getAllImageSmallUrlForDuplicateList from the small URLs of ordinary
     * (showType 0) cells, then sent to the presenter for the duplicate check.
     */
    private final List<String> allImageSmallUrlForDuplicateList = new ArrayList<>();


    /*------------------------------------------处理选择图片重复提示------------------------------*/


    //重复图片的小图地址列表
    private final List<String> resultDuplicatesUrlList = new ArrayList<String>();
    /**
     * Duplicate groups from the presenter, keyed by string with a list of small URLs per group.
     * deleteHouseImageUrl shrinks the lists and sets a group to null once one URL or none is left.
     * isHaveDuolicatesData treats the map as clean when no list is non-empty, so a map holding
     * only null groups no longer blocks saving.
     */
    private TreeMap<String, List<String>> duplicatesMap;

    /**
     * The cells shown by the adapter, one per photo category, each holding its images in imageVos.
     * refreshPhotos and the edit and cover results replace the list outright, so code must read
     * the field rather than keep a saved reference.
     */
    private List<HouseCellModel> mHouseCellModelList;
    /**
     * Flat list of every image across the cells, in cell order. refreshModelList refills it from
     * the cells and refreshCellModelList writes it back into them, so the two must be brought back
     * in step after any change to either.
     */
    private List<HouseImageModel> mUploadModels;
    /**
     * Gallery business logs gathered by businessLogListener. They go out with the save statistics
     * and are cleared on resume once a save has logged them.
     */
    private List<ComponentBusinessLog> mComponentBusinessLogList;
    private String mComponentBusinessLogModuleName;
    /**
     * Start of the current logging period in milliseconds. The statistics report (now - this) /
     * 1000 as whole seconds, so 12,900 ms gives 12.
     */
    private long mComponentBusinessLogTimeMills;
    // 业务流程打点变量
    private boolean mComponentBusinessLogSaved;
    /**
     * Request codes for startActivityForResult. onActivityResult compares against the same values
     * written as literals (160, 8, 150, 1002), so a change here must be made there too.
     */
    public static final int HOUSE_BEAUTIFY_REQUEST_CODE = 160;
    public static final int HOUSE_EDIT_PHOTO_REQUEST = 8;
    public static final int VIDEO_LIST_REQUEST_CODE = 150;

    /**
     * The storage-permission request code. The permission requests and onPermissionsDenied use the
     * literal 120 rather than this name.
     */
    private static final int RC_PERMISSION_ALBUM = 120;
    /**
     * Full URLs of images uploaded in this run. They go to loadPictureScore when the run drains,
     * and refreshPictureScore empties the list when the scores arrive.
     */
    private final List<String> thisOperationImagesUrlForScoreList = new ArrayList<>();//本次操作成功上传照片的Url
    /**
     * Which button started the save: the listeners set 1 for save or save-and-exit and 3 for next.
     * saveRequestImpl, saveSuccess and getSaveType branch on it, and the value 2 selects the
     * unchecked direct save in saveRequestImpl.
     */
    private int clickPos;//点击的是哪个按钮
    /**
     * Time of the last tap on the next button, used to ignore taps that come within 1.2 seconds of
     * the one before.
     */
    private long mRoomNextBtnLastClick;
    /**
     * Time of the last progress redraw; updateProgress skips any redraw that comes less than 300
     * ms after it.
     */
    private long mAdapterRefreshTime;
    private long enterTimeMills;
    public long dlgEnterTime;
    public HouseImageGuideDialog dlg;
    public static final int HOUSE_EDIT_COVER_REQUEST = 1002;

    /**
     * Created in onCreate from the intent values. Every load, duplicate check and save goes
     * through it, and its results return through the PhotoView2 methods below.
     */
    private PhotoPresenter mPresenter;

    private Context mContext;
    private String houseGuid;
    /*房源guid*/
    private String mHouseGuid;
    /*房源id*/
    private String mHouseUnitID;
    //房源图片实体Model
    private HouseImageContent mHouseImageContent;
    /**
     * Number of qualified (isQualified) images when the photos were loaded. saveRequest compares
     * the current count against it to warn before real-photo status is lost.
     */
    private int mRealPhotoCount;
    /**
     * Defaults for the gallery's minimum-size hint, replaced by the server values in
     * initPhotoPrompt.
     */
    private int mImageMinWidth = 800;
    private int mImageMinHeight = 600;
    /**
     * Minimum number of photos needed to save; refreshPhotos recomputes it from the cells'
     * minCount values.
     */
    private int mUploadMin = 6;

    /**
     * 正在上传中
     */
    private boolean mIsUploading;
    /**
     * Category name of the cell the gallery was opened for; onGalleryImageSelected adds the picked
     * images to that cell.
     */
    private String upLoadKey;
    /**
     * Category name of the cell a local video was requested for; updateVideoData adds the chosen
     * video there.
     */
    private String uploadVideoKey;
    private String roomNextLink;
    /**
     * When non-empty, the next gallery or picker result replaces the image whose pictureURL equals
     * this value instead of adding new images. The update methods and onGalleryImageUnSelected
     * reset it to empty.
     */
    private String mLowQualityReplaceUrl;
    private RelativeLayout mHeader;
    private ImageView mHeaderBtnLeft;
    private ViewGroup mBottomLayout;
    private RecyclerView mPhotoRecyclerView;

    /**
     * 加载页
     */
    private LoadingView mLoadingView;//进入载入
    private AlertDialog mAlertDialog;
    /**
     * Null until initDraftProcess creates it. onActivityResult checks for null; other callers
     * assume it already exists.
     */
    public VerticalRecyclerAdapter mAdapter;
    private RecyclerDragHelper dragHelper;

    private List<HouseOperateButton> buttonList;
    private String lastUrl;
    private PublishHouseBottomView publishBottomButtonView;     //底部按钮
    private String popTips;
    private int showAlert;
    private TextView tvErrorInfo;
    private TextView tvErrorBtn;
    /**
     * Flow mode, first from the intent and then replaced by the server value in initDraftProcess.
     * Mode 1 shows the two-button step bar, 2 hides both bottom areas and picks through the
     * dialog, 3 shows the single save panel.
     */
    private int processCode;
    private int requestTag;
    /*房源是否是草稿*/
    private boolean mHouseDraft;
    private int isExamine;
    /**
     * Prefix that turns a server video path into a full URL in onVideoItemClick; it is also passed
     * to the edit, cover and beautify screens.
     */
    private String staticUrl;
    private ImageView topBgImage;

    private View errorView;
    private GalleryListFragment galleryListFragment;
    private View viewSavePanel;
    /**
     * 保存
     */
    private TextView mSaveBtn;

    private View customerService;
    private TextView serviceText;
    private ImageView serviceIcon;
    private String videoAttribute;

    /**
     * One client shared by all image uploads. 1 * 60 * 1000 ms gives 60-second connect, read and
     * write timeouts, so a stalled upload fails after a minute and reaches onFailure.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Receives upload results as Messages, so model changes and adapter updates happen on the
     * looper of the thread that built the activity, the main thread. OkHttp, the compressor and
     * VideoUploader call back on other threads and post here. onDestroy sets the field to null,
     * which is why each sender checks it before posting.
     */
    private Handler mUploadHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // 1: image upload failed, 5: video uploaded, 6: video upload failed, else: image uploaded
            if (msg.what == 1) {
                // A failure message carries either a bare path String or an UploadResponse whose
                // localUrl is the uploaded file's path; the response's error code is kept on the
                // model.
                String imageURL = "";
                int errorStatusCode = 0;
                if (msg.obj instanceof String) {
                    imageURL = (String) msg.obj;
                } else if (msg.obj instanceof UploadResponse) {
                    imageURL = ((UploadResponse) msg.obj).localUrl;
                    errorStatusCode = ((UploadResponse) msg.obj).getErrorCode();
                }
                // Only the first model with this local path that is still uploading is marked. A
                // path that is no longer uploading is ignored, so a late second failure for it
                // changes nothing.
                for (int i = 0; i < mUploadingModels.size(); i++) {
                    HouseImageModel model = mUploadingModels.get(i);
                    if (!TextUtils.isEmpty(model.pictureLocalUrl) && model.pictureLocalUrl.equals(imageURL) && model.isUploading) {
                        model.isUploading = false;
                        model.isError = true;
                        model.localErrorCode = errorStatusCode;
                        // The model stays in mUploadModels, so checkErrorImage finds it. It stays in
                        // mUploadingModels until updateCellModelByImage has put it back in its
                        // cell, so the cell list still shows it with its error state.
                        break;
                    }
                }

                // Puts failed models back into their cells, then drops every settled model from
                // mUploadingModels so the prepare pass below sees free slots.
                updateCellModelByImage(mUploadingModels);
                mAdapter.setModelList(mHouseCellModelList);
                // false means nothing is left in flight, so the run ends and checkErrorImage
                // offers a retry for the failed items. The next-button state is updated in both
                // cases.
                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            mIsUploading = false;
                            checkErrorImage();
                        }
                        isNextClick();
                    }
                });
            } else if (msg.what == 5) {
                // Video success: the uploader's reply names the local file it came from, and that
                // name is matched against localVideoName to find the model.
                UploadVideoModel videoModel = (UploadVideoModel) msg.obj;
                for (int i = 0; i < mUploadingModels.size(); i++) {
                    HouseImageModel model = mUploadingModels.get(i);
                    String videoUrl = "";
                    String pictureurl = "";
                    String videoName = "";
                    long duration = 0;
                    long size = 0;
                    long height = 0;
                    long width = 0;
                    // The fields are read from the reply on each pass of the loop. With no data
                    // the name stays empty and no model matches.
                    if (videoModel != null && videoModel.data != null) {
                        pictureurl = videoModel.data.imgUrl;
                        videoUrl = videoModel.data.url;
                        duration = videoModel.data.duration;
                        size = videoModel.data.length;
                        height = videoModel.data.ratioHeight;
                        width = videoModel.data.ratioWidth;
                        videoName = videoModel.data.localName;
                    }
                    // The model gets the server URLs and video metadata and is marked done. It
                    // leaves mUploadingModels in updateCellModelByImage below because it is no
                    // longer uploading.
                    if (!TextUtils.isEmpty(model.localVideoUrl) && model.localVideoName.equals(videoName) && model.isUploading) {
                        model.videoUrl = videoUrl;
                        model.pictureURL = pictureurl;
                        model.duration = duration;
                        model.size = size;
                        model.height = height;
                        model.width = width;

                        model.isUploading = false;
                        model.isError = false;
                        break;
                    }
                }

                updateCellModelByImage(mUploadingModels);
                mAdapter.setModelList(mHouseCellModelList);
                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            mIsUploading = false;
                            checkErrorImage();
                        }
                    }
                });
            } else if (msg.what == 6) {
                // Video failure: the name comes from the reply when present. With no name no model
                // matches and nothing is marked.
                String videoName = null;
                if (msg.obj instanceof UploadVideoModel) {
                    UploadVideoModel videoModel = (UploadVideoModel) msg.obj;
                    if (videoModel.data != null) {
                        videoName = videoModel.data.localName;
                    }
                }

                // The first still-uploading video with that name becomes an error item, so
                // checkErrorImage later offers a video retry.
                for (int i = 0; i < mUploadingModels.size(); i++) {
                    HouseImageModel model = mUploadingModels.get(i);
                    if (!TextUtils.isEmpty(model.localVideoUrl) && model.localVideoName.equals(videoName) && model.isUploading) {
                        model.isUploading = false;
                        model.isError = true;
                        break;
                    }
                }

                updateCellModelByImage(mUploadingModels);
                mAdapter.setModelList(mHouseCellModelList);

                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            mIsUploading = false;
                            checkErrorImage();
                        }
                    }
                });
            } else {
                // Image success. The three flags were copied from the model when the reply arrived
                // and tell which follow-up this upload belongs to.
                UploadResponse uploadResponse = ((UploadResponse) msg.obj);
                boolean operateBeautifyPic = ((UploadResponse) msg.obj).operateBeautifyPic;
                boolean operateBeautifyPicChooseCover = ((UploadResponse) msg.obj).operateBeautifyPicChooseCover;
                boolean operateLowQualityPicReplaceCover = ((UploadResponse) msg.obj).operateLowQualityPicReplaceCover;
                // Stores the server URLs on the model and returns its pictureURL, which becomes
                // the cover's original-picture URL when the beautified image was picked as cover.
                String url = handlerImageUploadSuccess(uploadResponse, operateBeautifyPic);
                if (operateBeautifyPicChooseCover) {//美化选择封面
                    handlerCoverImageUploadSuccess(uploadResponse, url);
                } else if (operateLowQualityPicReplaceCover) {//图片替换封面
                    handlerLowQualityPicReplaceCover();
                }
                // Starts the next batch. When nothing is left in flight, the new small URLs go to
                // the duplicate service together with lastUrl, the new full URLs go to scoring,
                // and any failures are offered for retry.
                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            if (thisOperationUploadSuccessImagesUrlList.size() > 0) {
                                mPresenter.submitPictureUrls(thisOperationUploadSuccessImagesUrlList, lastUrl);
                            }
                            if (thisOperationImagesUrlForScoreList.size() > 0) {
                                mPresenter.loadPictureScore(thisOperationImagesUrlForScoreList);
                            }
                            mIsUploading = false;
                            checkErrorImage();
                        }
                        isNextClick();
                    }
                });
            }
        }
    };

    /**
     * Receives the result of a prepare pass: true while any upload is still in flight.
     */
    public interface BooleanCallback {
        void onResult(Boolean success);
    }

    /**
     * Collects the gallery's business logs, creating the list on first use.
     */
    public gallerylistener.BusinessLogListener businessLogListener = new gallerylistener.BusinessLogListener() {
        @Override
        public void onBusinessLog(ComponentBusinessLog log) {
            if (mComponentBusinessLogList == null) {
                mComponentBusinessLogList = new ArrayList<>();
            }
            mComponentBusinessLogList.add(log);
        }
    };

    /**
     * Hook checked at the start of most methods here. When it is non-null, the method passes its
     * signature and arguments to _access$dispatch and returns that result instead of running its
     * own body. Each anonymous listener below declares its own copy.
     */
    public static transient volatile FlashChange $flashChange;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The order matters: initData fills the intent fields that the presenter constructor
        // reads, initViews finds the views that initListener wires, and the presenter is created
        // last so its first callbacks find the views and lists ready.
        super.onCreate(savedInstanceState);
        this.mContext = this;


        setContentView(R.layout.publish_activity_upload_photos_new);

        StatusBarUtil.setStatusBarDarkFont(this, true);
        StatusBarUtil.setStatusBarLightMode(this, true);

        initData();
        initViews();
        initListener();
        //初始化
        mPresenter = new PhotoPresenter(this, mHouseUnitID, processCode, mHouseGuid, requestTag);
        mPresenter.setExamine(isExamine);

        mPresenter.setView(this);
        // Starts the content load; the screen stays on the loading view until a refresh or
        // duplicate callback hides it.
        mPresenter.loadContent();

    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();

        mHouseUnitID = intent.getStringExtra("houseUnitId");
        mHouseGuid = intent.getStringExtra("houseGuid");
        // Missing extras fall back to draft mode and to 0 for the integer options.
        mHouseDraft = intent.getBooleanExtra("draft", true);
        processCode = intent.getIntExtra("processCode", 0);
        requestTag = intent.getIntExtra("requestTag", 0);
        isExamine = intent.getIntExtra("isExamine", 0);
        showAlert = intent.getIntExtra("showAlert", 0);
        popTips = intent.getStringExtra("popTips");
        // Entry time for the page-stay duration logged in onDestroy.
        enterTimeMills = System.currentTimeMillis();

        mComponentBusinessLogTimeMills = System.currentTimeMillis();

    }

    /**
     * Looks up the views and sizes the header area; it must run before initListener, which sets
     * listeners on these views.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initViews.()V", this);
            return;
        }

        mBottomLayout = (ViewGroup) findViewById(R.id.upload_photo_bottom_layout);
        mHeader = findViewById(R.id.top_header);

        topBgImage = findViewById(R.id.top_bg_image);
        //设置顶部背景图的尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps the header image at a 1125:660 width-to-height ratio using integer division: a
        // 1080-pixel-wide screen gives 1080 * 660 / 1125 = 633 pixels high.
        int screenHeight = screenWidth * 660 / 1125;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        topBgImage.setLayoutParams(params);

        View view = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Makes the status-bar spacer exactly as tall as the system status bar, so the header
        // starts below it.
        statusParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        view.setLayoutParams(statusParams);

        customerService = findViewById(R.id.title_custom_service);

        mHeaderBtnLeft = findViewById(R.id.header_btn_left);

        mSaveBtn = findViewById(R.id.btn_edit_house_save);
        viewSavePanel = findViewById(R.id.edit_house_bottom_button);
        mLoadingView = (LoadingView) findViewById(R.id.upload_loading_view);
        mPhotoRecyclerView = (RecyclerView) findViewById(R.id.vertical_recyclerView);

        // Stays visible until a presenter callback reports content, an empty result or an error.
        mLoadingView.setVisibility(View.VISIBLE);
        mUploadModels = new ArrayList<>();
        mHouseCellModelList = new ArrayList<>();
        // The lists start empty so later code can call size and clear before the first load;
        // refreshPhotos replaces them.
        dragHelper = new RecyclerDragHelper(mPhotoRecyclerView);

        publishBottomButtonView = findViewById(R.id.bottom_button);
        serviceIcon = findViewById(R.id.house_image_service_icon);
        serviceText = findViewById(R.id.house_image_service_text);

        errorView = findViewById(R.id.house_image_error_view);
        tvErrorInfo = findViewById(R.id.house_image_error_content);
        tvErrorBtn = findViewById(R.id.house_image_reject_btn);

    }


    // 直播中显示直播动画图标，否则显示客服图标
    private void updateServiceButton(boolean cloudAble) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateServiceButton.(Z)V", this, new Boolean(cloudAble));
            return;
        }
        // A live stream gets the animated drawable, which is then started; the cast holds only
        // while that resource is an AnimationDrawable. Both cases log an exposure with the
        // matching label.
        if (cloudAble) {
            serviceIcon.setImageResource(R.drawable.house_living);
            ((AnimationDrawable) serviceIcon.getDrawable()).start();
            serviceText.setText("上房直播中");
        } else {
            serviceIcon.setImageResource(R.drawable.house_publish_custom_service_icon);
            serviceText.setText("客服");
        }
        PhotoStatsTracker.logPhotoCsEvent(customerService, true, "", !cloudAble ? "客服" : "直播", "", "");
    }


    /**
     * Wires the header, save, bottom-bar and service buttons and the drag strategy. Each click
     * logs a statistics event before acting.
     */
    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        mHeaderBtnLeft.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6879153837220265362L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the listener and view to TASMDispatcher before the click is acted on; the
                // other click handlers here start with the same call.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Goes through onBackPressed, so the leave-confirmation dialog appears instead of
                // the screen closing at once.
                onBackPressed();
                houseUploadPhotoStats(mHeaderBtnLeft, false, "", "页面基础操作-返回", "117", null);
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8033975900830695101L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Storing the button text also changes later behaviour: onBackPressed uses a
                // non-empty module name to leave through topRightSave instead of finish.
                mComponentBusinessLogModuleName = mSaveBtn.getText().toString();
                houseUploadPhotoStats(mSaveBtn, false, "P0", "页面基础操作", "100", null);
                clickPos = 1;
                trySaveRequest();
            }
        });

        publishBottomButtonView.setButtonClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7886764367411835599L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                houseUploadPhotoStats(publishBottomButtonView, false, "", "保存并退出", "102", null);
                // In modes 1 and 2 the left button acts as the save button; in any other mode
                // clickPos keeps whatever the last click set.
                if (processCode == 1 || processCode == 2) {
                    clickPos = 1;
                }
                trySaveRequest();
            }
        }, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1545788926020192707L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // 距上次点击超过 1.2 秒才处理
                if (mRoomNextBtnLastClick <= 0L || (System.currentTimeMillis() - mRoomNextBtnLastClick) > 1200L) {
                    houseUploadPhotoStats(publishBottomButtonView, false, "P0", "页面基础操作", "102", null);
                    clickPos = 3;
                    trySaveRequest();
                }
                // The timestamp moves on every tap, handled or not, so rapid taps keep the button
                // blocked. Taps at 0, 1000 and 2100 ms run only the first, since each later one
                // comes within 1200 ms of the one before it.
                mRoomNextBtnLastClick = System.currentTimeMillis();
            }
        });

        // DragCallback rebuilds the upload order after each move.
        dragHelper.setStrategy(new DragCallback());
        customerService.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5173034872252468099L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the server-supplied target only when one is set; before content has loaded
                // the tap does nothing.
                if (mHouseImageContent != null && StringUtils2.isNotEmpty(mHouseImageContent.topRightButtonUrl)) {
                    UrlRouter.openUrl(getContext(), mHouseImageContent.topRightButtonUrl);
                    houseUploadPhotoStats(customerService, false, "", mHouseImageContent.topRightButtonType == 0 ? "客服" : "直播", "121", null);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // The drag helper sees each touch first. If it consumes the event, normal dispatch to the
        // views is skipped for that event.
        return dragHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemLongClickDrag(BaseViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemLongClickDrag.(Lcom/syvero/publishhouse/draghelper/BaseViewHolder;)V", this,
                    holder);
            return;
        }
        // A long press hands the row to the drag helper, which then moves it with the finger.
        dragHelper.startDrag(holder);
    }

    @Override
    public void onItemEdit(HouseCellModel cellModel, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemEdit.(Lcom/syvero/publishhouse/model/business/HouseCellModel;I)V", this,
                    cellModel, new Integer(position));
            return;
        }
        typeHouseUploadPhotoStats(cellModel, false, "110", null);
        // Editing is refused while an upload runs. The edited cell and list come back in
        // onActivityResult under request code 8.
        if (mIsUploading) {
            showCenterToast("有照片正在上传，请稍等");
        } else {
            HouseUploadPhotoEditActivity.startMeForResult(NewHouseUploadPhotosActivity.this, 8, cellModel, position, mHouseCellModelList, staticUrl, mHouseGuid, cellModel.placeholder, processCode);
        }
    }

    @Override
    public void onBestSelect() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBestSelect.()V", this);
            return;
        }
        isNextClick();
    }

    @Override
    public void onItemDetele(int type, int index, HouseImageModel currentItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemDetele.(IILcom/syvero/publishhouse/model/business/HouseImageModel;)V", this,
                    new Integer(type), new Integer(index), currentItem);
            return;
        }
        String module = EnumHousePhotoCategory.getModuleName(currentItem.enumPictureCategory);
        String id = currentItem.pictureCategoryName;
        houseUploadPhotoStats(mHeader, false, module, id, "109", null);
        String smallPic = currentItem.smallPicURL;

        if (ListUtils.isEmpty(mHouseCellModelList)) {
            return;
        }
        for (HouseCellModel model : mHouseCellModelList) {
            if (model == null) {
                continue;
            }
            if (model.showType == 1) {
                if (!ListUtils.isNotEmpty(model.imageVos)) {
                    continue;
                }
                Iterator<HouseImageModel> iterator = model.imageVos.iterator();
                while (iterator.hasNext()) {
                    HouseImageModel imageModel = iterator.next();
                    if (imageModel != null && StringUtils2.isNotEmpty(imageModel.smallPicURL) && imageModel.smallPicURL.equals(smallPic)) {
                        iterator.remove();
                    }
                }
            } else {
                if (!ListUtils.isNotEmpty(model.imageVos)) {
                    continue;
                }
                for (HouseImageModel imageModel : model.imageVos) {
                    if (imageModel == null) {
                        continue;
                    }
                    if (StringUtils2.isNotEmpty(imageModel.smallPicURL) && imageModel.smallPicURL.equals(smallPic)) {
                        deleteHouseImageUrl(imageModel.smallPicURL);
                        // Breaking right after the removal stops the enhanced-for loop from going
                        // on over a list that has just changed, which would throw
                        // ConcurrentModificationException.
                        model.imageVos.remove(imageModel);
                        break;
                    }
                }
            }
        }

        refreshModelList(mHouseCellModelList);
        isNextClick();
        mAdapter.setModelList(mHouseCellModelList);
    }

    /**
     * Opens the gallery for the category the guide dialog chose, falling back to the cell for
     * category 9 when the adapter has none for it. The number of images allowed is the cell's free
     * room: maxCount 10 with 3 images gives 7.
     */
    private void openGalleryFromGuide(int category) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openGalleryFromGuide.(I)V", this, new Integer(category));
            return;
        }
        HouseCellModel model = mAdapter.getCellByCategoryType(category, 0, 0);
        if (model == null) {
            // 无对应类别时改用类别 9
            model = mAdapter.getCellByCategoryType(9, 0, 0);
        }
        if (model != null) {
            go2Positon(model.position);
            String module = EnumHousePhotoCategory.getModuleName(model.enumPictureCategory);
            long stayDuration = (System.currentTimeMillis() - dlgEnterTime);
            PhotoStatsTracker.logPhotoDuration(mHeader, module, "查看示例半层去上传", "101", stayDuration);
            onUploadPhoto(model.pictureCategoryName, model.maxCount - model.imageVos.size(), model, false, false);
        }
    }

    @Override
    public void onUploadPhoto(String callback, int imageCount, HouseCellModel model, boolean qualityCode, boolean dragUrls) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onUploadPhoto.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;ZZ)V",
                    this, callback, new Integer(imageCount), model, new Boolean(qualityCode), new Boolean(dragUrls));
            return;
        }
        //上传时照片点击类型
        if (dragUrls) {
            typeHouseUploadPhotoStats(model, qualityCode, "104", null);
        }

        if (!mIsUploading) {
            int uid = mImageMinWidth;
            int gravity = mImageMinHeight;
            if (qualityCode) {
                boolean methodCode;
                // No cover choice is possible when there are no images, or when the only image is
                // an uploaded video; in both cases the toast appears instead of the picker.
                methodCode = ListUtils.isEmpty(mUploadModels) || (mUploadModels.size() == 1 && mUploadModels.get(0) != null && StringUtils2.isNotEmpty(mUploadModels.get(0).videoUrl));
                if (!methodCode) {
                    NewChooseCoverActivty.startMeForResult(NewHouseUploadPhotosActivity.this, 1002, model, mHouseCellModelList, staticUrl, processCode, mHouseImageContent.samplePictures, mHouseGuid, mHouseImageContent.switchVo);
                } else {
                    showCenterToast("请在其他类别上传照片后，再来选择封面哦～");
                }
            } else {
                // Runtime permission is needed from API 23, and from API 33 the photo-media
                // permission replaces the storage one. Without it the request goes out with code
                // 120 and the picker does not open on this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] issueCertList = new String[] { "android.permission.READ_EXTERNAL_STORAGE" };
                    // Android 13存储权限变更为READ_MEDIA_IMAGES
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        issueCertList = new String[] { "android.permission.READ_MEDIA_IMAGES" };
                    }
                    if (EasyPermissions.hasPermissions(NewHouseUploadPhotosActivity.this, issueCertList)) {
                        doHasPermissionsPhoto(callback, imageCount, model, uid, gravity);
                    } else {
                        EasyPermissions.requestPermissions(NewHouseUploadPhotosActivity.this, getString(com.syvero.base.R.string.txt_permission_storage),
                                120, issueCertList);
                    }
                } else {
                    doHasPermissionsPhoto(callback, imageCount, model, uid, gravity);
                }
            }
        } else {
            showCenterToast("有照片正在上传，请稍等");
        }
    }

    /**
     * Mode 2 picks through PhotoPickerDialog. Other modes remember the cell's category in
     * upLoadKey and open the gallery fragment, whose result arrives in onGalleryImageSelected.
     */
    private void doHasPermissionsPhoto(String callback, int imageCount, HouseCellModel model, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doHasPermissionsPhoto.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;II)V",
                    this, callback, new Integer(imageCount), model, new Integer(width), new Integer(height));
            return;
        }
        if (processCode == 2) {
            showChooseDialog(callback, imageCount, model, width, height);
        } else {
            upLoadKey = callback;
            selectImageFromGallery(imageCount, model.enumPictureCategory);
        }
    }

    /**
     * Shows the photo picker for up to imageCount photos. The picked URIs are added to the cell
     * named uploadCallback and the upload queue is started; an empty or null pick changes nothing.
     */
    private void showChooseDialog(final String uploadCallback, int imageCount, final HouseCellModel model, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showChooseDialog.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;II)V",
                    this, uploadCallback, new Integer(imageCount), model, new Integer(width), new Integer(height));
            return;
        }
        PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(imageCount, new ArrayList<String>(), true);
        dialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5205562566370339228L;

            @Override
            public void onPhotoPicked(List<Uri> uris) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ljava/util/List;)V", this, uris);
                    return;
                }
                if (uris != null && uris.size() > 0) {
                    // An empty load may have hidden the bottom bar; adding photos shows it again.
                    if (mBottomLayout.getVisibility() == View.GONE) {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                    updateImageCategoryData(uris, uploadCallback);
                    prepareUploadImagesAsyncTaskExecutor(null);
                }
            }
        });
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * Asks for consent before a video pick. Agreeing stores the given store code under
     * pms_preference_type / store_guid, which onUploadVideo compares to skip this dialog later,
     * and opens the local video list with request code 150. Declining only dismisses.
     */
    private void showVideoConfirmDialog(final String callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showVideoConfirmDialog.(Ljava/lang/String;)V", this, callback);
            return;
        }
        ConfirmDialog.newInstance("您上传的视频将会在房屋列表页、房屋详情页、首页等位置进行展示。请您仔细阅读《悦居视频隐私协议》",
                "视频授权", "同意并继续", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6834704326738689181L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PreferenceUtils.saveString("pms_preference_type", "store_guid", callback);
                LocalVideoListActivity.startActivityForResult(NewHouseUploadPhotosActivity.this, 150);
            }
        }, "不同意", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6207203140203819892L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void onExampleClick(HouseCellModel cellModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onExampleClick.(Lcom/syvero/publishhouse/model/business/HouseCellModel;)V", this,
                    cellModel);
            return;
        }
        if (!TextUtils.isEmpty(cellModel.appSamplePictureUrl)) {
            if (cellModel.dataType == 0) {
                dlg = new HouseImageGuideDialog(cellModel.appSamplePictureUrl, new HouseImageGuideDialog.GuideListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7116982453758545874L;

                    @Override
                    public void onPictureCategorySelected(final int index) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(I)V", this, new Integer(index));
                            return;
                        }
                        // An index of 0 or below opens nothing.
                        if (index > 0) {
                            openGalleryFromGuide(index);
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                        long stayDuration = (System.currentTimeMillis() - dlgEnterTime);
                        PhotoStatsTracker.logPhotoDuration(mHeader, "", "查看示例半层点x", "100", stayDuration);
                    }

                    @Override
                    public void onGuideClosed() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.()V", this);
                            return;
                        }
                    }
                });

                // Set just before showing, so the durations logged on close or on a category
                // choice measure the time spent in the dialog.
                dlgEnterTime = System.currentTimeMillis();
                dlg.show(getSupportFragmentManager());
            } else {
                BrowserOpener.from(mContext).openUrl(cellModel.appSamplePictureUrl);
            }
            //查看示例都要走
            typeHouseUploadPhotoStats(cellModel, false, "103", "查看示例");
        }
    }

    /**
     * Same value as VIDEO_LIST_REQUEST_CODE; onActivityResult handles both as 150.
     */
    private static final int LOCAL_VIDEO_REQUEST_CODE = 150;

    @Override
    public void onVideoItemClick(HouseCellModel model, int pos) {
        // Guards the position: pos must lie within 0..size-1 of the cell's images.
        if (model == null || model.imageVos == null || pos > model.imageVos.size() - 1) {
            return;
        }
        String url;
        // An uploaded video plays from staticUrl plus its server path; one not yet uploaded plays
        // from its local file path. With neither, nothing opens.
        if (!TextUtils.isEmpty(model.imageVos.get(pos).videoUrl)) {
            url = staticUrl + model.imageVos.get(pos).videoUrl;
        } else {
            url = model.imageVos.get(pos).localVideoUrl;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        RouterModel data = new RouterModel.RouterModelBuilder().host("startHouseVideo").addParam("url", url).build();
        UrlRouter.openModel(getContext(), data);
    }

    @Override
    public void onUploadVideo(String uploadVideoKey, int type,HouseCellModel item) {
        typeHouseUploadPhotoStats(item,false,"104",null);
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        this.uploadVideoKey = uploadVideoKey;
        String storeGuid1 = "";
        if (StoreCache.getStore() != null) {
            storeGuid1 = StoreCache.getStore().storeCode;
        }
        String preStore = PreferenceUtils.getStringOrDefault("pms_preference_type", "store_guid", "");
        if (!TextUtils.isEmpty(preStore) && storeGuid1.equals(preStore)) {
            LocalVideoListActivity.startActivityForResult(this, LOCAL_VIDEO_REQUEST_CODE);
        } else {
            showVideoConfirmDialog(storeGuid1);
        }
    }

    @Override
    public void onDeleteVideo(int cellPos, int imagePos, String videoUrl) {
        houseUploadPhotoStats(mHeader,false,"","","109","");
        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (int i = 0, s = mHouseCellModelList.size(); i < s; i++) {
                HouseCellModel houseCellModel = mHouseCellModelList.get(i);
                if (houseCellModel != null && ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                    for (int j = 0; j < houseCellModel.imageVos.size(); j++) {
                        HouseImageModel houseImageModel = houseCellModel.imageVos.get(j);
                        if (houseImageModel != null && !TextUtils.isEmpty(houseImageModel.videoUrl) && houseImageModel.videoUrl.equals(videoUrl)) {
                            houseCellModel.imageVos.remove(houseImageModel);
                            break;
                        }
                    }
                }
            }
            refreshModelList(mHouseCellModelList);
            mAdapter.setModelList(mHouseCellModelList);
        }
    }
    //图片美化
    public void onImageBeautify(){
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        PicturesBeautificationActivity.startMeForResult(this,160,mHouseCellModelList,staticUrl);
        //点击图片美化
        PhotoStatsTracker.logPhotoClick(mHeader,"");
    }

    /**
     * 低质量图替换
     */
    @Override
    public void onItemLowQualityReplacement(String uploadKey, String imageUrl,int relayout) {
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= 33) {
                perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            if (EasyPermissions.hasPermissions(this, perms)) {
                replacementLowQualityPicture(uploadKey,imageUrl,relayout);
            } else {
                EasyPermissions.requestPermissions(this, getString(com.syvero.base.R.string.txt_permission_storage), 120, perms);
            }
        } else {
            replacementLowQualityPicture(uploadKey,imageUrl,relayout);
        }
    }

    @Override
    public void go2Positon(int position) {
        mPhotoRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void go2Positon(int position, int imagePosition) {
        mPhotoRecyclerView.smoothScrollToPosition(position);
        RecyclerView.ViewHolder viewHolder = mPhotoRecyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder instanceof VerticalRecyclerAdapter.ItemViewHolder) {
            ((VerticalRecyclerAdapter.ItemViewHolder) viewHolder).getRecyclerView().smoothScrollToPosition(imagePosition);
        }
    }

    @Override
    public void refreshPhotos(List<HouseCellModel> list) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        this.mHouseCellModelList = list;
        // In mode 2 with no cells, the previous minimum is kept (6 at start).
        if (processCode == 2) {
            if (ListUtils.isNotEmpty(mHouseCellModelList)) {
                mUploadMin = this.getMixCount(mHouseCellModelList);
            }
        } else {
            if (ListUtils.isNotEmpty(mHouseCellModelList)) {
                mUploadMin = Math.max(this.getMixCount(mHouseCellModelList), 6);
            } else {
                mUploadMin = 6;
            }
        }
        // Replaced here by a new list; later refreshes clear and refill it in place.
        mUploadModels = getHouseImageModelList(list);
        mRealPhotoCount = 0;
        if (CollectionUtils.isNotEmpty(mUploadModels)) {
            mRealPhotoCount = calcRealPhotoByTJ(mUploadModels);
        }
    }

    @Override
    public void refreshPhotoEmpty() {
        mLoadingView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void refreshError() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void saveSuccess() {
        mLoadingView.setVisibility(View.GONE);
        //跳转指定房型的下一页
        if (processCode == 1) {
            if (clickPos == 3) {
                openUrl(mContext, roomNextLink);
            } else if (clickPos == 1) {
                topRightSave(mContext);
            } else {
                //跳回去
                finish();
            }
        } else if (processCode == 3) {
            if (clickPos == 1) {
                topRightSave(mContext);
            } else {
                finish();
            }
        } else {
            //跳回去
            finish();
        }
    }

    /**
     * A missing link closes the screen instead of opening nothing.
     */
    private void openUrl(Context context, String nextActionUrl) {
        if (StringUtils2.isNotEmpty(nextActionUrl)) {
            UrlRouter.openUrl(context, nextActionUrl);
        } else {
            finish();
        }
    }

    /**
     * Takes the next button's link and text and the save button's text from the server button
     * list; types other than next and save are ignored.
     */
    private void initTwoBottomButton() {
        if (ListUtils.isEmpty(buttonList)) {
            return;
        }
        for (HouseOperateButton mOperateButton : buttonList) {
            if (mOperateButton.type == EnumUploadPhotoType.ROOM_NEXT.getValue()) {
                this.roomNextLink = mOperateButton.jumpUrl;
                publishBottomButtonView.setRightButtonText(mOperateButton.text);
            } else if (mOperateButton.type == EnumUploadPhotoType.ROOM_SAVE.getValue()) {
                publishBottomButtonView.setLeftButtonText(mOperateButton.text);
            }
        }
    }

    /**
     * 更新View相关。
     */
    @Override
    public void initPhotoPrompt(HouseImageContent houseImageContent) {
        if (houseImageContent == null) {
            return;
        }
        this.mHouseImageContent = houseImageContent;
        houseGuid = houseImageContent.houseGuid;
        mImageMinHeight = houseImageContent.minImageHeight;
        mImageMinWidth = houseImageContent.minImageWidth;
        staticUrl = houseImageContent.staticUrl;
        mAdapter.setHeaderInfo(houseImageContent.tips, mUploadMin, houseImageContent.topModule, houseImageContent.getRejectReason());
        handlerTopError(houseImageContent.getRejectReason(),houseImageContent.appealStatus);
        mAdapter.setBottomInfo(houseImageContent.bottomModel);
        mAdapter.setCommonInfo(houseImageContent.staticUrl, houseGuid);
        buttonList = houseImageContent.operateButton;
        initBottomButton(houseImageContent);
        mAdapter.setModelList(mHouseCellModelList);
        mAdapter.setBestImageCount(houseImageContent.maxBestImageCount,houseImageContent.minBestImageCount, houseImageContent.bestSelectRecommend);
        //是否禁用下一步按钮
        isNextClick();
        //收集所有图片小图地址，提交查重
        getAllImageSmallUrlForDuplicateList();
        if (ListUtils.isNotEmpty(allImageSmallUrlForDuplicateList)) {
            mPresenter.submitPictureUrls(allImageSmallUrlForDuplicateList,houseGuid);
        }
        if (houseImageContent.bestSelectRecommend == EnumHouseBestImage.BEST_IAMGE_SHOW_TIPS.getType()) {
            HouseImageChoicestDlg fragment = HouseImageChoicestDlg.newInstance(houseImageContent.houseGuid);
            fragment.show(getSupportFragmentManager());
        }
        // Type 1 means a live stream; any other value shows the customer-service button.
        updateServiceButton(houseImageContent.topRightButtonType == 1);
        if(!TextUtils.isEmpty(popTips)){
            HouseLocationDialog dialog = HouseLocationDialog.newInstance(popTips, "", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Shows the reject banner when there is a reason. Appeal status 0 gets red colours, 1 gets
     * orange, and other values keep the layout's colours. No reason hides the banner.
     */
    private void handlerTopError(String rejectReason, int appealStatus) {
        if (StringUtils2.isNotEmpty(rejectReason)) {
            errorView.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(rejectReason);
            if(appealStatus == 0){
                errorView.setBackgroundColor(0xfffee8e8);
                tvErrorInfo.setTextColor(0xffff1818);
                tvErrorBtn.setTextColor(0xffff1818);
                tvErrorBtn.setText("");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_reject_reason_btn);
            }else if(appealStatus == 1){
                errorView.setBackgroundColor(0xfffff0e7);
                tvErrorInfo.setTextColor(0xffff6e16);
                tvErrorBtn.setTextColor(0xffff6e16);
                tvErrorBtn.setText("");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_appeal_reason_btn);
            }
            tvErrorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an appeal under way and a link, the button opens the appeal page and
                    // does nothing else.
                    if(mHouseImageContent.appealStatus == 1
                        &&!TextUtils.isEmpty(mHouseImageContent.appealUrl)){
                        UrlRouter.openUrl(getContext(), mHouseImageContent.appealUrl);
                        return;
                    }
                    // Without a structured reason, a native dialog shows the plain reason and the
                    // appeal link, logging an exposure for it and another for the appeal option
                    // when a link exists.
                    if(mHouseImageContent.rejectReasonShowVo == null){
                        HouseNoInfoDialog mHouseNoInfoDialog = new HouseNoInfoDialog();
                        rejectReasonDlgExposure(tvErrorBtn,"o_bb_house_reject_app");
                        if(!TextUtils.isEmpty(mHouseImageContent.appealUrl)){
                            rejectReasonDlgExposure(tvErrorBtn,"o_bb_house_reject_appeal_app");
                        }
                        mHouseNoInfoDialog.setContent("", rejectReason,mHouseImageContent.appealUrl,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rejectReasonDlgExposure(tvErrorBtn,"c_bb_house_reject_appeal_app");
                            }
                        });
                        mHouseNoInfoDialog.show(NewHouseUploadPhotosActivity.this.getSupportFragmentManager());
                        return;
                    }
                    // The structured reason is filled with page data, serialised to JSON and
                    // URL-encoded into the route's data parameter.
                    mHouseImageContent.rejectReasonShowVo.staticUrl = mHouseImageContent.staticUrl;
                    mHouseImageContent.rejectReasonShowVo.appealStatus = mHouseImageContent.appealStatus;
                    mHouseImageContent.rejectReasonShowVo.appealUrl = mHouseImageContent.appealUrl;
                    mHouseImageContent.rejectReasonShowVo.houseGuid = mHouseImageContent.houseGuid;
                    mHouseImageContent.rejectReasonShowVo.firstHouse = String.valueOf(mHouseImageContent.firstHouse);
                    // The chained assignment sets isActive to 1 on both the content and the reason
                    // object.
                    mHouseImageContent.rejectReasonShowVo.isActive = mHouseImageContent.isActive = 1;
                    mHouseImageContent.rejectReasonShowVo.pageFrom = "";
                    String url = "https://app.rental.example/go/tjflutter?container=flutter/house_photo_reject_explanation&present=true&animated=false&opaque=false&data="+Uri.encode(JsonUtils2.toJson(mHouseImageContent.rejectReasonShowVo));
                    UrlRouter.openUrl(NewHouseUploadPhotosActivity.this.getContext(), url);
                }
            });
            // showAlert 1 from the intent opens the reason 250 ms after the banner is set up, by
            // simulating a tap on its button.
            if (showAlert == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvErrorBtn.performClick();
                    }
                }, 250);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the bottom area for the mode: mode 1 gets the step bar with current and total steps
     * plus the two server buttons, mode 3 clears the save button's text, and mode 2 changes
     * nothing.
     */
    private void initBottomButton(HouseImageContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initBottomButton.(Lcom/syvero/publishhouse/model/business/HouseImageContent;)V",
                    this, content);
            return;
        }
        if (content == null) {
            return;
        }
        if (processCode == 1) {
            publishBottomButtonView.initData(getContext(), content.totalStep, content.currentStep,
                    "",
                    "(" + content.currentStep + "/" + content.totalStep + "");
            initTwoBottomButton();
        } else if (processCode == 3) {
            mSaveBtn.setText("");
        }
    }

    @Override
    public void duplicatesPhotos(TreeMap<String, List<String>> duplicates) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("duplicatesPhotos.(Ljava/util/TreeMap;)V", this, duplicates);
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        duplicatesMap = duplicates;
        sureDuplicatesPhotos(duplicatesMap);
        mAdapter.setModelList(mHouseCellModelList);
        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,mComponentBusinessLogModuleName,(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList,duplicatesMap.size());
    }

    @Override
    public void duplicatesPhotosEmpty() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("duplicatesPhotosEmpty.()V", this);
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        if (mAdapter != null && StringUtils2.isNotEmpty(mAdapter.isLowQualityPicture())) {
            showCenterToast(mAdapter.isLowQualityPicture());
            return;
        }
        mPresenter.saveImages(mHouseCellModelList,processCode,getSaveType());
        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,mComponentBusinessLogModuleName,(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList,0);
        mComponentBusinessLogSaved = true;
    }

    @Override
    public void initDraftProcess(HouseImageContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initDraftProcess.(Lcom/syvero/publishhouse/model/business/HouseImageContent;)V",
                    this, content);
            return;
        }
        if (content == null) {
            return;
        }
        videoAttribute = content.videoAttribute;
        processCode = content.processCode;
        PhotoStatsTracker.setBaseParams(mHouseGuid,processCode,content.isActive,content.firstHouse,content.saveStatus,hasSubmit(),isReject());
        mPresenter.setProcessCode(processCode);
        mHouseDraft = processCode != 3 && processCode != 2;
        mPresenter.setEditMode(mHouseDraft);
        if (processCode == 1) {
            publishBottomButtonView.setVisibility(View.VISIBLE);
            viewSavePanel.setVisibility(View.GONE);
        } else if (processCode == 2) {
            publishBottomButtonView.setVisibility(View.GONE);
            viewSavePanel.setVisibility(View.GONE);
        } else if (processCode == 3) {
            publishBottomButtonView.setVisibility(View.GONE);
            viewSavePanel.setVisibility(View.VISIBLE);
        }
        mAdapter = new VerticalRecyclerAdapter(this, this, processCode);
        mAdapter.setProcessCode(processCode);
        mAdapter.setTraceData(mHouseGuid,processCode,content.isActive,content.firstHouse);
        mPhotoRecyclerView.setAdapter(mAdapter);
        mPhotoRecyclerView.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPhotoRecyclerView.setHasFixedSize(false);
        // Up to 15 off-screen rows are cached, and change animations are turned off so item
        // changes redraw without the cross-fade.
        mPhotoRecyclerView.setItemViewCacheSize(15);
        ((DefaultItemAnimator) mPhotoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        PhotoStatsTracker.logPhotoLeave(mHeaderBtnLeft,false,0L);
    }

    @Override
    public void refreshPictureScore(Map<String, String> scores) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshPictureScore.(Ljava/util/Map;)V", this, scores);
            return;
        }
        thisOperationImagesUrlForScoreList.clear();
        if (ListUtils.isEmpty(mHouseCellModelList) || scores == null || scores.isEmpty())
            return;
        nextScore:
        for (Map.Entry<String, String> entry : scores.entrySet()) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (ListUtils.isEmpty(cellModel.imageVos))
                    continue;
                if (cellModel.dataType == 1 || cellModel.showType == 1)
                    continue;
                for (HouseImageModel model : cellModel.imageVos) {
                    if (entry.getKey().equals(model.pictureURL) || entry.getKey().equals(model.landscapingPicUrl)) {
                        model.pictureScore = entry.getValue();
                        // each score is applied to the first matching picture only
                        continue nextScore;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitPictureUrlsCallBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPictureUrlsCallBack.()V", this);
            return;
        }
        thisOperationUploadSuccessImagesUrlList.clear();
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        ConfirmDialog.newInstance("", getString(R.string.post_house_alert_title),
                getString(R.string.post_house_alert_continue_text), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6283515136227249095L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                }, getString(R.string.post_house_alert_cancel_text), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7773077433731922004L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // A map that has not arrived yet counts as 0 duplicate groups.
                        int duplicateCount = duplicatesMap != null ? duplicatesMap.size() : 0;
                        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,"",(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList, duplicateCount);
                        if (TextUtils.isEmpty(mComponentBusinessLogModuleName)) {
                            finish();
                        } else {
                            topRightSave(getContext());
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Pending results are removed and the field nulled before the base teardown, so posts that
        // arrive later from upload threads find no handler and are dropped.
        mUploadHandler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
        mUploadHandler = null;
        super.onDestroy();
        long durationTimeMills = System.currentTimeMillis() - enterTimeMills;
        PhotoStatsTracker.logPhotoLeave(mHeaderBtnLeft,true,durationTimeMills);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                if (mAdapter == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                List<HouseCellModel> list = (List<HouseCellModel>) bundle.getSerializable("photoList");
                mHouseCellModelList = list;
                mAdapter.setModelList(mHouseCellModelList);
                isNextClick();
            } else if (requestCode == 150) {
                LocalVideoModel videoModel = (LocalVideoModel) data.getSerializableExtra("video");
                if (videoModel != null && mAdapter != null) {
                    updateVideoData(videoModel);
                    uploadVideo();
                }
            } else if (requestCode == 8) {
                if (mAdapter == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                HouseCellModel cellModel = (HouseCellModel) extras.getSerializable("cellModel");
                ArrayList<HouseCellModel> cellModelList = (ArrayList<HouseCellModel>) extras.getSerializable("cellModelList");
                // The edited cell replaces the cell of the same category first. A returned
                // non-empty list then replaces the whole list, and the flat list is rebuilt from
                // whichever list is current.
                if (cellModel != null)
                    refreshCellMode(cellModel);
                if (ListUtils.isNotEmpty(cellModelList))
                    mHouseCellModelList = cellModelList;
                refreshModelList(mHouseCellModelList);
                mAdapter.setModelList(mHouseCellModelList);
                isNextClick();
            } else if (requestCode == 160) {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                HouseImageModel houseImageModel = (HouseImageModel) bundle.getSerializable("selectedHouseImageModel");
                updateImageBeautifyData(houseImageModel, false);
            }
        } else if (resultCode == 100) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            HouseImageModel houseImageModel = (HouseImageModel) bundle.getSerializable("chooseCoverBeautifyPicModel");
            updateImageBeautifyData(houseImageModel, true);
        }
    }

    /**
     * Marks the image whose pictureURL equals that of the returned model for re-upload from the
     * beautified local file. An image that is the cover is re-uploaded as a cover choice whatever
     * the flag says. Only ordinary photo cells (showType 0, dataType 0) are searched, and the
     * scroll target is the last such cell with a match.
     */
    private void updateImageBeautifyData(HouseImageModel houseImageModel, final boolean chooseCoverBeautificationPic) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageBeautifyData.(Lcom/syvero/publishhouse/model/business/HouseImageModel;Z)V",
                    this, houseImageModel, new Boolean(chooseCoverBeautificationPic));
            return;
        }
        int size = mHouseCellModelList.size();
        int position = -1;
        for (int i = 0; i < size; i++) {
            boolean find = false;
            HouseCellModel model = mHouseCellModelList.get(i);
            if (model == null || model.showType != 0 || model.dataType != 0 || !ListUtils.isNotEmpty(model.imageVos))
                continue;
            for (HouseImageModel imageModel : model.imageVos) {
                if (imageModel == null || !StringUtils2.isNotEmpty(imageModel.pictureURL) || !imageModel.pictureURL.equals(houseImageModel.pictureURL))
                    continue;
                find = true;
                imageModel.isUploading = true;
                imageModel.pictureLocalUrl = houseImageModel.pictureLocalUrl;
                imageModel.beautificationPicNeedUpload = true;
                imageModel.chooseCoverBeautificationPic = chooseCoverBeautificationPic;
                if (imageModel.cover) imageModel.chooseCoverBeautificationPic = true;
                break;
            }
            if (find) {
                position = i;
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        // Once the upload pass has run, the list scrolls to that cell after 80 ms; with no match
        // (-1) it does not scroll.
        final int finalPosition = position;
        prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3708037246586329518L;

            @Override
            public void onResult(Boolean success) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onResult.(Ljava/lang/Boolean;)V", this, success);
                    return;
                }
                if (finalPosition >= 0) {
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 9003691798345243918L;

                        @Override
                        public void run() {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("run.()V", this);
                                return;
                            }
                            mPhotoRecyclerView.smoothScrollToPosition(finalPosition);
                        }
                    }, 80);
                }
            }
        });
    }

    /**
     * Adds a pending video model to the first cell named uploadVideoKey. Its localVideoName
     * carries a millisecond timestamp and is the key the uploader's reply is matched by, so two
     * picks get different names unless they fall in the same millisecond.
     */
    private void updateVideoData(LocalVideoModel videoModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateVideoData.(Lcom/syvero/project/upload/LocalVideoModel;)V", this, videoModel);
            return;
        }
        int size = mHouseCellModelList.size();
        for (int i = 0; i < size; i++) {
            HouseCellModel model = mHouseCellModelList.get(i);
            if (model == null)
                continue;
            if (!TextUtils.isEmpty(uploadVideoKey) && model.pictureCategoryName.equals(uploadVideoKey)) {
                if (ListUtils.isEmpty(model.imageVos))
                    model.imageVos = new ArrayList<>();
                HouseImageModel imageModel = new HouseImageModel();
                imageModel.isUploading = true;
                imageModel.localVideoUrl = videoModel.getPath();
                imageModel.localVideoThumb = videoModel.getThumb();
                imageModel.localVideoUri = videoModel.getUri();
                imageModel.localVideoName = "house_video_" + System.currentTimeMillis() + "";
                imageModel.enumPictureCategory = model.enumPictureCategory;
                imageModel.pictureCategoryName = uploadVideoKey;
                model.imageVos.add(imageModel);
                break;
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
    }

    /**
     * Starts uploads for pending local videos in mUploadModels, skipping ones already in flight or
     * marked failed. A video whose file no longer exists ends the whole pass, not only that item.
     * Each started job is added to mUploadingModels, and the pass stops once five or more are in
     * flight.
     */
    private void uploadVideo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadVideo.()V", this);
            return;
        }
        for (int i = 0; i < mUploadModels.size(); i++) {
            final HouseImageModel uploadModel = mUploadModels.get(i);
            if (uploadModel == null || mUploadingModels.contains(uploadModel) || uploadModel.isError) {
                continue;
            }
            if (!StringUtils2.isNotEmpty(uploadModel.localVideoUrl))
                continue;
            uploadModel.localProgress = 0;
            File videoFile = new File(uploadModel.localVideoUrl);
            if (!videoFile.exists())
                break;
            VideoUploader.uploadVideo(videoFile, uploadModel.localVideoName, videoAttribute, null, new UploadVideoCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4160741998498421299L;

                @Override
                public void onFailureCallback(String errorMsg, String errorFlag) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onFailureCallback.(Ljava/lang/String;Ljava/lang/String;)V", this,
                                errorMsg, errorFlag);
                        return;
                    }
                    // The failure is reported with only the local name, which is all the handler
                    // needs to find the model.
                    UploadVideoModel videoModel = new UploadVideoModel();
                    UploadVideoModel.ContentEntity contentEntity = new UploadVideoModel.ContentEntity();
                    contentEntity.localName = uploadModel.localVideoName;
                    videoModel.data = contentEntity;
                    Message message = Message.obtain();
                    message.obj = videoModel;
                    message.what = 6;
                    if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                }

                @Override
                public void onProgressCallback(float progress) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onProgressCallback.(F)V", this, new Float(progress));
                        return;
                    }
                    // The uploader reports a fraction from 0 to 1; it is stored as a percentage
                    // out of 100, so 0.375 becomes 37.
                    uploadModel.localProgress = (int) (progress * 100);
                    uploadModel.localTotal = 100;
                    updateProgress();
                }

                @Override
                public void onSuccessCallback(UploadVideoModel videoModel) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onSuccessCallback.(Lcom/syvero/publishhouse/model/business/UploadVideoModel;)V",
                                this, videoModel);
                        return;
                    }
                    try {
                        Message message = Message.obtain();
                        message.obj = videoModel;
                        // A reply with ret false is handled as a failure; an exception while
                        // posting is swallowed.
                        if (videoModel.ret) {
                            message.what = 5;
                            if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                        } else {
                            message.what = 6;
                            if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                        }
                    } catch (Exception e) {

                    }
                }


            });
            // Set after the job starts; it stays true until a prepare pass finds nothing left in
            // flight.
            mIsUploading = true;
            mUploadingModels.add(uploadModel);
            if (mUploadingModels.size() >= 5) {
                break;
            }
        }
    }

    /**
     * Redraws the progress rings on visible thumbnails without rebinding the list, at most once
     * every 300 ms. It walks each row (expected to be a LinearLayout), each nested RecyclerView in
     * it, and each thumbnail whose tag is a HouseImageModel that is still uploading and not
     * complete.
     */
    private void updateProgress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateProgress.()V", this);
            return;
        }
        if (System.currentTimeMillis() - mAdapterRefreshTime < 300) {
            return;
        }
        mAdapterRefreshTime = System.currentTimeMillis();
        int childCount = mPhotoRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mPhotoRecyclerView.getChildAt(i);
            if (view != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                int liChildCount = linearLayout.getChildCount();
                for (int j = 0; j < liChildCount; j++) {
                    View liView = linearLayout.getChildAt(j);
                    if (liView instanceof RecyclerView) {
                        RecyclerView flowRecyclerView = (RecyclerView) liView;
                        int flowChildCount = flowRecyclerView.getChildCount();
                        for (int k = 0; k < flowChildCount; k++) {
                            View picView = flowRecyclerView.getChildAt(k);
                            Object object = picView.getTag();
                            if (object instanceof HouseImageModel) {
                                HouseImageModel imageModel = (HouseImageModel) object;
                                if (imageModel.isUploading && imageModel.localProgress < imageModel.localTotal) {
                                    // Progress is bytes sent over the total, so 512 of 2048 gives
                                    // 0.25; a total of 0 draws 0 instead of dividing by zero.
                                    float progress = imageModel.localTotal == 0 ? 0 : (float) imageModel.localProgress / imageModel.localTotal;
                                    ImageUploadProgressView loadingView = picView.findViewById(R.id.iv_loading_view);
                                    loadingView.setProgressRate(progress);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 尝试保存房屋图片
     */
    private void trySaveRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("trySaveRequest.()V", this);
            return;
        }
        // 如果上传中，给出提示弹框，并且终止本次操作
        if (mIsUploading) {
            // Confirming goes on to saveRequest while uploads are still running; cancelling does
            // nothing.
            ConfirmDialog.newInstance(
                    "",
                    getString(R.string.upload_photo_tip),
                    getString(R.string.btn_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            saveRequest();
                        }
                    },
                    getString(R.string.btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        }
                    })
                    .show(getSupportFragmentManager());
            return;
        }
        saveRequest();
    }

    /**
     * 房屋图片保存操作
     */
    private void saveRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveRequest.()V", this);
            return;
        }
        // 首先计算实拍的图片个数
        int realCount = calcRealPhotoByTJ(mUploadModels);
        // Guards real-photo status. If fewer qualified images remain than were loaded, a warning
        // dialog comes before the save. With an equal or higher count and a non-zero baseline, the
        // dialog still appears when any image has a local file or the list is empty. Baseline 4
        // and current 3 warns; baseline 0 goes straight to saveRequestImpl.
        if (realCount < mRealPhotoCount) {
            showSaveDialogOfReal();
        } else {
            if (mRealPhotoCount > 0) {
                if (hasPictureUploadModelsUpdate()) {
                    showSaveDialogOfReal();
                    return;
                }
            }
            saveRequestImpl();
        }
    }

    /**
     * Validates by mode before the duplicate check. Modes 2 and 3, and mode 1 with click 1 or 3,
     * require the adapter's checks to pass, and modes 3 and 1 also need at least mUploadMin photos
     * in ordinary cells. Mode 1 with click 2 skips validation and the duplicate check and saves
     * directly, unless a low-quality message is pending.
     */
    private void saveRequestImpl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveRequestImpl.()V", this);
            return;
        }
        if (processCode == 2) {
            mAdapter.setShowSaveVerifyToast(true);
            if (!mAdapter.checkForSave()) {
                mAdapter.setColor(true);
                return;
            }
            // The camera-picture check stops the save when it returns false.
            if (!mAdapter.checkCameraPicture()) {
                return;
            }
            submitHouseImagesToDuplicates();
        } else if (processCode == 3) {
            mAdapter.setShowSaveVerifyToast(true);
            if (!mAdapter.checkForSave()) {
                mAdapter.setColor(true);
                return;
            }
            if (getTotalHouseImages() < mUploadMin) {
                this.mAdapter.setColor(true);
                // 提示 至少上传N张照片,目前尚未达标哦
                showCenterToast(String.format(Locale.getDefault(), "至少上传%d张照片，目前尚未达标哟", mUploadMin));
                return;
            }

            if (!mAdapter.checkCameraPicture()) {
                return;
            }
            submitHouseImagesToDuplicates();
        } else if (processCode == 1) {
            if (clickPos == 2) {
                mLoadingView.setVisibility(View.VISIBLE);
                if (mAdapter != null && StringUtils2.isNotEmpty(mAdapter.isLowQualityPicture())) {
                    showCenterToast(mAdapter.isLowQualityPicture());
                    return;
                }
                // 记录图片重复张数
                int imgCount = 0;
                if (duplicatesMap != null) imgCount = duplicatesMap.size();
                PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,
                        mComponentBusinessLogModuleName,
                        (System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000,
                        mComponentBusinessLogList,
                        imgCount);


                mPresenter.saveImages(mHouseCellModelList, processCode, getSaveType());
            } else if (clickPos == 1 || clickPos == 3) {
                mAdapter.setShowSaveVerifyToast(true);
                if (!mAdapter.checkForSave()) {
                    mAdapter.setColor(true);
                    return;
                }
                if (getTotalHouseImages() < mUploadMin) {
                    mAdapter.setColor(true);
                    // 提示 至少上传N张照片,目前尚未达标哦
                    showCenterToast(String.format(Locale.getDefault(), "至少上传%d张照片，目前尚未达标哟", mUploadMin));
                    return;
                }
                if (!mAdapter.checkCameraPicture()) {
                    return;
                }
                submitHouseImagesToDuplicates();
            }
        }
    }

    /**
     * 提交图片进行重复校验，已有重复照片时提示先删除
     */
    private void submitHouseImagesToDuplicates() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitHouseImagesToDuplicates.()V", this);
            return;
        }
        getAllImageSmallUrlForDuplicateList();
        if (duplicatesMap != null && duplicatesMap.size() > 0 && isHaveDuolicatesData()) {
            showCenterToast("请先删除重复照片后保存");
            try {
                JSONObject json = new JSONObject();
                // 记录上传照片中有重复照片
                json.put("Message", "请删除重复照片");

                LogTrigger.newLogTrigger(getContext()).log("", json.toString());
            } catch (Exception e) {
            }
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mPresenter.checkDuplicates(allImageSmallUrlForDuplicateList, houseGuid);
    }

    /**
     * 展示实拍房屋的保存 dialog
     */
    private void showSaveDialogOfReal() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSaveDialogOfReal.()V", this);
            return;
        }
        // Confirming continues to saveRequestImpl; the second button has no handler, so nothing is
        // saved.
        ConfirmDialog.newInstance("实拍房屋不可修改照片，修改后当前房屋在游客端将不展示云宿“实拍”标识，是否继续修改？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveRequestImpl();
            }
        }, "放弃", null).show(getSupportFragmentManager());


    }

    /**
     * Returns true when the flat list is empty or any image still has a local file path, that is,
     * when something was added or changed in this session.
     */
    private boolean hasPictureUploadModelsUpdate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("hasPictureUploadModelsUpdate.()Z", this);
        }
        if (mUploadModels == null || mUploadModels.size() == 0) {
            return true;
        }
        for (HouseImageModel item : mUploadModels) {
            if (StringUtil.isNotEmpty(item.pictureLocalUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies images picked in the gallery to the cell named houseConfigName. In replace mode
     * (mLowQualityReplaceUrl set) the first pick takes over the image with that pictureURL and is
     * marked for re-upload; in add mode every valid pick becomes a new pending image. Entries with
     * no URI or an empty path are skipped. Afterwards the flat list is rebuilt, the button state
     * updated and replace mode cleared.
     */
    private void updateImageCategoryDataPublishHouse(List<GalleryImageSelectedModel> models, String houseConfigName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageCategoryDataPublishHouse.(Ljava/util/List;Ljava/lang/String;)V", this, models, houseConfigName);
            return;
        }
        //质量差图片替换操作
        if (StringUtils2.isNotEmpty(mLowQualityReplaceUrl)) {
            categoryLoop:
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (!ListUtils.isEmpty(model.imageVos) && models.get(0) != null && models.get(0).uri != null) {
                        for (HouseImageModel imageModel : model.imageVos) {
                            if (StringUtils2.isEmpty(models.get(0).uri.getPath()) || StringUtils2.isEmpty(models.get(0).uri.toString())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("uriIsNull", models.get(0).uri == null);
                                    jsonObject.put("beautificationPicNeedUpload", imageModel.beautificationPicNeedUpload);
                                    if (models.get(0) != null) {
                                        jsonObject.put("pictureLocalUriStr", models.get(0).uri.toString());
                                        jsonObject.put("pictureLocalUrl", models.get(0).uri.getPath());
                                        jsonObject.put("isUploading", imageModel.isUploading);
                                    }
                                    org.acra.a_2.b().b("QUALITY_REPLACE_URL_IS_CONTINUE", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            if (mLowQualityReplaceUrl.equals(imageModel.pictureURL)) {
                                imageModel.isUploading = true;
                                imageModel.pictureLocalUrl = models.get(0).uri.getPath();
                                imageModel.pictureLocalUriStr = models.get(0).uri.toString();
                                imageModel.dateAdded = models.get(0).dateAdded;
                                imageModel.lowQualityReplaceOperate = true;
                                // The labelled break leaves both loops after the first
                                // replacement.
                                break categoryLoop;
                            }
                        }
                    }

                }
            }
        } else {
            //新增操作
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (ListUtils.isEmpty(model.imageVos)) {
                        model.imageVos = new ArrayList<>();
                    }
                    for (int i = 0; i < models.size(); i++) {
                        if (models.get(i) == null || models.get(i).uri == null || StringUtils2.isEmpty(models.get(i).uri.getPath()) || StringUtils2.isEmpty(models.get(i).uri.toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uriIsNull", models.get(i).uri == null);
                                if (models.get(i) != null) {
                                    jsonObject.put("pictureLocalUriStr", models.get(i).uri.toString());
                                    jsonObject.put("pictureLocalUrl", models.get(i).uri.getPath());
                                }
                                org.acra.a_2.b().b("UPDATE_IMAGE_CATEGORY_DATA_IS_CONTINUE", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            continue;
                        }
                        HouseImageModel houseImageModel = new HouseImageModel();
                        houseImageModel.isUploading = true;
                        houseImageModel.pictureLocalUrl = models.get(i).uri.getPath();
                        houseImageModel.pictureLocalUriStr = models.get(i).uri.toString();
                        houseImageModel.dateAdded = models.get(i).dateAdded;
                        houseImageModel.pictureCategoryName = houseConfigName;
                        houseImageModel.enumPictureCategory = model.enumPictureCategory;
                        model.imageVos.add(houseImageModel);
                    }
                    // Only the first cell with that category receives the images.
                    break;
                }
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        if (ListUtils.isNotEmpty(mUploadModels)) {
            mAdapter.setShowSaveVerifyToast(false);
            if (mAdapter.checkForSave()) {
                if (getTotalHouseImages() >= mUploadMin) {
                    enableButtonState(true);
                } else {
                    enableButtonState(false);
                }
            } else {
                enableButtonState(false);
            }
        }
        // Cleared on both paths, so the next pick is an add.
        mLowQualityReplaceUrl = "";
    }

    /**
     * Changes only the backgrounds of the next and save buttons to show whether saving would pass;
     * clicks still reach their handlers either way.
     */
    private void enableButtonState(boolean state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("enableButtonState.(Z)V", this, state);
            return;
        }
        publishBottomButtonView.getRightButton().setBackgroundResource(state ? R.drawable.bg_publish_house_orange_button_enable
                : R.drawable.bg_publish_house_orange_button_disable);
        mSaveBtn.setBackgroundResource(state ? R.drawable.bg_publish_house_orange_button_enable
                : R.drawable.bg_publish_house_orange_button_disable);
    }

    /**
     * Picker-dialog counterpart of updateImageCategoryDataPublishHouse: the same replace and add
     * rules for a list of URIs, without dateAdded. In mode 2 the button backgrounds are left as
     * they are.
     */
    private void updateImageCategoryData(List<Uri> uris, String houseConfigName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageCategoryData.(Ljava/util/List;Ljava/lang/String;)V", this, uris, houseConfigName);
            return;
        }
        //质量差图片替换操作
        if (StringUtils2.isNotEmpty(mLowQualityReplaceUrl)) {
            categoryLoop:
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (!ListUtils.isEmpty(model.imageVos) && uris.get(0) != null) {
                        for (HouseImageModel imageModel : model.imageVos) {
                            if (uris.get(0) == null || StringUtils2.isEmpty(uris.get(0).getPath()) || StringUtils2.isEmpty(uris.get(0).toString())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("uriIsNull", uris.get(0) == null);
                                    jsonObject.put("beautificationPicNeedUpload", imageModel.beautificationPicNeedUpload);
                                    if (uris.get(0) != null) {
                                        jsonObject.put("pictureLocalUriStr", uris.get(0).toString());
                                        jsonObject.put("pictureLocalUrl", uris.get(0).getPath());
                                        jsonObject.put("isUploading", imageModel.isUploading);
                                    }
                                    org.acra.a_2.b().b("QUALITY_REPLACE_URL_IS_CONTINUE", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            if (mLowQualityReplaceUrl.equals(imageModel.pictureURL)) {
                                imageModel.isUploading = true;
                                imageModel.pictureLocalUrl = uris.get(0).getPath();
                                imageModel.pictureLocalUriStr = uris.get(0).toString();
                                imageModel.lowQualityReplaceOperate = true;
                                break categoryLoop;
                            }
                        }
                    }

                }
            }
        } else {
            //新增操作
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (ListUtils.isEmpty(model.imageVos)) {
                        model.imageVos = new ArrayList<>();
                    }
                    for (int i = 0; i < uris.size(); i++) {
                        if (uris.get(i) == null || StringUtils2.isEmpty(uris.get(i).getPath()) || StringUtils2.isEmpty(uris.get(i).toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uriIsNull", uris.get(i) == null);
                                if (uris.get(i) != null) {
                                    jsonObject.put("pictureLocalUriStr", uris.get(i).toString());
                                    jsonObject.put("pictureLocalUrl", uris.get(i).getPath());
                                }
                                org.acra.a_2.b().b("UPDATE_IMAGE_CATEGORY_DATA_IS_CONTINUE", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            continue;
                        }
                        HouseImageModel houseImageModel = new HouseImageModel();
                        houseImageModel.isUploading = true;
                        houseImageModel.pictureLocalUrl = uris.get(i).getPath();
                        houseImageModel.pictureLocalUriStr = uris.get(i).toString();
                        houseImageModel.pictureCategoryName = houseConfigName;
                        houseImageModel.enumPictureCategory = model.enumPictureCategory;
                        model.imageVos.add(houseImageModel);
                    }
                    break;
                }
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        if (ListUtils.isNotEmpty(mUploadModels)) {
            if (processCode == 2) {
                mAdapter.setShowSaveVerifyToast(false);
            } else {
                mAdapter.setShowSaveVerifyToast(false);
                if (mAdapter.checkForSave()) {
                    if (getTotalHouseImages() >= mUploadMin) {
                        enableButtonState(true);
                    } else {
                        enableButtonState(false);
                    }
                } else {
                    enableButtonState(false);
                }
            }
        }
        mLowQualityReplaceUrl = "";
    }


    private void prepareUploadImagesAsyncTaskExecutor(final BooleanCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("prepareUploadImagesAsyncTaskExecutor.(Lcom/syvero/publishhouse/activity/NewHouseUploadPhotosActivity$c;)V", this, callback);
            return;
        }
        // The preparation work runs on the calling thread, and its result is handed to the
        // callback through the executor. The callback gets the result only on success; on failure
        // it is never called.
        final Boolean[] prepared = new Boolean[1];
        // The one-element arrays hold the outcome of the try block so the Callable, which can only
        // capture effectively final locals, can return the result or rethrow the error.
        final Exception[] prepareError = new Exception[1];
        try {
            prepared[0] = prepareUploadImages();
        } catch (Exception e) {
            prepareError[0] = e;
        }
        TaskExecutor.getInstance().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return prepareUpload();
            }


            public Boolean prepareUpload() throws Exception {
                if (prepareError[0] != null) {
                    throw prepareError[0];
                }
                return prepared[0];
            }
        }, new TaskExecutor.TaskCallback() {
            @Override
            public void onTaskSuccess(Object data, Bundle extras, Object tag) {
                handleSuccess((Boolean) data, extras, tag);
            }

            public void handleSuccess(Boolean stateResult, Bundle extras, Object tag) {
                super.onTaskSuccess(stateResult, extras, tag);
                if (callback != null) {
                    callback.onResult(stateResult);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                super.onTaskFailure(error, extras);
            }
        }, this);
    }

    /**
     * Starts compression and upload for the images that need it and returns whether anything is in
     * flight afterwards. An image qualifies when it is neither uploading nor failed; a plain image
     * must also lack a server pictureURL, while beautified and replacement images are sent again
     * though they have one. The pass stops once five or more uploads are in flight.
     */
    private boolean prepareUploadImages() {

        for (int i = 0; i < mUploadModels.size(); i++) {
            HouseImageModel houseImageModel = mUploadModels.get(i);
            boolean isUpload;
            //当不是美化图片要上传的时候是否继续上传图片
            if (houseImageModel.beautificationPicNeedUpload) {
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError;
            } else if (houseImageModel.lowQualityReplaceOperate) {
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError;
            } else {
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError && StringUtils2.isEmpty(houseImageModel.pictureURL);
            }
            if (isUpload) {
                if (StringUtils2.isEmpty(houseImageModel.pictureLocalUrl)) {
                    //本地图片地址为空时容错，重置美化相关标记
                    houseImageModel.beautificationPicNeedUpload = false;
                    // With no local path there is nothing to send, so the beautify and replace
                    // marks are dropped and the image keeps its server copy.
                    houseImageModel.chooseCoverBeautificationPic = false;
                    houseImageModel.lowQualityReplaceOperate = false;
                } else {
                    File file = null;
                    // A beautified image is read straight from its file path; others resolve their
                    // content URI to a file path, which then replaces pictureLocalUrl because
                    // results are matched by the path actually sent.
                    if (houseImageModel.beautificationPicNeedUpload) {
                        file = new File(houseImageModel.pictureLocalUrl);
                    } else if (StringUtils2.isNotEmpty(houseImageModel.pictureLocalUriStr)) {
                        Uri picUri = Uri.parse(houseImageModel.pictureLocalUriStr);
                        String filePath = UriFileUtil.getFilePathFromUri(this, picUri);
                        file = new File(filePath);
                        houseImageModel.pictureLocalUrl = file.getPath();
                    }

                    // A missing or empty file is left out of this pass, and its state goes as a
                    // JSON snapshot, with a tag, to the a_2 call.
                    if (file == null || file.length() <= 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
                            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
                            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
                            jsonObject.put("isUploading", houseImageModel.isUploading);
                            jsonObject.put("localProgress", houseImageModel.localProgress);
                            org.acra.a_2.b().b("UPLOAD_IMAGES_FILE_IS_NULL", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        houseImageModel.localProgress = 0L;
                        performImageCompressUpload(houseImageModel, file);

                        // The model joins the in-flight list before compression finishes, so the
                        // next pass does not start it a second time.
                        mIsUploading = true;
                        if (!mUploadingModels.contains(houseImageModel)) {
                            mUploadingModels.add(houseImageModel);
                        }

                        if (mUploadingModels.size() >= 5) {
                            break;
                        }
                    }
                }
            }
        }

        // true also when only earlier uploads are still running; false means the run is over.
        return mUploadingModels.size() > 0;
    }

    /**
     * Compresses the source with maxSize 5 * 1024 and quality 5, then uploads. A compressor error
     * or an empty output falls back to uploading the original. A good output replaces
     * pictureLocalUrl with its own path, which must happen before uploadImage, since that path
     * becomes the key the result is matched by.
     */
    private void performImageCompressUpload(final HouseImageModel houseImageModel, final File sourceFile) {
        ImageCompressor.with(mContext)
                .load(sourceFile)
                .maxSize(5 * 1024)
                .quality(5)
                .listener(new CompressListener() {
                    public static final long serialVersionUID = 8923424543751288192L;

                    @Override
                    public void onError(Throwable e) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
                            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
                            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
                            jsonObject.put("isUploading", houseImageModel.isUploading);
                            jsonObject.put("localProgress", houseImageModel.localProgress);
                            jsonObject.put("sourceFilePath", sourceFile.getPath());
                            jsonObject.put("errorMessage", e.getMessage());
                            org.acra.a_2.b().b("UPLOAD_IMAGES_COMPRESS_FAIL", jsonObject.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        uploadImage(houseImageModel, sourceFile);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file == null || file.length() <= 0) {
                            uploadImageCompressLog(sourceFile, sourceFile);
                            uploadImage(houseImageModel, sourceFile);
                        } else {
                            houseImageModel.pictureLocalUrl = file.getPath();
                            uploadImageCompressLog(sourceFile, file);
                            uploadImage(houseImageModel, file);
                        }
                    }
                }).start();
    }

    /**
     * 获取照片的宽、高和大小
     */
    private PictureModel getImageWH(File file) {
        // inJustDecodeBounds reads only the header, so the dimensions come back without loading
        // the pixels; an unreadable file gives -1 for both.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        PictureModel result = new PictureModel();
        BitmapFactory.decodeFile(file.getPath(), options);
        result.width = options.outWidth;
        result.height = options.outHeight;
        result.size = file.length();
        return result;
    }

    /**
     * Compares dimensions and sizes before and after compression; when compression produced
     * nothing usable, both sides are the original.
     */
    private void uploadImageCompressLog(File originFile, File compressFile) {
        try {
            PictureModel originPictureModel = getImageWH(originFile);
            PictureModel compressPictureModel = getImageWH(compressFile);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldWidth", originPictureModel.width);
            jsonObject.put("oldHeight", originPictureModel.height);
            jsonObject.put("oldSize", originPictureModel.size);

            jsonObject.put("newWidth", compressPictureModel.width);
            jsonObject.put("newHeight", compressPictureModel.height);
            jsonObject.put("newSize", compressPictureModel.size);

            org.acra.a_2.b().b("PUBLIC_HOUSE_COMPRESS_IMAGE", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the file as a multipart form to the upload host. The file goes in the Filedata part
     * under a timestamped name, followed by the fixed form fields and, when logged in, the user's
     * id and token. The file path is the key PhotoUploadCallback puts in each reply. A null or
     * empty file skips the post and goes to handlerPrepareUploadImageInterrupt.
     */
    private void uploadImage(HouseImageModel houseImageModel, File file) {
        if (file != null && file.length() > 0) {
            Map<String, String> partsParams = new HashMap<>();
            String filename = "house_img_" + System.currentTimeMillis() + ".jpg";
            partsParams.put("Filename", filename);
            partsParams.put("subfolder", "landlordunit");
            partsParams.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
            partsParams.put("Upload", "Submit Query");
            partsParams.put("nowatermark", "1");
            partsParams.put("needCaptureTime", "true");
            partsParams.put("createDate", String.valueOf(houseImageModel.dateAdded));
            if (AppInsntance.getInstance().isLogin()) {
                // The user id is sent only when positive and the token only when non-empty; a
                // logged-out upload carries neither.
                if (AppInsntance.getInstance().getUser().userID > 0) {
                    partsParams.put("userId", "" + AppInsntance.getInstance().getUser().userID);
                }
                if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                    partsParams.put("userToken", AppInsntance.getInstance().getUser().userToken);
                }
            }

            // The key is the path of the file actually sent, which after compression differs from
            // the original's path.
            String key = file.getPath();
            UploadCallback uploadCallback = new PhotoUploadCallback(houseImageModel, key);

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);

            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            bodyBuilder.addFormDataPart("Filedata", filename, body);

            if (!partsParams.isEmpty()) {
                for (Map.Entry<String, String> entry : partsParams.entrySet()) {
                    String paramKey = entry.getKey();
                    String paramVal = partsParams.get(paramKey);
                    bodyBuilder.addFormDataPart(paramKey, paramVal);
                }
            }

            final MultipartBody multipartBody = bodyBuilder.build();
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(multipartBody, uploadCallback);

            Request request = new Request.Builder()
                    .url(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                    .post(uploadFileRequestBody)
                    .build();

            // The call runs asynchronously and its callbacks run on an OkHttp thread, which is why
            // results are posted to mUploadHandler rather than applied here.
            okHttpClient.newCall(request).enqueue(new Callback() {
                public static final long serialVersionUID = -1993371969541367651L;

                @Override
                public void onFailure(Call call, IOException e) {
                    uploadCallback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A 2xx reply is read line by line and joined without separators before
                    // parsing; any other status counts as a failure with no exception.
                    if (response.isSuccessful()) {
                        StringBuilder result = new StringBuilder();
                        InputStream is = response.body().byteStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        String line;
                        while ((line = br.readLine()) != null) {
                            result.append(line);
                        }

                        uploadCallback.onResponse(call, result.toString());
                    } else {
                        uploadCallback.onFailure(call, null);
                    }
                }
            });
        } else {
            //file 为null或长度为0时走到这里
            handlerPrepareUploadImageInterrupt(houseImageModel, file);
        }
    }

    /**
     * Records why an image could not be sent and, when there is a file path, posts an image
     * failure for it so the handler marks the model failed. With a null file there is no path to
     * match, and nothing is posted.
     */
    private void handlerPrepareUploadImageInterrupt(HouseImageModel houseImageModel, File file) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
            jsonObject.put("isUploading", houseImageModel.isUploading);
            jsonObject.put("localProgress", houseImageModel.localProgress);
            jsonObject.put("fileIsNull", file == null);
            jsonObject.put("!file.exists", file != null && !file.exists());
            if (file != null) {
                jsonObject.put("filePath", file.getPath());
                jsonObject.put("fileLength", file.length());
            }

            org.acra.a_2.b().b("UPLOAD_IMAGES_FILE_IS_NULL_OR_FILE_IS_NOT_EXISTS", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (file != null) {
            UploadResponse uploadResponse = new UploadResponse();
            uploadResponse.localUrl = file.getPath();
            Message msg = Message.obtain();
            msg.obj = uploadResponse;
            msg.what = 1;
            if (mUploadHandler != null) {
                mUploadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 统计图集当中合格的图片数量
     */
    private int calcRealPhotoByTJ(List<HouseImageModel> list) {
        // Counts images with isQualified set: 5 images of which 3 are qualified gives 3.
        int result = 0;
        for (HouseImageModel item : list) {
            if (item.isQualified) {
                result++;
            }
        }
        return result;
    }

    /**
     * Flattens the cells into a new list, skipping null cells and images, and stamps each image
     * with its cell's category name. refreshCellModelList later regroups images by that name, so
     * the stamp keeps each image in its cell.
     */
    private ArrayList<HouseImageModel> getHouseImageModelList(List<HouseCellModel> list) {
        ArrayList<HouseImageModel> models = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HouseCellModel houseCellModel = list.get(i);
                if (houseCellModel == null || !ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                    continue;
                }

                for (int j = 0; j < houseCellModel.imageVos.size(); j++) {
                    HouseImageModel model = houseCellModel.imageVos.get(j);
                    if (model != null) {
                        model.pictureCategoryName = houseCellModel.pictureCategoryName;
                        models.add(model);
                    }
                }
            }
        }
        return models;
    }


    /**
     * Applies a beautified image chosen as cover. The cover cell (showType 1) has its first image
     * rewritten, or gets a new one when it is empty, with the new large and small URLs,
     * landscapingPicUrl set to the uploaded URL and pictureURL to the original. In other cells
     * each image's cover flag becomes whether its small URL equals the new cover's.
     */
    private void handlerCoverImageUploadSuccess(UploadResponse uploadResponse, String pictureURL) {
        String largePicURL = PicUrlUtil.getLargeUrl(uploadResponse.getMsg().getUrl());
        String smallPicURL = PicUrlUtil.getSmallUrl(uploadResponse.getMsg().getUrl());
        String landscapingPicUrl = uploadResponse.getMsg().getUrl();
        //更新数据源
        for (HouseCellModel houseCellModel : mHouseCellModelList) {
            if (houseCellModel != null) {
                //封面操作
                if (houseCellModel.showType == 1) {
                    if (ListUtils.isNotEmpty(houseCellModel.imageVos) && houseCellModel.imageVos.get(0) != null) {
                        HouseImageModel model = houseCellModel.imageVos.get(0);
                        if (model != null) {
                            model.largePicURL = largePicURL;
                            model.smallPicURL = smallPicURL;
                            model.cover = true;
                            //重新给多图类型赋值一遍
                            model.pictureCategoryName = houseCellModel.pictureCategoryName;
                            model.beautificationPicNeedUpload = false;
                            model.chooseCoverBeautificationPic = false;
                            model.lowQualityReplaceOperate = false;
                            model.lowQuality = false;
                            //上传返回的美化后图片地址
                            model.landscapingPicUrl = landscapingPicUrl;

                            //原图地址
                            model.pictureURL = pictureURL;

                        }
                    } else {
                        //图集中没有封面时新建封面
                        houseCellModel.imageVos = new ArrayList<>();

                        HouseImageModel model = new HouseImageModel();
                        model.largePicURL = largePicURL;
                        model.smallPicURL = smallPicURL;
                        model.pictureURL = pictureURL;
                        model.cover = true;
                        model.enumPictureCategory = houseCellModel.enumPictureCategory;
                        model.pictureCategoryName = houseCellModel.pictureCategoryName;
                        model.beautificationPicNeedUpload = false;
                        model.chooseCoverBeautificationPic = false;
                        model.landscapingPicUrl = landscapingPicUrl;
                        model.lowQualityReplaceOperate = false;
                        model.lowQuality = false;

                        houseCellModel.imageVos.add(model);
                    }

                } else {
                    if (!ListUtils.isEmpty(houseCellModel.imageVos) && !StringUtils2.isEmpty(smallPicURL)) {
                        //其他图集中与封面小图地址相同的照片标记为封面
                        for (HouseImageModel detailImageModel : houseCellModel.imageVos) {
                            if (detailImageModel != null && StringUtils2.isNotEmpty(detailImageModel.smallPicURL)) {
                                // With new small URL s1, an image showing s1 becomes the cover and
                                // every other image with a small URL loses the flag.
                                detailImageModel.cover = smallPicURL.equals(detailImageModel.smallPicURL);
                            }
                        }
                    }
                }
            }
        }

        //通知adapter界面更新
        mAdapter.setModelList(mHouseCellModelList);
    }

    /**
     * 清空封面图集，其余照片取消封面标记
     */
    private void handlerLowQualityPicReplaceCover() {

        // The cover cell is emptied and the other cells' images lose their cover flag, so a cover
        // replaced through the low-quality flow shows no cover until one is chosen again.
        for (HouseCellModel houseCellModel : mHouseCellModelList) {
            if (houseCellModel != null && !ListUtils.isEmpty(houseCellModel.imageVos)) {
                //封面操作
                if (houseCellModel.showType == 1) {
                    houseCellModel.imageVos.clear();
                } else {
                    for (HouseImageModel detailImageModel : houseCellModel.imageVos) {
                        if (detailImageModel != null) {
                            detailImageModel.cover = false;
                        }
                    }
                }
            }
        }

        //通知adapter界面更新
        mAdapter.setModelList(mHouseCellModelList);
    }


    /**
     * Finds the in-flight image whose local path equals the reply's localUrl and stores the server
     * URLs, capture time and clean flags. For a beautified upload the reply URL becomes
     * landscapingPicUrl, the local file and cache folder are deleted and the local path cleared;
     * otherwise it becomes pictureURL. Returns that image's pictureURL, or an empty string when no
     * image matched.
     */
    private String handlerImageUploadSuccess(UploadResponse uploadResponse, boolean isNeedBeautifyPic) {
        String currentUploadSuccessImageUrl = "";

        for (HouseImageModel houseImageModel : mUploadModels) {
            boolean isEquals = !TextUtils.isEmpty(houseImageModel.pictureLocalUrl)
                    && houseImageModel.pictureLocalUrl.equals(uploadResponse.localUrl)
                    && houseImageModel.isUploading;
            if (isEquals) {
                houseImageModel.largePicURL = PicUrlUtil.getLargeUrl(uploadResponse.getMsg().getUrl());
                houseImageModel.smallPicURL = PicUrlUtil.getSmallUrl(uploadResponse.getMsg().getUrl());
                houseImageModel.captureTime = uploadResponse.getMsg().getCaptureTime();
                houseImageModel.isUploading = false;
                houseImageModel.isError = false;
                houseImageModel.beautificationPicNeedUpload = false;
                houseImageModel.chooseCoverBeautificationPic = false;
                houseImageModel.lowQualityReplaceOperate = false;
                houseImageModel.lowQuality = false;

                if (isNeedBeautifyPic) {
                    //美化后的图片地址
                    houseImageModel.landscapingPicUrl = uploadResponse.getMsg().getUrl();
                    HousePicCache.deleteFile(houseImageModel.pictureLocalUrl);
                    HousePicCache.clearFiles(HousePicCache.getPicCacheDir(mContext).toString());
                    //删除本地缓存后把本地图片地址置空
                    houseImageModel.pictureLocalUrl = "";
                } else {
                    //原图地址
                    houseImageModel.pictureURL = uploadResponse.getMsg().getUrl();
                }
                currentUploadSuccessImageUrl = houseImageModel.pictureURL;
                // Leaving the in-flight list frees a slot for the next prepare pass.
                mUploadingModels.remove(houseImageModel);
                thisOperationUploadSuccessImagesUrlList.add(PicUrlUtil.getSmallUrl(uploadResponse.getMsg().getUrl()));
                thisOperationImagesUrlForScoreList.add(uploadResponse.getMsg().getUrl());
                break;
            }
        }

        // refreshCellModelList clears every cell and refills it from mUploadModels, so an image
        // shown in a cell but missing from the flat list would vanish here.
        refreshCellModelList(mUploadModels);
        mAdapter.setModelList(mHouseCellModelList);

        return currentUploadSuccessImageUrl;
    }

    /**
     * Sorts failed images: watermark failures are removed outright and the others are offered for
     * retry. With both kinds the dialog counts the others, so 2 ordinary and 1 watermark failure
     * asks to retry 2 and notes that watermarked photos cannot be sent. With only ordinary
     * failures, a failed video among them selects the video wording and retry path. With only
     * watermark failures a notice appears.
     */
    private void checkErrorImage() {
        List<HouseImageModel> houseImageModels = new ArrayList<>();
        boolean hasImageError4Water = false;
        boolean hasImageError = false;
        boolean hasImageVideoError = false;
        int imageErrorCount = 0;
        for (int i = 0; i < mUploadModels.size(); i++) {
            HouseImageModel houseImageModel = mUploadModels.get(i);
            if (houseImageModel.isError) {
                if (houseImageModel.isImageError4Water()) {
                    houseImageModels.add(mUploadModels.get(i));
                    hasImageError4Water = true;
                } else {
                    hasImageError = true;
                    imageErrorCount++;
                }
                if (!TextUtils.isEmpty(houseImageModel.localVideoUrl)) {
                    hasImageVideoError = true;
                }
            }
        }

        if (hasImageError) {
            if (hasImageError4Water) {
                showAlertDialog4Error(String.format(Locale.getDefault(), "有%d张照片上传失败，是否重试\n注：水印照片无法上传", imageErrorCount), false);
            } else {
                String msg = hasImageVideoError ? "上传视频失败，是否重新上传" : "存在上传失败图片，是否重新上传";
                showAlertDialog4Error(msg, hasImageVideoError);
            }
        } else if (hasImageError4Water) {
            ConfirmDialog.newInstance("无法上传带水印的照片，请重新上传", "确认").show(getSupportFragmentManager());
        }


        // Watermark failures leave the flat list and, through refreshCellModelList, the cells.
        if (hasImageError4Water) {
            mUploadModels.removeAll(houseImageModels);
            refreshCellModelList(mUploadModels);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the retry dialog. Retry turns each failed image back into a pending upload and
     * restarts either the video pass or the image pass; the other button drops all failed images
     * from the lists.
     */
    private void showAlertDialog4Error(String message, final boolean back) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showAlertDialog4Error.(Ljava/lang/String;Z)V", this, message, new Boolean(back));
            return;
        }
        mAlertDialog = com.syvero.base.core.AlertDialogHelper.createDialog(this, message, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 116408402374072232L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Clearing isError first matters: both upload passes skip images still marked
                // failed.
                for (int i = 0; i < mUploadModels.size(); i++) {
                    HouseImageModel model = mUploadModels.get(i);
                    if (model.isError) {
                        model.isError = false;
                        model.isUploading = true;

                    }
                }
                refreshCellModelList(mUploadModels);
                mAdapter.notifyDataSetChanged();


                if (back) {
                    // 重新上传失败的视频
                    uploadVideo();
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                } else {
                    prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 8737364118653480970L;

                        @Override
                        public void onResult(Boolean b) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Ljava/lang/Boolean;)V", this, b);
                                return;
                            }
                            // The dialog closes once the image pass has been set up; on the video
                            // path it closes right away.
                            if (mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        }
                    });
                }


            }
        }, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 362087585065965891L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                List<HouseImageModel> list = new ArrayList<>();
                for (int i = 0; i < mUploadModels.size(); i++) {
                    HouseImageModel model = mUploadModels.get(i);
                    if (!model.isError) {
                        list.add(model);
                    }
                }
                mUploadModels = list;
                refreshCellModelList(mUploadModels);
                mAdapter.setModelList(mHouseCellModelList);
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }

            }
        });
        mAlertDialog.show();
    }

    /**
     * Returns true when some ordinary cell other than the named one has images.
     */
    private boolean getExistImagesButton(String pictureCname) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getExistImagesButton.(Ljava/lang/String;)Z", this, pictureCname);
        }


        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && !cellModel.pictureCategoryName.equals(pictureCname) && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    return true;
                }
            }
        }
        return false;
    }

    //对cell的模型数据进行刷新
    private void refreshCellMode(HouseCellModel model) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCellMode.(Lcom/syvero/publishhouse/model/business/HouseCellModel;)V", this, model);
            return;
        }

        // Puts the edited cell in place of the cell with the same category name, then drops the
        // cover when its small URL no longer appears in any other cell. If the cover shows s1 and
        // the edit removed the only other image with s1, the cover cell's first image is removed.
        if (ListUtils.isEmpty(mHouseCellModelList))
            return;

        int size = mHouseCellModelList.size();

        boolean isExistCoverPicture = false;
        String coverPicUrl = "";
        String pictureCname = "";
        int coverPositon = 0;
        for (int i = 0; i < size; i++) {
            HouseCellModel cellModel = mHouseCellModelList.get(i);
            if (cellModel != null) {
                if ((cellModel.showType == 1 && ListUtils.isNotEmpty(cellModel.imageVos))) {
                    if (cellModel.imageVos.get(0) != null) {
                        coverPicUrl = cellModel.imageVos.get(0).smallPicURL;
                        isExistCoverPicture = TextUtils.isEmpty(coverPicUrl) ? false : true;

                    } else {
                        isExistCoverPicture = false;
                    }
                    pictureCname = cellModel.pictureCategoryName;
                    coverPositon = i;
                }

                // The remove followed by an add at index i keeps the list size, so the index loop
                // stays in step.
                if (model.pictureCategoryName.equals(cellModel.pictureCategoryName)) {
                    mHouseCellModelList.remove(cellModel);
                    mHouseCellModelList.add(i, model);
                }
            }
        }


        if (isExistCoverPicture) {
            int size2 = 0;
            for (HouseCellModel compareModel : mHouseCellModelList) {
                if (compareModel != null && !compareModel.pictureCategoryName.equals(pictureCname) && ListUtils.isNotEmpty(compareModel.imageVos)) {
                    for (HouseImageModel cImageModel : compareModel.imageVos) {
                        if (cImageModel != null && !TextUtils.isEmpty(cImageModel.smallPicURL) && cImageModel.smallPicURL.equals(coverPicUrl)) {
                            size2++;
                        }
                    }
                }
            }


            if (size2 == 0) {
                HouseCellModel cellModel = mHouseCellModelList.get(coverPositon);
                if (ListUtils.isNotEmpty(cellModel.imageVos)) {
                    cellModel.imageVos.remove(0);
                }
            }
        }


    }

    /**
     * Refills mUploadModels in place from the cells in display order, so upload order follows the
     * on-screen order. An empty cell list leaves the flat list as it was.
     */
    private void refreshModelList(List<HouseCellModel> houseCellModelList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshModelList.(Ljava/util/List;)V", this, houseCellModelList);
            return;
        }

        if (ListUtils.isEmpty(houseCellModelList)) {
            return;
        }
        mUploadModels.clear();
        for (HouseCellModel cellModel : houseCellModelList) {
            if (cellModel != null && ListUtils.isNotEmpty(cellModel.imageVos)) {

                mUploadModels.addAll(cellModel.imageVos);
            }
        }
    }

    /**
     * Regroups the flat list into the cells: every cell is emptied and then given the images whose
     * category name equals its own, in flat-list order. An empty flat list returns early and
     * leaves the cells untouched.
     */
    private void refreshCellModelList(List<HouseImageModel> houseImageModelList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCellModelList.(Ljava/util/List;)V", this, houseImageModelList);
            return;
        }
        if (ListUtils.isEmpty(houseImageModelList)) {
            return;
        }
        for (HouseCellModel cellModel : mHouseCellModelList) {
            if (ListUtils.isEmpty(cellModel.imageVos)) {
                cellModel.imageVos = new ArrayList<HouseImageModel>();
            }
            cellModel.imageVos.clear();
            for (HouseImageModel imageModel : houseImageModelList) {
                if (cellModel.pictureCategoryName != null && cellModel.pictureCategoryName.equals(imageModel.pictureCategoryName)) {
                    cellModel.imageVos.add(imageModel);
                }
            }
        }
    }


    /**
     * Puts each given in-flight image back into the cell of its category when the cell no longer
     * holds it, so images whose upload finished or failed stay on show with their new state, then
     * drops the settled ones (no longer uploading) from the list, so prepareUploadImages sees free
     * slots and reports an empty queue once all have settled.
     */
    private void updateCellModelByImage(List<HouseImageModel> imageModels) {
        if (ListUtils.isEmpty(imageModels)) {
            return;
        }
        for (HouseImageModel imageModel : imageModels) {
            // The empty fallback list makes the loop run zero times when there are no cells.
            for (HouseCellModel cellModel : ListUtils.isEmpty(mHouseCellModelList) ? new ArrayList<HouseCellModel>() : mHouseCellModelList) {
                if (cellModel == null || cellModel.pictureCategoryName == null
                        || !cellModel.pictureCategoryName.equals(imageModel.pictureCategoryName)) {
                    continue;
                }
                if (cellModel.imageVos == null) {
                    cellModel.imageVos = new ArrayList<HouseImageModel>();
                }
                if (!cellModel.imageVos.contains(imageModel)) {
                    cellModel.imageVos.add(imageModel);
                }
                break;
            }
        }
        // At every call here imageModels is mUploadingModels itself, so this removal edits the
        // shared in-flight list.
        Iterator<HouseImageModel> iterator = imageModels.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isUploading) {
                iterator.remove();
            }
        }
    }

    //处理下一步按钮状态
    private void isNextClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isNextClick.()V", this);
            return;
        }
        // Sets the next and save button backgrounds from the adapter check and the photo count;
        // mode 2 and an empty flat list leave them unchanged.
        if (ListUtils.isNotEmpty(mUploadModels)) {
            if (processCode == 2) {
                mAdapter.setShowSaveVerifyToast(false);
            } else {
                mAdapter.setShowSaveVerifyToast(false);
                boolean flag = mAdapter.checkForSave();
                if (flag) {
                    if (getTotalHouseImages() >= mUploadMin) {
                        enableButtonState(true);
                    } else {
                        enableButtonState(false);
                    }
                } else {
                    enableButtonState(false);
                }
            }
        }
    }

    /**
     * Splits the part after the first '?' into name-to-value pairs. A pair without a name gives a
     * null key, and one without a value gives a null value. For x?a=1&b=&=v the result is a to 1,
     * b to null and null to v.
     */
    private Map<String, Object> getQuerys(String qurl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, Object>) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, qurl);

        }

        Map<String, Object> qurlMap = new HashMap<>();
        if (qurl == null)
            return qurlMap;
        try {
            if (qurl.contains("?") && qurl.length() > 1) {
                int start = qurl.indexOf("?");
                String query = qurl.substring(start + 1, qurl.length());
                String[] values = query.split("&");
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) continue;
                    String[] objs = new String[2];
                    int valuestart = value.indexOf("=");

                    if (valuestart > 0 && valuestart < value.length()) {
                        objs[0] = value.substring(0, valuestart);
                    }
                    valuestart++;
                    if (valuestart > 0 && valuestart < value.length()) {
                        objs[1] = value.substring(valuestart, value.length());
                    }
                    qurlMap.put(objs[0], objs[1] != null ? objs[1] : null);
                }
            }
        } catch (Exception e) {
        }


        return qurlMap;
    }

    /**
     * Collects the small URLs of images in ordinary cells; cover-cell images are left out, so a
     * cover that repeats a cell image is not counted as a duplicate.
     */
    private void getAllImageSmallUrlForDuplicateList() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getAllImageSmallUrlForDuplicateList.()V", this);
            return;
        }

        allImageSmallUrlForDuplicateList.clear();

        if (ListUtils.isEmpty(mHouseCellModelList)) {
            return;
        }

        for (int i = 0; i < mHouseCellModelList.size(); i++) {
            final HouseCellModel cellModel = mHouseCellModelList.get(i);
            if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                for (int j = 0; j < cellModel.imageVos.size(); j++) {
                    HouseImageModel archives = cellModel.imageVos.get(j);
                    if (archives != null && !TextUtils.isEmpty(archives.smallPicURL)) {
                        allImageSmallUrlForDuplicateList.add(archives.smallPicURL);
                    }
                }
            }
        }
    }

    /**
     * Updates the duplicate groups after smallPicURL is deleted. In a group of two or more the
     * first occurrence is removed. A group left with one URL makes that URL lastUrl, clears its
     * duplicate mark and is set to null; a group with none is set to null too. Group [a, b] with a
     * deleted gives lastUrl b, b unmarked and the group null.
     */
    private void deleteHouseImageUrl(String smallPicURL) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteHouseImageUrl.(Ljava/lang/String;)V", this, smallPicURL);
            return;
        }

        if (duplicatesMap != null && duplicatesMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : duplicatesMap.entrySet()) {
                String key = entry.getKey();
                List<String> list = entry.getValue();
                if (ListUtils.isNotEmpty(list)) {
                    if (list.size() > 1) {
                        for (int i = 0; i < list.size(); i++) {
                            String url = list.get(i);
                            if (!TextUtils.isEmpty(url) && smallPicURL.equals(url)) {
                                list.remove(url);
                                break;
                            }
                        }
                    }

                    if (list.size() <= 1) {
                        if (list.size() == 1) {
                            lastUrl = list.get(0);
                            clearDuplicatesMark();
                        }
                        // setValue on a TreeMap entry during iteration is allowed and leaves the
                        // keys unchanged.
                        entry.setValue(null);
                    }
                }

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions,
                    grantResults);
            return;
        }
        // EasyPermissions reads the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }

        if (requestCode == 120) {
            String rationale = getString(com.syvero.base.R.string.txt_permission_storage);
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AlertDialog settingsDialog = com.syvero.base.core.AlertDialogHelper.createDialog(this, rationale, getString(com.syvero.base.R.string.btn_setting),
                        new android.view.View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 23862486782740390L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                com.syvero.hotel.router.RouterTransitUtils.openAppDetailsSettings(NewHouseUploadPhotosActivity.this);
                            }
                        }, getString(android.R.string.cancel), null);
                settingsDialog.setCanceledOnTouchOutside(true);
                settingsDialog.show();
            }
        }
    }

    /**
     * Marks duplicate images from the groups. Each small URL in each group is looked up in every
     * ordinary cell, and the first match in a cell gets isDuplicate. When all groups are empty,
     * every image in the ordinary cells is unmarked.
     */
    private void sureDuplicatesPhotos(TreeMap<String, List<String>> map) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sureDuplicatesPhotos.(Ljava/util/TreeMap;)V", this, map);
            return;
        }

        if (map == null || map.isEmpty())
            return;
        //处理添加的图片的重复性.
        resultDuplicatesUrlList.clear();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> duplicatesList = entry.getValue();
            if (ListUtils.isNotEmpty(duplicatesList))
                resultDuplicatesUrlList.addAll(duplicatesList);
        }

        if (resultDuplicatesUrlList.size() > 0) {
            for (String smallUrl : resultDuplicatesUrlList) {
                if (StringUtils2.isEmpty(smallUrl)) continue;
                for (final HouseCellModel cellModel : mHouseCellModelList) {
                    if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                        for (HouseImageModel archives : cellModel.imageVos) {
                            if (archives != null && StringUtils2.isNotEmpty(archives.smallPicURL)) {
                                if (smallUrl.equals(archives.smallPicURL)) {
                                    archives.isDuplicate = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (final HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    for (HouseImageModel archives : cellModel.imageVos) {
                        if (archives != null) {
                            archives.isDuplicate = false;
                        }
                    }
                }
            }
        }

    }


    /**
     * True when at least one group still lists a URL.
     */
    private boolean isHaveDuolicatesData() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isHaveDuolicatesData.()Z", this);
        }


        boolean b = false;
        if (duplicatesMap != null && duplicatesMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : duplicatesMap.entrySet()) {
                List<String> list = entry.getValue();
                if (ListUtils.isNotEmpty(list)) {
                    b = true;
                    break;
                }

            }
        }
        return b;
    }

    /**
     * Clears the duplicate mark of lastUrl, on the first match in each cell.
     */
    private void clearDuplicatesMark() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearDuplicatesMark.()V", this);
            return;
        }

        if (ListUtils.isEmpty(mHouseCellModelList))
            return;
        if (StringUtils2.isEmpty(lastUrl)) {
            return;
        }
        for (final HouseCellModel cellModel : mHouseCellModelList) {
            if (cellModel == null || ListUtils.isEmpty(cellModel.imageVos)) continue;

            for (HouseImageModel archives : cellModel.imageVos) {
                if (archives != null && StringUtils2.isNotEmpty(archives.smallPicURL)) {
                    if (lastUrl.equals(archives.smallPicURL)) {
                        archives.isDuplicate = false;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Sum of minCount over ordinary (showType 0) cells: minCounts 1, 2 and 3 give 6.
     */
    private int getMixCount(List<HouseCellModel> modelList) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMixCount.(Ljava/util/List;)I", this, modelList)).intValue();

        }
        int count = 0;
        if (ListUtils.isNotEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                HouseCellModel cellModel = modelList.get(i);
                if (cellModel != null && cellModel.showType == 0) {
                    count = count + cellModel.minCount;
                }
            }
        }
        return count;
    }


    /**
     * Counts images in ordinary (showType 0) cells; cover-cell entries do not count toward
     * mUploadMin.
     */
    private int getTotalHouseImages() {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTotalHouseImages.()I", this)).intValue();
        }
        int count = 0;
        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    count = count + cellModel.imageVos.size();
                }
            }
        }
        return count;
    }

    private void replacementLowQualityPicture(String url, String renpaceUrl, int pictureCategoryId) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("replacementLowQualityPicture.(Ljava/lang/String;Ljava/lang/String;I)V", this,
                    url, renpaceUrl, new Integer(pictureCategoryId));
            return;
        }
        // Puts the next gallery pick into replace mode and opens the gallery for a single image.
        this.upLoadKey = url;
        this.mLowQualityReplaceUrl = renpaceUrl;
        selectImageFromGallery(1, pictureCategoryId);

    }

    private void selectImageFromGallery(int maxCount, int pictureCategoryId) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectImageFromGallery.(II)V", this, new Integer(maxCount), new Integer(pictureCategoryId));
            return;
        }


        // The gallery fragment is created once and reused; its selection and limits are reset
        // before each show.
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(maxCount).setGalleryListener(this);
            galleryListFragment.setComponentBusinessLogListener(businessLogListener);
        }

        List<HouseImageContent.ImageLabelModel> list = new ArrayList<>();
        if (mHouseImageContent != null && mHouseImageContent.appSamplePictureMap != null && !mHouseImageContent.appSamplePictureMap.isEmpty() && mHouseImageContent.appSamplePictureMap.containsKey(pictureCategoryId)) {
            //当前样例图
            List<HouseImageContent.ImageLabelModel> ll = mHouseImageContent.appSamplePictureMap.get(pictureCategoryId);
            if (ListUtils.isNotEmpty(ll)) {
                list.addAll(ll);
            }
        }

        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(maxCount);
        // The gallery warns about images below the server's minimum size and caps file size at
        // 20.0 MB.
        galleryListFragment.setImageLegalDisqualificationTip(mImageMinWidth, mImageMinHeight);
        galleryListFragment.setImageMaxMegabytes(20.0);
        galleryListFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> imgAdapterList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onGalleryImageSelected.(Ljava/util/ArrayList;)V", this, imgAdapterList);
            return;
        }


        final ArrayList<GalleryImageSelectedModel> legalList = new ArrayList<GalleryImageSelectedModel>();
        for (ImageAdapter imageAdapter : imgAdapterList) {
            if (imageAdapter != null && !TextUtils.isEmpty(imageAdapter.getBrowserFile())) {
                GalleryImageSelectedModel selectedModel = new GalleryImageSelectedModel();
                selectedModel.uri = Uri.parse(imageAdapter.getUri());
                selectedModel.dateAdded = imageAdapter.getDateAdded();
                legalList.add(selectedModel);
            }
        }
        dismissGalleryListFragment();
        if (legalList.size() > 0) {
            if (mBottomLayout.getVisibility() == View.GONE) {

                mBottomLayout.setVisibility(View.VISIBLE);
            }
            updateImageCategoryDataPublishHouse(legalList, upLoadKey);
            prepareUploadImagesAsyncTaskExecutor(null);
        }

    }

    @Override
    public boolean onGalleryImageUnSelected() {
        // Cancelling the gallery leaves replace mode, so the next pick adds images.
        mLowQualityReplaceUrl = "";
        return dismissGalleryListFragment();
    }

    private boolean dismissGalleryListFragment() {
        // Dismissing through the UI thread lets the gallery call this from any thread; the method
        // returns false in all cases.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (galleryListFragment != null) {
                    galleryListFragment.dismiss();
                }
            }
        });
        return false;
    }

    // clickPos 为 2 时保存类型为 1, 否则为 2
    private int getSaveType() {
        if (clickPos == 2) {
            return 1;
        }
        return 2;
    }

    private int hasSubmit() {
        // 1 when the loaded content says it was submitted before, otherwise 0, including before
        // the content has arrived.
        if (mHouseImageContent == null) {
            return 0;
        }
        return mHouseImageContent.hasSubmit ? 1 : 0;
    }

    // 有驳回原因时返回 1
    private int isReject() {
        // Reads the reject reason from the content; 0 before the content arrives.
        if (mHouseImageContent == null) {
            return 0;
        }
        return StringUtils2.isNotEmpty(mHouseImageContent.getRejectReason()) ? 1 : 0;
    }

    private void topRightSave(Context context) {
        // Leaves through the navigator with the request tag and the house guid taken from the
        // content, not the one from the intent.
        HouseNavigator.handleNavResult(context, this, requestTag, houseGuid, processCode);
    }

    private void showCenterToast(String msg) {
        // Each call builds a new centred toast.
        final ToastMaker toast = new ToastMaker(mContext);
        toast.setGravity2(Gravity.CENTER, 0, 0);
        toast.setText2(msg);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置业务流程打点数据
        if (mComponentBusinessLogSaved) {
            // The logs are cleared only after a save has logged the session, so coming back from
            // another screen without saving keeps collecting.
            if (mComponentBusinessLogList != null) {
                mComponentBusinessLogList.clear();
            }
            mComponentBusinessLogTimeMills = System.currentTimeMillis();
            mComponentBusinessLogModuleName = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause routes to the releaseVideos path.
        RouterModel videoBack = new RouterModel.RouterModelBuilder()
                .path("releaseVideos")
                .build();
        UrlRouter.openModel(getContext(),videoBack);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, routes to videoBack before the default handling.
        RouterModel videoBack = new RouterModel.RouterModelBuilder()
                .path("videoBack")
                .build();
        UrlRouter.openModel(getContext(),videoBack);

        return super.onKeyDown(keyCode, event);
    }

    private void typeHouseUploadPhotoStats(HouseCellModel view, boolean onPauseIsSaveClick, String saveClickUploadType, String Entry) {
        PhotoStatsTracker.logPhotoCategory(mHeader, view, onPauseIsSaveClick, saveClickUploadType, Entry);
    }

    private void houseUploadPhotoStats(View view, boolean isActive, String key, String type, String createFrom, String model) {
        PhotoStatsTracker.logPhotoEvent(view, isActive, key, type, createFrom, model);
    }

    /**
     * Builds and sends a manual click statistic with house, hotel and content flags; firstHouse 1
     * is sent as "1" and any other value as "0". JSON errors are printed and ignored.
     */
    private void rejectReasonDlgExposure(View view, String sourse) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", sourse);
            params.put("house_guid", mHouseGuid);
            params.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
            if (mHouseImageContent != null) {
                params.put("isActive", mHouseImageContent.isActive);
                params.put("firstHouse", mHouseImageContent.firstHouse ==1 ? "1" : "0");
            }
            params.put("is_oversea",0);
            params.put("page_from","照片页");
            TAVOpenApi.manualStatistics(view, "click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload callback bound to one image and to the path of the file actually sent. That path goes
     * into each reply as localUrl, so the handler can find the image.
     */
    public class PhotoUploadCallback implements UploadCallback {

        private HouseImageModel imageModel;
        private String localUrl;
        public PhotoUploadCallback(HouseImageModel imageModel ,String localUrl){
            this.imageModel = imageModel;
            this.localUrl = localUrl;
        }

        @Override
        public void onProgressUpdate(long progress, long total, boolean isCompleted) {
            // Progress goes straight to the model and triggers the throttled redraw.
            imageModel.localProgress = progress;
            imageModel.localTotal = total;
            NewHouseUploadPhotosActivity.this.updateProgress();
        }

        @Override
        public void onFailure(Call okHttpCall, IOException e) {
            UploadResponse uploadResponse = new UploadResponse();
            // The failure carries only the path, which is enough for the handler to mark the
            // matching image failed.
            uploadResponse.localUrl = localUrl;
            Message mes = Message.obtain();
            mes.obj = uploadResponse;
            mes.what = 1;
            if (NewHouseUploadPhotosActivity.this.mUploadHandler != null) NewHouseUploadPhotosActivity.this.mUploadHandler.sendMessage(mes);
        }

        @Override
        public void onResponse(Call okHttpCall, String body) {
            try {
                UploadResponse response = JsonUtils2.fromJson(body, UploadResponse.class);
                response.localUrl = localUrl;
                // The flags are read from the model when the reply arrives, telling the handler
                // whether this was a beautified, cover-choice or replacement upload.
                // operateLowQualityPicReplaceCover takes the cover flag, so a successful upload of
                // a cover image not flagged as a cover choice empties the cover cell.
                response.operateBeautifyPic = imageModel.beautificationPicNeedUpload;
                response.operateBeautifyPicChooseCover = imageModel.chooseCoverBeautificationPic;
                response.operateLowQualityPicReplaceCover = imageModel.cover;


                Message mes = Message.obtain();
                mes.obj = response;
                // Success needs no error text, a msg object and a non-empty URL; anything else is
                // handled as a failure.
                if (StringUtils2.isEmpty(response.getErr()) && response.getMsg() != null && StringUtil.isNotEmpty(response.getMsg().getUrl())) {
                    // 成功

                    mes.what = 0;


                    if (NewHouseUploadPhotosActivity.this.mUploadHandler != null) NewHouseUploadPhotosActivity.this.mUploadHandler.sendMessage(mes);
                } else {

                    mes.what = 1;

                    // 失败
                    if (NewHouseUploadPhotosActivity.this.mUploadHandler != null) NewHouseUploadPhotosActivity.this.mUploadHandler.sendMessage(mes);
                }
            }catch (Exception e){
                try {
                    // A parse failure logs the raw body here and is then reported as a failed
                    // upload.
                    org.acra.a_2.b().b("Photo JsonSyntaxException: ", "Exception Type: " + e.getMessage() + "Server Json: "
                            + body);
                }catch (Exception e1){
                    //ignore
                }
                // A null exception is passed, as for a non-2xx reply.
                onFailure(okHttpCall, null);
            }

        }
    }

    public class DragCallback extends DragStrategy{

        /**
         * Only the outer class can create it; initListener does so once.
         */
        private DragCallback() {
        }

        @Override
        public void onItemMoved(RecyclerView recyclerView, int srcPos, int desPos) {
            super.onItemMoved(recyclerView, srcPos, desPos);

            // The full list is redrawn after the move, then the upload list is rebuilt in the new
            // order before the next upload starts, so uploads follow the dragged order.
            NewHouseUploadPhotosActivity.this.mAdapter.notifyDataSetChanged();
            NewHouseUploadPhotosActivity.this.refreshModelList(mHouseCellModelList);
            NewHouseUploadPhotosActivity.this.prepareUploadImagesAsyncTaskExecutor(null);
        }

    }

    @Override
    public void onItemCheck(boolean isChecked, HouseImageModel model) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onSaveOrUpdateSuccess(Object data) {

    }
}

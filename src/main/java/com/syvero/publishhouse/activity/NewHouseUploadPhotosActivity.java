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
import com.syvero.widget.emptyview.view.LoadingView;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/**
 * Photo and video upload screen for a house listing. Uploads are driven one at a time through
 * mUploadHandler, and each result message updates the cell list and then asks for the next upload.
 */
public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener,
        gallery.GalleryListener, PhotoPresenter.PhotoView2 {

    private final List<HouseImageModel> mUploadingModels = new ArrayList<>();

    private final List<String> thisOperationUploadSuccessImagesUrlList = new ArrayList<>();

    private final List<String> allImageSmallUrlForDuplicateList = new ArrayList<>();

    private final List<String> resultDuplicatesUrlList = new ArrayList<>();
    private TreeMap<String, List<String>> duplicatesMap;

    private List<HouseCellModel> mHouseCellModelList;
    private List<HouseImageModel> mUploadModels;
    private List<ComponentBusinessLog> mComponentBusinessLogList;
    private String mComponentBusinessLogModuleName;
    private long mComponentBusinessLogTimeMills;
    private boolean mComponentBusinessLogSaved;
    public static final int HOUSE_BEAUTIFY_REQUEST_CODE = 160;
    public static final int HOUSE_EDIT_PHOTO_REQUEST = 8;
    public static final int VIDEO_LIST_REQUEST_CODE = 150;

    private static final int RC_PERMISSION_ALBUM = 120;

    private final List<String> thisOperationImagesUrlForScoreList = new ArrayList<>();
    private int clickPos;
    private long mRoomNextBtnLastClick;
    private long mAdapterRefreshTime;
    private long enterTimeMills;
    public long dlgEnterTime;
    public HouseImageGuideDialog dlg;
    public static final int HOUSE_EDIT_COVER_REQUEST = 1002;

    private PhotoPresenter mPresenter;

    private Context mContext;
    private String houseGuid;
    private String mHouseGuid;
    private String mHouseUnitID;
    private HouseImageContent mHouseImageContent;
    private int mRealPhotoCount;
    /**
     * Default minimum image size of 800 by 600 pixels.
     */
    private int mImageMinWidth = 800;
    private int mImageMinHeight = 600;
    /**
     * Default minimum number of uploaded photos.
     */
    private int mUploadMin = 6;
    private boolean mIsUploading;
    private String upLoadKey;
    private String uploadVideoKey;
    private String roomNextLink;
    private String mLowQualityReplaceUrl;
    private RelativeLayout mHeader;
    private ImageView mHeaderBtnLeft;
    private ViewGroup mBottomLayout;
    private RecyclerView mPhotoRecyclerView;
    private LoadingView mLoadingView;
    private AlertDialog mAlertDialog;
    public VerticalRecyclerAdapter mAdapter;
    private RecyclerDragHelper dragHelper;

    private List<HouseOperateButton> buttonList;
    private String lastUrl;
    private PublishHouseBottomView publishBottomButtonView;
    private String popTips;
    private int showAlert;
    private TextView tvErrorInfo;
    private TextView tvErrorBtn;
    private int processCode;
    private int requestTag;
    private boolean mHouseDraft;
    private int isExamine;
    private String staticUrl;
    private ImageView topBgImage;

    private View errorView;
    private GalleryListFragment galleryListFragment;
    private View viewSavePanel;
    private TextView mSaveBtn;

    private View customerService;
    private TextView serviceText;
    private ImageView serviceIcon;
    private String videoAttribute;

    /**
     * A single shared client for the whole class, with connect, read and write timeouts of 60,000
     * ms (1 * 60 * 1000) each.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Bound to the looper of the creating thread, so handleMessage runs there and may touch the
     * adapter and the model lists directly. If it is built off a looper thread, Looper.myLooper()
     * is null.
     */
    private Handler mUploadHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // 1: image upload failed, 5: video uploaded, 6: video upload failed, else: image uploaded
            if (msg.what == 1) {
                // Starts empty so that a message whose obj is neither a String nor an
                // UploadResponse matches no model, since the isEmpty check on pictureLocalUrl
                // excludes empty paths.
                String imageURL = "";
                int errorStatusCode = 0;
                if (msg.obj instanceof String) {
                    imageURL = (String) msg.obj;
                } else if (msg.obj instanceof UploadResponse) {
                    imageURL = ((UploadResponse) msg.obj).localUrl;
                    errorStatusCode = ((UploadResponse) msg.obj).getErrorCode();
                }
                for (int i = 0; i < mUploadingModels.size(); i++) {
                    HouseImageModel model = mUploadingModels.get(i);
                    // Matches a failed upload by its local file path, and only while the model is
                    // still uploading, so a late or repeated failure message for an already
                    // settled model changes nothing. Only the first match is marked, because of
                    // the break.
                    if (!TextUtils.isEmpty(model.pictureLocalUrl) && model.pictureLocalUrl.equals(imageURL) && model.isUploading) {
                        model.isUploading = false;
                        model.isError = true;
                        model.localErrorCode = errorStatusCode;
                        // Once a model leaves mUploadModels it is no longer pending. It stays in
                        // mUploadingModels so the cell list still shows it with its error state.
                        mUploadModels.remove(model);
                        break;
                    }
                }

                updateCellModelByImage(mUploadingModels);
                mAdapter.setModelList(mHouseCellModelList);
                // A false result means nothing is left to start. Only then is mIsUploading cleared
                // before mUploadImagesAsyncTaskExecutor is called again.
                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            mIsUploading = false;
                            mUploadImagesAsyncTaskExecutor();
                        }
                        isNextClick();
                    }
                });
            } else if (msg.what == 5) {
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
                    // When the message carries no data, videoName stays "". The loop then only
                    // matches a model whose localVideoName is also "", and that model's fields are
                    // reset to empty values.
                    if (videoModel != null && videoModel.data != null) {
                        pictureurl = videoModel.data.imgUrl;
                        videoUrl = videoModel.data.url;
                        duration = videoModel.data.duration;
                        size = videoModel.data.length;
                        height = videoModel.data.ratioHeight;
                        width = videoModel.data.ratioWidth;
                        videoName = videoModel.data.localName;
                    }
                    // Videos are matched by local file name, not by path. localVideoName must be
                    // non-null whenever localVideoUrl is set, or equals throws.
                    if (!TextUtils.isEmpty(model.localVideoUrl) && model.localVideoName.equals(videoName) && model.isUploading) {
                        model.videoUrl = videoUrl;
                        model.pictureURL = pictureurl;
                        model.duration = duration;
                        model.size = size;
                        model.height = height;
                        model.width = width;

                        model.isUploading = false;
                        model.isError = false;
                        mUploadModels.remove(model);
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
                            mUploadImagesAsyncTaskExecutor();
                        }
                    }
                });
            } else if (msg.what == 6) {
                // Stays null when the failure message carries no UploadVideoModel or no data, so
                // equals never matches and no model is marked failed.
                String videoName = null;
                if (msg.obj instanceof UploadVideoModel) {
                    UploadVideoModel videoModel = (UploadVideoModel) msg.obj;
                    if (videoModel.data != null) {
                        videoName = videoModel.data.localName;
                    }
                }

                for (int i = 0; i < mUploadingModels.size(); i++) {
                    HouseImageModel model = mUploadingModels.get(i);
                    if (!TextUtils.isEmpty(model.localVideoUrl) && model.localVideoName.equals(videoName) && model.isUploading) {
                        model.isUploading = false;
                        model.isError = true;
                        mUploadModels.remove(model);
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
                            mUploadImagesAsyncTaskExecutor();
                        }
                    }
                });
            } else {
                // The default branch assumes obj is an UploadResponse. Any other what value with a
                // different obj type fails on this cast.
                UploadResponse uploadResponse = ((UploadResponse) msg.obj);
                boolean operateBeautifyPic = ((UploadResponse) msg.obj).operateBeautifyPic;
                boolean operateBeautifyPicChooseCover = ((UploadResponse) msg.obj).operateBeautifyPicChooseCover;
                boolean operateLowQualityPicReplaceCover = ((UploadResponse) msg.obj).operateLowQualityPicReplaceCover;
                // The list is updated before the cover handling, so the cover step sees the
                // returned url already in place.
                String url = changeHouseModelListData(uploadResponse, operateBeautifyPic);
                // Choosing a cover after beautifying takes precedence. The low-quality replace
                // step runs only when the beautify-cover flag is off.
                if (operateBeautifyPicChooseCover) {//美化选择封面
                    operateBeautifyPicChooseCover(uploadResponse, url);
                } else if (operateLowQualityPicReplaceCover) {//图片替换封面
                    operateLowQualityPicReplaceCover();
                }
                prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                    @Override
                    public void onResult(Boolean successed) {
                        if (!successed) {
                            // The batch-wide reports are sent only once the queue is drained, so
                            // the server gets one call per batch and not one per image.
                            if (thisOperationUploadSuccessImagesUrlList.size() > 0) {
                                mPresenter.reportUploadedImages(thisOperationUploadSuccessImagesUrlList, lastUrl);
                            }
                            if (thisOperationImagesUrlForScoreList.size() > 0) {
                                mPresenter.scoreImages(thisOperationImagesUrlForScoreList);
                            }
                            mIsUploading = false;
                            mUploadImagesAsyncTaskExecutor();
                        }
                        // The next-button state is checked after every image result, whether or
                        // not the queue is empty. The video branches never call it.
                        isNextClick();
                    }
                });
            }
        }
    };

    /**
     * Reports whether another upload was started. false means the queue is empty.
     */
    public interface BooleanCallback {
        void onResult(Boolean success);
    }

    /**
     * Collects gallery log entries in arrival order. The list is created on the first entry, so it
     * stays null until a log arrives.
     */
    public gallery.BusinessLogListener businessLogListener = new gallery.BusinessLogListener() {
        @Override
        public void onBusinessLog(ComponentBusinessLog log) {
            if (mComponentBusinessLogList == null) {
                mComponentBusinessLogList = new ArrayList<>();
            }
            mComponentBusinessLogList.add(log);
        }
    };
}

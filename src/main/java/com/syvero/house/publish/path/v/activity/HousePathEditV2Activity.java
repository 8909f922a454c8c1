/*
 * Edits one node of a house check-in path: it loads the node draft from the server, shows its
 * picture scaled to screen width, and offers a description box, a location picker and an overlay
 * that holds at most one arrow mark. A successful query stores the node in nodeData and updateView
 * downloads the display picture and the original picture. On save, if a mark is placed, the image
 * view and the mark are drawn into bitmaps, merged, written as a JPEG to the cache and uploaded
 * with OkHttp. The returned URL goes to submitData, which writes pictureUrl and desc into nodeData
 * and posts the whole node back; without a mark, submitData runs at once with an empty URL. The
 * fields pathEdited, locationEdited and originDesc decide whether leaving asks for confirmation,
 * and mPathMeasured must be true before a mark can be placed.
 */
package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CacheDirUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.house.publish.path.m.model.CheckInPathNodeVo;
import com.syvero.house.publish.path.m.model.QueryPathNodeResp;
import com.syvero.house.publish.view.widget.ArrowLine;
import com.syvero.house.publish.view.widget.ArrowRectView;
import com.syvero.house.publish.view.widget.ArrowView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.upload.UploadFileRequestBody;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;
import com.syvero.project.utils.ViewUtil;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.utils.TrackHelper;
import com.syvero.widget.emptyview.EmptyViewController;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import app.imageload.DownloadListener2;
import app.listener.TextChangeWatcher;
import unnamed.EventBusHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HousePathEditV2Activity extends BaseActivity {

    /**
     * Holds Double.MIN_VALUE, the smallest positive double rather than the most negative one;
     * islatLongLegal rejects a latitude equal to it.
     */
    private static final double BD_SDK_DEFAULT_LAI_LON = Double.MIN_VALUE;

    private EmptyViewController mEmptyView;
    private LoadingView mLoadingView;
    private View saveBtn;

    //底部根布局，底框
    private View bottomView;
    public ImageView imageView;
    public View arrowPanel;
    public View descPanel;

    //导航按钮背景
    private View radioDescLine;
    private View radioArrowLine;

    //Tab图标背景
    public View imageArrowLine;
    public View imageArrowRight;
    public View imageArrowLeft;

    private TextView tvLocationText;

    //描述字数统计
    private TextView tvDescCount;
    //错误消息提示
    private TextView tvErrorInfo;

    //导航描述条目
    private View radioDesc;
    private TextView radioDescText;

    //导航加标签条目
    private View radioArrow;
    private TextView radioArrowText;

    //获取当前屏幕高度 - title高度的剩余高度
    private int contentViewHeight;

    public RelativeLayout topImageArrow;
    public View topImagePanel;
    private View backBtn;
    //描述输入框
    public EditText etDesc;

    //定位条目
    private View locationBtn;

    /**
     * Serves only the arrow image upload, with 60-second (1000 * 60 ms) connect, read and write
     * timeouts; the node query and the save go through RequestConfig instead.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(1000 * 60, TimeUnit.MILLISECONDS)
            .readTimeout(1000 * 60, TimeUnit.MILLISECONDS)
            .writeTimeout(1000 * 60, TimeUnit.MILLISECONDS).build();

    private String houseGuid;
    private String wayNumber;
    private int nodeIndex;
    private String source;
    /**
     * The description as loaded, with null turned into "", so that onBackPressed can compare it
     * with the text box without a null check.
     */
    private String originDesc;

    private Bitmap mBitmap;

    /**
     * Set once a mark is placed and never reset, even if the mark is removed; it makes back ask
     * for confirmation and lets submitData fall back to originalPictureUrl.
     */
    private boolean pathEdited = false;
    private boolean locationEdited = false;
    /**
     * Null until the node query succeeds; onBackPressed checks it, and the location button,
     * onActivityResult and submitData use it directly.
     */
    private CheckInPathNodeVo nodeData;

    /**
     * The three mark views are each created on their first tap and then reused; mArrowCurrentView
     * is the one attached to topImageArrow, and there is at most one at a time.
     */
    private ArrowView mArrowLeftView;
    private ArrowView mArrowRightView;
    private ArrowView mArrowLineView;
    private ArrowView mArrowCurrentView;

    /**
     * Created on the main thread with the activity, so runnables posted from OkHttp worker threads
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * The picture from originalPictureUrl; the picture shown first may be a merged image saved
     * earlier, so changeBitmap shows this one when a mark is placed, and the capture then combines
     * the original with the current mark only.
     */
    private Bitmap originBitmap;
    /**
     * Becomes true once topImageArrow has been sized to the measured image panel; addArrowView
     * does nothing but measure until then.
     */
    private boolean mPathMeasured;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_house_path_description_v2);
        // Extras are read before initView because the tracking call there uses houseGuid and
        // source straight away, and queryNodeData comes last because it needs mEmptyView from
        // initView.
        getIntentData();
        initView();
        queryNodeData();
    }

    private void getIntentData() {
        houseGuid = getIntent().getStringExtra("houseGuid");
        wayNumber = getIntent().getStringExtra("wayNumber");
        // nodeIndex falls back to 0 when the extra is absent.
        nodeIndex = getIntent().getIntExtra("nodeIndex", 0);
        source = getIntent().getStringExtra("source");
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.image_path);
        arrowPanel = findViewById(R.id.linear_arrow);
        descPanel = findViewById(R.id.desc_panel);

        imageArrowLine = findViewById(R.id.image_arrow_line);
        imageArrowRight = findViewById(R.id.image_arrow_right);
        imageArrowLeft = findViewById(R.id.image_arrow_left);
        topImagePanel = findViewById(R.id.relative_image_path);
        etDesc = (EditText) findViewById(R.id.edit_description);
        topImageArrow = (RelativeLayout) findViewById(R.id.relative_arrow);
        backBtn = findViewById(R.id.fragment_back);
        saveBtn = findViewById(R.id.fragment_tv_save);

        radioDesc = findViewById(R.id.checkin_path_radio_desc);
        radioDescText = (TextView) findViewById(R.id.checkin_path_radio_desc_text);
        radioDescLine = findViewById(R.id.checkin_path_radio_desc_line);

        radioArrow = findViewById(R.id.checkin_path_radio_arrow);
        radioArrowText = (TextView) findViewById(R.id.checkin_path_radio_arrow_text);
        radioArrowLine = findViewById(R.id.checkin_path_radio_arrow_line);

        tvDescCount = (TextView) findViewById(R.id.desc_count);

        locationBtn = findViewById(R.id.checkin_path_location);
        tvLocationText = (TextView) findViewById(R.id.checkin_path_location_text);

        tvErrorInfo = (TextView) findViewById(R.id.checkin_desc_error);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHelper.track(v, "c_bb_house_guide_picture_app", "完成", "G3", "", houseGuid, source, true);
                saveData();
            }
        });

        // Switching tabs hides the keyboard first and restyles both tab labels, so exactly one of
        // them looks selected.
        radioDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSoftInput();

                radioDescText.setTextColor(0xFF222222);
                radioDescLine.setVisibility(View.VISIBLE);
                radioDescText.setTypeface(Typeface.DEFAULT_BOLD);

                radioArrowText.setTextColor(0xFF777777);
                radioArrowLine.setVisibility(View.INVISIBLE);
                radioArrowText.setTypeface(Typeface.DEFAULT);

                descPanel.setVisibility(View.VISIBLE);
                arrowPanel.setVisibility(View.GONE);
                // During onCreate the panel has not been measured yet, so this attempt leaves
                // mPathMeasured false, and later tab clicks or mark taps try again.
                if (!mPathMeasured)
                    initArrowRelativeBound();
                TrackHelper.track(radioDesc, "c_bb_house_guide_picture_app", "tab点击", "G1", "图片描述", houseGuid, source, true);
            }
        });

        radioArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSoftInput();

                radioArrowText.setTextColor(0xFF222222);
                radioArrowLine.setVisibility(View.VISIBLE);
                radioArrowText.setTypeface(Typeface.DEFAULT_BOLD);

                radioDescText.setTextColor(0xFF777777);
                radioDescLine.setVisibility(View.GONE);
                radioDescText.setTypeface(Typeface.DEFAULT);

                // INVISIBLE rather than GONE keeps the description panel's space in the layout
                // while the mark tools are shown.
                descPanel.setVisibility(View.INVISIBLE);
                arrowPanel.setVisibility(View.VISIBLE);

                if (!mPathMeasured)
                    initArrowRelativeBound();
                TrackHelper.track(radioArrow, "c_bb_house_guide_picture_app", "tab点击", "G1", "添加标记", houseGuid, source, true);
            }
        });
        // Selects the description tab when the screen opens.
        radioDesc.performClick();

        etDesc.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only displays the count against 80; this watcher does not cut the text. Any edit
                // also hides an error shown by a failed save.
                tvDescCount.setText(s.length() + "/80");
                if (tvErrorInfo.getVisibility() == View.VISIBLE) {
                    tvErrorInfo.setVisibility(View.GONE);
                }
            }
        });

        // Each of the three mark buttons creates its kind of view once and hands it to
        // addArrowView, which replaces any other mark already shown.
        imageArrowLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrowLineView == null)
                    mArrowLineView = new ArrowLine(getContext());
                addArrowView(mArrowLineView);
            }
        });

        imageArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrowRightView == null)
                    mArrowRightView = new ArrowRectView(getContext());
                addArrowView(mArrowRightView);
            }
        });

        imageArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrowLeftView == null)
                    mArrowLeftView = ArrowRectView.newLeftArrow(getContext());
                addArrowView(mArrowLeftView);
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HousePathLocationV2Activity.class);
                intent.putExtra("data", nodeData);
                intent.putExtra("source", source);
                // Request code 1 is matched in onActivityResult; the tracking label depends on
                // whether the node already holds a valid coordinate.
                startActivityForResult(intent, 1);

                if (islatLongLegal(nodeData.latitude, nodeData.longitude)) {
                    TrackHelper.track(v, "c_bb_house_guide_picture_app", "定位", "G2", "查看/修改定位", houseGuid, source, true);
                } else {
                    TrackHelper.track(v, "c_bb_house_guide_picture_app", "定位", "G2", "添加定位", houseGuid, source, true);
                }
            }
        });

        // Retry on the error view runs the node query again.
        if (mEmptyView == null) {
            View view = findViewById(R.id.im_empty_view_holder);
            mEmptyView = new EmptyViewController(view);
            mEmptyView.getContainer().addContentView(findViewById(R.id.content_view));
            mEmptyView.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryNodeData();
                }
            });
        }

        mLoadingView = (LoadingView) findViewById(R.id.view_loading);
        TrackHelper.track(mLoadingView, "o_bb_house_guide_picture_app", "", "", "", houseGuid, source, false);

        bottomView = findViewById(R.id.linear_bottom_layout);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom area hides the keyboard when the input method is active.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });

        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // The visible window frame height minus 44 dp for the title bar. For example, a 1920 px
        // frame at density 3 gives 1920 - 132 = 1788 px. If the frame is not ready yet and the
        // result is 0 or less, changeTopImageHeight leaves the bottom panel alone.
        contentViewHeight = outRect1.height() - ScreenUtils.dipToPx(44);
    }

    private void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras default to 0, which islatLongLegal rejects, so a result without
        // coordinates leaves the node and locationEdited unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            if (islatLongLegal(latitude, longitude)) {
                nodeData.latitude = latitude;
                nodeData.longitude = longitude;
                tvLocationText.setText("查看/修改定位");
                locationEdited = true;
            }
        }
    }

    /**
     * 是否存在有效的经纬度
     */
    private boolean islatLongLegal(double latitude, double longitude) {
        // A coordinate counts only if neither part is 0, MIN_VALUE, MAX_VALUE, NaN or infinite;
        // negative values pass. For example, (0, 116.4) is rejected because the latitude is
        // exactly 0.
        return (latitude != 0 && longitude != 0) &&
                (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) &&
                (latitude != BD_SDK_DEFAULT_LAI_LON && latitude != Double.MAX_VALUE) &&
                (longitude != Double.MIN_VALUE && longitude != Double.MAX_VALUE) &&
                (!Double.isNaN(latitude) && !Double.isNaN(longitude)) &&
                (!Double.isInfinite(latitude) && !Double.isInfinite(longitude));
    }

    /**
     * Enables saving and starts two downloads: the display picture (pictureUrl, or
     * originalPictureUrl when that is empty), which fills the screen through showData, and the
     * original picture, which is kept for placing marks. Both URLs are prefixed with staticUrl. A
     * failed or empty download is ignored.
     */
    public void updateView() {
        saveBtn.setEnabled(true);
        originDesc = nodeData.desc;
        if (originDesc == null) originDesc = "";
        String href = nodeData.pictureUrl;
        if (StringUtils2.isEmpty(href)) {
            href = nodeData.originalPictureUrl;
        }
        ImageEngine.loadWithCallback(getContext(), nodeData.staticUrl + href, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long total) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long total) {
                if (bitmap != null && bitmap.getByteCount() > 0) {
                    showData(bitmap, nodeData.desc);
                }
            }

            @Override
            public void onDownloadFailure(String uri, long total) {

            }
        });

        ImageEngine.loadWithCallback(getContext(), nodeData.staticUrl + nodeData.originalPictureUrl, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long total) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long total) {
                if (bitmap != null && bitmap.getByteCount() > 0) {
                    originBitmap = bitmap;
                }
            }

            @Override
            public void onDownloadFailure(String uri, long total) {

            }
        });
    }

    /**
     * Shows the original picture at screen width and gives the mark overlay the same size. For
     * example, a 1000x750 bitmap on a 1080 px screen gives scale 1.08 and a drawn height of 810
     * px. Nothing happens if the original has not arrived yet.
     */
    private void changeBitmap() {
        if (originBitmap != null) {
            float screenWidth = ScreenUtils.getScreenWidth();
            float bWidth = originBitmap.getWidth();
            float bHeight = originBitmap.getHeight();
            float scale = screenWidth / bWidth;
            float drawHeight = scale * bHeight;

            Bitmap scaleBitmap = BitmapUtils.scaleBitmap(originBitmap, (int) screenWidth, (int) drawHeight);
            imageView.setImageBitmap(scaleBitmap);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImageArrow.getLayoutParams();
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) drawHeight;
            topImageArrow.setLayoutParams(layoutParams);
            changeTopImageHeight((int) drawHeight);
        }
    }

    /**
     * Sizes the bottom panel from the image height. With contentViewHeight 1788 px and 190 dp =
     * 570 px, an 810 px image gives 1380 ≤ 1788, so the bottom gets 1788 - 810 = 978 px; a 1440 px
     * image gives 2010 > 1788, so the bottom is held at 570 px.
     */
    private void changeTopImageHeight(int height) {
        if (contentViewHeight > 0) {
            //图片高度
            int imageHeight = height;
            //描述高度限制
            int descLimitHeight = ScreenUtils.dipToPx(190);

            //限制性描述还是图片
            int bottomHeight;

            bottomHeight = height + descLimitHeight > contentViewHeight ? descLimitHeight : contentViewHeight - imageHeight;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.height = bottomHeight;
            bottomView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only after a successful load and only if something changed. The
        // description is compared ignoring case, so a change of letter case alone does not count.
        // Only the "返回" button finishes the activity.
        if (nodeData != null && (!originDesc.equalsIgnoreCase(etDesc.getText().toString()) || pathEdited || locationEdited)) {
            HouseLocationDialog.newInstance("返回后将无法保存",
                    "确认返回吗？", "再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    private void queryNodeData() {
        // The empty view shows its loading state until showData switches it to content or the
        // error callback shows the retry state.
        mEmptyView.showLoading();
        Type type = new TypeToken<QueryPathNodeResp>() {
        }.getType();

        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("houseGuid", houseGuid);
        requestMap.put("wayNumber", wayNumber);
        requestMap.put("nodeIndex", nodeIndex);
        ParamRequest param = RequestParams.getRequestParams(requestMap);
        new RequestConfig.Builder<>()
                .setParams(param)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/houseCheckin/queryHouseWayNodeDraft")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resData, Object tag) {
                        if (resData != null) {
                            nodeData = (CheckInPathNodeVo) resData;
                            updateView();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        mEmptyView.showError("连接失败，请重试！");
                        // Saving stays disabled after a failed query because submitData needs
                        // nodeData.
                        saveBtn.setEnabled(false);
                    }
                });
    }

    private void saveNodeData() {
        Type type = new TypeToken<QueryPathNodeResp>() {
        }.getType();

        // Posts the whole node object, with the pictureUrl and desc set by submitData.
        ParamRequest param = RequestParams.getRequestParams(nodeData);
        new RequestConfig.Builder<>()
                .setParams(param)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/houseCheckin/saveHouseWayNodeDraft")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resData, Object tag) {
                        dismissLoadingView();
                        // Posts 113 through EventBusHelper before closing.
                        EventBusHelper.post(113);
                        finish();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        dismissLoadingView();
                        // A server message is shown in the error line, and the description tab is
                        // selected so the line is visible; the next edit of the text hides it
                        // again.
                        if (StringUtils.hasText(error.errorMessage)) {
                            tvErrorInfo.setVisibility(View.VISIBLE);
                            tvErrorInfo.setText(error.errorMessage);
                            radioDesc.performClick();
                        } else {
                            ToastMaker.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows the loading view before any work. A merged upload happens only when both the image
     * view and a mark can be captured; otherwise the node is saved with no new picture URL. The
     * arrow bitmap is recycled right after the merge because the merged copy holds its pixels.
     */
    private void saveData() {
        showLoadingView();
        Bitmap backgroundBitmap = captureBackgroundImage();
        Bitmap arrowBitmap = captureArrowView();
        if (backgroundBitmap != null && arrowBitmap != null) {
            Bitmap mergeBitmap = mergeBitmap(backgroundBitmap, arrowBitmap);
            arrowBitmap.recycle();
            try {
                String diskCacheDir = CacheDirUtils.getDiskCacheDir(getContext(), "arrow");
                // The same cache file name is used on every save, so each save overwrites the last
                // JPEG before uploading it.
                File file = new File(diskCacheDir, "arrow.jpg");
                FileOutputStream fOut = new FileOutputStream(file);
                mergeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                uploadArrowImage(file);
                mergeBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            submitData("");
        }
    }

    /**
     * Returns a mutable ARGB_8888 copy of the background with the mark drawn on top. The whole
     * mark bitmap is stretched onto the whole background through the source and destination rects,
     * so a 1080x810 mark over a 1080x810 background is drawn one to one, and different sizes are
     * scaled to fit.
     */
    private Bitmap mergeBitmap(Bitmap backgroundBitmap, Bitmap arrowBitmap) {
        if (backgroundBitmap == null || backgroundBitmap.isRecycled() || arrowBitmap == null || arrowBitmap.isRecycled())
            return null;
        Bitmap bitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect dst = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        canvas.drawBitmap(arrowBitmap, new Rect(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight()), dst, null);
        return bitmap;
    }

    private void uploadArrowImage(File file) {
        Map<String, String> params = new HashMap<String, String>();

        // The upload name carries the current time in milliseconds and is used both as the
        // Filename field and as the file part's name.
        String Filename = "house_img_" + System.currentTimeMillis() + ".jpg";

        params.put("Filename", Filename);
        params.put("subfolder", "landlordunit");
        boolean isLogin = AppInsntance.getInstance().isLogin();
        // userId is sent only when it is positive and userToken only when it is non-empty, and
        // neither is sent when logged out.
        if (isLogin) {
            if (AppInsntance.getInstance().getUser().userID > 0) {
                params.put("userId", AppInsntance.getInstance().getUser().userID + "");
            }
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                params.put("userToken", AppInsntance.getInstance().getUser().userToken);
            }
        }

        if (!file.exists())
            return;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The picture goes in the Filedata part as application/octet-stream, and each entry of
        // params follows it as a text field.
        builder.addFormDataPart("Filedata", Filename, fileBody);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                builder.addFormDataPart(key, params.get(key));
            }
        }
        final ArrowUploadCallback callback = new ArrowUploadCallback();
        MultipartBody requestBody = builder.build();
        // UploadFileRequestBody receives the callback along with the body; ArrowUploadCallback
        // ignores progress.
        final Request request = new Request.Builder()
                .url(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                .post(new UploadFileRequestBody(requestBody, callback)).build();
        // enqueue runs the call on an OkHttp worker thread, which is why ArrowUploadCallback posts
        // its UI work through handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    StringBuilder responseText = new StringBuilder();
                    InputStream bodyStream = response.body().byteStream();
                    BufferedReader bodyReader = new BufferedReader(new InputStreamReader(bodyStream));
                    // Joins the body's lines with the line breaks dropped before handing the text
                    // to the callback as JSON.
                    for (String readLine = null; (readLine = bodyReader.readLine()) != null; ) {
                        responseText.append(readLine);
                    }
                    callback.onResponse(call, responseText.toString());
                } else {
                    // A non-2xx response is reported as a failure with a null exception.
                    callback.onFailure(call, null);
                }
            }
        });
    }

    /**
     * A non-empty URL means a merged image was uploaded and becomes the node's picture. If a mark
     * was placed but none could be captured (for example, it was removed), the picture goes back
     * to originalPictureUrl. Otherwise pictureUrl stays as loaded. The description is always taken
     * from the text box.
     */
    private void submitData(String url) {
        if (unnamed.StringUtils.hasText(url)){
            nodeData.pictureUrl = url;
        } else if (pathEdited){
            nodeData.pictureUrl = nodeData.originalPictureUrl;
        }
        nodeData.desc = etDesc.getText().toString();
        saveNodeData();
    }

    /**
     * Before the overlay is measured, this call only measures it and adds nothing, so the user
     * must tap again. Once measured, it marks the path as edited, shows the original picture, and
     * puts this view in place of any other mark.
     */
    private void addArrowView(ArrowView view) {
        if (mPathMeasured) {
            pathEdited = true;
            changeBitmap();
            if (mArrowCurrentView != null) {
                // changeBitmap has already run, so tapping the current mark again still resets the
                // picture and the sizes but keeps the same view attached.
                if (mArrowCurrentView == view)
                    return;
                topImageArrow.removeView(mArrowCurrentView);
            }
            mArrowCurrentView = view;
            // -1 is MATCH_PARENT for both width and height, so the mark fills topImageArrow, which
            // matches the image size.
            topImageArrow.addView(mArrowCurrentView, -1, -1);
            mArrowCurrentView.setOnArrowListener(new ArrowView.ArrowListener() {
                @Override
                public void onEdit() {
                    super.onEdit();
                    collapseSoftInput();
                }

                // Removing the mark clears mArrowCurrentView, so the next save takes the path
                // without a mark.
                @Override
                public void onRemove() {
                    super.onRemove();
                    topImageArrow.removeView(mArrowCurrentView);
                    mArrowCurrentView = null;
                }

            });
        } else {
            initArrowRelativeBound();
        }
    }

    /**
     * Switches the empty view to content and fills the text box only when the description has
     * text. The bitmap is scaled to screen width in the same way as in changeBitmap, and the
     * location label changes when the node already has a valid coordinate.
     */
    public void showData(Bitmap bitmap, String description) {
        mEmptyView.showContent();
        if (StringUtils.hasText(description))
            etDesc.setText(description);
        mBitmap = bitmap;

        float screenWidth = ScreenUtils.getScreenWidth();
        float bWidth = bitmap.getWidth();
        float bHeight = bitmap.getHeight();
        float scale = screenWidth / bWidth;
        float drawHeight = scale * bHeight;

        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, (int) screenWidth, (int) drawHeight);
        imageView.setImageBitmap(scaleBitmap);

        if (islatLongLegal(nodeData.latitude, nodeData.longitude))
            tvLocationText.setText("查看/修改定位");
        changeTopImageHeight((int) drawHeight);
    }

    public String getDescription() {
        return etDesc.getText().toString();
    }

    /**
     * Copies the measured size of the image panel to the mark overlay. A height of 0 means layout
     * has not finished, so the flag stays false and callers try again.
     */
    private void initArrowRelativeBound() {
        int height = topImagePanel.getMeasuredHeight();
        int width = topImagePanel.getMeasuredWidth();
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = topImageArrow.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            topImageArrow.setLayoutParams(layoutParams);
            mPathMeasured = true;
        }
    }

    private void collapseSoftInput() {
        ViewUtil.hideKeyboard(this, etDesc);
    }

    /**
     * Returns null when no mark is placed, which sends saveData down the path without a mark. Edit
     * mode is turned off for the draw and back on afterwards, so the capture shows the view as it
     * looks outside edit mode. The view is laid out at its own size before drawing.
     */
    public Bitmap captureArrowView() {
        if (mArrowCurrentView == null)
            return null;
        mArrowCurrentView.setEditMode(false);
        Bitmap arrowBitmap = Bitmap.createBitmap(mArrowCurrentView.getWidth(), mArrowCurrentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(arrowBitmap);
        mArrowCurrentView.layout(0, 0, mArrowCurrentView.getWidth(), mArrowCurrentView.getHeight());
        mArrowCurrentView.draw(c);
        mArrowCurrentView.setEditMode(true);
        return arrowBitmap;
    }

    /**
     * Draws the image view at its on-screen size as currently shown, which after changeBitmap is
     * the original picture; returns null until the view has a size.
     */
    public Bitmap captureBackgroundImage() {
        if (imageView == null || imageView.getWidth() <= 0 || imageView.getHeight() <= 0)
            return null;
        Bitmap mCaptureBG = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mCaptureBG);
        imageView.draw(c);
        return mCaptureBG;
    }

    /**
     * Passes upload results from the OkHttp worker thread to the UI thread through handler; it is
     * created only in uploadArrowImage.
     */
    public class ArrowUploadCallback implements UploadCallback {

        private ArrowUploadCallback() {
        }

        @Override
        public void onProgressUpdate(long progress, long total, boolean done) {

        }

        @Override
        public void onFailure(Call call, IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingView();
                    ToastMaker.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, String body) {
            // The node is saved only when the parsed response carries a non-empty URL, and
            // submitData then runs on the UI thread.
            final UploadResponse response = (UploadResponse) JsonUtils2.fromJson(body, UploadResponse.class);
            if (response != null && !TextUtils.isEmpty(response.getMsg().getUrl())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitData(response.getMsg().getUrl());
                    }
                });
            }
        }

    }
}

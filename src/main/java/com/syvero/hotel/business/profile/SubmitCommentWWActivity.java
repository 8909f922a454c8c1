/*
 * Lets a guest write a review for one stay order: rate four aspects, write text, attach up to ten
 * photos, pick a trip purpose, and submit. onCreate either restores the saved order models or
 * fetches them by order id. If the fetched entry is already reviewed, it hands off to
 * SeeCommentWWActivity; otherwise setView fills the form. Photo paths live in mPictureList, with a
 * "camera_default" tile at the end while fewer than ten are chosen, and the camera and album
 * results feed that list. Submitting validates through checkForSubmit, uploads each photo on a
 * worker thread with doPost, then submitHandler sends the review on the main thread.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.request.SubmitOrderCommentParams;
import com.syvero.hotel.common.net.response.SubmitOrderCommentResponse2;
import com.syvero.hotel.common.view.EditText4ScrollView;
import com.syvero.hotel.common.view.GradeLayout;
import com.syvero.hotel.common.view.GradeView;
import com.syvero.widget.CircleImageView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumCommentStatus;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.hotel.model.SubmitOrderCommentParameter;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PictureGridAdapter;
import unnamed.PurposeAdapter;
import com.syvero.project.utils.StorageUtils;
import unnamed.Logger;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.DialogHelper;
import unnamed.TaskManager;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import unnamed.ScreenUtil;
import unnamed.AppLocalStore;
import unnamed.ApiUrlBuilder;

/**
 * 点评 activity
 */
public class SubmitCommentWWActivity extends BaseLoginRequiredActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * 点评页面
     */
    // 单位名称+城市名称
    private TextView mUnitNameaNDCityName;
    // 单位图标
    private ImageView mUnitIcon;
    //入住时间文本框
    private TextView mCheckInDateTv;
    // 画面离店时间文本框
    private TextView mCheckOutDateTv;
    // 获得积分提示文本框
    private TextView mObtionPriceTv;
    // 填写详细点评&输入框
    private EditText4ScrollView mDetailEdit;
    //图片列表
    private CommentGridView mPictureGridView;
    // 综合评分
    private TextView mTotalScore;
    //提交点评按钮
    private Button mSubmitButton;
    //点评奖赏提示文本框
    private TextView mEncourageRuleTv;
    private TextView mErrorView;
    /**
     * Order to review, read from the "orderid" extra. 0, the default when the extra is absent,
     * means none, and onCreate only fetches when the id is above 0.
     */
    private long orderId = 0;
    /**
     * Home page config. When it carries a non-empty commentHint, setView uses that as the review
     * box hint instead of the string resource.
     */
    private Content content;
    //头部返回控件布局
    private TJCommonHeader mHeader;
    private android.widget.ScrollView mContentScrollView;
    //提交点评模块
    private View mSubmitLayout;
    //出行目的列表
    private CommentGridView mTripPupposeGridView;
    /**
     * Grade widgets for the rated aspects. Their getGrade values feed both the average in
     * changeSyntheticalGrade and the checks in checkForSubmit.
     */
    private GradeLayout sanitation;
    /**
     * Looked up in setView rather than initView, so it stays null until the order data has been
     * applied.
     */
    private GradeLayout managerService;
    private GradeLayout traffic;
    private GradeLayout facilities;
    private CircleImageView landlordIcon;
    private RelativeLayout landlordManagerServiceLayout;
    private GradeView landlord_managerService;
    private TextView landlordGradeTv;
    //提交進度Dialog
    private Dialog mSubmitDialog;
    //點評結果是否可提交
    private boolean isUpSuccess = true;
    /**
     * Whole response of the order query. Its worldTripPurposeList drives the purpose grid, and it
     * is saved in onSaveInstanceState so the form can be restored.
     */
    private SubmitOrderCommentModelContent responseContentModel;
    /**
     * First entry of responseContentModel.list, or the model passed in the intent. It supplies the
     * comment id and the unit, city and dates shown at the top.
     */
    private CommentModel commentResponse;

    /**
     * Per-aspect grades start at 5 but are overwritten from the widgets by checkForSubmit, which
     * onClick runs before submitComment and so before submitHandler reads them.
     */
    private float sanitationScore = 5;

    private float manageServiceScore = 5;
    private float trafficScore = 5;
    private float facilitiesScore = 5;
    /**
     * Average of the four grades rounded to one decimal, used for the displayed total.
     */
    private float totalScoreScore = 5;

    /**
     * Review text loaded by checkForSubmit. onClick compares its length with charCount, and
     * submitHandler sends it.
     */
    private String commentDetail;

    private String obtionPriceStr;

    /**
     * Points shown to the user: pictureIntefration plus chatIntefration, recomputed in
     * refreshObtionPriceTv.
     */
    private int integrationSum;
    //字数积分
    private int chatIntefration;
    //图片積分
    private int pictureIntefration;
    /**
     * 图片控件
     */
    private PictureGridAdapter mPictureAdapter;
    /**
     * 上传图片结果
     */
    private ArrayList<String> uploadPath = new ArrayList<String>();
    /**
     * 图片列表
     */
    private List<String> mPictureList = new ArrayList<String>();

    //进度对话框
    private View progressLayout;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Points rules (per photo, minimum length, length bonus) from the order response. It must be
     * set before setView, which reads it straight away.
     */
    private SubmitOrderCommentModelContent.CommentIntegration mIntegration;
    private Context mContext;
    private PurposeAdapter mPurposeAdapter;
    /**
     * Key of the chosen trip purpose. It is 0 until an item is tapped, and 99 is the "其他" entry
     * that setView appends.
     */
    private int tipPurpose;
    private PopupWindow cameraPop;
    private int popHeight;
    /**
     * True when the last text change found the form complete. It decides the submit button
     * background and is passed on click as checkForSubmit's toast flag.
     */
    private boolean isEditBackgroup;
    /**
     * Created on the first short-text submit and reused afterwards.
     */
    private Dialog commentSubmitTipDialog;
    /**
     * Sent as "0" while null.
     */
    private String otherTipPurpose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.new_comment_ww_detail_layout);
        mHeader = (TJCommonHeader) findViewById(R.id.top_header);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "");
        // Content and submit bar stay hidden until setView has data to show, so a failed fetch
        // leaves only the header visible.
        mContentScrollView = (ScrollView) findViewById(R.id.comment_detail_scroll_view);
        mContentScrollView.setVisibility(View.GONE);
        mSubmitLayout = findViewById(R.id.submit_layout);
        mSubmitLayout.setVisibility(View.GONE);
        // getData must run first: it supplies orderId and any intent-provided commentResponse that
        // the branch below tests.
        getData();
        initView();
        // The restore path is taken only when nothing came from the intent and both models were
        // saved. Otherwise the order is fetched, which requires a positive id and a logged-in
        // user.
        if (commentResponse == null && responseContentModel == null && savedInstanceState != null
                && savedInstanceState.getSerializable("commentResponse") != null
                && savedInstanceState.getSerializable("submitOrderCommentContent") != null) {
            commentResponse = (CommentModel) savedInstanceState.getSerializable("commentResponse");
            responseContentModel = (SubmitOrderCommentModelContent) savedInstanceState.getSerializable("submitOrderCommentContent");
            // Set before setView because setView reads the points rules immediately.
            mIntegration = responseContentModel.commentIntegrationParam;
            // setView appends a key-99 "其他" entry each time it runs, and the saved model already
            // holds the earlier one. Dropping the last item leaves a single entry after setView
            // adds it again.
            responseContentModel.worldTripPurposeList.remove(responseContentModel.worldTripPurposeList.size() - 1);
            setView();
        } else if (orderId > 0 && SyveRoApplication.getInstance().isLogin()) {
            getOrderComment();
        } else {
            showToast("无效数据");
        }

    }


    private void setView() {
        mSubmitLayout.setVisibility(View.VISIBLE);
        mContentScrollView.setVisibility(View.VISIBLE);
        mHeader.setTitle("写点评");
        // Prefers the large unit picture and falls back to the small one when the large one is
        // empty.
        ImageLoader.load(StringUtils.isNotEmpty(commentResponse.getLargeUnitPicture()) ? commentResponse
                .getLargeUnitPicture() : commentResponse.getUnitPicture()).placeholder(R.drawable.default_unit_small)
                .context(this).build().into(mUnitIcon);

        // managerService is only found here, so changeSyntheticalGrade and checkForSubmit need
        // setView to have run. The form is hidden until then.
        managerService = (GradeLayout) findViewById(R.id.managerService);
        managerService.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {

            @Override
            public void onGradeViewClick(View v, int grade) {
                managerService.setGradeText(grade);
                //更新总分
                changeSyntheticalGrade();

            }

        });

        managerService.setText("服务");
        sanitation.setText("清洁");
        traffic.setText("位置");
        facilities.setText("设施");
        managerService.setVisibility(View.VISIBLE);
        // Example: unit "A" in city "B" is shown as A【B】.
        mUnitNameaNDCityName.setText(commentResponse.getUnitName() + MessageFormat.format("【{0}】", commentResponse.getCityName()));

        // Both dates use the MM月dd日 pattern, with the year left out.
        mCheckInDateTv.setText("入住:" + DateUtil.format(commentResponse.getCheckInDate(), "MM月dd日"));
        mCheckOutDateTv.setText("离店:" + DateUtil.format(commentResponse.getCheckOutDate(), "MM月dd日"));
        if (content != null && !TextUtils.isEmpty(content.commentHint)) {
            mDetailEdit.setHint(content.commentHint);
            mDetailEdit.setText(content.commentHint);
        } else {
            mDetailEdit.setHint(R.string.comment_detail_layout_fillCommentTips);
            mDetailEdit.setText(R.string.comment_detail_layout_fillCommentTips);
        }

        DensityUtils densityUtils = new DensityUtils(this);
        ScreenUtil.resizeEditText(mDetailEdit, densityUtils.getScreenHeight(),
                10000);
        // The hint text was set as content only so resizeEditText could measure it; the field is
        // emptied afterwards so the user starts typing into a blank box.
        mDetailEdit.setText((null));
        // The cap is ten times the per-photo points, matching the grid's ten-photo limit. With 20
        // per photo it reads 20积分/张, 最高200积分.
        mEncourageRuleTv.setText("上传图片有机会获得" + mIntegration.integrationPerPic + "积分/张, 最高"
                + (mIntegration.integrationPerPic * 10) + "积分");
        mEncourageRuleTv.setVisibility(View.VISIBLE);

        // The extra "其他" choice has key 99. It is added to the shared model list so grid positions
        // map straight to list indexes in the click handler.
        SubmitOrderCommentModelContent.TripPurpose tripPurpose=new SubmitOrderCommentModelContent.TripPurpose();
        tripPurpose.key=99;
        tripPurpose.value="其他";
        responseContentModel.worldTripPurposeList.add(tripPurpose);
        mPurposeAdapter = new PurposeAdapter(this, responseContentModel.worldTripPurposeList);
        mTripPupposeGridView.setAdapter(mPurposeAdapter);
        mTripPupposeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter shows, so the tapped item's key
                // becomes tipPurpose, which is later sent as the world trip purpose.
                SubmitOrderCommentModelContent.TripPurpose tripPurpose=responseContentModel.worldTripPurposeList.get(position);
                mPurposeAdapter.setSelectedPurpose(tripPurpose);
                tipPurpose=tripPurpose.key;
                mPurposeAdapter.notifyDataSetChanged();
            }
        });

        mDetailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // IME_NULL arrives for the enter key when no editor action is set. Returning true
                // marks it handled after hiding the keyboard; other actions fall through.
                if (actionId == EditorInfo.IME_NULL) {
                    ScreenUtil.hideKeyboard(SubmitCommentWWActivity.this);
                    return true;
                }
                return false;
            }
        });
        mDetailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Silent check with no toasts; it also refreshes the score fields and
                // commentDetail.
                isEditBackgroup = checkForSubmit(false);
                int detailContent = s.toString().trim().length();
                // The length bonus flips once per crossing. With charCount 15 and
                // integrationForCharCount 10, reaching 15 trimmed characters sets 10, and dropping
                // back to 14 resets it to 0.
                if (detailContent >= mIntegration.charCount
                        && chatIntefration == 0) {

                    chatIntefration = mIntegration.integrationForCharCount;
                } else if (detailContent < mIntegration.charCount && chatIntefration != 0) {
                    chatIntefration = 0;
                }
                refreshObtionPriceTv();
                // Orange only when every grade and the text are present; any missing item gives
                // grey.
                if (isEditBackgroup) {
                    mSubmitButton.setBackgroundResource(R.drawable.orange_btn_bg);
                } else {

                    mSubmitButton.setBackgroundResource(R.drawable.base_grey_btn_normal);
                }

            }

        });
    }

    public void refreshObtionPriceTv() {
        // The tile counts as one list entry, so while it is present the photo count is size minus
        // one. 3 photos plus the tile give 3, and a full list of 10 photos with no tile gives 10.
        int pictureCount = mPictureList.size() < 10 || mPictureList.contains("camera_default")
                ? mPictureList.size() - 1
                : 10;
        // Example: 20 points per photo and 3 photos give 60; adding a length bonus of 10 gives 70.
        pictureIntefration = mIntegration.integrationPerPic * pictureCount;
        integrationSum = pictureIntefration + chatIntefration;
        float price = integrationSum / 100f;
        obtionPriceStr = "获得" + integrationSum + "积分";
        // The colour span covers just the number. For 70 the text is 获得70积分, with start 2 and end
        // 4.
        int start = obtionPriceStr.indexOf(String.valueOf(integrationSum));
        int end = obtionPriceStr.indexOf("积分");
        SpannableStringBuilder builder = new SpannableStringBuilder(
                obtionPriceStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                this.getResources().getColor(R.color.bottom_tab_selected));
        builder.setSpan(foregroundColorSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mObtionPriceTv.setText(builder);
        if (price > 0) {
            mObtionPriceTv.setVisibility(View.GONE);
        } else {
            mObtionPriceTv.setVisibility(View.GONE);
        }

    }

    /**
     * 底部弹出选择相机还是相册窗口
     */
    private void startPickPicture(int clickPosition) {
        // The chooser only opens with external storage mounted; otherwise only a toast is shown.
        if (StorageUtils.isExternalStorageMounted()) {
            //隐藏键盘
            ScreenUtil.hideSoftInput(SubmitCommentWWActivity.this, mDetailEdit);
            openCameraAndGalleryPopupWindow(null, null);
        } else {
            showToast("SD卡不可用");
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.log("SubmitCommentWWActivity :  onSaveInstanceState()");
        // Both models are saved so onCreate can rebuild the form without a new request. Restoring
        // requires both to be non-null.
        outState.putSerializable("commentResponse", commentResponse);
        outState.putSerializable("submitOrderCommentContent", responseContentModel);
        super.onSaveInstanceState(outState);
    }


    protected Intent galleryIntent() {
        // Opens the album in multi-select mode ("isOne" false) with the current selection minus
        // the tile. onActivityResult then replaces the whole list with the returned dataList.
        Intent intent = new Intent(this, Album4CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOne", false);
        bundle.putStringArrayList("dataList", getIntentArrayList(mPictureList));
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handler = false;
        switch (ev.getActionMasked()) {
            // A press outside the review box hides the keyboard before normal dispatch, so tapping
            // elsewhere dismisses it while taps inside keep it open.
            case MotionEvent.ACTION_DOWN:
                boolean isMove = isSoftHideKeyboard(ev);
                InputMethodManager inputMan = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (isMove && inputMan != null) {
                    inputMan.hideSoftInputFromWindow(mDetailEdit.getWindowToken(), 0);
                }
                handler = super.dispatchTouchEvent(ev);
                break;
            default:
                // Other actions follow the default activity path: the window's views first, then
                // onTouchEvent if none of them consumed the event.
                boolean isFinish = getWindow().superDispatchTouchEvent(ev);
                if (!isFinish) {
                    handler = onTouchEvent(ev);
                } else
                    handler = true;
                break;
        }
        return handler;
    }


    private boolean isSoftHideKeyboard(MotionEvent ev) {
        boolean inputEdit = false;
        if (mDetailEdit != null) {
            int[] location = {0, 0};
            // Bounds are in window coordinates, the same frame as the activity's event. Strict
            // comparisons make a touch exactly on an edge count as outside, so the method returns
            // true.
            mDetailEdit.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + mDetailEdit.getWidth();
            int bottom = location[1] + mDetailEdit.getHeight();
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom)) {
                inputEdit = true;
            }
        }
        return inputEdit;
    }

    private ArrayList<String> getIntentArrayList(List<String> mPictureList) {
        ArrayList<String> selectedPictures = new ArrayList<String>();
        for (String picturePath : mPictureList) {
            // Skips the camera_default tile. Any path containing the substring default is skipped
            // as well.
            if (picturePath.contains("default"))
                continue;
            selectedPictures.add(picturePath);
        }
        return selectedPictures;
    }

    private void initView() {
        mUnitIcon = (ImageView) findViewById(R.id.unitIcon);
        mUnitNameaNDCityName = (TextView) findViewById(R.id.unitNameAndCityName);
        mCheckOutDateTv = (TextView) findViewById(R.id.checkOutDate);
        mCheckInDateTv = (TextView) findViewById(R.id.checkinDate);
        mObtionPriceTv = (TextView) findViewById(R.id.obtion_price_text);
        mDetailEdit = (EditText4ScrollView) findViewById(R.id.detailEdit);
        mPictureGridView = (CommentGridView) findViewById(R.id.picture_gridview);
        mTotalScore = (TextView) findViewById(R.id.synthetical_grade);
        mSubmitButton = (Button) findViewById(R.id.submitButton);
        mEncourageRuleTv = (TextView) findViewById(R.id.encourage_rule_tv);
        mTripPupposeGridView = (CommentGridView) findViewById(R.id.myGrid);
        // Only the submit button routes to onClick; the grids use their own item listeners.
        mSubmitButton.setOnClickListener(this);

        sanitation = (GradeLayout) findViewById(R.id.sanitation);
        sanitation.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {
            @Override
            public void onGradeViewClick(View v, int grade) {
                sanitation.setGradeText(grade);
                changeSyntheticalGrade();
            }
        });
        traffic = (GradeLayout) findViewById(R.id.traffic);
        traffic.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {
            @Override
            public void onGradeViewClick(View v, int grade) {
                traffic.setGradeText(grade);
                changeSyntheticalGrade();
            }
        });
        facilities = (GradeLayout) findViewById(R.id.facilities);
        facilities.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {
            @Override
            public void onGradeViewClick(View v, int grade) {
                facilities.setGradeText(grade);
                changeSyntheticalGrade();
            }
        });


        // The tile is the only entry at start, so an empty selection has size 1. delPicture and
        // refreshObtionPriceTv rely on that.
        mPictureList.add("camera_default");
        mPictureAdapter = new PictureGridAdapter(this, mPictureList);
        mPictureGridView.setAdapter(mPictureAdapter);
        mPictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // Tapping the tile opens the picker; tapping a photo removes it at once, with no
                // confirmation.
                if (mPictureList.get(position).equals("camera_default")) {
                    startPickPicture(position);
                } else {
                    delPicture(position);
                }
            }
        });
        // 初始化进度对话框View
        progressLayout = LayoutInflater.from(this).inflate(
                R.layout.model_progress_dlg, null);
        // The close button is hidden so the progress view offers no way out during submission.
        progressLayout.findViewById(R.id.progress_btn_close).setVisibility(
                View.GONE);

        // Non-cancelable, so the user cannot dismiss it while uploads and the submit request run.
        // dialogDismiss closes it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        mSubmitDialog = dialog;
    }

    /**
     * 删除图片
     */
    private void delPicture(int position) {
        mPictureList.remove(position);
        // Re-adds the tile only when it is missing and there is room. With 10 photos and no tile,
        // removing one leaves 9, so the tile is appended, giving 10 entries again.
        if (!mPictureList.contains("camera_default")) {
            if (mPictureList.size() < 10) {
                mPictureList.add("camera_default");
            }
        }
        mPictureAdapter.notifyDataSetChanged();
        refreshObtionPriceTv();
        // Size 1 means only the tile remains, so the reward hint is shown again.
        if (mPictureList.size() == 1) {
            mEncourageRuleTv.setVisibility(View.VISIBLE);
        }
    }


    private void getData() {
        Intent intent = getIntent();
        // Both extras are optional: a missing orderid reads as 0 and a missing commentResponse as
        // null.
        orderId = intent.getLongExtra("orderid", 0);// 点评订单号
        commentResponse = (CommentModel) intent.getSerializableExtra("commentResponse");
        content = (Content) AppLocalStore.getConfig(EnumConfigType.HomePageConfig);
    }


    /**
     * 获取综合评分
     */
    private void changeSyntheticalGrade() {
        // Reads managerService, so this needs setView to have run.
        float allGrade = sanitation.getGrade() + managerService.getGrade() + traffic.getGrade() + facilities.getGrade();
        float total = allGrade / 4f;

        // Rounds to one decimal: 5+4+4+4 = 17, /4 = 4.25, times 10 = 42.5, Math.round gives 43,
        // and dividing by 10 gives 4.3.
        totalScoreScore = (float) (Math.round(total * 10)) / 10;
        mTotalScore.setText(String.valueOf(totalScoreScore));
    }

    private void getOrderComment() {
        //根据订单号获取点评数据
        TaskManager.getOrderComments(this, 0, 20, 0, orderId, EnumCustomerCommentStatus.None.GetValue(), 0, 1, new NetCallback() {

            @Override
            public void onNetSuccess(Object object, Object tag) {
                responseContentModel = (SubmitOrderCommentModelContent) object;
                // An empty list means there is nothing to review, so the screen closes.
                if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                    showToast("获取数据失败");
                    finish();
                } else {
                    // Only the first entry is used; a null or empty list is handled above.
                    commentResponse = responseContentModel.list.get(0);
                    if (commentResponse != null) {
                        // Only an entry whose audit status is None is still open for writing. Any
                        // other status means a review exists, and the read-only screen takes over.
                        if (commentResponse.getEnumCommentAuditStatus() == EnumCommentStatus.None.getValue()) {
                            //为未点评订单
                            mIntegration = responseContentModel.commentIntegrationParam;
                            setView();
                        } else {
                            //查看点评详情
                            toSeeCommentActivity(responseContentModel);
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                }
            }

            @Override

            public void onNetError(TJError error, Object tag) {
                // On failure the content stays hidden, and the screen remains open with only the
                // header.
                showToast("获取数据失败");
            }
        });
    }

    @Override
    public void onCallbackFromThread(String results, int requestType) {
        super.onCallbackFromThread(results, requestType);
        responseModel model = null;
        // Request type 30 carries the submit result; every other type is treated as the
        // order-comment query.
        if (requestType == 30) {
            dialogDismiss();
            model = response.Get(results, EnumRequestType.SubmitOrderComment);
            // A non-zero errorCode keeps the screen open after the dialog closes, so the user can
            // retry.
            if (model.errorCode != 0) {
                showToast("提交失败:" + model.errorMessage);
            } else {
                // On success it refreshes user info through the service when logged in, returns
                // RESULT_OK, raises the refresh flags and posts event 18 with the order id, then
                // closes. submitHandler's success callback does the same steps.
                if (SyveRoApplication.getInstance().isLogin()) {
                    Bundle data = new Bundle();
                    data.putInt("taskId", SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
                    Intent service = new Intent(this, SyveRoService.class);
                    service.putExtras(data);
                    startService(service);
                }
                showToast("点评成功");
                setResult(RESULT_OK);
                SyveRoApplication.getInstance().needRefreshComment = true;
                AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
                Bundle data = new Bundle();
                data.putLong("orderid", orderId);
                data.putInt("extra_order_type", 702);
                EventBusHelper.post(18, data);
                finish();
            }

        } else {
            // Same handling as getOrderComment's success callback, but it also guards against a
            // null model or content.
            model = response.Get(results, EnumRequestType.SubmitGetOrderComment);
            if (model == null || model.content == null) {
                showToast("获取数据失败");
            } else {
                responseContentModel = (SubmitOrderCommentModelContent) model.content;
                if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                    showToast("获取数据失败");
                    finish();
                } else {
                    commentResponse = responseContentModel.list.get(0);
                    if (commentResponse != null) {
                        if (commentResponse.getEnumCommentAuditStatus() == EnumCommentStatus.None.getValue()) {
                            //为未点评订单
                            mIntegration = responseContentModel.commentIntegrationParam;
                            setView();
                        } else {
                            //查看点评详情
                            toSeeCommentActivity(responseContentModel);
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                }
            }

        }
    }

    private void toSeeCommentActivity(SubmitOrderCommentModelContent responseContentModel) {
        // Passes the whole response, not just the first entry, and finishes so back does not
        // return to an empty form.
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("commentResponse", responseContentModel);
        i.putExtras(b);
        i.setClass(SubmitCommentWWActivity.this, SeeCommentWWActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCancelFromThread(String results, int requestType) {
        super.onCancelFromThread(results, requestType);
        // A cancelled query shows the error view and disables submit, since there is no order data
        // to send. A cancelled submit only closes the dialog.
        if (requestType != 30) {
            if (mErrorView != null)
                mErrorView.setVisibility(View.VISIBLE);
            if (mSubmitButton != null)
                mSubmitButton.setClickable(false);
        }
        dialogDismiss();
    }

    private void dialogDismiss() {
        if (mSubmitDialog != null && mSubmitDialog.isShowing())
            mSubmitDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                // checkForSubmit must pass first: besides validating, it loads the grades and
                // commentDetail that submitComment and submitHandler read.
                if (checkForSubmit(isEditBackgroup)) {
                    // Text shorter than charCount misses the length bonus, so a dialog offers to
                    // continue anyway or keep writing. Longer text submits directly.
                    if (commentDetail.length() < mIntegration.charCount) {
                        if (commentSubmitTipDialog == null) {
                            // The pattern receives charCount twice followed by the bonus amount.
                            String tipMessage = MessageFormat.format(getString(R.string.comment_words_not_enough), mIntegration.charCount, mIntegration.charCount, mIntegration.integrationForCharCount);
                            String positiveText = getString(R.string.continue_commit);
                            String negativeText = getString(R.string.rewrite_comment);
                            commentSubmitTipDialog = DialogHelper.createTipDialog(this, tipMessage, positiveText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commentSubmitTipDialog.dismiss();
                                    submitComment();
                                }
                            }, negativeText, null);
                        }
                        commentSubmitTipDialog.show();
                    } else
                        submitComment();
                }
                break;

        }
    }

    /**
     * 提交点评
     */
    private void submitComment() {
        mSubmitDialog.show();
        // Set after show() because ProgressDialog builds its own layout when first shown, which
        // would replace a view set earlier.
        mSubmitDialog.setContentView(progressLayout);
        // The same text fields go with every photo upload; each upload adds one file part.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("Filename", "teststestsr.jpg");
        params.put("subfolder", "comment");
        params.put("thumbs", "s,40,30,Cut|m,500,340,Cut");
        params.put("Upload", "Submit Query");
        // Clearing here means a retry after a failed upload starts with no uploaded URLs and a
        // fresh success flag.
        uploadPath.clear();
        isUpSuccess = true;
        final List<String> uploadList = new ArrayList<String>(mPictureList);

        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                // This works on a copy taken on the main thread, so removing the placeholder
                // leaves the grid's own data untouched.
                List<String> oldList = uploadList;
                if (oldList.contains("camera_default")) {
                    oldList.remove("camera_default");
                }
                for (int i = 0; i < oldList.size(); i++) {
                }
                // With no photos nothing is uploaded, isUpSuccess stays true, and the review is
                // sent with an empty picture list.
                if (ListUtils.isNotEmpty(oldList)) {
                    for (String path : oldList) {
                        String url = ApiUrlBuilder
                                .getBaseUrl("UPLOAD")
                                + "/MobileFileUpload.ashx";
                        // Uploads run one at a time in list order, and the first failure stops the
                        // loop.
                        String result = doPost(url, params, new File(path));
                        // An empty response, which is what doPost returns on a non-200 status or
                        // an exception, counts as a failure.
                        if (StringUtils.isNotEmpty(result)) {
                            Object jsonVal = StringUtils.fromJson(result,
                                    UploadResponse.class);
                            boolean isSuccess = StringUtils.isEmpty(((UploadResponse) jsonVal).getErr());
                            if (isSuccess) {
                                // Only a non-empty returned url is kept, so uploadPath can be
                                // shorter than the photo list without counting as a failure.
                                String imageName = ((UploadResponse) jsonVal)
                                        .getMsg().getUrl();
                                if (StringUtils.isNotEmpty(imageName))
                                    uploadPath.add(imageName);
                            } else {
                                isUpSuccess = false;
                                break;
                            }
                        } else {
                            isUpSuccess = false;
                            break;
                        }
                    }
                }
                // The outcome goes to submitHandler, which was created on the main thread, so the
                // UI work runs there rather than on this worker.
                if (isUpSuccess) {
                    submitHandler.sendEmptyMessage(0);
                } else {
                    submitHandler.sendEmptyMessage(1);
                }
            }
        };
        uploadThread.start();
    }


    private String doPost(String url, Map<String, String> params, File imageFile) {
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = new DefaultHttpClient();
        MultipartEntity entity = new MultipartEntity();
        InputStream is = null;
        StringBuffer strBuf = new StringBuffer();
        try {

            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    entity.addPart(entry.getKey(),
                            new StringBody(entry.getValue()));
                }
            }

            // A missing file adds no Filedata part; the text parts are still posted.
            if (imageFile != null && imageFile.exists()) {
                entity.addPart("Filedata", new FileBody(imageFile));
            }


            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            // The body is read only for status 200. Any other status or an exception returns an
            // empty string, which the caller treats as failure.
            if (code == 200) {
                HttpEntity entity1 = response.getEntity();
                if (entity1 != null) {
                    is = entity1.getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is));
                    String line = null;
                    // Lines are joined without separators, which is enough for the JSON reply the
                    // caller parses.
                    while ((line = reader.readLine()) != null) {
                        strBuf.append(line);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // abort releases the connection whether or not the body was read.
        httpPost.abort();
        return strBuf.toString();
    }

    /**
     * 点评上传
     */
    Handler submitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 means every upload succeeded, and uploadPath holds the server URLs to attach.
            if (msg.what == 0) {
                // Builds the review from the fields checkForSubmit filled. Grades cast to int are
                // sent whole, so 4.0 becomes "4".
                SubmitOrderCommentParameter parameter = new SubmitOrderCommentParameter();
                parameter.setCommentID(commentResponse.getCommentID());
                parameter.setCreateTime(DateUtil.getCurrentTime());
                //装修评分
                parameter.setDecoration(String.valueOf(5));
                //綜合評分
                parameter.setOverall(String.valueOf(5));
                //周边评分
                parameter.setSurrounding(String.valueOf(5));
                //推荐这间房屋
                parameter.setRecommendedOrNot(true);
                // 清洁的评分
                parameter.setCleanliness(String.valueOf((int) sanitationScore));
                // 服务
                parameter.setServices(String.valueOf((int) manageServiceScore));
                //设施
                parameter.setFacilities("0");
                //出行目的
                parameter.setEnumTripPurpose("0");

                parameter.setDecoration(String.valueOf((int) facilitiesScore));
                parameter.setTraffic(String.valueOf(trafficScore));

                parameter.setCommentDetail(commentDetail);// 详细点评
                parameter.setEnumWorldTripPurpose(tipPurpose);
                parameter.setOtherTripPurpose(otherTipPurpose==null?"0":otherTipPurpose);

                parameter.pictureList = uploadPath;
                SubmitOrderCommentParams params = new SubmitOrderCommentParams();
                params.parameter = parameter;

                // The request URL comes from the params' enum type and the headers from
                // RequestHeaderBuilder. The callback below handles the reply.
                new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(RequestHeaderBuilder
                        .build(mContext))
                        .setParams(params).setResponseType(new TypeToken<SubmitOrderCommentResponse2>() {
                }.getType()).setTag(params).setContext(mContext).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object object, Object tag) {
                        if (SyveRoApplication.getInstance().isLogin()) {
                            Bundle data = new Bundle();
                            data.putInt("taskId", SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
                            Intent service = new Intent(mContext, SyveRoService.class);
                            service.putExtras(data);
                            startService(service);
                        }
                        showToast("点评成功");
                        setResult(RESULT_OK);
                        SyveRoApplication.getInstance().needRefreshComment = true;
                        AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
                        Bundle data = new Bundle();
                        data.putLong("orderid", orderId);
                        data.putInt("extra_order_type", 702);
                        EventBusHelper.post(18, data);
                        finish();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Only this error path closes the dialog; the success path finishes the
                        // activity instead.
                        dialogDismiss();
                        // The toast appears only when the error carries a message.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            showToast("提交失败:" + error.errorMessage);
                        }
                    }
                }).send();


            } else if (msg.what == 1) {
                // what 1 is an upload failure: nothing is sent, and the form stays filled for
                // another try.
                dialogDismiss();
                showToast("上传失败，请稍微尝试!");
            }
        }
    };


    /**
     * 提交前检测
     *
     * @return true on success, otherwise false
     */
    private boolean checkForSubmit(boolean isSubmit) {
        // Checks run in a fixed order and stop at the first zero grade, so later score fields keep
        // their old values. isSubmit only decides whether a toast names the missing item.
        sanitationScore = sanitation.getGrade();
        if (0 == sanitationScore) {
            if (isSubmit)
                showToast("请评价卫生");
            return false;
        }
        manageServiceScore = managerService.getGrade();
        if (0 == manageServiceScore) {
            if (isSubmit)
                showToast("请评价管理服务");
            return false;
        }
        trafficScore = traffic.getGrade();
        if (0 == trafficScore) {
            if (isSubmit)
                showToast("请评价交通");
            return false;
        }
        facilitiesScore = facilities.getGrade();
        if (0 == facilitiesScore) {
            if (isSubmit)
                showToast("请评价居家设施");
            return false;
        }

        if (99==tipPurpose) {
        }


        // Reads the text through ScreenUtil; an empty result blocks submission.
        commentDetail = ScreenUtil.getInputText(mDetailEdit);
        if (StringUtils.isEmpty(commentDetail)) {
            if (isSubmit)
                showToast("请填写详细点评");
            return false;
        }

        return true;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("SubmitCommentActivity : onActivityResult()");
        // The album result replaces the whole list: 4 returned paths become 4 plus the tile, and
        // 10 returned paths stay 10 with no tile.
        if (requestCode == 1001) {// 图库
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundles = data.getExtras();
                ArrayList<String> temList = (ArrayList<String>) bundles.getSerializable("dataList");
                // A null list keeps the current selection and shows the reward hint again.
                if (temList != null) {
                    mEncourageRuleTv.setVisibility(View.GONE);
                    mPictureList.clear();
                    if (temList.size() < 10) {
                        temList.add("camera_default");
                    }
                    mPictureList.addAll(temList);
                    mPictureAdapter.notifyDataSetChanged();
                } else {
                    mEncourageRuleTv.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1000) {// 相机
            if (resultCode == Activity.RESULT_OK) {
                mEncourageRuleTv.setVisibility(View.GONE);
                // Adds the captured photo: with 9 photos and the tile, removing the tile and
                // appending the photo gives 10, so no tile is re-added.
                mPictureList.remove("camera_default");
                mPictureList.add(getTempCameraSavePath());
                if (mPictureList.size() < 10) {
                    mPictureList.add("camera_default");
                }
                mPictureAdapter.notifyDataSetChanged();
            } else {
                mEncourageRuleTv.setVisibility(View.VISIBLE);
            }
        }
        // Points are refreshed for every result, cancelled ones included.
        refreshObtionPriceTv();
    }

    @Override
    public void RefreshForLogin() {
        // After a login, re-runs the query for the same order when there is one.
        if (orderId > 0) {
            getOrderComment();


        }
    }

    @Override
    public void openCamera() {
        // Each capture gets a new temp path that is handed to the camera app as the output file.
        mTempCameraPath = newTempCameraSavePath();
        File imageFile = new File(mTempCameraPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this.getApplicationContext(), getPackageName() + ".fileprovider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT is only set for a usable URI.
        if (uri != null && uri != Uri.EMPTY) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("outputX", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void openGallery() {
        // Request code 1001 routes the album result to the replace-list branch of
        // onActivityResult.
        startActivityForResult(galleryIntent(),1001);

    }
}

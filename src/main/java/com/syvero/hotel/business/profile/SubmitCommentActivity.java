/*
 * Shows a review form for one stay, taking the order id from the intent and the review record
 * either from the saved instance state or from the order-comment request, then uploads the picked
 * photos and submits the review. The stay details, the four category grades, the trip-purpose
 * grid, the detail text and the photo grid are filled in by setView(), which needs commentResponse
 * and responseContentModel set and must run after initView() has looked up the views. On submit a
 * worker thread posts each photo as a multipart upload, collects the returned URLs in uploadPath
 * and then messages submitHandler, which builds the review parameters on the main thread and sends
 * them. mPictureList is shared by the grid adapter, the picker results, the upload thread and the
 * points count, and always ends with the "camera_default" add-photo item while fewer than ten
 * photos are held.
 */
package com.syvero.hotel.business.profile;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.PictureGridAdapter;
import unnamed.TripPurposeAdapter;
import unnamed.DialogHelper;
import unnamed.TaskManager;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import com.syvero.project.utils.StorageUtils;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import unnamed.ScreenUtil;
import unnamed.AppLocalStore;
import unnamed.ApiUrlBuilder;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import unnamed.Logger;

/**
 * A form screen that needs a logged-in user; RefreshForLogin() reloads the review once a login
 * completes.
 */
@SuppressWarnings({"rawtypes", "unchecked", "MismatchedReadAndWriteOfArray"})
public class SubmitCommentActivity extends BaseLoginRequiredActivity
        implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    // Order whose review is written; a value of 0 or less stops the screen from loading anything.
    private long orderId = 0l;
    // The first review record of the order; it supplies the comment id, stay dates, pictures and
    // business type shown and submitted.
    private CommentModel commentResponse;
    // Whole response of the order-comment request, holding the record list, the trip purposes and
    // the points rules; it is saved across recreation together with commentResponse.
    private SubmitOrderCommentModelContent responseContentModel;

    private ImageView mUnitIcon;
    private TextView mUnitNameaNDCityName;
    private TextView mCheckOutDateTv;
    private TextView mCheckInDateTv;
    private TextView mObtionPriceTv;
    private EditText4ScrollView mDetailEdit;
    private CommentGridView mPictureGridView;
    private TextView mTotalScore;
    private Button mSubmitButton;
    private TextView mEncourageRuleTv;

    private TextView mErrorView;
    private Dialog commentSubmitTipDialog;

    private RelativeLayout landlordManagerServiceLayout;
    private GradeView landlord_managerService;
    private CircleImageView landlordIcon;
    private TextView landlordGradeTv;

    //行程目的
    private CommentGridView mTripPupposeGridView;
    private TripPurposeAdapter mPurposeAdapter;
    //行程目的类别，99-其他
    private int tipPurpose;
    private String otherTipPurpose;
    //服务评价分数
    private GradeLayout sanitation;
    private float sanitationScore = 5.0f;
    private GradeLayout managerService;
    private float manageServiceScore = 5.0f;
    private GradeLayout traffic;
    private float trafficScore = 5.0f;
    private GradeLayout facilities;
    private float facilitiesScore = 5.0f;
    //综合评价
    private float totalScoreScore = 5.0f;
    //详细评价
    private String commentDetail;

    //上传评论图片
    private Dialog mSubmitDialog;
    private View progressLayout;
    // URLs returned by the picture uploads, cleared at the start of each submit, filled on the
    // worker thread and sent as the review's picture list.
    private ArrayList<String> uploadPath = new ArrayList<String>();
    // Local paths of the chosen photos followed by the "camera_default" item that opens the
    // picker; at most ten real photos, and the add item is present only while there are fewer than
    // ten.
    private List<String> mPictureList = new ArrayList<String>();
    private PictureGridAdapter mPictureAdapter;

    // Points rules from the server; when null no points text is shown and both point counts stay
    // 0.
    private SubmitOrderCommentModelContent.CommentIntegration mIntegration;
    // Picture points plus text points, recomputed by refreshObtionPriceTv().
    private int integrationSum;
    private int chatIntefration;
    private int pictureIntefration;
    private String obtionPriceStr;

    private Context mContext;
    // Result of the last silent form check made on a text edit; it drives the submit button colour
    // and whether the submit click shows hint toasts.
    private boolean isEditBackgroup;

    private ScrollView mContentScrollView;//主体内容
    private View mSubmitLayout;//提交布局

    private TJCommonHeader mHeader;

    //提交回调
    Handler submitHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that constructs it, here the main
        // thread during activity creation, so the upload thread can post its outcome and the
        // network call and toasts run on the main thread.
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 0 means every upload succeeded, or there was nothing to upload, and the
            // review itself is now sent.
            if (msg.what == 0) {
                // Decoration, overall and surroundings are always sent as "5" with a
                // recommendation; only cleanliness, service, traffic and facilities come from the
                // user's grades.
                SubmitOrderCommentParameter paramModel = new SubmitOrderCommentParameter();
                paramModel.setCommentID(commentResponse.getCommentID());
                paramModel.setCreateTime(DateUtil.getCurrentTime());
                paramModel.setDecoration("5");
                paramModel.setOverall("5");
                paramModel.setSurrounding("5");
                paramModel.setRecommendedOrNot(true);
                // The grade fields were filled by checkForSubmit() just before submitting; three
                // are cast to int first, so 4.0f becomes "4", while traffic is passed as a float
                // string such as "4.0".
                paramModel.setCleanliness(String.valueOf((int) sanitationScore));
                paramModel.setServices(String.valueOf((int) manageServiceScore));
                paramModel.setFacilities(String.valueOf((int) facilitiesScore));
                paramModel.setTraffic(String.valueOf(trafficScore));
                paramModel.setCommentDetail(commentDetail);
                paramModel.setEnumTripPurpose(String.valueOf(tipPurpose));
                paramModel.setOtherTripPurpose(otherTipPurpose);
                // The list is passed as the same object the upload thread filled, not a copy.
                paramModel.pictureList = uploadPath;


                SubmitOrderCommentParams submitCommentParam = new SubmitOrderCommentParams();
                submitCommentParam.parameter = paramModel;

                NetAgentBuilder builder = new NetAgentBuilder();
                // The request URL is looked up from the parameter's enum type, and the parameter
                // object doubles as the request tag.
                builder.setFullApi(ApiHelper.getFunctionUrl(submitCommentParam.getEnumType())).setHeaders(RequestHeaderBuilder.build(mContext)).setParams(submitCommentParam)
                        .setResponseType(new TypeToken<SubmitOrderCommentResponse2>() {}.getType()).setTag(submitCommentParam).setContext(mContext).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object body, Object tag) {
                        // Success closes the progress dialog before any toast or screen change.
                        dialogDismiss();

                        SyveRoApplication app = SyveRoApplication.getInstance();
                        // A logged-in user's profile is refreshed by starting the app service with
                        // the RefreshUserInfo task id.
                        if (app.isLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("taskId", SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
                            Intent serviceIntent = new Intent(mContext, SyveRoService.class);
                            serviceIntent.putExtras(bundle);
                            startService(serviceIntent);
                        }
                        showToast("点评成功");
                        setResult(RESULT_OK);
                        // Both refresh flags are raised so other comment lists reload, and an
                        // event carrying the order id and status 701 is posted before the screen
                        // closes with RESULT_OK.
                        SyveRoApplication.getInstance().needRefreshComment = true;
                        AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
                        Bundle bundle = new Bundle();
                        bundle.putLong("orderid", orderId);
                        int status = 701;
                        bundle.putInt("extra_order_type", status);
                        EventBusHelper.post(7, bundle);
                        finish();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        dialogDismiss();
                        // A failed submit always closes the dialog but toasts only when the error
                        // carries a message; the form stays open for another try.
                        if (StringUtils2.isNotEmpty(error.errorMessage))
                            showToast("提交失败:" + error.errorMessage);
                    }
                }).send();
            } else if (msg.what == 1) {
                // Message 1 means an upload failed, so the review is not sent at all.
                dialogDismiss();
                showToast("上传失败，请稍微尝试!");
            }

        }
    };
    // Set to true at the start of each submit and cleared by the upload thread on the first failed
    // picture.
    private boolean isUpSuccess = true;

    //传递过来的服务信息
    private String productPackageName;
    //配置中的点评提示内容
    private Content content;
    private PopupWindow cameraPop;
    private int popHeight;

    // Both content views stay hidden until setView() has data to show, so a failed load leaves
    // only the header.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.new_comment_detail_layout);
        mHeader = (TJCommonHeader) findViewById(R.id.top_header);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "");
        mContentScrollView = (ScrollView) findViewById(R.id.comment_detail_scroll_view);
        mContentScrollView.setVisibility(View.GONE);//默认隐藏
        mSubmitLayout = findViewById(R.id.submit_layout);
        mSubmitLayout.setVisibility(View.GONE);//默认隐藏

        // getData() must run first because the branch below depends on the intent's order id and
        // review record.
        getData();
        initView();

        // State is restored only when the intent carried no review record; otherwise, with a
        // positive order id and a logged-in user, the data is fetched again, and anything else
        // just shows an invalid-data toast.
        if (commentResponse == null && responseContentModel == null && savedInstanceState != null) {
            commentResponse = (CommentModel) savedInstanceState.getSerializable("commentResponse");
            responseContentModel = (SubmitOrderCommentModelContent) savedInstanceState.getSerializable("submitOrderCommentContent");
            // The saved list already ends with the "other" item that setView() appended, so that
            // item is removed before setView() appends it again; without this the grid would show
            // it twice.
            if (null != responseContentModel) {
                mIntegration = responseContentModel.commentIntegrationParam;
                //移除行程目的列表中最后一个“其他”
                responseContentModel.tripPurposeList.remove(responseContentModel.tripPurposeList.size() - 1);
                setView();
            }
        } else if (orderId > 0l && SyveRoApplication.getInstance().isLogin()) {
            getOrderComment();//从网络加载数据
        } else {
            showToast("无效数据");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug("SubmitCommentActivity :  onSaveInstanceState()");
        // Both models must be Serializable; they are read back in onCreate() under the same keys.
        outState.putSerializable("commentResponse", commentResponse);
        outState.putSerializable("submitOrderCommentContent", responseContentModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * 实现点击输入框外自动收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through Activity.dispatchTouchEvent(); other actions are passed
        // straight to the window and then to onTouchEvent().
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press anywhere outside the detail box hides the soft keyboard, and the touch
                // is still dispatched normally.
                boolean hideKeyboard = isSoftHideKeyboard(ev);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (hideKeyboard && imm != null) {
                    imm.hideSoftInputFromWindow(mDetailEdit.getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            default:
                return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    // Reports whether the touch lies outside the detail box; with no box it returns false so the
    // keyboard is left alone.
    private boolean isSoftHideKeyboard(MotionEvent ev) {
        boolean outOfArea = false;
        if (null == mDetailEdit) {
            return outOfArea;
        }
        // Window coordinates are compared with MotionEvent x and y, which for an activity-level
        // event are also window-relative. Example: a 400x200 box at (20, 300) gives a touch at
        // (100, 350) inside and (100, 600) outside; the comparisons are strict, so a touch exactly
        // on an edge counts as outside.
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        mDetailEdit.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = leftTop[0] + mDetailEdit.getWidth();
        int bottom = leftTop[1] + mDetailEdit.getHeight();

        if (ev.getX() > left && ev.getX() < right
                && ev.getY() > top && ev.getY() < bottom) {
            outOfArea = false;
        } else {
            outOfArea = true;
        }

        return outOfArea;
    }

    // Looks up the views and wires the three grades, the photo grid and the progress dialog that
    // do not depend on loaded data; managerService is wired later in setView().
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
        // Each grade click updates the label of that row and recomputes the average shown as the
        // overall score.
        mSubmitButton.setOnClickListener(this);

        //服务评分事件处理
        sanitation = (GradeLayout) findViewById(R.id.sanitation);
        sanitation.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {

            @Override
            public void onGradeViewClick(View view, int pos) {
                sanitation.setGradeText(pos);
                changeSyntheticalGrade();
            }
        });

        traffic = (GradeLayout) findViewById(R.id.traffic);
        traffic.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {

            @Override
            public void onGradeViewClick(View view, int pos) {
                traffic.setGradeText(pos);
                changeSyntheticalGrade();
            }
        });

        facilities = (GradeLayout) findViewById(R.id.facilities);
        facilities.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {
            @Override
            public void onGradeViewClick(View view, int pos) {
                facilities.setGradeText(pos);
                changeSyntheticalGrade();
            }
        });

        // The placeholder is added once here, so the grid starts with just the add item.
        mPictureList.add("camera_default");//作为添加图片的默认项
        mPictureAdapter = new PictureGridAdapter(SubmitCommentActivity.this, mPictureList);
        mPictureGridView.setAdapter(mPictureAdapter);

        mPictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the add item opens the picker; tapping any real photo removes it at
                // once.
                if (mPictureList.get(position).equals("camera_default")) {
                    startPickPicture(position);
                } else {
                    delPicture(position);
                }
            }
        });

        //创建进度窗口
        progressLayout = LayoutInflater.from(SubmitCommentActivity.this)
                .inflate(R.layout.model_progress_dlg, null);
        // Uploads cannot be cancelled from the dialog, and it cannot be dismissed by back or an
        // outside touch either.
        progressLayout.findViewById(R.id.progress_btn_close).setVisibility(
                View.GONE);//不需要出现取消按钮
        ProgressDialog dialog = new ProgressDialog(SubmitCommentActivity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        // The custom layout is set in submitComment() only after show(), because an AlertDialog
        // installs its own layout when first shown and would replace an earlier one.
        mSubmitDialog = dialog;
    }

    // Requires commentResponse and responseContentModel; it reveals the form, fills it from the
    // loaded record and attaches the listeners that depend on the data.
    private void setView() {
        mSubmitLayout.setVisibility(View.VISIBLE);
        mContentScrollView.setVisibility(View.VISIBLE);
        mHeader.setTitle("写点评");
        // The large unit picture is used when present, otherwise the small one, with a placeholder
        // while loading.
        ImageLoader.load(StringUtils.isNotEmpty(commentResponse.getLargeUnitPicture()) ? commentResponse
                .getLargeUnitPicture() : commentResponse.getUnitPicture())
            .placeholder(R.drawable.default_unit_small).with(this).build().into(mUnitIcon);

        //服务评分事件处理
        managerService = (GradeLayout) findViewById(R.id.managerService);
        managerService.setOnGradeViewClickListener(new GradeLayout.OnGradeViewClickListener() {
            @Override
            public void onGradeViewClick(View view, int pos) {
                managerService.setGradeText(pos);
                changeSyntheticalGrade();
            }
        });
        // The label of the service row depends on the record's business type; the row is made
        // visible only here.
        if(commentResponse.getBusinessType()==4){
            managerService.setText("房东服务");
        }else{
            managerService.setText("管理服务");
        }
        managerService.setVisibility(View.VISIBLE);

        // A product package name passed in the intent replaces the usual "unit name【city】" title.
        if (StringUtils.isNotEmpty(productPackageName)) {
            mUnitNameaNDCityName.setText(productPackageName);
        } else {
            mUnitNameaNDCityName.setText(commentResponse.getUnitName()
                    + java.text.MessageFormat.format("【{0}】",
                    commentResponse.getCityName()));
        }
        mCheckInDateTv.setText("入住:"
                + DateUtil.format(
                commentResponse.getCheckInDate(), "MM月dd日"));
        mCheckOutDateTv.setText("离店:"
                + DateUtil.format(
                commentResponse.getCheckOutDate(),
                "MM月dd日"));

        // The configured hint is used when present, otherwise the built-in string resource.
        if (content != null && !TextUtils.isEmpty(content.commentHint)) {
            mDetailEdit.setHint(content.commentHint);
            mDetailEdit.setText(content.commentHint);
        }else {
            mDetailEdit.setHint(R.string.comment_detail_layout_fillCommentTips);
            mDetailEdit.setText(R.string.comment_detail_layout_fillCommentTips);
        }

        // The box is resized to the screen width and is then cleared, so it starts empty and shows
        // only the hint.
        DensityUtils density = new DensityUtils(this);
        ScreenUtil.resizeEditText(this.mDetailEdit, density.getScreenWidth(), 10000);
        mDetailEdit.setText(null);
        // The rule text caps picture points at ten pictures; for example 5 points per picture
        // reads "5积分/张, 最高50积分".
        if (null != mIntegration) {
            mEncourageRuleTv.setText("上传图片有机会获得"
                    + mIntegration.integrationPerPic + "积分/张, 最高" + mIntegration.integrationPerPic * 10 + "积分");
            mEncourageRuleTv.setVisibility(View.VISIBLE);
        } else {
            mEncourageRuleTv.setVisibility(View.GONE);
        }

        //为行程目的列表添加“其他”项
        SubmitOrderCommentModelContent.TripPurpose other = new SubmitOrderCommentModelContent.TripPurpose();
        // Key 99 marks the "other" purpose; onCreate() drops the last list item before calling
        // this again, so it is appended once per list.
        other.key = 99;
        other.value = "其他";
        responseContentModel.tripPurposeList.add(other);
        mPurposeAdapter = new TripPurposeAdapter(SubmitCommentActivity.this,
                responseContentModel.tripPurposeList);
        mTripPupposeGridView.setAdapter(mPurposeAdapter);
        // Choosing a purpose stores its key as tipPurpose, which is sent as the trip purpose; 0 is
        // sent if nothing was chosen.
        mTripPupposeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                SubmitOrderCommentModelContent.TripPurpose purpose = responseContentModel.tripPurposeList
                        .get(position);
                mPurposeAdapter.setSelected(purpose);
                tipPurpose = purpose.key;
                mPurposeAdapter.notifyDataSetChanged();
            }
        });

        mDetailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME_NULL comes from the Enter key, which here hides the keyboard instead of
                // adding a new line.
                if (actionId == EditorInfo.IME_NULL) {
                    ScreenUtil.hideSoftInput(SubmitCommentActivity.this);
                    return true;
                }
                return false;
            }
        });
        mDetailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the form check without toasts; grade clicks do not, so the
                // button colour reflects the grades as of the last edit.
                isEditBackgroup = checkForSubmit(false);

                // Text points are all or nothing on the trimmed length. Example: with charCount 15
                // and 20 points, 15 characters set 20 points and going back to 14 resets them to
                // 0.
                int wordCount = s.toString().trim().length();
                if (null != mIntegration) {
                    if (wordCount >= mIntegration.charCount
                            && chatIntefration == 0) {
                        chatIntefration = mIntegration.integrationForCharCount;
                    } else if (wordCount < mIntegration.charCount
                            && chatIntefration != 0) {
                        chatIntefration = 0;
                    }
                } else {
                    chatIntefration = 0;
                }

                //检测赏金计算
                refreshObtionPriceTv();
                if (isEditBackgroup) {
                    mSubmitButton
                            .setBackgroundResource(R.drawable.orange_btn_bg);
                } else {
                    mSubmitButton
                            .setBackgroundResource(R.drawable.base_grey_btn_normal);
                }
            }
        });

    }

    // Recomputes the points earned by the current photos and text and writes them into the points
    // text view, colouring the number.
    public void refreshObtionPriceTv() {
        if (null != mIntegration) {
            //上传评论图片积分
                int pictureSize=10;
                // The add item is not counted: 3 photos plus the add item give size 4 and 3
                // counted photos; a full list of 10 photos has no add item and counts all 10.
                if(mPictureList.size()<10 || mPictureList.contains("camera_default")){
                    pictureSize=mPictureList.size()-1;
                }
                pictureIntefration = pictureSize*mIntegration.integrationPerPic;
        } else {
            pictureIntefration = 0;
        }
        // Example: 3 photos at 5 points each plus 20 text points give 35.
        integrationSum = pictureIntefration + chatIntefration;

        float price = (integrationSum) / 100.0f;

        obtionPriceStr = "获得" + integrationSum + "积分";
        // The span covers just the number: for "获得35积分" it starts at index 2 and ends at index 4,
        // where "积分" begins.
        int startIndex = obtionPriceStr.indexOf(String.valueOf(integrationSum));
        int endIndex = obtionPriceStr.indexOf("积分");
        SpannableStringBuilder builder = new SpannableStringBuilder(
                obtionPriceStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.bottom_tab_selected));
        builder.setSpan(redSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mObtionPriceTv.setText(builder);
        if (price > 0) {
            mObtionPriceTv.setVisibility(View.GONE);
        } else {
            mObtionPriceTv.setVisibility(View.GONE);
        }
    }

    //添加图片
    private void startPickPicture(int position) {
        // Photos are only offered when external storage is mounted; the keyboard is hidden first
        // so it does not cover the popup.
        boolean mSdCardAvailable = StorageUtils.isExternalStorageMounted();
        if (mSdCardAvailable) {
            ScreenUtil.hideSoftInputFromView(this, mDetailEdit);
            openCameraAndGalleryPopupWindow(null, null);
        } else {
            showToast("SD卡不可用");
        }
    }

    // Opens the album screen for several pictures and passes the photos already chosen, so they
    // can be kept or deselected there.
    protected Intent galleryIntent() {
        Intent intent = new Intent(this, Album4CommentActivity.class);
        //用Bundle携带数据
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOne", false);
        bundle.putStringArrayList("dataList", getIntentArrayList(mPictureList));
        intent.putExtras(bundle);
        return intent;
    }

    // Drops every entry whose path contains "default" anywhere, not only the exact add item.
    private ArrayList<String> getIntentArrayList(List<String> mPictureList) {
        ArrayList<String> intentArrayList = new ArrayList<>();
        for(String string : mPictureList){
            if(!string.contains("default")){
                intentArrayList.add(string);
            }
        }
        return intentArrayList;
    }

    // Checks the four grades in a fixed order, then the detail text, and returns false at the
    // first missing one, toasting only when isPop is true. As it goes it copies each grade and the
    // detail text into the fields that submitHandler sends, so it must run before every submit; it
    // reads managerService, which exists only after setView().
    private boolean checkForSubmit(boolean isPop) {
        boolean isFormChecked = false;
        // A grade of 0 means the row was never rated.
        sanitationScore = sanitation.getGrade();
        if (0.0f == sanitationScore) {
            if (isPop) {
                showToast("请评价卫生");
            }
            return isFormChecked;
        }

        manageServiceScore = managerService.getGrade();
        if (0.0f == manageServiceScore) {
            if (isPop) {
                showToast("请评价管理服务");
            }
            return isFormChecked;
        }
        trafficScore = traffic.getGrade();
        if (0.0f == trafficScore) {
            if (isPop) {
                showToast("请评价交通");
            }
            return isFormChecked;
        }
        facilitiesScore = facilities.getGrade();
        if (0.0f == facilitiesScore) {
            if (isPop) {
                showToast("请评价居家设施");
            }
            return isFormChecked;
        }

        if (99 == tipPurpose) {
        }

        //准备全部数据
        commentDetail = ScreenUtil.getInputText(mDetailEdit);
        // The text is read through ScreenUtil.getInputText() and rejected when empty.
        if (StringUtils.isEmpty(commentDetail)) {
            if (isPop) {
                showToast("请填写详细点评");
            }
            return isFormChecked;
        }

        isFormChecked = true;
        return isFormChecked;
    }

    // Called after a login completes; without a valid order id there is nothing to fetch.
    @Override
    public void RefreshForLogin() {
        // A login does not reuse restored state; the record is fetched again.
        if (orderId > 0l) {
            getOrderComment();//加载数据
        }

    }

    private void getOrderComment() {
        // Asks for this order's comments with status None; the callback decides between showing
        // the form and leaving the screen.
        TaskManager.getOrderComments(this, 0, 20, 0, orderId,
                EnumCustomerCommentStatus.None.GetValue(), 0, 0, new NetCallback() {
            @Override
            public void onNetSuccess(Object body, Object tag) {
                // An empty or missing list closes the screen, while a network error only toasts
                // and leaves the hidden form behind.
                responseContentModel = (SubmitOrderCommentModelContent) body;
                // A null or empty list means the fetch failed and the screen closes. Otherwise
                // only the first comment is used.
                if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                    showToast("获取数据失败");
                    finish();
                } else {
                    // Only the first record is used.
                    commentResponse = responseContentModel.list.get(0);
                    if (null != commentResponse) {
                        // A record still in the None audit state can be written; any other state
                        // opens the read-only view instead and closes this screen.
                        if (commentResponse.getEnumCommentAuditStatus() == EnumCommentStatus.None.getValue()) {
                            mIntegration = responseContentModel.commentIntegrationParam;
                            setView();
                        } else {
                            //跳转到查看点评界面
                            toSeeCommentActivity(responseContentModel);
                        }
                    } else {
                        // A null first record toasts but leaves the screen open with the form
                        // hidden.
                        showToast("获取数据失败");
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                showToast("获取数据失败");
            }
        });
    }

    // Reads the order id, an optional review record and an optional product name from the intent,
    // and the comment hint from the stored home page config.
    private void getData() {
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderid", 0l);
        commentResponse = (CommentModel) intent
                .getSerializableExtra("commentResponse");
        // The config may be absent; setView() then falls back to the built-in hint.
        content = (Content) AppLocalStore.getConfig(EnumConfigType.HomePageConfig);

        productPackageName = intent.getStringExtra("extra_product_package_name");
    }

    // Only the submit button is handled; the check shows hint toasts only if the last text edit
    // found the form complete.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                boolean isValid = checkForSubmit(isEditBackgroup);
                if (isValid) {
                    // A valid review shorter than charCount earns no text points, so the user is
                    // asked first. Example: charCount 15 and a 10-character review show the
                    // dialog; 15 characters or no rules submit at once.
                    if (mIntegration != null && commentDetail.length() < mIntegration.charCount) {
                        // The dialog is built once and reused, so its message keeps the charCount
                        // and points of its first display.
                        if (commentSubmitTipDialog == null) {
                            String msg = MessageFormat.format(
                                    getString(R.string.comment_words_not_enough),
                                    mIntegration.charCount,
                                    mIntegration.charCount,
                                    mIntegration.integrationForCharCount);
                            // Continue closes the dialog and submits; the rewrite button has no
                            // listener and only closes the dialog.
                            commentSubmitTipDialog = DialogHelper.createConfirmDialog(
                                    this,
                                    msg,
                                    getString(R.string.continue_commit),
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            commentSubmitTipDialog.dismiss();
                                            submitComment();
                                        }
                                    },
                                    getString(R.string.rewrite_comment), null);

                        }
                        commentSubmitTipDialog.show();
                    } else {
                        submitComment();
                    }


                }
                break;
            default:
                break;
        }

    }

    // Shows the progress dialog, then uploads the photos on a new thread and leaves the review
    // itself to submitHandler.
    private void submitComment() {
        mSubmitDialog.show();
        mSubmitDialog.setContentView(progressLayout);
        // Fixed form fields sent with every picture upload: the target subfolder and two thumbnail
        // specs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Filename", "teststestsr.jpg");
        params.put("subfolder", "comment");
        params.put("thumbs", "s,40,30,Cut" + "|" + "m,500,340,Cut");
        params.put("Upload", "Submit Query");
        // Reset before the thread starts so URLs from an earlier failed attempt are not sent
        // again.
        uploadPath.clear();
        isUpSuccess = true;
        // mPictures is a copy of mPictureList taken on the main thread. Removing the
        // "camera_default" placeholder from the copy leaves the list the grid adapter shows
        // untouched, so only real file paths are uploaded.
        final List<String> mPictures = new ArrayList<String>(mPictureList);
        // Network calls cannot run on the main thread, so the uploads happen here one after
        // another and only a message goes back.
        new Thread() {
            @Override
            public void run() {

                // Removes the add item so that only real paths are uploaded.
                mPictures.remove("camera_default");
                int count = mPictures.size();
                // With no photos the loop is skipped and message 0 submits the review without
                // pictures.
                if (ListUtils.isNotEmpty(mPictures)) {
                    for (String picPath : mPictures) {
                        // Each photo is posted to the upload endpoint on its own, in list order,
                        // and the URLs are collected in that order.
                        String jsonString = doPost(ApiUrlBuilder
                                .getBaseUrl("UPLOAD") + "/MobileFileUpload.ashx", params, new File(
                                picPath));
                        if (StringUtils.isNotEmpty(jsonString)) {
                            UploadResponse jobj = StringUtils.fromJson(
                                    jsonString, UploadResponse.class);
                            // An empty error field counts as success; a success without a URL is
                            // skipped quietly and does not fail the submit.
                            if (StringUtils.isEmpty(jobj.getErr())) {
                                String url = jobj.getMsg().getUrl();
                                if (StringUtils.isNotEmpty(url)) {
                                    uploadPath.add(url);
                                }
                            } else {
                                // An error field or an empty response body on any upload stops
                                // the loop, and the whole submit fails with message 1.
                                isUpSuccess = false;
                                break;
                            }
                        } else {
                            // An empty response body means doPost() got a non-200 status, no
                            // entity or an exception, and stops the loop as a failed upload.
                            isUpSuccess = false;
                            break;
                        }
                    }

                }

                // Exactly one message is sent per submit, 0 for success and 1 for failure.
                if (isUpSuccess) {
                    submitHandler.sendEmptyMessage(0);
                } else {
                    submitHandler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    // Sends one multipart POST with each map entry as a text part and the file as "Filedata", and
    // returns the response body.
    private String doPost(String url, Map<String, String> params, File jpeg) {
        HttpPost postRequest = new HttpPost(url);
        HttpClient executor = new DefaultHttpClient();
        MultipartEntity mpEntity = new MultipartEntity();

        // An empty string is returned when the status is not 200, when there is no entity or when
        // an exception is thrown. The caller treats an empty result as a failed upload.
        StringBuffer sb = new StringBuffer();
        try {
            // A null or empty map just leaves out the text parts.
            if (params != null && !params.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = params.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    mpEntity.addPart(key, new StringBody(value));
                }
            }
            // 用于带文件参数
            if (jpeg != null && jpeg.exists()) {
                // A missing file is silently left out and the request is still sent without it.
                mpEntity.addPart("Filedata", new FileBody(jpeg));
            }
            // DefaultHttpClient is blocking, so this method is only called from the upload thread.
            postRequest.setEntity(mpEntity);
            HttpResponse response = executor.execute(postRequest);
            // Only a 200 status reads the body; any other status returns "".
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity responseEntity = response.getEntity();
                if (responseEntity != null) {
                    InputStream inStream = responseEntity.getContent();
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(inStream));
                    String line;
                    // Lines are joined without their line breaks, which is enough for a
                    // single-line JSON reply.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block whether or not it threw, so the connection is released on
        // failure too.
        postRequest.releaseConnection();

        return sb.toString();
    }

    // Removes one photo; the caller passes only positions of real photos.
    private void delPicture(int position) {
        mPictureList.remove(position);
        // Restores the add item if a full grid had none: 10 photos, delete one, gives 9 photos
        // plus the add item.
        if (!mPictureList.contains("camera_default") && mPictureList.size() < 10) {
            mPictureList.add("camera_default");
        }
        mPictureAdapter.notifyDataSetChanged();
        refreshObtionPriceTv();

        // A size of 1 means only the add item is left, so the points rule is shown again.
        if (mPictureList.size() == 1) {
            mEncourageRuleTv.setVisibility(View.VISIBLE);
        }
    }

    private void changeSyntheticalGrade() {
        // The four grades are averaged and rounded to one decimal: 5, 4, 4 and 4 give 4.25, times
        // 10 is 42.5, Math.round gives 43 and the score shown is 4.3.
        totalScoreScore = Math.round((managerService.getGrade() + sanitation.getGrade()
                + traffic.getGrade() + facilities.getGrade()) / 4f * 10f) / 10f;
        mTotalScore.setText(String.valueOf(totalScoreScore));
    }

    // Safe to call when the dialog was never shown, from both network callbacks and the
    // thread-cancel hook.
    private void dialogDismiss() {
        if (null != mSubmitDialog && mSubmitDialog.isShowing()) {
            mSubmitDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("SubmitCommentActivity : onActivityResult()");

        // Request 1001 is the album screen, which returns the full new selection.
        if (requestCode == 1001) {
            if(resultCode == RESULT_OK) {
                // The selection comes back as a serializable ArrayList under the same "dataList"
                // key that galleryIntent() sends.
                Bundle bundle = data.getExtras();
                ArrayList<String> dataList = (ArrayList<String>) bundle.getSerializable("dataList");

                if (dataList != null) {
                    mEncourageRuleTv.setVisibility(View.GONE);
                    mPictureList.clear();
                    // The returned list replaces the whole grid; the add item goes last only when
                    // under ten photos.
                    if(dataList.size()<10) {
                        dataList.add("camera_default");
                    }
                    mPictureList.addAll(dataList);
                    mPictureAdapter.notifyDataSetChanged();
                } else {
                    // A result without a list leaves the grid unchanged and shows the points rule
                    // again.
                    mEncourageRuleTv.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1000) {
            // Request 1000 is the camera, which wrote its picture to the temporary path chosen in
            // openCamera().
            if (resultCode == RESULT_OK) {
                mEncourageRuleTv.setVisibility(View.GONE);
                // The add item is removed, the new photo appended and the add item put back last.
                // Example: 2 photos plus the add item become 2, then 3, then 4 with the add item
                // again.
                mPictureList.remove("camera_default");

                String newTempCameraSavePath = getTempCameraSavePath();
                mPictureList.add(newTempCameraSavePath);
                if (mPictureList.size() < 10) {
                    mPictureList.add("camera_default");
                }
                mPictureAdapter.notifyDataSetChanged();
            } else {
                // On cancel, fewer than two entries means no real photo, so the rule text is shown
                // again.
                if (mPictureList.size() < 2) {
                    mEncourageRuleTv.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs for every result, including unrelated request codes, so the points always match the
        // grid.
        refreshObtionPriceTv();
    }

    // For any code other than 30 the error view is shown and the submit button stops accepting
    // clicks; the progress dialog is dismissed in every case.
    @Override
    public void onCancelFromThread(String desc, int code) {
        super.onCancelFromThread(desc, code);
        if (code != 30) {
            if (null != mErrorView) {
                mErrorView.setVisibility(View.VISIBLE);
            }
            if (mSubmitButton != null) {
                mSubmitButton.setClickable(false);
            }
        }
        dialogDismiss();
    }

    /**
     * 跳转到查看评论界面
     */
    private void toSeeCommentActivity(SubmitOrderCommentModelContent param) {
        // The whole response model is passed under the "commentResponse" key, not just the single
        // record.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentResponse", param);
        i.putExtras(bundle);
        i.setClass(this, SeeCommentActivity.class);
        startActivity(i);
        // This screen closes so that back does not return to a form for a review that cannot be
        // edited.
        finish();
    }

    // Starts the camera app, asking it to write the full-size picture to a new temporary file
    // whose path is kept in mTempCameraPath.
    @Override
    public void openCamera() {
        mTempCameraPath = newTempCameraSavePath();
        File out = new File(mTempCameraPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    getApplicationContext(), getPackageName() + ".fileprovider", out);//通过FileProvider创建一个content类型的Uri(android 7.0需要)
        } else {
            uri = Uri.fromFile(out);
        }

        // EXTRA_OUTPUT is set only for a non-empty Uri; without it a camera app returns at most a
        // small thumbnail and nothing is written to the file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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

        // Request code 1000 is matched in onActivityResult(), which adds the saved path to the
        // grid.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void openGallery() {
        // Request code 1001 is matched in onActivityResult(), which replaces the grid with the
        // returned selection.
        startActivityForResult(galleryIntent(), 1001);
    }

}

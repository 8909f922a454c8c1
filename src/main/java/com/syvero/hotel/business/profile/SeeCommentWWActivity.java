/*
 * Shows one submitted hotel comment: the unit picture, name and city, stay dates, four category
 * grades, the average score, the comment text, the trip purpose, any pictures and a digest marker.
 * The comment either arrives serialized in the launching Intent or is fetched by order id through
 * TaskManager. Both routes store the content model and its first list entry in fields and then
 * call setView, which reads both. When a fetch fails or returns no entry, a toast is shown and the
 * screen finishes; RefreshForLogin fetches again when an order id is known.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.view.GradeLayout;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;

import java.text.MessageFormat;
import java.util.Locale;

import unnamed.ImageLoader;
import unnamed.CommentPicAdapter;
import unnamed.TaskManager;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.AppLocalStore;

/**
 * 查看点评的界面
 * 
 * @ClassName: SeeCommentWWActivity
 */
public class SeeCommentWWActivity extends BaseLoginRequiredActivity {

    private ImageView unitIcon;
    private TextView unitNameAndCityName;
    private TextView checkInDate;
    private TextView checkOutDate, commentDetail, tripPurpose, topLeft;
    private TextView totalScore;
    private GradeLayout sanitation;
    private GradeLayout traffic;
    private GradeLayout managerService;
    private GradeLayout facilities;
    private CommentGridView gridView;

    /**
     * Entry being displayed. setView dereferences it without a null check, so it must be assigned
     * before setView runs.
     */
    private CommentModel commentResponse;
    /**
     * Kept beside the entry because setView looks up trip-purpose labels in its
     * worldTripPurposeList.
     */
    private SubmitOrderCommentModelContent responseContentModel;

    private LinearLayout goal_layout;
    private TextView goal_title;

    private LinearLayout picTitle;
    private ImageView mAddDigestImage;

    /**
     * Stays 0 when the Intent carries no "orderid" extra. onCreate then shows "无效数据" and fetches
     * nothing.
     */
    private long orderId = 0;
    private ScrollView scrollView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_comment_layout_ww);
        init();

        // Must run before the null check because it is what fills commentResponse from the Intent.
        getData();
        if (commentResponse != null) {
            setView();
        } else {
            if (0 == orderId) {
                Toast.makeText(SeeCommentWWActivity.this, "无效数据", Toast.LENGTH_LONG).show();
            } else {
                // When the user is not logged in, nothing is fetched here. RefreshForLogin fetches
                // later if orderId is positive.
                if (SyveRoApplication.getInstance().isLogin()) {
                    getOrderComment();
                }
            }
        }
    }

    @Override
    public void onCallbackFromThread(String result, int id) {
        super.onCallbackFromThread(result, id);
        // Parses the raw result as a SubmitGetOrderComment response. A missing response or
        // content, an empty or null list, and a null first entry all end in the same toast and
        // finish.
        responseModel response = com.syvero.hotel.dal.response.Get(result, EnumRequestType.SubmitGetOrderComment);
        if (response != null && response.content != null) {
            responseContentModel = (SubmitOrderCommentModelContent) response.content;
            if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                showToast("点评不存在");
                finish();
            } else {
                // The list holds at least one entry here, because a null or empty list is treated
                // as "comment not found".
                commentResponse = responseContentModel.list.get(0);
                if (commentResponse != null) {
                    setView();
                } else {
                    showToast("点评不存在");
                    finish();
                }
            }
        } else {
            showToast("点评不存在");
            finish();
        }
    }

    private void init() {
        // Binds every view that setView later fills. Each grade row gets its label once here.
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.top_header);

        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "查看点评");
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

        goal_layout = (LinearLayout) findViewById(R.id.goal_layout);
        unitIcon = (ImageView) findViewById(R.id.unitIcon);
        unitNameAndCityName = (TextView) findViewById(R.id.unitNameAndCityName);
        checkInDate = (TextView) findViewById(R.id.checkinDate);
        checkOutDate = (TextView) findViewById(R.id.checkOutDate);
        commentDetail = (TextView) findViewById(R.id.commentDetail);

        goal_title = (TextView) findViewById(R.id.goal_title);
        tripPurpose = (TextView) findViewById(R.id.tripPurpose);

        sanitation = (GradeLayout) findViewById(R.id.sanitation);
        sanitation.setText("清洁");
        traffic = (GradeLayout) findViewById(R.id.traffic);
        traffic.setText("位置");
        managerService = (GradeLayout) findViewById(R.id.managerService);
        managerService.setText("服务");
        facilities = (GradeLayout) findViewById(R.id.facilities);
        facilities.setText("设施");

        // The grade rows only display scores on this screen, so touches on them are disabled.
        sanitation.setClickable(false);
        traffic.setClickable(false);
        managerService.setClickable(false);
        facilities.setClickable(false);

        totalScore = (TextView) findViewById(R.id.totalScore);

        mAddDigestImage = (ImageView) findViewById(R.id.comment_addDigest_image);
        gridView = (CommentGridView) findViewById(R.id.commentPicGird);
    }

    private void getData() {
        Intent intent = getIntent();// activity中的数据
        responseContentModel = (SubmitOrderCommentModelContent) intent.getSerializableExtra("commentResponse");
        if (responseContentModel != null) {
            // Only the first entry of the passed list is shown.
            commentResponse = responseContentModel.list.get(0);
        }
        orderId = intent.getLongExtra("orderid", 0);
    }

    private void setView() {
        // Prefers the large unit picture and falls back to the small one when the large URL is
        // empty, with a placeholder drawable while loading.
        ImageLoader
                .load(StringUtils.isNotEmpty((CharSequence) commentResponse.getLargeUnitPicture()) ? commentResponse.getLargeUnitPicture()
                        : commentResponse.getUnitPicture()).placeholder(R.drawable.default_unit_small).with(this).build().into(unitIcon);
        // Unit "A" in city "B" gives "A【B】".
        unitNameAndCityName.setText(commentResponse.getUnitName() + MessageFormat.format("【{0}】", commentResponse.getCityName()));
        sanitation.setGrade(commentResponse.getCleanliness());
        managerService.setGrade(commentResponse.getServices());
        traffic.setGrade(commentResponse.getTraffic());
        facilities.setGrade(commentResponse.getDecoration());
        // Each category's score drives both the grade widget and its text, so the two stay in
        // step.
        managerService.setGradeText(commentResponse.getServices());
        sanitation.setGradeText(commentResponse.getCleanliness());
        traffic.setGradeText(commentResponse.getTraffic());
        facilities.setGradeText(commentResponse.getDecoration());
        // Rounds the average to one decimal, so 4.66 shows as "4.7"; the Chinese locale keeps a
        // dot as the separator.
        totalScore.setText(String.format(Locale.CHINESE, "%.1f", commentResponse.getAverageScore()));
        checkInDate.setText("入住:" + DateUtil.format(commentResponse.getCheckInDate(), "MM月dd日"));
        checkOutDate.setText("离店:" + DateUtil.format(commentResponse.getCheckOutDate(), "MM月dd日"));
        commentDetail.setText(commentResponse.getCommentDetail());
        // Purposes of 0 or less hide the section. Values above 5 show "其他". Values 1 to 5 are
        // looked up by key in worldTripPurposeList.
        if (commentResponse.getEnumWorldTripPurpose() > 0) {
            if (commentResponse.getEnumWorldTripPurpose() > 5) {
                tripPurpose.setText("其他");
                goal_layout.setVisibility(View.VISIBLE);
                goal_title.setVisibility(View.VISIBLE);
            } else {
                SubmitOrderCommentModelContent.TripPurpose result = null;
                // Scans the whole list, so with duplicate keys the last match wins. With no match,
                // the text and visibility are left as they are.
                for (SubmitOrderCommentModelContent.TripPurpose s : responseContentModel.worldTripPurposeList) {
                    if (s.key == commentResponse.getEnumWorldTripPurpose()) {
                        result = s;
                    }
                }
                if (result != null) {
                    tripPurpose.setText(result.value);
                    goal_layout.setVisibility(View.VISIBLE);
                    goal_title.setVisibility(View.VISIBLE);
                }
            }
        } else {
            goal_layout.setVisibility(View.GONE);
            goal_title.setVisibility(View.GONE);
        }

        TextView commentTips2 = (TextView) findViewById(R.id.commentTips);
        // Swaps the @CallNumber placeholder in the tip string for the hotline text from the app
        // config.
        commentTips2.setText(getResources().getString(R.string.comment_audited_tip).replace("@CallNumber",
                AppLocalStore.getAppConfig().getSweetomeHost400Text()));

        // 拼装图片
        if (ListUtils.isNotEmpty(commentResponse.pictures)) {
            // Visibility depends on the pictures list, while the adapter is built from the
            // thumbnails list.
            gridView.setVisibility(View.VISIBLE);
            CommentPicAdapter commentPicAdapter = new CommentPicAdapter(SeeCommentWWActivity.this, commentResponse.thumbnails, gridView);
            gridView.setAdapter(commentPicAdapter);
        } else {
            gridView.setVisibility(View.GONE);
        }

        // 加精标识
        if (commentResponse.isAddDigest()) {
            mAddDigestImage.setVisibility(View.VISIBLE);
        } else {
            mAddDigestImage.setVisibility(View.GONE);
        }
    }

    private void getOrderComment() {
        // Requests comments for this order with Commented status. On success the callback handles
        // the result the same way onCallbackFromThread does.
        TaskManager.getOrderComments(this, 0, 20, 0, orderId, EnumCustomerCommentStatus.Commented.GetValue(), 0, 1, new NetCallback() {

            @Override
            public void onNetSuccess(Object data, Object result) {
                responseContentModel = (SubmitOrderCommentModelContent) data;
                if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                    showToast("点评不存在");
                    finish();
                } else {
                    commentResponse = responseContentModel.list.get(0);
                    if (commentResponse != null) {
                        setView();
                    } else {
                        showToast("点评不存在");
                        finish();
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object result) {
                showToast("点评不存在");
                finish();
            }

        });
    }

    @Override
    public void RefreshForLogin() {
        if (orderId > 0) {
            getOrderComment();
        }
    }

}

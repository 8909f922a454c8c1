/*
 * Shows one submitted review of a stay: unit picture and name, four sub-scores, the average, stay
 * dates, text, trip purpose, photos and a digest badge. The CommentModel comes from a
 * commentResponse extra, which is shown at once, or is fetched by the orderid extra through
 * TaskManager or through the onCallbackFromThread parse path. Once a model is held, setView calls
 * init to find the views and then fills them, so views are looked up only after data arrives. A
 * fetch that yields no list, an empty list or a null first item shows a toast and closes the
 * screen.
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
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.view.GradeLayout;
import com.syvero.widget.CircleImageView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;

import java.text.MessageFormat;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.CommentPicAdapter;
import unnamed.TaskManager;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.AppLocalStore;

public class SeeCommentActivity extends BaseLoginRequiredActivity {
	private ScrollView personalScrollView;
	private TJCommonHeader mHeader;
	private GradeLayout facilities;
	private TextView topLeft;
	private ImageView unitIcon;
	private CommentGridView gridView;
	private ImageView mAddDigestImage;
	private CircleImageView landlordIcon;
	private TextView totalScore;
	private TextView unitNameAndCityName;
	private String productPackageName;
	private GradeLayout sanitation;
	private GradeLayout traffic;
	private GradeLayout managerService;
	private TextView checkInDate;
	private TextView checkOutDate;
	private TextView commentDetail;
	private LinearLayout picTitle;
	private TextView tripPurpose;
	private CommentModel commentResponse;
	private SubmitOrderCommentModelContent responseContentModel;
	/**
	 * 0 means no order id was passed. onCreate and RefreshForLogin both check it before fetching.
	 */
	private long orderId = 0;
	private LinearLayout goal_layout;
	private TextView goal_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_comment_layout);
		mHeader = (TJCommonHeader) findViewById(R.id.top_header);
		mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, 0,null, "");

		// Must run before the branch below, which depends on the commentResponse and orderId it
		// sets. A held model is shown directly. With neither a model nor an order id, a toast
		// reports invalid data and the screen stays unfilled. Otherwise the fetch starts only when
		// logged in, and RefreshForLogin can repeat it later.
		getData();
		if (null != commentResponse) {
			setView();
		} else if (0 == orderId) {
			Toast.makeText(this, "无效数据", Toast.LENGTH_LONG).show();
		} else {

			if (SyveRoApplication.getInstance().isLogin()) {
				getOrderComment();
			}
		}

	}
    @Override
    public void onCallbackFromThread(String result, int requestType) {
     
            super.onCallbackFromThread(result, requestType);
            // Parses the raw result as a SubmitGetOrderComment response whatever requestType is.
            // Only the first comment in the list is shown.
            responseModel resp = response.Get(result, EnumRequestType.SubmitGetOrderComment);
            if (resp != null && resp.content != null) {
                responseContentModel = (SubmitOrderCommentModelContent) resp.content;
                if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
                    showToast("点评不存在");
                    finish();
                    return;
                } else {
                    commentResponse = responseContentModel.list.get(0);
                    if (null != commentResponse) {

                        setView();
                    } else {
                        showToast("点评不存在");
                        finish();
                    }
                }
              
            }else{
                showToast("点评不存在");
                finish();
            }
    }


	/**
	 * Requires a non-null commentResponse, since it reads the business type and the services
	 * score; setView calls it only after that check. Business type 4 labels the service row as
	 * landlord service; every other value labels it as management service.
	 */
	private void init() {
		mHeader.setTitle("查看点评");
		unitIcon = (ImageView) findViewById(R.id.unitIcon);
		personalScrollView = (ScrollView) findViewById(R.id.scrollView1);
		unitNameAndCityName = (TextView) findViewById(R.id.unitNameAndCityName);
		checkInDate = (TextView) findViewById(R.id.checkinDate);
		checkOutDate = (TextView) findViewById(R.id.checkOutDate);
		commentDetail = (TextView) findViewById(R.id.commentDetail);
		goal_title = (TextView) findViewById(R.id.goal_title);
		tripPurpose = (TextView) findViewById(R.id.tripPurpose);
		sanitation = (GradeLayout) findViewById(R.id.sanitation);
		traffic = (GradeLayout) findViewById(R.id.traffic);
		mAddDigestImage = (ImageView) this.findViewById(R.id.comment_addDigest_image);
		managerService = (GradeLayout) findViewById(R.id.managerService);
		if (commentResponse.getBusinessType() == 4) {
			managerService.setText("房东服务");
		} else {
			managerService.setText("管理服务");
		}
		managerService.setVisibility(View.VISIBLE);
		managerService.setClickable(false);
		managerService.setGrade(commentResponse.getServices());
		managerService.setGradeText(commentResponse.getServices());
		facilities = (GradeLayout) findViewById(R.id.facilities);
		sanitation.setClickable(false);
		traffic.setClickable(false);
		facilities.setClickable(false);

		totalScore = (TextView) findViewById(R.id.totalScore);
		goal_layout = (LinearLayout) findViewById(R.id.goal_layout);
		goal_title = (TextView) findViewById(R.id.goal_title);

		gridView = (CommentGridView) findViewById(R.id.commentPicGird);

	}

	/**
	 * When the extra is present, its list is read with get(0) and no size check. orderid defaults
	 * to 0 when absent.
	 */
	private void getData() {
		Intent intent = getIntent();
		responseContentModel = (SubmitOrderCommentModelContent) intent.getSerializableExtra("commentResponse");
		if (null != responseContentModel) {
			commentResponse = responseContentModel.list.get(0);
		}
		orderId = intent.getLongExtra("orderid", 0);
		productPackageName = intent.getStringExtra("extra_product_package_name");
	}

	private void setView() {
		init();
	
		// Prefers the large unit picture and falls back to the small one when the large URL is
		// empty.
		ImageLoader.load(StringUtils.isNotEmpty(commentResponse.getLargeUnitPicture()) ? commentResponse.getLargeUnitPicture() : commentResponse.getUnitPicture()).placeholder(R.drawable.default_unit_small).with(this).build().into(unitIcon);
		// A passed product package name replaces the unit-and-city label, which otherwise reads
		// like UnitName【CityName】.
		if(StringUtils.isNotEmpty(productPackageName)){
		    unitNameAndCityName.setText(productPackageName);
		}else{
		unitNameAndCityName.setText(commentResponse.getUnitName() + MessageFormat.format("【{0}】", commentResponse.getCityName()));
		}
		sanitation.setGrade(commentResponse.getCleanliness());
		traffic.setGrade(commentResponse.getTraffic());
		facilities.setGrade(commentResponse.getDecoration());

		sanitation.setGradeText(commentResponse.getCleanliness());
		traffic.setGradeText(commentResponse.getTraffic());
		facilities.setGradeText(commentResponse.getDecoration());
		totalScore.setText(String.valueOf(commentResponse.getAverageScore()));
		checkInDate.setText("入住:" + DateUtil.format(commentResponse.getCheckInDate(), "MM月dd日"));
		checkOutDate.setText("离店:" + DateUtil.format(commentResponse.getCheckOutDate(), "MM月dd日"));
		commentDetail.setText(commentResponse.getCommentDetail());
		// 99 marks a free-text trip purpose
		if (commentResponse.getEnumTripPurpose() > 0 && 99 != commentResponse.getEnumTripPurpose() && null != responseContentModel.tripPurposeList && responseContentModel.tripPurposeList.size() > 0) {
			List<SubmitOrderCommentModelContent.TripPurpose> list = responseContentModel.tripPurposeList;
			SubmitOrderCommentModelContent.TripPurpose temModel = null;
			// Scans the whole list, so when several entries share the key the last one wins. With
			// no match, goal_layout and goal_title keep their current visibility.
			for (SubmitOrderCommentModelContent.TripPurpose item : list) {
				if (item.key == commentResponse.getEnumTripPurpose()) {
					temModel = item;
				}
			}
			if (null != temModel) {
				tripPurpose.setText(temModel.value);
				goal_layout.setVisibility(View.VISIBLE);
				goal_title.setVisibility(View.VISIBLE);
			}

		} else {
			// Reached when the purpose is 0 or less, is 99, or no purpose list came back. Example:
			// purpose 3 with an empty list lands here, is not 99, and the trip purpose rows are
			// hidden.
			if (99 == commentResponse.getEnumTripPurpose()) {
				// An empty free-text purpose falls back to the generic other label.
				if (!commentResponse.getOtherTripPurpose().equals("")) {
					tripPurpose.setText(commentResponse.getOtherTripPurpose());

				} else {
					tripPurpose.setText("其他");
				}

				goal_layout.setVisibility(View.VISIBLE);
				goal_title.setVisibility(View.VISIBLE);
			} else {
				goal_layout.setVisibility(View.GONE);
				goal_title.setVisibility(View.GONE);
			}

		}
		TextView commentTips = (TextView) findViewById(R.id.commentTips);
		// Replaces the @CallNumber placeholder in the audit tip with the hotline text from the
		// stored config.
		commentTips.setText(getResources().getString(R.string.comment_audited_tip).replace("@CallNumber", AppLocalStore.getConfigContent().getSweetomeHost400Text()));
		unitIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens UnitDetailActivity for the comment's unit id and reuses an instance
				// already on top via SINGLE_TOP.
				Intent intent = new Intent(SeeCommentActivity.this, UnitDetailActivity.class);
				Bundle bd = new Bundle();
				bd.putLong("unitid", commentResponse.getUnitID());
				intent.putExtras(bd);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				SeeCommentActivity.this.startActivity(intent);
			}
		});

		// Visibility depends on the pictures list, but the adapter is given the thumbnails list.
		if (ListUtils.isNotEmpty(commentResponse.pictures)) {
			gridView.setVisibility(View.VISIBLE);
			CommentPicAdapter picAdapter = null;
			picAdapter = new CommentPicAdapter(SeeCommentActivity.this, commentResponse.thumbnails, gridView);
			gridView.setAdapter(picAdapter);
		} else {
			gridView.setVisibility(View.GONE);
		}

		if (commentResponse.isAddDigest()) {
			mAddDigestImage.setVisibility(View.VISIBLE);
		} else {
			mAddDigestImage.setVisibility(View.GONE);
		}

	}

	/**
	 * Asks for the Commented-status comments of orderId. The success handler applies the same
	 * empty-list and null-first-item rules as onCallbackFromThread, and a network error also shows
	 * a toast and closes the screen.
	 */
	private void getOrderComment() {
		TaskManager.getOrderComments(this, 
				0, 
				20, 
				0, 
				orderId, 
				EnumCustomerCommentStatus.Commented.GetValue(), 
				0, 
				0, new NetCallback() {

			@Override
			public void onNetSuccess(Object data, Object extra) {
				responseContentModel = (SubmitOrderCommentModelContent)data;
	             if (responseContentModel.list == null || responseContentModel.list.isEmpty()) {
	                    showToast("点评不存在");
	                    finish();
	                    return;
	             } else {
	                    commentResponse = responseContentModel.list.get(0);
	                    if (null != commentResponse) {
	                        setView();
	                    } else {
	                        showToast("点评不存在");
	                        finish();
	                    }
	             }
			}

			@Override
			public void onNetError(TJError error, Object extra) {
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

/*
 * Shows a management company's detail screen. A list header holds the logo, name, description and
 * score summary, and the company's units are listed below it. The LandlordInfo from the intent key
 * "merchant" decides whether the title bar has a phone button and supplies the id that
 * sendToServer puts into request parameters. detailListener stores the returned
 * MerchantDetailModel, and refreshData copies it into the header views and the unit adapter. The
 * stored model is what the "more comments" link passes to MerchantCommentList; tapping a unit
 * opens UnitDetailActivity with its id.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.MerchantDetailModel;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.profile.model.GethotelRequestParams;
import com.syvero.widget.CircleImageView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.model.LandlordInfo;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

import unnamed.AppLocalStore;
import unnamed.ClickTracker;
import unnamed.DialogHelper;
import com.android.volley.Response;
import unnamed.ImageLoader;
import unnamed.MerchantUnitAdapter;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;

public class MerchantDetail extends BaseActivity {
    private static final long serialVersionUID = 1L;
    private LinearLayout progress;
    private TJCommonHeader titleHeader;
    private TextView company_full_name;
    private MerchantUnitAdapter mAdapter;
    private ListView merchantList;
    private TjPullToRefreshLayout pulltorefreshView;
    private View listHeader;
    private TextView sumComment_grade_name;
    private TextView sumComment_grade_number;
    private TextView serve_comment_grade_name;
    private TextView serve_comment_grade_number;
    private TextView sanitation_comment_grade_name;
    private TextView sanitation_comment_grade_number;
    private TextView tenant_comment_grade_name;
    private TextView tenant_comment_grade_number;
    private View sum_comment;
    private View serve_comment;
    private View sanitation_comment;
    private View tenant_comment;
    private TextView moreComment;
    private CircleImageView companyPic;
    private TextView overview_txt;
    private ImageView company_Picture;
    private LandlordInfo landlordInfo;
    private MerchantDetailModel merchantDetailModel;
    private TextView isOwnImage;
    /**
     * Read from the intent and false when absent. It shows the phone button and chooses which
     * numbers the call dialog offers.
     */
    private boolean isSweetomeHotel;

    /**
     * Finishing early without LandlordInfo keeps initView from reading fields of a null object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchardetail);
        landlordInfo = (LandlordInfo) getIntent().getSerializableExtra("merchant");
        isSweetomeHotel = getIntent().getBooleanExtra("isSweetomeHotel", false);
        if (landlordInfo == null) {
            finish();
            return;
        }
        initView();
        initListener();
        sendToServer();
    }

    private void initListener() {
        moreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever model detailListener last stored; MerchantCommentList finishes
                // itself if it receives none.
                Intent _intent = new Intent(MerchantDetail.this, MerchantCommentList.class);
                _intent.putExtra("merchantDetail", merchantDetailModel);
                startActivity(_intent);
            }
        });
        merchantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in initView, so only later positions are
                // units. getItemAtPosition on the parent accounts for that header offset.
                if (position > 0) {
                    unitBrief unit = (unitBrief) parent.getItemAtPosition(position);
                    Bundle mBundle = new Bundle();
                    Intent intent = new Intent();
                    // SINGLE_TOP reuses an existing UnitDetailActivity when one is already at the
                    // top of the task instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mBundle.putLong("unitid", unit.unitID);
                    intent.setClass(MerchantDetail.this, UnitDetailActivity.class);
                    intent.putExtras(mBundle);
                    MerchantDetail.this.startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        titleHeader = (TJCommonHeader) findViewById(R.id.topHeader);
        pulltorefreshView = (TjPullToRefreshLayout) findViewById(R.id.comment_List_header);
        merchantList = (ListView) findViewById(R.id.merchant_list);
        progress = (LinearLayout) findViewById(R.id.progress);
        // rightId stays 0 unless the landlord has the isOpen400 flag or the isSweetomeHotel flag
        // is set; only then is the phone icon passed to the header.
        int rightId = 0;
        if (landlordInfo.isOpen400 || isSweetomeHotel) {
            rightId = R.drawable.ic_phone;
        }
        titleHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, rightId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the dialog when the activity is already closing.
                if (isFinishing()) return;
                if (isSweetomeHotel) {
                    // The isSweetomeHotel case uses the fixed host text and number from
                    // AppLocalStore. Otherwise the landlord host text and number are joined to
                    // tel400SubNumber with a separator.
                    DialogHelper.showCallDialog(MerchantDetail.this, AppLocalStore.getInstance().getSweetomeHost400Text(), AppLocalStore.getInstance().getSweetomeHost400(), "", null);
                    ClickTracker.track(MerchantDetail.this, "detailclick", "电话", 1);
                } else {
                    DialogHelper.showCallDialog(MerchantDetail.this, AppLocalStore.getInstance().getLandlordHost400Text() + "转" + landlordInfo.tel400SubNumber, AppLocalStore.getInstance().getLandlordHost400() + "转" + landlordInfo.tel400SubNumber, "", null);
                    ClickTracker.track(MerchantDetail.this, "detailclick", "电话", 1);
                }
            }
        }, "管理公司详情");
        listHeader = LayoutInflater.from(this).inflate(R.layout.merchant_header, null);
        //set merchant_header view
        companyPic = (CircleImageView) listHeader.findViewById(R.id.unit_company_pic);
        company_full_name = (TextView) listHeader.findViewById(R.id.unit_company_full_name);

        isOwnImage = (TextView) listHeader.findViewById(R.id.isOwnImage);

        sum_comment = listHeader.findViewById(R.id.sum_comment);
        serve_comment = listHeader.findViewById(R.id.serve_comment);
        sanitation_comment = listHeader.findViewById(R.id.sanitation_comment);
        tenant_comment = listHeader.findViewById(R.id.tenant_comment);

        // The four grade blocks reuse one layout, so grade_name and grade_number are looked up
        // inside each block view rather than the whole header.
        sumComment_grade_name = (TextView) sum_comment.findViewById(R.id.grade_name);
        sumComment_grade_number = (TextView) sum_comment.findViewById(R.id.grade_number);
        sumComment_grade_name.setText("总体评分");

        serve_comment_grade_name = (TextView) serve_comment.findViewById(R.id.grade_name);
        serve_comment_grade_number = (TextView) serve_comment.findViewById(R.id.grade_number);
        serve_comment_grade_name.setText("管理服务");

        sanitation_comment_grade_name = (TextView) sanitation_comment.findViewById(R.id.grade_name);
        sanitation_comment_grade_number = (TextView) sanitation_comment.findViewById(R.id.grade_number);
        sanitation_comment_grade_name.setText("卫生状况");

        tenant_comment_grade_name = (TextView) tenant_comment.findViewById(R.id.grade_name);
        tenant_comment_grade_number = (TextView) tenant_comment.findViewById(R.id.grade_number);
        tenant_comment_grade_name.setText("租客点况");

        moreComment = (TextView) listHeader.findViewById(R.id.moreComment);
        overview_txt = (TextView) listHeader.findViewById(R.id.overview_txt);
        company_Picture = (ImageView) listHeader.findViewById(R.id.company_defaultPicture);

        // The header is added before setAdapter, which older Android versions require for header
        // views.
        merchantList.addHeaderView(listHeader);
        // The adapter starts with no units; refreshData later supplies them.
        mAdapter = new MerchantUnitAdapter(this, null);
        merchantList.setAdapter(mAdapter);
    }

    /**
     * Builds request parameters carrying the landlord's id.
     */
    private void sendToServer() {
        GethotelRequestParams gethotelRequestParams = new GethotelRequestParams();
        gethotelRequestParams.parameter.id = landlordInfo.id;
    }

    /**
     * Only the first returned item is used. A null first item keeps any previously stored model
     * before refreshData runs.
     */
    private ResponseListener<MerchantDetailModel> detailListener = new ResponseListener<MerchantDetailModel>(true) {

        @Override
        protected void onResponse(List<MerchantDetailModel> data) {
            MerchantDetailModel _model = data.get(0);
            if (_model != null) {
                merchantDetailModel = _model;
            }
            refreshData();
        }
    };

    /**
     * Shows the Volley error's message to the user.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            showToast(error.getMessage());
        }
    };

    /**
     * Hides the progress view, reveals the pull-to-refresh layout, and fills the header from
     * merchantDetailModel, so it needs that model set.
     */
    private void refreshData() {
        progress.setVisibility(View.GONE);
        pulltorefreshView.setVisibility(View.VISIBLE);
        company_full_name.setText(merchantDetailModel.getHotelName());
        // The own-image badge is only ever made visible here, never hidden again.
        if (merchantDetailModel.isSweetomeHotel()) {
            isOwnImage.setVisibility(View.VISIBLE);
        }
        // The same logo URL is loaded, with the same placeholder, into both the large picture and
        // the circular avatar.
        ImageLoader.load(merchantDetailModel.getLogoUrl()).placeholder(R.drawable.about_share).with(this).options().into(company_Picture);
        ImageLoader.load(merchantDetailModel.getLogoUrl()).placeholder(R.drawable.about_share).with(this).options().into(companyPic);

        sumComment_grade_number.setText(Float.toString(merchantDetailModel.getCommentSummary().getOverall()));
        serve_comment_grade_number.setText(Float.toString(merchantDetailModel.getCommentSummary().getServices()));
        sanitation_comment_grade_number.setText(Float.toString(merchantDetailModel.getCommentSummary().getCleanliness()));
        // The tenant row shows the total comment count as an integer rather than a score.
        tenant_comment_grade_number.setText(Integer.toString(merchantDetailModel.getCommentSummary().getTotalCount()));
        overview_txt.setText(merchantDetailModel.getDescription());
        mAdapter.setUnits(merchantDetailModel.getUnits());
    }

    /**
     * Records a page-entry event each time the screen resumes.
     */
    @Override
    protected void onResume() {
        ClickTracker.track(this, "merchantClick", "进入页面", 1);
        super.onResume();
    }
}

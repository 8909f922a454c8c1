/*
 * Builds the middle section of the unit detail page: the selected stay dates, a static map with
 * location and traffic rows, nearby geo positions, and the first page of comments. initData reads
 * the unit, flags, product model and dates from the arguments and, through setUnitDetailModel,
 * immediately starts the comment request. initUILoad later binds the dates and the unit, builds
 * the static map URL and the map bundle, and starts the geo-position request. Date changes leave
 * through a calendar dialog to a DateChangeListener the host registers, and people-count changes
 * are forwarded from the view holder to a PeopleCountChangedListener.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.common.net.request.UnitGeoPositionRequestParams;
import com.syvero.hotel.common.net.response.UnitGeoPositionResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.ProductModel;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import unnamed.FacilityNavigator;
import unnamed.UnitDetailCenterViewHolder;
import unnamed.ListResponseListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.CollectionUtils;
import unnamed.LocationUtils;
import unnamed.StaticMapHelper;
import app.util.RequestHeaderBuilder;
import unnamed.MapUtils;
import unnamed.Analytics;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Description:房屋详情中心位置fragment,包括入住时间,地址,评论
 */
public class UnitDetailCenterFragment extends BaseUnitDetailFragment<UnitDetailCenterViewHolder> implements
        DialogInterface.OnDismissListener {
    static final long serialVersionUID = -1600506433959886052L;

    /**
     * Selected check-in and check-out dates, set from the arguments or refreshSelectedDats;
     * confirming the calendar does not change them, it only informs the listener and rebinds the
     * view.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Unit id from the arguments, defaulting to 0; used for tracking and the calendar, while the
     * network requests read the id from the model instead.
     */
    private long mUnitId;
    private boolean mFromPromotion;
    private ProductModel mProductModel;
    private String mStaticMapUrl;
    /**
     * Map data built by the view holder in refreshUI and handed to the map screen; stays null
     * until refreshUI runs with a view holder.
     */
    private Bundle mMapBundle;
    private Runnable mSuccessRunnableCallback;
    private Handler mHandler = new Handler();

    private UnitDetailModel mUnitDetailModel;
    public String mActivityinfo;
    private boolean mIsIntention;
    private DateChangeListener mOnDateChangeListener;
    private PeopleCountChangedListener peopleCountChangedListener;

    /**
     * Geo positions from the last successful requestMapLocation; until they arrive the
     * geo-position row does nothing.
     */
    private List<UnitGeoPositionModel> mUnitGeoPositionModels;


    public static UnitDetailCenterFragment newInstance(Bundle bundle) {
        UnitDetailCenterFragment fragment = new UnitDetailCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            mUnitId = bundle.getLong("unit_detail_id", 0);
            mUnitDetailModel = (UnitDetailModel) bundle.getSerializable("unit_detail_model");
            // Passing the current field as the default keeps its initial false when the key is
            // absent.
            mFromPromotion = bundle.getBoolean("unit_detail_from_promotion", mFromPromotion);
            mIsIntention = bundle.getBoolean("unit_detail_intention", mIsIntention);
            mProductModel = (ProductModel) bundle.getSerializable("unit_detail_product_model");
            setSelectedDats((Date) bundle.getSerializable("unit_detail_check_in_date"),
                    (Date) bundle.getSerializable("unit_detail_check_out_date"));
            setUnitDetailModel(mUnitDetailModel);
        }
    }

    @Override
    protected UnitDetailCenterViewHolder createViewHolder() {
        UnitDetailCenterViewHolder viewHolder = new UnitDetailCenterViewHolder();
        viewHolder.setActivity((BaseActivity) getActivity());

        // The view holder reports people-count changes here; they are passed on only if the host
        // registered a listener.
        viewHolder.setOnPeopleCountChangeListener(new UnitDetailCenterViewHolder.OnPeopleCountChangeListener() {
            @Override
            public void onPeopleCountChanged(int peopleCount) {
                if (null != peopleCountChangedListener) {
                    peopleCountChangedListener.onPeopleCountChanged(peopleCount);
                }
            }
        });

        final UnitDetailCenterViewHolder.OnItemClickListener onClickListener = new UnitDetailCenterViewHolder.OnItemClickListener() {
            @Override
            public void onMapClick() {
                Analytics.trackMapEntry(getContext());
                // Tracking runs before the map screen starts; unitStatus == 3 is the same flag
                // passed by every tracking call in this class.
                Analytics.trackMapClick((BaseActivity) getActivity(), mUnitId, mUnitDetailModel.unitStatus == 3);
                Intent intent = new Intent(getContext(), UnitDetailMapActivity.class);
                intent.putExtra("fromAbroad", mFromAbroad);
                // The bundle is null if refreshUI has not yet built it with a view holder.
                intent.putExtra("data", mMapBundle);
                intent.putExtra("url", mUnitDetailModel.mapUrl);
                intent.putExtra("geoCoordSysType", mUnitDetailModel.getGeoCoordSysType());
                intent.putExtra("coordinate", mUnitDetailModel.enumCoordinate);
                intent.putExtra("cityName", mUnitDetailModel.getCityName());
                startActivity(intent);
            }

            @Override
            public void onCheckInDateClick() {
                //入住信息
                showCalendar();
            }

            @Override
            public void onGeoPositionClick() {
                // Taps are ignored until geo positions have loaded, and also when the response
                // held none.
                if (CollectionUtils.isNotEmpty(mUnitGeoPositionModels)) {
                    Analytics.trackGeoPositionClick((BaseActivity) getActivity(), mUnitId, mUnitDetailModel.unitStatus == 3);
                    FacilityNavigator.showGeoPositions(getContext(), mUnitGeoPositionModels);
                }
            }

            @Override
            public void onTrafficClick() {
                // A tap without a model or without traffic entries is ignored.
                if (mUnitDetailModel != null && CollectionUtils.isNotEmpty(mUnitDetailModel.unitTrafficInfos)) {
                    Analytics.trackTrafficClick((BaseActivity) getActivity(), mUnitId, mUnitDetailModel.unitStatus == 3);
                    FacilityNavigator.showTrafficInfos(getContext(), mUnitDetailModel.unitTrafficInfos);
                }
            }
        };
        viewHolder.setOnItemClickListener(onClickListener);
        return viewHolder;
    }

    @Override
    protected void initUILoad() {
        // Binds the dates first, then refreshUI binds the unit together with the same dates.
        refreshSelectedDats(mStartDate, mEndDate);
        refreshUI();
    }

    private void refreshUI() {
        if (mUnitDetailModel != null) {
            // When the model marks coordinate type 2 in the wgs84 system, the position is
            // converted with LocationUtils.fromWgs84 and written back into the model in place, so
            // the static map URL and the map bundle built next both use the converted position.
            if (mUnitDetailModel.enumCoordinate == 2 && mUnitDetailModel.getGeoCoordSysType().equals("wgs84")) {
                LocationUtils.Coordinate local = LocationUtils.fromWgs84(new LocationUtils.Coordinate(mUnitDetailModel.getLatitude(), mUnitDetailModel.getLongitude()));
                mUnitDetailModel.setLatitude(local.latitude);
                mUnitDetailModel.setLongitude(local.longitude);
            }
            // Builds the static map URL for the current position with the fixed size arguments 720
            // and 400; without a model the URL is left as it was, and onDestroy releases the map
            // only when a URL exists.
            mStaticMapUrl = StaticMapHelper.buildStaticMapUrl(mUnitDetailModel.getLatitude(),
                    mUnitDetailModel.getLongitude(), 720, 400);
        }

        if (mViewHolder != null) {
            mViewHolder.bindUnitDetail(mUnitDetailModel, mStaticMapUrl, mStartDate, mEndDate);
            mMapBundle = mViewHolder.buildMapBundle(getActivity(), mUnitDetailModel);
        }
        // requestMapLocation reads the model's unit id, so a model is needed here.
        requestMapLocation();
    }

    /**
     * Fetches geo positions near the unit; on success they are stored for the geo-position row and
     * bound if the view exists.
     */
    public void requestMapLocation() {
        UnitGeoPositionRequestParams param = new UnitGeoPositionRequestParams();
        param.parameter.unitId = mUnitDetailModel.getUnitId();
        Type rspType = new TypeToken<UnitGeoPositionResponse>() {
        }.getType();

        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                .setParams(param)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(rspType).create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object responseInfo) {
                        onGeoPositionsLoaded((List) content, responseInfo);
                    }

                    public void onGeoPositionsLoaded(List<UnitGeoPositionModel> models, Object responseInfo) {
                        mUnitGeoPositionModels = models;
                        if (mViewHolder != null) {
                            mViewHolder.bindGeoPositions(getContext(), models);
                        }
                    }

                    // Errors are dropped, leaving the previous positions and the row's behavior
                    // unchanged.
                    @Override
                    public void onNetError(TJError error, Object responseInfo) {

                    }
                });
    }

    /**
     * Storing the model also fires the first comment page: no picture filter, page index 0, ten
     * items per page. The model must be non-null because its unit id is read at once.
     */
    private void setUnitDetailModel(final UnitDetailModel unitDetailModel) {
        mUnitDetailModel = unitDetailModel;
        getCommentList(mUnitDetailModel.getUnitId(), false, 0, 10);//请求评价列表
    }

    public void setProductModel(ProductModel productModel) {
        mProductModel = productModel;
    }

    private void setSelectedDats(Date checkInDate, Date checkOutDate) {
        mStartDate = checkInDate;
        mEndDate = checkOutDate;
    }

    /**
     * Entry point for the host after a date change: stores the dates and rebinds them if the view
     * exists.
     */
    public void refreshSelectedDats(Date checkIn, Date checkOut) {
        setSelectedDats(checkIn, checkOut);
        if (mViewHolder != null) {
            mViewHolder.bindSelectedDates(mStartDate, mEndDate);
        }
    }

    public void setOnDateChangeListener(DateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    /**
     * Opens the availability calendar seeded with the unit, current dates, promotion flag,
     * activity info and promotion id; the id is 0 when no product model is set.
     */
    public void showCalendar() {
        int promotionId = mProductModel != null ? mProductModel.getId() : 0;
        HouseStatusCalendarModel data = new HouseStatusCalendarModel(
                mUnitId, mStartDate, mEndDate, mFromPromotion, mActivityinfo,
                promotionId);
        HouseStatusCalendarDialog dialog = HouseStatusCalendarDialog.newInstance(data);
        dialog.setOnHouseStatusDialogListener(new HouseStatusCalendarDialog.OnHouseStatusDialogListener() {
            @Override
            public void onCloseEvent() {
                //日历取消按钮
            }

            @Override
            public void onSelectedSingleDate(Date checkInDate) {

            }

            @Override
            public void onSelectedDoubleDate(Date checkInDate, Date checkOutDate) {

            }

            // Only the confirm callback acts; closing or picking one or two dates in the dialog
            // does nothing here.
            @Override
            public void onConfirmDate(Date checkInDate, Date checkOutDate) {//入住时间修改完成回调
                if (mOnDateChangeListener != null) {
                    // The host is told first; this fragment's own date fields stay as they were
                    // until the host calls refreshSelectedDats.
                    mOnDateChangeListener.onDateChange(checkInDate, checkOutDate);
                }
                if (mViewHolder != null) {
                    mViewHolder.bindSelectedDates(checkInDate, checkOutDate);
                }
                Analytics.trackDateConfirm((BaseActivity) getActivity(), mUnitId, mUnitDetailModel.unitStatus == 3);
                Analytics.trackSelectedDates((BaseActivity) getActivity(), mUnitId, checkInDate, checkOutDate);
                // The dialog is dismissed only after both tracking calls have run.
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "HouseStausCalendar");
    }

    /**
     * 获取单元评论列表
     *
     * @param unitID     单元id
     * @param hasPicture 是否有图片
     * @param pageIndex  当前页码
     * @param pageSize   每页条目数
     */
    public void getCommentList(long unitID, boolean hasPicture, int pageIndex, int pageSize) {
        GetUnitCommentRequestParams param = new GetUnitCommentRequestParams();
        param.parameter.unitID = unitID;
        param.parameter.hasPicture = hasPicture;
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = pageSize;
        // The request is registered with the canceller under TAG so it can be cancelled as a
        // group.
        NetRequestCanceller.addRequest(DALManager.getUnitCommet(param, getCommentListener, errorListener), TAG);
    }

    /**
     * 评论列表回调
     */
    private ListResponseListener<CommentView> getCommentListener = new ListResponseListener<CommentView>(true) {
        @Override
        public void onSuccess(List<CommentView> data) {
            // Results that arrive after the view holder is gone are dropped.
            if (mViewHolder != null) {
                mViewHolder.bindComments(mUnitDetailModel, data);
            }
        }
    };

    /**
     * 错误回调
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    /**
     * Called by the host to report a failed date change as a short toast.
     */
    public void onChangeDateFailure(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The static map is released only if a URL was built and the view holder still exists.
        if (MapUtils.isNotEmpty((CharSequence) mStaticMapUrl) && mViewHolder != null) {
            mViewHolder.releaseStaticMap();
        }
        // Cancels pending requests registered under this class's name before the base teardown.
        NetRequestCanceller.cancelAll(getClass().getName());
        // Removes any pending runnable from the handler so it cannot run after destroy.
        if (mSuccessRunnableCallback != null) {
            mHandler.removeCallbacks(mSuccessRunnableCallback);
            mSuccessRunnableCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_unit_detail_center;
    }

    public void setPeopleCountChangedListener(PeopleCountChangedListener peopleCountChangedListener) {
        this.peopleCountChangedListener = peopleCountChangedListener;
    }

    /**
     * Receives the check-in and check-out dates confirmed in the calendar dialog.
     */
    public static interface DateChangeListener {
        public void onDateChange(Date checkIn, Date checkOut);
    }

    /**
     * Receives the people count reported by the view holder.
     */
    public static interface PeopleCountChangedListener {
        public void onPeopleCountChanged(int peopleCounts);
    }

    /**
     * Required by DialogInterface.OnDismissListener; a dismissed dialog needs no action here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

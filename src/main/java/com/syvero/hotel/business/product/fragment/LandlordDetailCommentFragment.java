/*
 * Shows a landlord's guest comments as a paged list, with an optional summary header and
 * like/unlike toggling. Arguments are read in onCreate, the list and header are built in
 * onCreateView, and the first page is requested in onViewCreated. Further pages load when the
 * auto-load adapter reports a scroll to the footer. Two shared flags and a page counter keep at
 * most one page request in flight. Each method first checks the static $flashChange hook; when it
 * is set, the call is forwarded through _access$dispatch and the body below it is skipped.
 */
package com.syvero.hotel.business.product.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.adapter.LandlordDetailCommentAdater;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.hotel.common.net.request.CommentAddLikeRequestParams;
import com.syvero.hotel.common.net.request.CommentUnLikeRequestParams;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponseParams;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.LandlordCommentSummary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ResponseListener;
import unnamed.LoadMoreListener;
import unnamed.LoadingFooterHelper;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.StringUtils2;
import unnamed.UnitNavigator;
import unnamed.EmptyViewHolder;

/**
 * The fragment is its own scroll-paging listener and its own like-click listener, so paging state
 * and like requests are handled here rather than in the adapter.
 */
@SuppressLint({"ValidFragment"})
@NBSInstrumented
public class LandlordDetailCommentFragment extends BaseFragment implements LoadMoreListener, LandlordDetailCommentAdater.CommentLikeListener {
    public static transient volatile FlashChange $flashChange;
    // Match the changeTrend values that initListHeader compares against: 1 selects the rise icon
    // and a positive tracked value, 2 selects the decline icon and a negative one.
    private static final int COMMENT_TREND_DECLINE_TYPE = 2;
    private static final int COMMENT_TREND_RISE_TYPE = 1;
    // Bundle key for the AppHotelData argument; initDate reads the same string, so a caller of
    // newInstance must store the model under this key.
    public static final String LANDLORD_DETAIL_MODEL = "landlord_detail_model";
    public static final long serialVersionUID = -4907197047213244190L;
    public NBSTraceUnit _nbs_trace;
    // True only while a page after the first is being fetched; the error listener uses it to tell
    // whether pageIndex must be rolled back.
    private boolean isLoadingMore;
    // True from getCommentList until either listener runs, covering the first page as well as
    // later ones.
    private boolean isRequest;
    private LandlordDetailCommentAdater mAdapter;
    private SeamlessAutoLoadRecyclerViewAdapter mAutoAdapter;
    private EmptyViewHolder mEmptyView;
    private AppHotelData mLandlordDetailModel;
    private TextView mLikeTv;
    private RecyclerView mListView;
    private ViewGroup mStoreLayout;
    private TextView mStoreTv;
    // Page size sent with every request and also the threshold for detecting the last page: a
    // reply shorter than this marks the list as ended.
    private int pageSize = 10;
    // Zero-based index of the last page requested; getMoreData increments it before sending, and a
    // failed later page decrements it again.
    private int pageIndex = 0;
    // Success callback for page requests. Each reply is appended to the adapter, so the list grows
    // page by page and is never replaced.
    private ResponseListener<CommentView> getCommentListener = new ResponseListener<CommentView>(true) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8518131644648112652L;

        @Override
        public void onResponse(List<CommentView> list) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onSuccessResponse.(Ljava/util/List;)V", this, list);
                return;
            }
            // Both flags are cleared before anything else, so onLoadMoreData can start the next
            // page as soon as the footer allows it.
            LandlordDetailCommentFragment.this.isRequest = false;
            LandlordDetailCommentFragment.this.isLoadingMore = false;
            // Example: with pageSize 10, a reply of 7 sets the footer to End and onLoadMoreData
            // ignores End from then on. A full reply of 10 leaves it Normal, so one more request
            // is made, and that one may come back empty and end the list.
            if (list.size() < LandlordDetailCommentFragment.this.pageSize) {
                LoadingFooterHelper.setFooterState(LandlordDetailCommentFragment.this.mListView, RecyclerViewLoadingFooterView.FooterState.End);
            } else {
                LoadingFooterHelper.setFooterState(LandlordDetailCommentFragment.this.mListView, RecyclerViewLoadingFooterView.FooterState.Normal);
            }
            if (LandlordDetailCommentFragment.this.mAdapter != null) {
                LandlordDetailCommentFragment.this.mAdapter.appendComments(list);
            }
            // The empty message is chosen from the adapter's total count after appending, not from
            // this page, so an empty later page still shows the comments already loaded.
            if (LandlordDetailCommentFragment.this.mAdapter == null || LandlordDetailCommentFragment.this.mAdapter.getItemCount() <= 0) {
                LandlordDetailCommentFragment.this.mEmptyView.showEmpty("TA还没有收到评论");
            } else {
                LandlordDetailCommentFragment.this.mEmptyView.showContent();
            }
        }
    };
    // Failure callback for page requests. It keeps earlier results visible and only shows the
    // error state when nothing has loaded.
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4342555772475094196L;

        @Override
        public void onErrorResponse(VolleyError requestError) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onErrorResponse.(Llw;)V", this, requestError);
                return;
            }
            if (LandlordDetailCommentFragment.this.mAdapter.getItemCount() > 0) {
                LandlordDetailCommentFragment.this.mEmptyView.showContent();
            } else {
                LandlordDetailCommentFragment.this.mEmptyView.showError(requestError.getMessage());
            }
            // Both flags are cleared here. A failed later page is requested again on the next scroll.
            if (LandlordDetailCommentFragment.this.isLoadingMore) {
                LandlordDetailCommentFragment.this.pageIndex--;
                LoadingFooterHelper.setFooterState(LandlordDetailCommentFragment.this.mListView, RecyclerViewLoadingFooterView.FooterState.Normal);
            }
            LandlordDetailCommentFragment.this.isLoadingMore = false;
            LandlordDetailCommentFragment.this.isRequest = false;
            // The toast is shown for every failure, whether the empty view shows the error or the
            // existing content.
            LandlordDetailCommentFragment.this.showToast(requestError.getMessage());
        }
    };

    // Returns a fragment whose arguments are the given Bundle unchanged; onCreate later reads the
    // model from it.
    public static LandlordDetailCommentFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LandlordDetailCommentFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/product/fragment/LandlordDetailCommentFragment;", bundle);
        }
        LandlordDetailCommentFragment landlordDetailCommentFragment = new LandlordDetailCommentFragment();
        landlordDetailCommentFragment.setArguments(bundle);
        return landlordDetailCommentFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // The monitoring start and end calls bracket the super call and initDate, so the argument
        // read falls inside the traced onCreate span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        // The model must be in place here because onCreateView reads it to decide on the header
        // and onViewCreated reads its hotelId.
        initDate(getArguments());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    private void initDate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initDate.(Landroid/os/Bundle;)V", this, bundle);
        } else if (bundle != null) {
            // With a null Bundle, or no value under the key, mLandlordDetailModel stays null.
            this.mLandlordDetailModel = (AppHotelData) bundle.getSerializable("landlord_detail_model");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment", viewGroup);
        // Inflated with attachToRoot false; the fragment machinery attaches the returned view to
        // its container.
        View inflate = layoutInflater.inflate(R.layout.fragment_landlord_detail_comment_layout, viewGroup, false);
        this.mListView = (RecyclerView) inflate.findViewById(R.id.lv_landlord_comment);
        this.mListView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mEmptyView = new EmptyViewHolder(inflate.findViewById(R.id.ll_empty_view));
        // The empty view is linked to the RecyclerView as its target, so its loading, empty, error
        // and content states can switch between the list and the placeholder.
        this.mEmptyView.getBuilder().setTargetView(this.mListView);
        // The comment adapter starts from an empty list and is given this fragment as its like
        // listener; data only arrives through appendComments.
        this.mAdapter = new LandlordDetailCommentAdater(getActivity(), new ArrayList<>(), this);
        // The RecyclerView is given the auto-load wrapper, not mAdapter, so the wrapper owns the
        // header and loading footer and reports scroll-to-end through setLoadMoreListener.
        this.mAutoAdapter = new SeamlessAutoLoadRecyclerViewAdapter(this.mContext, this.mListView, this.mAdapter, true);
        this.mAutoAdapter.setLoadMoreListener(this);
        this.mListView.setAdapter(this.mAutoAdapter);
        // The header is built only after mAutoAdapter exists, because initListHeader ends by
        // adding its view to the wrapper. The check here is on imSummary, while the header's
        // content comes from commentSummary.
        if (this.mLandlordDetailModel != null && this.mLandlordDetailModel.imSummary != null) {
            initListHeader();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, bundle);
            return;
        }
        super.onViewCreated(view, bundle);
        // The loading state is shown before the first request; the listeners later replace it with
        // content, empty or error.
        this.mEmptyView.showLoading();
        // The first page is requested only after the view exists, since both listeners update
        // mListView and mEmptyView. pageIndex is still 0 at this point.
        getCommentList(this.mLandlordDetailModel.hotelId, this.pageIndex, this.pageSize);
    }

    private void initListHeader() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initListHeader.()V", this);
            return;
        }
        // Inflated against the RecyclerView for layout parameters but not attached; it is attached
        // later through the wrapper's addHeaderView.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.landlord_comment_list_header_layout, (ViewGroup) this.mListView, false);
        this.mStoreTv = (TextView) inflate.findViewById(R.id.landlord_comment_score_tv);
        this.mLikeTv = (TextView) inflate.findViewById(R.id.landlord_me_like_value_tv);
        this.mStoreLayout = (ViewGroup) inflate.findViewById(R.id.landlord_comment_score_layout);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_landlord_comment_type);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_type_state);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_landlord_comment_rise);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_landlord_comment_rise_count);
        LandlordCommentSummary landlordCommentSummary = this.mLandlordDetailModel.commentSummary;
        // When there is no comment summary, the method returns before addHeaderView, so no header
        // appears even though it was inflated.
        if (landlordCommentSummary == null) {
            return;
        }
        // Visibility codes 0 and 8 are VISIBLE and GONE; the score title line is hidden when the
        // title is empty.
        this.mStoreTv.setText(String.valueOf(landlordCommentSummary.overall));
        if (StringUtils2.isNotEmpty((CharSequence) landlordCommentSummary.scoreTitle)) {
            this.mLikeTv.setVisibility(0);
            this.mLikeTv.setText(landlordCommentSummary.scoreTitle);
        } else {
            this.mLikeTv.setVisibility(8);
        }
        setCommentScore(landlordCommentSummary.overall);
        if (landlordCommentSummary.commentTrend != null) {
            textView.setVisibility(0);
            linearLayout.setVisibility(0);
            textView.setText(landlordCommentSummary.commentTrend.title);
            // changeValue is a string shown with a percent sign added; the arrow direction comes
            // from the separate changeTrend field.
            textView2.setText(landlordCommentSummary.commentTrend.changeValue + "%");
            // A changeTrend other than 1 or 2 leaves the image with whatever its layout declares,
            // and no trend event is tracked.
            if (1 == landlordCommentSummary.commentTrend.changeTrend) {
                imageView.setImageResource(R.drawable.u_trend_rise);
            } else {
                if (2 == landlordCommentSummary.commentTrend.changeTrend) {
                    imageView.setImageResource(R.drawable.u_trend_decline);
                }
            }
            // The trend is tracked only for a non-"0" change. Example: changeValue "5" with
            // changeTrend 2 sends "-5%", and with changeTrend 1 sends "5%". Both carry the hotel
            // id and overall score as strings.
            if (!"0".equals(landlordCommentSummary.commentTrend.changeValue)) {
                String trendValue = landlordCommentSummary.commentTrend.changeValue;
                if (1 == landlordCommentSummary.commentTrend.changeTrend) {
                    UnitNavigator.trackCommentTrend(this, String.valueOf(this.mLandlordDetailModel.hotelId), String.valueOf(landlordCommentSummary.overall), trendValue + "%");
                } else {
                    if (2 == landlordCommentSummary.commentTrend.changeTrend) {
                        UnitNavigator.trackCommentTrend(this, String.valueOf(this.mLandlordDetailModel.hotelId), String.valueOf(landlordCommentSummary.overall), "-" + trendValue + "%");
                    }
                }
            }
        } else {
            textView.setVisibility(8);
            linearLayout.setVisibility(8);
        }
        // The header is added only once the summary values and stars are in place.
        this.mAutoAdapter.addHeaderView(inflate);
    }

    private void getMoreData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getMoreData.()V", this);
            return;
        }
        // The flag is set before pageIndex is advanced so that a failure of this request is
        // recognised as a later page and rolled back.
        this.isLoadingMore = true;
        this.pageIndex++;
        getCommentList(this.mLandlordDetailModel.hotelId, this.pageIndex, this.pageSize);
    }

    // Marks a request as in flight, then sends a fetch for one page of comments without the
    // picture filter, tagged with this fragment's TAG. The outcome goes to getCommentListener or
    // errorListener.
    public void getCommentList(int id, int pageIndex, int pageSize) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getCommentList.(III)V", this, new Integer(id), new Integer(pageIndex), new Integer(pageSize));
            return;
        }
        this.isRequest = true;
        GetHotelCommentsRequestParams getHotelCommentsRequestParams = new GetHotelCommentsRequestParams();
        getHotelCommentsRequestParams.parameter.id = id;
        getHotelCommentsRequestParams.parameter.pageIndex = pageIndex;
        getHotelCommentsRequestParams.parameter.pageSize = pageSize;
        getHotelCommentsRequestParams.parameter.hasPicture = false;
        NetRequestCanceller.send(DALManager.getMerchantCommentListRequest(getHotelCommentsRequestParams, this.getCommentListener, this.errorListener), this.TAG);
    }

    // One star per point: full when reached, half when within 0.9, empty otherwise.
    private void setCommentScore(float score) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCommentScore.(F)V", this, new Float(score));
            return;
        }
        // Builds five 12dp star views, each with a 4dp right margin, and appends them to
        // mStoreLayout. Example: a score of 4.2 gives four full stars and, since 4.2 + 0.9 reaches
        // 5, a partial fifth star; a score of 4.05 reaches only 4.95, so the fifth star is empty.
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(getContext());
            // The -2 values are WRAP_CONTENT, but the width and height set below replace them;
            // gravity 16 centres each star vertically.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 16;
            layoutParams.rightMargin = DensityUtil.dp2px(4.0f);
            layoutParams.width = DensityUtil.dp2px(12.0f);
            layoutParams.height = DensityUtil.dp2px(12.0f);
            imageView.setLayoutParams(layoutParams);
            if (score >= i) {
                imageView.setImageResource(R.drawable.landlord_comment_score_enable);
            } else if (score + 0.9f >= i) {
                imageView.setImageResource(R.drawable.landlord_comment_score_free);
            } else {
                imageView.setImageResource(R.drawable.landlord_comment_score_disable);
            }
            // Stars are appended without clearing the layout first, so each call adds five more
            // views.
            this.mStoreLayout.addView(imageView);
        }
    }

    // Called by the auto-load wrapper when the footer comes into view. No request is started while
    // the footer is Loading or End, or while either flag shows a request in flight.
    @Override
    public void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState footerState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLoadMoreData.(Landroidx/recyclerview/widget/RecyclerView;Lcom/syvero/hotel/common/recyclerviewadapter/RecyclerViewLoadingFooterView$a;)V", this, recyclerView, footerState);
        } else if (footerState == RecyclerViewLoadingFooterView.FooterState.Loading || footerState == RecyclerViewLoadingFooterView.FooterState.End || this.isLoadingMore || this.isRequest) {
        } else {
            getMoreData();
        }
    }

    // Sends a like for one comment. The adapter is updated only on success, using the count or
    // content returned by the server, so the shown state follows the server rather than the tap.
    public void addLike(final int commentId, final int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("addLike.(II)V", this, new Integer(commentId), new Integer(position));
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
        // be parsed as AddLikeResponseParams.
        Type type = new TypeToken<AddLikeResponseParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -752291646157468482L;
        }.getType();
        CommentAddLikeRequestParams commentAddLikeRequestParams = new CommentAddLikeRequestParams();
        commentAddLikeRequestParams.parameter.commentId = commentId;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this.mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addlike)).setParams(commentAddLikeRequestParams).setResponseType(type).setContext(this.mContext).create(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6503475708138389327L;

            @Override
            public void onNetSuccess(Object content, @Nullable Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                } else if (content instanceof AddLikeResponseParams) {
                    AddLikeResponseParams addLikeResponseParams = (AddLikeResponseParams) content;
                    LandlordDetailCommentFragment.this.mAdapter.updateLikeState(position, true, addLikeResponseParams.content);
                    UnitNavigator.trackCommentLike(LandlordDetailCommentFragment.this, position);
                }
            }

            // A failed request makes no change to the adapter, so the like state stays as it was
            // before the tap.
            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                }
            }
        });
    }

    // Mirror of addLike for removing a like. It uses a different endpoint and request type but
    // parses the same response type, and on success passes false to updateLikeState and tracks an
    // unlike event.
    public void unLike(final int commentId, final int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("unLike.(II)V", this, new Integer(commentId), new Integer(position));
            return;
        }
        Type type = new TypeToken<AddLikeResponseParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7998636886060240188L;
        }.getType();
        CommentUnLikeRequestParams commentUnLikeRequestParams = new CommentUnLikeRequestParams();
        commentUnLikeRequestParams.parameter.commentId = commentId;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this.mContext)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unlike)).setParams(commentUnLikeRequestParams).setResponseType(type).setContext(this.mContext).create(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2975062362317957207L;

            @Override
            public void onNetSuccess(Object content, @Nullable Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                } else if (content instanceof AddLikeResponseParams) {
                    AddLikeResponseParams addLikeResponseParams = (AddLikeResponseParams) content;
                    LandlordDetailCommentFragment.this.mAdapter.updateLikeState(position, false, addLikeResponseParams.content);
                    UnitNavigator.trackCommentUnlike(LandlordDetailCommentFragment.this, position);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                }
            }
        });
    }

    // The flag reflects the state shown when tapped: a comment already liked is unliked, otherwise
    // it is liked. Taps that are not yet answered are not tracked, so repeated taps each start a
    // request.
    @Override
    public void onClickLandlordCommentLike(int commentId, boolean isLiked, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickLandlordCommentLike.(IZI)V", this, new Integer(commentId), new Boolean(isLiked), new Integer(position));
        } else if (isLiked) {
            unLike(commentId, position);
        } else {
            addLike(commentId, position);
        }
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported to the monitoring session before BaseFragment's onPause runs,
        // together with whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        // The resume begin and end calls bracket the super call so that its duration is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The start begin and end calls bracket the super call in the same way as onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.LandlordDetailCommentFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        // Visibility hints are passed to the monitoring session before BaseFragment receives them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // These super$ methods call the BaseFragment versions directly, bypassing this class's
    // overrides and their monitoring and dispatch code.
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

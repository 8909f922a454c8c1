/*
 * Shows a card-packet screen whose list currently holds one prepaid-card entry built from a server
 * response, and routes taps on list entries to the prepaid-card list or to a web page. onCreate
 * builds the views, shows the loading state and asks ProfileDataRequests for the packet;
 * afterRequest, called back through RequestCallback, replaces the shared mCardDatas list and
 * refreshes the adapter, or shows a network error. The adapter reads that same list, so it must be
 * changed only in place. Coming back from either child screen triggers the same load again, as
 * does the retry button of the empty view.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.tracking.ActionTracker;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.response.GetCardPacketResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.tav.R;
import com.syvero.widget.emptyview.EmptyViewController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCardActivity extends BaseActivity implements ProfileDataRequests.RequestCallback {

    /**
     * Request code for starting PrepayCardListActivity; onActivityResult compares against it and
     * against the browser code below to decide when to reload.
     */
    private static final int request_code_go_card_tuyou = 1001;
    private static final int request_code_bind_card_zuanshi = HyWebBaseActivity.REQUEST_CODE;
    /**
     * State codes passed to showViewByType; only loading, network error and no-data have a branch
     * there.
     */
    private static int TYPE_NO_NET = 1;//没网
    private static int TYPE_NO_DATA = 2;//无数据
    private static int TYPE_LOADING = 3;//加载中
    private static int TYPE_NORMAL = 4;//正常

    private TJCommonHeader mHeader;
    private ListView mListView;


    /**
     * Owned by the activity and handed to the adapter by reference, so afterRequest must clear and
     * refill this same instance rather than assign a new list.
     */
    private List<OrderCardModel> mCardDatas = new ArrayList<OrderCardModel>();
    private OrderCardAdapter cardAdapter;
    private EmptyViewController mEmptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_order_layout);
        // initView must run before showViewByType, because it creates mEmptyView, which
        // showViewByType uses.
        initView();
        showViewByType(TYPE_LOADING);
        // The tag string and this activity as callback are reused unchanged by the retry listener
        // and by onActivityResult, so all three loads report to afterRequest.
        ProfileDataRequests.loadCardPackages(this, "TAG_CARD_PACKET", this);
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.common_header);
        mListView = (ListView) findViewById(R.id.cardlist);
        // The controller wraps the list view and swaps between loading, error and empty states for
        // it.
        mEmptyView = new EmptyViewController(mListView);
        mEmptyView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads directly without switching the empty view back to its loading
                // state first.
                ProfileDataRequests.loadCardPackages(OrderCardActivity.this, "TAG_CARD_PACKET", OrderCardActivity.this);
            }
        });

        findViewById(R.id.header_bottom_shadow).setVisibility(View.GONE);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, "卡包");

        // The adapter must exist before any response arrives, since afterRequest calls
        // notifyDataSetChanged on it.
        cardAdapter = new OrderCardAdapter(this, mCardDatas);
        mListView.setAdapter(cardAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderCardModel cardModel = (OrderCardModel) cardAdapter.getItem(position);
                // Entries with a null payload, which the adapter draws as an unbound placeholder,
                // ignore taps.
                if (cardModel != null && cardModel.mObjectModel != null) {
                    if (cardModel.mObjectModel instanceof GetCardPacketResponse.DiamondCardVo) {
                        GetCardPacketResponse.DiamondCardVo diamondCardVo = (GetCardPacketResponse.DiamondCardVo) cardModel.mObjectModel;
                        // A DiamondCardVo opens its URL only when bindedDiamondURL is non-empty,
                        // yet the tap is tracked either way.
                        if (!TextUtils.isEmpty(diamondCardVo.bindedDiamondURL)) {
                            toWebByUrl(OrderCardActivity.this, diamondCardVo.bindedDiamondURL, getResources().getString(R.string.help_center));
                        }
                        ActionTracker.trackActivityAction(OrderCardActivity.this, "钻石卡点击", "3");

                    } else if (cardModel.mObjectModel instanceof GetCardPacketResponse.PrepayCardSummaryVo) {
                        Intent intent = new Intent(OrderCardActivity.this, PrepayCardListActivity.class);
                        // Started for a result so that returning from the prepaid-card list
                        // reloads the packet in onActivityResult.
                        startActivityForResult(intent, request_code_go_card_tuyou);
                        ActionTracker.trackActivityAction(OrderCardActivity.this, "途游卡点击", "2");
                    }

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActionTracker.trackActivityAction(this, "返回", "1");
        super.onBackPressed();
    }

    @Override
    public void afterRequest(boolean isSuccess, Object responseObj, TJError error) {

        // On success the response is cast to CardPacketData and exactly one TU_YOU_CARD entry is
        // built from prepayCardSummary, which may itself be null and then renders as the
        // placeholder.
        if (isSuccess) {
            GetCardPacketResponse.CardPacketData data = (GetCardPacketResponse.CardPacketData) responseObj;
            List<OrderCardModel> datas = new ArrayList<>();
            //现在只有途游卡
            OrderCardModel tuYouModel = new OrderCardModel();
            tuYouModel.mCurrentType = OrderCardModel.TU_YOU_CARD;
            tuYouModel.mObjectModel = data.prepayCardSummary;
            datas.add(tuYouModel);

            // Clearing and refilling in place keeps the adapter pointing at the current data; a
            // repeated load replaces the old entry rather than adding a second one.
            mCardDatas.clear();
            mCardDatas.addAll(datas);
            cardAdapter.notifyDataSetChanged();
            showViewByType(TYPE_NORMAL);

        } else {
            // Every failure, whatever the error, is shown as a network error that offers the retry
            // button.
            showViewByType(TYPE_NO_NET);
        }
    }


    /**
     * A type with no branch, such as TYPE_NORMAL, leaves the empty view untouched.
     */
    private void showViewByType(int type) {

        if (type == TYPE_LOADING) {
            mEmptyView.showLoading();
        } else if (type == TYPE_NO_NET) {
            mEmptyView.showNetworkError();
        } else if (type == TYPE_NO_DATA) {
            mEmptyView.showEmpty();
        }
    }


    private void toWebByUrl(Context context, String url, String title) {

        if (StringUtils2.isEmpty(url)) {
            return;
        }

        // Mode 2 and FLAG_ACTIVITY_CLEAR_TOP are passed straight to the browser builder, with the
        // help-center string as the title.
        BrowserOpener.createBuilder(context).setMode(2).setTitle(title).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under either request code reloads the packet, without looking at resultCode
        // or the returned intent.
        if (requestCode == request_code_bind_card_zuanshi || requestCode == request_code_go_card_tuyou) {
            ProfileDataRequests.loadCardPackages(this, "TAG_CARD_PACKET", this);
        }
    }

    @Override
    public void beforeRequest(Object objectRequest) {

    }

    /**
     * Every row is inflated afresh in getView and convertView is never reused; the row layout is
     * chosen by the model's mCurrentType.
     */
    public class OrderCardAdapter extends BaseAdapter {
        private List<OrderCardModel> cards;
        private LayoutInflater inflater;
        private Context context;

        public OrderCardAdapter(Context context, List<OrderCardModel> cards) {
            this.cards = cards;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because the list has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderCardModel model = cards.get(position);
            View cellLayout;
            // Any type other than TU_YOU_CARD, DIAMOND_CARD included, gets the second layout and
            // is bound as a DiamondCardVo.
            if (model.mCurrentType == OrderCardModel.TU_YOU_CARD) {
                cellLayout = inflater.inflate(R.layout.card_tuyou_layout, parent, false);
                bindPrepayCard(cellLayout, model);
            } else {//zuanshika
                cellLayout = inflater.inflate(R.layout.card_zuanshi_layout, parent, false);
                bindDiamondCard(cellLayout, model);
            }

            return cellLayout;
        }

        private void bindDiamondCard(View cellLayout, OrderCardModel model) {

            TextView titleTV = (TextView) cellLayout.findViewById(R.id.title_tv);
            ViewGroup rightGroup = (ViewGroup) cellLayout.findViewById(R.id.zuanshi_right_group);
            TextView cardDiscountTV = (TextView) cellLayout.findViewById(R.id.card_discount_tv);
            TextView cardTitleTV = (TextView) cellLayout.findViewById(R.id.card_title_tv);
            TextView dateTV = (TextView) cellLayout.findViewById(R.id.date_tv);
            TextView bindTV = (TextView) cellLayout.findViewById(R.id.bind_tv);
            // A missing model or payload shows a fixed title with the bind prompt and hides the
            // right group and the date.
            if (model == null || model.mObjectModel == null) {
                titleTV.setText("钻石卡");
                titleTV.setVisibility(View.VISIBLE);
                rightGroup.setVisibility(View.GONE);
                dateTV.setVisibility(View.GONE);
                bindTV.setText("去绑定");
                bindTV.setVisibility(View.VISIBLE);
                return;
            }
            GetCardPacketResponse.DiamondCardVo diamondCardVo = (GetCardPacketResponse.DiamondCardVo) model.mObjectModel;

            // When bound, the plain title is hidden in favour of the right group with discount,
            // name and expiry; otherwise the card name is shown with the bind prompt.
            if (diamondCardVo.binded) {
                titleTV.setText(diamondCardVo.cardTypeName);
                titleTV.setVisibility(View.GONE);
                cardDiscountTV.setText(diamondCardVo.cardDiscountText);
                cardTitleTV.setText(diamondCardVo.cardTypeName);
                rightGroup.setVisibility(View.VISIBLE);
                dateTV.setText("有效至 " + diamondCardVo.expiredDate);
                dateTV.setVisibility(View.VISIBLE);
                bindTV.setText("");
                bindTV.setVisibility(View.GONE);
            } else {
                titleTV.setText(diamondCardVo.cardTypeName);
                titleTV.setVisibility(View.VISIBLE);
                rightGroup.setVisibility(View.GONE);
                dateTV.setVisibility(View.GONE);
                bindTV.setText("去绑定");
                bindTV.setVisibility(View.VISIBLE);
            }
        }

        private void bindPrepayCard(View cellLayout, OrderCardModel model) {

            TextView titleTV = (TextView) cellLayout.findViewById(R.id.title_tv);
            ViewGroup rightGroup = (ViewGroup) cellLayout.findViewById(R.id.right_group);
            TextView amountTV = (TextView) cellLayout.findViewById(R.id.card_amount_tv);
            TextView cardTitleTV = (TextView) cellLayout.findViewById(R.id.card_title_tv);
            TextView bindTV = (TextView) cellLayout.findViewById(R.id.bind_tv);
            // A null payload still produces a row, showing the fixed title and the bind prompt.
            if (model == null || model.mObjectModel == null) {
                titleTV.setText("途游卡");
                rightGroup.setVisibility(View.GONE);
                titleTV.setVisibility(View.VISIBLE);
                bindTV.setText("去绑定");
                bindTV.setVisibility(View.VISIBLE);
                return;
            }
            GetCardPacketResponse.PrepayCardSummaryVo prepayCardSummaryVo = (GetCardPacketResponse.PrepayCardSummaryVo) model.mObjectModel;
            if (prepayCardSummaryVo.binded) {
                titleTV.setText(prepayCardSummaryVo.cardTypeName);
                titleTV.setVisibility(View.GONE);
                // The amount is the rmb string resource followed by totalAmount; with totalAmount
                // 200 the text is that prefix plus "200".
                amountTV.setText(context.getString(R.string.rmb) + prepayCardSummaryVo.totalAmount);
                cardTitleTV.setText(prepayCardSummaryVo.cardTypeName);
                rightGroup.setVisibility(View.VISIBLE);
                titleTV.setVisibility(View.GONE);
                bindTV.setText("");
                // In the bound case bindTV is left visible but with empty text.
                bindTV.setVisibility(View.VISIBLE);


            } else {
                titleTV.setText(prepayCardSummaryVo.cardTypeName);
                rightGroup.setVisibility(View.GONE);
                titleTV.setVisibility(View.VISIBLE);
                bindTV.setText("去绑定");
                bindTV.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * A non-static inner class, so each instance carries a reference to the activity; mObjectModel
     * holds the raw response object that the adapter and click handler cast according to its type.
     */
    public class OrderCardModel<T> implements Serializable {
        public static final long serialVersionUID = -3769164966847481514L;
        public static final int TU_YOU_CARD = 4;
        public static final int DIAMOND_CARD = 8;

        /**
         * Defaults to the prepaid-card type, so a model whose type is never set renders with the
         * prepaid layout.
         */
        public int mCurrentType = TU_YOU_CARD;
        public T mObjectModel;
    }
}

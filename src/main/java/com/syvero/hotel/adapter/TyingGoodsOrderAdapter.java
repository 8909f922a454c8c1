/*
 * Shows the add-on goods of one order as list rows and picks a row layout for each item: gift rows
 * with a count, ticket rows, or car-service rows. setOrder replaces the items and stores the order
 * number. ListView then calls getItemViewType and getView, which inflate or reuse a row and pass
 * the item to the matching holder's bindItem. Each holder keeps one listener object per kind and
 * re-points its item on every bind. Car-service rows can call the driver or cancel the service,
 * and a successful cancel clears the item's cancel flag and redraws the list.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.order.model.CarInfoVo;
import com.syvero.hotel.business.order.model.TyingGoodsOrderDetailVo;
import com.syvero.hotel.business.order.model.TyingGoodsOrderItemVo;
import com.syvero.hotel.common.net.request.CancelTyingGoodsOrderParameter;
import com.syvero.hotel.common.net.response.CancelTyingGoodsOrderResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.KeyValuePairModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 卖品订单
 */
public class TyingGoodsOrderAdapter extends BaseAdapter {

    public static final long serialVersionUID = 2961541594457725368L;

    /**
     * getViewTypeCount reports 4, and ListView requires every value from getItemViewType to be
     * below it. The gift, ticket and car types 0, 1 and 3 all fit, and 2 is never returned.
     */
    private static final int VIEW_TYPE_COUNT = 4;
    private static final int VIEW_TYPE_GIFT = 0;
    private static final int VIEW_TYPE_TICKET = 1;
    private static final int VIEW_TYPE_CAR = 3;



    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once from resources in the constructor and put in front of every price and amount that
     * the holders and the cancel dialog show.
     */
    private String currencySymbol;

    /**
     * Owned by the adapter: setOrder clears it and adds the order's element references. Holders
     * and the cancel callback therefore change the same item objects the caller holds.
     */
    private List<TyingGoodsOrderItemVo> items = new ArrayList<>();

    /**
     * Stored by setOrder and sent by cancelOrder; it is null until setOrder has run.
     */
    private String orderNo;


    /**
     * Resolves the inflater and the currency symbol up front, so bindView and bindItem need no
     * further lookups of them.
     */
    public TyingGoodsOrderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currencySymbol = this.context.getResources().getString(R.string.currency_symbol);
    }

    /**
     * Replaces all rows at once. A null detail object throws before the old rows are cleared, so
     * the previous list stays. A null data.items makes ArrayList.addAll throw after the clear,
     * which leaves the list empty.
     */
    public void setOrder(TyingGoodsOrderDetailVo data, String orderNo) {
        if (data == null) {
            throw new NullPointerException("data can't be null");
        }
        items.clear();
        items.addAll(data.items);
        this.orderNo = orderNo;
        // Makes the ListView ask for the count again and rebind the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getOrderItem(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public TyingGoodsOrderItemVo getOrderItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0. BaseAdapter's default hasStableIds is false, so ListView does not
     * key rows by this value.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Tests the flags in a fixed order, so an item that is both a gift and a ticket is shown as a
     * gift. Items that match no flag get IGNORE_ITEM_VIEW_TYPE, which ListView does not recycle,
     * and getView hands back whatever convertView it received for them.
     */
    @Override
    public int getItemViewType(int position) {
        TyingGoodsOrderItemVo item = items.get(position);
        if (item.isGift()) {
            return VIEW_TYPE_GIFT;
        }
        if (item.isTicket()) {
            return VIEW_TYPE_TICKET;
        }
        if (item.isService()) {
            return VIEW_TYPE_CAR;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * Holder reuse: a new row is inflated from layoutId, given a holder that caches its child
     * views, and tagged with that holder; a recycled row reuses its tag. This depends on ListView
     * only passing back a convertView of the same view type, so the tag is the holder class that
     * matches layoutId.
     */
    public View bindView(int position, View convertView, ViewGroup parent, Class<? extends BaseViewHolder2> clazz, int layoutId) {
        BaseViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = createViewHolder(clazz);
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag();
        }
        TyingGoodsOrderItemVo item = getOrderItem(position);
        // Binding runs for both new and recycled rows, so each bindItem must overwrite or clear
        // every view it touches.
        holder.bindItem(item);
        return convertView;
    }

    /**
     * Maps the requested class to a new holder. The holders are non-static inner classes, so each
     * is created against this adapter and reads its context, currencySymbol and orderNo. Any other
     * class falls back to the plain base holder.
     */
    public BaseViewHolder2 createViewHolder(Class<? extends BaseViewHolder2> clazz) {
        if (clazz == CountViewHolder.class) {
            return new CountViewHolder();
        } else if (clazz == TicketViewHolder.class) {
            return new TicketViewHolder();
        } else if (clazz == CarViewHolder.class) {
            return new CarViewHolder();
        }
        return new BaseViewHolder2();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_CAR:
                return bindView(position, convertView, parent, CarViewHolder.class, R.layout.order_car);
            case VIEW_TYPE_TICKET:
                return bindView(position, convertView, parent, TicketViewHolder.class, R.layout.order_ticket);
            case VIEW_TYPE_GIFT:
                return bindView(position, convertView, parent, CountViewHolder.class, R.layout.order_count);

        }
        return convertView;
    }

    /**
     * One instance per holder, and bindItem re-points its item, so a tap opens the URL of the row
     * now bound to that view. When navigationUrl is empty the tap does nothing; bindItem hides the
     * indicator in that same case.
     */
    public class NavigationClickListener implements View.OnClickListener {
        public static final long serialVersionUID = 222645391742666404L;
        public TyingGoodsOrderItemVo item;

        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (StringUtils2.isNotEmpty(item.navigationUrl)) {
                BrowserOpener.createBuilder(context)
                        .setMode(2)
                        .setShowTitleBar(true)
                        .open(item.navigationUrl);
            }
        }
    }


    /**
     * Holds the views shared by all three row layouts. Subclasses call super.initViews and
     * super.bindItem first and then handle their own views, so every layout used with a holder
     * must contain the ids looked up here, the navigation area included.
     */
    public class BaseViewHolder2 {

        public static final long serialVersionUID = -643172728539880369L;
        public TextView category;
        public TextView price;

        public View navigationArea;
        public NavigationClickListener navigationListener = new NavigationClickListener();

        public ImageView picture;
        public TextView title;
        public TextView description;
        public View indicator;

        public void initViews(View view) {
            category = (TextView) view.findViewById(R.id.category);
            price = (TextView) view.findViewById(R.id.price);
            navigationArea = view.findViewById(R.id.navigation_area);
            // The listener is attached once, when the row is inflated; later binds only swap the
            // item it points to.
            navigationArea.setOnClickListener(navigationListener);
            picture = (ImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(butterknife.R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            indicator = view.findViewById(R.id.indicator);
        }

        public void bindItem(TyingGoodsOrderItemVo item) {
            navigationListener.item = item;

            // Shows the per-person price from eachPrice. CarViewHolder sets this same view again
            // right afterwards with totalAmount, so car rows show the total instead.
            price.setText(currencySymbol + StringUtils2.formatAmount(item.eachPrice(), 0) + "元/人");
            ImageEngine.loadInto(item.getImageURL(), picture, R.drawable.default_unit_small);
            title.setText(item.getName());
            // Uses the same emptiness test as the click listener, so the indicator appears only on
            // rows whose tap will open a page.
            indicator.setVisibility(StringUtils2.isEmpty(item.navigationUrl) ? View.GONE : View.VISIBLE);
        }

    }


    public class CountViewHolder extends BaseViewHolder2 {


        public static final long serialVersionUID = 8349037575116958619L;
        public TextView countText;

        @Override
        public void initViews(View view) {
            super.initViews(view);
            countText = (TextView) view.findViewById(R.id.count);
        }

        @Override
        public void bindItem(TyingGoodsOrderItemVo item) {
            super.bindItem(item);
            // The empty-string prefix makes the expression string concatenation; for example,
            // count 3 shows "3份".
            countText.setText("" + item.count + "份");
        }
    }

    public class TicketViewHolder extends BaseViewHolder2 {


        public static final long serialVersionUID = 7227741296986150389L;
        public TextView useDate;
        public TextView count;
        public TextView guests;

        @Override
        public void initViews(View view) {
            super.initViews(view);
            useDate = (TextView) view.findViewById(R.id.useDate);
            count = (TextView) view.findViewById(R.id.count);
            guests = (TextView) view.findViewById(R.id.guests);

        }

        @Override
        public void bindItem(TyingGoodsOrderItemVo item) {
            super.bindItem(item);
            useDate.setText(item.useDate);
            // For example, count 2 shows "2张".
            count.setText(item.count + "张");
            guests.setText(item.getGuests());
        }
    }

    /**
     * Reads the driver's mobile from the bound item at tap time. A row with no item or no car info
     * ignores the tap. The same mobile string fills two argument positions of the dialog helper.
     */
    public class CarDriverCallListener implements View.OnClickListener {
        public static final long serialVersionUID = -3187438862421463674L;

        public TyingGoodsOrderItemVo item;

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            if (item == null || item.carInfo == null) {
                return;
            }
            String mobile = item.carInfo.driverMobile;
            DialogUtils.showCallPhoneDialog(context, mobile, mobile, null, null);
        }
    }

    /**
     * Cancelling takes two steps: onClick only builds and shows a confirmation dialog, and that
     * dialog's confirm button calls cancelOrder, which sends the request.
     */
    public class CancelOrderListener implements View.OnClickListener {
        public static final long serialVersionUID = -6994837215778366355L;

        public TyingGoodsOrderItemVo item;

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // With a fine, the message shows the total before the fine, then the fine, then the
            // actual refund. Example: refundAmount 80 and fineAmount 20 show a total of 100, a
            // fine of 20 and a refund of 80.
            if (item.fineAmount > 0) {
                // Each span starts at the length taken just before its append and ends at the new
                // length, so it covers exactly the appended text. EXCLUSIVE_EXCLUSIVE keeps later
                // appends from widening it.
                int start = builder.length();
                builder.append("取消将产生罚金，要继续吗?\n\n\n");
                builder.setSpan(new TextAppearanceSpan(context, R.style.dialog_title), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append("退款总额 ");
                builder.setSpan(new TextAppearanceSpan(context, R.style.dialog_sub_title), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(currencySymbol + StringUtils2.formatAmount(item.refundAmount + item.fineAmount));
                builder.setSpan(new ForegroundColorSpan(0xFFFD8238), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n\n");
                builder.append("根据取消规则，需收取接机用车费用");
                start = builder.length();
                builder.append(currencySymbol + StringUtils2.formatAmount(item.fineAmount));
                builder.setSpan(new ForegroundColorSpan(0xFFFD8238), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("，实际退款");
                start = builder.length();
                builder.append(currencySymbol + StringUtils2.formatAmount(item.refundAmount));
                builder.setSpan(new ForegroundColorSpan(0xFFFD8238), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("。");
            } else {
                int start = builder.length();
                // With fineAmount 0 or below, no amounts appear: only a styled question and a note
                // that the room order is not affected.
                builder.append("您确定要取消用车吗?\n");
                builder.setSpan(new TextAppearanceSpan(context, R.style.dialog_title), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("取消该服务不会影响房屋订单。");
            }
            // The left button gets no listener; only the right button leads to cancelOrder.
            DialogUtils.showTwoButtonDialog(context, builder, "点错了", null, "取消用车", new View.OnClickListener() {
                public static final long serialVersionUID = 8561034892789829175L;

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    cancelOrder();
                }
            });
        }

        /**
         * Builds the request from the adapter's orderNo, set by setOrder, and from the bound
         * item's packingOrderNo and snapshot id. tyingGoodsSnapshot must therefore be non-null
         * when the cancel button is tapped.
         */
        private void cancelOrder() { //取消接机订单
            CancelTyingGoodsOrderParameter params = new CancelTyingGoodsOrderParameter();
            params.parameter.orderNo = orderNo;
            params.parameter.packingOrderNo = item.packingOrderNo;
            params.parameter.tyingGoodsId = item.tyingGoodsSnapshot.id;

            // The anonymous TypeToken subclass keeps the generic response type at runtime, so the
            // request can deserialize into CancelTyingGoodsOrderResponse.
            Type responseType = new TypeToken<CancelTyingGoodsOrderResponse>() {
                public static final long serialVersionUID = 5268120895156071613L;
            }.getType();
            new RequestConfig.Builder<CancelTyingGoodsOrderResponse>()
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setParams(params)
                    .setResponseType(responseType)
                    .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                    .create(context, new NetCallback() {
                        public static final long serialVersionUID = -7296213658965001520L;

                        @Override
                        public void onNetSuccess(Object respObj, Object reqParams) {
                            // The item is the same object held in items. Clearing cancelEnabled
                            // and redrawing makes CarViewHolder.bindItem hide the cancel button,
                            // or hide the whole order-info block when statusDesc is empty.
                            item.cancelEnabled = false;
                            notifyDataSetChanged();
                            ToastMaker.makeText(context, (CharSequence) "取消成功", 0).show();
                        }

                        @Override
                        public void onNetError(TJError error, Object reqParams) {
                            // Uses a fixed message when the server error carries no text.
                            String errorMsg = StringUtils2.isNotEmpty(error.errorMessage)
                                    ? error.errorMessage : "抱歉，该订单取消失败，请联系客服人工处理";
                            ToastMaker.makeText(context, (CharSequence) errorMsg, 0).show();
                        }
                    });
        }

    }

    /**
     * Row for car-service items: adds detail rows, car info, a tip and a cancel section to the
     * base views. Like the navigation listener, its two listeners are created once per holder and
     * re-pointed at each bind.
     */
    public class CarViewHolder extends BaseViewHolder2 {

        public static final long serialVersionUID = 5602504282305805583L;

        public CarDriverCallListener driverCallListener = new CarDriverCallListener();
        public CancelOrderListener cancelOrderListener = new CancelOrderListener();

        public TextView tag;

        public View detailBlock;
        public TextView leftFieldName1;
        public TextView leftFieldValue1;

        public TextView leftFieldName2;
        public TextView leftFieldValue2;
        public TextView rightFieldValue2_1;

        public TextView leftFieldName3;
        public TextView leftFieldValue3;

        public TextView leftFieldName4;
        public TextView leftFieldValue4;

        public TextView leftFieldName5;
        public TextView leftFieldValue5;

        public TextView carInfoTitle;
        public View carInfoBlock;
        public TextView carNumber;
        public TextView carName;
        public TextView guests;
        public TextView baggages;
        public TextView driverName;

        public TextView tipText;
        public View orderInfoBlock;
        public TextView serviceStatusText;
        public TextView cancelBtn;

        @Override
        public void initViews(View view) {
            super.initViews(view);
            tag = (TextView) view.findViewById(R.id.tag);

            detailBlock = view.findViewById(R.id.details);
            leftFieldName1 = (TextView) view.findViewById(R.id.leftFieldName1);
            leftFieldValue1 = (TextView) view.findViewById(R.id.leftFieldValue1);

            leftFieldName2 = (TextView) view.findViewById(R.id.leftFieldName2);
            leftFieldValue2 = (TextView) view.findViewById(R.id.leftFieldValue2);
            rightFieldValue2_1 = (TextView) view.findViewById(R.id.rightFieldValue2_1);


            leftFieldName3 = (TextView) view.findViewById(R.id.leftFieldName3);
            leftFieldValue3 = (TextView) view.findViewById(R.id.leftFieldValue3);

            leftFieldName4 = (TextView) view.findViewById(R.id.leftFieldName4);
            leftFieldValue4 = (TextView) view.findViewById(R.id.leftFieldValue4);

            leftFieldName5 = (TextView) view.findViewById(R.id.leftFieldName5);
            leftFieldValue5 = (TextView) view.findViewById(R.id.leftFieldValue5);

            carInfoTitle = (TextView) view.findViewById(R.id.carInfo);
            carInfoBlock = view.findViewById(2131297690);
            carNumber = (TextView) view.findViewById(R.id.carNumber);
            carName = (TextView) view.findViewById(R.id.carName);
            guests = (TextView) view.findViewById(R.id.personCount);
            baggages = (TextView) view.findViewById(R.id.baggageCount);
            driverName = (TextView) view.findViewById(R.id.driverName);
            // The driver name is the tap target for calling the driver.
            driverName.setOnClickListener(driverCallListener);

            tipText = (TextView) view.findViewById(R.id.tip_txt);
            orderInfoBlock = view.findViewById(R.id.orderInfo);
            serviceStatusText = (TextView) view.findViewById(R.id.statusText);
            cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(cancelOrderListener);
        }

        @Override
        public void bindItem(TyingGoodsOrderItemVo item) {
            super.bindItem(item);
            driverCallListener.item = item;
            // Both listeners are re-pointed before any view is filled, so a tap after this bind
            // acts on this item.
            cancelOrderListener.item = item;

            category.setText(item.getCategory());
            // Overwrites the per-person price that the base bind just set, using the item's
            // totalAmount.
            price.setText(currencySymbol + StringUtils2.formatDecimal(item.totalAmount, 0));
            title.setText(item.getTitle());
            description.setText(item.getDescription());

            tag.setText(item.getTag());

            if (item.tyingGoodsSnapshot == null) {
                detailBlock.setVisibility(View.GONE);
            }
            List<KeyValuePairModel> intros = item.tyingGoodsSnapshot == null ? null : item.tyingGoodsSnapshot.intros;
            // Both a missing snapshot and an empty intro list hide the whole detail block; the
            // car and status sections are still bound.
            if (CollectionUtils.isEmpty(intros)) { // 没有intros
                detailBlock.setVisibility(View.GONE);
            } else {
                detailBlock.setVisibility(View.VISIBLE);

                // Up to five intro entries fill the five fixed rows in order. Rows beyond the
                // list's size are set to null because a recycled view may still show an earlier
                // item's text. Entries after the fifth are not shown.
                if (intros.size() > 0) {
                    KeyValuePairModel field1 = intros.get(0);
                    leftFieldName1.setText(field1.getKey());
                    leftFieldValue1.setText(field1.getValue());
                } else {
                    leftFieldName1.setText(null);
                    leftFieldValue1.setText(null);
                }
                if (intros.size() > 1) {
                    KeyValuePairModel field2 = intros.get(1);
                    leftFieldName2.setText(field2.getKey());
                    String fieldStrVal = field2.getValue();
                    if (StringUtils2.isNotEmpty(fieldStrVal)) {
                        // The regex matches a literal backslash followed by n in the text, not a
                        // newline character. For example, the value a\nb (backslash then n) puts a
                        // on the left and b on the right; any parts after the second are dropped.
                        String[] strVals = fieldStrVal.split("\\\\n");
                        if (strVals.length == 1) {
                            leftFieldValue2.setText(strVals[0]);
                            rightFieldValue2_1.setVisibility(View.GONE);
                        } else if (strVals.length > 1) {
                            leftFieldValue2.setText(strVals[0]);
                            rightFieldValue2_1.setText(strVals[1]);
                            rightFieldValue2_1.setVisibility(View.VISIBLE);
                        } else {
                            leftFieldValue2.setText(null);
                            rightFieldValue2_1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    leftFieldName2.setText(null);
                    leftFieldValue2.setText(null);
                    rightFieldValue2_1.setText(null);
                }
                if (intros.size() > 2) {
                    KeyValuePairModel field3 = intros.get(2);
                    leftFieldName3.setText(field3.getKey());
                    leftFieldValue3.setText(field3.getValue());
                } else {
                    leftFieldName3.setText(null);
                    leftFieldValue3.setText(null);
                }
                if (intros.size() > 3) {
                    KeyValuePairModel field4 = intros.get(3);
                    leftFieldName4.setText(field4.getKey());
                    leftFieldValue4.setText(field4.getValue());
                } else {
                    leftFieldName4.setText(null);
                    leftFieldValue4.setText(null);
                }
                if (intros.size() > 4) {
                    KeyValuePairModel field5 = intros.get(4);
                    leftFieldName5.setText(field5.getKey());
                    leftFieldValue5.setText(field5.getValue());
                } else {
                    leftFieldName5.setText(null);
                    leftFieldValue5.setText(null);
                }
            }

            // 车辆信息
            CarInfoVo carInfo = item.carInfo;
            // Car details show only when car info exists and has both a number and a name.
            // Otherwise every field is cleared, and the title and the block are both hidden.
            if (carInfo != null && StringUtils2.isNotEmpty(carInfo.carNumber) && StringUtils2.isNotEmpty(carInfo.carName)) {
                carNumber.setText(carInfo.carNumber);
                carName.setText(carInfo.carName);
                // For example, guestCount 2 shows " x 2"; baggageCount is shown the same way.
                guests.setText(" x " + carInfo.guestCount);
                baggages.setText(" x " + carInfo.baggageCount);
                driverName.setText(carInfo.driverName);

                carInfoTitle.setVisibility(View.VISIBLE);
                carInfoBlock.setVisibility(View.VISIBLE);
            } else {
                carNumber.setText(null);
                carName.setText(null);
                guests.setText(null);
                baggages.setText(null);
                driverName.setText(null);

                carInfoTitle.setVisibility(View.GONE);
                carInfoBlock.setVisibility(View.GONE);
            }

            // 订单状态
            if (StringUtils2.isNotEmpty(item.tip)) {
                // The tip line is shown only for a non-empty tip; otherwise it is cleared and
                // hidden, so a recycled row keeps no old text.
                tipText.setText(item.tip);
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setText(null);
                tipText.setVisibility(View.GONE);
            }
            // A cancellable item shows the cancel button with no status text. Otherwise the status
            // text takes the button's place, or the whole block is hidden when there is no status.
            if (item.cancelEnabled) {
                orderInfoBlock.setVisibility(View.VISIBLE);
                serviceStatusText.setText(null);
                serviceStatusText.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
            } else {
                if (StringUtils2.isEmpty(item.statusDesc)) {
                    orderInfoBlock.setVisibility(View.GONE);
                } else {
                    orderInfoBlock.setVisibility(View.VISIBLE);
                    serviceStatusText.setText(item.statusDesc);
                    serviceStatusText.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.GONE);
                }
            }
        }
    }
}

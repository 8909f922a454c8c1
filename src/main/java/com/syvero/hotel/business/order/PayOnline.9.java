package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetPrepayCard4PayRequestParams;
import com.syvero.hotel.common.net.response.GetPrepayCard4PayResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.GetPrepayCardForPayContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.List;
import unnamed.BaseCellAdapter;
import unnamed.ListUtils;
import unnamed.NumberUtils;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds the state of one gift card for payment: the card's balance, the amount charged to it,
     * and flags for selection and whether it can be used.
     */
    public class GiftCardPayItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float payAmount;
        public float cardBalance;
        public int cardIndex;
        public int giftType;
        public int cardCount;
        public boolean selected;
        public boolean enabled;

        private GiftCardPayItem() {}
    }

    @NBSInstrumented
    public class PrepayCardListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6067518855729491109L;
        private View listContainer;
        private Button retryButton;
        private Activity activity;
        private ListView listView;
        private View loadingBar;
        private TextView emptyText;
        private TextView errorText;
        private PrepayCardAdapter adapter;

        /**
         * The static accessors let the anonymous network callback read the private views.
         */
        public static View getLoadingBar(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/view/View;",
                        fragment);
            }
            return fragment.loadingBar;
        }

        public static TextView getEmptyText(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/widget/TextView;",
                        fragment);
            }
            return fragment.emptyText;
        }

        public static TextView getErrorText(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("c.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/widget/TextView;",
                        fragment);
            }
            return fragment.errorText;
        }

        @Override
        public void onAttach(Activity activity) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
                return;
            }
            // Keeps the activity, which onCreateView needs for the text style and the request.
            this.activity = activity;
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$PrepayCardListFragment", container);
            View v = inflater.inflate(2131493387, container, false);
            ImageView leftBtn = (ImageView) v.findViewById(R.id.header_btn_left);
            leftBtn.setImageResource(2131230840);
            leftBtn.setOnClickListener(this);
            ImageView right = (ImageView) v.findViewById(R.id.header_btn_right);
            right.setImageBitmap(null);
            TextView title = (TextView) v.findViewById(R.id.header_title);
            title.setText(2131691633);
            TextView help = (TextView) v.findViewById(R.id.head_right_title);
            help.setTextAppearance(activity, R.style.txt_orange_14);
            help.setText(2131689665);
            help.setOnClickListener(this);
            listView = (ListView) v.findViewById(R.id.listview_order_list);
            adapter = new PrepayCardAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            loadingBar = v.findViewById(R.id.loadingBar);
            emptyText = (TextView) v.findViewById(R.id.txt_empty);
            emptyText.setVisibility(View.GONE);
            errorText = (TextView) v.findViewById(R.id.txt_error);
            errorText.setVisibility(View.GONE);
            listContainer = v.findViewById(R.id.kakaka);
            retryButton = (Button) v.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(this);

            // The list stays hidden until a response arrives and refreshList finds cards.
            listContainer.setVisibility(View.GONE);
            loadPrepayCards();
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$PrepayCardListFragment");
            return v;
        }

        private void loadPrepayCards() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }
            // The order id and number come from the enclosing activity, so that activity must have
            // its order loaded before this fragment creates its view.
            GetPrepayCard4PayRequestParams param = new GetPrepayCard4PayRequestParams();
            param.parameter.orderId = orderInfo.orderID;
            param.parameter.orderNumber = orderInfo.orderNumber;
            // Payment mode 4 is sent only when isPeacockAccount is true. Otherwise the mode is 0.
            param.parameter.EnumPaymentMode = isPeacockAccount ? 4 : 0;
            Type liType = new TypeToken<GetPrepayCard4PayResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4169200081492634376L;
            }.getType();
            new RequestConfig.Builder<>().setParams(param).setResponseType(liType).setUrl(ApiHelper
                    .getFunctionUrl(param.getEnumType())).create(activity, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2322418913088125993L;

                @Override
                public void onNetSuccess(Object value, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, tag);
                        return;
                    }
                    // The callback reaches the fragment's views through the static accessors,
                    // which run after onCreateView has assigned them.
                    PrepayCardListFragment.getLoadingBar(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    GetPrepayCardForPayContent result = (GetPrepayCardForPayContent) value;

                    List<PrepayCardForPay> list = result.list;
                    // New cards are appended to the shared list and never replace it. Each
                    // successful load adds its cards again.
                    if (ListUtils.isNotEmpty(list)) {
                        prepayCardList.addAll(list);
                        PrepayCardListFragment.this.refreshList();
                    } else {
                        PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this,
                                error, tag);
                        return;
                    }
                    PrepayCardListFragment.getLoadingBar(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setVisibility(View.VISIBLE);
                    PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setText(error.getMessage());
                }
            });
        }

        public void refreshList() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // An empty list only hides the container. It leaves the empty and error texts as they
            // are, so whatever the last callback showed stays visible.
            if (prepayCardList.size() > 0) {
                adapter.notifyDataSetChanged();
                listContainer.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                listContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch (v.getId()) {
                // The back button clears prepay card usage before it recalculates and closes, so
                // leaving here discards the choices made.
                case R.id.header_btn_left:
                    resetPrepayCardUsage();
                    refreshPrepayCardPayment();
                    closeCardPanel();
                    break;
                case R.id.head_right_title:
                    showTipDlg();
                    break;
                // Retry only recalculates and closes the panel. It does not call loadPrepayCards
                // again.
                case R.id.btn_retry:
                    refreshPrepayCardPayment();
                    closeCardPanel();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent,
                        view, new Integer(position), new Long(id));
                return;
            }
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            PrepayCardForPay item = (PrepayCardForPay) parent.getItemAtPosition(position);
            // A null item, such as a header or footer row, leaves every amount as it was.
            if (item != null) {
                // A tap on a card already in use clears its amount. This is a toggle and does not
                // check the remaining balance.
                if (item.useAmount > 0.0F) {
                    item.useAmount = 0.0F;
                    onGiftCardSelectionChanged();
                    refreshList();
                } else {
                    float remainPay = getRemainPay();
                    if (remainPay > 0.0F) {
                        // Applies no more than is still owed and no more than the card holds. For
                        // example, 30 owed against a card with 50 left applies 30. With 80 owed it
                        // applies 50.
                        item.useAmount = Math.min(remainPay, item.cardLeftAmount);
                        onGiftCardSelectionChanged();
                        refreshList();
                    } else if (getDeductedAmount() > 0.0F) {
                        PayOnline.this.showToast(2131690455);
                    } else {
                        PayOnline.this.showToast(2131690434);
                    }
                }
            }
            NBSActionInstrumentation.onItemClickExit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business" +
                    ".order.PayOnline$PrepayCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * These super$ methods call the Fragment implementations directly and skip this class's
         * overrides.
         */
        public void super$onAttach(Activity activity) {
            super.onAttach(activity);
        }

        public void super$onCreate(Bundle bundle) {
            super.onCreate(bundle);
        }

        public void super$onPause() {
            super.onPause();
        }

        public void super$onResume() {
            super.onResume();
        }

        public void super$onStart() {
            super.onStart();
        }

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Lists gift cards, each balance split into an integer and a two digit decimal column. It can
     * also mark which cards are in the selected list.
     */
    public class GiftCardAdapter extends BaseCellAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2765532954461514728L;
        private float usedAmount;
        private boolean showAvailability = true;
        private List<GiftCard> cards;
        private List<GiftCard> selectedCards;

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getGiftCard(position);
        }

        /**
         * A null selected list turns off the selection icons for this adapter.
         */
        public GiftCardAdapter(Context context, List<GiftCard> cards, List<GiftCard> selectedCards) {
            super(context);
            this.cards = cards;
            this.selectedCards = selectedCards;
            this.showAvailability = selectedCards != null;
        }

        public GiftCardAdapter(Context context, List<GiftCard> cards) {
            this(context, cards, null);
        }

        public GiftCard getGiftCard(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (GiftCard) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/GiftCard;", this, new Integer(position));
            }
            // An index at or beyond the size returns null instead of throwing.
            return position < cards.size() ? cards.get(position) : null;
        }

        @Override
        public int getCount2() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()I", this)).intValue();
            }
            return cards.size();
        }

        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            ViewHolder2 tag;
            // All measuring happens only when a row view is first inflated. Recycled views reuse
            // the holder and widths stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(2131493400, parent, false);
                tag = new ViewHolder2();
                tag.topDivider = convertView.findViewById(R.id.topDivider);
                tag.spacer = convertView.findViewById(R.id.spacer);
                tag.integerText = (TextView) convertView.findViewById(R.id.integer_text);
                tag.decimalText = (TextView) convertView.findViewById(R.id.decimal_text);
                tag.descriptionText = (TextView) convertView.findViewById(R.id.txt_desc);
                tag.iconView = (ImageView) convertView.findViewById(com.syvero.tav.R.id.icon);
                // Fix the widths of the amount columns to fit a sample value so rows line up
                int spec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                tag.integerText.setText("888");
                tag.integerText.measure(spec, spec);
                tag.integerText.setMaxWidth(tag.integerText.getMeasuredWidth() + 2);
                tag.decimalText.setText(".88");
                tag.decimalText.measure(spec, spec);
                // The decimal column's maximum width is taken from the integer column's
                // measurement, not from the ".88" sample measured just above it.
                tag.decimalText.setMaxWidth(tag.integerText.getMeasuredWidth() + 2);
                tag.spacer.measure(spec, spec);
                ViewGroup.LayoutParams params = tag.spacer.getLayoutParams();
                // The spacer keeps its measured width plus a 4 pixel margin and keeps that width
                // for as long as the row view is recycled.
                params.width = tag.spacer.getMeasuredWidth() + 4;
                tag.spacer.setLayoutParams(params);
                convertView.setTag(tag);
            } else {
                tag = (ViewHolder2) convertView.getTag();
            }

            // The first row hides its top divider so the list does not start with a line. Every
            // later row shows it, and recycled views are reset each time.
            if (position == 0) {
                tag.topDivider.setVisibility(View.GONE);
            } else {
                tag.topDivider.setVisibility(View.VISIBLE);
            }
            GiftCard card = getGiftCard(position);
            // A position past the end of the list gives a null card. Its row is blanked so a
            // recycled view shows no values from an earlier card.
            if (card != null) {
                float f = card.balance;
                int balance = (int) f;
                // Splits the balance into whole and hundredths parts, e.g. 12.5 gives 12 and 50.
                // The fractional part is taken with NumberUtils rather than plain float
                // arithmetic, and the product is truncated, not rounded.
                int decimalBalance = (int) NumberUtils.multiply(NumberUtils.add(new float[]{f, -balance}), 100.0F);
                tag.integerText.setText("" + balance);
                tag.decimalText.setText("." + NumberUtils.formatDigits(decimalBalance, 2));
                tag.descriptionText.setText(card.getDescribtion());
                // The check icons appear only when a selected list was passed in. A two argument
                // adapter, like the one for unavailable cards, shows no icon.
                if (showAvailability) {
                    if (isSelected(card)) {
                        tag.iconView.setImageResource(2131231747);
                    } else {
                        tag.iconView.setImageResource(2131231748);
                    }
                } else {
                    tag.iconView.setImageDrawable(null);
                }
            } else {
                tag.integerText.setText(null);
                tag.decimalText.setText(null);
                tag.descriptionText.setText(null);
                tag.iconView.setImageDrawable(null);
            }
            return convertView;
        }

        /**
         * Cards are matched by card number, not by identity, so a different GiftCard object with
         * the same number counts as selected. A selected entry with a null number never matches.
         */
        private boolean isSelected(GiftCard card) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/model/GiftCard;)Z", this, card);
            }
            List<GiftCard> selected = selectedCards;
            if (selected != null && card != null) {
                for (GiftCard c : selected) {
                    if (c.cardNumber != null && c.cardNumber.equals(card.cardNumber)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void setUsedAmount(float usedAmount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(F)V", this, new Float(usedAmount));
                return;
            }
            this.usedAmount = usedAmount;
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Every row reports the same id, 0.
            return 0L;
        }

        public class ViewHolder2 {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3983563291034379791L;
            public View topDivider;
            public View spacer;
            public TextView integerText;
            public TextView decimalText;
            public TextView descriptionText;
            public ImageView iconView;
        }
    }

    @NBSInstrumented
    public class UnavailableGiftCardListFragment extends Fragment {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5922402291714918968L;
        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View divider;
        private View loadingBar;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment", container);
            View v = inflater.inflate(2131493398, container, false);
            emptyText = (TextView) v.findViewById(R.id.txt_error);
            emptyText.setText(2131690428);
            divider = v.findViewById(ctrip.android.tools.R.id.divider);
            loadingBar = v.findViewById(R.id.loadingBar);
            listView = (ListView) v.findViewById(R.id.listView);
            // No selected list is passed, so this adapter never shows selection icons. All of its
            // rows are also marked disabled.
            adapter = new GiftCardAdapter(getActivity(), unavailableGiftCards);
            adapter.setItemsDisabled(true);
            listView.setAdapter(adapter);
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            return v;
        }

        public void refreshList() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // An empty list shows the empty text and divider in place of the list. Either way the
            // loading bar is hidden, because this method is the only place it is cleared.
            if (unavailableGiftCards.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void super$onCreate(Bundle bundle) {
            super.onCreate(bundle);
        }

        public void super$onPause() {
            super.onPause();
        }

        public void super$onResume() {
            super.onResume();
        }

        public void super$onStart() {
            super.onStart();
        }

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
}

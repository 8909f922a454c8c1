/*
 * Shows the signed-in user's gift-card balance and two paged card lists, one requested with
 * valid=true and one with valid=false, and lets the user bind a new card from a dialog. Views are
 * wired only when the application reports a logged-in user, at creation or after any activity
 * result. Each GiftCardFragment loads its own list with an anonymous callback, and the available
 * page also writes the returned total balance into the shared ProfileSummaryStore card info and
 * the activity's total text. The dialog tab picks one of two bind request paths, and success of
 * either reloads only the available page. Tapping a card fetches its detail once, caches it by id
 * in the fragment and then shows it through DialogHelper.
 */
package com.syvero.hotel.business.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.BindGiftCardReq;
import com.syvero.hotel.business.profile.model.request.GiftCardDetailReq;
import com.syvero.hotel.business.profile.model.request.GiftCardReq;
import com.syvero.hotel.dal.BindGiftCardResponse;
import com.syvero.hotel.business.profile.model.response.GiftCardDetailResponse;
import com.syvero.hotel.business.profile.model.response.GiftCardResponse;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.BindTicketctivityRequestParams;
import com.syvero.hotel.common.net.response.BindTicketctivityResponse;
import com.syvero.hotel.common.view.PriceViewForGiftCardOrPrepayCardItem;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.GiftCardDetail;
import com.syvero.hotel.model.user;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tav.uelog.TavFragmentListener;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.DialogHelper;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.CollectionUtils2;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtils2;
import unnamed.StringUtil;
import unnamed.KeyboardUtil;
import com.syvero.hotel.base.BaseFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GiftCardListActivity extends BaseLoginRequiredActivity implements OnClickListener, NetCallback {
    /**
     * Request tags; the fragment callbacks compare the tag they receive against these, while the
     * activity's own onNetSuccess and onNetError do not check the tag.
     */
    private static final int TASK_GET_GIFT_CARDS = 0;
    private static final int TASK_BIND_GIFT_CARD = 3;
    private static final int TASK_GET_GIFT_CARD_DETAIL = 4;
    /**
     * Page titles for the pager; the length also sets GiftCardPagerAdapter.getCount, so position 0
     * is the available list and position 1 the unavailable one.
     */
    private static final String[] TAB_TITLES = { "可使用", "不可用" };
    private TextView totalAmount;
    private View bindBtn;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private GiftCardFragment availableGiftCardFragment;
    private GiftCardFragment unavailableGiftCardFragment;
    /**
     * Selected dialog tab, 0 for activation code and 1 for card number plus password; it starts at
     * 0 to match the dialog's initial hint and hidden password field, and only onPageSelected
     * changes it.
     */
    private int bingGiftTabPosition;
    private EditText giftCardNumberInput;
    private EditText giftCardPwdInput;
    /**
     * Created lazily on the first bind and reused afterwards, so typed text and the chosen tab
     * survive between showings until a tab switch or reloadData clears them.
     */
    private AlertDialog bindGiftDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_list);

        // When no user is logged in, init is skipped and none of the views or listeners are set up
        // until onActivityResult sees a logged-in user.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            init();
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs init again on every result while logged in, which installs a new pager adapter and
        // new listeners each time.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            init();
            return;
        }
    }

    private void init() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        bindBtn = findViewById(R.id.bindBtn);
        bindBtn.setOnClickListener(this);

        totalAmount = (TextView) findViewById(R.id.totalAmount);
        CustomerCardInfo info = ProfileSummaryStore.getInstance().getCustomerCard();
        // A missing card info or a non-positive stored amount shows a formatted zero; the
        // available page overwrites this once its list loads.
        if (info != null && info.giftCardAmount > 0.0F) {
            totalAmount.setText(StringUtil.formatPrice(info.giftCardAmount));
        } else {
            totalAmount.setText(StringUtil.formatPrice(0.0F));
        }
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter creates both fragments, and their onCreateView hides bindBtn, so bindBtn
        // must already be assigned above when pages are built.
        viewPager.setAdapter(new GiftCardPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        // The 15dp gap between pages is converted to pixels for the device density.
        viewPager.setPageMargin(DensityUtils2.dip2px(this, 15.0F));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.bindBtn) {
            showBindGiftCardDialog();
        }
    }

    /**
     * Builds the dialog on the first call and only shows it again on later calls. show() comes
     * before setContentView and the findViewById lookups, so the custom layout replaces the
     * placeholder EditText view and the lookups find that layout's children.
     */
    private void showBindGiftCardDialog() {
        if (bindGiftDialog == null) {
            bindGiftDialog = new TAVAlertDialogBuilder(this).setView(new EditText(GiftCardListActivity.this)).create();
            bindGiftDialog.setCancelable(true);
            bindGiftDialog.setCanceledOnTouchOutside(true);
            bindGiftDialog.show();
            bindGiftDialog.setContentView(R.layout.dialog_connect_us);
            // The layout's phone-number and verification-key fields are reused as code or
            // card-number input and password input; the password field starts hidden because tab 0
            // is the initial mode.
            giftCardNumberInput = (EditText) bindGiftDialog.findViewById(R.id.phoneNumInput);
            giftCardNumberInput.setHint(R.string.long_press_input_activity_code);
            giftCardPwdInput = (EditText) bindGiftDialog.findViewById(R.id.item_vertification_key);
            giftCardPwdInput.setVisibility(View.GONE);
            PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) bindGiftDialog.findViewById(R.id.tabs);
            // Switching tabs swaps the hint, shows or hides the password field and clears both
            // inputs, so text typed in one mode is never submitted in the other.
            tabs.setInternalViewPager(new String[] { "输入激活码", "输入卡号密码" }, new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    bingGiftTabPosition = position;
                    if (position == 0) {
                        giftCardNumberInput.setHint(R.string.long_press_input_activity_code);
                        giftCardPwdInput.setVisibility(View.GONE);
                    } else {
                        giftCardNumberInput.setHint(R.string.gift_card_number_input_hint);
                        giftCardPwdInput.setVisibility(View.VISIBLE);
                    }
                    giftCardNumberInput.setText(null);
                    giftCardPwdInput.setText(null);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            TextView title = (TextView) bindGiftDialog.findViewById(R.id.title);
            title.setText(R.string.bind_gift_card);
            View closeView = bindGiftDialog.findViewById(R.id.closeBtn);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (bindGiftDialog != null && bindGiftDialog.isShowing()) {
                        bindGiftDialog.dismiss();
                    }
                }
            });
            Button btn = (Button) bindGiftDialog.findViewById(R.id.submit_spread_to_mail);
            btn.setText(R.string.complete);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed into the activity fields, so whitespace-only text counts as
                    // empty; for example "   " becomes "" and tab 0 shows the invalid-number toast
                    // without sending a request.
                    cardNumber = giftCardNumberInput.getText().toString().trim();
                    cardPwd = giftCardPwdInput.getText().toString().trim();
                    // Tab 0 binds an activation code, tab 1 a card number with its password
                    if (bingGiftTabPosition == 0) {
                        if (StringUtil.isEmpty((CharSequence) cardNumber)) {
                            showToast(getString(R.string.gift_card_number_invalid));
                            return;
                        }
                    } else {
                        if (StringUtil.isEmpty((CharSequence) cardNumber) || StringUtil.isEmpty((CharSequence) cardPwd)) {
                            showToast(getString(R.string.bind_gift_card_alret_message));
                            return;
                        }
                    }
                    // The keyboard is hidden for both inputs, and the dialog is dismissed before
                    // the request starts.
                    KeyboardUtil.hideSoftInput((Context) GiftCardListActivity.this, (View) giftCardNumberInput);
                    KeyboardUtil.hideSoftInput((Context) GiftCardListActivity.this, (View) giftCardPwdInput);
                    bindGiftDialog.dismiss();
                    // Tab 0 sends an activity-bind request whose result goes to
                    // bindTicketctivitySuccess or bindTicketctivityError; tab 1 sends a card bind
                    // whose result goes to this activity's onNetSuccess or onNetError.
                    if (bingGiftTabPosition == 0) {
                        BindTicketctivityRequestParams params = new BindTicketctivityRequestParams();
                        // The activity code comes from the application's static field, and the
                        // text the user entered is sent as activityName.
                        params.parameter.activityCode = SyveRoApplication.activityCode;
                        params.parameter.activityName = cardNumber;
                        Type type = new TypeToken<BindTicketctivityResponse>() {
                        }.getType();

                        SyveRoRequestConfig<BindTicketctivityRequestParams> request = new SyveRoRequestConfig<BindTicketctivityRequestParams>(params.getEnumType(), type,
                                bindTicketctivitySuccess, bindTicketctivityError);
                        request.sendToServer(params, new TypeToken<BindTicketctivityRequestParams>() {
                        }.getType());
                        NetRequestCanceller.send(request, null, GiftCardListActivity.this);
                    } else {
                        // This loading dialog is closed by dialogCancel in onNetSuccess or
                        // onNetError, because the builder below receives the activity as its
                        // NetCallback.
                        showLoadingDialog(GiftCardListActivity.this);
                        BindGiftCardReq req = new BindGiftCardReq();
                        req.parameter.cardNumber = cardNumber;
                        req.parameter.cardPwd = cardPwd;
                        RequestConfig.Builder<BindGiftCardResponse> builder = new RequestConfig.Builder<BindGiftCardResponse>();
                        // The tag is TASK_BIND_GIFT_CARD, and the response is parsed as
                        // BindGiftCardResponse.
                        builder.addHeader(RequestHeaderBuilder.build(GiftCardListActivity.this)).setTag(TASK_BIND_GIFT_CARD)
                                .setUrl(ApiHelper.getFunctionUrl(req.getEnumType())).setParams(req).setResponseType(new TypeToken<BindGiftCardResponse>() {
                                }.getType()).create(GiftCardListActivity.this, GiftCardListActivity.this);
                    }
                }
            });
        } else {
            // Later calls reshow the same dialog with its previous tab and contents.
            bindGiftDialog.show();
        }
    }

    //绑定活动回调
    private Response.Listener bindTicketctivitySuccess = new Response.Listener() {
        // The activation-bind response body is not read; the handler only clears the loading
        // state, toasts and reloads the available list.
        @Override
        public void onResponse(Object response) {
            NetRequestCanceller.dismissLoading();
            showToast("绑定成功");
            reloadData();
        }
    };

    //绑定活动失败回调
    private Response.ErrorListener bindTicketctivityError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Clears the loading state and shows the request error's message as a toast.
            NetRequestCanceller.dismissLoading();
            showToast(error.getMessage());
        }
    };

    /**
     * Only reached after a bind from the dialog, so both inputs exist here. Only the available
     * page reloads, and the null check covers the case where the pager never created page 0.
     */
    private void reloadData() {
        giftCardNumberInput.setText(null);
        giftCardPwdInput.setText(null);
        if (availableGiftCardFragment != null) {
            availableGiftCardFragment.reload();
        }
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        // Closes the loading dialog opened before the card-number bind.
        dialogCancel();
        showToast("恭喜您已经完成绑定");
        reloadData();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        dialogCancel();
        // Either login-expired code clears the stored user and opens the login page, and any
        // non-empty message is still shown afterwards.
        if (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue()
                || error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
            SyveRoApplication.getInstance().setUser((user) null);
            gotoLoginPage();
        }
        if (!TextUtils.isEmpty(error.errorMessage)) {
            showToast(error.errorMessage);
        }
    }

    /**
     * Latest trimmed dialog input, written on submit and read while building the bind request in
     * the same click.
     */
    private String cardNumber, cardPwd;

    /**
     * One pager page; the "available" argument chooses the server filter, the row styling and
     * whether the total balance is updated. The fragment owns its list, detail cache and views,
     * and reaches into the host activity for bindBtn, totalAmount and the dialog helpers.
     */
    public static class GiftCardFragment extends BaseFragment implements OnItemClickListener {
        public static final long serialVersionUID = -8733916494999323365L;

        /**
         * The flag is stored in the arguments Bundle rather than a field, so it is still there
         * when the FragmentManager recreates the fragment.
         */
        public static GiftCardFragment newInstance(boolean available) {
            GiftCardFragment fragment = new GiftCardFragment();
            Bundle args = new Bundle();
            args.putBoolean("available", available);
            fragment.setArguments(args);
            return fragment;
        }

        private boolean isAvailable() {
            return getArguments().getBoolean("available");
        }

        private ListView listView;
        private GiftCardAdapter adapter;
        private List<GiftCard> cards = new ArrayList<GiftCard>();
        private Map<Integer, GiftCardDetail> detailCache = new HashMap<Integer, GiftCardDetail>();
        private View contentView;
        private View loadingView;
        private View emptyView;
        private TextView messageView;
        private View retryButton;
        private GiftCardListActivity activity;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The cast requires the fragment to be hosted by GiftCardListActivity; any other host
            // throws ClassCastException here.
            activity = (GiftCardListActivity) getActivity();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gift_card, container, false);
            listView = (ListView) view.findViewById(R.id.listView);
            // The adapter keeps the same list object as cards, so clearing or filling cards and
            // then calling notifyDataSetChanged refreshes the rows without a new adapter.
            adapter = new GiftCardAdapter(activity, cards, isAvailable());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            contentView = view.findViewById(R.id.content);
            loadingView = view.findViewById(R.id.loadingBar);
            emptyView = view.findViewById(R.id.emptyView);
            messageView = (TextView) view.findViewById(R.id.messageView);
            retryButton = view.findViewById(R.id.nowBtn);
            // The button sits in the empty state shown when there are no cards, and it opens the
            // bind dialog.
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activity.showBindGiftCardDialog();
                }
            });
            // bindBtn stays hidden until a list load succeeds, so after a failed load it remains
            // hidden; both pages hide it when their views are created.
            activity.bindBtn.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadCards();
            return view;
        }

        /**
         * Uses the views from onCreateView, so it must only be called after the view exists; the
         * list is cleared before the loading state waits for the new response.
         */
        public void reload() {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cards.clear();
            loadCards();
        }

        private void loadCards() {
            GiftCardReq req = new GiftCardReq();
            // The server filter follows the page: true for the available page and false for the
            // unavailable page.
            req.parameter.valid = isAvailable();
            RequestConfig.Builder<GiftCardResponse> builder = new RequestConfig.Builder<GiftCardResponse>();
            builder.addHeader(RequestHeaderBuilder.build(activity)).setTag(TASK_GET_GIFT_CARDS)
                    .setUrl(ApiHelper.getFunctionUrl(req.getEnumType())).setParams(req).setResponseType(new TypeToken<GiftCardResponse>() {
                    }.getType()).create(activity, new NetCallback() {
                @Override
                public void onNetSuccess(Object response, Object tag) {
                    // Responses whose tag is not TASK_GET_GIFT_CARDS are ignored.
                    if ((Integer) tag == TASK_GET_GIFT_CARDS) {
                        activity.bindBtn.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        GetGiftCardListContent result = (GetGiftCardListContent) response;
                        // The list is cleared again here, so each response replaces the rows
                        // rather than appending to them.
                        cards.clear();
                        if (result != null) {
                            if (CollectionUtils2.isNotEmpty(result.list)) {
                                cards.addAll(result.list);
                            }
                            // Only the available page stores the total in the shared card info and
                            // the header; for example, a totalBalance of 150 updates the store, so
                            // a later init shows the formatted 150.
                            if (getArguments().getBoolean("available")) {
                                CustomerCardInfo info = ProfileSummaryStore.getInstance().getCustomerCard();
                                if (info != null) {
                                    info.giftCardAmount = result.totalBalance;
                                }
                                activity.totalAmount.setText(StringUtil.formatPrice(result.totalBalance));
                            }
                        }
                        // With no cards, the empty view shows the no-card message and the bind
                        // button; this also covers a null result.
                        if (CollectionUtils2.isNotEmpty(cards)) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            messageView.setText(R.string.no_gift_card);
                            retryButton.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    // An error with an empty message only hides the loading view.
                    loadingView.setVisibility(View.GONE);
                    // With a message, the error replaces the empty text and the bind button is
                    // hidden, so the empty view shows only the failure.
                    if (!TextUtils.isEmpty(error.errorMessage)) {
                        emptyView.setVisibility(View.VISIBLE);
                        messageView.setText(error.errorMessage);
                        retryButton.setVisibility(View.GONE);
                        activity.showToast(error.errorMessage);
                    }
                }

            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            // getItemAtPosition returns null past the end of the list because getCard returns null
            // there, and the instanceof check drops that case.
            Object gift = parent.getItemAtPosition(position);
            if (gift instanceof GiftCard) {
                requestDetail(((GiftCard) gift).id);
            }
        }

        /**
         * Works in two steps: a cache miss fetches the detail and the callback calls this method
         * again, and a cache hit shows the dialog, so each id is fetched from the server at most
         * once per fragment.
         */
        private void requestDetail(int id) {
            GiftCardDetail cached = detailCache.get(id);
            if (cached == null) {
                activity.showLoadingDialog(activity);
                GiftCardDetailReq req = new GiftCardDetailReq();
                req.parameter.id = id;
                RequestConfig.Builder<GiftCardDetailResponse> builder = new RequestConfig.Builder<GiftCardDetailResponse>();
                builder.addHeader(RequestHeaderBuilder.build(activity)).setTag(TASK_GET_GIFT_CARD_DETAIL)
                        .setUrl(ApiHelper.getFunctionUrl(req.getEnumType())).setParams(req).setResponseType(new TypeToken<GiftCardDetailResponse>() {
                        }.getType()).create(activity, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        activity.dialogCancel();
                        if (TASK_GET_GIFT_CARD_DETAIL == (Integer) tag) {
                            GiftCardDetail detail = (GiftCardDetail) response;
                            // The entry is keyed by the id in the response, and the repeat call
                            // below uses that same id.
                            detailCache.put(detail.id, detail);
                            // The detail is cached now, so this call shows it
                            requestDetail(detail.id);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Failures close the loading dialog and toast any message; nothing is
                        // cached, so a later tap tries again.
                        activity.dialogCancel();
                        if (!TextUtils.isEmpty(error.errorMessage)) {
                            activity.showToast(error.errorMessage);
                        }
                    }

                });

            } else {
                // No dialog is shown on a finishing activity, because a cached or fresh detail can
                // arrive after the user has left.
                if (!activity.isFinishing()) {
                    DialogHelper.showGiftCardDetail(activity, cached);
                }
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // Hidden-state changes are forwarded to TavFragmentListener alongside the normal
            // fragment handling.
            TavFragmentListener.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            // Pause is recorded before super.onPause and forwarded to TavFragmentListener
            // afterwards.
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
            TavFragmentListener.onFragmentPause(this);
        }

        @Override
        public void onResume() {
            // Begin marks are made before super and end marks after, so the work done inside
            // super.onResume falls between them.
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.GiftCardListActivity$GiftCardFragment");
            super.onResume();
            TavFragmentListener.onFragmentResume(this);
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.GiftCardListActivity$GiftCardFragment");
        }

        @Override
        public void onStart() {
            // Like onResume, the session start brackets super.onStart.
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.GiftCardListActivity$GiftCardFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.GiftCardListActivity$GiftCardFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Visibility-hint changes inside the pager are forwarded to TavFragmentListener after
            // super updates the fragment's state.
            TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rows for one page; the available flag, fixed at construction, picks the background, status
     * visibility and expiry text color.
     */
    public static class GiftCardAdapter extends BaseAdapter {
        private Context context;
        private List<GiftCard> cards;
        private boolean available;

        public GiftCardAdapter(Context context, List<GiftCard> cards, boolean available) {
            this.context = context;
            this.cards = cards;
            this.available = available;
        }

        /**
         * Returns null instead of throwing when position is at or past the list size; getView and
         * onItemClick both handle that null.
         */
        public GiftCard getCard(int position) {
            return position < cards.size() ? cards.get(position) : null;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and onItemClick reads the card through getItemAtPosition
            // rather than the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and kept in a ViewHolder tag; styling that
            // depends only on the flag is applied here, because the flag never changes for this
            // adapter.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_gift_card_item, parent, false);
                holder = new ViewHolder();
                holder.background = convertView.findViewById(R.id.imgBg);
                holder.background.setBackgroundResource(available ? R.drawable.card_bg_price : R.drawable.card_bg_price_disable);
                holder.amountText = (TextView) convertView.findViewById(R.id.cardAmount);
                holder.statusText = (TextView) convertView.findViewById(R.id.info);
                holder.statusText.setVisibility(available ? View.GONE : View.VISIBLE);
                holder.expiryText = (TextView) convertView.findViewById(R.id.cardWarn);
                // Opaque gray text, darker (0xFF666666) for available cards and lighter
                // (0xFF999999) for unavailable ones.
                holder.expiryText.setTextColor(available ? 0xFF666666 : 0xFF999999);
                holder.indicator = convertView.findViewById(R.id.indicator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GiftCard card = getCard(position);
            if (card != null) {
                // The amount is converted with floatValue before formatting, and the status text
                // is set even on available rows, where that view is hidden.
                holder.amountText.setText(StringUtil.formatPrice(card.amount.floatValue()));
                holder.expiryText.setText("有效期至：" + card.expiredDate);
                holder.statusText.setText(card.status);
            } else {
                // A null card shows zeros and an unknown expiry but leaves the status text from
                // the row's previous use.
                holder.amountText.setText("0.00");
                holder.expiryText.setText("有效期至：" + "未知");
            }
            // The background is set again on every bind, matching the value already chosen when
            // the row was inflated.
            if (available) {
                holder.background.setBackgroundResource(R.drawable.card_bg_price);
            } else {
                holder.background.setBackgroundResource(R.drawable.card_bg_price_disable);
            }

            return convertView;
        }

        /**
         * Row view that paints a rounded, shader-filled background inside its padding and then
         * lets LinearLayout draw its children on top.
         */
        public class ItemView extends LinearLayout {
            private boolean available;
            private PriceViewForGiftCardOrPrepayCardItem priceView;
            private View anchorView;
            private TextView statusView;
            private TextView expiryView;
            private Paint paint;
            private Matrix matrix;
            private RectF rect;
            private int radius;
            private BitmapShader shader;
            private int borderWidth;

            protected ItemView() {
                super(null);
            }

            @Override
            public void onDraw(Canvas canvas) {
                // Moves the shader down so its pattern starts below anchorView; for example, an
                // anchor height of 80, top padding of 10 and border width of 4 give a translation
                // of 80 + 10 - 2 = 88.
                matrix.setTranslate(0, anchorView.getHeight() + getPaddingTop() - borderWidth / 2);
                shader.setLocalMatrix(matrix);
                rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                // The rounded rectangle is drawn before super.onDraw, so it lies under the
                // children.
                canvas.drawRoundRect(rect, radius, radius, paint);
                super.onDraw(canvas);
            }

            /**
             * Unavailable cards show their status in parentheses; a null card shows a zero price
             * and an unknown expiry.
             */
            public void setGiftCard(GiftCard card) {
                if (card != null) {
                    priceView.setPrice(card.amount);
                    if (available) {
                        statusView.setVisibility(View.GONE);
                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("(" + card.status + ")");
                    }
                    expiryView.setText("有效期至：" + card.expiredDate);
                } else {
                    priceView.setPrice(0.0F);
                    expiryView.setText("有效期至：" + "未知");
                }
            }
        }

        /**
         * Child views cached for one row and stored as the row's tag, so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            public View background;
            public TextView statusText;
            public TextView amountText;
            public TextView expiryText;
            public View indicator;

            private ViewHolder() {
            }
        }
    }

    /**
     * Builds the two pages and stores each new fragment in the activity's fields, which is how
     * reloadData reaches the available page; FragmentPagerAdapter calls getItem only when it has
     * no fragment for that position.
     */
    public class GiftCardPagerAdapter extends FragmentPagerAdapter {
        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
            case 0:
                return availableGiftCardFragment = GiftCardFragment.newInstance(true);
            case 1:
                return unavailableGiftCardFragment = GiftCardFragment.newInstance(false);
            // getCount is 2, so the pager only asks for positions 0 and 1.
            default:
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

}

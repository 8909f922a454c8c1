/*
 * Shows the signed-in user's prepay cards in two swipeable tabs, one for usable cards and one for
 * unusable cards, with the cached total balance in a header. The activity sets up the header and
 * pager in init. The pager adapter creates one PrepayCardFragment per tab, and each fragment
 * fetches its own list from the server using a search type taken from its "available" argument.
 * The available fragment's success callback writes the returned total into the cached customer
 * card and into the activity's header. A bind started from either button returns through
 * onActivityResult, which reloads only the available list and queues a user-info refresh.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ListUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.adapter.PrepayCardAdapter;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetPrepayCardParams;
import com.syvero.hotel.common.net.response.GetPrepayCardResponse;
import com.syvero.hotel.common.widget.ClearSelectionLinkMovement;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumSearchType;
import com.syvero.hotel.model.GetPrepayCardContent;
import com.syvero.tav.R;

import java.lang.reflect.Type;

/**
 * 预付卡列表
 */
public class PrepayCardListActivity extends BaseLoginRequiredActivity
        implements View.OnClickListener {
    /**
     * When this is non-null, each method of the class passes its name, signature and arguments to
     * it through _access$dispatch, returns that result and skips its own body; volatile makes a
     * newly set value visible to every thread.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4235783130161568742L;

    /**
     * Shared by the activity's and the fragments' bind launches, so onActivityResult can tell a
     * bind result apart from any other result.
     */
    private static final int REQUEST_CODE_BIND_PREPAY_CARD = 100;

    /**
     * The array length fixes the page count at two, and each index's label matches the fragment
     * that getItem builds for that index: 0 is usable, 1 is unusable.
     */
    private static final String[] TAB_TITLES = {"可使用", "不可用"};
    private TextView totalAmount;
    private ViewPager viewPager;
    /**
     * Set only inside getItem, so these stay null after recreation, because the pager then reuses
     * the fragments the manager restored instead of calling getItem.
     */
    private PrepayCardFragment availableCardFragment;
    private PrepayCardFragment unavailableCardFragment;
    private PagerSlidingTabStrip tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_card_list);
        // Listeners, pager and amount are wired only for a signed-in user; otherwise the bare
        // layout stays on screen until onActivityResult calls init again.
        if (SyveRoApplication.getInstance().isLogin()) {
            init();
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.btnWrite).setOnClickListener(this);
        totalAmount = (TextView) findViewById(R.id.txt_amount);
        //缓存中获取
        CustomerCardInfo customerCardInfo = ProfileSummaryStore.getInstance().getCustomerCard();
        // A missing cache and a non-positive amount both show zero; for example, a cached 0 or
        // -5.0 is rendered as formatTwoDecimals(0.0F).
        if (customerCardInfo != null && customerCardInfo.prepayCardAmount > 0) {
            totalAmount.setText(StringUtils2.formatTwoDecimals(customerCardInfo.prepayCardAmount));
        } else {
            totalAmount.setText(StringUtils2.formatTwoDecimals(0.0F));
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PrepayCardPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        // Converts 15 dp to pixels for this screen's density before using it as the gap between
        // pages.
        viewPager.setPageMargin(ScreenUtils.dpToPx(this, 15.0F));

    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Reports the click to TASMDispatcher, together with the listener method's signature
        // string, before the click is handled.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks on any other view id fall through with no action.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.btnWrite:
                toBindPrepayCardActivity(this);
                break;
        }
    }

    /**
     * Static so that fragments can call it with their host activity; the activity's
     * startActivityForResult is used, so the result always reaches
     * PrepayCardListActivity.onActivityResult, never the fragment's.
     */
    private static void toBindPrepayCardActivity(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toBindPrepayCardActivity.(Landroid/app/Activity;)V", activity);
            return;
        }
        Intent intent = new Intent(activity, BindPrepayCardActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_BIND_PREPAY_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive ints are boxed because the dispatch takes only object arguments.
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        if (requestCode == REQUEST_CODE_BIND_PREPAY_CARD) {
            if (resultCode == RESULT_OK) {
                // availableCardFragment is assigned when the pager adapter creates page 0 in
                // getItem; after recreation the restored fragment is looked up in the fragment
                // manager instead. Only the available list is reloaded after binding, because
                // a new card shows up there.
                if (availableCardFragment == null) {
                    // If more than one restored fragment reports available, the last one in the
                    // manager's list is kept.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof PrepayCardFragment && ((PrepayCardFragment) fragment).isAvailable()) {
                            availableCardFragment = (PrepayCardFragment) fragment;
                        }
                    }
                }
                // When no available fragment exists yet, nothing is reloaded here; that fragment
                // loads its list on its own once its activity is created.
                if (availableCardFragment != null) {
                    availableCardFragment.getPrepayCardList();
                }
                if (SyveRoApplication.getInstance().isLogin()) {
                    // Queues a RefreshUserInfo background task, but only while the user is still
                    // signed in.
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
                }
            }

        } else {
            // Any other request code goes to the superclass, and then init runs again for a
            // signed-in user, which sets the listeners and installs a new pager adapter each time.
            super.onActivityResult(requestCode, resultCode, data);
            if (SyveRoApplication.getInstance().isLogin()) {
                init();
            }
        }
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A non-static inner class, so getItem can store each new fragment in the activity's fields.
     */
    public class PrepayCardPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6612419227717768009L;

        public PrepayCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this,
                        new Integer(position));
            }
            // Positions above 1 return null; getCount keeps the pager within positions 0 and 1.
            switch (position) {
                case 0:
                    availableCardFragment = PrepayCardListActivity.PrepayCardFragment.newInstance(true);
                    return availableCardFragment;
                case 1:
                    unavailableCardFragment = PrepayCardListActivity.PrepayCardFragment.newInstance(false);
                    return unavailableCardFragment;
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this,
                        new Integer(position));
            }
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return TAB_TITLES.length;
        }

    }

    /**
     * 可使用，不可用的列表fragment
     */
    public static class PrepayCardFragment extends BaseFragment implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8482494827107991357L;
        private static final String AVAILABLE = "available";
        private ListView listView;
        private View noResult;
        private TextView errorInfo;
        private PrepayCardAdapter adapter;
        private View addCardBtn;
        private GetPrepayCardContent content;
        private View loadingView;

        /**
         * The flag goes into the arguments bundle, so it survives recreation of the fragment;
         * isAvailable and the list request both read it back from there.
         */
        public static PrepayCardFragment newInstance(boolean available) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PrepayCardFragment) change._access$dispatch("newInstance.(Z)Lcom/syvero/hotel/business/profile/PrepayCardListActivity$PrepayCardFragment;",
                        new Boolean(available));
            }
            PrepayCardFragment fragment = new PrepayCardFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(AVAILABLE, available);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * 获取是否可用
         */
        private boolean isAvailable() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("isAvailable.()Z", this)).booleanValue();
            }
            // Relies on arguments being present, which holds for fragments built by newInstance.
            return getArguments().getBoolean(AVAILABLE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            View view = inflater.inflate(R.layout.fragment_prepay_card_list, container, false);
            listView = (ListView) view.findViewById(R.id.listView);
            noResult = view.findViewById(R.id.noResult);
            errorInfo = (TextView) view.findViewById(R.id.errorInfo);
            addCardBtn = view.findViewById(R.id.btnAddCard);
            // The fragment handles its own add-card click in onClick below.
            addCardBtn.setOnClickListener(this);
            loadingView = view.findViewById(R.id.loadingBar);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            super.onActivityCreated(savedInstanceState);
            // The first load runs once the activity exists, after onCreateView has set the views
            // that getPrepayCardList touches.
            getPrepayCardList();
        }

        /**
         * 获取列表数据
         */
        private void getPrepayCardList() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("getPrepayCardList.()V", this);
                return;
            }

            // Hides both the list and the empty state and shows the loading bar until one of the
            // two callbacks reports back.
            listView.setVisibility(View.GONE);
            noResult.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

            GetPrepayCardParams params = new GetPrepayCardParams();
            boolean available = getArguments().getBoolean(AVAILABLE);
            // true maps to EnumSearchType.AVAILABLE and false to UNAVAILABLE; the enum's getValue
            // is what is placed in the request parameter.
            params.parameter.EnumSearchType = (available ? EnumSearchType.AVAILABLE : EnumSearchType.UNAVAILABLE).getValue();
            // The anonymous TypeToken subclass captures the full type so that Gson can parse the
            // reply into GetPrepayCardResponse.
            Type resultType = new TypeToken<GetPrepayCardResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3612859386294587840L;
            }.getType();
            // The config carries the request kind, the response type and the two listener fields
            // below; those fields are set when the fragment is constructed, so they are non-null
            // here.
            SyveRoRequestConfig requestConfig = new SyveRoRequestConfig<>(params.getEnumType(), resultType, successCallback, errorCallback);
            requestConfig.sendToServer(params, new TypeToken<GetPrepayCardParams>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6758068598842684209L;
            }.getType());
            // Queued without a tag.
            NetRequestCanceller.addRequest(requestConfig, null);
        }

        /**
         * Only the available fragment writes its totalAmount into the cached customer card and
         * into the activity header; the unavailable fragment only refreshes its list.
         */
        private Response.Listener<GetPrepayCardContent> successCallback = new Response.Listener<GetPrepayCardContent>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2442051643580474084L;

            @Override
            public void onResponse(GetPrepayCardContent response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/model/GetPrepayCardContent;)V", this, response);
                    return;
                }

                loadingView.setVisibility(View.GONE);
                content = response;
                FragmentActivity activity = getActivity();
                // getActivity is null once the fragment is detached, for example when the reply
                // arrives after the screen has closed; the instanceof check is needed because the
                // header field belongs to PrepayCardListActivity.
                if (isAvailable() && activity != null && activity instanceof PrepayCardListActivity) {
                    //缓存中获取
                    CustomerCardInfo cardInfo = ProfileSummaryStore.getInstance().getCustomerCard();
                    if (cardInfo != null) {
                        // 更新预付卡信息到缓存
                        cardInfo.prepayCardAmount = (content.totalAmount);
                    }
                    //更新预付卡
                    ((PrepayCardListActivity) activity).totalAmount.setText(StringUtils2.formatTwoDecimals(content.totalAmount));
                }
                refreshUI();
            }
        };
        /**
         * On failure, the error message is shown both inline and as a toast, and the add button is
         * hidden, unlike in the no-card state.
         */
        private Response.ErrorListener errorCallback = new Response.ErrorListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2209011512752754081L;

            @Override
            public void onErrorResponse(VolleyError error) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, error);
                    return;
                }
                loadingView.setVisibility(View.GONE);
                noResult.setVisibility(View.VISIBLE);
                errorInfo.setText(error.getMessage());
                addCardBtn.setVisibility(View.GONE);
                showToast(error.getMessage());

            }
        };

        /**
         * 刷新UI
         */
        private void refreshUI() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("refreshUI.()V", this);
                return;
            }
            // Content that is null, or a list rejected by ListUtils.isNotEmpty, leads to the
            // no-card state together with the add button.
            if (content == null || !ListUtils.isNotEmpty(content.list)) {
                listView.setVisibility(View.GONE);
                noResult.setVisibility(View.VISIBLE);
                errorInfo.setText(R.string.no_card);

                // The single space is the character the icon replaces; the image span and the
                // click span cover the same one character, so tapping the icon opens the dialog.
                SpannableString spannable = new SpannableString(" ");
                // Resources need an attached activity; when detached, a plain space is appended,
                // with no icon and no click action.
                if (getActivity() != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.q_icon);
                    // Bounds are set to the drawable's intrinsic size, because a drawable with
                    // default empty bounds would draw nothing inside the ImageSpan.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan cs = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannable.setSpan(cs, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //添加文字问号单击事件
                    spannable.setSpan(new ClickableSpan() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -4458268745580242127L;

                        @Override
                        public void onClick(View widget) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, widget,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            DialogUtils.showTitledAlertDialog(getActivity(), "什么是途游卡", getString(R.string.read_tujiacard_dialog_self_build));
                        }
                    }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // A movement method is needed for the TextView to pass taps on to the
                // ClickableSpan.
                errorInfo.setMovementMethod(ClearSelectionLinkMovement.getInstance());
                // Appended after setText, so the icon follows the no-card message on the same line
                // of text.
                errorInfo.append(spannable);

                addCardBtn.setVisibility(View.VISIBLE);
            } else {
                // A new adapter is built on every refresh, and the tab's availability flag is
                // passed so the adapter knows which kind of list it is rendering.
                adapter = new PrepayCardAdapter(getActivity(), content.list, getArguments().getBoolean(AVAILABLE));
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                noResult.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch (v.getId()) {
                case R.id.btnAddCard:
                    // Uses the host activity, so the bind result reaches
                    // PrepayCardListActivity.onActivityResult, which reloads the available list.
                    toBindPrepayCardActivity(getActivity());
                    break;
            }
        }

        /**
         * Runs only the superclass version, so this class's override and its $flashChange check
         * are skipped.
         */
        public void super$onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

    }

}

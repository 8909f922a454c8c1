package com.syvero.hotel.business.order;

import android.app.Activity;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.GiftCard;
import com.syvero.tutui.R;
import java.util.Iterator;
import unnamed.DensityUtils;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @NBSInstrumented
    public class AvailableGiftCardListFragment extends Fragment implements AdapterView.OnItemClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2373332482676953010L;

        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View divider;
        private View loadingBar;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Each lifecycle method checks $flashChange first. When it is set, the call is handed
            // to it with a method signature string and the body below never runs. The super$
            // methods let that handler still reach the Fragment's own behaviour.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            // Begin and end calls must stay paired around view creation, and the end call must
            // come before the return.
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment", container);
            View root = inflater.inflate(2131493398, container, false);
            emptyText = (TextView) root.findViewById(2131299142);
            emptyText.setText(2131690416);
            divider = root.findViewById(ctrip.android.tools.R.id.divider);
            loadingBar = root.findViewById(R.id.loadingBar);
            listView = (ListView) root.findViewById(R.id.listView);

            // The adapter receives the two collections themselves, so later add and remove calls
            // in this fragment change what the adapter renders after notifyDataSetChanged.
            adapter = new GiftCardAdapter(getActivity(), PayOnline.access$1800(PayOnline.this),
                    PayOnline.access$4800(PayOnline.this));
            adapter.setSelectable(true);
            adapter.setPayAmount(PayOnline.access$4900(PayOnline.this));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // Called after the adapter and click listener are attached, so anything it does to the
            // list finds them in place.
            PayOnline.access$5000(PayOnline.this);
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            return root;
        }

        public void updateEmptyState() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // Only access$1800's size decides which views show; notifyDataSetChanged is skipped in
            // the empty branch because the list is hidden there. The loading bar is hidden in both
            // branches.
            if (PayOnline.access$1800(PayOnline.this).size() == 0) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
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
            // Dispatched before the selection logic, so it sees every click, including those on
            // null items.
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // A null item, for example a header or footer row, leaves the selection and the view
            // untouched.
            GiftCard card = (GiftCard) parent.getItemAtPosition(position);
            if (card != null) {
                // Tapping a card that is already selected removes it without any rule check, so
                // deselecting always works. Only adding goes through selectGiftCard's rules.
                if (PayOnline.access$4800(PayOnline.this).contains(card)) {
                    PayOnline.access$4800(PayOnline.this).remove(card);
                } else {
                    selectGiftCard(card);
                }
                // Refreshes after both add and remove so the list reflects the new selection; when
                // the list returned by access$1800 is empty, the empty text replaces the list
                // instead.
                updateEmptyState();
            }
            NBSActionInstrumentation.onItemClickExit();
        }

        // Adds the card to the selection only if its use type may be combined with the cards already selected.
        private void selectGiftCard(GiftCard card) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/GiftCard;)V", this, card);
                return;
            }
            // When access$700 is zero or negative no card can be added, whatever its type; the
            // toast chosen then depends on whether access$800 is above zero. This check runs
            // before any type rule, so a maintainer reordering it would let cards be picked when
            // nothing is left to pay.
            if (PayOnline.access$700(PayOnline.this) <= 0.0F) {
                if (PayOnline.access$800(PayOnline.this) > 0.0F) {
                    PayOnline.this.showToast(2131690455);
                } else {
                    PayOnline.this.showToast(2131690434);
                }
                return;
            }
            // Combination rules by cardUseType: an OrderOnce card may only be the first and sole
            // selection. A SingleOnce card is refused if any selected card is SingleOnce or
            // OrderOnce. A SingleMulti card is refused only when an OrderOnce card is already
            // selected. A card whose type matches none of these is ignored silently, with no toast
            // and no add.
            if (card.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                // Example: with one SingleMulti card selected, size is 1, so an OrderOnce card is
                // refused even though SingleMulti cards themselves stack.
                if (PayOnline.access$4800(PayOnline.this).size() == 0) {
                    PayOnline.access$4800(PayOnline.this).add(card);
                } else {
                    PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                }
            } else if (card.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                boolean canAdd = true;
                // Stops at the first conflicting card so only one toast is shown, even when
                // several selected cards would each block the add.
                for (Iterator iterator = PayOnline.access$4800(PayOnline.this).iterator(); iterator.hasNext();) {
                    GiftCard selectedCard = (GiftCard) iterator.next();
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.SingleOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    PayOnline.access$4800(PayOnline.this).add(card);
                }
            } else if (card.cardUseType.intValue() == EnumGiftType.SingleMulti.getValue()) {
                boolean canAdd = true;
                for (Iterator iterator = PayOnline.access$4800(PayOnline.this).iterator(); iterator.hasNext();) {
                    GiftCard selectedCard = (GiftCard) iterator.next();
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    PayOnline.access$4800(PayOnline.this).add(card);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            // Tracing starts before super.onCreate so the superclass work falls inside the
            // measured span.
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
            // Pause is reported before super.onPause while isVisible still reflects the state
            // before pausing.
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
            // Resume and start are bracketed around the super call so the measured time covers the
            // framework's own work.
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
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
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            // Reported before super so the recorded visibility matches the value about to be
            // applied.
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void super$onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        public void super$onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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
     * Two-page adapter: page 0 is the available cards and page 1 the unavailable ones.
     */
    public class GiftCardPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4572150489498260059L;

        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this,
                        new Integer(position));
            }
            switch (position) {
                case 0:
                    // Each call stores a new fragment through access$3402 or access$4302 before
                    // returning it. Code elsewhere that calls updateEmptyState via access$3400
                    // therefore reaches whichever instance getItem last created. Positions other
                    // than 0 and 1 return null.
                    PayOnline.access$3402(PayOnline.this, new AvailableGiftCardListFragment());
                    return PayOnline.access$3400(PayOnline.this);
                case 1:
                    PayOnline.access$4302(PayOnline.this, new UnavailableGiftCardListFragment());
                    return PayOnline.access$4300(PayOnline.this);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this,
                        new Integer(position));
            }
            // Titles and page count both come from the array set by access$4402 in
            // GiftCardListFragment.onCreateView. That array must be assigned before the pager
            // adapter is set, or getCount would read it unset.
            return PayOnline.access$4400(PayOnline.this)[position];
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return PayOnline.access$4400(PayOnline.this).length;
        }
    }

    @NBSInstrumented
    public class GiftCardListFragment extends Fragment implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 76984834594247755L;

        private View bottomBar;
        private Button confirmButton;
        private Activity activity;
        private PagerSlidingTabStrip tabStrip;
        private ViewPager pager;

        @Override
        public void onAttach(Activity activity) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
                return;
            }
            // Kept here because setTextAppearance and dp2px in onCreateView need a Context, and
            // onAttach always runs before onCreateView.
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
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment", container);
            View root = inflater.inflate(2131493366, container, false);

            TextView titleView;
            ImageView actionButton;
            TextView rightTitleView;

            actionButton = (ImageView) root.findViewById(R.id.header_btn_left);
            actionButton.setImageResource(2131230840);
            actionButton.setOnClickListener(this);

            actionButton = (ImageView) root.findViewById(R.id.header_btn_right);
            // Clears the right header image so only the text title set below shows on that side.
            actionButton.setImageBitmap(null);

            titleView = (TextView) root.findViewById(R.id.header_title);
            titleView.setText(2131691632);

            rightTitleView = (TextView) root.findViewById(R.id.head_right_title);
            rightTitleView.setTextAppearance(activity, R.style.txt_orange_14);
            rightTitleView.setText(2131689664);
            rightTitleView.setOnClickListener(this);

            bottomBar = root.findViewById(R.id.gift_card_list_bottom_bar);
            confirmButton = (Button) root.findViewById(R.id.confirm_btn);
            confirmButton.setOnClickListener(this);

            // Hidden on creation; updateBottomBar shows it again only when access$1800 has at
            // least one entry.
            bottomBar.setVisibility(View.GONE);

            // Set before setAdapter below, because the pager asks the adapter for getCount and
            // getPageTitle as soon as it is attached.
            PayOnline.access$4402(PayOnline.this, getResources().getStringArray(2130903046));
            tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabStrip);
            pager = (ViewPager) root.findViewById(R.id.viewPager);
            pager.setPageMargin(DensityUtils.dp2px(activity, 15f));
            // Uses the activity's fragment manager, not this fragment's child manager, so the tab
            // fragments are owned by the activity.
            pager.setAdapter(new GiftCardPagerAdapter(PayOnline.this.getSupportFragmentManager()));
            tabStrip.setViewPager(pager);

            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            return root;
        }

        public void updateBottomBar() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            if (PayOnline.access$1800(PayOnline.this).size() > 0) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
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
            int id = v.getId();
            // Confirm runs access$4600 and access$1100, refreshes the object from access$4700 only
            // when it is non-null, then finishes with access$1000.
            if (id == R.id.confirm_btn) {
                PayOnline.access$4600(PayOnline.this);
                PayOnline.access$1100(PayOnline.this);
                if (PayOnline.access$4700(PayOnline.this) != null) {
                    PayOnline.access$4700(PayOnline.this).refreshList();
                }
                PayOnline.access$1000(PayOnline.this);
            } else if (id == R.id.head_right_title) {
                // Opens the activity's dialog with id 2.
                PayOnline.this.showDialog(2);
            } else if (id == R.id.header_btn_left) {
                PayOnline.access$4500(PayOnline.this);
                // Assumes getItem(0) has already run; otherwise access$3400 holds no fragment to
                // refresh.
                PayOnline.access$3400(PayOnline.this).updateEmptyState();
                PayOnline.access$4600(PayOnline.this);
                PayOnline.access$1000(PayOnline.this);
            }
            NBSActionInstrumentation.onClickEventExit();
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
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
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
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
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

        public void super$onAttach(Activity activity) {
            super.onAttach(activity);
        }

        public void super$onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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
     * Per-card payment entry. Only the activity can construct it, through the private constructor.
     */
    public class GiftCardPayItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float cardBalance;
        public float payAmount;
        public int cardCount;
        public int giftType;
        public int cardIndex;
        public boolean selected;
        public boolean enabled;

        private GiftCardPayItem() {}
    }
}

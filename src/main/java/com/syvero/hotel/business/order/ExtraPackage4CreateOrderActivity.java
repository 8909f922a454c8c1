/*
 * Lets the user pick add-on services, tickets and gifts for an order and returns the combined
 * choice to the caller as an ExtraPackageSelection result. getIntentData reads dates, guest count,
 * the product lists and a prior selection from the Intent. It builds one tab for each product kind
 * that has items, in the order services, tickets, available gifts, and gives each tab its own copy
 * of the prior selection with other kinds removed. With two or more tabs a ViewPager of tab
 * fragments is shown; with one tab a single ListView and adapter are given the static mTemp. Item
 * clicks update per-tab counts and the button badge, and the confirm button merges the tab
 * selections into the static confirmTemp, which submit checks item by item before finishing with
 * RESULT_OK. The nested ExtraPackageSelection keeps the picks keyed by product object and turns
 * them into pricing and order-creation parameters and a short summary text.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.Gift;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.order.model.OrderGiftProductInfo;
import com.syvero.hotel.business.order.model.PackagingGiftCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PackagingServiceCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.Ticket;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.GiftMailAddressPicker;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.GetUnitPriceContent;
import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.unitDetail;
import com.syvero.project.useraction.model.UserActionModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.ExtraPackageListAdapter;
import unnamed.JsonUtils;
import analytics.UserActionTracker;
import unnamed.Logger2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 增值服务列表
 */
@NBSInstrumented
public class ExtraPackage4CreateOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ExtraPackage4OrderTabFragment.ItemClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Intent key for the product to scroll to when the page opens; getIntentData reads it as a
     * BaseTyingGoodsFormVo and calSelectIndex finds its tab and row.
     */
    public static final String EXTRA_PACKAGE_CURRENT_ITEM = "extra_package_current_item";
    /**
     * Intent key for a boolean handed to the list or fragment together with that product; it
     * defaults to false when absent.
     */
    public static final String EXTRA_PACKAGE_IS_SELECTED = "extra_package_is_selected";
    public static final String EXTRA_PACKAGE_IS_OVERSEAS = "extra_package_is_overseas";
    /**
     * Request code matched in onActivityResult to route a returned address to
     * onSelectDeliveryAddressBack.
     */
    public static final int REQUEST_CODE_DELIVERY_ADDRESS = 7;
    /**
     * Product lists read from the Intent; being static, the last value read by any instance stays
     * reachable after this activity ends.
     */
    public static OrderTyingGoodsFormsResponse mData;
    /**
     * Selection passed in by the caller. In single-tab mode it is the object given to the list
     * adapter and the address picker, and onClick copies from it; in multi-tab mode it only seeds
     * the per-tab copies in tempList.
     */
    public static ExtraPackageSelection mTemp;
    /**
     * Merged selection built by onClick and put into the result Intent; it is replaced on each
     * press of the confirm button.
     */
    public static ExtraPackageSelection confirmTemp;
    public static final String EXTRA_PACKAGE_DATA = "extra_package_data";
    public static final String EXTRA_PACKAGE_TEMP_DATA = "ExtraPackageTempData";
    /**
     * Tab type codes double as indexes into TAB_TITLE, so TAB_TYPE_GIFT, value 2, maps to the
     * third title.
     */
    public static final int TAB_TYPE_SERVICE = 0;
    public static final int TAB_TYPE_TICKET = 1;
    public static final int TAB_TYPE_GIFT = 2;
    public static final String[] TAB_TITLE = { "服务", "门票", "礼品" };
    public static final long serialVersionUID = 6184845806361447219L;
    /**
     * Request code for the guest picker used by tickets; its result is forwarded to the ticket
     * list's adapter.
     */
    public static final int REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET = 6;
    /**
     * Type of each shown tab, in display order. tabList, tempList, selectCountList and
     * tabFragments are parallel to it: index i in each refers to the same tab.
     */
    private List<Integer> tabType = new ArrayList<Integer>();
    public static final String ACT_PAGE = "value_added_service";

    private List<ExtraPackage4OrderTabFragment> tabFragments;
    private ExtraPackageListAdapter adapter;
    private GiftMailAddressPicker addrPicker;
    private ContentPagerAdapter contentAdapter;
    private ListView singleTabListView;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private View tabView;
    private View submitView;
    private TextView selectCountInBtn;
    public static final String PERSION_COUNT = "personCount";
    public static final String CHECK_IN_DATE = "checkInDate";
    public static final String CHECK_OUT_DATE = "checkOutDate";
    public static final String UNIT = "unit";
    /**
     * Items of the only tab when exactly one product kind exists; the multi-tab layout does not
     * use it.
     */
    private ArrayList<Object> list = new ArrayList<Object>();
    /**
     * One item list per tab in the same order as tabType; when it stays empty, onCreate closes the
     * page at once.
     */
    private ArrayList<Object> tabList = new ArrayList<Object>();// 商品列表集合
    /**
     * Checked-item count per tab; updateSelectCount sums these for the button badge, so counts [1,
     * 0, 2] show "(3)".
     */
    private ArrayList<Integer> selectCountList = new ArrayList<Integer>();
    /**
     * Per-tab copy of mTemp reduced to that tab's product kind, handed to each fragment as its
     * orderFormData and used by onClick when a fragment has no adapter.
     */
    private ArrayList<ExtraPackageSelection> tempList = new ArrayList<ExtraPackageSelection>();
    private Date mCheckInDate;
    private Date mCheckOutDate;
    public unitDetail unit;
    private int mPersonCount;
    /**
     * True when only one product kind exists and the ListView is shown instead of the pager.
     */
    private boolean isNoTab = false;
    /**
     * Tab holding currentItem; it stays 0 when there is no current item or no product id matches.
     */
    private int selectTabIndex = 0;
    private BaseTyingGoodsFormVo currentItem = null;
    /**
     * Row of currentItem within its tab's list, or -1 when none was passed or no product id
     * matches.
     */
    private int currentItemIndex = -1;
    private boolean isSelected = false;
    private boolean isOverseas = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492945);
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297785);
        // The header's left button logs a back event with position code 1 and closes the page
        // without setting a result.
        header.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TLog("返回", "1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, getString(2131689993));
        tabLayout = (PagerSlidingTabStrip) findViewById(2131302274);
        viewPager = (ViewPager) findViewById(2131303652);
        singleTabListView = (ListView) findViewById(2131301844);
        tabView = findViewById(2131301974);
        submitView = findViewById(2131301920);
        // Clicks on the confirm view go to this activity's onClick, which merges and checks the
        // selection.
        submitView.setOnClickListener(this);
        selectCountInBtn = (TextView) findViewById(2131301794);
        // Page changes are observed through the tab strip, which reports them to onPageSelected.
        tabLayout.setOnPageChangeListener(this);
        // Must run before any branch below: it fills tabList, tabType, tempList and
        // selectCountList and sets selectTabIndex and currentItemIndex.
        getIntentData();
        // No product kind has items, so there is nothing to choose; the page closes without
        // setting a result.
        if (tabList == null || tabList.size() == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            if (tabList.size() > 1) {
                header.setBottomShadowVisible(true);
                // Fragments and the pager adapter must exist before initTab binds the strip to the
                // pager.
                initTabContent();
                initTab();
                viewPager.setCurrentItem(selectTabIndex);
                // Called by hand so the opening tab is logged; moving the pager to the page it
                // already shows, such as index 0, raises no page-selected event.
                onPageSelected(selectTabIndex);
                isNoTab = false;
                // Shows each tab's preselected count as a badge on its title.
                for (int i = 0; i < selectCountList.size(); i++) {
                    tabLayout.setMessageCount(i, selectCountList.get(i));
                }
            } else {
                header.setBottomShadowVisible(false);
                // With one tab its list is shown directly; the cast holds because getIntentData
                // only stores lists in tabList.
                list = (ArrayList<Object>) tabList.get(0);
                isNoTab = true;
                // mTemp is null when the caller passed no selection, and the adapter and the gift
                // picker need an object to work on.
                if (mTemp == null) {
                    mTemp = new ExtraPackageSelection();
                }
                singleTabListView.setVisibility(View.VISIBLE);
                tabView.setVisibility(View.GONE);
                // The single-tab adapter receives mTemp itself, the same object onClick later
                // copies from.
                adapter = new ExtraPackageListAdapter(singleTabListView, this, getSupportFragmentManager());
                adapter.setData(unit, list, mCheckInDate, mCheckOutDate, mPersonCount, mTemp);
                adapter.setOverseas(isOverseas);
                adapter.setItemClickListener(new ExtraPackage4OrderTabFragment.ItemClickListener() {
                    @Override
                    public void onListItemClick(final int position, final int count, Object item, final boolean isClick) {
                        // The single tab's count is the size of mTemp.checkedSet, so the list is
                        // rebuilt with that one value on each click.
                        selectCountList.clear();
                        selectCountList.add(mTemp.checkedSet.size());
                        updateSelectCount();
                        addLog(position, item, isClick);
                    }
                });
                // The product is handed to the adapter as selected only when the caller flagged it
                // so.
                if (currentItem != null && isSelected) {
                    adapter.setSelectedItem(currentItem);
                }
                // Logs the opening of the only tab, using its title and position code 2.
                TLog(TAB_TITLE[tabType.get(0)], "2");

                // Resets the count from mTemp itself; the value added in getIntentData came from a
                // copy reduced to one product kind, while this layout works on the unreduced
                // mTemp.
                selectCountList.clear();
                selectCountList.add(mTemp.checkedSet.size());

                // A gift list gets a header holding the address picker bound to
                // mTemp.receiverAddress; other kinds get a plain header.
                if (tabType.get(0) == TAB_TYPE_GIFT) {
                    View headerView = getLayoutInflater().inflate(2131493345, null);
                    addrPicker = (GiftMailAddressPicker) headerView.findViewById(2131296419);
                    addrPicker.setData(mTemp.receiverAddress);
                    addrPicker.setActivity(this);
                    singleTabListView.addHeaderView(headerView);
                } else {
                    View headerView = getLayoutInflater().inflate(2131493346, null);
                    singleTabListView.addHeaderView(headerView);
                }

                // The header is added first because on older Android versions addHeaderView must
                // be called before setAdapter.
                singleTabListView.setAdapter(adapter);
                // Scrolls so the row of currentItem sits at the top when one was found.
                if (currentItemIndex >= 0) {
                    singleTabListView.setSelectionFromTop(currentItemIndex, 0);
                }
            }
            // Shared last step of both layouts: shows the summed count on the confirm button.
            updateSelectCount();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    /**
     * Logs a product event with position code 2-x for services, 3-x for tickets and 4-x for gifts,
     * where x is 1 when isClick is true and 2 otherwise. In single-tab mode 2-1 or 2-2 is used
     * whatever the kind; otherwise position is read as a tab index, so a ticket on tab 1 with
     * isClick false logs 3-2.
     */
    private void addLog(int position, Object item, boolean isClick) {
        // The item must be a BaseTyingGoodsFormVo; its name is the logged text.
        BaseTyingGoodsFormVo baseOrderTyingFormVo = (BaseTyingGoodsFormVo) item;
        String pos = "";
        if (isNoTab) {
            pos = isClick ? "2-1" : "2-2";

        } else {
            switch (tabType.get(position)) {
                case TAB_TYPE_SERVICE:
                    pos = isClick ? "2-1" : "2-2";
                    break;
                case TAB_TYPE_TICKET:
                    pos = isClick ? "3-1" : "3-2";
                    break;
                case TAB_TYPE_GIFT:
                    pos = isClick ? "4-1" : "4-2";
                    break;
            }
        }
        TLog(baseOrderTyingFormVo.name, pos);

    }

    /**
     * Reads the launch extras and builds the tab model. Each selection copy starts as all of mTemp
     * and drops every checked item of another kind, so a prior selection with two services and one
     * gift gives count 2 on the service tab and 1 on the gift tab. It ends by locating
     * currentItem.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Without an Intent every list stays empty and onCreate closes the page.
        if (intent != null) {
            mCheckInDate = (Date) intent.getSerializableExtra(CHECK_IN_DATE);
            mCheckOutDate = (Date) intent.getSerializableExtra(CHECK_OUT_DATE);
            // The guest count reads 0 when the extra is missing.
            mPersonCount = intent.getIntExtra(PERSION_COUNT, 0);
            unit = (unitDetail) intent.getSerializableExtra(UNIT);
            mData = (OrderTyingGoodsFormsResponse) intent.getSerializableExtra(EXTRA_PACKAGE_DATA);
            mTemp = (ExtraPackageSelection) intent.getSerializableExtra(EXTRA_PACKAGE_TEMP_DATA);
            currentItem = (BaseTyingGoodsFormVo) intent.getSerializableExtra(EXTRA_PACKAGE_CURRENT_ITEM);
            isSelected = intent.getBooleanExtra(EXTRA_PACKAGE_IS_SELECTED, false);
            isOverseas = intent.getBooleanExtra(EXTRA_PACKAGE_IS_OVERSEAS, false);
            if (null != mData) {
                if (mData.getServiceDetailList() != null && mData.getServiceDetailList().size() > 0) {
                    // Sends a display event for each service before its tab is added.
                    preLogProductService(mData.getServiceDetailList());
                    tabType.add(TAB_TYPE_SERVICE);
                    tabList.add(mData.getServiceDetailList());
                    ExtraPackageSelection selection = new ExtraPackageSelection();
                    // set copies the set and maps but not receiverAddress; a null mTemp gives an
                    // empty selection.
                    selection.set(mTemp);
                    if (selection.checkedSet != null && selection.checkedSet.size() > 0) {
                        // Iterates over a snapshot so removing from checkedSet inside the loop
                        // does not disturb the iteration.
                        List<Object> checkedList = new ArrayList<Object>(selection.checkedSet);
                        for (int i = 0; i < checkedList.size(); i++) {
                            Object checkedItem = checkedList.get(i);
                            if (!(checkedItem instanceof ServiceDetailVo)) {
                                // The dropped item leaves every per-item map too, so no count,
                                // guest list, vehicle number, flight or date of another kind stays
                                // in this tab's copy.
                                selection.checkedSet.remove(checkedItem);
                                selection.pickNumbers.remove(checkedItem);
                                selection.guests.remove(checkedItem);
                                selection.vehicleNos.remove(checkedItem);
                                selection.flightInfo.remove(checkedItem);
                                selection.pickDates.remove(checkedItem);
                            }
                        }
                    }
                    tempList.add(selection);
                    selectCountList.add(selection.checkedSet.size());
                }

                // Tickets are copied into a fresh list so the tab holds a List<Object> like the
                // others.
                List<Object> ticketList = new ArrayList<Object>();
                if (mData.getTicketDetailList() != null && mData.getTicketDetailList().size() > 0) {
                    ticketList.addAll(mData.getTicketDetailList());
                    preLogProductTicket(mData.getTicketDetailList());
                }
                if (ticketList.size() > 0) {
                    tabType.add(TAB_TYPE_TICKET);
                    tabList.add(ticketList);
                    ExtraPackageSelection selection = new ExtraPackageSelection();
                    selection.set(mTemp);
                    if (selection.checkedSet != null && selection.checkedSet.size() > 0) {
                        List<Object> checkedList = new ArrayList<Object>(selection.checkedSet);
                        for (int i = 0; i < checkedList.size(); i++) {
                            Object checkedItem = checkedList.get(i);
                            if (!(checkedItem instanceof TicketDetailVo)) {
                                selection.checkedSet.remove(checkedItem);
                                selection.pickNumbers.remove(checkedItem);
                                selection.guests.remove(checkedItem);
                                selection.vehicleNos.remove(checkedItem);
                                selection.flightInfo.remove(checkedItem);
                                selection.pickDates.remove(checkedItem);
                            }
                        }
                    }
                    tempList.add(selection);
                    selectCountList.add(selection.checkedSet.size());
                }

                List<Object> giftList = new ArrayList<Object>();
                if (mData.getGiftDetailList() != null && mData.getGiftDetailList().size() > 0) {
                    preLogProductGift(mData.getGiftDetailList());
                    // Unavailable gifts are logged with the rest but left off the tab; when none
                    // is available no gift tab appears.
                    for (GiftDetailVo gift : mData.getGiftDetailList()) {
                        if (gift.isAvailable()) {
                            giftList.add(gift);
                        }
                    }
                }
                if (giftList.size() > 0) {
                    tabType.add(TAB_TYPE_GIFT);
                    tabList.add(giftList);
                    ExtraPackageSelection selection = new ExtraPackageSelection();
                    selection.set(mTemp);
                    if (selection.checkedSet != null && selection.checkedSet.size() > 0) {
                        List<Object> checkedList = new ArrayList<Object>(selection.checkedSet);
                        for (int i = 0; i < checkedList.size(); i++) {
                            Object checkedItem = checkedList.get(i);
                            if (!(checkedItem instanceof GiftDetailVo)) {
                                selection.checkedSet.remove(checkedItem);
                                selection.pickNumbers.remove(checkedItem);
                                selection.guests.remove(checkedItem);
                                selection.vehicleNos.remove(checkedItem);
                                selection.flightInfo.remove(checkedItem);
                                selection.pickDates.remove(checkedItem);
                            }
                        }
                        // The address is copied only when the prior selection had checked items,
                        // since set does not carry it over.
                        selection.receiverAddress = mTemp.receiverAddress;
                    }
                    tempList.add(selection);
                    selectCountList.add(selection.checkedSet.size());
                }
            }
        }
        // Needs tabList complete, because it searches every tab.
        calSelectIndex();
        // Reinserts the count of the tab holding currentItem at the same index, so the list keeps
        // its contents and order.
        if (currentItemIndex >= 0) {
            int count = selectCountList.get(selectTabIndex);
            selectCountList.remove(selectTabIndex);
            selectCountList.add(selectTabIndex, count);
        }
    }

    /**
     * Finds currentItem by productId across the tabs in order, the first match winning. A match at
     * row 3 of tab 1 gives selectTabIndex 1 and currentItemIndex 3; with no match currentItemIndex
     * is -1 and selectTabIndex keeps its value.
     */
    private void calSelectIndex() {
        if (currentItem == null) {
            currentItemIndex = -1;
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            ArrayList<?> list = (ArrayList<?>) tabList.get(i);
            for (int j = 0; j < list.size(); j++) {
                // Each entry is cast to BaseTyingGoodsFormVo, so every tab list must hold only
                // such items.
                BaseTyingGoodsFormVo baseTyingGoodsFormVo = (BaseTyingGoodsFormVo) list.get(j);
                if (currentItem.productId == baseTyingGoodsFormVo.productId) {
                    selectTabIndex = i;
                    currentItemIndex = j;
                    return;
                }
            }
        }
        currentItemIndex = -1;
    }

    private void initTab() {
        // Binds the strip to the pager so titles come from ContentPagerAdapter.getPageTitle; the
        // pager adapter must already be set.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sums selectCountList into the badge on the confirm button and hides the badge at zero, e.g.
     * counts [2, 1] show "(3)".
     */
    private void updateSelectCount() {

        int selectCount = 0;
        for (int i = 0; i < selectCountList.size(); i++) {
            selectCount = selectCount + selectCountList.get(i);
        }
        submitView.setEnabled(true);// 默认都是可以点击的
        if (selectCount > 0) {
            selectCountInBtn.setText("(" + selectCount + ")");
            selectCountInBtn.setVisibility(View.VISIBLE);
        } else {
            selectCountInBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Creates one fragment per tab, passing its item list, index, overseas flag, dates, guest
     * count, unit and its reduced selection from tempList. Only the fragment at selectTabIndex
     * receives the scroll target. The pager adapter comes last because it reads tabFragments.
     */
    private void initTabContent() {
        tabFragments = new ArrayList<ExtraPackage4OrderTabFragment>();
        for (int i = 0; i < tabList.size(); i++) {
            ExtraPackage4OrderTabFragment fragment = ExtraPackage4OrderTabFragment.newInstance();

            fragment.setItems((ArrayList<Object>) tabList.get(i));
            fragment.setSelectedPosition(i);
            fragment.setOverseas(isOverseas);
            fragment.setItemClickListener(this);
            fragment.checkInDate = mCheckInDate;
            fragment.checkOutDate = mCheckOutDate;
            fragment.guestCount = mPersonCount;
            fragment.unit = unit;
            fragment.orderFormData = tempList.get(i);
            if (tabType.get(i) == TAB_TYPE_GIFT) {
                // Gift tabs show an address area; onSelectDeliveryAddressBack later pushes a
                // chosen address into them.
                fragment.setShowGiftAddress(true);
            }

            if (currentItem != null && selectTabIndex == i) {
                fragment.setScrollSelection(currentItem, currentItemIndex, isSelected);
            }
            tabFragments.add(fragment);
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
    }

    // 商品点击回调
    @Override
    public void onListItemClick(int position, int count, Object item, boolean isClick) {
        // Here position is the tab index: the badge and that tab's entry take the new count, so
        // position 2 with count 3 turns [1, 0, 0] into [1, 0, 3] and the button shows "(4)".
        tabLayout.setMessageCount(position, count);
        // Removing then adding at the same index replaces the entry without changing the list
        // size.
        selectCountList.remove(position);
        selectCountList.add(position, count);
        updateSelectCount();
        addLog(position, item, isClick);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // A fresh merged selection is built on each press, so earlier presses leave nothing
        // behind.
        confirmTemp = new ExtraPackageSelection();
        // Single tab: mTemp already holds every pick, so it is copied whole and the address is set
        // by hand because set skips it.
        if (isNoTab) {
            confirmTemp.set(mTemp);
            confirmTemp.receiverAddress = mTemp.receiverAddress;
        } else {
            // Multi-tab: each tab's live adapter selection is used when the fragment has an
            // adapter, otherwise its reduced starting copy from tempList.
            for (int i = 0; i < tabFragments.size(); i++) {
                ExtraPackageSelection fragmentTemp = tempList.get(i);
                if (tabFragments.get(i).getAdapter() != null) {
                    fragmentTemp = tabFragments.get(i).getAdapter().getSelection();
                }
                // The returned address comes only from the gift tab and is dropped when no gift is
                // checked there.
                if (tabType.get(i) == TAB_TYPE_GIFT) {
                    if (fragmentTemp.checkedSet.size() == 0) {
                        confirmTemp.receiverAddress = null;
                    } else {
                        confirmTemp.receiverAddress = fragmentTemp.receiverAddress;
                    }
                }
                // Tabs start from copies reduced to different product kinds, so addAll and putAll
                // join their entries side by side.
                confirmTemp.checkedSet.addAll(fragmentTemp.checkedSet);
                confirmTemp.pickNumbers.putAll(fragmentTemp.pickNumbers);
                confirmTemp.pickDates.putAll(fragmentTemp.pickDates);
                confirmTemp.guests.putAll(fragmentTemp.guests);
                confirmTemp.vehicleNos.putAll(fragmentTemp.vehicleNos);
                confirmTemp.flightInfo.putAll(fragmentTemp.flightInfo);
            }
        }
        TLog("完成", "5");
        // submit may return without finishing, leaving the user on the page with a toast.
        submit();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks each merged item by its kind and stops at the first failure, which shows its own
     * toast; items are visited in HashSet order, so which failing item is reported first is not
     * fixed. Only when every item passes is confirmTemp returned under EXTRA_PACKAGE_TEMP_DATA
     * with RESULT_OK.
     */
    private void submit() {
        for (Object item : confirmTemp.checkedSet) {
            if (item instanceof Gift) {
                if (shouldShowGiftTip(item, ((Gift) item).Name)) {
                    return;
                }
            } else if (item instanceof GiftDetailVo) {
                if (shouldShowGiftTip(item, ((GiftDetailVo) item).name)) {
                    return;
                }
            } else if (item instanceof Ticket) {
                if (shouldShowTicketTip(item, ((Ticket) item).Name)) {
                    return;
                }
            } else if (item instanceof TicketDetailVo) {
                if (shouldShowTicketTip(item, ((TicketDetailVo) item).name)) {
                    return;
                }
            } else if (item instanceof ServiceDetailVo) {
                ServiceDetailVo serviceDetailVo = (ServiceDetailVo) item;
                // Airport pick-ups are checked for flight data; other services for a vehicle
                // number and a count.
                if (serviceDetailVo.isAirportPickUp()) {
                    if (shouldShowAirportPickUpTip(serviceDetailVo)) {
                        return;
                    }
                } else {
                    if (shouldShowServiceTip(serviceDetailVo)) {
                        return;
                    }
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PACKAGE_TEMP_DATA, confirmTemp);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * A gift needs a count above zero and a receiver address; either missing shows a toast and
     * returns true, which stops submit.
     */
    private boolean shouldShowGiftTip(Object item, String objectName) {
        if (confirmTemp.getPickNumber(item) == 0) {
            ToastMaker.makeText(this, "礼品: \"" + objectName + "\"需要选择份数", Toast.LENGTH_LONG).show();
            return true;
        }

        if (confirmTemp.receiverAddress == null) {
            ToastMaker.makeText(this, "礼品: \"" + objectName + "\"需要选择收件人信息", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Only TicketDetailVo items are checked; Ticket items pass. With no guests and verifyType
     * above 2 the guest prompt shows. Types 3, 5 and 7 then need exactly one guest, and types 4, 6
     * and 8 one guest per picked copy: type 6 with count 3 fails with 2 guests and passes with 3.
     * Other types pass.
     */
    private boolean shouldShowTicketTip(Object item, String objectName) {
        // Size of the stored guest list, 0 when none is stored.
        int guestCount = confirmTemp.getGuestCount(item);
        if (!(item instanceof TicketDetailVo)) {
            return false;
        }
        TicketDetailVo ticketDetailVo = (TicketDetailVo) item;
        if (guestCount == 0 && ticketDetailVo.verifyType > 2) {
            ToastMaker.makeText(this, "门票: \"" + objectName + "\"需要选择游玩人", Toast.LENGTH_LONG).show();
            return true;
        }

        switch (ticketDetailVo.verifyType) {
        case 3:
        case 5:
        case 7:
            if (guestCount != 1) {
                ToastMaker.makeText(this, "门票: \"" + objectName + "\"请检查您的门票游玩人数量", Toast.LENGTH_LONG).show();
                return true;
            }
            break;
        case 4:
        case 6:
        case 8:
            if (guestCount != confirmTemp.getPickNumber(item)) {
                ToastMaker.makeText(this, "门票: \"" + objectName + "\"请检查您的门票游玩人数量", Toast.LENGTH_LONG).show();
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Fails first when the vehicle number is null or empty, then when the count is zero. The toast
     * text depends on the service kind; a kind outside the listed ones returns true without a
     * toast.
     */
    private boolean shouldShowServiceTip(ServiceDetailVo serviceDetailVo) {
        if (StringUtils.isEmpty(confirmTemp.getVehicleNo(serviceDetailVo))) {
            if (serviceDetailVo.isAirportService()) {
                ToastMaker.makeText(this, getString(2131690004), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationService()) {
                ToastMaker.makeText(this, getString(2131690005), Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if (confirmTemp.getPickNumber(serviceDetailVo) == 0) {
            if (serviceDetailVo.isAirportPickUp()) {
                ToastMaker.makeText(this, getString(2131689995), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isAirportDropOff()) {
                ToastMaker.makeText(this, getString(2131689996), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationPickUp()) {
                ToastMaker.makeText(this, getString(2131689997), Toast.LENGTH_LONG).show();
            } else if (serviceDetailVo.isStationDropOff()) {
                ToastMaker.makeText(this, getString(2131689998), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Passes only when flightInfo holds an entry for this service; the entry's contents are not
     * looked at here.
     */
    private boolean shouldShowAirportPickUpTip(ServiceDetailVo serviceDetailVo) {
        KVEntity<FlightForCarServiceData, CarServicePriceData> entity = confirmTemp.flightInfo.get(serviceDetailVo);
        if (entity == null) {
            ToastMaker.makeText(this, getString(2131689990), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET:
            // With one tab the single list adapter takes the guest result; otherwise it goes to
            // the first ticket tab's fragment adapter.
            if (tabType.size() == 1) {
                adapter.onActivityResult(resultCode, data);
            } else {
                for (int i = 0; i < tabType.size(); i++) {
                    if (tabType.get(i) == TAB_TYPE_TICKET) {
                        tabFragments.get(i).getAdapter().onActivityResult(resultCode, data);
                        break;
                    }
                }
            }
            break;
        case REQUEST_CODE_DELIVERY_ADDRESS:
            onSelectDeliveryAddressBack(resultCode, data);
            break;
        }

    }

    /**
     * On RESULT_OK reads the chosen DeliveryAddress, converts it and stores it either in mTemp and
     * its picker or in each gift tab's adapter selection and fragment. Other result codes leave
     * the stored address as it was.
     */
    private void onSelectDeliveryAddressBack(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            DeliveryAddress selectAddress = data.getParcelableExtra("extra_delivery_address");

            OrderDeliveryAddress address = convert2OrderAddress(selectAddress);
            if (isNoTab) {
                mTemp.receiverAddress = address;
                addrPicker.setData(mTemp.receiverAddress);
            } else {
                for (int i = 0; i < tabType.size(); i++) {
                    if (tabType.get(i) == TAB_TYPE_GIFT) {
                        // Both the adapter's selection, which onClick merges, and the fragment's
                        // own display get the new address.
                        tabFragments.get(i).getAdapter().getSelection().receiverAddress = address;
                        tabFragments.get(i).setDeliveryAddress(address);
                    }
                }

            }
        }
    }

    /**
     * Copies each address field into a new OrderDeliveryAddress; a null input returns null, which
     * then clears the stored address.
     */
    private OrderDeliveryAddress convert2OrderAddress(DeliveryAddress deliveryAddress) {
        if (deliveryAddress == null) {
            return null;
        }
        OrderDeliveryAddress orderAddress = new OrderDeliveryAddress();
        orderAddress.address = deliveryAddress.address;
        orderAddress.areaID = deliveryAddress.areaID;
        orderAddress.areaName = deliveryAddress.areaName;
        orderAddress.cityID = deliveryAddress.cityID;
        orderAddress.cityName = deliveryAddress.cityName;
        orderAddress.email = deliveryAddress.email;
        orderAddress.id = deliveryAddress.id;
        orderAddress.mobile = deliveryAddress.mobile;
        orderAddress.postCode = deliveryAddress.postCode;
        orderAddress.provinceID = deliveryAddress.provinceID;
        orderAddress.receiver = deliveryAddress.receiver;
        orderAddress.provinceName = deliveryAddress.provinceName;
        return orderAddress;
    }

    /**
     * Pager adapter with one fragment per tab.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built ahead of time in initTabContent instead of creating new
            // ones.
            return (Fragment) tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows tabType, which has the same size as tabFragments.
            return tabType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the tab's type, not its position.
            return TAB_TITLE[tabType.get(position)];
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Logs the newly shown tab with position code 2, 3 or 4 for services, tickets or gifts;
        // selecting a gift tab logs its title with 4.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        String pos = "2";
        switch (tabType.get(position)) {
        case TAB_TYPE_SERVICE:
            pos = "2";
            break;
        case TAB_TYPE_TICKET:
            pos = "3";
            break;
        case TAB_TYPE_GIFT:
            pos = "4";
            break;
        }
        TLog(TAB_TITLE[tabType.get(position)], pos);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Builds a user-action record for this page with the given text and position code, writes it
     * to the debug log and sends it to the tracker.
     */
    public void TLog(String itemText, String actPos) {
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).buildActPage(ACT_PAGE).buildActItemText(itemText).buildActPos(
                actPos).build();
        Logger2.log("devtag", userActionModel.toString());
        UserActionTracker.track(userActionModel);
    }

    /**
     * Sends one product-display event with fixed text, position code 6 and the product details as
     * JSON in otherInfo; unlike TLog it is not written to the debug log.
     */
    private void logProduct(String otherInfo) {
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).buildActPage(ACT_PAGE).buildActItemText("服务列表下增值服务产品展示").buildActItemOtherInfo(otherInfo).buildActPos("6").build();
        UserActionTracker.track(userActionModel);
    }

    /**
     * Sends one event per service. The same map is reused and its three keys are overwritten on
     * each pass, then serialized at once, so each event carries only the current product.
     */
    private void preLogProductService(List<ServiceDetailVo> serviceDetailVo) {
        Map<String, String> param = new HashMap<String, String>(3);
        for (ServiceDetailVo serviceDetail : serviceDetailVo) {
            param.put("type", TAB_TITLE[0]);
            param.put("product_id", serviceDetail.productId + "");
            param.put("product_name", serviceDetail.name);
            logProduct(JsonUtils.toJson(param));
        }
    }

    /**
     * Same as preLogProductService for tickets, with the ticket title as type.
     */
    private void preLogProductTicket(List<TicketDetailVo> ticketDetailVo) {
        Map<String, String> param = new HashMap<String, String>(3);
        for (TicketDetailVo ticketDetail : ticketDetailVo) {
            param.put("type", TAB_TITLE[1]);
            param.put("product_id", ticketDetail.productId + "");
            param.put("product_name", ticketDetail.name);
            logProduct(JsonUtils.toJson(param));
        }
    }

    /**
     * Same as preLogProductService for gifts, including gifts that are not available.
     */
    private void preLogProductGift(List<GiftDetailVo> giftDetailVo) {
        Map<String, String> param = new HashMap<String, String>(3);
        for (GiftDetailVo giftDetail : giftDetailVo) {
            param.put("type", TAB_TITLE[2]);
            param.put("product_id", giftDetail.productId + "");
            param.put("product_name", giftDetail.name);
            logProduct(JsonUtils.toJson(param));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the trace agent, then uses the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Trace begin and end marks wrap the superclass call so its time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The agent is told about start and stop so it can follow this activity's state.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        // These super$ methods call the superclass version directly, without the trace hooks added
        // in the overrides above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

    /**
     * Serializable record of picked products, passed between screens through Intents. Each product
     * object is a member of checkedSet and a key into the per-item maps, so lookups rely on those
     * classes' equals and hashCode, and removing a product means removing it from the set and
     * every map. receiverAddress is one address for all gifts.
     */
    public static class ExtraPackageSelection implements Serializable {
        public static final long serialVersionUID = 4286383965938690644L;

        /**
         * Formats dates as four-digit year, month and day for pricing and order parameters; as an
         * instance field it is serialized with the selection.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        public Set<Object> checkedSet = new HashSet<Object>();
        /**
         * Count chosen per gift or service; getPickNumber reads a missing entry as 0.
         */
        public Map<Object, Integer> pickNumbers = new HashMap<Object, Integer>();
        /**
         * Date per ticket or service, used when building pricing and order parameters.
         */
        public Map<Object, Date> pickDates = new HashMap<Object, Date>();
        /**
         * Guests per ticket; their number is what the ticket checks and pricing count.
         */
        public Map<Object, ArrayList<QueryContactListResponse.ContactDetailData>> guests = new HashMap<Object, ArrayList<QueryContactListResponse.ContactDetailData>>();
        /**
         * Vehicle number per service without flight data; an empty value fails the service check
         * in submit.
         */
        public Map<Object, String> vehicleNos = new HashMap<Object, String>();
        /**
         * Flight data paired with its price quote for airport pick-ups; when present it supplies
         * the amount in pricing and most order fields.
         */
        public Map<Object, KVEntity<FlightForCarServiceData, CarServicePriceData>> flightInfo = new HashMap<Object, KVEntity<FlightForCarServiceData, CarServicePriceData>>();
        public OrderDeliveryAddress receiverAddress;

        public ExtraPackageSelection() {
        }

        /**
         * Builds the default selection from a price response by checking only items that must be
         * ordered. Gifts get their minimum count, tickets a start date derived from the check-in
         * date, services a date and their minimum count. A Gift with MinAvailableQuantityPerOrder
         * 2 is checked with count 2; one with 0 is left out.
         */
        public static ExtraPackageSelection of(GetUnitPriceContent data, Date checkInDate) {
            ExtraPackageSelection selection = new ExtraPackageSelection();
            for (Object item : data.getExtraPackageList()) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    if (gift.MinAvailableQuantityPerOrder > 0) {
                        selection.checkedSet.add(item);
                        selection.pickNumbers.put(item, gift.MinAvailableQuantityPerOrder);
                    }
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    if (gift.isAvailable() && gift.required) {
                        selection.checkedSet.add(item);
                        selection.pickNumbers.put(item, gift.minCount);
                    }
                } else if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    if (ticket.MinAvailableQuantityPerOrder > 0) {
                        selection.checkedSet.add(item);
                        selection.pickDates.put(item, ticket.getTicketStartDate(checkInDate));
                    }
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;
                    if (ticket.required) {
                        selection.checkedSet.add(item);
                        selection.pickDates.put(item, ticket.getTicketStartDate(checkInDate));
                    }
                } else if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;
                    if (service.required) {
                        selection.checkedSet.add(item);
                        selection.pickDates.put(item, service.getPickDate(null));
                        selection.pickNumbers.put(item, service.minCount);
                    }

                }
            }
            return selection;
        }

        /**
         * Replaces the set and maps with copies of temp's entries; a null temp leaves them empty.
         * receiverAddress is not touched, so callers copy it themselves.
         */
        public void set(ExtraPackageSelection temp) {
            checkedSet.clear();
            pickNumbers.clear();
            pickDates.clear();
            guests.clear();
            vehicleNos.clear();
            flightInfo.clear();
            if (temp != null) {
                checkedSet.addAll(temp.checkedSet);
                pickNumbers.putAll(temp.pickNumbers);
                pickDates.putAll(temp.pickDates);
                guests.putAll(temp.guests);
                vehicleNos.putAll(temp.vehicleNos);
                flightInfo.putAll(temp.flightInfo);
            }
        }

        /**
         * Drops an item and all its per-item data; nothing happens if it was not checked.
         */
        public void removeObject(Object item) {
            if (!checkedSet.contains(item)) {
                return;
            }
            checkedSet.remove(item);
            pickNumbers.remove(item);
            guests.remove(item);
            vehicleNos.remove(item);
            flightInfo.remove(item);
            pickDates.remove(item);
        }

        /**
         * Pricing entries for gifts: product id with the picked count, 0 when none was stored.
         */
        public List<GiftParameter> getUnitPrice4GiftParams() {
            List<GiftParameter> giftParams = new ArrayList<GiftParameter>();
            for (Object item : checkedSet) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    giftParams.add(GiftParameter.create(gift.ProductID, getPickNumber(item)));
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;

                    giftParams.add(GiftParameter.create(gift.productId, getPickNumber(item)));
                }
            }
            return giftParams;
        }

        /**
         * Pricing entries for tickets use the guest count as quantity and the picked date
         * formatted by sdf; each checked ticket needs a pickDates entry because that date is
         * formatted directly.
         */
        public List<TicketParameter> getUnitPrice4TicketParams() {
            List<TicketParameter> ticketParams = new ArrayList<TicketParameter>();
            for (Object item : checkedSet) {
                if (item instanceof Ticket) {
                    Ticket ticket = (Ticket) item;
                    ticketParams.add(TicketParameter.create(ticket.ProductID, getGuestCount(item), sdf.format(pickDates.get(item))));
                } else if (item instanceof TicketDetailVo) {
                    TicketDetailVo ticket = (TicketDetailVo) item;

                    ticketParams.add(TicketParameter.create(ticket.productId, getGuestCount(item), sdf.format(pickDates.get(item))));
                }
            }
            return ticketParams;
        }

        /**
         * Pricing entries for services; the date comes from service.getPickDate given the stored
         * date, and amount is set only when flight data exists.
         */
        public List<ServiceParameter> getUnitPrice4ServiceParams() {
            List<ServiceParameter> serviceParams = new ArrayList<ServiceParameter>();
            for (Object item : checkedSet) {
                if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;

                    ServiceParameter param = new ServiceParameter();
                    param.count = getPickNumber(item);
                    param.id = service.productId;
                    param.serviceType = service.serviceType;
                    param.serviceDate = sdf.format(service.getPickDate(pickDates.get(item)));

                    KVEntity<FlightForCarServiceData, CarServicePriceData> temp = flightInfo.get(item);
                    if (temp != null) {
                        CarServicePriceData carService = temp.value;
                        param.amount = carService.amount;
                    }
                    serviceParams.add(param);
                }
            }
            return serviceParams;
        }

        /**
         * Order entries for gifts, each with product id and picked count.
         */
        public List<OrderGiftProductInfo> createOrder4GiftParams() {
            List<OrderGiftProductInfo> giftDatas = new ArrayList<OrderGiftProductInfo>();
            for (Object item : checkedSet) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    giftDatas.add(OrderGiftProductInfo.create(gift.ProductID, getPickNumber(item)));
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    giftDatas.add(OrderGiftProductInfo.create(gift.productId, getPickNumber(item)));
                }
            }
            return giftDatas;
        }

        /**
         * Order entries for services. Without flight data, time, price and traffic number come
         * from the picked date and vehicle number; with flight data, the flight and quote supply
         * time, flight number, terminal and house locations, price mark, car type and amount.
         */
        public List<PackagingServiceCreateOrderInfoVo> createOrder4ServiceParams() {
            List<PackagingServiceCreateOrderInfoVo> serviceDatas = new ArrayList<PackagingServiceCreateOrderInfoVo>();
            for (Object item : checkedSet) {
                if (item instanceof ServiceDetailVo) {
                    ServiceDetailVo service = (ServiceDetailVo) item;
                    PackagingServiceCreateOrderInfoVo serviceData = new PackagingServiceCreateOrderInfoVo();
                    serviceData.id = service.productId;
                    serviceData.serviceType = service.serviceType;
                    serviceData.count = getPickNumber(item);

                    KVEntity<FlightForCarServiceData, CarServicePriceData> temp = flightInfo.get(item);
                    if (temp == null) {
                        Date pickDate = service.getPickDate(pickDates.get(item));
                        serviceData.serviceTime = sdf.format(pickDate);
                        serviceData.amount = service.getPrice(pickDate);
                        serviceData.trafficNumber = vehicleNos.get(item);
                    } else {
                        FlightForCarServiceData flight = temp.key;
                        CarServicePriceData carService = temp.value;
                        serviceData.serviceTime = flight.startTime;
                        serviceData.trafficNumber = flight.flightNo;
                        serviceData.endTerminal = flight.endTerminal;
                        // Coordinates are sent as text built with String.valueOf.
                        serviceData.endTerminalLat = String.valueOf(flight.endTerminalLat);
                        serviceData.endTerminalLng = String.valueOf(flight.endTerminalLng);
                        serviceData.houseAddress = flight.houseAddress;
                        serviceData.houseLat = String.valueOf(flight.houseLat);
                        serviceData.houseLon = String.valueOf(flight.houseLon);
                        serviceData.priceMark = carService.priceMark;
                        serviceData.carType = carService.carType;
                        serviceData.amount = carService.amount;
                    }
                    serviceDatas.add(serviceData);
                }
            }
            return serviceDatas;
        }

        /**
         * Like createOrder4GiftParams with an amount added: a Gift uses its Amount, a GiftDetailVo
         * the first daily price or 0 when there is none.
         */
        public List<PackagingGiftCreateOrderInfoVo> createOrder4NewGiftParams() {
            List<PackagingGiftCreateOrderInfoVo> giftDatas = new ArrayList<PackagingGiftCreateOrderInfoVo>();
            for (Object item : checkedSet) {
                if (item instanceof Gift) {
                    Gift gift = (Gift) item;
                    giftDatas.add(PackagingGiftCreateOrderInfoVo.create(gift.ProductID, getPickNumber(item), gift.Amount));
                } else if (item instanceof GiftDetailVo) {
                    GiftDetailVo gift = (GiftDetailVo) item;
                    float amount = CollectionUtils.isNotEmpty(gift.dailyPrice) ? gift.dailyPrice.get(0).amount : 0;
                    giftDatas.add(PackagingGiftCreateOrderInfoVo.create(gift.productId, getPickNumber(item), amount));
                }
            }
            return giftDatas;
        }

        /**
         * A missing entry reads as 0, which the gift and service checks treat as no count chosen.
         */
        public int getPickNumber(Object item) {
            Integer pickNumber = pickNumbers.get(item);
            return pickNumber != null ? pickNumber : 0;
        }

        /**
         * Size of the stored guest list, 0 when none is stored.
         */
        public int getGuestCount(Object item) {
            ArrayList<QueryContactListResponse.ContactDetailData> guest = guests.get(item);
            return guest != null ? guest.size() : 0;
        }

        /**
         * Returns null when no number was stored for the item.
         */
        public String getVehicleNo(Object item) {
            return vehicleNos.get(item);
        }

        /**
         * Summary text: the ticket total counts guests, the gift total counts picked copies, and
         * each service counts once when it has a vehicle number or flight data. Zero parts are
         * left out and the rest joined with 、. With all three present the text is cut at the
         * second 、 and 等 added, so 2张门票、3份礼品、1份服务 becomes 2张门票、3份礼品等.
         */
        public String getInfo() {
            int ticketCount = 0;
            int giftCount = 0;
            int serviceCount = 0;
            for (Object item : checkedSet) {
                if (item instanceof Ticket || item instanceof TicketDetailVo) {
                    ticketCount = ticketCount + getGuestCount(item);
                }
                if (item instanceof Gift || item instanceof GiftDetailVo) {
                    giftCount = giftCount + getPickNumber(item);
                }
                if (item instanceof ServiceDetailVo) {
                    if (StringUtils.isNotEmpty(getVehicleNo(item)) || flightInfo.containsKey(item)) {
                        serviceCount = serviceCount + 1;
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            if (ticketCount > 0) {
                sb.append(ticketCount).append("张门票");
            }
            if (giftCount > 0) {
                if (sb.length() > 0)
                    sb.append("、");
                sb.append(giftCount).append("份礼品");
            }
            if (serviceCount > 0) {
                if (sb.length() > 0)
                    sb.append("、");
                sb.append(serviceCount).append("份服务");
            }

            // A second separator exists only when all three parts are present.
            int from = sb.indexOf("、");
            if (from != -1) {
                int end = sb.indexOf("、", from + 1);
                if (end > 0 && end > from) {
                    sb.delete(end, sb.length());
                    sb.append("等");
                }
            }
            return sb.toString();
        }

        /**
         * True when every checked gift has a count above zero; an empty selection counts as valid.
         */
        public boolean isGiftValidate() {
            for (Object item : checkedSet) {
                if (item instanceof Gift) {
                    if (getPickNumber(item) == 0) {
                        return false;
                    }
                } else if (item instanceof GiftDetailVo) {
                    if (getPickNumber(item) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * True when every checked ticket has at least one guest; an empty selection counts as
         * valid.
         */
        public boolean isTicketValidate() {
            for (Object item : checkedSet) {
                if (item instanceof Ticket) {
                    if (getGuestCount(item) == 0) {
                        return false;
                    }
                } else if (item instanceof TicketDetailVo) {
                    if (getGuestCount(item) == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Removes all services from the selection. Candidates are gathered first because removing
         * from checkedSet while iterating it would throw ConcurrentModificationException. For them
         * only checkedSet, pickNumbers and flightInfo are cleared.
         */
        public void clearService() {
            List<Object> needClearList = new ArrayList<Object>();
            for (Object item : checkedSet) {
                if (item instanceof ServiceDetailVo) {
                    needClearList.add(item);
                }
            }
            for (Object item : needClearList) {
                checkedSet.remove(item);
                pickNumbers.remove(item);
                flightInfo.remove(item);
            }
        }
    }

}

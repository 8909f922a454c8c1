/*
 * A comparison table for saved houses: a left column of comparison items, a top row of houses and
 * a grid of each house's value per item, all inflated from one layout. setDatas copies the lists,
 * resets the scroll positions and fills the left titles, the top titles and the grid from the same
 * data, then copies the left column's selected row into the grid. Delete, booking and detail
 * actions arrive through the HouseActionListener methods; deletes update the header, the grid and
 * an outside listener, while booking and detail open routed URIs built from the dates stored by
 * setDate.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllHouseDeletedListener;
import unnamed.DialogUtils;
import unnamed.HouseActionListener;
import unnamed.ItemClickListener;
import com.syvero.project.router.UrlRouter;

public class ScrollTableView extends LinearLayout implements ItemClickListener, HouseActionListener {
    public static transient volatile FlashChange $flashChange;
    private IHorizontalScrollView leftScrollView;
    private IHorizontalScrollView rightScrollView;
    private VerticalScrollView verticalScrollView;
    private LeftTitleView leftTitleView;
    private TopTitleView topTitleView;
    private TableView tableView;
    private Context context;
    private ArrayList<CollectHousePKResponse.ContrastItem> contrastItems;
    private ArrayList<CollectHousePKResponse.HouseContractVo> houseContracts;
    private String checkInDate;
    private String checkOutDate;
    private AllHouseDeletedListener allHouseDeletedListener;
    private int houseCount;
    public static final long serialVersionUID = -7630040054012426457L;

    public ScrollTableView(Context paramContext) {
        this(paramContext, null);
    }

    public ScrollTableView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ScrollTableView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // init inflates the layout first so bindViews can find the child views, then creates the
        // lists that setDatas fills.
        init(paramContext, paramAttributeSet, paramInt);
    }

    private void init(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", this, paramContext, paramAttributeSet, new Integer(paramInt));
        } else {
            LayoutInflater.from(paramContext).inflate(2131493079, this);
            this.context = paramContext;
            bindViews();
            initLists();
        }
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            this.leftScrollView = ((IHorizontalScrollView) findViewById(R.id.scroll_table_view_left_scroll));
            this.rightScrollView = ((IHorizontalScrollView) findViewById(R.id.scroll_table_view_right_scroll));
            this.verticalScrollView = ((VerticalScrollView) findViewById(R.id.scroll_table_view_scroll));
            this.leftTitleView = ((LeftTitleView) findViewById(R.id.scroll_table_view_left_title));
            this.topTitleView = ((TopTitleView) findViewById(R.id.scroll_table_view_top_title));
            this.tableView = ((TableView) findViewById(R.id.scroll_table_view_table));
            // The two horizontal scrollers follow each other
            this.rightScrollView.setIScroller(this.leftScrollView);
            // Each scroller points at the other, so a scroll on either side is copied across, and
            // IHorizontalScrollView stops the echo once both positions match.
            this.leftScrollView.setIScroller(this.rightScrollView);
            this.leftTitleView.setListener(this);
            this.topTitleView.setOnClickListener(this);
        }
    }

    public void setDate(String paramString1, String paramString2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDate.(Ljava/lang/String;Ljava/lang/String;)V", this, paramString1, paramString2);
        } else {
            // These dates are read only when the booking and detail URIs are built; if setDate was
            // never called, those URIs carry the text "null" for them.
            this.checkInDate = paramString1;
            this.checkOutDate = paramString2;
        }
    }

    private void initLists() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            this.contrastItems = new ArrayList();
            this.houseContracts = new ArrayList();
        }
    }

    public void setDatas(List<CollectHousePKResponse.ContrastItem> paramList, List<CollectHousePKResponse.HouseContractVo> paramList1, String paramString) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDatas.(Ljava/util/List;Ljava/util/List;Ljava/lang/String;)V", this, paramList, paramList1, paramString);
        } else {
            // The contents are copied into lists owned here, so the caller can reuse its own lists
            // afterwards.
            this.contrastItems.clear();
            this.houseContracts.clear();
            this.contrastItems.addAll(paramList);
            this.houseContracts.addAll(paramList1);
            // houseCount starts as the number of houses given; only this method and setHouseSize
            // change it, and onHouseDelete checks it.
            this.houseCount = this.houseContracts.size();
            // Resetting the vertical and left scroll positions shows the top-left corner for the
            // new data; the right scroller follows the left one through their link.
            this.verticalScrollView.scrollTo(0, 0);
            this.leftScrollView.scrollTo(0, 0);
            refresh(paramString);
        }
    }

    private void refresh(String paramString) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, paramString);
        } else {
            this.leftTitleView.setData(this.contrastItems, paramString);
            this.topTitleView.setData(this.houseContracts);
            this.tableView.setData(this.contrastItems, this.houseContracts);
            // The grid selection is read from the left column after its setData, because that is
            // where the key is matched; -1 means no key matched, and then no grid row is marked.
            if (this.leftTitleView.getSelectedIndex() >= 0)
                this.tableView.setSelected(this.leftTitleView.getSelectedIndex());
        }
    }

    @Override
    public void onHouseDelete(int paramInt, long paramLong) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IJ)V", this, new Integer(paramInt), new Long(paramLong));
        } else if (this.houseCount <= 2)
            DialogUtils.showAlert(getContext(), "\u4e0d\u80fd\u518d\u5c11\u4e86\u54e6", 17, "\u597d\u7684", null);
        else {
            // This branch runs only when houseCount is above 2, so a delete with 3 houses goes
            // ahead while one with 2 shows the alert and removes nothing.
            this.topTitleView.removeItem(paramInt);
            this.tableView.removeColumn(paramInt);
            // Header item and grid column are removed at the same index so they stay aligned; the
            // outside listener then hears either that no header child remains or which house was
            // removed.
            if (this.allHouseDeletedListener != null)
                if (this.topTitleView.getChildCount() == 0)
                    this.allHouseDeletedListener.onAllHouseDeleted();
                else
                    this.allHouseDeletedListener.onHouseDelete(paramInt, paramLong);
        }
    }

    /**
     * Opens the order/booking route with checkInDate and checkOutDate from setDate, unitId from
     * houseId and productId from houseInfo, adding activityInfo only when it is non-empty; e.g.
     * dates a and b, house 7, product 9 and no activity give
     * checkInDate=a&checkOutDate=b&unitId=7&productId=9.
     */
    @Override
    public void openBooking(CollectHousePKResponse.HouseContractVo paramHouseContractVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/response/CollectHousePKResponse$HouseContractVo;)V", this, paramHouseContractVo);
        } else
            UrlRouter.open(this.context, Uri.parse("syvero://order/booking?checkInDate=" + this.checkInDate + "&" + "checkOutDate" + "=" + this.checkOutDate + "&" + "unitId" + "=" + paramHouseContractVo.houseId + "&"
                    + "productId" + "=" + paramHouseContractVo.houseInfo.productId + (TextUtils.isEmpty(paramHouseContractVo.houseInfo.activityInfo) ? "" : "&activityInfo=" + paramHouseContractVo.houseInfo.activityInfo)));
    }

    /**
     * Opens the unit detail route with the given id, passing the stored check-in and check-out
     * dates as start and end.
     */
    @Override
    public void openUnitDetail(long paramLong) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("a.(J)V", this, new Long(paramLong));
        else
            UrlRouter.open(this.context, Uri.parse("syvero://unitdetail?id=" + paramLong + "&start=" + this.checkInDate + "&end=" + this.checkOutDate));
    }

    /**
     * Notified after each delete that goes ahead in onHouseDelete; with none set, deletes still
     * update the table.
     */
    public void setAllHouseDeletedListener(AllHouseDeletedListener paramAllHouseDeletedListener) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setAllHouseDeletedListener.(Lawx;)V", this, paramAllHouseDeletedListener);
        else
            this.allHouseDeletedListener = paramAllHouseDeletedListener;
    }

    /**
     * Overrides the count that onHouseDelete checks against its two-house minimum.
     */
    public void setHouseSize(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setHouseSize.(I)V", this, new Integer(paramInt));
        else
            this.houseCount = paramInt;
    }
}

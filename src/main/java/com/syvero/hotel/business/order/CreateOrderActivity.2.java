package com.syvero.hotel.business.order;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import java.util.Date;
import unnamed.CalendarUtil;
import unnamed.CreateOrderPresenter;

/**
 * Order-creation screen. It implements click, checked-change, presenter-callback and area-select
 * listeners, and keeps the booking state (dates, counts, product, contact, invoice title) that the
 * static accessors below read and write.
 */
@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        CreateOrderPresenter.CreateOrderCallback,
        AreaSelectDialog.OnAreaSelectListener {

    // Hot-patch hook: when set, a loaded patch takes over the calls below.
    public static transient volatile FlashChange $flashChange;

    /**
     * Starts as true while isSingleSelect starts as false. The pair is read and written through
     * separate accessors, so nothing here forces them to stay opposite; whoever sets one must set
     * the other.
     */
    private boolean isDoubleSelect = true;//单选双选
    private boolean isSingleSelect;
    private boolean whiteListSwitch;

    /**
     * Both counts start at 1, not 0, so a fresh screen already books one unit for one person.
     */
    private int mBookUnitCount = 1;
    private int mPersonCount = 1;

    /**
     * Dates handed over to the tying-goods step. They stay null until assigned through their
     * setters.
     */
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;

    private CalendarUtil.CalendarDay mCheckInDay;
    private CalendarUtil.CalendarDay mCheckOutDay;

    /**
     * Temporary copies of check-in and check-out, kept apart from mCheckInDay and mCheckOutDay so
     * that a pick in the calendar pop-up can be held before it is applied.
     */
    private CalendarUtil.CalendarDay mCheckInDayTemp;
    private CalendarUtil.CalendarDay mCheckOutDayTemp;

    private QueryContactListResponse.QueryContactListContent mQueryContactListContent;
    private SaleProductResponse.SaleProductModel mProduct;
    /**
     * Separate from mProduct. It is read back after a calendar change, while mProduct is replaced
     * through its own setter.
     */
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;

    private TextView mCheckInDateTitle;
    private Button mDateOkBtn;// 预定日期弹窗 确定按钮
    private PopupWindow mCalendarPop;
    private OrderTyingGoodsFormsResponse mTyingGoodsFormsResponse;

    private String topContent;
    private String bottomContent;

    private InvoiceTitleModel mInvoiceTitleModel;

    private int mCityTerritoryType;

    /**
     * Starts false and is only changed through its setter, so the initial check-in contact set-up
     * is tracked apart from later selections.
     */
    private boolean isInitCheckInMan = false;

    /**
     * Runnable tied to one index. When run, it refreshes the whole order screen and then clears
     * that index from the activity's collection, so the same index is not handled again.
     */
    public class RefreshAndRemoveTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        /**
         * Fixed id kept as a static field beside the patch hook; changing it alters the class's
         * serial form.
         */
        public static final long serialVersionUID = -6970634347810403746L;
        /**
         * Set once in the constructor and never changed, so a task always removes the index it was
         * built with.
         */
        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Every method in this class follows the same shape. It reads the hook once into a
            // local so the null check and the dispatch see the same value even if another thread
            // swaps it. When a patch is loaded it handles the call and the original body is
            // skipped. Keep the early return, or both the patch and the old body would run.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
                return;
            }
            // Passing false to refreshAllInterface is a fixed choice for this task; every run of
            // it refreshes with the same flag.
            CreateOrderActivity.this.refreshAllInterface(false);
            // The order matters here. The interface is refreshed first and only then is this
            // task's index removed from the collection, which is boxed with Integer.valueOf so
            // that remove(Object) is chosen. A bare int would pick remove(int) and drop whatever
            // sits at that position instead.
            CreateOrderActivity.access$5300(CreateOrderActivity.this).remove(Integer.valueOf(index));
        }
    }

    public static Date access$1400(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor string must match this method's name, parameter types and return type
            // exactly, because the patch looks the call up by that text. Rename a method or change
            // a parameter here and the descriptor must change with it, or patched calls stop being
            // routed.
            return (Date) change._access$dispatch("access$1400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ljava/util/Date;",
                    activity);
        }
        return activity.mTransmitCheckInDate;
    }

    /**
     * Each setter-style accessor stores the value and returns that same value, so callers can
     * assign and use the result in one expression.
     */
    public static Date access$1402(CreateOrderActivity activity, Date mTransmitCheckInDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1402.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)Ljava/util/Date;",
                    activity, mTransmitCheckInDate);
        }
        activity.mTransmitCheckInDate = mTransmitCheckInDate;
        return mTransmitCheckInDate;
    }

    public static Date access$1500(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1500.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ljava/util/Date;",
                    activity);
        }
        return activity.mTransmitCheckOutDate;
    }

    public static Date access$1502(CreateOrderActivity activity, Date mTransmitCheckOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)Ljava/util/Date;",
                    activity, mTransmitCheckOutDate);
        }
        activity.mTransmitCheckOutDate = mTransmitCheckOutDate;
        return mTransmitCheckOutDate;
    }

    public static int access$1600(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$1600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mPersonCount;
    }

    public static int access$1602(CreateOrderActivity activity, int mPersonCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are boxed before they go to the patch, and the result comes back
            // as a Number and is unboxed with intValue(). A patch returning null would throw here
            // rather than yield 0.
            return ((Number) change._access$dispatch("access$1602.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)I",
                    activity, new Integer(mPersonCount))).intValue();
        }
        activity.mPersonCount = mPersonCount;
        return mPersonCount;
    }

    public static OrderTyingGoodsFormsResponse access$1700(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderTyingGoodsFormsResponse) change._access$dispatch("access$1700.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;",
                    activity);
        }
        return activity.mTyingGoodsFormsResponse;
    }

    /**
     * Forwards every argument unchanged to toTyingGoods. The fromUser flag is passed through
     * as-is, so the caller decides whether this counts as a user action.
     */
    public static void access$1800(CreateOrderActivity activity, Date checkInDate, Date checkOutDate, int count,
            unitDetail detail, OrderTyingGoodsFormsResponse response,
            ExtraPackage4CreateOrderActivity.TyingGoodsCallback callback, BaseTyingGoodsFormVo formVo,
            boolean fromUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$1800.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;Ljava/util/Date;ILcom/syvero/hotel/model/unitDetail;Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;Lcom/syvero/hotel/business/order/ExtraPackage4CreateOrderActivity$b;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;Z)V",
                    activity, checkInDate, checkOutDate, new Integer(count), detail, response, callback, formVo,
                    new Boolean(fromUser));
            return;
        }
        activity.toTyingGoods(checkInDate, checkOutDate, count, detail, response, callback, formVo, fromUser);
    }

    public static CalendarUtil.CalendarDay access$1900(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$1900.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckInDay;
    }

    public static CalendarUtil.CalendarDay access$1902(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckInDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$1902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckInDay);
        }
        activity.mCheckInDay = mCheckInDay;
        return mCheckInDay;
    }

    public static int access$200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mBookUnitCount;
    }

    public static CalendarUtil.CalendarDay access$2000(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckInDayTemp;
    }

    public static CalendarUtil.CalendarDay access$2002(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckInDayTemp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2002.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckInDayTemp);
        }
        activity.mCheckInDayTemp = mCheckInDayTemp;
        return mCheckInDayTemp;
    }

    public static int access$202(CreateOrderActivity activity, int mBookUnitCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$202.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)I",
                    activity, new Integer(mBookUnitCount))).intValue();
        }
        activity.mBookUnitCount = mBookUnitCount;
        return mBookUnitCount;
    }

    public static CalendarUtil.CalendarDay access$2100(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckOutDay;
    }

    public static CalendarUtil.CalendarDay access$2102(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2102.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckOutDay);
        }
        activity.mCheckOutDay = mCheckOutDay;
        return mCheckOutDay;
    }

    public static CalendarUtil.CalendarDay access$2200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckOutDayTemp;
    }

    public static CalendarUtil.CalendarDay access$2202(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckOutDayTemp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2202.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckOutDayTemp);
        }
        activity.mCheckOutDayTemp = mCheckOutDayTemp;
        return mCheckOutDayTemp;
    }

    /**
     * Rebuilds the check-in date display from the activity's current date fields; call it after
     * those fields are set.
     */
    public static void access$2300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)V", activity);
            return;
        }
        activity.refreshCheckInDateInfo();
    }

    public static SaleProductResponse.SaleProductModel access$2400(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaleProductResponse.SaleProductModel) change._access$dispatch("access$2400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;",
                    activity);
        }
        return activity.mProduct4CalendarChanged;
    }

    /**
     * Replaces mProduct only; mProduct4CalendarChanged keeps its old value.
     */
    public static SaleProductResponse.SaleProductModel access$2502(CreateOrderActivity activity,
            SaleProductResponse.SaleProductModel mProduct) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaleProductResponse.SaleProductModel) change._access$dispatch("access$2502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;)Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;",
                    activity, mProduct);
        }
        activity.mProduct = mProduct;
        return mProduct;
    }

    /**
     * Converts the given ProductModel through convertProduct; the result goes wherever that method
     * puts it.
     */
    public static void access$2600(CreateOrderActivity activity, ProductModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/model/ProductModel;)V",
                    activity, model);
            return;
        }
        activity.convertProduct(model);
    }

    public static PopupWindow access$2700(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PopupWindow) change._access$dispatch("access$2700.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/PopupWindow;",
                    activity);
        }
        return activity.mCalendarPop;
    }

    public static boolean access$2800(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            // A boolean result from the patch is cast to Boolean and auto-unboxed, so a null
            // return would throw a NullPointerException.
            return (Boolean) change._access$dispatch("access$2800.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Z",
                    activity);
        }
        return activity.isSingleSelect;
    }

    public static boolean access$2802(CreateOrderActivity activity, boolean isSingleSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2802.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isSingleSelect));
        }
        activity.isSingleSelect = isSingleSelect;
        return isSingleSelect;
    }

    public static boolean access$2900(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2900.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Z",
                    activity);
        }
        return activity.isDoubleSelect;
    }

    public static boolean access$2902(CreateOrderActivity activity, boolean isDoubleSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isDoubleSelect));
        }
        activity.isDoubleSelect = isDoubleSelect;
        return isDoubleSelect;
    }

    public static int access$300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mCityTerritoryType;
    }

    /**
     * Hands the start and end day chosen in the calendar to onCalendarResultBack, in that order.
     */
    public static void access$3000(CreateOrderActivity activity, CalendarUtil.CalendarDay startDay,
            CalendarUtil.CalendarDay endDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;Ldvp$a;)V",
                    activity, startDay, endDay);
            return;
        }
        activity.onCalendarResultBack(startDay, endDay);
    }

    /**
     * Clears the dates held by the calendar pop-up.
     */
    public static void access$3100(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)V", activity);
            return;
        }
        activity.clearPopCalendarDate();
    }

    public static Button access$3200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Button) change._access$dispatch("access$3200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/Button;",
                    activity);
        }
        return activity.mDateOkBtn;
    }

    public static TextView access$3300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$3300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/TextView;",
                    activity);
        }
        return activity.mCheckInDateTitle;
    }

    /**
     * Updates the calendar for single-day selection, using the given date.
     */
    public static void access$3400(CreateOrderActivity activity, Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)V",
                    activity, date);
            return;
        }
        activity.setSingleSelectUI(date);
    }

    public static boolean access$3502(CreateOrderActivity activity, boolean isInitCheckInMan) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$3502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isInitCheckInMan));
        }
        activity.isInitCheckInMan = isInitCheckInMan;
        return isInitCheckInMan;
    }

    public static QueryContactListResponse.QueryContactListContent access$3600(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.QueryContactListContent) change._access$dispatch("access$3600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;",
                    activity);
        }
        return activity.mQueryContactListContent;
    }

    public static QueryContactListResponse.QueryContactListContent access$3602(CreateOrderActivity activity,
            QueryContactListResponse.QueryContactListContent mQueryContactListContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.QueryContactListContent) change._access$dispatch("access$3602.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;",
                    activity, mQueryContactListContent);
        }
        activity.mQueryContactListContent = mQueryContactListContent;
        return mQueryContactListContent;
    }

    public static boolean access$3702(CreateOrderActivity activity, boolean whiteListSwitch) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$3702.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(whiteListSwitch));
        }
        activity.whiteListSwitch = whiteListSwitch;
        return whiteListSwitch;
    }

    public static String access$3802(CreateOrderActivity activity, String topContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$3802.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/lang/String;)Ljava/lang/String;",
                    activity, topContent);
        }
        activity.topContent = topContent;
        return topContent;
    }

    public static String access$3902(CreateOrderActivity activity, String bottomContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$3902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/lang/String;)Ljava/lang/String;",
                    activity, bottomContent);
        }
        activity.bottomContent = bottomContent;
        return bottomContent;
    }

    /**
     * Takes the territory type as an argument instead of reading mCityTerritoryType, so a caller
     * can test any value.
     */
    public static boolean access$400(CreateOrderActivity activity, int territoryType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)Z",
                    activity, new Integer(territoryType));
        }
        return activity.isOverSeas(territoryType);
    }

    public static QueryContactListResponse.ContactDetailData access$4000(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.ContactDetailData) change._access$dispatch("access$4000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;",
                    activity);
        }
        return activity.mSelectedCheckInMan;
    }

    public static QueryContactListResponse.ContactDetailData access$4002(CreateOrderActivity activity,
            QueryContactListResponse.ContactDetailData mSelectedCheckInMan) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.ContactDetailData) change._access$dispatch("access$4002.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;",
                    activity, mSelectedCheckInMan);
        }
        activity.mSelectedCheckInMan = mSelectedCheckInMan;
        return mSelectedCheckInMan;
    }

    /**
     * The refreshView and isInit flags are passed straight through to setCheckInManValues and are
     * not changed here.
     */
    public static void access$4100(CreateOrderActivity activity, QueryContactListResponse.ContactDetailData data,
            boolean refreshView, boolean isInit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;ZZ)V",
                    activity, data, new Boolean(refreshView), new Boolean(isInit));
            return;
        }
        activity.setCheckInManValues(data, refreshView, isInit);
    }

    public static InvoiceTitleModel access$4200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceTitleModel) change._access$dispatch("access$4200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;",
                    activity);
        }
        return activity.mInvoiceTitleModel;
    }

}

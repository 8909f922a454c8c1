/*
 * Builds a large-image card for one house listing from a MobileSearchHouseItemVo and wires up its
 * tracking. The constructor inflates the card into rootView. bindViews then fills in name, price,
 * summary tags, cover image and follow button and attaches the click and follow listeners, and
 * loadPrices asks for a fresh price for the same unit using the stored check-in and check-out
 * dates. A price response above zero replaces the shown price, the item's finalPrice and the
 * follow button's price, so later clicks and follow tracking see the new value. The from value
 * changes only the action type that a click reports.
 */
package com.syvero.hotel.find.v.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.promotion.net.PromotionApi;
import app.calendar.AppConfigManager;
import app.tracking.ExposureTracker;
import app.util.DateUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.common.widget.TjFollowView;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.m.model.UnitSummaryVo;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SpecialSingleHouseView extends TrackableView {

    // Hot-patch hook: when set, calls are routed to the patch instead of the code below.
    public static transient volatile FlashChange $flashChange = null;

    public static final long serialVersionUID =  -8544394162447125575L;

    private TextView nameView;

    private TextView priceView;

    private TextView priceTagView;

    private TextView tagView;

    private TextView levelView;

    private TextView canLiveView;

    private ImageView imageView;

    private TjFollowView followView;

    private MobileSearchHouseItemVo houseItem;

    /**
     * Where the card is shown; a click reports action type 9 for Article and 4 for Special.
     */
    public static enum EnumSinggleHouseFrom {

        Article,
        
        Special;


        public static transient volatile FlashChange $flashChange = null;

    }

    private EnumSinggleHouseFrom from;


    /**
     * Static accessors through which the anonymous listeners and the price callback reach this
     * card's private fields.
     */
    public static MobileSearchHouseItemVo access$getHouseItem(SpecialSingleHouseView specialSingleHouseView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (MobileSearchHouseItemVo) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView;)Lcom/syvero/hotel/find/m/model/MobileSearchHouseItemVo;", specialSingleHouseView);
        }
        return specialSingleHouseView.houseItem;
    }

    public static EnumSinggleHouseFrom access$getFrom(SpecialSingleHouseView specialSingleHouseView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumSinggleHouseFrom) change._access$dispatch("b.(Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView;)Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView$EnumSinggleHouseFrom;", specialSingleHouseView);
        }
        return specialSingleHouseView.from;
    }

    public static TextView access$getPriceView(SpecialSingleHouseView specialSingleHouseView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("c.(Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView;)Landroid/widget/TextView;", specialSingleHouseView);
        }
        return specialSingleHouseView.priceView;
    }

    public static TjFollowView access$getFollowView(SpecialSingleHouseView specialSingleHouseView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TjFollowView) change._access$dispatch("d.(Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView;)Lcom/syvero/hotel/common/widget/TjFollowView;", specialSingleHouseView);
        }
        return specialSingleHouseView.followView;
    }

    public static TextView access$getPriceTagView(SpecialSingleHouseView specialSingleHouseView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("e.(Lcom/syvero/hotel/find/v/view/SpecialSingleHouseView;)Landroid/widget/TextView;", specialSingleHouseView);
        }
        return specialSingleHouseView.priceTagView;
    }

    /**
     * activity, source and rootView are fields inherited from TrackableView; rootView has to be
     * inflated before bindViews, and bindViews reads the item directly.
     */
    public SpecialSingleHouseView(MobileSearchHouseItemVo item, BaseActivity activity, EnumSinggleHouseFrom from, String source) {
        this.houseItem = item;
        this.activity = activity;
        this.source = source;
        this.from = from;
        // Inflated with no parent, so whoever uses the card has to add rootView to a layout.
        rootView = LayoutInflater.from(activity).inflate(2131493480, null);
        bindViews();
        loadPrices();
    }

    private void bindViews(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        imageView = rootView.findViewById(R.id.image);
        nameView = rootView.findViewById(R.id.title);
        levelView = rootView.findViewById(R.id.roomLevel);
        canLiveView = rootView.findViewById(R.id.canliveNum);
        priceView = rootView.findViewById(R.id.price);
        priceTagView = rootView.findViewById(R.id.priceTag);
        tagView = rootView.findViewById(R.id.tag);
        followView = rootView.findViewById(R.id.followView);
        // The card width is the screen width minus twice a dimension resource.
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(2131165460) * 2;
        int width = activity.getResources().getDisplayMetrics().widthPixels - dimensionPixelSize;
        // The cover image fills the width and keeps a 3:2 aspect ratio.
        RelativeLayout.LayoutParams imageParent = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParent.width = width;
        // Keeps a 3:2 ratio, truncated: a width of 1000 gives a height of 666.
        imageParent.height = (int) (width * 2 / 3D);
        imageView.setLayoutParams(imageParent);
        // A null or empty unitName leaves the layout's own title text.
        if (!TextUtils.isEmpty(houseItem.unitName)) {
            nameView.setText(houseItem.unitName);
        }
        // A zero or negative price shows a fixed string resource and hides the price tag;
        // otherwise the price is truncated to an int, so 299.9 shows as 299.
        if (houseItem.finalPrice <= 0) {
            priceView.setText(2131755655);
            priceTagView.setVisibility(View.GONE);
        } else {
            priceView.setText(String.valueOf((int) houseItem.finalPrice));
            priceTagView.setVisibility(View.VISIBLE);
        }
        // Each summary type is matched ignoring case, and if a type appears more than once the
        // last entry wins; tagView is hidden unless both the level and the capacity text are
        // non-empty.
        boolean hasLevel = false;
        boolean hasCanLive = false;
        if (houseItem.unitSummeries != null && houseItem.unitSummeries.size() > 0) {
            for (int i = 0; i < houseItem.unitSummeries.size(); i++) {
                UnitSummaryVo vo = houseItem.unitSummeries.get(i);
                if (vo.textType.equalsIgnoreCase("HOUSELEVEL")) {
                    levelView.setText(vo.text);
                    hasLevel = !TextUtils.isEmpty(vo.text);
                } else if (vo.textType.equalsIgnoreCase("CANLIVEDESC")) {
                    canLiveView.setText(vo.text);
                    hasCanLive = !TextUtils.isEmpty(vo.text);
                }
            }
        }
        if (hasLevel == false || hasCanLive == false) {
            tagView.setVisibility(View.GONE);
        }
        // With no picture URL the default drawable is set directly; with one, ImageEngine loads it
        // and uses the same drawable as a placeholder.
        if (imageView != null && !TextUtils.isEmpty(houseItem.defaultPicture)) {
            ImageEngine.load(houseItem.defaultPicture).defaultImage(R.drawable.default_unit_big).build().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_unit_big);
        }
        // The follow button gets the unit and its price as of now; loadPrices may update that
        // price later.
        followView.setVisibility(View.VISIBLE);
        followView.setUnitId(houseItem.unitId);
        followView.setFinalPrice(houseItem.finalPrice);
        followView.setOnHandleFavouriteListener(new TjFollowView.HandleFavouriteListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID =  -693935528824455159L;

            @Override
            public void handle(int result, Object obj){
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(ILjava/lang/Object;)V", this, new Integer(result), obj);
                    return;
                }
                // Result codes 2 and 4 are reported as the favourite and cancel-favourite actions;
                // other codes are ignored.
                switch (result) {

                    case 2 :
                        trackAction("收藏", "7-1", source, access$getHouseItem(SpecialSingleHouseView.this).unitId + "");
                        break;
                    case 4 :
                        trackAction("取消收藏", "7-2", source, access$getHouseItem(SpecialSingleHouseView.this).unitId + "");
                        break;
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID =  2218730492958409476L;

            @Override 
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The dates are read at click time; if either one is missing, both stay empty and
                // the detail link carries empty date parameters.
                String format = DateUtils2.DATE_PATTERNS[1];
                String checkIn = "";
                String checkOut = "";
                Date startDate = AppConfigManager.getInstance().getCheckInDate();
                Date endDate = AppConfigManager.getInstance().getCheckOutDate();
                if (startDate != null && endDate != null) {
                    checkIn = DateUtils2.formatDate(startDate, format);
                    checkOut = DateUtils2.formatDate(endDate, format);
                }
                // Reports the click through ExposureTracker with its last argument true, while
                // bindViews passes false.
                ExposureTracker.track(rootView, source, access$getHouseItem(SpecialSingleHouseView.this).unitId, access$getHouseItem(SpecialSingleHouseView.this).unitName, access$getHouseItem(SpecialSingleHouseView.this).finalPrice, 1, true);
                UrlRouter.route(activity, Uri.parse("syvero://unitdetail?id=" + access$getHouseItem(SpecialSingleHouseView.this).unitId + "&checkInDate=" + checkIn + "&checkOutDate=" + checkOut));
                String actionType = access$getFrom(SpecialSingleHouseView.this) == EnumSinggleHouseFrom.Article ? "9" : "4";
                trackAction("大图房源", actionType, source, access$getHouseItem(SpecialSingleHouseView.this).unitId + "");
            }
        });
        // The card and the follow button carry the same custom key, holding house, source and city
        // ids.
        bindTracking(rootView);
        bindTracking(followView);
        ExposureTracker.track(rootView, source, houseItem.unitId, houseItem.unitName, houseItem.finalPrice, 1, false);
    }

    /**
     * source is stored under articleid; any failure is printed and the view gets no key.
     */
    private void bindTracking(View view){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        try {
            JSONObject trackerData = new JSONObject();
            trackerData.put("houseid", houseItem.unitId);
            trackerData.put("articleid", source);
            trackerData.put("cityid", houseItem.cityId);
            TAVOpenApi.setCustomKey(view, trackerData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPrices(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Same date rule as the click listener: both dates are formatted, or neither.
        String format = DateUtils2.DATE_PATTERNS[1];
        String checkIn = "";
        String checkOut = "";
        Date startDate = AppConfigManager.getInstance().getCheckInDate();
        Date endDate = AppConfigManager.getInstance().getCheckOutDate();
        if (startDate != null && endDate != null) {
            checkIn = DateUtils2.formatDate(startDate, format);
            checkOut = DateUtils2.formatDate(endDate, format);
        }
        // Requests the price for a list holding one id; the result is applied in onNetSuccess.
        PromotionApi.getUnitsPrice(activity, unitIdsOf(houseItem), checkIn, checkOut, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID =  -4468968670190601262L;

            // Only a first item priced above zero replaces the values; a null, empty or
            // non-positive response keeps what bindViews set. It also shows the price tag again
            // that a zero listing price had hidden.
            public void onPricesLoaded(UnitPricesResponse.UnitPricesContent content, Object o){
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/UnitPricesResponse$UnitPricesContent;Ljava/lang/Object;)V", this, content, o);
                    return;
                }
                if (content != null && content.items != null && content.items.size() > 0 && content.items.get(0).finalPrice > 0) {
                    access$getPriceView(SpecialSingleHouseView.this).setText(String.valueOf((int) content.items.get(0).finalPrice));
                    access$getHouseItem(SpecialSingleHouseView.this).finalPrice = content.items.get(0).finalPrice;
                    access$getFollowView(SpecialSingleHouseView.this).setFinalPrice(content.items.get(0).finalPrice);
                    access$getPriceTagView(SpecialSingleHouseView.this).setVisibility(View.VISIBLE);
                }
            }

            @Override 
            public void onNetSuccess(Object content, Object source) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, source);
                    return;
                }
                // The untyped response is treated as a UnitPricesContent.
                onPricesLoaded((UnitPricesResponse.UnitPricesContent) content, source);
            }

            @Override 
            public void onNetError(TJError error, Object source) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, source);
                    return;
                }
            }
        });
    }

    /**
     * Wraps the single unit id in a list, the form getUnitsPrice takes.
     */
    private List<Long> unitIdsOf(MobileSearchHouseItemVo house){
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<Long>) change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/MobileSearchHouseItemVo;)Ljava/util/List;", this, house);
        }
        List<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(house.unitId));
        return ids;
    }

}

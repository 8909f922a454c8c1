/*
 * Renders one favourited house as a list row: the constructor inflates the layout and caches its
 * children, and bindData fills picture, name, summary, price, stamp and selection toggle from a
 * unitBrief. Selection state lives in FavoriteConfig, shared by every row, so collectButton
 * reflects and edits that shared set rather than anything held here. A row click opens the house
 * detail page, or in edit mode toggles selection through collectButton. setEditState and setIndex
 * only store values; edit-mode visibility is applied during the next bindData.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.model.EnumFailType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomToast;
import unnamed.EventDispatcher;
import unnamed.StringUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CityPickerLauncher;
import unnamed.ImageLoader;
import unnamed.ListUtil;

/**
 * 收藏房屋条目
 */

public class CollectHouseVH extends LinearLayout implements View.OnClickListener {

    private View imageContainer;
    private ImageView houseImage;
    private TextView badgeText, nameText, summaryText;
    private CollectHousePriceViewNormal priceView;
    private View stampContainer;
    private ImageView stampImage;
    private View similarEntry;
    private View labelView;
    public ImageView collectButton;
    private TextView priceConstractText;
    private View selectEntry;
    private ImageView tagImage;
    private CollectHouseEventView eventView;

    /**
     * Row position passed to the click and favourite logging calls; bindData and setIndex both
     * overwrite it.
     */
    private int index = 0;

    private Context context;
    /**
     * Checked only by the row's own onClick, so collectButton, similarEntry and selectEntry still
     * respond when this is false.
     */
    private boolean enabled = true;

    /**
     * Null until bindData receives a unitBrief; onClick ignores clicks while it is null.
     */
    private unitBrief unit;
    private String fromPage = "";
    private String fromModule = "";
    private boolean editMode = false;

    /**
     * The layout is attached to this LinearLayout, so initViews must run after inflation for
     * findViewById to find its children.
     */
    public CollectHouseVH(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_house_collect_houseitem, this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        imageContainer = findViewById(R.id.imageContainer);
        houseImage = (ImageView) findViewById(R.id.houseImage);
        eventView = (CollectHouseEventView) findViewById(R.id.houseEventView);
        tagImage = (ImageView) findViewById(R.id.tagImage);
        badgeText = (TextView) findViewById(R.id.badgeText);
        nameText = (TextView) findViewById(R.id.nameText);
        summaryText = (TextView) findViewById(R.id.summaryText);
        priceView = (CollectHousePriceViewNormal) findViewById(R.id.price_view);
        stampContainer = findViewById(R.id.stampArea);
        stampImage = (ImageView) findViewById(R.id.stampImage);
        collectButton = (ImageView) findViewById(R.id.collectButton);
        similarEntry = findViewById(R.id.entryViewContainer);
        priceConstractText = (TextView) findViewById(R.id.type);
        selectEntry = findViewById(R.id.selectViewContainer);
        labelView = findViewById(R.id.labelContainer);
    }

    /**
     * The row, the picture and the stamp area share this class's onClick; the other clickable
     * children get new listeners on each bind.
     */
    private void bindListeners() {
        setOnClickListener(this);
        houseImage.setOnClickListener(this);
        stampContainer.setOnClickListener(this);
    }

    public void setLabelVisible(boolean isVisible) {
        labelView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    //收藏的房屋详细数据
    public void bindData(int i, Object data, boolean isPriceButton, String fromPage, String fromModule) {
        index = i;
        this.fromPage = fromPage;
        this.fromModule = fromModule;

        if (!(data instanceof unitBrief))
            return;
        unit = (unitBrief) data;
        try {
            // Tags the picture for analytics with JSON such as {"houseid":"123"}; a JSONException
            // is only printed and binding continues.
            JSONObject paramsMap = new JSONObject();
            paramsMap.put("houseid", String.valueOf(unit.unitId));
            TAVOpenApi.setCustomKey(houseImage, paramsMap.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tagImage.setVisibility(View.GONE);

        setTextOrHide(badgeText, unit.qualityCertification);

        eventView.setFavoriteFragment(false);
        eventView.setHouseIDAndHotelID(unit.unitId, unit.hotelId);
        eventView.setFinalPrice(unit.finalPrice);
        // Only a handler call with pos 0 is logged; other positions are ignored here.
        eventView.setOnHandleFavouriteListener(new CollectHouseEventView.OnHandleFavouriteListener() {
            @Override
            public void onHandle(int pos, Object data) {
                if (pos == 0) {
                    CityPickerLauncher.logFavouriteAction((BaseActivity) context, index, unit.unitName, "" + unit.unitId);
                }
            }
        });

        nameText.setText(unit.unitName);
        setSummaryText(unit.unitSummeries);

        if (isPriceButton)
            priceView.setPrice(unit.finalPrice, unit.productPrice, unit.priceMissingText);
        else {
            String priceMissingText = "";
            if (!TextUtils.isEmpty(unit.priceMissingText))
                priceMissingText = "暂无价格";
            priceView.setPrice(unit.finalPrice, unit.productPrice, priceMissingText);
        }
        // In price-button mode the stamp appears, chosen by failType, only when booking is not
        // allowed.
        if (isPriceButton) {
            if (unit.allowBooking) stampContainer.setVisibility(GONE);
            else {
                stampContainer.setVisibility(VISIBLE);
                stampImage.setImageResource(EnumFailType.getStampByVal(unit.failType));
            }
        } else
            stampContainer.setVisibility(GONE);

        // Both prices at or below zero outside price-button mode, e.g. finalPrice 0 and
        // productPrice 0, show the stamp for value 9 instead of hiding it; in price-button mode
        // the outcome matches the check above.
        if (unit.finalPrice <= 0 && unit.productPrice <= 0) {
            if (isPriceButton) {
                if (unit.allowBooking) stampContainer.setVisibility(GONE);
                else {
                    stampContainer.setVisibility(VISIBLE);
                    stampImage.setImageResource(EnumFailType.getStampByVal(unit.failType));
                }
            } else {
                stampContainer.setVisibility(VISIBLE);
                stampImage.setImageResource(EnumFailType.getStampByVal(9));
            }
        }

        // Only the first picture is loaded, with the default drawable used as placeholder and when
        // the list is empty.
        if (ListUtil.isNotEmpty(unit.pictureList)) {
            ImageLoader.load(unit.pictureList.get(0), houseImage, R.drawable.ic_item_hotel_def_img);
        } else
            houseImage.setImageResource(R.drawable.ic_item_hotel_def_img);


        // Recreated on each bind so the click uses the unit bound last; fromPage and fromModule
        // are read from the fields at click time.
        similarEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SimilarHouseActivity.startMe(context, CollectHouseVH.this.fromPage, CollectHouseVH.this.fromModule, unit.unitId);
            }
        });

        if (editMode) {
            selectEntry.setVisibility(VISIBLE);
            // INVISIBLE keeps the similar-houses entry's space in the layout, whereas the select
            // entry uses GONE when hidden.
            similarEntry.setVisibility(INVISIBLE);
        } else {
            selectEntry.setVisibility(GONE);
            similarEntry.setVisibility(VISIBLE);
        }

        collectButton.setSelected(FavoriteConfig.isSelected(unit.unitId));
        collectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FavoriteConfig.canSelect can veto any toggle for this unit, including
                // deselecting.
                if (!FavoriteConfig.canSelect(unit.unitId)) {
                    return;
                }

                // The unit counts as delisted only when both active flags are false; either one
                // being true allows toggling.
                if(!unit.active && !unit.isActive){
                    CustomToast toast = new CustomToast(context, "该房屋已下架不可选择", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // The button's selected state mirrors FavoriteConfig, since line 192 sets it from
                // isSelected() on each bind.
                if (v.isSelected())
                    FavoriteConfig.removeSelected(unit.unitId);
                else {
                    // Adding is refused once ten units are selected, so with ten chosen an
                    // eleventh shows the limit toast; removal has no limit.
                    if (FavoriteConfig.getSelectedList().size() >= 10) {
                        CustomToast toast = new CustomToast(context, String.format("最多选择%d个房屋", 10), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    FavoriteConfig.addSelected(unit.unitId);
                }
                // Event 52 is dispatched after FavoriteConfig has changed, and the button's visual
                // state flips last.
                Bundle bundle = new Bundle();
                bundle.putLong("unitid", unit.unitId);
                EventDispatcher.dispatch(52, bundle);
                v.setSelected(!v.isSelected());
            }
        });

        // Delegates to collectButton so both entry points go through the same delisting and limit
        // checks.
        selectEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collectButton.performClick();
            }
        });

        if (!TextUtils.isEmpty(unit.productPriceConstract)) {
            priceConstractText.setVisibility(View.VISIBLE);
            priceConstractText.setText(unit.productPriceConstract);

        } else {
            // The text is also cleared so a row rebound to a unit without this value shows nothing
            // from the previous unit.
            priceConstractText.setVisibility(View.GONE);
            priceConstractText.setText("");
        }

    }


    public void setDelConfirm(boolean pos) {
        eventView.setConfirm(pos);
    }

    //收藏房屋顺序
    public void setIndex(int i) {
        index = i;
    }

    /**
     * Joins the filtered items with " · ", escaping < and > in each text before wrapping bold ones
     * in <b>, then parses the result as HTML; e.g. bold "2人" and plain "<好评>" become "<b>2人</b> ·
     * &lt;好评&gt;".
     */
    private void setSummaryText(List<TextItem> unitSummeries) {
        List<TextItem> summeryIems = filterTextItems(unitSummeries);
        if (ListUtil.isNotEmpty(summeryIems)) {
            StringBuffer buffer = new StringBuffer();
            int i;
            for (i = 0; i < summeryIems.size(); i++) {
                if (i > 0)
                    buffer.append(" · ");

                TextItem item = summeryIems.get(i);
                if (item.bold)
                    buffer.append(String.format("<b>%s</b>", item.text.replace("<", "&lt;").replace(">", "&gt;")));
                else
                    buffer.append(item.text.replace("<", "&lt;").replace(">", "&gt;"));
            }
            summaryText.setText(Html.fromHtml(buffer.toString()));
        } else
            summaryText.setText("");
    }


    /**
     * Keeps non-null items with non-empty type and text whose type is CANLIVEDESC or COMMENT,
     * ignoring case; returns an empty list, never null, for null or empty input.
     */
    private List<TextItem> filterTextItems(List<TextItem> unitSummeries) {
        List<TextItem> items = new ArrayList<TextItem>();
        if (ListUtil.isNotEmpty(unitSummeries)) {
            for (int i = 0; i < unitSummeries.size(); i++) {
                TextItem item = unitSummeries.get(i);
                if (item == null || TextUtils.isEmpty(item.textType) || TextUtils.isEmpty(item.text))
                    continue;
                if (item.textType.equalsIgnoreCase("CANLIVEDESC") || item.textType.equalsIgnoreCase("COMMENT")) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * @param enabled 是否可以点击
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Edit mode is read at click time, so setEditState changes click behaviour at once; the
     * logging call requires the context to be a BaseActivity, since the cast fails otherwise.
     */
    @Override
    public void onClick(View view) {
        if (!enabled || unit == null)
            return;

        if (editMode)
            collectButton.performClick();
        else {
            CityPickerLauncher.logHouseClick((BaseActivity) context, index, unit.unitName, "" + unit.unitId);
            HouseDetailActivity.startMe(context, unit.unitId, fromPage, fromModule, false, unit.activityInfo, unit.preloadHouse);
        }
    }

    /**
     * Empty text hides the view without clearing its previous text.
     */
    private void setTextOrHide(TextView tv, String text) {
        if (StringUtils2.isEmpty((CharSequence) text))
            tv.setVisibility(GONE);
        else {
            tv.setVisibility(VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Only stores the flag; selectEntry and similarEntry visibility follow it on the next
     * bindData.
     */
    public void setEditState(boolean isEdit) {
        editMode = isEdit;
    }
}

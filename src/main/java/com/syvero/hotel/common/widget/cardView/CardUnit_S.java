/*
 * Renders one house listing as a clickable card. bind stores a unitBrief and fills the image,
 * favourite button, badges, summary line, tag chips, price and a seal overlay that appears when
 * the unit cannot be booked. setIndex should run before bind, because the exposure JSON built
 * during bind records index + 1 at that moment. Tapping the card reports a "-1" position click to
 * the optional tracker and opens booking with dates from the shared search conditions. A favourite
 * result reports a "-2" position, and setEnable can switch off the tap.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.calendar.AppConfigManager;
import app.search.SearchConditionHolder;
import unnamed.LogUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.view.RoundedBgTextView;
import com.syvero.hotel.business.profile.collect.CollectHousePriceViewNormal;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.BadgeModel;
import com.syvero.hotel.model.EnumFailType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ListUtils;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋卡片
 */

public class CardUnit_S extends LinearLayout implements View.OnClickListener, BindableCardView
{
    private Context context;
    private ImageView unitImage;
    private SyveroFavouriteView favouriteView;
    private TextView qualityCertification;
    private View expressBooking;
    private View quickBooking;
    private TextView unitName;
    private TextView description;
    private LinearLayout tagsContainer;
    private CollectHousePriceViewNormal priceView;
    private TextView locationInfo;
    private RelativeLayout sealFull;
    private ImageView stampReason;

    /**
     * When false, onClick ignores taps, but the card still binds and displays normally.
     */
    private boolean enabled = true;

    /**
     * Zero-based list position; every tracking string and JSON field reports index + 1, so index 0
     * is sent as 1.
     */
    private int index = 0;

    public static int getIndex(CardUnit_S card)
    {

        return card.index;
    }

    /**
     * Static accessor used by the favourite callback to read the unit currently bound to this
     * card.
     */
    public static unitBrief getUnit(CardUnit_S card)
    {

        return card.unit;
    }

    public CardUnit_S(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the child views part of this layout, so initViews
        // can find them by id; listeners are attached only after that.
        inflater.inflate(2131493053, this, true);
        initViews();
        bindListeners();
    }

    /**
     * Optional tracker; when null, click and favourite tracking are skipped but navigation still
     * happens.
     */
    public HouseListAdapter.UserActionTracker listener;

    public void setStats(HouseListAdapter.UserActionTracker stats)
    {
        listener = stats;
    }

    /**
     * 初始化UI
     */
    private void initViews()
    {

        unitImage = (ImageView) findViewById(R.id.unitImage);
        favouriteView = (SyveroFavouriteView) findViewById(R.id.culi_favButton);
        qualityCertification = (TextView) findViewById(R.id.qualityCertification);
        expressBooking = findViewById(R.id.expressBooking);
        quickBooking = findViewById(R.id.quickBooking);
        unitName = (TextView) findViewById(R.id.unitName);
        description = (TextView) findViewById(R.id.culi_unitDescription);
        tagsContainer = (LinearLayout) findViewById(R.id.unit_item_tags_container);
        priceView = (CollectHousePriceViewNormal) findViewById(R.id.priceView);
        locationInfo = (TextView) findViewById(R.id.culi_locationInfoTag);
        sealFull = (RelativeLayout) findViewById(R.id.rl_seal_full);
        stampReason = (ImageView) findViewById(R.id.stampReason);
    }

    private void bindListeners()
    {
        setOnClickListener(this);
    }

    @Override
    public void bind(Object data)
    {
        if (data instanceof unitBrief)
        {
            unit = (unitBrief) data;

            ImageEngine.load(unit.smallPictureUrl).placeholder(R.drawable.default_unit_big).centerCrop().into(unitImage);

            favouriteView.setFavoriteFragment(false);
            favouriteView.setUnitId(unit.unitId);
            favouriteView.setFinalPrice(unit.finalPrice);

            if (StringUtils2.isEmpty((CharSequence) unit.qualityCertification))
            {
                qualityCertification.setVisibility(View.GONE);
            }
            else
            {
                qualityCertification.setVisibility(View.VISIBLE);
                qualityCertification.setText(unit.qualityCertification);
            }

            favouriteView.setOnHandleFavouriteListener(new SyveroFavouriteView.HandleFavouriteListener()
            {
                @Override
                public void onHandleResult(int successOrFailed, Object obj)
                {
                    if (listener != null)
                    {
                        // With index 2 this gives "3-2"; suffix 2 marks the favourite action,
                        // while a detail click uses "-1".
                        String pos = String.format("%d-2", index + 1);
                        listener.trackClick(pos, "收藏", "" + getUnit(CardUnit_S.this).unitId, AppConfigManager.getInstance().getTrackingSource());
                    }
                }
            });

            // Exposure payload attached to the card through TAVOpenApi; if a put throws, the later
            // fields are missing, but the partial object is still attached.
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("commentNum", unit.commentCount);
                jsonObject.put("commentScore", unit.commentTotalScore);
                jsonObject.put("houseId", unit.unitId);
                jsonObject.put("oriPrice", unit.productPrice);
                jsonObject.put("salePrice", unit.finalPrice);
                jsonObject.put("position", index + 1);
                jsonObject.put("isads", unit.adverUnit);
                jsonObject.put("type",unit.advertUnitType);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            TAVOpenApi.setExposureText(this, jsonObject);
            // reportExposure reads unit and index, so it must run after unit is assigned above.
            reportExposure();
            expressBooking.setVisibility(unit.expressBooking ? View.VISIBLE : View.GONE);
            quickBooking.setVisibility(unit.isQuickBooking() ? View.VISIBLE : View.GONE);

            unitName.setText(unit.unitName);

            setSummary(unit.unitSummeries);

            setTags(unit.priceTags);

            priceView.setPrice(unit.finalPrice, unit.productPrice, unit.priceMissingText);

            locationInfo.setText(unit.unitInfor);
            // Bookable units hide the seal overlay; otherwise the overlay shows with a stamp image
            // chosen from failType.
            if (unit.allowBooking)
            {
                sealFull.setVisibility(unit.allowBooking ? View.GONE : View.VISIBLE);
            }
            else
            {
                sealFull.setVisibility(View.VISIBLE);
                stampReason.setImageResource(EnumFailType.getStampByVal(unit.failType));
            }
        }
    }

    /**
     * Builds one JSON string and sets it as the custom key on the card, the favourite button and
     * the seal overlay. Events from any of the three then carry the same house id, recommend flag,
     * position and ad fields.
     */
    private void reportExposure()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("houseid", String.valueOf(unit.unitId));
            jsonObject.put("id", unit.isRecommend ? "推荐房屋" : "非推荐房屋");
            jsonObject.put("position", index+1);
            jsonObject.put("isads", unit.adverUnit);
            jsonObject.put("type",unit.advertUnitType);
            TAVOpenApi.setCustomKey(this, jsonObject.toString());
            TAVOpenApi.setCustomKey(favouriteView, jsonObject.toString());
            TAVOpenApi.setCustomKey(sealFull, jsonObject.toString());

            LogUtils.debug("dev_user", jsonObject.toString());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * Joins the items with a spaced middle dot and renders the result as HTML. Each text has < and
     * > escaped, so only the <b> wrapper added for bold items acts as markup. For example, bold
     * "A" followed by plain "B" becomes "<b>A</b> · B". An empty list clears the text.
     */
    private void setSummary(List<TextItem> summaries)
    {

        if (ListUtils.isNotEmpty(summaries))
        {
            StringBuffer summaryText = new StringBuffer();

            for (int i = 0; i < summaries.size(); i++)
            {
                if (i > 0)
                {
                    summaryText.append(" " + "\u00b7" + " ");
                }

                TextItem textItem = summaries.get(i);
                if (textItem.bold)
                {
                    summaryText.append(String.format("<b>%s</b>", textItem.text.replace("<", "&lt;").replace(">", "&gt;")));
                }
                else
                {
                    summaryText.append(textItem.text.replace("<", "&lt;").replace(">", "&gt;"));
                }
            }

            description.setText(Html.fromHtml(summaryText.toString()));
        }
        else
        {
            description.setText("");
        }
    }

    /**
     * Old chips are removed first so that rebinding never stacks tags from a previous unit; each
     * badge then becomes one rounded text view.
     */
    private void setTags(List<BadgeModel> tags)
    {
        tagsContainer.removeAllViews();

        if (ListUtils.isNotEmpty(tags))
        {

            // One LayoutParams instance is shared by all chips, giving each the same 5dp right
            // margin.
            LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT);
            // Pixel size of 1dp. If it is 3, the margin and horizontal padding are 15px, the
            // vertical padding 3px and the corner radius 6px.
            int dp2px = ScreenUtils.dpToPx(context, 1.0F);
            blp.rightMargin = 5 * dp2px;
            for (BadgeModel tag : tags)
            {
                RoundedBgTextView tv = new RoundedBgTextView(context);

                tv.setCornerRadius(dp2px * 2);
                tv.setPadding(5 * dp2px, dp2px, 5 * dp2px, dp2px);
                tv.setTextAppearance(context, R.style.unit_tag_style);

                tv.setBadgeStyle(tag);

                tagsContainer.addView(tv, blp);
            }
        }
    }

    public void setEnable(boolean enabled)
    {
        this.enabled = enabled;
    }

    private unitBrief unit;

    @Override
    public void onClick(View v)
    {
        if (enabled && unit != null)
        {

            if (listener != null)
            {
                // With index 0 this gives "1-1", the detail-click position string.
                String pos = String.format("%d-1", index + 1);
                listener.trackClick(pos, "房屋详情", "" + unit.unitId, AppConfigManager.getInstance().getTrackingSource());
            }

            try {
                // Uses the first check-in and check-out selections from the shared search holder.
                // If either list is empty or anything here throws, the catch opens the same
                // booking screen with empty date strings.
                List<SearchUnitSelection> searchUnitSelections = SearchConditionHolder.getInstance().getSelections();
                List<SearchUnitSelection> checkInDate = SearchUnitSelection.getSelectionByType(searchUnitSelections, EnumSearchLabelType.CHECKINDATE.type);
                List<SearchUnitSelection> checkOutDate = SearchUnitSelection.getSelectionByType(searchUnitSelections, EnumSearchLabelType.CHECKOUTDATE.type);
                BookingLauncher.launch(context, unit.unitId, checkInDate.get(0).value, checkOutDate.get(0).value, false, unit.activityInfo,unit.preloadHouse);
            } catch (Exception e) {
                BookingLauncher.launch(context, unit.unitId, "", "", false, unit.activityInfo, unit.preloadHouse);
            }
        }
    }
}

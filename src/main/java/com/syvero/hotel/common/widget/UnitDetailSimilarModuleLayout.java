/*
 * Shows two horizontal carousels on a unit detail page, one for similar units and one for other
 * units of the same hotel, plus a label chosen from the unit's business type. setUnits stores the
 * source tag and stay dates, then fills each carousel from the model, and a carousel's container
 * is made visible only when its list has entries. Both pagers get the same setup: a fading page
 * transformer, a redraw on every scroll step, and swiping turned off for a single entry. Tapping a
 * card logs an analytics event and opens UnitDetailActivity for that unit, passing the stored
 * dates and source tag.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.view.ViewPagerEx;
import com.syvero.hotel.model.unitBrief;

import java.util.Date;
import java.util.List;

import unnamed.Analytics;
import unnamed.CollectionUtils;
import unnamed.SimilarHousePagerAdapter;

public class UnitDetailSimilarModuleLayout extends LinearLayout {

    private ViewPagerEx similarUnitsPager;

    private ViewPagerEx otherUnitsPager;

    private LayoutInflater inflater;

    private ViewGroup otherUnitsContainer;

    private TextView businessTypeLabel;

    private ViewGroup similarUnitsContainer;

    private SimilarHousePagerAdapter similarUnitsAdapter;

    private SimilarHousePagerAdapter otherUnitsAdapter;

    /**
     * The stay dates and source tag are saved by setUnits and read back when a card is tapped;
     * openUnitDetail formats both dates, so setUnits must run before any tap.
     */
    private Date checkInDate;

    private Date checkOutDate;

    private String from;

    public UnitDetailSimilarModuleLayout(Context context) {
        this(context, null);
    }

    public UnitDetailSimilarModuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailSimilarModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.preview_unit_detail_similar_module_layout, this, true);
        otherUnitsPager = (ViewPagerEx) findViewById(R.id.other_units_pager);
        similarUnitsPager = (ViewPagerEx) findViewById(R.id.similar_units_pager);
        similarUnitsContainer = (ViewGroup) findViewById(R.id.similar_units_container);
        otherUnitsContainer = (ViewGroup) findViewById(R.id.other_units_container);
        businessTypeLabel = (TextView) findViewById(R.id.business_type);
        // Keeps one page on each side of the current one built, so the neighbouring cards already
        // exist for the transformer to fade.
        similarUnitsPager.setOffscreenPageLimit(1);
        otherUnitsPager.setOffscreenPageLimit(1);
    }

    /**
     * The model must not be null, since its lists and business type are read at once. The dates
     * and source tag are stored first so the click handlers set up below can use them.
     */
    public void setUnits(UnitDetailModel unitDetail, String from, Date checkInDate, Date checkOutDate) {
        this.from = from;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        setSimilarUnits(unitDetail.getSimilarUnits());
        setOtherUnits(unitDetail.getOtherUnitsOfHotel());
        businessTypeLabel.setText(getBusinessTypeName(unitDetail.getBusinessType()));
    }

    private void setSimilarUnits(List<unitBrief> units) {
        // A null or empty list returns at once, which leaves the container as inflated and the
        // pager without an adapter.
        if (CollectionUtils.isEmpty(units)) {
            return;
        }
        similarUnitsContainer.setVisibility(View.VISIBLE);
        similarUnitsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {
                // Redraws the whole module on each scroll step, not just the pager, while pages
                // move and their alpha changes.
                UnitDetailSimilarModuleLayout.this.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Passing true draws the pages in reverse order, and the transformer sets each page's
        // alpha from its offset.
        similarUnitsPager.setPageTransformer(true, new AlphaPageTransformer());
        // With one unit there is nothing to swipe to, so touch paging is turned off; two or more
        // units leave it on.
        if (units.size() < 2) {
            similarUnitsPager.setScrollble(false);
        }
        similarUnitsAdapter = new SimilarHousePagerAdapter(getContext());
        similarUnitsAdapter.setItems(units);
        similarUnitsAdapter.setOnItemClickListener(new SimilarHousePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, unitBrief unitBrief) {
                Analytics.trackSimilarUnitClick(getContext());
                openUnitDetail(unitBrief, 22, position);
            }
        });
        similarUnitsPager.setAdapter(similarUnitsAdapter);
    }

    /**
     * Mirrors setSimilarUnits for the hotel's other units, with its own pager, adapter and
     * analytics event.
     */
    private void setOtherUnits(List<unitBrief> units) {
        if (CollectionUtils.isEmpty(units)) {
            return;
        }
        otherUnitsContainer.setVisibility(View.VISIBLE);
        otherUnitsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {
                UnitDetailSimilarModuleLayout.this.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        otherUnitsPager.setPageTransformer(true, new AlphaPageTransformer());
        if (units.size() < 2) {
            otherUnitsPager.setScrollble(false);
        }
        otherUnitsAdapter = new SimilarHousePagerAdapter(getContext());
        otherUnitsAdapter.setItems(units);
        otherUnitsAdapter.setOnItemClickListener(new SimilarHousePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, unitBrief unitBrief) {
                Analytics.trackOtherUnitClick(getContext());
                openUnitDetail(unitBrief, 23, position);
            }
        });
        otherUnitsPager.setAdapter(otherUnitsAdapter);
    }

    private void openUnitDetail(unitBrief unitBrief, int fromSimilar, int page) {
        // A tap on a card with a null unit opens no screen.
        if (unitBrief == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putLong("unitid", unitBrief.unitId);
        // Both dates go through the shared application date format, so they must have been set by
        // setUnits; the unit id is stored as a long.
        bundle.putString("checkInDate", SyveRoApplication.dateFormat.format(checkInDate));
        bundle.putString("checkOutDate", SyveRoApplication.dateFormat.format(checkOutDate));
        bundle.putString("from", from);
        // No FLAG_ACTIVITY_NEW_TASK is set, so this view's context must be an activity for
        // startActivity to work.
        intent.setClass(getContext(), UnitDetailActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Business types 1 and 2 each get their own label; any other value, including 0 or a negative,
     * gets the third label.
     */
    private String getBusinessTypeName(int businessType) {
        if (businessType == 1) {
            return "门店其他房屋";
        }else if (businessType == 2 ) {
            return "商户其他房屋";
        }else {
            return "房东其他房屋";
        }
    }

    /**
     * Keeps the current page opaque and fades neighbouring pages down to half alpha.
     */
    class AlphaPageTransformer implements ViewPager.PageTransformer {

        private AlphaPageTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            float alpha;

            // position is the page's offset from the current page: 0 is centred, -1 is one page to
            // the left and 1 is one page to the right.
            if (position < -1) {
                page.setAlpha(0.5f);
            } else if (position <= 0) {
                page.setAlpha(1);
            } else if (position <= 1) {
                // A page coming in from the right fades with its distance: at 0.3 it gets 0.7,
                // while at 0.8 the result of 0.2 is raised to the 0.5 floor.
                alpha = 1 - position;
                // Because the test is written as not-greater-than, a NaN alpha also falls to 0.5.
                if (!(alpha > 0.5f)) {
                    alpha = 0.5f;
                }
                page.setAlpha(alpha);
            } else {
                page.setAlpha(0.5f);
            }
        }

    }
}

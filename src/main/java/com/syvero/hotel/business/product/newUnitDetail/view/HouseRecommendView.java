/*
 * Shows a titled pager of similar houses with a current page and page count indicator. The
 * constructor inflates the layout into this view, finds its children, installs an empty
 * SimilarHousePagerAdapter and then listens for page changes. setData hands the items and stay
 * dates to that same adapter, assigns it to the pager again and refreshes the indicator; each page
 * selection refreshes the indicator as well.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.common.net.response.GetSimilarHousesResponse;
import com.syvero.tutui.R;

import unnamed.SimilarHousePagerAdapter;

public class HouseRecommendView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4135257624024264761L;
    private Context context;
    /**
     * With a non-null root, the two-argument inflate attaches the layout and returns the root, so
     * this field holds this view itself.
     */
    private View rootView;

    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView pageCountText;
    private TextView pageIndexText;
    private ObserveAutoFitViewPager pager;
    private SimilarHousePagerAdapter pagerAdapter;


    public HouseRecommendView(Context context) {
        this(context, null);
    }

    public HouseRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before bindPageListener, because the listener is added to the pager that
     * initViews finds.
     */
    public HouseRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(2131494737, this);
        initViews();
        bindPageListener();
    }

    private void bindPageListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Only onPageSelected does work; the scroll callbacks only forward to $flashChange.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8018094441166704476L;

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                HouseRecommendView.this.updatePageIndicator();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(arg0), new Float(arg1),
                            new Integer(arg2));
                    return;
                }
            }

        });
    }


    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        contentLayout = (LinearLayout) rootView.findViewById(2131299456);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        pageCountText = (TextView) rootView.findViewById(2131302853);
        pageIndexText = (TextView) rootView.findViewById(2131302868);
        pager = (ObserveAutoFitViewPager) rootView.findViewById(2131304402);

        // The adapter is created here with no data, so the pager has an adapter before setData is
        // ever called.
        pagerAdapter = new SimilarHousePagerAdapter(context);
        pager.setAdapter(pagerAdapter);
    }

    public void updatePageIndicator() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // With zero pages both texts keep their earlier values. With 5 pages and current item 7,
        // the index shows 7 % 5 + 1 = 3 and the count shows "/5".
        if (pagerAdapter.getCount() > 0) {
            pageIndexText.setText(String.valueOf((pager.getCurrentItem() % pagerAdapter.getCount()) + 1));
            pageCountText.setText("/" + pagerAdapter.getCount());
        }
    }


    /**
     * data must be non-null, since its items are read without a check.
     */
    public void setData(GetSimilarHousesResponse.Content data, String startDate, String endDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/GetSimilarHousesResponse$Content;Ljava/lang/String;Ljava/lang/String;)V",
                    this, data, startDate, endDate);
            return;
        }
        pagerAdapter.setItems(data.items);
        pagerAdapter.setDates(startDate, endDate);
        // Assigning the same adapter again makes the pager rebuild its pages from the new items.
        pager.setAdapter(pagerAdapter);
        updatePageIndicator();
    }

    /**
     * Changes only the inner content layout, not this view, and does nothing if that layout was
     * not found.
     */
    public void setInsideVisibility(int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInsideVisibility.(I)V", this, new Integer(visibility));
            return;
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(visibility);
        }
    }
}

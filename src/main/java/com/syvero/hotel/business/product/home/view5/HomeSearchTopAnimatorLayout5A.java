/*
 * Inflates the top search layout into this RelativeLayout and keeps references to its container
 * and its search view. It then wires the search view to app-wide filter changes before filling in
 * its initial content. All of this happens once, from the constructor, unless a patch takes over
 * initView.
 */
package com.syvero.hotel.business.product.home.view5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.home.view.HomeSearchViewB;

import unnamed.DensityUtils;
import app.calendar.AppConfigManager;

public class HomeSearchTopAnimatorLayout5A extends RelativeLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6649396760794726572L;


    private View topContainer;
    private HomeSearchViewB searchView;
    public final String simpleClassName = getClass().getSimpleName();

    private int collapsedHeight;

    public HomeSearchTopAnimatorLayout5A(Context context) {
        this(context, null);
    }

    public HomeSearchTopAnimatorLayout5A(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchTopAnimatorLayout5A(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsedHeight = DensityUtils.dpToPx(65F);
        initView();
    }

    private void initView() {

        // Hands the call over to an installed hot-fix patch
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_top_seat_animator_layout_5_a, this, true);
        topContainer = findViewById(R.id.topContainer);
        searchView = (HomeSearchViewB) findViewById(R.id.searchView5A);

        // Registration comes first and the explicit update follows, so the search view shows
        // current content even before any filter change is reported.
        AppConfigManager.getInstance().addFilterChangeListener(searchView);
        searchView.updateSearchContent();
    }
}

/*
 * Provides a search header that inflates its own content in the constructor, finds the keyword
 * box, clear icon, date area and back icon, and registers itself as their click listener. Its
 * onClick only forwards each event to TASMDispatcher, so within this class a tap changes no state
 * and opens nothing.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;

import database.CityDatabaseService;

public class YSearchView extends RelativeLayout implements View.OnClickListener {

    private TextView checkInDateText;
    private TextView checkOutDateText;
    private LinearLayout keywordContainer;
    private RelativeLayout roomLayout;
    private Context context;
    private CityDatabaseService cityDataManager = CityDatabaseService.getInstance(SyveRoApplication.getInstance());

    private TextView placeholderText;
    private ImageView backIcon;
    private TextView keywordText;
    private ImageView clearIcon;

    public YSearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot true adds the content as children of this view, so it exists
        // before onFinishInflate looks up the views.
        LayoutInflater.from(context).inflate(2131428884, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only after every view is found, because bindClickListeners uses
        // those fields.
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        clearIcon = (ImageView) findViewById(2131297815);
        placeholderText = (TextView) findViewById(2131297820);
        keywordText = (TextView) findViewById(2131297822);
        checkInDateText = (TextView) findViewById(2131302132);
        checkOutDateText = (TextView) findViewById(2131302133);
        keywordContainer = (LinearLayout) findViewById(2131297819);
        roomLayout = (RelativeLayout) findViewById(2131301177);
        backIcon = (ImageView) findViewById(2131301964);
    }

    private void bindClickListeners() {
        keywordContainer.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }


}

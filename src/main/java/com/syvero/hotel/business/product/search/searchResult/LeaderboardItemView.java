/*
 * Renders one ranking-list entry as an image, a name, an optional subtitle and a tip, and routes
 * to the entry's navigate URL when tapped. Views are looked up and the click listener is set once
 * inflation finishes. setData then fills the views and stores the entry and its position, which
 * onClick later uses for routing and click tracking. The constructor casts the context to
 * BaseActivity for the tracker, so the view must be inflated inside such an activity.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationVo;

import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;
import unnamed.StringUtil;

/**
 * 排行榜单元view
 */
public class LeaderboardItemView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ImageView imageView;
    private LinearLayout titleLayout;
    private SpacingTextView titleView;
    private TextView contentView;
    private TextView jumpInfoView;

    private MobileNavigationVo navigation;
    private int position;
    private ClickTracker tracker;

    public LeaderboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tracker = new ClickTracker((BaseActivity) this.context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        setupClickListener();
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless setData has stored an entry whose model has a non-empty
        // navigate URL. The click is tracked after routing, with the model's name, the stored
        // position and the model's id.
        if (navigation != null && navigation.getMobileNavigation() != null
                && StringUtil.isNotEmpty(navigation.getMobileNavigation().getNavigateUrl())) {
            MobileNavigationModel model = navigation.getMobileNavigation();
            UrlRouter.navigate(v.getContext(), model.getNavigateUrl());
            tracker.trackClick(model.getName(), position, model.getId());
        }
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.img_unit);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleView = (SpacingTextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        jumpInfoView = (TextView) findViewById(R.id.tv_jump_info);
        titleView.setLetterSpacing(10);
    }

    private void setupClickListener() {
        setOnClickListener(this);
    }

    /**
     * Must be called after inflation, since it writes into the views found in initViews. When the
     * model is null the views keep their earlier content, but the entry and position are still
     * stored for onClick.
     */
    public void setData(MobileNavigationVo vo, int position) {
        this.navigation = vo;
        this.position = position;
        MobileNavigationModel model = this.navigation.getMobileNavigation();
        if (model != null) {
            ImageLoader.load(model.getPictureUrl())
                    .placeholder(R.drawable.crab_default).centerCrop()
                    .into(imageView);

            contentView.setText(model.getName());

            String subtitle = model.getSubTitle();
            if (StringUtil.isNotEmpty(subtitle)) {
                titleLayout.setVisibility(RelativeLayout.VISIBLE);
                titleView.setText(subtitle);
            } else {
                // INVISIBLE keeps the title row's space in the layout, unlike GONE, so entries
                // with and without a subtitle keep the same arrangement.
                titleLayout.setVisibility(RelativeLayout.INVISIBLE);
            }

            jumpInfoView.setText(navigation.getTip());
        }
    }
}

/*
 * Shows competitiveness cards in a RecyclerView, one card per CardListItem, read from a private
 * copy of the list given to the constructor. Each card gets a width computed from the screen
 * width, a title and text, and a panel filled with one row per detail entry built by
 * CompetitiveDetailBuilder. The setScrollEnabled flag is read at bind time to choose the touch
 * listener on each card's ScrollView, and changing it rebinds all cards through
 * notifyDataSetChanged.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;
import com.syvero.merchantcenter.report.v.activity.CompetitiveActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompetitiveDetailBuilder;

/**
 * 竞争力分析Adapter
 */

public class CompetitiveAdapter
        extends RecyclerView.Adapter {
    private Context context;
    private List<ReportCompetitiveModel.CardListItem> cards;
    private boolean scrollEnabled = true;

    public CompetitiveAdapter(Context context, List<ReportCompetitiveModel.CardListItem> cards) {
        this.context = context;
        // Copies the list, so later changes to the caller's list are not seen by the adapter.
        this.cards = new ArrayList<>();
        this.cards.addAll(cards);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public DetailViewHolder buildViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pms_center_report_competitive_item, viewGroup, false);
        // Example: widthPx 1080, itemSpace 24 px (8 dp at density 3) and a margin dimension of 48
        // give leftWidth 1008 and visibleWidth (int)(1008 / 1.02) = 988.
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        int itemSpace = CompetitiveActivity.dipToPx(context, 8.f);
        int marginLeftRightDimension = context.getResources().getDimensionPixelSize(R.dimen.pms_center_report_competitive_margin_left_right);
        int leftWidth = (widthPx - itemSpace - marginLeftRightDimension);
        int visibleWidth = (int) (leftWidth / 1.02);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(visibleWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // The right margin of itemSpace separates each card from the next one.
        params.setMargins(0, 0, itemSpace, 0);

        params.width = visibleWidth;
        itemView.setLayoutParams(params);
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void bindItem(DetailViewHolder viewHolder, int position) {
        viewHolder.bind(cards.get(position), position);
    }

    /**
     * Rebinding every item is what applies the new flag, since the ScrollView touch listener is
     * only set inside bind.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        notifyDataSetChanged();
    }

    public class DetailViewHolder
            extends RecyclerView.ViewHolder {
        public LinearLayout panel;
        public ScrollView scrollView;
        public TextView titleView;
        public TextView infoView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pms_center_competitive_detail_item_title);
            infoView = (TextView) itemView.findViewById(R.id.pms_center_competitive_detail_item_info);
            panel = (LinearLayout) itemView.findViewById(R.id.pms_center_competitive_detail_item_panel);
            scrollView = (ScrollView) itemView.findViewById(R.id.pms_center_competitive_detail_scroll_view);
        }

        public void bind(ReportCompetitiveModel.CardListItem item, int position) {
            titleView.setText(item.dimension);
            infoView.setText(item.text);

            // The last card gets a 15 dp right margin in place of the itemSpace margin set at
            // creation; the change applies only when the item's layout params are LinearLayout
            // params.
            if (position == getItemCount() - 1) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                LinearLayout.LayoutParams params = null;
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    params = (LinearLayout.LayoutParams) layoutParams;
                    params.setMargins(0, 0, CompetitiveActivity.dipToPx(getContext(CompetitiveAdapter.this), 15.f), 0);
                }
            }

            // The panel is cleared before detail rows are added, so binding again does not
            // duplicate them. A recycled holder therefore shows the rows of the card it is
            // bound to.
            panel.removeAllViews();
            // A null or empty detailList leaves the panel empty after the clear above.
            if (item.detailList != null && item.detailList.size() > 0) {
                for (int index = 0; index < item.detailList.size(); index++) {
                    // A builder whose getView returns null adds nothing, so a detail entry may
                    // produce no row.
                    CompetitiveDetailBuilder builder = new CompetitiveDetailBuilder(item.detailList.get(index), getContext(CompetitiveAdapter.this));
                    if (builder.getView() != null) {
                        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        panel.addView(builder.getView(), contentParam);
                    }
                }
            }

            if (isScrollEnabled(CompetitiveAdapter.this)) {
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            } else {
                scrollView.setOnTouchListener(null);
            }

            // Scrolling back to the top after 50 ms lets the rows just added be laid out first,
            // and a recycled ScrollView does not keep the offset of the card it showed before.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 50);
        }
    }

    /**
     * Static accessors that let DetailViewHolder read the outer adapter's context and scroll flag.
     */
    public static Context getContext(CompetitiveAdapter adapter) {
        return adapter.context;
    }

    public static boolean isScrollEnabled(CompetitiveAdapter adapter) {
        return adapter.scrollEnabled;
    }
}

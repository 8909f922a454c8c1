/*
 * Builds a vertical section that inflates a booking-service layout into itself and shows one card
 * per score entry. setScores hides the whole section for a null or empty list. Otherwise it clears
 * the old cards and adds new ones, so each call replaces the cards instead of adding to them.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.tutui.R;

import java.util.List;

public class ScoreCardView extends LinearLayout {
    public static final long serialVersionUID = 6479732209040164307L;
    private Context context;
    private LinearLayout scoreContainer;
    private LinearLayout cardsLayout;
    private LayoutInflater inflater;
    /**
     * Gap in pixels between cards, read once from a dimension resource.
     */
    private int cardMargin;


    public ScoreCardView(Context context) {
        this(context, null);
    }

    public ScoreCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends up here, and initViews runs before setScores can be called, so the
     * container fields are always set.
     */
    public ScoreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cardMargin = context.getResources().getDimensionPixelSize(R.dimen.list_module_padding);

        initViews();
    }

    public void setScores(List<OrderFormModel.BookingRuleEntity.ScoresEntity> scores) {
        if (scores == null || scores.size() == 0) {
            scoreContainer.setVisibility(GONE);
            return;
        } else {
            scoreContainer.setVisibility(VISIBLE);
            cardsLayout.removeAllViews();
            for (int i = 0, j = scores.size(); i < j; i++) {
                View view = inflater.inflate(R.layout.layout_landload_registration_card, null);
                LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.ll_card);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_card_title);
                TextView tvText = (TextView) view.findViewById(R.id.tv_text);
                // A null entry still adds a card, showing whatever text the card layout sets by
                // default.
                if (scores.get(i) != null) {
                    tvTitle.setText(scores.get(i).title);
                    tvText.setText(scores.get(i).text);
                }
                // The first card has no top margin. Each later card gets full width, wrap-content
                // height and a cardMargin top margin, so three scores give two gaps.
                if (i != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = cardMargin;
                    rootLayout.setLayoutParams(lp);
                }
                cardsLayout.addView(view);
            }
        }
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout becomes a child of this view and the call returns
        // this view, so the lookups search this view's children.
        View view = inflater.inflate(R.layout.layout_landload_book_service, this, true);
        scoreContainer = (LinearLayout) view.findViewById(R.id.ll_book_service);
        cardsLayout = (LinearLayout) view.findViewById(R.id.ll_book_service_cards);
    }
}

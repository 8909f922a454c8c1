/*
 * Fills and wires the lower section of the house detail page: a list of cancel-rule lines and
 * three rows whose taps go to an OnItemClickListener. initViews must run before initListeners and
 * the bind methods, since they use the views it looks up. bindUnitDetail shows or hides the
 * check-in and ranking rows from the house model. bindProductContent rebuilds the cancel lines
 * from the product reply, and bindSimilarHouses shows the similar-houses row with its count.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.response.GetProductResponse;

import java.util.List;

import app.base.view.AbstractActivityView;

/**
 * Bottom part of the house detail: the cancel rules of the products, and the rows for the other
 * check-in information, the city's ranking lists and the similar houses nearby (each shown only
 * when there is something behind it).
 */
public class UnitDetailBottomViewHolder extends AbstractActivityView {

    /** Taps on the rows of the bottom part. */
    public interface OnItemClickListener {
        void onCheckinInfoClick();

        void onRankingListClick();

        void onSimilarHouseClick();
    }

    /**
     * May stay null; each tap checks it, so taps before a listener is set do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private LinearLayout cancelTextsLayout;
    private View checkinInfoLayout;
    private View rankingListLayout;
    private View similarHouseLayout;
    private TextView similarHouseCountText;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void initViews() {
        cancelTextsLayout = (LinearLayout) view.findViewById(R.id.unit_detail_cancel_texts);
        checkinInfoLayout = view.findViewById(R.id.unit_detail_checkin_info);
        rankingListLayout = view.findViewById(R.id.unit_detail_ranking_list);
        similarHouseLayout = view.findViewById(R.id.unit_detail_similar_house);
        similarHouseCountText = (TextView) view.findViewById(R.id.unit_detail_similar_house_count);
    }

    @Override
    public void initListeners() {
        checkinInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCheckinInfoClick();
                }
            }
        });
        rankingListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRankingListClick();
                }
            }
        });
        similarHouseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSimilarHouseClick();
                }
            }
        });
    }

    public void bindUnitDetail(UnitDetailModel model) {
        if (model == null) {
            return;
        }
        // Hidden when the house has no other check-in text; the ranking row likewise needs at
        // least one leader board.
        checkinInfoLayout.setVisibility(TextUtils.isEmpty(model.getCheckinOtherInfo()) ? View.GONE : View.VISIBLE);
        rankingListLayout.setVisibility(model.leaderBoards == null || model.leaderBoards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void bindProductContent(int unitId, boolean special, GetProductResponse.GetProductResponseContent content) {
        // Only the cancel texts of the content are shown from this call.
        bindCancelTexts(content);
    }

    /** One line per cancel rule: its title, then its explanation. */
    public void bindCancelTexts(GetProductResponse.GetProductResponseContent content) {
        // Old lines are removed first so binding again replaces them instead of adding to them.
        cancelTextsLayout.removeAllViews();
        List<HouseCancelTextModel> cancelTexts = content != null ? content.cancelTexts : null;
        // A null content, a null list and an empty list all hide the section.
        if (cancelTexts == null || cancelTexts.isEmpty()) {
            cancelTextsLayout.setVisibility(View.GONE);
            return;
        }
        cancelTextsLayout.setVisibility(View.VISIBLE);
        for (HouseCancelTextModel cancelText : cancelTexts) {
            TextView line = new TextView(view.getContext());
            StringBuilder text = new StringBuilder();
            // Title "A" with introduction "B" gives "A B"; a lone part gets no stray space, and a
            // rule with neither still adds an empty line.
            if (!TextUtils.isEmpty(cancelText.title)) {
                text.append(cancelText.title);
            }
            if (!TextUtils.isEmpty(cancelText.introduction)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(cancelText.introduction);
            }
            line.setText(text);
            cancelTextsLayout.addView(line);
        }
    }

    public void bindSimilarHouses(UnitDetailModel model, List<Long> similarHouseIds) {
        boolean hasSimilar = similarHouseIds != null && !similarHouseIds.isEmpty();
        similarHouseLayout.setVisibility(hasSimilar ? View.VISIBLE : View.GONE);
        if (hasSimilar) {
            // Three ids show as "3套"; the count is only set when the row is shown, so a hidden row
            // keeps its last text.
            similarHouseCountText.setText(similarHouseIds.size() + "套");
        }
    }
}

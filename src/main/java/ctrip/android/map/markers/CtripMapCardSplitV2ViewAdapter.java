/*
 * Builds a two-column marker card, with subtitle and subtitle2 on the left and title and title2 on
 * the right, split by a center line. onCreateView first applies colors, bold text and width
 * limits, then hides empty texts, columns, the center line and line spacers. Last, it chooses the
 * one-line or two-line heights for the card and the center line from isSingleLine.
 */
package ctrip.android.map.markers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.R;

import java.util.Arrays;
import java.util.List;

public class CtripMapCardSplitV2ViewAdapter extends CtripMapMarkerViewBaseAdapter {

    public static void create(CtripMapMarkerModel markerModel, ViewGroup viewGroup) {
        new CtripMapCardSplitV2ViewAdapter(markerModel, viewGroup);
    }

    public CtripMapCardSplitV2ViewAdapter(CtripMapMarkerModel markerModel, ViewGroup viewGroup) {
        super(markerModel, viewGroup);
    }

    @Override
    public void onCreateView() {
        String mTitle = mMarkerModel.mTitle;
        String mTitle2 = mMarkerModel.mTitle2;
        String mTitle2Color = mMarkerModel.mTitle2Color;
        String mSubTitle = mMarkerModel.mSubTitle;
        String mSubTitleColor = mMarkerModel.mSubtitleColor;
        String mSubTitle2 = mMarkerModel.mSubTitle2;
        String mSubTitle2Color = mMarkerModel.mSubtitle2Color;

        // With attachToRoot true, inflate returns mRootView itself, so every lookup below searches
        // the whole root.
        View icicleView = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.cmap_marker_card_split_view_v2, mRootView, true);
        View topLayout = icicleView.findViewById(R.id.splitv2_content_layout);
        View mLeftLayout = icicleView.findViewById(R.id.splitv2_left_container);
        View mRightLayout = icicleView.findViewById(R.id.splitv2_right_container);
        View mCenterLine = icicleView.findViewById(R.id.splitv2_center_line);
        TextView mSubTitleTv = (TextView) icicleView.findViewById(R.id.splitv2_left_subtitle_tv);
        TextView mSubTitle2Tv = (TextView) icicleView.findViewById(R.id.splitv2_left_subtitle2_tv);
        TextView mTitleTv = (TextView) icicleView.findViewById(R.id.splitv2_right_title_tv);
        TextView mTitle2Tv = (TextView) icicleView.findViewById(R.id.splitv2_right_title2_tv);

        // Title gets no color from the model; empty or unparsable colors keep the layout defaults.
        CMDispalyViewUtil.setTextViewColor(mTitle2Tv, mTitle2Color);
        CMDispalyViewUtil.setTextViewColor(mSubTitleTv, mSubTitleColor);
        CMDispalyViewUtil.setTextViewColor(mSubTitle2Tv, mSubTitle2Color);
        CMDispalyViewUtil.setTextPaintBold(mTitleTv);
        CMDispalyViewUtil.setTextPaintBold(mSubTitleTv);
        // Subtitles are cut at width 8 without an ellipsis, for example four wide characters or
        // eight ASCII ones.
        CMDispalyViewUtil.setTextShowOrGone(mSubTitleTv, mSubTitle, 8, false);
        CMDispalyViewUtil.setTextShowOrGone(mSubTitle2Tv, mSubTitle2, 8, false);

        if (TextUtils.isEmpty(mTitle)) {
            icicleView.findViewById(R.id.splitv2_right_title_layout).setVisibility(View.GONE);
        } else {
            // Title is cut at width 22 (11 wide characters) with an ellipsis; when empty, its
            // whole row layout is hidden rather than only the TextView.
            mTitleTv.setText(CMDispalyViewUtil.limitText(mTitle, 11 * 2, true));
        }

        CMDispalyViewUtil.setTextShowOrGone(mTitle2Tv, mTitle2, 14 * 2, true);


        // The center line is hidden whenever either column has no text, since one column alone
        // needs no divider.
        if (TextUtils.isEmpty(mSubTitle) && TextUtils.isEmpty(mSubTitle2)) {
            mLeftLayout.setVisibility(View.GONE);
            mCenterLine.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mTitle2)) {
            mRightLayout.setVisibility(View.GONE);
            mCenterLine.setVisibility(View.GONE);
        }

        // In each column, the line spacer goes away when only the second text of that column is
        // present.
        if (TextUtils.isEmpty(mSubTitle) && !TextUtils.isEmpty(mSubTitle2)) {
            icicleView.findViewById(R.id.splitv2_left_lineSpace_view).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mTitle2)) {
            icicleView.findViewById(R.id.splitv2_right_lineSpace_view).setVisibility(View.GONE);
        }

        // One-line heights apply when the card shows exactly one text, or exactly one per column;
        // every other mix, including all texts empty, uses the two-line heights.
        boolean isOneLine = isSingleLine(mTitle, mTitle2, mSubTitle, mSubTitle2);
        FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        backgroundLayoutParams.height = isOneLine ? mRootView.getResources().getDimensionPixelOffset(R.dimen.map_splitv2_card_one_line_height) :
                mRootView.getResources().getDimensionPixelOffset(R.dimen.map_splitv2_card_two_line_height);
        topLayout.setLayoutParams(backgroundLayoutParams);

        ViewGroup.LayoutParams mCenterLineLayoutParams = mCenterLine.getLayoutParams();
        mCenterLineLayoutParams.height = isOneLine ? mRootView.getResources().getDimensionPixelOffset(R.dimen.map_splitv2_card_one_center_line_height) :
                mRootView.getResources().getDimensionPixelOffset(R.dimen.map_splitv2_card_two_center_line_height);
        mCenterLine.setLayoutParams(mCenterLineLayoutParams);
    }


    /**
     * Example: title and subTitle set with the rest empty fails the first check but passes the
     * second; title, title2 and subTitle set gives false, because the right column holds two
     * texts.
     */
    private static boolean isSingleLine(String title, String title2, String subTitle, String subTitle2) {
        if (onlyOneNotEmpty(Arrays.asList(title, title2, subTitle, subTitle2))) {
            return true;
        }
        return onlyOneNotEmpty(Arrays.asList(title, title2)) && onlyOneNotEmpty(Arrays.asList(subTitle, subTitle2));
    }

    /**
     * Counts the non-empty strings and is true only for exactly one, so an all-empty list gives
     * false.
     */
    private static boolean onlyOneNotEmpty(List<String> values) {
        if (values == null) return false;
        int num = 0;
        for (String temp : values) {
            if (!TextUtils.isEmpty(temp)) {
                num++;
            }
        }
        return num == 1;
    }
}

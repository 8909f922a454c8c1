/*
 * Shows a list of article items as rows, each with a cover image, title, subtitle, read and like
 * counts, a row of tag chips and a divider. setList swaps in the backing list and redraws every
 * row. onBindViewHolder fills a row and records its index in the holder, and each holder's touch
 * listener later uses that index to find the item. A press dims the row. A release notifies the
 * caller and sends a click statistic. Every bind also sends an exposure statistic, and both
 * statistics go through landlordSchoolArticleEventStats.
 */
package com.syvero.merchantcenter.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.store.model.response.ArticleItemVo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LandlordSchoolArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater mInflater;
    private List<ArticleItemVo> mList = new ArrayList<>();
    private Context mContext;
    private OnArticleItemClickListener mListener;
    private String modelName;

    public LandlordSchoolArticleAdapter(Context context, OnArticleItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Keeps the given list reference itself as the backing list, so getList returns that same
     * object and later changes to it show up on the next bind.
     */
    public void setList(List<ArticleItemVo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<ArticleItemVo> getList() {
        return mList;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.pms_center_land_school_article_item, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The touch listener is created once per holder and reads this field when the finger
        // lifts, so it must be refreshed on every bind to point at the currently shown item.
        itemHolder.position = position;
        itemHolder.setView(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnArticleItemClickListener {
        /**
         * OnArticleItemClickListener
         *
         * @param data     数据
         * @param position 角标
         */
        void onArticleItemClick(ArticleItemVo data, int position);
    }

    @SuppressLint("ClickableViewAccessibility")
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View content;
        public ImageView img;
        public TextView title;
        public TextView desc;
        public TextView readNum;
        public TextView likeNum;
        public LinearLayout llyTags;
        public int position;
        public View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.pms_center_rly_content);
            img = (ImageView) itemView.findViewById(R.id.pms_center_iv_img);
            title = (TextView) itemView.findViewById(R.id.pms_center_tv_title);
            desc = (TextView) itemView.findViewById(R.id.pms_center_tv_desc);
            readNum = (TextView) itemView.findViewById(R.id.pms_center_tv_read_num);
            likeNum = (TextView) itemView.findViewById(R.id.pms_center_tv_like_num);
            llyTags = (LinearLayout) itemView.findViewById(R.id.pms_center_lly_tags);
            divider = itemView.findViewById(R.id.pms_center_divider);
            // Only the content area reacts to touches; the rest of the inflated row has no
            // listener here.
            content.setOnTouchListener(onclickListener);
        }

        public View.OnTouchListener onclickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE set the row to half opacity, and CANCEL or UP restore full
                // opacity. Returning true consumes every event, so the view's own click handling
                // never runs and this listener is the only click path.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    content.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    content.setAlpha(1.0f);
                    // A CANCEL, for example when a parent list takes over the gesture to scroll,
                    // only restores opacity and does not count as a click.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    if (mListener != null) {
                        ArticleItemVo articleItemVo = mList.get(position);
                        mListener.onArticleItemClick(articleItemVo, position);
                        if (articleItemVo != null) {
                            // Positions are sent 1-based, so the first row, with index 0, is
                            // reported as "1". The caller is notified even if the item is null,
                            // but the statistic is sent only for a non-null item.
                            landlordSchoolArticleEventStats(content, String.valueOf(position + 1), articleItemVo.navigateUrl, true);
                        }
                    }
                }
                return true;
            }
        };

        public void setView(ArticleItemVo articleItemVo, int curPos) {
            ImageEngine.load(articleItemVo.headImage).placeholder(com.syvero.project.R.drawable.default_unit_small).into(img);
            title.setText(articleItemVo.title);
            desc.setText(articleItemVo.subhead);
            readNum.setText(articleItemVo.readNumber);
            likeNum.setText(articleItemVo.likeNumber);

            // Holders are recycled, so chips left from the previously bound item must be removed
            // first, or tags from different articles would pile up.
            llyTags.removeAllViews();
            if (ListUtils.isNotEmpty(articleItemVo.tags)) {
                int size = articleItemVo.tags.size();
                for (int i = 0; i < size; i++) {
                    // Each chip gets its own layout params with an 8 dp right gap, so chips sit in
                    // a line with spacing between them.
                    LinearLayout.LayoutParams model = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    model.rightMargin = ScreenUtils.dp(8);
                    TextView tvTag = (TextView) mInflater.inflate(R.layout.pms_center_land_school_article_tag, null);
                    tvTag.setText(articleItemVo.tags.get(i));
                    llyTags.addView(tvTag, model);
                }
            }
            // The divider is hidden only on the last row. With 3 items, rows 0 and 1 show it and
            // row 2 hides it.
            if (curPos == mList.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // Because this runs on every bind, scrolling a row off screen and back sends another
            // exposure event for it.
            landlordSchoolArticleEventStats(content, String.valueOf(curPos + 1), articleItemVo.navigateUrl, false);
        }

    }

    /**
     * 条目点击/曝光埋点
     *
     * @param view
     * @param position
     * @param itemUrl
     * @param isClick  true，点击条目；false，曝光条目；
     */
    private void landlordSchoolArticleEventStats(View view, String position, String itemUrl, boolean isClick) {
        // Picks the key and event type from isClick: true sends the c_ key as "click", and false
        // sends the o_ key as "exposure". The module name is fixed and the user id comes from the
        // app singleton. Any exception from building the JSON or from the statistics call is
        // caught and printed, so a statistics failure never interrupts binding or click handling.
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", isClick ? "c_bb_my_app" : "o_bb_my_app");
            obj.put("module_name", "培训中心文章");
            obj.put("url", itemUrl);
            obj.put("position", position);
            obj.put("landlordid", AppInsntance.getInstance().getUserId());
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

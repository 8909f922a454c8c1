/*
 * Shows location suggestions in a list, keeping only entries with positive coordinates, marking
 * one as selected and highlighting a search keyword in each title. setSuggestions replaces the
 * shown entries and refreshes the list. setSelectedPosition writes isSelected on the stored
 * models, and getView reads that flag to pick the icons and bold the title. setKeyword only stores
 * the keyword; highlightKeyword applies it to the first match in a title when rows are next bound.
 * Each method other than the constructor first checks the static $flashChange hook and forwards
 * the call to it when it is set.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter2 extends BaseAdapter  {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4256378699826051017L;

    private Context context;
    /**
     * Owned by the adapter and refilled in place by setSuggestions; it holds the caller's model
     * objects, not copies, so selection flags written here are visible on the caller's objects.
     */
    private List<HouseLocationSuggestionModel> suggestions = new ArrayList<HouseLocationSuggestionModel>();
    private LayoutInflater inflater;
    /**
     * Null until setKeyword is called; a null or empty keyword means no highlight.
     */
    private String keyword;

    public SuggestionAdapter2(Context mContext, List<HouseLocationSuggestionModel> paramSuggestions) {

        this.context = mContext;
        this.inflater = LayoutInflater.from(this.context);
        // Goes through setSuggestions so the initial entries get the same coordinate filter as
        // later ones.
        setSuggestions(paramSuggestions);
    }

    public void setSuggestions(List<HouseLocationSuggestionModel> paramSuggestions) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, paramSuggestions);
            return;
        }

        // Reuses the existing list and recreates it only if it is null, so suggestions never stays
        // null after this call.
        if (this.suggestions == null) {
            this.suggestions = new ArrayList<HouseLocationSuggestionModel>();
        } else {
            this.suggestions.clear();
        }
        // A null or empty argument leaves the adapter with no rows.
        if (ListUtils.isNotEmpty(paramSuggestions)) {
            for (HouseLocationSuggestionModel locationSuggestionModel : paramSuggestions) {
                // Keeps only entries whose latitude and longitude are both strictly positive. E.g.
                // of inputs at (31.2, 121.4), (0, 121.4) and (31.2, -5), only the first is kept,
                // so positions here can differ from those in the caller's list.
                if (locationSuggestionModel.latitude > 0 && locationSuggestionModel.longitude > 0) {
                    this.suggestions.add(locationSuggestionModel);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, keyword);
            return;
        }
        // Does not refresh the list; the keyword takes effect when rows are next bound.
        this.keyword = keyword;
    }

    public void setSelectedPosition(int selectPosition) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, selectPosition);
            return;
        }

        if (ListUtils.isEmpty(suggestions)) {
            return;
        }

        int len = suggestions.size();
        for (int i = 0; i < len; i++) {
            // Sets exactly one flag when selectPosition is in range; e.g. 2 with four items leaves
            // only index 2 true. An out-of-range value such as -1 clears every flag. Positions
            // index the filtered list.
            suggestions.get(i).isSelected = selectPosition == i ? true : false;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // The field is kept non-null by its initializer and by setSuggestions.
        return this.suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, position);
        }

        // Same element as getSuggestion, returned as Object for the adapter contract.
        return getSuggestion(position);
    }

    public HouseLocationSuggestionModel getSuggestion(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationSuggestionModel) change._access$dispatch("b.(I)Lcom/syvero/publishhouse/model/response/HouseLocationSuggestionModel;", this, position);
        }
        // Position indexes the filtered list, so it must be in 0..getCount()-1.
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, position)).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, position, convertView, parent);
        }

        HouseLocationSuggestionModel model = suggestions.get(position);
        if (model == null) {
            return null;
        }
        // A fresh holder is built on each call, but it is replaced by the stored one when a
        // recycled view is passed in.
        SuggestionViewHolder viewHolder = new SuggestionViewHolder();


        if (convertView == null) {
            // Inflates against the parent without attaching to it, so the item's layout params are
            // resolved for that parent.
            convertView = inflater.inflate(R.layout.suggetion_spinner_item_v2, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.suggetion_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.suggetion_sub_title);
            viewHolder.divider = convertView.findViewById(R.id.view_divider);
            viewHolder.addressIcon = convertView.findViewById(R.id.iv_location_addr);
            viewHolder.addressSelectIcon = convertView.findViewById(R.id.iv_location_addr_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestionViewHolder) convertView.getTag();
        }

        // 分割线
        if (position != suggestions.size() - 1) {
            // Every row but the last shows a divider; e.g. with three items, rows 0 and 1 show it
            // and row 2 hides it.
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        // 处理选中状态
        viewHolder.addressSelectIcon.setVisibility(View.VISIBLE);

        // Both icons are set on every bind, so a recycled row shows the selection state of its
        // current item.
        if (model.isSelected) {
            viewHolder.addressSelectIcon.setImageResource(R.drawable.house_location_selected_icon);
            viewHolder.addressIcon.setImageResource(R.drawable.house_location_select_location_icon);
        } else {
            viewHolder.addressSelectIcon.setImageResource(R.drawable.house_location_unselected_icon);
            viewHolder.addressIcon.setImageResource(R.drawable.house_location_unselect_location_icon);
        }
        // The title shows nation with the keyword highlighted; nation is also the subtitle
        // fallback below, so a row without addressStr shows the same text twice.
        viewHolder.title.setText(highlightKeyword(model.nation, keyword));
        // 处理子标题
        if (StringUtils2.isEmpty(model.addressStr)) { // 没有子标题
            // A null or empty addressStr falls back to nation.
            viewHolder.subTitle.setText(model.nation);
        } else {
            viewHolder.subTitle.setText(model.addressStr);
        }

        // Bolds the whole title paint only for the selected row; the keyword span is bold
        // regardless of selection.
        if (model.isSelected) {
            viewHolder.title.getPaint().setFakeBoldText(true);
        } else {
            viewHolder.title.getPaint().setFakeBoldText(false);
        }
        return convertView;

    }

    /**
     * 改变关键字的样式
     *
     * @param content
     * @param keyword
     */
    private SpannableStringBuilder highlightKeyword(String content, String keyword) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (SpannableStringBuilder) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Landroid/text/SpannableStringBuilder;", this, content, keyword);
        }

        // Wraps the content first so each early return still yields a spannable, just without
        // styling.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (!StringUtils2.isNotEmpty(keyword)) { //关键字为空
            return spannableStringBuilder;
        }

        // No match leaves the text unstyled.
        if (!content.contains(keyword)) {
            return spannableStringBuilder;
        }

        // Only the first, case-sensitive occurrence is styled; e.g. content "Main Street Street"
        // with keyword "Street" gets a span over indices 5 to 11.
        int start = content.indexOf(keyword);
        int end = start + keyword.length();
        // The span overrides updateDrawState to style the match, and its onClick only calls the
        // dispatcher. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the match's end would join
        // the span and text inserted at its start would not.
        spannableStringBuilder.setSpan(new ClickableSpan() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7395870442516233075L;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                    return;
                }
                // Replaces the default ClickableSpan look with a fixed colour, no underline and
                // bold text.
                ds.setColor(Color.parseColor("#FF6E16"));
                ds.setUnderlineText(false);      //去掉下划线
                ds.setFakeBoldText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, widget,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Holds one row's child views and is stored in the row tag on first inflation; being static,
     * it keeps no reference to the adapter.
     */
    public static class SuggestionViewHolder {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3612719000266636040L;

        public TextView title;
        public TextView subTitle;
        public View divider;
        public ImageView addressIcon;
        public ImageView addressSelectIcon;

    }

}

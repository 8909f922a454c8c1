/*
 * Holds a filtered copy of map suggestions and shows each as a row whose title has the first match
 * of the current keyword styled. setSuggestions rebuilds the backing list and notifies observers.
 * setKeyword only stores the string that getView passes to highlightMatch when a row is bound.
 * Rows reuse inflated views through a holder kept in the view tag.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestion adapter that highlights the search keyword in each title.
 */
public class HighlightSuggestionAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and setSuggestions clears and refills it in place, so the
     * caller's list is never kept.
     */
    private List<MapSuggestion> suggestions = new ArrayList<>();
    /**
     * A null or empty keyword leaves titles unstyled. setKeyword does not notify observers, so a
     * new value shows only on rows bound after it is set.
     */
    private String keyword;

    private Context context;
    private LayoutInflater inflater;

    public HighlightSuggestionAdapter(Context context, List<MapSuggestion> suggestions) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setSuggestions(suggestions);
    }


    /**
     * When isMerchantOverSea() returns true every entry is kept; otherwise entries with a null pt
     * are dropped, so getCount() can be smaller than sugList's size. A null sugList leaves the
     * adapter empty.
     */
    public void setSuggestions(List<MapSuggestion> sugList) {
        if (suggestions == null) {
            suggestions = new ArrayList<>();
        } else {
            suggestions.clear();
        }
        if (null != sugList) {
            for (MapSuggestion sug : sugList) {
                if (AppInsntance.getInstance().isMerchantOverSea()) {
                    suggestions.add(sug);
                } else {
                    if (null != sug.pt) {
                        suggestions.add(sug);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    public MapSuggestion getSuggestion(int position) {
        return suggestions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get this fresh holder. For a recycled row it is replaced by the holder saved in
        // the tag when that row was first inflated.
        HighlightViewHolder holder = new HighlightViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_addr_search, parent, false);
            holder.setTitle(convertView.findViewById(R.id.suggestion_title));
            holder.setSubtitle(convertView.findViewById(R.id.suggestion_subtitle));
            convertView.setTag(holder);
        } else {
            holder = (HighlightViewHolder) convertView.getTag();
        }
        holder.getTitle().setText(highlightMatch(suggestions.get(position).key, keyword));
        holder.getSubtitle().setText(suggestions.get(position).addr);

        return convertView;
    }

    /**
     * Matching is case-sensitive and only the first occurrence is styled. For key "Central Park"
     * and keyword "Park", indexOf gives 8 and end is 12, so characters 8 to 11 are styled.
     */
    private SpannableStringBuilder highlightMatch(String sourceStr, String matchStr) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceStr);
        if (StringUtils2.isNotEmpty(matchStr) && sourceStr.contains(matchStr)) {
            int start = sourceStr.indexOf(matchStr);
            int end = start + matchStr.length();
            // The ClickableSpan is used for its updateDrawState hook, which applies a fixed color,
            // removes the underline and draws the match in fake bold.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF6E16"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // The span only styles the match; clicks are ignored.
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public class HighlightViewHolder {
        private TextView title;
        private TextView subtitle;

        private TextView getTitle() {
            return title;
        }

        private TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        private TextView getSubtitle() {
            return subtitle;
        }

        private TextView setSubtitle(TextView subtitle) {
            this.subtitle = subtitle;
            return subtitle;
        }
    }

}

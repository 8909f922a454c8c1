package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.CollectionUtils;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.view.HighlightEllipsizingTextView;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.IndexListener;

/**
 * The suggestion list of the home city search: one row per suggestion of the typed keyword. A suggestion with
 * child groups is view type 2, one with child suggestions type 1, any other type 0; the subclasses make and bind
 * the rows of each type. The characters of the keyword are highlighted in the texts.
 */
public abstract class NewHomeKeywordSearchSuggestAdapterBase extends RecyclerView.Adapter {
    protected final Context context;
    protected final List<KeywordSearchSuggestV2> list;
    protected final IndexListener listener;
    protected final LayoutInflater inflater;
    private final int highlightColor;
    private String keyword = "";

    public NewHomeKeywordSearchSuggestAdapterBase(Context context, List list, IndexListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.highlightColor = context.getResources().getColor(R.color.new_orange);
    }

    public abstract RecyclerView.ViewHolder onCreateSuggestHolder(ViewGroup group, int viewType);

    public abstract void onBindSuggest(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position);

    public abstract void onBindChildSuggests(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position);

    public abstract void onBindSuggestGroups(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position);

    public Context getContext() {
        return context;
    }

    public String getKeyword() {
        return keyword;
    }

    /** A null keyword counts as empty (nothing highlighted). */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        KeywordSearchSuggestV2 suggest = list.get(position);
        if (CollectionUtils.isNotEmpty(suggest.childSuggestGroups)) {
            return 2;
        }
        if (CollectionUtils.isNotEmpty(suggest.childSuggests)) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateSuggestHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordSearchSuggestV2 suggest = list.get(position);
        switch (getItemViewType(position)) {
            case 2:
                onBindSuggestGroups(holder, suggest, position);
                break;
            case 1:
                onBindChildSuggests(holder, suggest, position);
                break;
            default:
                onBindSuggest(holder, suggest, position);
                break;
        }
    }

    /** Shows {@code text} (null: empty) with each character that occurs in the keyword highlighted. */
    protected void setHighlightText(HighlightEllipsizingTextView textView, String text) {
        if (text == null) {
            text = "";
        }
        ArrayList<Integer> indexes = null;
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text)) {
            String lowerKeyword = keyword.toLowerCase();
            String lowerText = text.toLowerCase();
            indexes = new ArrayList<Integer>();
            for (int i = 0; i < lowerText.length(); i++) {
                if (lowerKeyword.indexOf(lowerText.charAt(i)) >= 0) {
                    indexes.add(i);
                }
            }
        }
        textView.setText(text, indexes, highlightColor);
    }

    /** A positive price is shown as "¥268"; none hides the view. */
    protected void setPrice(TextView priceView, float price) {
        if (price > 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("¥" + (int) price);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }
}

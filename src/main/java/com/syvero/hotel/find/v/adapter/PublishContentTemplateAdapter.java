/*
 * Shows writing suggestions as text chips built in code; each chip displays a SugInfo's title and,
 * on a tap, hands its content to the listener the chosen constructor supplied. The two public
 * constructors differ only in the listener type. Both delegate to a private one that copies the
 * given list, so later changes to the caller's list do not reach the adapter.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.find.m.content.SugInfo;

import java.util.ArrayList;
import java.util.List;

/** The writing suggestions of the publish page as chips; a tap puts the suggestion's text in the article. */
public class PublishContentTemplateAdapter extends RecyclerView.Adapter<PublishContentTemplateAdapter.ChipHolder> {

    /** Told the text of the suggestion tapped (image publish page). */
    public interface SuggestionListener {
        void insertSuggestion(String suggestion);
    }

    /** Told the text of the suggestion tapped (video publish page). */
    public interface OnTemplateClickListener {
        void insertTemplate(String templateContent);
    }

    private final Context context;
    /**
     * The adapter's own copy; a null list from the caller leaves it empty and no chips show.
     */
    private final List<SugInfo> items = new ArrayList<>();
    private SuggestionListener suggestionListener;
    private OnTemplateClickListener templateListener;

    public PublishContentTemplateAdapter(Context context, List<SugInfo> items, SuggestionListener listener) {
        this(context, items);
        // Only the suggestion listener is set here; the template listener stays null.
        this.suggestionListener = listener;
    }

    public PublishContentTemplateAdapter(Context context, List<SugInfo> items, OnTemplateClickListener listener) {
        this(context, items);
        this.templateListener = listener;
    }

    private PublishContentTemplateAdapter(Context context, List<SugInfo> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        // 8dp in pixels gives the full padding at the sides, half of it top and bottom, and a
        // right margin of the same size between chips.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        chip.setGravity(Gravity.CENTER);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, pad, 0);
        chip.setLayoutParams(lp);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        final SugInfo item = items.get(position);
        holder.chip.setText(item.title);
        holder.chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are checked because either constructor may have been used; only
                // the constructors set them and each sets one, so at most one fires.
                if (suggestionListener != null) {
                    // The chip shows the title, while the content field is what gets inserted.
                    suggestionListener.insertSuggestion(item.content);
                }
                if (templateListener != null) {
                    templateListener.insertTemplate(item.content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ChipHolder(TextView chip) {
            super(chip);
            this.chip = chip;
        }
    }
}

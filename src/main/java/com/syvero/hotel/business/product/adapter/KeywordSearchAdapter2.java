/*
 * Adapts a mixed list of search suggestions, plain text rows and clickable spacer rows for a
 * RecyclerView, choosing a row kind from each item's runtime type and contents. Suggestion rows
 * share one header binder that sets icon, highlighted title and description, price and a "more"
 * marker, then add either a column of child rows or one three-column grid per child group. Matches
 * to the current keyword are coloured character by character. Every click is passed to the shared
 * listener with the row position, plus the child and group indices where they apply.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.view.HighlightEllipsizingTextView;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeywordSuggestClickListener;

public class KeywordSearchAdapter2 extends KeywordSearchAdapter {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7523513902042253086L;
    /**
     * Held so the nested GroupAdapter can build grid layout managers and apply text appearances.
     */
    private Context context;
    /**
     * Raw list of mixed item types; getItemViewType decides how each entry is treated, and the
     * bind methods cast entries to match.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    private KeywordSuggestClickListener listener;
    /**
     * Stays null until a non-empty keyword is set; while null, no text is highlighted.
     */
    private String keyword = null;
    /**
     * Resolved once in the constructor and reused for every highlighted character.
     */
    private final int highlightColor;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it show up at the
     * next bind.
     */
    public KeywordSearchAdapter2(Context context, List list, KeywordSuggestClickListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // Resources.getColor() is deprecated
        // noinspection deprecation
        highlightColor = context.getResources().getColor(R.color.orange);
    }

    @Override
    public void setKeyword(String keyword) {
        // Null or empty input is ignored, so the earlier keyword and its highlighting stay in
        // effect.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in priority order: a suggestion with non-empty child groups is kind 2
        // even when it also has inline children. For example, 2 groups and 3 children gives 2, no
        // groups and 3 children gives 1, and neither gives 0.
        Object item = items.get(position);
        if (item instanceof KeywordSearchSuggestV2) {
            KeywordSearchSuggestV2 suggest2 = (KeywordSearchSuggestV2) item;
            if (CollectionUtils.isNotEmpty(suggest2.childSuggestGroups))
                return 2;
            else if (CollectionUtils.isNotEmpty(suggest2.childSuggests))
                return 1;
            else return 0;
        }
        if (item instanceof String)
            return 3;

        if (item instanceof Integer)
            return 4;

        // Any other item type gives -1, which onCreateViewHolder does not handle and answers with
        // null.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kinds 1 and 2 inflate the same layout and differ only in holder class; both holders read
        // their child container from the same view id.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(2131493414, parent, false);
                return new SuggestHolder(view);
            case 1:
                View view1 = inflater.inflate(2131493418, parent, false);
                return new InlineHolder(view1);
            case 2:
                View view2 = inflater.inflate(2131493418, parent, false);
                return new GroupHolder(view2);
            case 3: {
                View view3 = inflater.inflate(2131493421, parent, false);
                return new TextHolder(view3);
            }
            case 4: {
                View view4 = inflater.inflate(2131493420, parent, false);
                return new SpacerHolder(view4);
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is worked out again from the item, so the cast in each case matches the holder
        // that onCreateViewHolder built for that kind.
        switch (getItemViewType(position)) {
            case 0:
                bindItem((SuggestHolder) holder, position);
                break;
            case 1:
                // The holder is actually an InlineHolder; bindInlineChildren casts it down after
                // binding the shared header.
                bindInlineChildren((SuggestHolder) holder, position);
                break;
            case 2:
                bindGroupChildren((SuggestHolder) holder, position);
                break;
            case 3:
                bindTextHolder(holder, position);
                break;
            case 4:
                bindSpacerHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    /**
     * Binds a suggestion that has no children, so only the shared header is filled in.
     */
    private void bindItem(SuggestHolder holder, final int position) {
        KeywordSearchSuggestV2 item = (KeywordSearchSuggestV2) items.get(position);
        bindSuggestHolder(holder, item, position);

    }

    /**
     * Binds the header, then adds one row per inline child. Clicking a child row reports the outer
     * row position and the child's index in childSuggests.
     */
    private void bindInlineChildren(SuggestHolder holder, final int position) {
        KeywordSearchSuggestV2 item = (KeywordSearchSuggestV2) items.get(position);
        bindSuggestHolder(holder, item, position);
        InlineHolder ih = (InlineHolder) holder;
        // Child rows are rebuilt on every bind.
        ih.container2.removeAllViews();

        for (int i = 0; i < item.childSuggests.size(); i++) {
            final KeywordSearchSuggestV2 child = item.childSuggests.get(i);
            // Captured per iteration so each click listener reports its own child index.
            final int index = i;
            final View itemView = inflater.inflate(2131493416, null);
            final HighlightEllipsizingTextView title = (HighlightEllipsizingTextView) itemView.findViewById(com.syvero.tav.R.id.title);
            title.setMaxLines(1);
            setHighlightedText(title, child.standardName);
            TextView price = (TextView) itemView.findViewById(2131300235);
            View badge = itemView.findViewById(2131298185);
            // A price of zero or less hides the child's price view, as it does in the header.
            setPriceText(price, (int) child.unitPrice);
            badge.setVisibility(child.isHot ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildSuggestClick(position, index);
                    }
                }
            });
            ih.container2.addView(itemView);
        }
    }

    /**
     * Builds one title and grid block per child group. A group with no suggests is skipped, but
     * the loop index still counts it, so the childIndex passed to GroupAdapter is the group's
     * index in childSuggestGroups and not its index among the visible blocks.
     */
    private void bindGroupChildren(SuggestHolder holder, final int position) {
        // The header and the group grids are bound on every bind.
        KeywordSearchSuggestV2 item = (KeywordSearchSuggestV2) items.get(position);
        bindSuggestHolder(holder, item, position);
        GroupHolder gh = (GroupHolder) holder;

        gh.container3.removeAllViews();
        for (int i = 0; i < item.childSuggestGroups.size(); i++) {
            final KeywordSearchSuggestV2.SuggestGroup child = item.childSuggestGroups.get(i);
            if (!CollectionUtils.isEmpty(child.suggests)) {
                final View itemView = inflater.inflate(2131493410, null);
                ImageView icon = (ImageView) itemView.findViewById(2131302364);
                icon.setImageResource(getIconResId(child.iconType));
                final HighlightEllipsizingTextView title = (HighlightEllipsizingTextView) itemView.findViewById(com.syvero.tav.R.id.title);
                title.setMaxLines(1);
                setHighlightedText(title, child.name);
                View badge = itemView.findViewById(2131298185);
                badge.setVisibility(child.isHot ? View.VISIBLE : View.GONE);
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(2131297640);
                // Each group shows its suggestions in a three-column grid.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                // A new adapter is made on each bind, so expanded state inside a grid does not
                // survive a rebind of its row.
                GroupAdapter adapter = new GroupAdapter(child.suggests);
                adapter.setPosition(position, i);
                recyclerView.setAdapter(adapter);
                gh.container3.addView(itemView);
            }
        }
    }

    /**
     * Both the inline and block containers have their visibility set every time, because a
     * recycled holder may have shown the other layout before. Clicking the header reports the
     * outer position through onSuggestClick.
     */
    private void bindSuggestHolder(SuggestHolder holder, KeywordSearchSuggestV2 item, final int position) {
        holder.icon.setImageResource(getIconResId(item.iconType));
        if (item.isInline) {
            holder.inlineContainer.setVisibility(View.VISIBLE);
            holder.blockContainer.setVisibility(View.GONE);
            setHighlightedText(holder.inlineTitle, item.standardName);
            setHighlightedText(holder.inlineDescription, item.description);
        } else {
            holder.inlineContainer.setVisibility(View.GONE);
            holder.blockContainer.setVisibility(View.VISIBLE);
            setHighlightedText(holder.blockTitle, item.standardName);
            setHighlightedText(holder.blockDescription, item.description);
        }

        holder.moreView.setVisibility(item.isMoreVisible ? View.VISIBLE : View.GONE);

        // The value is cast to int before the sign check in setPriceText.
        setPriceText(holder.priceText, (int) item.unitPrice);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestClick(position);
                }
            }
        });
    }

    /**
     * Shows a formatted price with the number enlarged, or hides the view when the price is not
     * positive.
     */
    private void setPriceText(TextView price, int unitPrice) {
        if (unitPrice > 0) {
            price.setVisibility(View.VISIBLE);
            final String priceString = String.format("¥%d起", unitPrice);
            final SpannableString priceText = new SpannableString(priceString);
            // The span runs from index 1 to length minus 1, so it leaves out the leading currency
            // sign and the trailing suffix character. For 320 the text is five characters long and
            // the span covers indices 1 to 3, which hold "320".
            priceText.setSpan(new AbsoluteSizeSpan(14, true), 1, priceString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(priceText);
        } else {
            price.setVisibility(View.GONE);
        }
    }

    private void bindTextHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder th = (TextHolder) holder;
        String text = (String) items.get(position);
        th.bindText(text);
    }

    /**
     * The spacer row reuses onSuggestClick with its own position, so the listener sees it the same
     * way it sees a suggestion click.
     */
    private void bindSpacerHolder(RecyclerView.ViewHolder holder, final int position) {
        SpacerHolder sh = (SpacerHolder) holder;
        sh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestClick(position);
                }
            }
        });
    }

    /**
     * 绘制高亮文字
     *
     * @param title       文本组件
     * @param highlighted 文本内容
     */
    private void setHighlightedText(HighlightEllipsizingTextView title, String highlighted) {
        // A null text is shown as empty. The keyword and the text are both lowercased before
        // matching, so highlighting ignores case.
        if (highlighted == null) highlighted = "";
        ArrayList<Integer> highlightIndices = findHighlightIndices(keyword == null ? "" : keyword.toLowerCase(), highlighted.toLowerCase());
        title.setText(highlighted, highlightIndices, highlightColor);
    }

    /**
     * 获取高亮文字的下标
     *
     * @param s1 关键的文本内容
     * @param s2 需要查找高亮的文本内容
     * @return 高亮文字的下标集合
     */
    private ArrayList<Integer> findHighlightIndices(String s1, String s2) {
        // Returns null, not an empty list, when the keyword or the text is empty; the text view
        // receives that null as its index list.
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2))
            return null;

        ArrayList<Integer> result = new ArrayList<>();

        int len = s2.length();

        // Each character of the text is matched on its own, not as a substring. With keyword "ab"
        // and text "cab", indices 1 and 2 are highlighted, and so is every later 'a' or 'b' in the
        // text.
        for (int i = 0; i < len; i++) {
            String c = "" + s2.charAt(i);
            if (s1.contains(c))
                result.add(i);
        }

        return result;
    }

    /**
     * Types 1 to 6 each map to their own drawable; any other type, including 0 and negatives,
     * falls back to the default icon.
     */
    static int getIconResId(int type) {
        switch (type) {
            case 1:
                return 2131232097;
            case 2:
                return 2131232105;
            case 3:
                return 2131232103;
            case 4:
                return 2131232100;
            case 5:
                return 2131232101;
            case 6:
                return 2131232108;
            default:
                return 2131232098;

        }
    }

    public class SuggestHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = -3800902884022592056L;
        public View container;
        public ImageView icon;
        public View inlineContainer;
        public HighlightEllipsizingTextView inlineTitle;
        public HighlightEllipsizingTextView inlineDescription;
        public View blockContainer;
        public HighlightEllipsizingTextView blockTitle;
        public HighlightEllipsizingTextView blockDescription;
        public View moreView;
        public TextView priceText;

        /**
         * Every lookup is scoped under the row container. Single-line limits are set here, once
         * per holder; the inline description is not limited.
         */
        public SuggestHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131297674);
            icon = container.findViewById(2131302364);
            inlineContainer = container.findViewById(2131301226);
            inlineTitle = container.findViewById(2131301539);
            inlineTitle.setMaxLines(1);
            inlineDescription = container.findViewById(2131301295);
            blockContainer = container.findViewById(2131297204);
            blockTitle = container.findViewById(2131301540);
            blockTitle.setMaxLines(1);
            blockDescription = container.findViewById(2131301296);
            blockDescription.setMaxLines(1);
            moreView = container.findViewById(2131299112);
            priceText = container.findViewById(2131300235);
        }

    }

    public class InlineHolder extends SuggestHolder {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = -8068014796332905947L;
        /**
         * Filled with one inflated row per inline child on each bind.
         */
        public LinearLayout container2;

        public InlineHolder(View itemView) {
            super(itemView);
            container2 = (LinearLayout) itemView.findViewById(2131297645);
        }
    }

    public class GroupHolder extends SuggestHolder {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = 8229855452778323459L;
        /**
         * Filled with one title-plus-grid block per non-empty child group on each bind.
         */
        public LinearLayout container3;

        public GroupHolder(View itemView) {
            super(itemView);
            container3 = (LinearLayout) itemView.findViewById(2131297645);
        }
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = -6597536835179046710L;
        public TextView infoText;

        public TextHolder(View itemView) {
            super(itemView);
            infoText = itemView.findViewById(com.syvero.tav.R.id.info);
        }

        public void bindText(String text) {
            infoText.setText(text);
        }
    }

    public class SpacerHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = -8762791710427128028L;
        public View container;

        public SpacerHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131299352);
        }
    }

    /**
     * Adapter for one group's grid. The outer row position and the group index are recorded
     * through setPosition and reported on each cell click. When showMore is true, the last cell is
     * an expand or collapse toggle instead of a suggestion.
     */
    public class GroupAdapter extends RecyclerView.Adapter {
        public static transient volatile FlashChange $flashChange;
        public final static long serialVersionUID = -6630224374596708452L;
        public List<KeywordSearchSuggestV2> suggests;
        /**
         * Toggled by the last cell's click handlers, then applied through notifyDataSetChanged,
         * which makes getItemCount and getItemViewType run again.
         */
        private boolean expanded = false;
        private boolean showMore = false;
        private int groupIndex;
        private int childIndex;

        public GroupAdapter(List<KeywordSearchSuggestV2> suggests) {
            this.suggests = suggests;
            this.expanded = this.showMore = false;
        }

        /**
         * Must be called before the grid is shown; otherwise both indices stay 0 in click
         * callbacks.
         */
        public void setPosition(int group, int child) {
            this.groupIndex = group;
            this.childIndex = child;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the toggle cell while expanded and type 2 while collapsed; every other
            // cell is type 0.
            if (position == getItemCount() - 1 && showMore) {
                if (expanded) {
                    return 1;
                } else {
                    return 2;
                }
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            if (showMore) {
                if (expanded)
                    return 9;
                return suggests.size() + 1;
            }
            // Without the toggle, the grid is capped at nine cells. For example, 12 suggests show
            // 9 cells and 4 suggests show 4.
            return suggests.size() > 9 ? 9 : suggests.size();
        }

        /**
         * Every cell kind uses the same layout; bindItemHolder tells them apart by switching title
         * and icon visibility.
         */
        public ItemHolder createItemHolder(ViewGroup parent, int position) {
            View v = inflater.inflate(2131493412, null);
            return new ItemHolder(v);
        }

        public void bindItemHolder(ItemHolder holder, final int position) {
            final int type = getItemViewType(position);

            // Each branch sets both the title and icon visibility because a recycled cell may have
            // been bound as another kind before.
            switch (type) {
                case 0:
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    KeywordSearchSuggestV2 suggest = suggests.get(position);
                    setGroupTitle(holder.title, suggest.name);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // Reports the outer row position, the group index and this cell's
                                // position within the grid.
                                listener.onGroupSuggestClick(groupIndex, childIndex, position);
                            }
                        }
                    });
                    break;
                case 1:
                    holder.title.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(2131232230);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            expanded = false;
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case 2:
                    holder.title.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(2131232231);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            expanded = true;
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemHolder) holder, position);
        }

        private void setGroupTitle(TextView title, String text) {
            // title.setTextAppearance(Context, int) is deprecated
            // noinspection deprecation
            title.setTextAppearance(context, 2131755883);

            // Titles longer than six characters are cut to their first six and followed by "...",
            // so "ABCDEFGH" is shown as "ABCDEF...".
            if (!text.isEmpty() && text.length() > 6)
                title.setText(text.substring(0, 6) + "...");
            else
                title.setText(text);
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public static transient volatile FlashChange $flashChange;
            public final static long serialVersionUID = -2926342897931237721L;
            public TextView title;
            public ImageView icon;
            public View container;

            public ItemHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(2131299125);
                icon = (ImageView) itemView.findViewById(2131296502);
                // The click target is the icon's parent view, which holds both the icon and the
                // title.
                container = (View) icon.getParent();
            }
        }
    }
}

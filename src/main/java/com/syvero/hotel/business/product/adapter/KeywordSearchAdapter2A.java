/*
 * Backs a RecyclerView of keyword search suggestions whose items list mixes suggestion models,
 * plain strings and integers, and turns each entry into one of five row kinds chosen by
 * getItemViewType. All suggestion rows share a header filled by bindSuggestView. Rows with child
 * suggests add one inflated line per child, and rows with child groups add a titled three-column
 * grid driven by the nested ChildSuggestAdapter. Titles, descriptions and locations go through
 * setHighlightedText, which marks each character that also occurs in the stored keyword, so
 * setKeyword must have been given a non-empty value before any suggestion row is bound. Clicks
 * reach the IndexListener with the row position, plus the child, group or chip index where one
 * applies.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.view.HighlightEllipsizingTextView;
import com.syvero.publishhouse.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import callbacks.IndexListener;

public class KeywordSearchAdapter2A extends KeywordSearchAdapter {
  /**
   * When this static field is non-null, each method of the adapter hands its call and arguments to
   * it and returns that result instead of running its own body; each nested class has its own
   * field of the same name, checked the same way.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 3873942904498030041L;
  /**
   * Mixed list: KeywordSearchSuggestV2 entries become suggestion rows, String entries info rows
   * and Integer entries more rows, while any other type gets view type -1. The list passed in is
   * kept by reference.
   */
  private List<Object> items;
  private Context context;
  private IndexListener listener;
  private LayoutInflater inflater;
  /**
   * Null until setKeyword receives a non-empty string; setHighlightedText lowercases it directly,
   * so it has to be set before any highlighted text is bound.
   */
  private String keyword = null;

  /**
   * Resolves the inflater and the highlight color once; the context is also kept for the chip text
   * style and the grid layout managers built per group.
   */
  public KeywordSearchAdapter2A(Context context, List items, IndexListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
    inflater = LayoutInflater.from(context);

    highlightColor = context.getResources().getColor(R.color.new_orange);
  }

  @Override
  public void setKeyword(String keyword) {
    // The same $flashChange check opens every method in this file: with a replacement installed,
    // the call goes to it and the code below is skipped.
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/lang/String;)V", this, keyword);
      return;
    }
    // Empty or null keywords are ignored, so the last non-empty keyword stays in effect.
    if (!TextUtils.isEmpty(keyword)) {
      this.keyword = keyword;
    }
  }

  @Override public int getItemViewType(int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
    }
    // Groups are checked before child suggests, so a model holding both becomes a group row (type
    // 2); a model holding neither gets the plain header row (type 0).
    Object item = items.get(position);
    if (item instanceof KeywordSearchSuggestV2) {
      KeywordSearchSuggestV2 m = (KeywordSearchSuggestV2) item;
      if (CollectionUtils.isNotEmpty(m.childSuggestGroups)) {
        return 2;
      }
      if (CollectionUtils.isNotEmpty(m.childSuggests)) {
        return 1;
      }
      return 0;
    }
    if (item instanceof String) {
      return 3;
    }
    if (item instanceof Integer) {
      return 4;
    }
    return -1;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;",
          this, parent, new Integer(viewType));
    }
    View view;
    // Types 1 and 2 inflate the same card layout and differ only in the holder class, which
    // decides how the child container is filled.
    switch (viewType) {
      case 0:
        view = inflater.inflate(R.layout.search_keyword_header, parent, false);
        return new SuggestViewHolder(view);
      case 1:
        view = inflater.inflate(R.layout.search_keyword_card, parent, false);
        return new ChildListViewHolder(view);
      case 2:
        view = inflater.inflate(R.layout.search_keyword_card, parent, false);
        return new GroupViewHolder(view);
      case 3:
        view = inflater.inflate(R.layout.search_keyword_info, parent, false);
        return new InfoViewHolder(view);
      case 4:
        view = inflater.inflate(R.layout.search_keyword_more, parent, false);
        return new MoreViewHolder(view);
      default:
        return null;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this,
          h, new Integer(position));
      return;
    }
    // The view type is recomputed from the item rather than read from the holder; types 0 to 2 all
    // cast to SuggestViewHolder, which both the child-list and group holders extend.
    switch (getItemViewType(position)) {
      case 0:
        bindSuggest((SuggestViewHolder) h, position);
        break;
      case 1:
        bindChildSuggests((SuggestViewHolder) h, position);
        break;

      case 2:
        bindChildGroups((SuggestViewHolder) h, position);
        break;
      case 3:
        bindInfo(h, position);
        break;
      case 4:
        bindMore(h, position);
        break;
    }
  }

  @Override public int getItemCount() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
    }
    // A null list counts as empty, giving zero rows.
    return items != null ? items.size() : 0;
  }

  private void bindSuggest(SuggestViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$e;I)V", this,
          h, new Integer(position));
      return;
    }
    // A suggestion with no children only needs the shared header bound.
    KeywordSearchSuggestV2 suggest = (KeywordSearchSuggestV2) items.get(position);
    bindSuggestView(h, suggest, position);
  }

  /**
   * The header and the child rows are rebound on every call.
   */
  private void bindChildSuggests(SuggestViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.(Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$e;I)V", this,
          h, new Integer(position));
      return;
    }
    KeywordSearchSuggestV2 suggest = (KeywordSearchSuggestV2) items.get(position);
    bindSuggestView(h, suggest, position);

    // This cast matches because onCreateViewHolder builds a ChildListViewHolder for every type 1
    // row.
    ChildListViewHolder holder = (ChildListViewHolder) h;
    KeywordSearchSuggestV2 c;
    View view;
    HighlightEllipsizingTextView titleView;
    TextView priceView;
    View hotView;
    // Holders are recycled, so rows left from an earlier item are removed before this item's
    // children are added.
    holder.container.removeAllViews();
    for (int i = 0; i < suggest.childSuggests.size(); i++) {
      // Copied into a final local so each child's click listener reports its own index rather than
      // the loop's last value.
      final int index = i;
      c = suggest.childSuggests.get(i);
      view = inflater.inflate(R.layout.search_keyword_card_item, null);
      titleView = (HighlightEllipsizingTextView) view.findViewById(butterknife.R.id.title);
      titleView.setMaxLines(1);
      setHighlightedText(titleView, c.standardName);
      priceView = (TextView) view.findViewById(R.id.lowest_price);
      // The unit price is cast to int before formatting; 120 shows as ¥120起, while zero or less
      // hides the price view.
      bindPriceText(priceView, (int) c.unitPrice);
      hotView = view.findViewById(R.id.icon_hot);
      hotView.setVisibility(c.isHot ? View.VISIBLE : View.GONE);

      view.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8697001511874822724L;

        @Override
        public void onClick(View v) {
          FlashChange change1 = $flashChange;
          if (change1 != null) {
            change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
          }
          TASMDispatcher.dispatchVirtualMethod(this, v,
              "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
          if (listener != null) {
            // Reports the position this row was bound at together with the child's index in
            // childSuggests.
            listener.onIndexRange(position, index);
          }
        }
      });
      holder.container.addView(view);
    }
  }

  /**
   * Like bindChildSuggests, this rebinds the header and rebuilds the groups on every call.
   */
  private void bindChildGroups(SuggestViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("c.(Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$e;I)V", this,
          h, new Integer(position));
      return;
    }
    KeywordSearchSuggestV2 suggest = (KeywordSearchSuggestV2) items.get(position);
    bindSuggestView(h, suggest, position);

    GroupViewHolder holder = (GroupViewHolder) h;
    KeywordSearchSuggestV2.SuggestGroup g;
    View view;
    HighlightEllipsizingTextView titleView;
    View hotView;
    RecyclerView recyclerView;
    ChildSuggestAdapter adapter;
    // Cleared for the same recycling reason as in bindChildSuggests, so groups from an earlier
    // item do not pile up.
    holder.container.removeAllViews();
    for (int i = 0; i < suggest.childSuggestGroups.size(); i++) {
      g = suggest.childSuggestGroups.get(i);
      // Empty groups are skipped, but i still advances, so the index given to setPositions is the
      // group's place in childSuggestGroups, not its on-screen order; if group 0 is empty, the
      // first grid shown carries index 1.
      if (CollectionUtils.isEmpty(g.suggests)) {
        continue;
      }
      view = inflater.inflate(R.layout.group_suggests, null);
      ((ImageView) view.findViewById(R.id.triangle)).setVisibility(View.GONE);
      titleView = (HighlightEllipsizingTextView) view.findViewById(butterknife.R.id.title);
      titleView.setMaxLines(1);
      setHighlightedText(titleView, g.name);
      hotView = view.findViewById(R.id.icon_hot);
      hotView.setVisibility(g.isHot ? View.VISIBLE : View.GONE);
      recyclerView = (RecyclerView) view.findViewById(R.id.list);
      // Each group gets a fresh three-column grid and its own ChildSuggestAdapter over that
      // group's suggests.
      recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
      adapter = new ChildSuggestAdapter(g.suggests);
      // The row position and group index are stored so chip clicks inside the grid can name both.
      adapter.setPositions(position, i);
      recyclerView.setAdapter(adapter);

      holder.container.addView(view);
    }
  }

  private void bindSuggestView(SuggestViewHolder h, KeywordSearchSuggestV2 m, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$e;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V",
          this, h, m, new Integer(position));
      return;
    }
    // Inline models show the divider and hide the block layout, writing title and description into
    // the inline views; other models do the reverse and use the block views.
    if (m.isInline) {
      h.headerDivider.setVisibility(View.VISIBLE);
      h.blockLayout.setVisibility(View.GONE);
      setHighlightedText(h.inlineTitle, m.standardName);
      setHighlightedText(h.inlineDesc, m.description);
    } else {
      h.headerDivider.setVisibility(View.GONE);
      h.blockLayout.setVisibility(View.VISIBLE);
      setHighlightedText(h.blockTitle, m.standardName);
      setHighlightedText(h.blockDesc, m.description);
    }
    // Set from the model first; the tag block further down hides it again whenever a preference
    // tag or an item type name is present, so this line must stay before that block.
    h.moreButton.setVisibility(m.isMoreVisible ? View.VISIBLE : View.GONE);
    bindPriceViews(h.lowestPrice, h.priceSuffix, (int) m.unitPrice, m.description);
    // Hides the whole price row when there is neither a description nor a positive price, and
    // shows it otherwise.
    if (TextUtils.isEmpty(m.description) && m.unitPrice <= 0) {
      h.priceRow.setVisibility(View.GONE);
    } else {
      h.priceRow.setVisibility(View.VISIBLE);
    }
    // With all three parts empty the location is cleared. Otherwise each non-empty part is
    // prefixed with a full-width comma in city, province, country order, so city A and country C
    // give "，A，C", leading comma included.
    if (TextUtils.isEmpty(m.country) && TextUtils.isEmpty(m.province) && TextUtils.isEmpty(m.cityShowName)) {
      setHighlightedText(h.locationText, "");
    } else {
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(m.cityShowName)) {
        sb.append("，").append(m.cityShowName);

      }
      if (!TextUtils.isEmpty(m.province)) {
        sb.append("，").append(m.province);
      }
      if (!TextUtils.isEmpty(m.country)) {
        sb.append("，").append(m.country);
      }
      setHighlightedText(h.locationText, sb.toString());
    }
    h.blockTitle.requestLayout();
    // A preference tag wins: it shows alongside the alternate item type tag and hides the regular
    // one. With only an item type name, the regular tag shows alone. Both cases hide the more
    // button; with neither, all tags hide and the button keeps its isMoreVisible state.
    if (!TextUtils.isEmpty(m.preferenceTag)) {
      h.preferenceTag.setVisibility(View.VISIBLE);
      h.preferenceTag.setText(m.preferenceTag);
      h.itemTypeTag.setVisibility(View.GONE);
      h.itemTypeTagAlt.setVisibility(View.VISIBLE);
      h.itemTypeTagAlt.setText(m.itemTypeName);
      h.moreButton.setVisibility(View.GONE);
    } else if (!TextUtils.isEmpty(m.itemTypeName)) {
      h.itemTypeTag.setVisibility(View.VISIBLE);
      h.itemTypeTag.setText(m.itemTypeName);
      h.preferenceTag.setVisibility(View.GONE);
      h.itemTypeTagAlt.setVisibility(View.GONE);
      h.moreButton.setVisibility(View.GONE);
    } else {
      h.itemTypeTag.setVisibility(View.GONE);
      h.preferenceTag.setVisibility(View.GONE);
      h.itemTypeTagAlt.setVisibility(View.GONE);
    }
    // A header click reports only the row position through onIndex, the same callback the more row
    // uses.
    h.headerLayout.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -6491955677879637301L;

      @Override
      public void onClick(View v) {
        FlashChange change1 = $flashChange;
        if (change1 != null) {
          change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
          listener.onIndex(position);
        }
      }
    });
  }

  /**
   * Price 80 with a description shows ¥80起 plus the suffix; price 80 without a description shows
   * the price alone; a price of zero or less hides both views.
   */
  private void bindPriceViews(TextView pricteView, TextView pricteSuffix, int price, String desc) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/widget/TextView;Landroid/widget/TextView;ILjava/lang/String;)V", this,
          pricteView, pricteSuffix, new Integer(price), desc);
      return;
    }
    if (price > 0) {
      pricteView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(desc)) {
        pricteSuffix.setVisibility(View.VISIBLE);
      } else {
        pricteSuffix.setVisibility(View.GONE);
      }
      pricteView.setText(String.format("¥%d起", price));
    } else {
      pricteView.setVisibility(View.GONE);
      pricteSuffix.setVisibility(View.GONE);
    }
  }

  /**
   * Follows the same rule as bindPriceViews for a single view with no suffix.
   */
  private void bindPriceText(TextView pricteView, int price) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/widget/TextView;I)V", this, pricteView, new Integer(price));
      return;
    }
    if (price > 0) {
      pricteView.setVisibility(View.VISIBLE);
      pricteView.setText(String.format("¥%d起", price));
    } else {
      pricteView.setVisibility(View.GONE);
    }
  }

  private void bindInfo(RecyclerView.ViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, h,
          new Integer(position));
      return;
    }
    InfoViewHolder holder = (InfoViewHolder) h;
    // getItemViewType returned 3 for this position only because the item is a String, so the cast
    // matches.
    holder.setInfoText((String) items.get(position));
  }

  private void bindMore(RecyclerView.ViewHolder h, int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, h,
          new Integer(position));
      return;
    }
    MoreViewHolder holder = (MoreViewHolder) h;
    // The listener is replaced on each bind and reports the more row's position through onIndex.
    holder.moreView.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 743154939598154389L;

      @Override
      public void onClick(View v) {
        FlashChange change1 = $flashChange;
        if (change1 != null) {
          change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
          listener.onIndex(position);
        }
      }
    });
  }

  /**
   * Assigned once in the constructor from the new_orange color resource and passed with every
   * highlighted text.
   */
  private final int highlightColor;

  private void setHighlightedText(HighlightEllipsizingTextView textView, String text) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/common/view/HighlightEllipsizingTextView;Ljava/lang/String;)V",
          this, textView, text);
      return;
    }
    // Null text is shown as empty. Both strings are lowercased, so matching ignores case; the
    // index list, or null when either string is empty, goes to the view together with
    // highlightColor.
    if (text == null) text = "";
    textView.setText(text, findMatchIndexes(keyword.toLowerCase(), text.toLowerCase()), highlightColor);
  }

  /**
   * Returns the index of every character in text that occurs anywhere in keyword, taken one
   * character at a time rather than as a substring. For example, keyword "ab" and text "bca" give
   * [0, 2]. Returns null when either string is empty.
   */
  private ArrayList<Integer> findMatchIndexes(String keyword, String text) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (ArrayList<Integer>) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/ArrayList;",
          this, keyword, text);
    }
    if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
      return null;
    }
    ArrayList<Integer> indexes = new ArrayList<Integer>();
    int i, N = text.length();
    for (i = 0; i < N; ++i) {
      // Each character is turned into a one-character string so contains can test it; a character
      // repeated in text is listed at each of its indexes.
      if (keyword.contains(text.charAt(i) + "")) {
        indexes.add(i);
      }
    }
    return indexes;
  }

  public class SuggestViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6133510567422840395L;
    public View headerLayout;
    public View headerDivider;
    public HighlightEllipsizingTextView inlineTitle;
    public HighlightEllipsizingTextView inlineDesc;
    public View blockLayout;
    public HighlightEllipsizingTextView blockTitle;
    public HighlightEllipsizingTextView blockDesc;
    public View moreButton;
    public TextView lowestPrice;
    public TextView priceSuffix;
    public TextView preferenceTag;
    public TextView itemTypeTag;
    public TextView itemTypeTagAlt;
    public View priceRow;
    public HighlightEllipsizingTextView locationText;

    public SuggestViewHolder(View itemView) {
      super(itemView);
      headerLayout = itemView.findViewById(com.syvero.hy.browser.tj.R.id.headerLayout);
      // Every view except headerLayout is looked up inside headerLayout, so the inflated header
      // must contain all of these ids.
      headerDivider = headerLayout.findViewById(R.id.headerDivider);
      inlineTitle = (HighlightEllipsizingTextView) headerLayout.findViewById(R.id.inlineTitle);
      // The two titles and the block description are limited to one line here; the inline
      // description keeps whatever its layout sets.
      inlineTitle.setMaxLines(1);
      inlineDesc = (HighlightEllipsizingTextView) headerLayout.findViewById(R.id.inlineDesc);
      blockLayout = headerLayout.findViewById(R.id.blockLayout);
      blockTitle = (HighlightEllipsizingTextView) headerLayout.findViewById(R.id.blockTitle);
      blockTitle.setMaxLines(1);
      blockDesc = (HighlightEllipsizingTextView) headerLayout.findViewById(R.id.blockDesc);
      blockDesc.setMaxLines(1);
      moreButton = headerLayout.findViewById(R.id.layout_more);
      lowestPrice = (TextView) headerLayout.findViewById(R.id.lowest_price);
      priceSuffix = (TextView) headerLayout.findViewById(R.id.price_suffix);
      preferenceTag = (TextView) headerLayout.findViewById(R.id.preference_tag);
      itemTypeTag = (TextView) headerLayout.findViewById(R.id.item_type_tag);
      itemTypeTagAlt = (TextView) headerLayout.findViewById(R.id.item_type_tag_alt);
      priceRow = headerLayout.findViewById(R.id.price_row);
      locationText = (HighlightEllipsizingTextView) headerLayout.findViewById(R.id.location);
    }
  }

  /**
   * Adds the LinearLayout that bindChildSuggests empties and refills with one row per child.
   */
  public class ChildListViewHolder extends SuggestViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8837093891789063012L;
    public LinearLayout container;

    public ChildListViewHolder(View itemView) {
      super(itemView);
      container = (LinearLayout) itemView.findViewById(R.id.container);
    }
  }

  /**
   * Looks up the same container id as ChildListViewHolder; bindChildGroups fills it with one grid
   * block per non-empty group.
   */
  public class GroupViewHolder extends SuggestViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2821221183524798432L;
    public LinearLayout container;

    public GroupViewHolder(View itemView) {
      super(itemView);
      container = (LinearLayout) itemView.findViewById(R.id.container);
    }
  }

  public class InfoViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6877631418031357366L;
    public TextView infoText;

    public InfoViewHolder(View itemView) {
      super(itemView);
      infoText = (TextView) itemView.findViewById(butterknife.R.id.info);
    }

    public void setInfoText(String text) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("a.(Ljava/lang/String;)V", this, text);
        return;
      }
      infoText.setText(text);
    }
  }

  public class MoreViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7021873300905448008L;
    public View moreView;

    public MoreViewHolder(View itemView) {
      super(itemView);
      moreView = itemView.findViewById(R.id.moreView);
    }
  }

  /**
   * Shows one group's suggests as chips in the three-column grid. When collapsible, the last slot
   * becomes an arrow chip that flips expanded and refreshes the list.
   */
  public class ChildSuggestAdapter extends RecyclerView.Adapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8425424365760551255L;
    public List<KeywordSearchSuggestV2> suggests;
    private int groupPosition;
    private int childPosition;
    /**
     * Both flags start false in the constructor; expanded changes only through the arrow chips'
     * click listeners.
     */
    private boolean expanded = false;
    private boolean collapsible = false;

    public ChildSuggestAdapter(List<KeywordSearchSuggestV2> items) {
      this.suggests = items;
      collapsible = false;
      expanded = collapsible;
    }

    public void setPositions(int i1, int i2) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("a.(II)V", this, new Integer(i1), new Integer(i2));
        return;
      }
      groupPosition = i1;
      childPosition = i2;
    }

    @Override public int getItemViewType(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
        return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
      }
      // Only the last position can be an arrow, and only while collapsible: type 1, the collapse
      // arrow, when expanded, and type 2, the expand arrow, when collapsed. Every other position
      // is a name chip, type 0.
      if (position != getItemCount() - 1) return 0;
      if (!collapsible) return 0;
      if (expanded) return 1;
      return 2;
    }

    @Override public int getItemCount() {
      FlashChange change = $flashChange;
      if (change != null) {
        return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
      }
      // When not collapsible the count is the list size capped at nine, so 12 suggests show 9
      // chips and 4 show 4. When collapsible, the collapsed state shows size plus one slots and
      // the expanded state shows 9.
      if (collapsible) {
        if (expanded) return 9;
        return suggests.size() + 1;
      }
      return suggests.size() <= 9 ? suggests.size() : 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FlashChange change = $flashChange;
      if (change != null) {
        return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;",
            this, parent, new Integer(viewType));
      }
      // Every view type uses the same chip layout; bindChip switches between showing the name text
      // and the arrow icon.
      return createChipViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V",
            this, holder, new Integer(position));
        return;
      }
      bindChip((ChipViewHolder) holder, position);
    }

    public ChipViewHolder createChipViewHolder(ViewGroup parent, int viewType) {
      FlashChange change = $flashChange;
      if (change != null) {
        return (ChipViewHolder) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$d$a;",
            this, parent, new Integer(viewType));
      }
      View view = inflater.inflate(R.layout.search_keyword_chip, null);
      return new ChipViewHolder(view);
    }

    public void bindChip(ChipViewHolder viewHolder, final int position) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/KeywordSearchAdapter2A$d$a;I)V",
            this, viewHolder, new Integer(position));
        return;
      }
      switch (getItemViewType(position)) {
        case 0: {
          viewHolder.iconView.setVisibility(View.GONE);
          viewHolder.nameText.setVisibility(View.VISIBLE);
          KeywordSearchSuggestV2 model = suggests.get(position);
          setChipText(viewHolder.nameText, model.name);
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1049222031840410859L;

            @Override
            public void onClick(View v) {
              FlashChange change1 = $flashChange;
              if (change1 != null) {
                change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
              }
              TASMDispatcher.dispatchVirtualMethod(this, v,
                  "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              if (listener != null) {
                // Reports the outer row position, the group index and this chip's position within
                // the group.
                listener.onIndexRangeStep(groupPosition, childPosition, position);
              }
            }
          });
        }
        break;
        case 1: {
          viewHolder.nameText.setVisibility(View.GONE);
          viewHolder.iconView.setVisibility(View.VISIBLE);
          viewHolder.iconView.setImageResource(R.drawable.ic_arrowup_common_orange);
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3152032556305756982L;

            @Override
            public void onClick(View v) {
              FlashChange change1 = $flashChange;
              if (change1 != null) {
                change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
              }
              TASMDispatcher.dispatchVirtualMethod(this, v,
                  "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              // Changing expanded alters both getItemCount and the last item's type, so the whole
              // list is refreshed rather than one item.
              expanded = false;
              notifyDataSetChanged();
            }
          });
        }
        break;
        case 2: {
          viewHolder.nameText.setVisibility(View.GONE);
          viewHolder.iconView.setVisibility(View.VISIBLE);
          viewHolder.iconView.setImageResource(R.drawable.ic_arrowdown_common_orange);
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7191996868420605282L;

            @Override
            public void onClick(View v) {
              FlashChange change1 = $flashChange;
              if (change1 != null) {
                change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
              }
              TASMDispatcher.dispatchVirtualMethod(this, v,
                  "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              expanded = true;
              // Same full refresh as the collapse arrow, since the count and the last slot's type
              // both change.
              notifyDataSetChanged();
            }
          });
        }
        break;
      }
    }

    private void setChipText(TextView v, String text) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", this, v, text);
        return;
      }
      // The text style is reapplied on each bind, before the text itself is set.
      v.setTextAppearance(context, R.style.txt_black_12);
      // Texts longer than six characters keep the first six and get "..." appended, so "ABCDEFGH"
      // becomes "ABCDEF..."; six or fewer pass unchanged.
      if (!text.isEmpty() && text.length() > 6) {
        text = text.substring(0, 6) + "...";
      }
      v.setText(text);
    }

    public class ChipViewHolder extends RecyclerView.ViewHolder {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -3414703576870928798L;
      public View container;
      public TextView nameText;
      public ImageView iconView;

      public ChipViewHolder(View view) {
        super(view);
        nameText = (TextView) view.findViewById(com.syvero.hy.browser.tj.R.id.name);
        iconView = (ImageView) view.findViewById(R.id.iconView);
        // The click target is the icon's parent view, so name chips and arrow chips share one
        // clickable container.
        container = (View) iconView.getParent();
      }
    }
  }
}

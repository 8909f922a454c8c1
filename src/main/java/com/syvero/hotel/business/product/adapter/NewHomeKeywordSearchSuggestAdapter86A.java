/*
 * Binds keyword search suggestions into RecyclerView rows of three kinds: a single suggestion
 * header, a header followed by a vertical list of child suggestions, and a header followed by
 * named groups that each hold a three-column grid. The base-class hooks cast the holder and pass
 * it to the create and bind methods here. Those methods inflate layouts with the inherited
 * inflater and fill text through the inherited setHighlightText and setPrice. Clicks report
 * indices to the inherited listener: onIndex for a row, onIndexRange for a list child, and
 * onIndexRangeStep for a grid cell. Most methods and click handlers first check the static
 * $flashChange field and, when it is set, hand the call to it instead of running their own body.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.view.HighlightEllipsizingTextView;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.StringUtil;
import callbacks.IndexListener;

public class NewHomeKeywordSearchSuggestAdapter86A
  extends NewHomeKeywordSearchSuggestAdapterBase
{
  /**
   * When this is non-null, each method that reads it calls its _access$dispatch with a descriptor
   * string and the arguments. The method then returns that result, or just returns, and skips its
   * own body.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 173490280503901366L;
  
  public NewHomeKeywordSearchSuggestAdapter86A(Context context, List list, IndexListener listener)
  {
    super(context, list, listener);
  }
  
  @Override
  public void onBindSuggest(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position)
  {
    // All three holder types made by createSuggestHolder extend SuggestHolder, so any of them
    // passes this cast and can be bound as a single suggestion.
    bindSingleSuggest((SuggestHolder)holder, suggest, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateSuggestHolder(ViewGroup group, int viewType)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (RecyclerView.ViewHolder)change._access$dispatch("b.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, group, new Integer(viewType));
    }
    return createSuggestHolder(group, viewType);
  }
  
  @Override
  public void onBindSuggestGroups(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("b.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V", this, holder, suggest, new Integer(position));
      return;
    }
    bindChildSuggestGroups((SuggestHolder)holder, suggest, position);
  }
  
  @Override
  public void onBindChildSuggests(RecyclerView.ViewHolder holder, KeywordSearchSuggestV2 suggest, int position)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("c.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V", this, holder, suggest, new Integer(position));
      return;
    }
    bindChildSuggests((SuggestHolder)holder, suggest, position);
  }
  
  public SuggestHolder createSuggestHolder(ViewGroup group, int viewType)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (SuggestHolder)change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$c;", this, group, new Integer(viewType));
    }
    // View type 0 gives a plain SuggestHolder, 1 gives a SuggestListHolder and 2 gives a
    // GroupSuggestHolder. Types 1 and 2 inflate the same layout and differ only in the holder
    // class, which the later casts in the bind methods depend on.
    switch (viewType)
    {
    case 0: 
    {
      View view = inflater.inflate(2131493359, group, false);
      return new SuggestHolder(view);
    }
    case 1: 
    {
      View view = inflater.inflate(2131493361, group, false);
      return new SuggestListHolder(view);
    }
    case 2: 
    {
      View view = inflater.inflate(2131493361, group, false);
      return new GroupSuggestHolder(view);
    }
    default: 
      // Any other view type yields null, so callers may only ask for types 0 to 2.
      return null;
    }
  }
  
  public void bindChildSuggests(SuggestHolder holder, KeywordSearchSuggestV2 suggest, final int position)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("b.(Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$c;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V", this, holder, suggest, new Integer(position));
      return;
    }
    // The cast needs a holder created for view type 1. A plain SuggestHolder or a
    // GroupSuggestHolder here would throw ClassCastException.
    SuggestListHolder listHolder = (SuggestListHolder)holder;
    // Holders are recycled, so child rows from an earlier bind are removed first. Without this,
    // each rebind would append another copy of the list.
    listHolder.container.removeAllViews();
    int i = 0;
    // childSuggests must be non-null. An empty list leaves the container empty while the row
    // itself stays.
    while (i < suggest.childSuggests.size())
    {
      KeywordSearchSuggestV2 child = suggest.childSuggests.get(i);
      View itemView = inflater.inflate(2131493360, null);
      HighlightEllipsizingTextView titleView = (HighlightEllipsizingTextView)itemView.findViewById(R.id.title);
      titleView.setMaxLines(1);
      setHighlightText(titleView, child.standardName);
      setPrice((TextView)itemView.findViewById(2131300250), child.unitPrice);
      // 0 and 8 are View.VISIBLE and View.GONE, so the hot marker shows only for children whose
      // isHot is true.
      itemView.findViewById(2131298049).setVisibility(child.isHot ? 0 : 8);
      // The click listener needs a final value, so the loop index is copied once per child.
      // Clicking the third child in the row at adapter position 4 reports onIndexRange(4, 2).
      final int childIndex = i;
      itemView.setOnClickListener(new View.OnClickListener()
      {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3256059126415401696L;
        
        @Override
        public void onClick(View view)
        {
          FlashChange clickChange = $flashChange;
          if (clickChange != null)
          {
            clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
          }
          TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
          // The listener is optional. Without one, the click only reaches TASMDispatcher on the
          // line above.
          if (NewHomeKeywordSearchSuggestAdapter86A.this.listener != null) {
            NewHomeKeywordSearchSuggestAdapter86A.this.listener.onIndexRange(position, childIndex);
          }
        }
      });
      listHolder.container.addView(itemView);
      i += 1;
    }
  }
  
  public void bindChildSuggestGroups(SuggestHolder holder, KeywordSearchSuggestV2 suggest, int position)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("c.(Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$c;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V", this, holder, suggest, new Integer(position));
      return;
    }
    // The cast needs a holder created for view type 2.
    GroupSuggestHolder groupHolder = (GroupSuggestHolder)holder;
    groupHolder.container.removeAllViews();
    int i = 0;
    // childSuggestGroups must be non-null. As in bindChildSuggests, the container is cleared first
    // because holders are reused.
    while (i < suggest.childSuggestGroups.size())
    {
      KeywordSearchSuggestV2.SuggestGroup group = suggest.childSuggestGroups.get(i);
      // groups without suggests are not shown
      if (!CollectionUtil.isEmpty(group.suggests))
      {
        View groupView = inflater.inflate(2131493356, null);
        HighlightEllipsizingTextView titleView = (HighlightEllipsizingTextView)groupView.findViewById(R.id.title);
        titleView.setMaxLines(1);
        setHighlightText(titleView, group.name);
        groupView.findViewById(2131298049).setVisibility(group.isHot ? 0 : 8);
        RecyclerView suggestList = (RecyclerView)groupView.findViewById(2131297597);
        // Three columns, and ChildSuggestAdapter shows at most nine items, so one group fills at
        // most three rows.
        suggestList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ChildSuggestAdapter adapter = new ChildSuggestAdapter(group.suggests);
        // i also counts the empty groups skipped above, so the index given is the group's place in
        // childSuggestGroups, not its place on screen. If group 0 is empty, the first visible
        // group reports child position 1.
        adapter.setPosition(position, i);
        suggestList.setAdapter(adapter);
        groupHolder.container.addView(groupView);
      }
      i += 1;
    }
  }
  
  public void bindSingleSuggest(SuggestHolder holder, KeywordSearchSuggestV2 suggest, final int position)
  {
    FlashChange change = $flashChange;
    int i = 0;
    if (change != null)
    {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$c;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;I)V", this, holder, suggest, new Integer(position));
      return;
    }
    // A type name wins: it is shown inline and the more view is hidden whatever isMoreVisible
    // says. Only when the type name is empty does isMoreVisible decide.
    if (StringUtil.isNotEmpty(suggest.itemTypeName))
    {
      holder.inlineTypeView.setVisibility(0);
      holder.inlineTypeView.setText(suggest.itemTypeName);
      holder.moreView.setVisibility(8);
    }
    else
    {
      holder.inlineTypeView.setVisibility(8);
      holder.moreView.setVisibility(suggest.isMoreVisible ? 0 : 8);
    }
    // Exactly one of the inline and block layouts is visible. Name and description go into the
    // text views of whichever layout is shown.
    if (suggest.isInline)
    {
      holder.inlineLayout.setVisibility(0);
      holder.blockLayout.setVisibility(8);
      setHighlightText(holder.inlineTextView, suggest.standardName);
      setHighlightText(holder.inlineReason, suggest.description);
    }
    else
    {
      holder.inlineLayout.setVisibility(8);
      holder.blockLayout.setVisibility(0);
      setHighlightText(holder.moreTextView, suggest.standardName);
      setHighlightText(holder.moreTypeView, suggest.description);
    }
    // The judge area is hidden only when there is no description and no positive price. Either one
    // alone keeps it shown.
    if ((TextUtils.isEmpty(suggest.description)) && (suggest.unitPrice <= 0))
    {
      holder.judgeView.setVisibility(8);
    }
    else
    {
      holder.judgeView.setVisibility(0);
      // i starts at 0 (VISIBLE) and becomes 8 (GONE) when there is no positive price. For example,
      // a description with unitPrice 0 shows the judge area but hides the price unit.
      if (suggest.unitPrice <= 0) {
        i = 8;
      }
      holder.priceUnitView.setVisibility(i);
    }
    // When all three location parts are empty, the judge name is set to an empty string rather
    // than left with text from a recycled row.
    if ((TextUtils.isEmpty(suggest.country)) && (TextUtils.isEmpty(suggest.province)) && (TextUtils.isEmpty(suggest.cityShowName)))
    {
      setHighlightText(holder.judgeName, "");
    }
    else
    {
      // Each non-empty part is appended after a separator, in the order city, province, country.
      // City "A" and country "C" with no province give "，A，C", which starts with the separator.
      StringBuilder location = new StringBuilder();
      if (!TextUtils.isEmpty(suggest.cityShowName))
      {
        location.append("，");
        location.append(suggest.cityShowName);
      }
      if (!TextUtils.isEmpty(suggest.province))
      {
        location.append("，");
        location.append(suggest.province);
      }
      if (!TextUtils.isEmpty(suggest.country))
      {
        location.append("，");
        location.append(suggest.country);
      }
      setHighlightText(holder.judgeName, location.toString());
    }
    holder.moreTextView.requestLayout();
    setPrice(holder.priceView, suggest.unitPrice);
    // The reported position is the one given at bind time, captured in the final parameter. A row
    // that moves without being rebound still reports its old index.
    holder.header.setOnClickListener(new View.OnClickListener()
    {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 3060264088603876884L;
      
      @Override
      public void onClick(View view)
      {
        FlashChange clickChange = $flashChange;
        if (clickChange != null)
        {
          clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (NewHomeKeywordSearchSuggestAdapter86A.this.listener != null) {
          NewHomeKeywordSearchSuggestAdapter86A.this.listener.onIndex(position);
        }
      }
    });
  }
  
  /**
   * Grid adapter for the suggestions of one group. groupPosition and childPosition come from
   * setPosition and are passed on with each cell click. expanded and showToggle decide the item
   * count and whether the last cell is a toggle.
   */
  public class ChildSuggestAdapter
    extends RecyclerView.Adapter
  {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2390061362615614918L;
    private int childPosition;
    private boolean expanded = false;
    private int groupPosition;
    private boolean showToggle = false;
    public List<KeywordSearchSuggestV2> suggests;
    
    public ChildSuggestAdapter(List<KeywordSearchSuggestV2> suggests)
    {
      this.suggests = suggests;
      showToggle = false;
      // Both flags end up false. Nothing in this class sets showToggle to true.
      expanded = showToggle;
    }
    
    private void setSuggestText(TextView textView, String text)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", this, textView, text);
        return;
      }
      // The style is applied on every bind, so a recycled cell always gets the same text
      // appearance before its text is set.
      textView.setTextAppearance(NewHomeKeywordSearchSuggestAdapter86A.this.getContext(), com.syvero.publishhouse.R.style.txt_black_12);
      // text must be non-null, since isEmpty is called on it. Longer than six characters keeps the
      // first six and adds "...": "ABCDEFGH" becomes "ABCDEF...", while "ABCDEF" stays as it is.
      if ((!text.isEmpty()) && (text.length() > 6)) {
        text = text.substring(0, 6) + "...";
      }
      textView.setText(text);
    }
    
    @Override
    public int getItemCount()
    {
      FlashChange change = $flashChange;
      if (change != null) {
        return ((Number)change._access$dispatch("getItemCount.()I", this)).intValue();
      }
      // without the toggle item at most nine suggests are shown
      int j = 9;
      // With the toggle shown, an expanded grid reports 9 items and a collapsed one reports every
      // suggest plus one for the toggle cell.
      if (showToggle)
      {
        if (expanded) {
          return 9;
        }
        return suggests.size() + 1;
      }
      int i;
      // Without the toggle, the count is the list size capped at nine: 5 suggests give 5 items and
      // 12 give 9, so the last three are never bound.
      if (suggests.size() <= 9) {
        i = suggests.size();
      } else {
        i = j;
      }
      return i;
    }
    
    @Override
    public int getItemViewType(int position)
    {
      FlashChange change = $flashChange;
      if (change != null) {
        return ((Number)change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
      }
      // Only the last position can be a toggle, and only while showToggle is true. Type 1 draws
      // the collapse icon and type 2 the expand icon; every other cell is type 0.
      if ((position == getItemCount() - 1) && (showToggle))
      {
        if (expanded) {
          return 1;
        }
        return 2;
      }
      return 0;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
    {
      FlashChange change = $flashChange;
      if (change != null) {
        return (RecyclerView.ViewHolder)change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, group, new Integer(viewType));
      }
      // Every view type shares one holder layout. The bind step then chooses between the name and
      // the icon.
      return createChildSuggestHolder(group, viewType);
    }
    
    public ChildSuggestViewHolder createChildSuggestHolder(ViewGroup group, int viewType)
    {
      FlashChange change = $flashChange;
      if (change != null) {
        return (ChildSuggestViewHolder)change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$b$a;", this, group, new Integer(viewType));
      }
      View view = inflater.inflate(2131493358, null);
      return new ChildSuggestViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
        return;
      }
      bindChildSuggestHolder((ChildSuggestViewHolder)holder, position);
    }
    
    public void bindChildSuggestHolder(ChildSuggestViewHolder holder, final int position)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/NewHomeKeywordSearchSuggestAdapter86A$b$a;I)V", this, holder, new Integer(position));
        return;
      }
      // For type 0, the adapter position indexes suggests directly, which works because the toggle
      // can only be the last position.
      switch (getItemViewType(position))
      {
      case 0: 
      {
        // The icon is hidden and the name shown explicitly, because this holder may last have been
        // bound as a toggle cell.
        holder.icon.setVisibility(8);
        holder.name.setVisibility(0);
        KeywordSearchSuggestV2 suggest = suggests.get(position);
        setSuggestText(holder.name, suggest.name);
        holder.container.setOnClickListener(new View.OnClickListener()
        {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = 7351452536018273314L;
          
          @Override
          public void onClick(View view)
          {
            FlashChange clickChange = $flashChange;
            if (clickChange != null)
            {
              clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
              return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (NewHomeKeywordSearchSuggestAdapter86A.this.listener != null) {
              // Gives the group index, the index handed to setPosition, and this cell's position.
              // The third cell of a group set with setPosition(4, 1) reports onIndexRangeStep(4,
              // 1, 2).
              NewHomeKeywordSearchSuggestAdapter86A.this.listener.onIndexRangeStep(ChildSuggestAdapter.this.groupPosition, ChildSuggestAdapter.this.childPosition, position);
            }
          }
        });
        break;
      }
      case 1: 
        holder.name.setVisibility(8);
        holder.icon.setVisibility(0);
        holder.icon.setImageResource(2131232020);
        holder.container.setOnClickListener(new View.OnClickListener()
        {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = 7580837902338184043L;
          
          @Override
          public void onClick(View view)
          {
            FlashChange clickChange = $flashChange;
            if (clickChange != null)
            {
              clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
              return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Collapses the grid. notifyDataSetChanged makes the RecyclerView ask again for
            // getItemCount and getItemViewType, which depend on expanded.
            ChildSuggestAdapter.this.expanded = false;
            ChildSuggestAdapter.this.notifyDataSetChanged();
          }
        });
        break;
      case 2: 
        holder.name.setVisibility(8);
        holder.icon.setVisibility(0);
        holder.icon.setImageResource(2131232021);
        holder.container.setOnClickListener(new View.OnClickListener()
        {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = 7567461473583950573L;
          
          @Override
          public void onClick(View view)
          {
            FlashChange clickChange = $flashChange;
            if (clickChange != null)
            {
              clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
              return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Expands the grid, then refreshes every item for the same reason as the collapse
            // handler.
            ChildSuggestAdapter.this.expanded = true;
            ChildSuggestAdapter.this.notifyDataSetChanged();
          }
        });
        break;
      default: 
        break;
      }
    }
    
    /**
     * Must be called before the grid is shown. Otherwise cell clicks report 0 for both fields, the
     * int defaults.
     */
    public void setPosition(int groupPosition, int childPosition)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("a.(II)V", this, new Integer(groupPosition), new Integer(childPosition));
        return;
      }
      this.groupPosition = groupPosition;
      this.childPosition = childPosition;
    }
    
    public class ChildSuggestViewHolder
      extends RecyclerView.ViewHolder
    {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 8693532620932424497L;
      public View container;
      public ImageView icon;
      public TextView name;
      
      public ChildSuggestViewHolder(View view)
      {
        super(view);
        name = ((TextView)view.findViewById(com.syvero.hy.browser.tj.R.id.name));
        icon = ((ImageView)view.findViewById(2131296508));
        // Click listeners go on the icon's parent rather than on the holder's root view.
        container = ((View)icon.getParent());
      }
    }
  }
  
  public class GroupSuggestHolder
    extends SuggestHolder
  {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6988815804261065459L;
    public LinearLayout container;
    
    public GroupSuggestHolder(View view)
    {
      super(view);
      // Both list-style holders find their container under the same id, since createSuggestHolder
      // inflates the same layout for view types 1 and 2.
      container = ((LinearLayout)view.findViewById(2131297602));
    }
  }
  
  public class SuggestListHolder
    extends SuggestHolder
  {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1025337097723026862L;
    public LinearLayout container;
    
    public SuggestListHolder(View view)
    {
      super(view);
      // Children added by bindChildSuggests go into this container. They are cleared on each bind,
      // so the container holds only the current suggestion's children.
      container = ((LinearLayout)view.findViewById(2131297602));
    }
  }
  
  /**
   * Holds the header views shared by every row kind. SuggestListHolder and GroupSuggestHolder
   * extend it, so the single-suggest bind works on all three.
   */
  public class SuggestHolder
    extends RecyclerView.ViewHolder
  {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6986893213544534554L;
    public View blockLayout;
    public View header;
    public View inlineLayout;
    public HighlightEllipsizingTextView inlineReason;
    public HighlightEllipsizingTextView inlineTextView;
    public TextView inlineTypeView;
    public HighlightEllipsizingTextView judgeName;
    public View judgeView;
    public HighlightEllipsizingTextView moreTextView;
    public HighlightEllipsizingTextView moreTypeView;
    public View moreView;
    public TextView priceUnitView;
    public TextView priceView;
    
    public SuggestHolder(View view)
    {
      super(view);
      // Every later lookup searches inside header, so the inflated layout must place these views
      // under it. A missing one would be null and fail at setMaxLines or during binding.
      header = view.findViewById(com.syvero.hy.browser.tj.R.id.headerLayout);
      inlineLayout = header.findViewById(2131301151);
      inlineTextView = ((HighlightEllipsizingTextView)header.findViewById(2131301474));
      inlineTextView.setMaxLines(1);
      inlineReason = ((HighlightEllipsizingTextView)header.findViewById(2131301218));
      blockLayout = header.findViewById(2131297111);
      moreTextView = ((HighlightEllipsizingTextView)header.findViewById(2131301475));
      moreTextView.setMaxLines(1);
      moreTypeView = ((HighlightEllipsizingTextView)header.findViewById(2131301219));
      moreTypeView.setMaxLines(1);
      moreView = header.findViewById(2131299188);
      priceView = ((TextView)header.findViewById(2131300250));
      inlineTypeView = ((TextView)header.findViewById(2131298033));
      judgeView = header.findViewById(2131301227);
      priceUnitView = ((TextView)header.findViewById(2131300251));
      judgeName = ((HighlightEllipsizingTextView)header.findViewById(2131301476));
    }
  }
}

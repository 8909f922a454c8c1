/*
 * Shows a list of unit briefs as clickable cards inside a fragment. onCreateViewHolder builds a
 * CardUnitA or a CardUnit, chosen by the AbTestManager switch, and onBindViewHolder passes the
 * brief at each position to the holder. The holder reads that same switch again to cast and drive
 * its view, so the switch must return the same value for as long as the adapter lives. The
 * favourite listener is fixed when each holder is created, while the extra bundle is read each
 * time a card is bound.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.widget.cardView.CardUnit;
import com.syvero.hotel.common.widget.cardView.CardUnitA;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatsTracker;
import unnamed.FavoriteClickListener;
import unnamed.AbTestManager;
import unnamed.CollectionHelper;

public class LandlordDetailHouseAdapter
  extends RecyclerView.Adapter
{
  public static final long serialVersionUID = 6829644845278172478L;
  private Context context;
  private Bundle extraBundle = null;
  private FavoriteClickListener favoriteClickListener;
  private Fragment fragment;
  private List<unitBrief> unitBriefs;
  
  public LandlordDetailHouseAdapter(Fragment paramFragment, List<unitBrief> paramList, FavoriteClickListener paramFavoriteClickListener)
  {
    // getActivity() returns null if the fragment is not attached, so the adapter should be built
    // while the fragment is attached.
    this.context = paramFragment.getActivity();
    this.fragment = paramFragment;
    // The list is kept by reference, so addUnitBriefs also grows the caller's list.
    this.unitBriefs = paramList;
    this.favoriteClickListener = paramFavoriteClickListener;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHouseViewHolder((LandlordDetailHouseViewHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createHouseViewHolder(paramViewGroup, paramInt);
  }
  
  public void addUnitBriefs(List<unitBrief> paramList)
  {
    // A null list from the constructor is replaced here on the first append.
    if (this.unitBriefs == null) {
      this.unitBriefs = new ArrayList();
    }
    this.unitBriefs.addAll(paramList);
    // This refreshes every row, not just the appended range.
    notifyDataSetChanged();
  }
  
  public void bindHouseViewHolder(LandlordDetailHouseViewHolder paramLandlordDetailHouseViewHolder, int paramInt)
  {
    paramLandlordDetailHouseViewHolder.bindBrief(this.unitBriefs.get(paramInt));
    // displayed index is 1-based
    paramLandlordDetailHouseViewHolder.bindPosition(paramInt + 1);
  }
  
  /**
   * The viewType argument is unused because every row uses one card layout.
   */
  public LandlordDetailHouseViewHolder createHouseViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // the card style depends on the A/B switch
    return new LandlordDetailHouseViewHolder(AbTestManager.getInstance().useCardUnitA()
        ? new CardUnitA(this.context, null)
        : new CardUnit(this.context, null));
  }
  
  public int getItemCount()
  {
    // A null or empty list gives a count of 0, so no rows are created or bound.
    if (CollectionHelper.isNotEmpty(this.unitBriefs)) {
      return this.unitBriefs.size();
    }
    return 0;
  }
  
  /**
   * The new bundle reaches a card only when that card is next bound.
   */
  public void setExtraBundle(Bundle paramBundle)
  {
    this.extraBundle = paramBundle;
  }
  
  public class LandlordDetailHouseViewHolder
    extends RecyclerView.ViewHolder
  {
    public static final long serialVersionUID = 4960341016009791503L;
    private CardUnitA cardUnitA;
    private CardUnit cardUnit;
    
    public LandlordDetailHouseViewHolder(View paramView)
    {
      super(paramView);
      // This result must match the one used in createHouseViewHolder, or the cast below fails.
      if (AbTestManager.getInstance().useCardUnitA())
      {
        this.cardUnitA = ((CardUnitA)paramView);
        this.cardUnitA.setRequestCode(1100);
        // The listener is attached once, when the holder is created, so it stays on the card
        // through every rebind.
        if (LandlordDetailHouseAdapter.this.favoriteClickListener != null) {
          this.cardUnitA.setAddFavoriteClick(LandlordDetailHouseAdapter.this.favoriteClickListener);
        }
      }
      else
      {
        this.cardUnit = ((CardUnit)paramView);
        this.cardUnit.setRequestCode(1100);
        if (LandlordDetailHouseAdapter.this.favoriteClickListener != null) {
          this.cardUnit.setAddFavoriteClick(LandlordDetailHouseAdapter.this.favoriteClickListener);
        }
      }
    }
    
    public void bindBrief(unitBrief paramunitBrief)
    {
      // Only the card field set in the constructor is non-null, so this branch must follow the
      // same switch.
      if (AbTestManager.getInstance().useCardUnitA())
      {
        this.cardUnitA.bind(paramunitBrief);
        this.cardUnitA.setExtraBundle(LandlordDetailHouseAdapter.this.extraBundle);
        return;
      }
      this.cardUnit.bind(paramunitBrief);
      this.cardUnit.setExtraBundle(LandlordDetailHouseAdapter.this.extraBundle);
    }
    
    public void bindPosition(int paramInt)
    {
      if (AbTestManager.getInstance().useCardUnitA())
      {
        // A new stats object is built on every bind and tied to the owning fragment.
        this.cardUnitA.setStats(new StatsTracker.PageStats(LandlordDetailHouseAdapter.this.fragment, "2"));
        // The index is the 1-based value from bindHouseViewHolder, so position 0 shows as 1.
        this.cardUnitA.setIndex(paramInt);
        return;
      }
      this.cardUnit.setStats(new StatsTracker.PageStats(LandlordDetailHouseAdapter.this.fragment, "2"));
      this.cardUnit.setIndex(paramInt);
    }
  }
}

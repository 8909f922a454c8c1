/*
 * Caches the footer row's container and its text view, looked up once by id.
 * VideoGoodsAllCommentListAdapter uses this holder for its last row, setting the text and a click
 * listener on the container at each bind.
 */
package ctrip.base.ui.videogoods.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;

public class NoMoreDataViewHolder
  extends RecyclerView.ViewHolder
{
  RelativeLayout rl_footer_layout;
  TextView tv_footer;
  
  public NoMoreDataViewHolder(@NonNull View view)
  {
    super(view);
    this.rl_footer_layout = ((RelativeLayout)view.findViewById(R.id.rl_footer_layout));
    this.tv_footer = ((TextView)view.findViewById(R.id.tv_footer));
  }
}

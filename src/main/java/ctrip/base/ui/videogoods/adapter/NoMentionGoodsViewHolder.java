/*
 * Caches the description and subtitle text views of an inflated row, looked up once by id in the
 * constructor, so whichever adapter creates this holder can set their text on bind without
 * searching the view tree again; a missing id leaves that field null.
 */
package ctrip.base.ui.videogoods.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;

public class NoMentionGoodsViewHolder
  extends RecyclerView.ViewHolder
{
  TextView tv_video_goods_no_mention_goods_layout_description;
  TextView tv_video_goods_no_mention_goods_layout_subtitle;
  
  public NoMentionGoodsViewHolder(@NonNull View view)
  {
    super(view);
    this.tv_video_goods_no_mention_goods_layout_description = ((TextView)view.findViewById(R.id.tv_video_goods_no_mention_goods_layout_description));
    this.tv_video_goods_no_mention_goods_layout_subtitle = ((TextView)view.findViewById(R.id.tv_video_goods_no_mention_goods_layout_subtitle));
  }
}

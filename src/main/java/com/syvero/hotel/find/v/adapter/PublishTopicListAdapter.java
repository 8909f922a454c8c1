/*
 * Lists topic tags for the publish-article page in a RecyclerView. Entries whose tagName is null
 * become blank spacer views, and the rest inflate a tag layout showing the name. The item at
 * firstShowIndex gets a 20dp leading placeholder and every other tag gets 8dp; notifyData moves
 * that index and rebinds everything. Tapping a tag's title reports the holder's current adapter
 * position to the OnTopicItemClickListener given at construction. The list is held by reference,
 * so the count and contents follow whatever the caller puts in it.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.find.m.content.TopicTagItemData;

import app.utils.AndroidUtils2;

import java.util.List;

/*
发布文章页的话题列表适配器
 */
public class PublishTopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * While this static field is non-null, each method here except the constructor forwards its
     * arguments to _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5835807599279528044L;
    /**
     * Held by reference, not copied; null makes getItemCount report 0.
     */
    public List<TopicTagItemData> list;
    public Context context;
    public final int ITEM_TYPE_TOPIC_VIEW = 1;
    public final int ITEM_TYPE_EMPTY_VIEW = 2;
    /**
     * Index of the tag that gets the wider 20dp lead-in; starts at the first item.
     */
    public int  firstShowIndex = 0;
    public OnTopicItemClickListener mTopicItemClickListener;

    public PublishTopicListAdapter(Context context, List<TopicTagItemData> mTmpTagList,
                                   OnTopicItemClickListener topicItemClickListener){
        this.context = context;
        list = mTmpTagList;
        this.mTopicItemClickListener = topicItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, viewGroup, new Integer(viewType));
        }

        // viewType comes from getItemViewType: type 2 (null tagName) gets a bare View with nothing
        // to bind, and any other type gets the tag layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_EMPTY_VIEW){
            View EmptyView = new View(context);
            viewHolder = new EmptyViewHolder(EmptyView);
        }else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_find_publish_top_layout, null, false);
            viewHolder = new TopicViewHolder(rootView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(i));
            return;
        }

        if (viewHolder instanceof EmptyViewHolder){

        }else if (viewHolder instanceof TopicViewHolder){
            // A null entry is skipped, so nothing is set on the holder for it.
            if (this.list.get(i) == null){
                return;
            }
            final TopicViewHolder topicViewHolder = (TopicViewHolder)viewHolder;
            // The cast requires the placeholder's parent to be a LinearLayout. Width is rewritten
            // on every bind because holders are recycled: with firstShowIndex 3, position 3 gets
            // 20dp, and a holder reused for position 4 is reset to 8dp.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)topicViewHolder.tvItemPlaceHolder.getLayoutParams();
            if (i == firstShowIndex){
                layoutParams.width = AndroidUtils2.dpToPx(20);
            }else {
                layoutParams.width = AndroidUtils2.dpToPx(8);
            }
            topicViewHolder.tvItemPlaceHolder.setLayoutParams(layoutParams);
            final String text = list.get(i).tagName;
            topicViewHolder.tvItemTitle.setText(text);
            topicViewHolder.tvItemTitle.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4101523708423509781L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Hands the listener, the clicked view and a method signature string to
                    // TASMDispatcher before the click is handled here.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    if(mTopicItemClickListener != null){
                        // Reads the position at click time rather than capturing i, so it stays
                        // right after items shift. It is RecyclerView.NO_POSITION (-1) if the
                        // holder is no longer bound to an adapter item.
                        mTopicItemClickListener.onItemClick(topicViewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    //修改第一个要显示的topic
    public void notifyData(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("notifyData.(I)V", this, new Integer(index));
            return;
        }
        // A negative index keeps the previous firstShowIndex, but the data-set change is still
        // signalled so all rows rebind.
        if (index > -1) {
            firstShowIndex = index;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }
        // The item type depends only on tagName; a null tag name yields the empty spacer type.
        if (list.get(position).tagName == null){
            return ITEM_TYPE_EMPTY_VIEW;
        }else {
            return ITEM_TYPE_TOPIC_VIEW;
        }
    }


    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }

        // A null list counts as empty, so nothing is created or bound.
        if (list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * Wraps the bare View built in onCreateViewHolder; binding does nothing with it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4022156951175843200L;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2546100635538479986L;
        public TextView tvItemTitle;
        public View tvItemPlaceHolder;
        public LinearLayout llParent;
        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            // tvItemPlaceHolder is the spacer whose width onBindViewHolder sets before the title
            // text is filled.
            tvItemTitle =  itemView.findViewById(R.id.txt_theme_tag);
            tvItemPlaceHolder = itemView.findViewById(R.id.txt_theme_tag_layout);
            llParent = itemView.findViewById(R.id.layout_center);
        }
    }

    /**
     * position is the adapter position read when the tap happens, not the one at bind time.
     */
    public interface OnTopicItemClickListener{
        void onItemClick(int position);
    }
}

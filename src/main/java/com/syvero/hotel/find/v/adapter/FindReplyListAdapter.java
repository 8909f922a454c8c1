/*
 * Shows the replies under one outer comment, identified by the outerPosition given at
 * construction, as a nested list that stays empty until expanded. Each row draws the replier's
 * avatar, the two names joined by "@", the time with an optional IP location, and the content.
 * Tapping the avatar opens that user's article list. Taps on the name, reply or more button go to
 * ReplyClickListener with both the outer and inner positions. The expand flag only changes what
 * getItemCount reports, so showing or hiding replies needs setExpand followed by a refresh from
 * the caller. When the static $flashChange field is set, each method forwards its arguments to it
 * under a string key and skips its own body.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import unnamed.StringUtils2;
import com.syvero.tav.R;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.List;

public class FindReplyListAdapter extends RecyclerView.Adapter<FindReplyListAdapter.ReplyListViewHolder> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3161934702037483781L;
    private Context context;
    private List<ArticleCommentVo> replyList;
    /**
     * Index of the parent comment, passed unchanged to every listener call so the receiver knows
     * which outer row the reply belongs to.
     */
    private int outerPosition;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private ReplyClickListener replyListClickListener;
    private static final String CHARACTER = "@";

    /**
     * Starts false, so a new adapter reports zero rows until setExpand(true).
     */
    private boolean isExpand;  // 是否展开

    public FindReplyListAdapter(Context context, List<ArticleCommentVo> replyList, int position, ReplyClickListener listener) {
        this.context = context;
        this.replyList = replyList;
        this.outerPosition = position;
        this.replyListClickListener = listener;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public FindReplyListAdapter.ReplyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindReplyListAdapter.ReplyListViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/find/v/adapter/FindReplyListAdapter$ReplyListViewHolder;", this, parent, new Integer(viewType));
        }
        // Inflated without a parent view, so the root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.item_find_create_reply_inner, null);
        return new FindReplyListAdapter.ReplyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReplyListViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/hotel/find/v/adapter/FindReplyListAdapter$ReplyListViewHolder;I)V", this, holder, new Integer(position));
            return;
        }
        ImageEngine.load(replyList.get(position).userAvatar)
                .placeholder(R.drawable.find_head_img_default).build().into(holder.ivAvatar);
        // Avatar taps open the replier's article list directly, without going through
        // replyListClickListener.
        holder.ivAvatar.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1247446651476932583L;

            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                FindMyArticleListActivity.startMe(context, replyList.get(position).userId);
            }
        });
        holder.tvName.setText(replyList.get(position).userName);
        // With the two names around it, the row reads userName @ toUserName.
        holder.tvCharacter.setText(CHARACTER);
        holder.tvToOther.setText(replyList.get(position).toUserName);
        // The more button is always shown and the reply button always hidden, so only one of them
        // appears; the reply listener below is still attached.
        holder.ivMore.setVisibility(View.VISIBLE);
        holder.tvReply.setVisibility(View.GONE);

        String time = replyList.get(position).createTime;
        //这里的时间文本显示 需要操作   --- 时间 再拼接上 ipLocation

        String invalidStr = "&#8194;|&#8197;";  // 竖线的间隙
        // Without an IP location only createTime is shown, with no bar.
        if (StringUtils2.isNotEmpty(replyList.get(position).ipLocation))
            time += invalidStr + replyList.get(position).ipLocation;
        // Html.fromHtml turns the entities into spaces. It also parses createTime and ipLocation,
        // so any markup in them is interpreted.
        holder.tvReplyTime.setText(Html.fromHtml(time));

        holder.tvReplyContent.setText(replyList.get(position).content);
        holder.tvName.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2472205396852991756L;

            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tapping the name counts as replying to that reply, with the same arguments as
                // the reply button.
                if (replyListClickListener == null)
                    return;
                replyListClickListener.onInnerReplyClick(replyList.get(position), outerPosition, position);
            }
        });

        //这里有一个回复按钮   和更多按钮，但是只显示 回复 或者显示  更多  不能都显示
        holder.tvReply.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3884229672497984426L;

            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (replyListClickListener == null)
                    return;
                replyListClickListener.onInnerReplyClick(replyList.get(position), outerPosition, position);
            }
        });
        holder.ivMore.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3961152587569928493L;

            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (replyListClickListener == null)
                    return;
                // The more button uses the separate onInnerMoreClick callback.
                replyListClickListener.onInnerMoreClick(replyList.get(position), outerPosition, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        //只有在展开的情况下才有数据
        return isExpand ? replyList.size() : 0;
    }

    /**
     * Reports the stored flag; when $flashChange is set, the forwarded call's result is unboxed
     * instead.
     */
    public boolean isExpand() {
        FlashChange change = $flashChange;
        if (change != null)
            return (Boolean) change._access$dispatch("isExpand.()Z", this);
        return isExpand;
    }

    /**
     * Only stores the flag, which getItemCount reads. Nothing here notifies the RecyclerView, so
     * the caller must refresh the list afterwards. While $flashChange is set the field is not
     * touched.
     */
    public void setExpand(boolean expand) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setExpand.(Z)V", this, new Boolean(expand));
        else
            isExpand = expand;
    }

    /**
     * Static nested class; onBindViewHolder in the enclosing adapter reads its private views
     * directly.
     */
    public static class ReplyListViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6493548538267062108L;
        private RoundedImageView ivAvatar;
        private TextView tvName;
        private TextView tvCharacter;
        private TextView tvToOther;
        private ImageView ivMore;
        private TextView tvReplyTime;
        private TextView tvReply;
        private TextView tvReplyContent;

        /**
         * Looks up every view once at creation, so binding does not search the hierarchy again.
         */
        public ReplyListViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCharacter = (TextView) itemView.findViewById(R.id.tv_character);
            tvToOther = (TextView) itemView.findViewById(R.id.tv_to_other);
            tvReply = (TextView) itemView.findViewById(R.id.tv_reply_inner);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            tvReplyTime = (TextView) itemView.findViewById(R.id.tv_reply_time);
            tvReplyContent = (TextView) itemView.findViewById(R.id.tv_comment_reply_content);
        }
    }

    /**
     * outerPosition is the parent comment index given to the adapter; innerPosition is the reply's
     * index in replyList.
     */
    public interface ReplyClickListener {
        void onInnerReplyClick(ArticleCommentVo commentVo, int outerPosition, int innerPosition);

        void onInnerMoreClick(ArticleCommentVo commentVo, int outerPosition, int innerPosition);
    }
}

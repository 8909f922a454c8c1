/*
 * Binds a comment-invitation chat message into a list row, showing an optional timestamp, the unit
 * name, image and stay dates, plus a title and comment button that depend on whether the current
 * user is on the guest side. Merchants get the button at once. Guests get it through a task
 * enqueued on the shared CommentTaskQueue, which receives the button wrapped in a
 * CommentButtonTarget. The order and comment ids from the last bind are kept in fields, so the two
 * click listeners read them when tapped and pass one of them to the fragment's
 * CommentInvitationListener.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.CommentInvitationAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.text.ParseException;
import java.util.Date;
import java.util.Set;

import unnamed.ImageLoadHelper;
import unnamed.CommentTaskQueue;
import unnamed.CommentInvitationRequest;
import unnamed.CommentInvitationTask;
import unnamed.CommentButtonTarget;
import unnamed.ImUserManager;
import unnamed.ImMessage;
import unnamed.MessageAttachment;
import unnamed.DateUtil;
import unnamed.MessageItem;

public class CommentInvitationVH extends IMBaseVH {
    private MessageItem item;

    private Context context;
    private MessageFragment.CommentInvitationListener listener;
    private CommentTaskQueue invitationHandler;
    private TextView titleView;
    private TextView timeView;
    private RoundedImageView houseImageView;
    private TextView checkinDateView;
    private TextView checkoutDateView;
    private TextView houseNameView;
    private TextView commentView;
    private ProgressBar progressBar;

    /**
     * Overwritten on each bind that reaches a comment-invitation attachment and read only when
     * userCommentClickListener fires, so a tap uses the values of the most recent such bind.
     */
    private long orderId;
    /**
     * Read by merchantCommentClickListener in the same way orderId is read by the guest listener.
     */
    private int commentEntityId;

    public CommentInvitationVH(Context context, MessageAdapter adapter, CommentTaskQueue invitationHandler,
                               MessageFragment.CommentInvitationListener listener, View itemView) {
        super(adapter, itemView);
        this.listener = listener;
        this.invitationHandler = invitationHandler;
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        timeView = (TextView) itemView.findViewById(R.id.time);
        houseImageView = (RoundedImageView) itemView.findViewById(R.id.iv_house_pic);
        checkinDateView = (TextView) itemView.findViewById(R.id.tv_date_checkin);
        checkoutDateView = (TextView) itemView.findViewById(R.id.tv_date_checkout);
        houseNameView = (TextView) itemView.findViewById(R.id.tv_house_name);
        commentView = (TextView) itemView.findViewById(R.id.tv_comment);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_searching);
    }

    /**
     * timestampSet holds the items that should show a time header, and membership is tested with
     * the set's own equality on MessageItem.
     */
    public void bind(int position, MessageItem item, Set<MessageItem> timestampSet) {
        bindPosition(position);

        this.item = item;

        if (timestampSet.contains(item)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.formatMessageTime(item.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }

        ImMessage imMessage = item.getMessage();
        // Rows with no message, or with any other attachment type, stop after the timestamp step,
        // and their content views keep what they already showed.
        if (imMessage == null) {
            return;
        }

        MessageAttachment attachment = imMessage.getAttachment();
        if (!(attachment instanceof CommentInvitationAttachment)) {
            return;
        }

        // Reset before either branch because row views are reused: the button is hidden and the
        // spinner shown until a branch decides the button's state.
        commentView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        CommentInvitationAttachment commentInvitationAttachment =
                (CommentInvitationAttachment) attachment;

        orderId = commentInvitationAttachment.getOrderId();
        commentEntityId = commentInvitationAttachment.getCommentEntityId();
        String houseName = commentInvitationAttachment.getUnitName();
        houseNameView.setText(houseName);

        ImageLoadHelper.load(commentInvitationAttachment.getImageUrl(),
                houseImageView, R.drawable.im_comment_invaitation_item_bg_default);

        // Empty defaults make an unparsable date show as blank. Check-in is parsed first, so a
        // valid check-in with a bad check-out fills the check-in view and leaves the check-out
        // view empty.
        String checkinDate = "";
        String checkoutDate = "";
        try {
            String checkin = commentInvitationAttachment.getCheckinDate();
            String checkout = commentInvitationAttachment.getCheckoutDate();

            // Incoming dates must match the pattern given here and are re-formatted with the
            // app-wide comment date format.
            Date dCheckin = DateUtil.parseDate(checkin, "yyyy-MM-dd HH:mm:ss");
            checkinDate = AppInsntance.getInstance().getDateForatComment().format(dCheckin);

            Date dCheckout = DateUtil.parseDate(checkout, "yyyy-MM-dd HH:mm:ss");
            checkoutDate = AppInsntance.getInstance().getDateForatComment().format(dCheckout);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        checkinDateView.setText(checkinDate);
        checkoutDateView.setText(checkoutDate);

        String title;
        // Anyone not on the guest side is treated as the merchant. The button appears immediately
        // with a fixed label, and no task is queued.
        if (!ImUserManager.getInstance().isGuestSide()) {
            title = commentInvitationAttachment.getMerchantCommentTitle();
            progressBar.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(R.string.im_btn_invitation_4B);
            commentView.setOnClickListener(merchantCommentClickListener);
        } else {
            title = commentInvitationAttachment.getUserCommentTitle();
            // Nothing in this branch hides the spinner or shows the button, so the row stays in
            // its loading state until the queued task acts on it.
            CommentInvitationRequest invitationData =
                    new CommentInvitationRequest(commentInvitationAttachment);
            // The queued task updates the comment button once its state is known
            invitationHandler.enqueue(new CommentInvitationTask(
                    new CommentButtonTarget(commentView),
                    invitationData));
            commentView.setOnClickListener(userCommentClickListener);
        }

        titleView.setText(title);
    }

    /**
     * Guests open the invitation by order id.
     */
    private View.OnClickListener userCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onInvitationClick(orderId);
        }
    };

    /**
     * Merchants open it by comment entity id, through the same listener method the guest button
     * uses.
     */
    private View.OnClickListener merchantCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onInvitationClick(commentEntityId);
        }
    };
}

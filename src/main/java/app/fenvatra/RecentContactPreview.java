/*
 * Fills a conversation list preview TextView from a recent contact's attachment, blanking it for
 * attachments that should not show on the current side and otherwise showing the attachment
 * summary or a revoke notice.
 */
package app.fenvatra;

import android.widget.TextView;

import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.RecentContact;

import app.message.MessageWrapper;
import im.account.UserInfoLoader;

public class RecentContactPreview {
    public static void setPreviewText(TextView previewView, RecentContact recentContact) {
        // A null contact or a null attachment leaves the preview empty.
        MsgAttachment attachment = recentContact != null ? recentContact.getAttachment() : null;
        if (attachment == null) {
            previewView.setText("");
            return;
        }

        if (attachment instanceof SystemNoticeOneWayAttachment) {
            SystemNoticeOneWayAttachment sc = (SystemNoticeOneWayAttachment) attachment;
            // For message type 16, target type 1 is hidden when user info is ready and target type
            // 0 when it is not; other target types fall through.
            if (sc.getMessageType() == 16) {
                if (sc.getTargetType() == 1 && UserInfoLoader.getInstance().isReady()) {
                    previewView.setText("");
                    return;
                }
                if (sc.getTargetType() == 0 && !UserInfoLoader.getInstance().isReady()) {
                    previewView.setText("");
                    return;
                }
            }
        }

        // Comment attachments show only once user info is ready.
        if (attachment instanceof CommentAttachment) {
            if (!UserInfoLoader.getInstance().isReady()) {
                previewView.setText("");
                return;
            }
        }

        if (attachment instanceof MutilSideAttachment) {
            MutilSideAttachment msa = (MutilSideAttachment) attachment;
            // Attachments that ImHelper reports as for the current side are blanked.
            if (ImHelper.isAttachmentForCurrentSide(msa)) {
                previewView.setText("");
                return;
            }
        }

        // The summary is computed even when the revoke text below replaces it.
        String content = MessageWrapper.getAttachmentSummary(recentContact.getAttachment());

        // Revoked text needs user info ready and a SyveroAttachment: target 0 means the other side
        // revoked, others mean you did.
        previewView.setText(recentContact.isRevoke() && UserInfoLoader.getInstance().isReady() && recentContact.getAttachment() instanceof SyveroAttachment ? ((SyveroAttachment) recentContact.getAttachment()).getTargetType() == 0 ? "对方撤回了一条消息" : "你撤回了一条消息" : content);
    }
}

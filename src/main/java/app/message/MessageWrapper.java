/*
 * Wraps an IMMessage so that list and conversation code can read its time, status, ids and sender
 * and get a text to show for its attachment. The constructor is private, so instances come only
 * from wrap or wrapAll, and each wrapper holds one message for its whole lifetime. Display text is
 * chosen by testing the attachment against a fixed chain of attachment types, with a fixed
 * not-supported notice when nothing usable is found. getAttachmentSummary is a static variant that
 * also covers media types with bracketed labels. Every method first checks the static $flashChange
 * hook and returns the hook's dispatch result when it is set.
 */
package app.message;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentQuestionsAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.RedPackAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroGifAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageTextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroVoiceAttachment;
import com.syvero.messagemodule.im.nimmessage.UnconnectedPhoneAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;

import im.account.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageWrapper {
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = 9186701498031760690L;
    /**
     * May be null. getMessage and getDisplayText tolerate that, but the other instance getters
     * dereference it and throw NullPointerException.
     */
    private IMMessage message;

    /**
     * Private so that wrap is the only way to build a wrapper.
     */
    private MessageWrapper(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMMessage) change._access$dispatch("a.()Lcom/syvero/messagemodule/im/syvero/IMMessage;", this);
        }
        return this.message;
    }

    public long getTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.()J", this)).longValue();
        }
        return this.message.getTime();
    }

    /**
     * Takes the text or title depending on the attachment type, and the first matching branch
     * wins. Types not listed here, such as images, voice, gifs and positions, leave text empty, as
     * does a null message or attachment, and the not-supported notice is then returned.
     * TextUtils.isEmpty also treats a null getter result as empty.
     */
    public String getDisplayText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.()Ljava/lang/String;", this);
        } else {
            String text = "";
            if (this.message != null) {
                MsgAttachment attachment = this.message.getAttachment();
                if (attachment instanceof TextAttachment) {
                    text = ((TextAttachment) attachment).getText();
                } else if (attachment instanceof IntelligentReplyAttachment) {
                    text = ((IntelligentReplyAttachment) attachment).getText();
                } else if (attachment instanceof HouseCardAttachment) {
                    text = ((HouseCardAttachment) attachment).getTitle();
                } else if (attachment instanceof UnconnectedPhoneAttachment) {
                    text = ((UnconnectedPhoneAttachment) attachment).getText();
                } else if (attachment instanceof SystemNoticeAttachment) {
                    text = ((SystemNoticeAttachment) attachment).getText();
                } else if (attachment instanceof HouseRouteAttachment) {
                    text = ((HouseRouteAttachment) attachment).getTitle();
                } else if (attachment instanceof BookingNoticeAttachment) {
                    text = ((BookingNoticeAttachment) attachment).getTitle();
                } else if (attachment instanceof RedPackAttachment) {
                    text = ((RedPackAttachment) attachment).getTitle();
                } else if (attachment instanceof SystemNoticeOneWayAttachment) {
                    text = ((SystemNoticeOneWayAttachment) attachment).getText();
                } else if (attachment instanceof CheckInGuideAttachment) {
                    text = ((CheckInGuideAttachment) attachment).getText();
                } else if (attachment instanceof CommentAttachment) {
                    text = ((CommentAttachment) attachment).getTitle();
                } else if (attachment instanceof MutilSideAttachment) {
                    text = ((MutilSideAttachment) attachment).getTitle();
                }
            }

            return TextUtils.isEmpty(text) ? "不支持的消息,请在最新版示例应用上查看" : text;
        }
    }

    /**
     * Non-Syvero attachments are never the target role. While UserInfoLoader is not ready, target
     * type 1 counts; once it is ready, type 0 counts.
     */
    public boolean isTargetRole() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("d.()Z", this);
        } else {
            // Readiness is read on every call, so the result for the same message can change once
            // the loader becomes ready.
            boolean notReady = !UserInfoLoader.getInstance().isReady();
            // Unlike getDisplayText, this does not check message for null.
            MsgAttachment attachment = this.message.getAttachment();
            if (!(attachment instanceof SyveroAttachment)) {
                return false;
            } else {
                SyveroAttachment syveroAttachment = (SyveroAttachment) attachment;
                return notReady ? syveroAttachment.getTargetType() == 1 : syveroAttachment.getTargetType() == 0;
            }
        }
    }

    public MsgStatusEnum getStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MsgStatusEnum) change._access$dispatch("e.()Lcom/syvero/messagemodule/im/syvero/MsgStatusEnum;", this);
        }
        return this.message.getStatus();
    }

    public long getUuid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("f.()J", this)).longValue();
        }
        return this.message.getUuid();
    }

    public String getFromAccount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }
        return this.message.getFromAccount();
    }

    /**
     * Accepts a null message and produces a wrapper whose delegating getters will throw.
     */
    public static MessageWrapper wrap(IMMessage message) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MessageWrapper) change._access$dispatch("a.(Lcom/syvero/messagemodule/im/syvero/IMMessage;)Lgi/a;", message);
        }
        return new MessageWrapper(message);
    }

    /**
     * Keeps the input order with one wrapper per element. A null list throws NullPointerException
     * in the loop, and null elements become wrappers around null.
     */
    public static List<MessageWrapper> wrapAll(List<IMMessage> messages) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.(Ljava/util/List;)Ljava/util/List;", messages);
        } else {
            List<MessageWrapper> wrappers = new ArrayList<>();
            for (IMMessage message : messages) {
                wrappers.add(wrap(message));
            }

            return wrappers;
        }
    }

    /**
     * Unlike getDisplayText, most branches have no empty-text fallback and return the text or
     * title as it is, possibly empty or null. Only gif and voice attachments fall back to a
     * bracketed label when their title is empty. A null attachment matches no instanceof test and
     * gets the not-supported notice.
     */
    public static String getAttachmentSummary(MsgAttachment attachment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lcom/syvero/messagemodule/im/syvero/MsgAttachment;)Ljava/lang/String;", attachment);
        } else if (attachment instanceof TextAttachment) {
            return ((TextAttachment) attachment).getText();
        } else if (attachment instanceof IntelligentReplyAttachment) {
            return ((IntelligentReplyAttachment) attachment).getText();
        } else if (attachment instanceof HouseCardAttachment) {
            return "[房屋卡片-" + ((HouseCardAttachment) attachment).getTitle() + "]";
        } else if (attachment instanceof UnconnectedPhoneAttachment) {
            return ((UnconnectedPhoneAttachment) attachment).getText();
        } else if (attachment instanceof SystemNoticeAttachment) {
            return ((SystemNoticeAttachment) attachment).getTitle();
        } else if (attachment instanceof HouseRouteAttachment) {
            return ((HouseRouteAttachment) attachment).getTitle();
        } else if (attachment instanceof BookingNoticeAttachment) {
            return ((BookingNoticeAttachment) attachment).getTitle();
        } else if (attachment instanceof RedPackAttachment) {
            return "[房东红包]";
        } else if (attachment instanceof SystemNoticeOneWayAttachment) {
            return ((SystemNoticeOneWayAttachment) attachment).getTitle();
        } else if (attachment instanceof CheckInGuideAttachment) {
            return "[" + ((CheckInGuideAttachment) attachment).getTitle() + "]";
        } else if (attachment instanceof PositionAttachment) {
            // Position type 1 gets the my-location label, and every other value gets the
            // house-location label.
            return ((PositionAttachment) attachment).getPositionType() == 1 ? "[我的位置]" : "[房屋位置]";
        } else if (attachment instanceof SyveroImageAttachment) {
            // Image type 1 gets its own label, and every other image type gets the plain image
            // label.
            return ((SyveroImageAttachment) attachment).getType() == 1 ? "[房东故事]" : "[图片]";
        } else if (attachment instanceof CommentAttachment) {
            return ((CommentAttachment) attachment).getTitle();
        } else if (attachment instanceof MutilSideAttachment) {
            return ((MutilSideAttachment) attachment).getTitle();
        } else if (attachment instanceof IntelligentQuestionsAttachment) {
            return "[常见问题]";
        } else if (attachment instanceof SyveroGifAttachment) {
            SyveroGifAttachment gifAttachment = (SyveroGifAttachment) attachment;
            return TextUtils.isEmpty(gifAttachment.getTitle()) ? "[表情]" : gifAttachment.getTitle();
        } else if (attachment instanceof SyveroVoiceAttachment) {
            SyveroVoiceAttachment voiceAttachment = (SyveroVoiceAttachment) attachment;
            return TextUtils.isEmpty(voiceAttachment.getTitle()) ? "[语音]" : voiceAttachment.getTitle();
        } else {
            // SyveroImageTextAttachment is tested last. Anything else ends in the same notice that
            // getDisplayText uses.
            return attachment instanceof SyveroImageTextAttachment ? "[卡片提示]" : "不支持的消息,请在最新版示例应用上查看";
        }
    }

    public Long getConversationId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Long) change._access$dispatch("h.()Ljava/lang/Long;", this);
        }
        return this.message.getConversationId();
    }
}

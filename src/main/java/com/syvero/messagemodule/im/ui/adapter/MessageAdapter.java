/*
 * Feeds a RecyclerView chat screen from a caller-owned list of MessageWrapper items, picking a
 * view holder per message by the class of its attachment. While auto-load is on, an extra loading
 * row sits at position 0, so every data position is shifted by one and getItemData, getItemCount,
 * getItemViewType and isFristItem all apply that offset. When the loading row is bound, the
 * adapter asks OnLoadMoreListener for more, unless a load is already flagged as running.
 * updateMessageTimes works out which messages show a timestamp, and each holder's update receives
 * that set. Every method first checks the static $flashChange hook and, if it is set, hands the
 * call to it instead of running its own body.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseTipAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentQuestionsAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.RedPackAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroGifAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageTextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroVoiceAttachment;
import com.syvero.messagemodule.im.nimmessage.UnconnectedPhoneAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.vh.BookingNoticeVH;
import com.syvero.messagemodule.im.ui.vh.CheckInGuideVH;
import com.syvero.messagemodule.im.ui.vh.CommentVH;
import com.syvero.messagemodule.im.ui.vh.HouseCardVH;
import com.syvero.messagemodule.im.ui.vh.HouseRouteVH;
import com.syvero.messagemodule.im.ui.vh.HouseTipVH;
import com.syvero.messagemodule.im.ui.vh.ImageGifVH;
import com.syvero.messagemodule.im.ui.vh.ImageTextVH;
import com.syvero.messagemodule.im.ui.vh.ImageVH;
import com.syvero.messagemodule.im.ui.vh.IntelligentQuestionsVH;
import com.syvero.messagemodule.im.ui.vh.IntelligentReplyVH;
import com.syvero.messagemodule.im.ui.vh.LoadingVH;
import com.syvero.messagemodule.im.ui.vh.MutilSideVH;
import com.syvero.messagemodule.im.ui.vh.PositonVH;
import com.syvero.messagemodule.im.ui.vh.RedPackVH;
import com.syvero.messagemodule.im.ui.vh.SystemNoticeOneWayVH;
import com.syvero.messagemodule.im.ui.vh.SystemNoticeVH;
import com.syvero.messagemodule.im.ui.vh.TextMessageVH;
import com.syvero.messagemodule.im.ui.vh.UnconnectedPhoneVH;
import com.syvero.messagemodule.im.ui.vh.VoiceVH;

import app.message.MessageWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Static hook shared by all instances. When non-null, each method passes a method-signature
   * string, this and its arguments to _access$dispatch and returns that result, skipping the body
   * below. It is volatile, so a value set on another thread is seen by the next call.
   */
  public static transient volatile FlashChange $flashChange = null;

  public static final long serialVersionUID = -851627870864837758L;
  /**
   * View type ids that onCreateViewHolder and onBindViewHolder switch on, so they must stay
   * distinct. TYPE_LOADING is used only for the header row at position 0.
   */
  public static final int TYPE_LOADING = 0;
  public static final int TYPE_TEXT_MESSAGE = 1;
  public static final int TYPE_HOUSE_TIP = 2;
  public static final int TYPE_HOUSE_CARD = 3;
  public static final int TYPE_PHONE_UNCONNECTED = 4;
  public static final int TYPE_HOUSE_ROUTE = 5;
  public static final int TYPE_IMAGE = 6;//图片
  public static final int TYPE_HOUSE_POSITION = 7;//地址
  public static final int TYPE_BOOKING_NOTICE = 8;//预定
  public static final int TYPE_SYSTEM_NOTICE = 10; //系统通知
  public static final int TYPE_INTELLIGENT_REPLY = 11; //智能回复
  public static final int TYPE_RED_PACK = 12; //红包
  public static final int TYPE_SYSTEM_NOTICE_ONE_WAY = 13; //通用系统通知
  public static final int TYPE_CHECK_IN_GUIDE = 18; //入住指引
  public static final int TYPE_COMMENT = 19;//点评
  public static final int TYPE_MUTIL_SIDE_CARD = 20;//双端可见卡片消息
  public static final int TYPE_INTELLIGENT_QUESTIONS = 21;//猜你想问
  public static final int TYPE_IMAGE_TEXT = 22; //图文消息
  public static final int TYPE_VOICE = 23;//语音消息
  public static final int TYPE_GIF = 24;//gif动图

  public static final int FIRST_ITEM_PADDING_TOP = 20;

  /**
   * 当前未展现的消息距离上一条已展现的消息的间隔不足5分钟, 则不展现时间.
   * 当10条消息未展现时，则需要强制展现消息时间
   */
  private static final long MESSAGE_TIME_GAP = 5 * 60 * 1000L;
  /**
   * Count of consecutive messages without a timestamp that forces one. When the counter reaches 10
   * on the tenth such message after the last marked one, that message is marked even if little
   * time has passed.
   */
  private static final long MESSAGE_COUNT_GAP = 10L;

  /**
   * Held by reference, not copied: delete removes from it and getList hands it back. Changes made
   * by the caller are visible here, but they only show on screen after the caller notifies the
   * adapter.
   */
  private List<MessageWrapper> mList;


  private long mHotelID;//聊天室的hotelid
  /**
   * Defaults to true, so a new adapter starts with the loading row at position 0 and getItemCount
   * is mList.size() + 1.
   */
  private boolean mEnableAutoLoad = true;
  private MessageFragment.MessageActionListener onMessageItemHandleListener;

  private OnLoadMoreListener mOnLoadMoreListener;
  // 需要展示时间的消息, 供ViewHolder使用
  private List<MessageWrapper> mNeedShowTimeMessages = new ArrayList<>();
  /**
   * Mirrors mNeedShowTimeMessages for fast contains checks by the holders, and every method that
   * edits one edits the other. The list keeps the same order as mList, which updateMessageTimesOld
   * and delete depend on. Membership uses MessageWrapper's equals and hashCode, as HashSet does.
   */
  private Set<MessageWrapper> mNeedShowTimeMessagesSet = new HashSet<>();
  /**
   * Set only through setIMUserInfo, which rebinds every row so the holders can pick it up via
   * getIMUserInfo.
   */
  private IMUserInfo imUserInfo = null;//userInfo 缓存

  public boolean showRead;
  private long readTime;
  public boolean showResovledToast = true;
  public boolean showUnresovledToast = true;

  /**
   * Set by the caller through setLoadingRunning. While it is true, rebinding the loading row does
   * not call loadMore again, so a single load is not requested repeatedly.
   */
  private boolean mIsLoadingRunning;

  /**
   * The list is stored as given, and hotelId is later passed into several holder constructors and
   * returned by getHotelID.
   */
  public MessageAdapter(List<MessageWrapper> mList, MessageFragment.MessageActionListener onMessageItemHandleListener, long hotelId) {
    this.mList = mList;
    this.onMessageItemHandleListener = onMessageItemHandleListener;
    this.mHotelID = hotelId;
  }

  //是否是销售员的渠道人
  public boolean isSaleChannelUser() {
    // The result is derived only from showRead: it is true whenever showRead is false.
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("isSaleChannelUser.()Z", this);
    }
    return !showRead;
  }

  public IMUserInfo getIMUserInfo() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (IMUserInfo) change._access$dispatch("getIMUserInfo.()Lcom/syvero/messagemodule/im/model/IMUserInfo;", this);
    }
    return imUserInfo;
  }

  public void setIMUserInfo(IMUserInfo imUserInfo) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setIMUserInfo.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, imUserInfo);
      return;
    }
    this.imUserInfo = imUserInfo;
    // Rebinds all rows, because any holder may display data from the user info.
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    FlashChange change = $flashChange;
    if (change != null) {
      return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
    }
    // Each layout is inflated with attachToRoot false, because RecyclerView attaches the item view
    // itself. Holders get this adapter so they can read shared state such as getIMUserInfo and
    // getHotelID. The two system notice types share im_system_notice_item, and the comment and
    // multi-side types share im_message_item_comment. getItemViewType only returns ids handled
    // here, so the default null is reached only for other ids.
    switch (viewType) {
      case TYPE_TEXT_MESSAGE:
        return new TextMessageVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_text, parent, false));
      case TYPE_HOUSE_TIP:
        return new HouseTipVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_house_tip, parent, false));
      case TYPE_HOUSE_CARD:
        return new HouseCardVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_house_card, parent, false));
      case TYPE_PHONE_UNCONNECTED:
        return new UnconnectedPhoneVH(this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_unconnected_phone, parent, false));
      case TYPE_HOUSE_ROUTE:
        return new HouseRouteVH(this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_house_route, parent, false));
      case TYPE_IMAGE://图片消息
        return new ImageVH(parent.getContext(), this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_image, parent, false));
      case TYPE_HOUSE_POSITION://地址消息
        return new PositonVH(parent.getContext(), this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_position, parent, false));
      case TYPE_BOOKING_NOTICE://预定
        return new BookingNoticeVH(this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_booking_notice, parent, false));
      case TYPE_SYSTEM_NOTICE://系统通知
        return new SystemNoticeVH(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_system_notice_item, parent, false));
      case TYPE_INTELLIGENT_REPLY://智能回复
        return new IntelligentReplyVH(this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_intelligent_reply, parent, false));
      case TYPE_RED_PACK://红包消息
        return new RedPackVH(this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_red_pack, parent, false));
      case TYPE_SYSTEM_NOTICE_ONE_WAY://通用系统通知
        return new SystemNoticeOneWayVH(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_system_notice_item, parent, false), onMessageItemHandleListener);
      case TYPE_CHECK_IN_GUIDE://入住指引
        return new CheckInGuideVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_check_in_guide, parent, false));
      case TYPE_COMMENT://点评
        return new CommentVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_comment, parent, false), parent.getContext());
      case TYPE_MUTIL_SIDE_CARD://双端可见卡片消息
        return new MutilSideVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_comment, parent, false), parent.getContext());
      case TYPE_INTELLIGENT_QUESTIONS://猜你想问
        return new IntelligentQuestionsVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_intelligent_questions, parent, false));
      case TYPE_IMAGE_TEXT:
        return new ImageTextVH(parent.getContext(), this, onMessageItemHandleListener, mHotelID, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_image_text, parent, false));
      case TYPE_VOICE:
        return new VoiceVH(this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_voice, parent, false));
      case TYPE_LOADING:
        return new LoadingVH(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_loading_item, parent, false));
      case TYPE_GIF:
        return new ImageGifVH(parent.getContext(), this, onMessageItemHandleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_image_gif, parent, false));
      default:
        return null;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
      return;
    }
    // Branches on the holder's own view type instead of recomputing it from position. Each cast
    // must match the class created for the same id in onCreateViewHolder. HouseTipVH is the only
    // data holder not given the timestamp set.
    switch (holder.getItemViewType()) {
      case TYPE_TEXT_MESSAGE:
        ((TextMessageVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_HOUSE_TIP:
        ((HouseTipVH) holder).update(position, getItemData(position));
        break;
      case TYPE_HOUSE_CARD:
        ((HouseCardVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_PHONE_UNCONNECTED:
        ((UnconnectedPhoneVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_HOUSE_ROUTE:
        ((HouseRouteVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_IMAGE:
        ((ImageVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_HOUSE_POSITION:
        ((PositonVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_BOOKING_NOTICE://预定消息
        ((BookingNoticeVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_SYSTEM_NOTICE://系统通知消息
        ((SystemNoticeVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_INTELLIGENT_REPLY://智能回复消息
        ((IntelligentReplyVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_RED_PACK://红包消息
        ((RedPackVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_SYSTEM_NOTICE_ONE_WAY://通用系统通知
        ((SystemNoticeOneWayVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_CHECK_IN_GUIDE://入住指引消息
        ((CheckInGuideVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_COMMENT://点评消息
        ((CommentVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_MUTIL_SIDE_CARD://双端可见卡片消息
        ((MutilSideVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_INTELLIGENT_QUESTIONS://猜你想问
        ((IntelligentQuestionsVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_IMAGE_TEXT:
        ((ImageTextVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_VOICE://语音消息
        ((VoiceVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_GIF://GIF动态图
        ((ImageGifVH) holder).update(position, getItemData(position), mNeedShowTimeMessagesSet);
        break;
      case TYPE_LOADING:
        // Binding the loading row is what triggers paging. All three conditions must hold:
        // auto-load is still on, no load is flagged as running, and a listener is set. The caller
        // should set the running flag around the load, or every rebind of this row will fire
        // loadMore again.
        if (mEnableAutoLoad && !mIsLoadingRunning && mOnLoadMoreListener != null) {
          mOnLoadMoreListener.loadMore();
        }
        break;
    }
  }

  /**
   * Maps an adapter position to a list item. With auto-load on, position 0 is the loading row and
   * gives null, and position 3 maps to mList.get(2). With auto-load off, positions map one to one.
   */
  private MessageWrapper getItemData(int position) {

    FlashChange change = $flashChange;
    if (change != null) {
      return (MessageWrapper) change._access$dispatch("getItemData.(I)Lgi/a;", this, new Integer(position));
    }
    if (mEnableAutoLoad && position == 0) return null;
    return mList.get(position - (mEnableAutoLoad ? 1 : 0));
  }

  @Override public int getItemCount() {

    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
    }
    // Adds one for the loading row, so an empty list with auto-load on still reports 1 item: the
    // loading row alone.
    return mList.size() + (mEnableAutoLoad ? 1 : 0);
  }

  @Override public int getItemViewType(int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
    }

    // The loading row is handled first, so the getItemData call below never receives position 0
    // while auto-load is on and never returns null there.
    if (mEnableAutoLoad && position == 0) return TYPE_LOADING;

    MsgAttachment attachment = getItemData(position).getMessage().getAttachment();

    // Checked top to bottom, and the first matching class wins. An attachment matching none of
    // them, including a null attachment (instanceof is false for null), falls through to
    // TYPE_TEXT_MESSAGE.
    if (attachment instanceof HouseTipAttachment) {
      return TYPE_HOUSE_TIP;
    } else if (attachment instanceof HouseCardAttachment) {
      return TYPE_HOUSE_CARD;
    } else if (attachment instanceof UnconnectedPhoneAttachment) {
      return TYPE_PHONE_UNCONNECTED;
    } else if (attachment instanceof SystemNoticeAttachment) { //系统通知
      return TYPE_SYSTEM_NOTICE;
    } else if (attachment instanceof IntelligentReplyAttachment) { //智能回复
      return TYPE_INTELLIGENT_REPLY;
    } else if (attachment instanceof HouseRouteAttachment) { //抄路
      return TYPE_HOUSE_ROUTE;
    } else if (attachment instanceof BookingNoticeAttachment) { //预定
      return TYPE_BOOKING_NOTICE;
    } else if (attachment instanceof RedPackAttachment) { //红包
      return TYPE_RED_PACK;
    } else if (attachment instanceof SystemNoticeOneWayAttachment) { //通用系统通知
      return TYPE_SYSTEM_NOTICE_ONE_WAY;
    } else if (attachment instanceof CheckInGuideAttachment) { //入住指引
      return TYPE_CHECK_IN_GUIDE;
    } else if (attachment instanceof PositionAttachment) {
      return TYPE_HOUSE_POSITION;
    } else if (attachment instanceof SyveroImageAttachment) {
      return TYPE_IMAGE;
    } else if (attachment instanceof CommentAttachment) {//点评消息
      return TYPE_COMMENT;
    } else if (attachment instanceof MutilSideAttachment) {
      return TYPE_MUTIL_SIDE_CARD;
    } else if (attachment instanceof IntelligentQuestionsAttachment) {
      return TYPE_INTELLIGENT_QUESTIONS;
    } else if (attachment instanceof SyveroImageTextAttachment) {
      return TYPE_IMAGE_TEXT;
    } else if (attachment instanceof SyveroGifAttachment) {
      return TYPE_GIF;
    } else if (attachment instanceof SyveroVoiceAttachment) {
      return TYPE_VOICE;
    }
    return TYPE_TEXT_MESSAGE;
  }

  /**
   * 重新计算需要在消息item上显示时间的消息, 存储在集合中
   */
  public void updateMessageTimes() {
    // Rebuilds the timestamp marks from scratch in one forward pass over mList. The oldest message
    // is the starting reference but is not itself marked here; enableAutoLoad(false) adds it
    // separately.
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("updateMessageTimes.()V", this);
      return;
    }

    // An empty list returns before clearing, so any marks from an earlier call are left as they
    // were.
    if (mList.size() == 0) {
      return;
    }

    mNeedShowTimeMessages.clear();
    mNeedShowTimeMessagesSet.clear();
    MessageWrapper lastShownMessage = mList.get(0);

    int messageCount = 0;
    // Times are compared in milliseconds. Example with times in minutes 0, 2, 8, 9: the message at
    // 8 is marked because 8 - 0 > 5, and the counter resets; the message at 9 is only 1 minute
    // later, so the counter becomes 1. The count rule fires for dense runs: eleven messages
    // seconds apart mark index 10, when the counter reaches 10.
    for (int i = 1; i < mList.size(); i++) {
      MessageWrapper currentMessage = mList.get(i);
      // 距离上一条时间相隔5分钟, 需要展示
      if (currentMessage.getTime() - lastShownMessage.getTime() > MESSAGE_TIME_GAP) {
        mNeedShowTimeMessages.add(currentMessage);
        mNeedShowTimeMessagesSet.add(currentMessage);
        lastShownMessage = currentMessage;
        messageCount = 0;
      } else {
        messageCount++;
        // 超过10条消息不展示时间, 需要展示
        if (messageCount >= MESSAGE_COUNT_GAP) {
          mNeedShowTimeMessages.add(currentMessage);
          mNeedShowTimeMessagesSet.add(currentMessage);
          lastShownMessage = currentMessage;
          messageCount = 0;
        }
      }
    }
  }

  /**
   * An incremental variant. On its first run it marks the oldest message and scans forward. Later
   * runs extend the marks outward from the existing first and last marked messages: older messages
   * added at the front are scanned backward, and newer ones at the end are scanned forward. Both
   * scans use >= five minutes.
   */
  public void updateMessageTimesOld() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("updateMessageTimesOld.()V", this);
      return;
    }

    if (mList.size() == 0) {
      return;
    }

    // No marks exist yet, so the oldest message is marked as the anchor before the forward scan.
    if (mNeedShowTimeMessages.size() == 0) {
      MessageWrapper lastShownMessage = mList.get(0);
      mNeedShowTimeMessages.add(lastShownMessage);
      mNeedShowTimeMessagesSet.add(lastShownMessage);

      int messageCount = 0;
      for (int i = 1; i < mList.size(); i++) {
        MessageWrapper currentMessage = mList.get(i);
        // 距离上一条时间相隔5分钟, 需要展示
        if (currentMessage.getTime() - lastShownMessage.getTime() > MESSAGE_TIME_GAP) {
          mNeedShowTimeMessages.add(currentMessage);
          mNeedShowTimeMessagesSet.add(currentMessage);
          lastShownMessage = currentMessage;
          messageCount = 0;
        } else {
          messageCount++;
          // 超过10条消息不展示时间, 需要展示
          if (messageCount >= MESSAGE_COUNT_GAP) {
            mNeedShowTimeMessages.add(currentMessage);
            mNeedShowTimeMessagesSet.add(currentMessage);
            lastShownMessage = currentMessage;
            messageCount = 0;
          }
        }
      }
    } else {
      // Earlier marks exist, so only messages before the first mark and after the last mark are
      // examined; those in between keep their existing marks.
      MessageWrapper first = mNeedShowTimeMessages.get(0);
      int firstIndex = mList.indexOf(first);
      int previousCount = 0;
      MessageWrapper lastShownMessage = first;

      // reverse order
      for (int i = firstIndex - 1; i >= 0; i--) {
        MessageWrapper currentMessage = mList.get(i);
        // 距离上一条时间相隔5分钟, 需要展示
        if (lastShownMessage.getTime() - currentMessage.getTime() >= MESSAGE_TIME_GAP) {
          mNeedShowTimeMessages.add(0, currentMessage);
          mNeedShowTimeMessagesSet.add(currentMessage);
          lastShownMessage = currentMessage;
          previousCount = 0;
        } else {
          previousCount++;
          // 超过10条消息不展示时间, 需要展示
          if (previousCount >= MESSAGE_COUNT_GAP) {
            mNeedShowTimeMessages.add(0, currentMessage);
            mNeedShowTimeMessagesSet.add(currentMessage);
            lastShownMessage = currentMessage;
            previousCount = 0;
          }
        }
      }
      // After the backward pass, the last entry is still the newest mark, so the forward scan
      // continues from its position in mList.
      MessageWrapper last = mNeedShowTimeMessages.get(mNeedShowTimeMessages.size() - 1);
      int lastIndex = mList.indexOf(last);
      lastShownMessage = last;
      int latterCount = 0;

      for (int i = lastIndex + 1; i < mList.size(); i++) {
        MessageWrapper currentMessage = mList.get(i);
        // 距离上一条时间相隔5分钟, 需要展示
        if (currentMessage.getTime() - lastShownMessage.getTime() >= MESSAGE_TIME_GAP) {
          mNeedShowTimeMessages.add(currentMessage);
          mNeedShowTimeMessagesSet.add(currentMessage);
          lastShownMessage = currentMessage;
          latterCount = 0;
        } else {
          latterCount++;
          // 超过10条消息不展示时间, 需要展示
          if (latterCount >= MESSAGE_COUNT_GAP) {
            mNeedShowTimeMessages.add(currentMessage);
            mNeedShowTimeMessagesSet.add(currentMessage);
            lastShownMessage = currentMessage;
            latterCount = 0;
          }
        }
      }
    }
  }

  /**
   * 设置是否允许开启自动加载列表顶部loading item
   */
  public void setEnableAutoLoad(boolean enableAutoLoad) {
    // Only changes the flag. It does not notify and does not touch the timestamp marks, so the
    // caller must refresh the list; enableAutoLoad below does both.
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setEnableAutoLoad.(Z)V", this, new Boolean(enableAutoLoad));
      return;
    }

    this.mEnableAutoLoad = enableAutoLoad;
  }

  public void enableAutoLoad(boolean enableAutoLoad) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("enableAutoLoad.(Z)V", this, new Boolean(enableAutoLoad));
      return;
    }

    this.mEnableAutoLoad = enableAutoLoad;
    // Once the loading row goes away, the oldest message gets a timestamp at the front of the
    // marks. updateMessageTimes never marks index 0, so otherwise the top of the chat would have
    // no time shown.
    if (!enableAutoLoad && mList.size() > 0) {
      MessageWrapper message = mList.get(0);
      if (!mNeedShowTimeMessages.contains(message)) {
        mNeedShowTimeMessages.add(0, message);
        mNeedShowTimeMessagesSet.add(message);
      }
    }
    // Toggling the loading row shifts every position by one, so the whole list must be rebound.
    notifyDataSetChanged();
  }

  /**
   * 设置列表上滑加载更多监听, 当loading item滑入界面触发加载
   */
  public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setOnLoadMoreListener.(Lcom/syvero/messagemodule/im/ui/adapter/MessageAdapter$a;)V", this, onLoadMoreListener);
      return;
    }

    this.mOnLoadMoreListener = onLoadMoreListener;
  }

  /**
   * Only records the flag that the loading row's binding checks. It causes no rebind.
   */
  public void setLoadingRunning(boolean isRunning) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setLoadingRunning.(Z)V", this, new Boolean(isRunning));
      return;
    }
    this.mIsLoadingRunning = isRunning;
  }

  public boolean isLoading() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("isLoading.()Z", this);
    }
    return mIsLoadingRunning;
  }

  public void delete(MessageWrapper message) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("delete.(Lgi/a;)V", this, message);
      return;
    }

    // 消息需要展示时间
    if (mNeedShowTimeMessagesSet.contains(message)) {
      int messageIndex = mList.indexOf(message);
      MessageWrapper replaceMessage = null;

      // 非最后一条消息, 替换时间指定为后一条消息
      if (messageIndex < mList.size() - 1) {
        replaceMessage = mList.get(messageIndex + 1);
      } else if (messageIndex > 0) {
        // 最后一条消息, 替换时间指定为前一条消息
        replaceMessage = mList.get(messageIndex - 1);
      }

      // 确保替换的消息不会重复展示时间
      if (replaceMessage != null && !mNeedShowTimeMessagesSet.contains(replaceMessage)) {
        // The neighbour replaces the deleted message at the same index, which keeps
        // mNeedShowTimeMessages in mList order.
        int timeMessageIndex = mNeedShowTimeMessages.indexOf(message);
        mNeedShowTimeMessages.remove(timeMessageIndex);
        mNeedShowTimeMessages.add(timeMessageIndex, replaceMessage);

        mNeedShowTimeMessagesSet.remove(message);
        mNeedShowTimeMessagesSet.add(replaceMessage);
      }
    }
    // Removes the first element equal to the message, and only after the neighbour lookup above,
    // which needs the message's old index.
    mList.remove(message);
    // Positions and timestamp marks can both change, so every row is rebound.
    notifyDataSetChanged();
  }

  public long getReadTime() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getReadTime.()J", this)).longValue();
    }
    return readTime;
  }

  /**
   * Only stores the value for holders to read through getReadTime. It does not rebind.
   */
  public void setReadTime(long readTime) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setReadTime.(J)V", this, new Long(readTime));
      return;
    }
    this.readTime = readTime;
  }

  public long getHotelID() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getHotelID.()J", this)).longValue();
    }
    return mHotelID;
  }

  /**
   * Tells holders whether a position is the first real message: position 1 while the loading row
   * occupies 0, otherwise position 0.
   */
  public boolean isFristItem(int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("isFristItem.(I)Z", this, new Integer(position));
    }
    if (mEnableAutoLoad) {
      return position == 1;
    } else {
      return position == 0;
    }
  }

  /**
   * Returns the same list the adapter renders, so edits through it change the adapter's data
   * directly.
   */
  public List<MessageWrapper> getList() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (List<MessageWrapper>) change._access$dispatch("getList.()Ljava/util/List;", this);
    }
    return mList;
  }

  public boolean isEmpty() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("isEmpty.()Z", this);
    }
    // A null list counts as empty here. Other methods use mList without a null check.
    return mList == null || mList.isEmpty();
  }

  /**
   * Called by onBindViewHolder while the loading row is bound. The implementer is expected to
   * fetch older messages and to toggle setLoadingRunning around the fetch.
   */
  public interface OnLoadMoreListener {
    public void loadMore();
  }
}

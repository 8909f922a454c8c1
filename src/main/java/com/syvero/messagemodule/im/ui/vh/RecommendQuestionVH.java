/*
 * Renders a chat message that carries a recommended-question attachment: a title, a subtitle, a
 * row of tabs with one question group per tab, and the question/answer rows of the selected tab,
 * with an avatar on one side. The constructor finds the views and attaches listeners once.
 * bindMessage runs each time the holder is reused: it sets the time and avatars, then bindModel
 * fills the tabs and calls bindItems for the current tabIndex. Tab taps arrive in onTabItemClick,
 * and taps on the content or the "view more" link open navigateUrl. tabIndex, code, questionItems
 * and navigateUrl carry over from one binding to the next. Every method first checks the static
 * $flashChange; when it is set, the method hands its arguments to it and returns without running
 * its own body.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.net.resp.RecommendQuestionModel;
import com.syvero.messagemodule.im.nimmessage.RecommendQuestionAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.SmartTabLayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.BIReporter;
import unnamed.ChatLauncher;
import unnamed.ChatMessage;
import unnamed.IMEnvironment;
import unnamed.IMTimeUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.MessageAttachment;
import unnamed.MessageItem;
import unnamed.OnTabItemClickListener;
import unnamed.StringUtils;
import unnamed.UserInfoCallback;
import unnamed.UserInfoManager;

/**
 * 客服推荐问题消息 ViewHolder
 */
public class RecommendQuestionVH extends IMBaseVH implements OnTabItemClickListener {
    /**
     * Checked at the top of every method here and in the anonymous classes; a non-null value makes
     * the method forward the call through _access$dispatch and skip its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3466109198176325591L;
    private LayoutInflater inflater;
    private MessageFragment.MessageActionListener fragmentListener;
    /**
     * User id last bound to the left avatar; the avatar callbacks compare against it so that a
     * late reply for an earlier binding does not overwrite the avatar after the holder is reused.
     */
    private String leftUserId;
    private String rightUserId;
    private MessageItem item;
    /**
     * Selected tab position, starting at 0. It survives rebinding, so bindModel resets it when the
     * new message has fewer tabs.
     */
    private int tabIndex;
    /**
     * Link target of the current model, or null; the content click handler does nothing while it
     * is null or empty.
     */
    private String navigateUrl;
    private String conversationId;
    private String messageId;
    /**
     * Code of the selected question group; in the customer app it is appended to navigateUrl as
     * "&code=".
     */
    private String code;
    /**
     * Groups of the last model whose list was non-empty. It is only assigned in that case, and
     * both the tab handler and the click report index into it with tabIndex.
     */
    private ArrayList<RecommendQuestionModel.RecommendQuestionVo> questionItems;

    private Context context;

    private LinearLayout messageContainer;
    private LinearLayout panelContainer;
    private TextView timeView;
    private CircleImageView leftImage;
    private CircleImageView rightImage;
    private TextView titleView;
    private TextView secondTitleView;
    private LinearLayout contentContainer;
    private TextView viewMoreView;
    private SmartTabLayout tabLayout;

    /**
     * bindViews must run before bindListeners, because the listeners are attached to the views it
     * looks up.
     */
    public RecommendQuestionVH(MessageAdapter adapter, MessageFragment.MessageActionListener fragmentListener, View rootView, Context context) {
        super(adapter, rootView);
        this.fragmentListener = fragmentListener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        bindViews(rootView);
        bindListeners();
    }

    private void bindViews(View rootView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, rootView);
            return;
        }
        messageContainer = (LinearLayout) rootView.findViewById(R.id.im_message_item_recommend_question_ll_message_container);
        panelContainer = (LinearLayout) rootView.findViewById(R.id.im_message_item_recommend_question_ll_panel_container);
        timeView = (TextView) rootView.findViewById(R.id.im_message_item_recommend_question_tv_time);
        leftImage = (CircleImageView) rootView.findViewById(R.id.im_message_item_recommend_question_iv_left_image);
        rightImage = (CircleImageView) rootView.findViewById(R.id.im_message_item_recommend_question_iv_right_image);
        titleView = (TextView) rootView.findViewById(R.id.im_message_item_recommend_question_tv_title);
        secondTitleView = (TextView) rootView.findViewById(R.id.im_message_item_recommend_question_tv_second_title);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.im_message_item_recommend_question_ll_content_container);
        viewMoreView = (TextView) rootView.findViewById(R.id.im_message_item_recommend_question_tv_view_more);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.im_message_item_question_tabLayout);
        // Tab taps are delivered to onTabItemClick on this holder.
        tabLayout.setOnSmartTabItemClickListener(this);
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The content area and the view-more link share one listener, which tells them apart by
        // comparing the clicked view with viewMoreView; only the left avatar gets a click
        // listener.
        contentContainer.setOnClickListener(contentClickListener);
        viewMoreView.setOnClickListener(contentClickListener);
        leftImage.setOnClickListener(avatarClickListener);
    }

    @Override
    public void bindMessage(int pos, MessageItem item, Set<MessageItem> selected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILchx;Ljava/util/Set;)V", this, new Integer(pos), item, selected);
            return;
        }
        setPosition(pos);
        this.item = item;
        // A message shows its time stamp only when its item is in the selected set.
        timeView.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
        timeView.setText(IMTimeUtils.formatTime(item.getTime()));
        // isSelfMsg is false only in the customer app, so in that app the avatar and bubble sit on
        // the left, and in any other app they sit on the right.
        boolean isSelfMsg = !IMEnvironment.getInstance().isCustomerApp();
        String userId = item.getUserId();
        bindAvatars(userId, item.getMessageId().longValue(), isSelfMsg);
        // The message's user id doubles as the conversation id in both report calls.
        conversationId = userId;
        messageId = String.valueOf(item.getMessageId());
        ChatMessage message = item.getMessage();
        // When the item has no message or has a different attachment type, the method returns here
        // and leaves the title, tabs and rows from any earlier binding on screen.
        if (message == null) {
            return;
        }
        MessageAttachment attachment = message.getAttachment();
        if (!(attachment instanceof RecommendQuestionAttachment)) {
            return;
        }
        final RecommendQuestionAttachment attach = (RecommendQuestionAttachment) attachment;
        // Both a model and a non-empty group list are required. Otherwise the texts are cleared,
        // the tabs are hidden, the rows are removed and navigateUrl is nulled, so taps on the
        // content do nothing.
        if (attach.recommendQuestionModel != null && ListUtils.isNotEmpty(attach.recommendQuestionModel.questionItems)) {
            questionItems = attach.recommendQuestionModel.questionItems;
            tabLayout.setVisibility(View.VISIBLE);
            bindModel(attach.recommendQuestionModel);
        } else {
            titleView.setText("");
            secondTitleView.setText("");
            tabLayout.setVisibility(View.GONE);
            contentContainer.removeAllViews();
            navigateUrl = null;
        }
    }

    private void bindModel(RecommendQuestionModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/net/resp/RecommendQuestionModel;)V", this, model);
            return;
        }
        // The link text wins over the link title: for example, text "" with title "More" shows
        // "More". A null link leaves viewMoreView with its previous text.
        titleView.setText(model.title);
        secondTitleView.setText(model.subTitle);
        if (model.link != null) {
            if (StringUtils.isNotEmpty(model.link.text)) {
                viewMoreView.setText(model.link.text);
            } else {
                viewMoreView.setText(model.link.title);
            }
        }
        navigateUrl = model.link != null ? model.link.navigateUrl : null;
        // Tab titles follow the group order, so tab position i matches questionItems index i. The
        // list is non-empty whenever bindMessage reaches here.
        ArrayList<String> tabs = new ArrayList<>();
        for (RecommendQuestionModel.RecommendQuestionVo vo : model.questionItems) {
            tabs.add(vo.name);
        }
        if (ListUtils.isNotEmpty(tabs)) {
            tabLayout.setTabTitles(tabs);
        }
        // 复用时上一条消息选中的 tab 可能超出本条消息的 tab 数
        if (tabIndex >= model.questionItems.size()) {
            // For example, a holder left on tab 3 by a five-tab message, rebound to a two-tab
            // message: 3 >= 2, so tabIndex resets to 0.
            tabIndex = 0;
        }
        tabLayout.setTabPositionAnimated(tabIndex);
        // questionItems was just set to model.questionItems, so code and the rows come from the
        // same group.
        code = questionItems.get(tabIndex).code;
        bindItems(model.questionItems.get(tabIndex).items);
    }

    /**
     * Rebuilds the rows from scratch on every call, including tab switches. A null or empty list
     * leaves the container empty.
     */
    private void bindItems(List<RecommendQuestionModel.ItemVo> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, data);
            return;
        }
        contentContainer.removeAllViews();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            RecommendQuestionModel.ItemVo itemVo = data.get(i);
            // Inflating with a null parent means the row root's layout_* attributes are not
            // applied when the row is added.
            View view = inflater.inflate(R.layout.im_message_item_recommend_question_list_item, null);
            TextView questionContentView = (TextView) view.findViewById(R.id.im_message_item_recommend_question_list_item_tv_question_content);
            TextView answerContentView = (TextView) view.findViewById(R.id.im_message_item_recommend_question_list_item_tv_answer_content);
            View dividerView = view.findViewById(R.id.im_message_item_recommend_question_list_item_divider);
            questionContentView.setText(itemVo.question);
            answerContentView.setText(itemVo.answer);
            // Only the last row hides its divider; with three items, rows 0 and 1 show one and row
            // 2 does not.
            dividerView.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
            contentContainer.addView(view);
        }
    }

    /**
     * Shows only the avatar for one side and requests the user info asynchronously, keyed by user
     * id and message id. Success loads the avatar image; failure sets the default drawable.
     */
    private void bindAvatars(final String userId, long msgId, boolean isSelfMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;JZ)V", this, userId, new Long(msgId), new Boolean(isSelfMsg));
            return;
        }
        // 渲染头像
        boolean isOpposite = !isSelfMsg;
        if (isOpposite) {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            // Recorded before the request so that the callbacks can tell whether the holder still
            // shows this user.
            leftUserId = userId;
            UserInfoManager.getInstance().getUserInfo(userId, new UserInfoCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5070524698654266498L;

                @Override
                public void onSuccess(IMUserInfo userInfo) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, userInfo);
                        return;
                    }
                    // A reply for a user other than the one bound last is dropped; a reply for the
                    // same user id is still applied, even for another message.
                    String bindUserId = leftUserId;
                    if (userId.equals(bindUserId)) {
                        ImageLoader.load(userInfo.Avatar, leftImage, R.drawable.im_default_protrait_merchant);
                    }
                }

                @Override
                public void onFailure() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.()V", this);
                        return;
                    }
                    String bindUserId = leftUserId;
                    if (userId.equals(bindUserId)) {
                        leftImage.setImageResource(R.drawable.im_default_protrait_merchant);
                    }
                }
            }, Long.valueOf(msgId));
        } else {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
            rightUserId = userId;
            UserInfoManager.getInstance().getUserInfo(userId, new UserInfoCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 551504341284768222L;

                @Override
                public void onSuccess(IMUserInfo userInfo) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, userInfo);
                        return;
                    }
                    // Same check as on the left side, against the right-side user id.
                    String bindUserId = rightUserId;
                    if (userId.equals(bindUserId)) {
                        ImageLoader.load(userInfo.Avatar, rightImage, R.drawable.im_default_protrait_merchant);
                    }
                }

                @Override
                public void onFailure() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.()V", this);
                        return;
                    }
                    String bindUserId = rightUserId;
                    if (userId.equals(bindUserId)) {
                        rightImage.setImageResource(R.drawable.im_default_protrait_merchant);
                    }
                }
            }, Long.valueOf(msgId));
        }
        //bubble
        messageContainer.setGravity(Gravity.CENTER_VERTICAL | (isOpposite ? Gravity.LEFT : Gravity.RIGHT));
        panelContainer.setBackgroundResource(isOpposite ? R.drawable.im_content_fill_all_item_bg_left : R.drawable.im_content_fill_all_item_bg_right);
    }

    @Override
    public void onTabItemClick(int position, View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILandroid/view/View;)V", this, new Integer(position), v);
            return;
        }
        // Ignores taps when there are no groups, when the position is out of range, or when the
        // entry at that position is null.
        if (ListUtils.isNotEmpty(questionItems) && position >= 0 && position < questionItems.size() && questionItems.get(position) != null) {
            // Updating tabIndex and code here lets a later content tap report and link with the
            // group the user chose.
            tabIndex = position;
            code = questionItems.get(position).code;
            bindItems(questionItems.get(position).items);
            // Reports the tab switch under the tab's name, with the message id and the
            // conversation id.
            BIReporter.report(messageContainer, "c_bnb_inn_IM_ops_app", String.valueOf(messageId), conversationId, "", 0, 0, 0L, questionItems.get(position).name, true, "聊天框", "切换tab"
                    , "");
        }
    }

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1482947218670711880L;

        @Override
        public void onClick(View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            // Called with the listener and the view before the handler's own logic.
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Passes the item from the latest bindMessage, not the item from when the listener was
            // created.
            fragmentListener.onAvatarClick(item);
        }
    };

    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2426624795228188846L;

        @Override
        public void onClick(View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // With no link, the tap neither reports nor navigates.
            if (!TextUtils.isEmpty(navigateUrl)) {
                // Tells a tap on the view-more link apart from a tap anywhere else in the content
                // area, for the report.
                String evokeType = (view == viewMoreView ? "查看全部" : "自助问题");
                BIReporter.report(messageContainer, "c_bnb_inn_IM_ops_app", String.valueOf(messageId), conversationId, "", 0, 0, 0L, questionItems.get(tabIndex).name, true, "聊天框", evokeType
                        , "");
                // In the customer app, "x?a=1" with code "q2" becomes "x?a=1&code=q2"; the "&" is
                // appended whether or not the URL already has a query. Other apps open navigateUrl
                // unchanged.
                String reportBIUrl = IMEnvironment.getInstance().isCustomerApp() ? navigateUrl + "&code=" + code : navigateUrl;
                ChatLauncher.openUrl(context, reportBIUrl);
            }
        }
    };
}

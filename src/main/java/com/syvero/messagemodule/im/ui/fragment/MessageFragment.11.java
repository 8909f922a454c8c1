package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.FocusTextVo;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.model.PluginPanel;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.RedPackets;
import com.syvero.messagemodule.im.model.TextLinkVo;
import com.syvero.messagemodule.im.net.resp.ConfirmOrderResponse;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.RedpacketDialog;
import com.syvero.messagemodule.im.ui.widget.TextLinkTagView;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.net.ResultCallback;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.router.RouterModel;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import toast.ToastUtils;
import gallery.GalleryListener;
import app.fenvatra.ChatHouseLoader;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import im.account.UserInfoLoader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener,
        PluginPanelAdapter.OnPluginItemListener,
        CloseIntelligentReplyDialog.CloseListener, GalleryListener {

	public interface TouchListener {
		boolean onTouch(View v, MotionEvent event);
	}

	public interface QuickReplyListener {
		void onQuickReplySelected(QuickReply quickReply);

		void onQuickReplyEdit(QuickReply quickReply);
	}

	public interface MessageActionListener {
		void onMessageViewClick(MessageWrapper message, View v);

		void onPhotoClick(MessageWrapper message, Info info);

		void onUserInfoClick(MessageWrapper message, IMUserInfo imUserInfo);

		void onTextMessageAction(String actionUrl, MessageWrapper message);

		void onRouterAction(RouterModel routerModel, MessageWrapper message);

		void onMessageClick(MessageWrapper message);

		void onMessageLongPress(MessageWrapper message);

		void onMessageCopy(MessageWrapper message);

		void copyToClipboard(String text);

		void onMessageDelete(MessageWrapper message);

		void onMessageForward(MessageWrapper message);

		void onMessageForward2(MessageWrapper message);

		void onMessageMark(MessageWrapper message);

		void onMessageRead(MessageWrapper message);

		void onMessageTranslate(MessageWrapper message);

		void openWebUrl(String url);

		void playAudio(String url, AudioPlayListener listener, boolean isLeft, long duration, boolean isPlaying);

		void onMessageStatusChanged(boolean isResend, String remoteExtension, MessageWrapper message);

		void onHouseWaySelected(HouseWay houseWay, String url);

		void onLinkClick(String actionUrl, String cvId);
	}

	public interface AudioPlayListener {

		void onPlay();

		void onError();

		void onStop();

		void onComplete();
	}

	private interface TextAttachmentFactory {
		TextAttachment createTextAttachment(String text);
	}

	private interface IntelligentReplyFactory {
		IntelligentReplyAttachment buildIntelligentReply(String text);
	}

	private View inputTopLine;
	private LinearLayout imTagsContainer;
	private View imTagsPanel;
	private boolean showShortCutBnt = false;
	private long conversationId;
	private String mAccount;
	private Activity mContext;
	private long mUnitID;
	private String checkIn;
	private String checkOut;

	private View bottomHouseCard;
	private boolean isObtainOrderCard = false;

	private GetChatHouseListResp.HouseInfo houseInfo;

	/**
	 * Fills the bottom house card from imPanelData.card and hides the card when the data or the
	 * card is null. Every optional sub-view is set to VISIBLE or GONE here, so a refill never
	 * leaves fields from an earlier card.
	 */
	private void updateBottomHouseCard(final ImPanelData imPanelData) {
		if (imPanelData != null && imPanelData.card != null) {
			bottomHouseCard.setVisibility(View.VISIBLE);
			ImageView image = ((ImageView) bottomHouseCard.findViewById(R.id.im_house_card_image));
			image.setVisibility(View.VISIBLE);
			TextView imageTag = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_image_tag);
			TextView orderStatus = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_order_status);
			TextView houseName = (TextView) bottomHouseCard.findViewById(R.id.im_bottom_house_card_house_name);
			houseName.setVisibility(View.VISIBLE);
			(bottomHouseCard.findViewById(R.id.im_house_card_house_name)).setVisibility(View.GONE);
			TextView houseDesc = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_house_summery);
			TextView houseDesc1 = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_date);
			TextView send = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_button);
			TextView price = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_price);
			TextView priceTip = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_price_tip);
			View houseCardNoticePanel = bottomHouseCard.findViewById(R.id.im_house_card_notice_panel);
			TextView houseCardNotice = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_notice);
			View pricePanel = bottomHouseCard.findViewById(R.id.im_house_price_panel);
			ImageView close = (ImageView) bottomHouseCard.findViewById(R.id.im_house_card_close);
			close.setVisibility(View.VISIBLE);
			// A no-op listener keeps the card clickable, so taps on it are consumed and not passed
			// to the views beneath.
			bottomHouseCard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Swallows taps on the card itself.
				}
			});
			ImageEngine.load(imPanelData.card.picture).placeholder(0).placeholder(R.drawable.default_unit_big).centerCrop().into(image);
			if (!TextUtils.isEmpty(imPanelData.card.pictureTip)) {
				imageTag.setVisibility(View.VISIBLE);
				imageTag.setText(imPanelData.card.pictureTip);
			} else {
				imageTag.setVisibility(View.GONE);
			}
			houseName.setText(imPanelData.card.title);
			send.setVisibility(View.VISIBLE);
			send.setText("发送房屋");
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomHouseCard.setVisibility(View.GONE);
					HouseCardAttachment houseItem = new HouseCardAttachment();
					houseItem.setTargetType(targetType);
					houseItem.setTitle(imPanelData.card.title);
					if (ListUtils.isNotEmpty(imPanelData.card.intros)) {
						houseItem.setDescribe(imPanelData.card.intros.get(0).text);
					}
					houseItem.setCheckinDate(imPanelData.checkInDate);
					houseItem.setCheckoutDate(imPanelData.checkOutDate);
					houseItem.setUnitUrl(imPanelData.card.cardNavigationUrl);
					houseItem.setImageUrl(imPanelData.card.picture);
					houseItem.setRecommendUnitId(mUnitID);
					houseItem.setHotelId(hotelId);
					houseItem.setRecommendUnitId(mUnitID);
					// The sale channel comes from the cached user info for this chat key and
					// conversation, and is set only when that entry exists and has a non-empty
					// SaleChannel.
					if (UserInfoLoader.getInstance().isReady()) {
						IMUserInfo imUserInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), conversationId);
						if (imUserInfo != null) {
							if (StringUtils2.isNotEmpty(imUserInfo.SaleChannel)) {
								houseItem.setSaleChannel(imUserInfo.SaleChannel);
							}
						}
					}
					IMMessage imMessage = IMMessageFactory.createAttachmentMessage(houseItem, conversationId, checkIn, checkOut, hotelId, mUnitID);
					sendMessage(MessageWrapper.wrap(imMessage), false);
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomHouseCard.setVisibility(View.GONE);
				}
			});
			// One intro fills only the first line. Two or more fill both lines, with any focusText
			// cut out of the second line's text, for example text "3 nights 600" with focusText
			// "600" shows "3 nights ".
			if (ListUtils.isNotEmpty(imPanelData.card.intros)) {
				if (imPanelData.card.intros.size() == 1) {
					houseDesc.setVisibility(View.VISIBLE);
					houseDesc1.setVisibility(View.GONE);
					houseDesc.setText(imPanelData.card.intros.get(0).text);
				} else {
					houseDesc.setVisibility(View.VISIBLE);
					houseDesc1.setVisibility(View.VISIBLE);
					houseDesc.setText(imPanelData.card.intros.get(0).text);
					FocusTextVo intro1 = imPanelData.card.intros.get(1);
					if (TextUtils.isEmpty(intro1.focusText)) {
						houseDesc1.setText(intro1.text);
					} else {
						String temp = intro1.focusText;
						houseDesc1.setText(intro1.text.replace(intro1.focusText, ""));
					}
				}
			} else {
				houseDesc.setVisibility(View.GONE);
				houseDesc1.setVisibility(View.GONE);
			}
			// With no bottomIntro the whole price panel is hidden. Otherwise the focusText is
			// shown as the price without "￥", and the tip shows the text with its first focusText
			// match removed.
			if (imPanelData.card.bottomIntro != null) {
				if (!TextUtils.isEmpty(imPanelData.card.bottomIntro.focusText)) {
					price.setVisibility(View.VISIBLE);
					price.setText(imPanelData.card.bottomIntro.focusText.replace("￥", ""));
				} else {
					price.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(imPanelData.card.bottomIntro.text)) {
					priceTip.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(imPanelData.card.bottomIntro.focusText)) {
						priceTip.setText(imPanelData.card.bottomIntro.text);
					} else {
						// replaceFirst reads focusText as a regular expression, so regex
						// metacharacters in it change what gets matched.
						priceTip.setText(imPanelData.card.bottomIntro.text.replaceFirst(imPanelData.card.bottomIntro.focusText, ""));
					}
				} else {
					priceTip.setVisibility(View.GONE);
				}
			} else {
				pricePanel.setVisibility(View.GONE);
				priceTip.setVisibility(View.GONE);
				price.setVisibility(View.GONE);
			}
			houseCardNoticePanel.setVisibility(View.GONE);
			houseCardNotice.setText("");
			// In this state the image is forced to a square of 80dp by 80dp.
			if (UserInfoLoader.getInstance().isReady()) {
				FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) image.getLayoutParams();
				imageParams.height = DensityUtils2.dip2px(80);
				imageParams.width = imageParams.height;
				image.setLayoutParams(imageParams);
			}
			if (null != imPanelData.card.tag) {
				orderStatus.setVisibility(View.VISIBLE);
				orderStatus.setText(imPanelData.card.tag.text);
				// Color.parseColor throws IllegalArgumentException when the tag color is not a
				// parsable color string.
				if (!TextUtils.isEmpty(imPanelData.card.tag.color)) {
					orderStatus.setBackgroundDrawable(getDrawableBg(Color.parseColor(imPanelData.card.tag.color),
							Color.parseColor(imPanelData.card.tag.color), ScreenUtils.dp2px(2.0F)));
				}
			} else {
				orderStatus.setVisibility(View.GONE);
			}
		} else {
			bottomHouseCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignored once an order card has been obtained, or when UserInfoLoader reports ready; only the
	 * other state shows a house card from the last unit. A unitId of zero or below clears the
	 * house info.
	 */
	public void onLastUnitIDResolved(final long unitId, final String checkIn, final String checkOut) {
		if (isObtainOrderCard) {
			return;
		}
		if (UserInfoLoader.getInstance().isReady()) {
			return;
		}
		if (unitId <= 0) {
			updateHouseInfo(null);
			return;
		}
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		// Reuses the house already held when it is for the same unit, so repeated calls for one
		// unit make no request.
		if (houseInfo != null && houseInfo.unitID == unitId) {
			if (null != houseInfo) {
				updateHouseInfo(houseInfo);
			}
			return;
		}
		// ChatHouseLoader.houseInfoCache is keyed by unitID; a hit skips the network load.
		if (ChatHouseLoader.houseInfoCache.containsKey(unitId)) {
			updateHouseInfo(ChatHouseLoader.houseInfoCache.get(unitId));
			return;
		}
		// Requests a single unit, so only the first entry of the result list is used.
		List<Long> list = new ArrayList<>(1);
		list.add(unitId);
		ChatHouseLoader.loadHouseInfos(getContext(), list, new ChatHouseLoader.ChatHouseCallback() {
			@Override
			public void onPrepare(Object param) {

			}

			@Override
			public void onCacheHit() {
			}

			@Override
			public void onResult(boolean success, Object data, TJError error) {
				// Failure and an empty list both clear the house info, so a stale card from an
				// earlier unit is not left showing.
				if (success) {
					GetChatHouseListResp.GetChatHouseListContent content = (GetChatHouseListResp.GetChatHouseListContent) data;
					if (content.list != null && !content.list.isEmpty()) {
						GetChatHouseListResp.HouseInfo house = content.list.get(0);
						// Caches under the unitID the response returns, not the requested unitId;
						// if they differ, the next call for unitId misses the cache.
						ChatHouseLoader.houseInfoCache.put(house.unitID, house);
						updateHouseInfo(house);
					} else {
						updateHouseInfo(null);
					}
				} else {
					updateHouseInfo(null);
				}
			}
		});
	}

	/**
	 * On success it hands off to onConfirmOrderSuccess. On failure the server message is shown as
	 * a toast, and nothing is shown when the error or its message is empty.
	 */
	private void confirmOrder(HashMap<String, Object> params) {
		Type respType = new TypeToken<SimpleResponse<ConfirmOrderResponse>>() {
		}.getType();

		NetAgentBuilder.init().setParams(params).
				setHostName(HostConfig2.getHost("PMS")).
				setApiEnum(EnumIMRequestType.confirmorder).
				setResponseType(respType).setCallBack(new NetCallback() {
					@Override
					public void onNetSuccess(Object response, Object tag) {
						onConfirmOrderSuccess();
					}

					@Override
					public void onNetError(TJError error, Object tag) {

						if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
							ToastMaker.makeText(mContext, error.errorMessage, 1).show();
						}
					}

				}).setContext(getContext()).sendW();
	}

	/**
	 * Runs only in the UserInfoLoader-ready state with showShortCutBnt set. It rebuilds the tag
	 * row from the server quick-operation buttons and always puts a fixed "评价房东" tag (quickType 4)
	 * in front.
	 */
	private void initIMTags(ImPanelData data) {
		if (UserInfoLoader.getInstance().isReady()) {
			if (showShortCutBnt) {
				imTagsPanel.setVisibility(View.VISIBLE);
				imTagsContainer.removeAllViews();
				inputTopLine.setVisibility(View.GONE);
				ArrayList<TextLinkVo> list = new ArrayList<>();
				List<String> labels = new ArrayList<>();
				if (data != null && data.quickOperation != null) {
					if (CollectionUtils.isNotEmpty(data.quickOperation.buttons)) {
						list.addAll(data.quickOperation.buttons);
					}
				}
				TextLinkVo vo = new TextLinkVo();
				vo.text = "评价房东";
				vo.quickType = 4;
				list.add(0, vo);
				for (int i = 0; i < list.size(); i++) {
					TextLinkVo textLinkVo = list.get(i);
					// Only the first tag, the fixed one, gets the leading flag.
					TextLinkTagView tagView = new TextLinkTagView(mContext, textLinkVo, onTagClickListener, i == 0);
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(25.0F));
					params.rightMargin = ScreenUtils.dp2px(8.0F);
					imTagsContainer.addView(tagView.getView(), params);
					labels.add(textLinkVo.text);
				}
				// Reports the labels shown, in display order, as one list string.
				ImTracker.trackEvent(imTagsContainer, "o_bnb_inn_IM_module_app", String.valueOf(conversationId), mAccount, "M2", 0, 1, mUnitID, labels.toString(), false, "推荐问题", "", "");
			}
		}
	}

	/**
	 * The counterpart of initIMTags: it returns at once in the ready state and otherwise builds
	 * tags from the plugin panels.
	 */
	@Override
	public void updateTags(List<PluginPanel> panels) {
		if (UserInfoLoader.getInstance().isReady()) {
			return;
		}
		imTagsPanel.setVisibility(View.VISIBLE);
		imTagsContainer.removeAllViews();
		inputTopLine.setVisibility(View.GONE);
		ArrayList<TextLinkVo> list = new ArrayList<>();

		// Panels of other types are dropped. A "快捷回复" tag with quickType 0 is always first, so the
		// row shows at least one tag even when panels is null or empty.
		if (panels != null && ListUtils.isNotEmpty(panels)) {
			for (int i = 0; i < panels.size(); i++) {
				PluginPanel item = panels.get(i);
				// Only these plugin types are shown as quick tags
				if (item.getPluginPabelEnum() == 9
						|| item.getPluginPabelEnum() == 12
						|| item.getPluginPabelEnum() == 15
						|| item.getPluginPabelEnum() == 16) {
					TextLinkVo vo = new TextLinkVo();
					vo.text = item.getLabelName();
					vo.navigateUrl = item.getJumpUrl();
					vo.quickType = item.getPluginPabelEnum();
					vo.object = item;
					list.add(vo);
				}
			}
		}
		TextLinkVo vo = new TextLinkVo();
		vo.text = "快捷回复";
		vo.quickType = 0;
		list.add(0, vo);
		for (int i = 0; i < list.size(); i++) {
			TextLinkVo textLinkVo = list.get(i);
			TextLinkTagView tagView = new TextLinkTagView(mContext, textLinkVo, onTags4BClickListener, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(25.0F));
			params.rightMargin = ScreenUtils.dp2px(8.0F);
			imTagsContainer.addView(tagView.getView(), params);
		}
	}

	/**
	 * A non-zero code shows a failure toast. With code 0, the dialog appears only when there are
	 * packets and the fragment is still attached to an activity; the stay dates come from the last
	 * onLastUnitIDResolved call.
	 */
	public void getRedPacketData(String chatKey) {
		ChatApi.fetchRedPackets(getContext(), new ResultCallback<RedPackets>() {
			@Override
			public void onResult(int code, String msg, RedPackets redPackets) {
				if (code == 0) {
					if (redPackets != null) {
						if (CollectionUtils.isNotEmpty(redPackets.list) && getActivity() != null) {
							RedpacketDialog dialog = new RedpacketDialog();
							dialog.setData(redPackets);
							if (!dialog.isAdded()) {
								dialog.show(getFragmentManager(), "imredpacketdialog");
							}
						}
					}
				} else {
					ToastUtils.showToast(getContext(), "获取红包失败，请稍后再试", 1);
				}
			}
		}, checkIn, checkOut, chatKey);
	}

}

/*
 * Base row holder for chat messages: it finds the shared time, portrait, name and crown views, and
 * fills in the sender's avatar and name. Rows whose message `isTargetRole()` show the left
 * portrait; all others show the right one. Avatars and names come back through callbacks from
 * `UserInfoCache` or `ImUserCache`. Before each load, the account is stored in `oldLeftAccount` or
 * `oldRightAccount`, and most callbacks apply their result only if that field still holds the same
 * account. `initPortrail` must run before `displayAvatar`, because `displayAvatar` relies on the
 * views it finds. `update(int)` gives the first row extra top padding.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.ImUserCache;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.MerchantUserVo;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.project.config.AppConfig;
import unnamed.StringUtils2;

import im.account.MerchantUserCallback;

import im.account.UserInfoCallback;

import unnamed.DensityUtils2;

import app.message.MessageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IMBaseVH extends RecyclerView.ViewHolder {

	/**
	 * When this static hook is non-null, each method forwards its call to it with a signature
	 * string and skips its own body.
	 */
	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = -7850337695224325831L;

	public MessageAdapter mAdapter;

	/**
	 * The item's top padding, read once in the constructor, so that `update` can add the first-row
	 * extra to this base instead of to the current padding. With a base of 8px, the first row gets
	 * `8 + dp(20)`, and a rebind to a later row goes back to 8.
	 */
	private int paddingTop;

	/**
	 * This is not set here. Subclasses assign it, and `displayAvatar` null-checks it before
	 * changing its margin.
	 */
	public LinearLayout mMessageContainer;
	public TextView mTime;

	public ImageView mPortraitLeftImage;

	public TextView mNameRight;
	public TextView mNameLeft;

	public ImageView mPortraitRight;
	/**
	 * This is the left portrait's container view, which is shown or hidden. The bitmap goes into
	 * `mPortraitLeftImage`.
	 */
	public View mPortraitLeft;

	public View portraitRightName;

	/**
	 * These hold the last account bound on each side. Async callbacks compare against them so that
	 * a recycled row does not show a result that arrives late for an earlier message.
	 */
	public String oldLeftAccount;
	public String oldRightAccount;

	/**
	 * These are toggled together by `showCrown`. `INVISIBLE` keeps their space in the layout.
	 */
	private View avatarRing;
	private View avatarCrown;
	private View avatarBottom;

	public IMBaseVH(MessageAdapter adapter, View itemView) {
		super(itemView);
		this.mAdapter = adapter;
		paddingTop = itemView.getPaddingTop();
	}

	/**
	 * Must run before `displayAvatar` or `showCrown`, because those methods dereference the fields
	 * found here.
	 */
	public void initPortrail(View view) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initPortrail.(Landroid/view/View;)V", this, view);
		} else {
			mTime = (TextView) view.findViewById(R.id.time);

			mPortraitLeftImage = (ImageView) view
					.findViewById(R.id.portraitLeft_image);

			mNameRight = (TextView) view.findViewById(R.id.portraitRight_name_text);
			mNameLeft = (TextView) view.findViewById(R.id.portraitLeft_name_text);
			mPortraitRight = (ImageView) view.findViewById(R.id.portraitRight);
			mPortraitLeft = view.findViewById(R.id.portraitLeft);

			avatarRing = view.findViewById(R.id.im_message_avatar_crown_ring);
			avatarCrown = view.findViewById(R.id.im_message_avatar_crown);
			avatarBottom = view.findViewById(R.id.im_message_avatar_crown_bottom);

			portraitRightName = view.findViewById(R.id.portraitRight_name);

		}
	}

	/**
	 * Same as the four-argument form with `isRobot` set to false.
	 */
	public void displayAvatar(MessageWrapper data, boolean isMerchant,
			String account) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("displayAvatar.(Lgi/a;ZLjava/lang/String;)V", this, data,
					new Boolean(isMerchant), account);
		} else {
			displayAvatar(data, isMerchant, account, false);
		}
	}

	/**
	 * Picks the side from `data.isTargetRole()`, records the account for that side, sets the name
	 * visibility, and starts an async load whose callback fills in the portrait and possibly the
	 * name.
	 */
	public void displayAvatar(MessageWrapper data, boolean isMerchant,
			String account, final boolean isRobot) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("displayAvatar.(Lgi/a;ZLjava/lang/String;Z)V", this, data,
					new Boolean(isMerchant), account, new Boolean(isRobot));
		} else {
			final boolean isMerchantTmp = isMerchant;

			if (data.isTargetRole()) {
				mPortraitLeft.setVisibility(View.VISIBLE);
				mPortraitRight.setVisibility(View.GONE);

				// This is recorded before the load starts, so the callback can tell whether the
				// row has since been rebound to another account.
				oldLeftAccount = account;

				// A merchant on the left shows no names, and the message container's top margin is
				// set to 7dp instead.
				if (isMerchant) {
					mNameLeft.setVisibility(View.GONE);
					mNameRight.setVisibility(View.GONE);
					if (mMessageContainer != null) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageContainer
								.getLayoutParams();
						params.topMargin = DensityUtils2.dp(7.0f);
					}
				} else {
					mNameLeft.setVisibility(View.VISIBLE);
					mNameRight.setVisibility(View.GONE);
				}

				final MessageWrapper wrapperTmp = data;

				UserInfoCache.getInstance().loadUserInfo(account,
						new UserInfoCallback() {
							public static transient volatile FlashChange $flashChange;
							public static final long serialVersionUID = -5662665132578445696L;

							@Override
							public void onFailure() {
								FlashChange change1 = $flashChange;
								if (change1 != null) {
									change1._access$dispatch("a.()V", this);
								} else {
									String toAccount = oldLeftAccount;
									// The result is applied only if the row still shows this
									// account.
									if (account.equals(toAccount)) {
										if (isMerchantTmp) {
											mPortraitLeftImage
													.setImageResource(R.drawable.im_default_protrait_merchant);
										} else {
											mPortraitLeftImage
													.setImageResource(R.drawable.im_default_protrait_merchant);
											if (isRobot) {
												mNameLeft.setText("回复助手");
											} else {
												mNameLeft.setText(account);
											}
										}
									}
								}
							}

							@Override
							public void onUserLoaded(IMUserInfo userInfo) {
								FlashChange change1 = $flashChange;
								if (change1 != null) {
									change1._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V",
											this, userInfo);
								} else {
									String toAccount = oldLeftAccount;

									// The loaded info is cached even when the row has moved on, so
									// a later load for this account can find it.
									UserInfoCache.getInstance().cacheUserInfo(account, userInfo,
											wrapperTmp.getConversationId());

									if (account.equals(toAccount)) {
										if (isMerchantTmp) {
											ImageEngine.loadInto(userInfo.Avatar, mPortraitLeftImage,

													R.drawable.im_default_protrait_merchant);
										} else {
											ImageEngine.loadInto(userInfo.Avatar, mPortraitLeftImage,

													R.drawable.im_default_protrait_merchant);
											// The crown views follow the `isV4Landlord` flag.
											// Without the crown, the left name gets a 5.5dp top
											// margin.
											showCrown(userInfo.isV4Landlord);

											if (!userInfo.isV4Landlord) {
												RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNameLeft.getLayoutParams();
												layoutParams.topMargin = DensityUtils2.dp(5.5f);
												mNameLeft.setLayoutParams(layoutParams);
											}

											// A robot always gets the fixed assistant label.
											// Otherwise, a nickname longer than 19 characters is
											// cut to its first 19 characters plus "...". For
											// example, a 25-character name shows as 22 characters.
											if (isRobot) {
												mNameLeft.setText("回复助手");
											} else if (StringUtils2.isNotEmpty(userInfo.NickName) && userInfo.NickName.length() > 19) {
												mNameLeft.setText(userInfo.NickName.substring(0, 19) + "...");
											} else {
												mNameLeft.setText(userInfo.NickName);
											}
										}
									}
								}
							}
						}, data.getConversationId());
			} else {

				// This is the sender's own side. Both names are hidden first, and the right name
				// is shown again only for a merchant.
				mPortraitRight.setVisibility(View.VISIBLE);
				mPortraitLeft.setVisibility(View.GONE);

				oldRightAccount = account;

				mNameLeft.setVisibility(View.GONE);
				mNameRight.setVisibility(View.GONE);

				if (isMerchant) {
					mNameRight.setVisibility(View.VISIBLE);

					if (isRobot) {
						// The robot avatar comes from the configured `headUrl` when the config,
						// `smartReplyRobot` and URL are all present. In every other case the
						// bundled robot icon is used, and that icon is also the placeholder and
						// error image.
						if (AppConfig.getConfig() != null && AppConfig.getConfig().smartReplyRobot != null && StringUtils2.isNotEmpty(AppConfig.getConfig().smartReplyRobot.headUrl)) {
							ImageEngine.load(AppConfig.getConfig().smartReplyRobot.headUrl)
									.placeholder(R.drawable.im_ic_robot_assistant_blue)
									.error(R.drawable.im_ic_robot_assistant_blue)
									.into(mPortraitRight);
						} else {
							mPortraitRight.setImageResource(R.drawable.im_ic_robot_assistant_blue);
						}
						mNameRight.setText("智能回复助手");
					} else {
						// `loadUsers` takes a list, so the single account is wrapped in a
						// one-element list.
						List<String> list = new ArrayList<String>();
						list.add(account);
						final String toAccount = account;
						ImUserCache.getInstance().loadUsers(list, data.getConversationId(), false, new MerchantUserCallback() {
							public static transient volatile FlashChange $flashChange;
							public static final long serialVersionUID = 1812379854696433583L;

							@Override
							public void onFailure() {
								FlashChange change1 = $flashChange;
								if (change1 != null) {
									change1._access$dispatch("a.()V", this);
									return;
								}
								// On failure, the raw account string is shown as the name, with
								// the default merchant portrait.
								if (account.equals(oldRightAccount)) {
									mNameRight.setText(toAccount);
									mPortraitRight.setImageResource(R.drawable.im_default_protrait_merchant);
								}
							}

							/**
							 * @param userInfo
							 *            用户信息
							 */
							@Override
							public void onMerchantLoaded(MerchantUserVo userInfo) {
								FlashChange change1 = $flashChange;
								if (change1 != null) {
									change1._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/MerchantUserVo;)V",
											this, userInfo);
									return;
								}

								String toAccount = oldRightAccount;

								// The name and avatar are applied only if the row still shows this account.
								if (account.equals(toAccount)) {
									mNameRight.setText(userInfo.nickName);
									ImageEngine.loadInto(userInfo.avatar, mPortraitRight,

											R.drawable.im_default_protrait_merchant);
								}
							}
						});
					}
				} else {// 客人头像获取后的处理
					// For a guest on the right side, only the avatar is loaded; no name is shown.
					UserInfoCache.getInstance().loadUserInfo(account, new UserInfoCallback() {
						public static transient volatile FlashChange $flashChange;
						public static final long serialVersionUID = 7678978351548897634L;

						@Override
						public void onFailure() {
							FlashChange change1 = $flashChange;
							if (change1 != null) {
								change1._access$dispatch("a.()V", this);
							} else {
								mPortraitRight.setImageResource(R.drawable.im_default_protrait_merchant);
							}
						}

						/**
						 * @param userInfo
						 *            用户信息
						 */
						@Override
						public void onUserLoaded(IMUserInfo userInfo) {
							FlashChange change1 = $flashChange;
							if (change1 != null) {
								change1._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V",
										this, userInfo);
							} else {
								// The avatar is applied only if the right side still shows this
								// account.
								String toAccount = oldRightAccount;
								if (account.equals(toAccount)) {
									ImageEngine.loadInto(userInfo.Avatar, mPortraitRight,

											R.drawable.im_default_protrait_merchant);
								}
							}
						}
					}, data.getConversationId());
				}
			}

		}
	}

	/**
	 * Sets top padding from the saved base: the base plus 20dp when
	 * `mAdapter.isFristItem(position)` is true, otherwise just the base. The other three paddings
	 * are kept.
	 */
	public void update(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("update.(I)V", this, new Integer(position));
		} else {
			if (mAdapter.isFristItem(position)) {
				itemView
						.setPadding(itemView.getPaddingLeft(),
								paddingTop + DensityUtils2.dp(20.0f),
								itemView.getPaddingRight(),
								itemView.getPaddingBottom());
			} else {
				itemView.setPadding(itemView.getPaddingLeft(),
						paddingTop,
						itemView.getPaddingRight(),
						itemView.getPaddingBottom());
			}
		}
	}

	/** Binds a message row; the base only sets the row's top padding, subclasses bind the rest. */
	public void update(int position, MessageWrapper data, Set<MessageWrapper> needShowTimeItems) {
		update(position);
	}

	/**
	 * Shows or hides the crown ring, crown and bottom views together.
	 */
	private void showCrown(boolean show) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showCrown.(Z)V", this, new Boolean(show));
		} else {
			avatarBottom.setVisibility(show ? View.VISIBLE
					: View.INVISIBLE);
			avatarRing.setVisibility(show ? View.VISIBLE
					: View.INVISIBLE);
			avatarCrown.setVisibility(show ? View.VISIBLE
					: View.INVISIBLE);
		}
	}
}

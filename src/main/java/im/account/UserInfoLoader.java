/*
 * Process-wide singleton holding the IM context, user token, a ready state and a count, and
 * supplying the UserInfoRequester used to fetch user infos. The built-in requester calls
 * ChatApi.fetchUserInfos with the context stored here, so setContext must run before any request.
 * It passes the result on as loaded users only when the code is 200 and the list is non-empty.
 * Each method except getUserToken checks the static $flashChange hook and forwards to it when set.
 */
package im.account;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.SyveRoIMUserReqVo;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.project.utils.ListUtils;

import java.util.List;

public class UserInfoLoader {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7094289164929335544L;

	/**
	 * Set once, when this class is loaded, to the wall-clock time in milliseconds.
	 */
	public static long startTime = System.currentTimeMillis();
	/**
	 * 0 means ready and is the starting value; volatile so isReady on another thread sees the
	 * latest setState.
	 */
	private volatile int state;
	private int count;
	private static final UserInfoLoader instance = new UserInfoLoader();

	public static UserInfoLoader getInstance() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((UserInfoLoader) flashChange
					._access$dispatch("a.()Lgf/c;"));
		return instance;
	}

	private Context context;
	private String userToken;

	private UserInfoLoader() {
		this.state = 0;
	}

	public void setState(int state) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(I)V", this, Integer.valueOf(state));
			return;
		}

		if (this.state == state) {
			return;
		}

		this.state = state;
	}

	public boolean isReady() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Boolean) flashChange
					._access$dispatch("b.()Z", this))
					.booleanValue();
		// Any non-zero state counts as not ready, which blocks MessageCenter.openMessageCenter.
		return this.state == 0;
	}

	public int getCount() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Number) flashChange
					._access$dispatch("c.()I", this))
					.intValue();
		return this.count;
	}

	public void setCount(int count) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("b.(I)V", this, Integer.valueOf(count));
		} else {
			this.count = count;
		}
	}

	private final UserInfoRequester requester = new UserInfoRequester() {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -3507606148722981583L;

		@Override
		public void request(List<SyveRoIMUserReqVo> requestList,
				final UserListCallback callback) {
			FlashChange flashChange = $flashChange;
			if (flashChange != null) {
				flashChange._access$dispatch("a.(Ljava/util/List;Lgf/b;)V", this,
						requestList, callback);
				return;
			}

			// The context is read at request time, not when this requester was built, so a later
			// setContext applies to later requests.
			ChatApi.fetchUserInfos(
					UserInfoLoader.getInstance().getContext(),
					new ResultCallback<List<IMUserInfo>>(){
						public static transient volatile FlashChange $flashChange;
						public static final long serialVersionUID = 980897009612983195L;

						@Override
						public void onResult(int code,
								List<IMUserInfo> userList, Throwable throwable) {
							FlashChange resultFlashChange = $flashChange;
							if (resultFlashChange != null) {
								resultFlashChange._access$dispatch(
										"a.(ILjava/util/List;Ljava/lang/Throwable;)V", this,
										Integer.valueOf(code), userList, throwable);
								return;
							}

							// A 200 result with an empty list still goes to onFailure, as does
							// every other code; the throwable is not passed on.
							if ((code == 200)
									&& (ListUtils.isNotEmpty(userList))) {
								callback.onUsersLoaded(userList);
							} else
								callback.onFailure();
						}
					}, requestList);
		}
	};

	/**
	 * Must stay declared after requester: instance fields initialise in source order, so declaring
	 * it first would leave it null. No setter here replaces it, so getRequester returns the
	 * built-in requester.
	 */
	private UserInfoRequester activeRequester = this.requester;

	public UserInfoRequester getRequester() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((UserInfoRequester) flashChange
					._access$dispatch("d.()Lgf/e;", this));
		return this.activeRequester;
	}

	public void setContext(Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch(
					"a.(Landroid/content/Context;)V",
					this, context);
			return;
		}

		this.context = context;
	}

	public Context getContext() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Context) flashChange
					._access$dispatch("e.()Landroid/content/Context;", this));
		return this.context;
	}

	public void setUserToken(String userToken) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch(
					"a.(Ljava/lang/String;)V",
					this, userToken);
			return;
		}

		this.userToken = userToken;
	}

	/** The IM token last handed to setUserToken (null before). */
	public String getUserToken() {
		return this.userToken;
	}
}

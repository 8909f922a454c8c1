package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Serializable like state for one item: whether the user liked it, the total like count and the
 * key identifying what was liked. Each accessor defers to the $flashChange hook when it is set;
 * otherwise it reads or writes its private field directly.
 */
public class LikeResult implements Serializable {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1225193714063852544L;
	private boolean IsLiked;
	private int TotalCount;

	/**
	 * The explicit no-argument constructor leaves IsLiked false, TotalCount 0 and LikeKey null.
	 */
	public LikeResult() {
	}

	public void setLiked(boolean isLiked) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLiked.(Z)V", this, new Boolean(isLiked));
			return;
		}
		this.IsLiked = isLiked;
	}

	public void setTotalCount(int totalCount) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setTotalCount.(I)V", this, new Integer(totalCount));
			return;
		}
		// No range check is made, so any int, zero or negative included, is stored as given.
		this.TotalCount = totalCount;
	}

	public boolean isLiked() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("isLiked.()Z", this);
		}
		return IsLiked;
	}

	public int getTotalCount() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getTotalCount.()I", this)).intValue();
		}
		return TotalCount;
	}

	/**
	 * Declared after the methods yet initialised like the other fields, so it is null until
	 * setLikeKey runs.
	 */
	private String LikeKey;

	public void setLikeKey(String likeKey) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setLikeKey.(Ljava/lang/String;)V", this, likeKey);
			return;
		}
		LikeKey = likeKey;
	}

	public String getLikeKey() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getLikeKey.()Ljava/lang/String;", this);
		}
		return LikeKey;
	}
}

package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Serializable holder for a single unlock link, with no logic; the URL is null until set.
 */
public class LockVo implements Serializable{

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 5289003759723637926L;
	
	/**
	 * 解锁链接
	 */
	public String unlockNavigateUrl;
}

/*
 * Extends the shared response type with a single content field typed CheckAuthenticodeContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CheckAuthenticodeContent;

public class CheckAuthenticodeResponse extends response {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 2784582771571893559L;

	public CheckAuthenticodeContent content;
}

/*
 * Response wrapper for language detection. getContent returns the content holder, whose messages
 * are request messages extended with a detected lang value.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.common.net.request.LanguageDetectRequestParams;

import java.util.List;

public class LanguageDetectResponse extends AbsSyveRoResponse<LanguageDetectResponse.LanguageDetectContent> {

	public LanguageDetectContent content;

	@Override
	public LanguageDetectContent getContent() {
		return content;
	}

	public static class LanguageDetectContent {
		public List<LanguageDetectResponseMessage> messages;
	}

	public static class LanguageDetectResponseMessage extends LanguageDetectRequestParams.LanguageDetectRequestMessage {
		/**
		 * Set for each message alongside the fields it inherits from the request message type.
		 */
		public String lang;
	}

}

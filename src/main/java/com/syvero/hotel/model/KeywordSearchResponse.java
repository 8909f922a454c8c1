/*
 * Keyword search result holding a success flag and a list of FilterAreaModel entries.
 */
package com.syvero.hotel.model;

import java.util.List;

public class KeywordSearchResponse {
	public boolean IsSuccess;
	public List<FilterAreaModel> KeyWordSearchInfos;
}

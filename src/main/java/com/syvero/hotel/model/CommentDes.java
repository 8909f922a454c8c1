/*
 * Pairs a title with a list of description strings.
 */
package com.syvero.hotel.model;

import java.util.List;

public class CommentDes {
	public String Title;
	public List<String> DesList;
}

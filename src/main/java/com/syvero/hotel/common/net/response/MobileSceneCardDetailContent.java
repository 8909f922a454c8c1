/*
 * Serializable holder for one scene card: a title, a cover picture and a description, plus a list
 * of units that each carry an id, name, introduction and picture.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;
import java.util.List;

public class MobileSceneCardDetailContent implements Serializable {

	public MobileSceneCard card;

	public class MobileSceneCard implements Serializable {
		public String title;
		public String coverPictureUrl;
		public String coverDescription;
		public List<Unit> units;
	}

	public class Unit implements Serializable {
		public long unitId;
		public String unitName;
		public String introduction;
		public String unitPictureUrl;
	}

}

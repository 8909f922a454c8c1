/*
 * Carries a list of unitBrief entries, a total count and a link string as the payload of an
 * AbsSyveRoResponse, which getContent returns. The payload is a non-static inner class, so each
 * one belongs to an enclosing response. Like getContent, its accessors first pass the call to that
 * class's own $flashChange hook when it is set.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class CollectHouseResponse extends AbsSyveRoResponse {
	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = 4580490486383922952L;

	@Override
	public Object getContent() {
		FlashChange change = $flashChange;
		if (change != null) {
			return change._access$dispatch(
					"getContent.()Ljava/lang/Object;", new Object[] { this });
		}
		return content;
	}

	/**
	 * Public and created eagerly, so getContent returns an empty payload rather than null: count
	 * 0, with null items and link until they are filled in.
	 */
	public CollectHouseContent content = new CollectHouseContent();

	public class CollectHouseContent {
		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = -1821010170475854896L;

		public int getTotalCount() {
			FlashChange change = $flashChange;
			if (change != null) {
				return ((Number) change._access$dispatch(
						"getTotalCount.()I", new Object[] { this }))
						.intValue();
			}
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setTotalCount.(I)V",
						new Object[] { this, new Integer(totalCount) });
				return;
			}
			this.totalCount = totalCount;
		}

		public List<unitBrief> getItems() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (List) change._access$dispatch(
						"getItems.()Ljava/util/List;", new Object[] { this });
			}
			return items;
		}

		public void setItems(List<unitBrief> items) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch(
						"setItems.(Ljava/util/List;)V", new Object[] {
								this, items });
				return;
			}
			this.items = items;
		}

		public String getDbLink() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch(
						"getDbLink.()Ljava/lang/String;",
						new Object[] { this });
			}
			return dbLink;
		}

		public void setDbLink(String dbLink) {
			FlashChange change = $flashChange;
			if (change != null) {
				change
						._access$dispatch("setDbLink.(Ljava/lang/String;)V",
								new Object[] { this, dbLink });
				return;
			}
			this.dbLink = dbLink;
		}

		/**
		 * Nothing ties this to items.size(); it holds whatever count was set, e.g. 40 while items
		 * holds 10.
		 */
		private int totalCount;

		private List<unitBrief> items;

		private String dbLink;
	}
}

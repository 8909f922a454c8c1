/*
 * Lists comment sort orders by creation time, submit time or total score, each exposing an integer
 * code through GetValue.
 */
package com.syvero.hotel.model;

public enum EnumSearchCommentSorting {
	CreateTimeDesc(0), //
	TotalScoreAsc(1), //
	TotalScoreDesc(2), //
	SubmitTimeDesc(3);//

	private int typeId;

	EnumSearchCommentSorting(int typeId) {
		this.typeId = typeId;
	}

	public int GetValue() {
		return this.typeId;
	}
}

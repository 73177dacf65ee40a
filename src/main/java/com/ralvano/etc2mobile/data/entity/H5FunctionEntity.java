/*
 * Grid tile for a web function, holding its width in grid cells, a background resource id and an
 * int title code taken from the H5_TITLE constants.
 */
package com.ralvano.etc2mobile.data.entity;

public class H5FunctionEntity {
	/**
	 * ONE_GRID and TWO_GRID are the values spanSize is meant to hold, the number of grid cells the
	 * tile occupies.
	 */
	public static final int ONE_GRID = 1; //该View占spanSize的1格
	public static final int TWO_GRID = 2; //该View占spanSize的2格

	/**
	 * Codes 1 to 6 for the title field; they share values with ONE_GRID and TWO_GRID, so the two
	 * sets must not be mixed up.
	 */
	public static final int H5_TITLE_SOS = 1;
	public static final int H5_TITLE_WASH_CAR = 2;
	public static final int H5_TITLE_SECOND_CAR = 3;
	public static final int H5_TITLE_CAR_INSURANCE = 4;
	public static final int H5_TITLE_VIOLATION = 5;
	public static final int H5_TITLE_HIGH_WAY_SERIVCE = 6;

	private int spanSize;
	private int bgResId;
	/**
	 * An int code, not text, matched against the H5_TITLE constants.
	 */
	private int title;


	public H5FunctionEntity(int spanSize, int bgResId, int title) {
		this.spanSize = spanSize;
		this.bgResId = bgResId;
		this.title = title;
	}


	public int getBgResId() {
		return bgResId;
	}

	public int getSpanSize() {
		return spanSize;
	}

	public int getTitle() {
		return title;
	}

	public void setBgResId(int bgResId) {
		this.bgResId = bgResId;
	}

	public void setSpanSize(int spanSize) {
		this.spanSize = spanSize;
	}

	public void setTitle(int title) {
		this.title = title;
	}
}

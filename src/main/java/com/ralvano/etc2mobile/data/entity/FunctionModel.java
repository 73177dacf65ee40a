/*
 * Holds one function entry: an image resource string, a title, a usage flag, a close reason, a
 * label code, a spread value and an item flag. Two models count as equal when their image resource
 * strings match, so that string acts as the identity of the entry.
 */
package com.ralvano.etc2mobile.data.entity;

public class FunctionModel{
	private String closeReason;
	private String  imageResString;
	private String isused;
	private String title;
	private int lableCode;
	/**
	 * Starts true for both constructors; only setItemFlag changes it.
	 */
	private boolean itemFlag = true;
	private String spread;

	/**
	 * Identity rests on imageResString alone: two models with the same image string but different
	 * titles or label codes are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj instanceof FunctionModel) {
			FunctionModel other = (FunctionModel) obj;
			// Dereferences this.imageResString, so it must be set before models are compared.
			return this.imageResString.equals(other.imageResString);
		} else {
			return false;
		}
	}

	/**
	 * Note the parameter order: image, title, usage flag, close reason; lableCode and spread stay
	 * at their defaults.
	 */
	public FunctionModel(String imageResString, String title, String isused, String closeReason) {
		this.closeReason = closeReason;
		this.imageResString = imageResString;
		this.isused = isused;
		this.title = title;
	}

	/**
	 * Leaves every string null, so imageResString needs setting before the model is compared with
	 * equals.
	 */
	public FunctionModel(){

	}

	public String getCloseReason() {
		return closeReason;
	}

	public String getImageResString() {
		return imageResString;
	}

	public String getIsused() {
		return isused;
	}

	public boolean getItemFlag() {
		return itemFlag;
	}

	public int getLableCode() {
		return lableCode;
	}

	public String getSpread() {
		return spread;
	}

	public String getTitle() {
		return title;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	public void setImageResString(String imageResString) {
		this.imageResString = imageResString;
	}

	public void setIsused(String isused) {
		this.isused = isused;
	}

	public void setItemFlag(boolean itemFlag) {
		this.itemFlag = itemFlag;
	}

	public void setLableCode(int lableCode) {
		this.lableCode = lableCode;
	}

	public void setSpread(String spread) {
		this.spread = spread;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Prints everything except itemFlag.
	 */
	@Override
	public String toString() {
		return "FunctionModel{" +
				"closeReason='" + closeReason + '\'' +
				", imageResString='" + this.imageResString + '\'' +
				", isused='" + this.isused + '\'' +
				", title='" + this.title + '\'' +
				", lableCode=" + this.lableCode +
				", spread='" + this.spread + '\'' +
				'}';
	}
}

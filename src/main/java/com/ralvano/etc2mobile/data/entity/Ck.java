/*
 * General list item holder with flags for checked, hot and title rows, plus a name, info text,
 * label and image resource id. Each constructor fills one combination and leaves the rest false,
 * null or zero.
 */
package com.ralvano.etc2mobile.data.entity;

public class Ck {
	public boolean isCheck;
	public boolean isHot;
	public boolean isTitle;
	public boolean data;
	public String name;// 名称
	public String info;
	public String label;
	public int imgRes;

	public Ck(boolean isTitle, String name, int imgRes,
			boolean isCheck, boolean isHot, String label) {
		this.isTitle = isTitle;
		this.name = name;
		this.imgRes = imgRes;
		this.isCheck = isCheck;
		this.isHot = isHot;
		this.label = label;
	}

	public Ck(String info, boolean isCheck) {
		this.info = info;
		this.isCheck = isCheck;
	}

	public Ck(boolean data, boolean isCheck) {
		this.data = data;
		this.isCheck = isCheck;
	}

	public Ck(String name, String label, int imgRes) {
		this.name = name;
		this.label = label;
		this.imgRes = imgRes;
	}

	public Ck() {
		super();
	}

}

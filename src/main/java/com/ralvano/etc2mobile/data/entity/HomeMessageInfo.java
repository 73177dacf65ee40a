/*
 * A home-screen message with an id, a gid, its content and the last-modified time as a string.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class HomeMessageInfo implements Serializable {
	public String id;
	public String gid;
	public String content;
	public String lastModifyTime;
}

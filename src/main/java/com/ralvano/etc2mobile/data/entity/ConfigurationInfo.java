/*
 * Generic configuration entry with an id, type, key of type T, string value, description and sort
 * order. The two-argument constructor sets only key and value.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 项目中各种配置
 */
public class ConfigurationInfo<T> implements Serializable{

	public String id;
	public String type;
	public T key;
	public String value;
	public String desc;
	public int sort;

	public ConfigurationInfo() {
	}

	public ConfigurationInfo(T key, String value) {
		this.key = key;
		this.value = value;
	}
}

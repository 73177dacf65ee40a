/*
 * Parses a JSON response whose data is a list of T, with Gson building it from the type that
 * CommonJson.type forms for this class and clazz.
 */
package com.ralvano.etc2mobile.data.entity;

import com.google.gson.Gson;

import java.util.List;

public class CommonJson4List<T> extends CommonJson<T> {
	private static final long serialVersionUID = 1L;
	public List<T> data;
	public static <T> CommonJson4List<T> fromJson(String jsonStr,
			Class<T> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr,
				CommonJson.type(CommonJson4List.class, clazz));
	}
}

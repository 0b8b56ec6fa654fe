/*
 * Turns JSON text into an instance of a caller-chosen class, building a new Gson on every call.
 */
package com.ralrivia.org.utils;

import com.google.gson.Gson;

/**
 * Gson helper: fills an object of the given class from a JSON text (null text gives null).
 */
public class GsonTools {
	public static <T> T getObject(String json, Class<T> cla) {
		return new Gson().fromJson(json, cla);
	}
}

package com.syvelio.jsonmessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Converts between maps and JSON.
 */
public class JsonUtils {

	public static JSONObject convertHashmapToJSON(HashMap map) {
		try {
			return new JSONObject(map);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Every JSON object becomes a HashMap and every array an ArrayList, at any depth; JSON null
	 * becomes null. Unparsable text gives a RuntimeException.
	 */
	public static HashMap<String, Object> convertJSONToHashmap(String json) {
		try {
			return (HashMap<String, Object>) toJava(new JSONObject(json));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator it = object.keys(); it.hasNext();) {
				String key = (String) it.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(toJava(array.get(i)));
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}

/*
 * Reads JSON through org.json with fallbacks: on any exception each helper returns the caller's
 * alt value instead of throwing.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	public static JSONArray getJsonArray(JSONObject jsonObject, String key, JSONArray alt) {
		JSONArray result = alt;
		try {
			result = jsonObject.getJSONArray(key);
		} catch (Exception ex) {
			//ничего не надо делать
		}
		return result;
	}

	public static JSONObject parseJsonObject(String text, JSONObject alt) {
		try {
			return new JSONObject(text);
		} catch (Exception ex) {
			return alt;
		}
	}

	public static String getJsonString(String jsonText, String key, String alt) {
		try {
			JSONObject data = parseJsonObject(jsonText, null);
			// Unparseable text leaves data null, so this call throws and the catch returns alt.
			return data.getString(key);
		} catch (Exception ex) {
			return alt;
		}

	}
}

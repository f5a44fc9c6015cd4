/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Random;

/**
 * The backend's tables, each one JSON object (objectId -> row) in the app's SharedPreferences. A
 * table is loaded, when first read, with the rows that assets/bmob_data.json holds for it.
 */
class LocalStore {
	static final Gson GSON = new Gson();
	static final Random RANDOM = new Random();
	static final String USERS = "_User";
	private static final String CURRENT_USER = "_currentUser";

	static String tableOf(Class<?> cls) {
		return BmobUser.class.isAssignableFrom(cls) ? USERS : cls.getSimpleName();
	}

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("bmob", Context.MODE_PRIVATE);
	}

	static JsonObject table(Context c, String name) {
		String json = prefs(c).getString(name, null);
		if (json != null) {
			return JsonParser.parseString(json).getAsJsonObject();
		}
		JsonObject table = new JsonObject();
		try {
			InputStream in = c.getAssets().open("bmob_data.json");
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			in.close();
			if (seed.has(name)) {
				table = seed.getAsJsonObject(name);
			}
		} catch (java.io.IOException e) {
			// no seed data: the table starts empty
		}
		putTable(c, name, table);
		return table;
	}

	static void putTable(Context c, String name, JsonObject table) {
		prefs(c).edit().putString(name, table.toString()).apply();
	}

	static JsonObject findUser(JsonObject users, String username) {
		for (Map.Entry<String, JsonElement> e : users.entrySet()) {
			JsonObject row = e.getValue().getAsJsonObject();
			if (row.has("username") && row.get("username").getAsString().equals(username)) {
				return row;
			}
		}
		return null;
	}

	/** A row as the app may see it: never with the password. */
	static JsonObject withoutPassword(JsonObject row) {
		JsonObject copy = row.deepCopy();
		copy.remove("password");
		return copy;
	}

	static JsonObject currentUser(Context c) {
		String json = prefs(c).getString(CURRENT_USER, null);
		return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
	}

	static void setCurrentUser(Context c, JsonObject row) {
		if (row == null) {
			prefs(c).edit().remove(CURRENT_USER).apply();
		} else {
			prefs(c).edit().putString(CURRENT_USER, withoutPassword(row).toString()).apply();
		}
	}

	static String newObjectId() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}
}

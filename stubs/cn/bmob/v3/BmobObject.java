/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/** A row of the table named after the class. Save and update write only the fields that are set. */
public class BmobObject {
	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	private JsonObject setFields() {
		JsonObject fields = LocalStore.GSON.toJsonTree(this).getAsJsonObject();
		fields.remove("objectId");
		return fields;
	}

	public void save(Context context, SaveListener listener) {
		String table = LocalStore.tableOf(getClass());
		JsonObject rows = LocalStore.table(context, table);
		objectId = LocalStore.newObjectId();
		JsonObject row = setFields();
		row.addProperty("objectId", objectId);
		rows.add(objectId, row);
		LocalStore.putTable(context, table, rows);
		listener.onSuccess();
	}

	public void update(Context context, String objectId, UpdateListener listener) {
		String table = LocalStore.tableOf(getClass());
		JsonObject rows = LocalStore.table(context, table);
		if (objectId == null || !rows.has(objectId)) {
			listener.onFailure(101, "object not found for " + objectId);
			return;
		}
		JsonObject row = rows.getAsJsonObject(objectId);
		for (Map.Entry<String, JsonElement> e : setFields().entrySet()) {
			row.add(e.getKey(), e.getValue());
		}
		LocalStore.putTable(context, table, rows);
		JsonObject current = LocalStore.currentUser(context);
		if (current != null && table.equals(LocalStore.USERS)
				&& objectId.equals(current.get("objectId").getAsString())) {
			LocalStore.setCurrentUser(context, row);
		}
		listener.onSuccess();
	}

	public void update(Context context, UpdateListener listener) {
		update(context, objectId, listener);
	}
}

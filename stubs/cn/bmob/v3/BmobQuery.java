/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;

import cn.bmob.v3.listener.GetListener;

public class BmobQuery<T> {

	/** T, the row's class, is the type argument of the listener's subclass, e.g. new GetListener<User>() {...}. */
	@SuppressWarnings("unchecked")
	public void getObject(Context context, String objectId, GetListener<T> listener) {
		Class<T> cls = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		JsonObject rows = LocalStore.table(context, LocalStore.tableOf(cls));
		if (objectId == null || !rows.has(objectId)) {
			listener.onFailure(101, "object not found for " + objectId);
			return;
		}
		listener.onSuccess(LocalStore.GSON.fromJson(LocalStore.withoutPassword(rows.getAsJsonObject(objectId)), cls));
	}
}

/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.VerifySMSCodeListener;

/**
 * SMS codes: a random 6-digit code per number, kept until the next request for that number. No SMS
 * goes out: the code is written to the log under the tag "BmobSMS", which stands for the phone.
 */
public class BmobSMS {
	private static final String CODES = "_smsCodes";

	public static void requestSMSCode(Context context, String number, String template,
			RequestSMSCodeListener listener) {
		String code = String.format("%06d", LocalStore.RANDOM.nextInt(1000000));
		JsonObject codes = LocalStore.table(context, CODES);
		codes.addProperty(number, code);
		LocalStore.putTable(context, CODES, codes);
		Log.i("BmobSMS", number + " (" + template + "): " + code);
		listener.done(LocalStore.RANDOM.nextInt(Integer.MAX_VALUE), null);
	}

	public static void verifySmsCode(Context context, String number, String code, VerifySMSCodeListener listener) {
		JsonObject codes = LocalStore.table(context, CODES);
		boolean right = codes.has(number) && codes.get(number).getAsString().equals(code);
		listener.done(right ? null : new BmobException(207, "code error"));
	}

	/** The number the code was sent to, or null. */
	static String numberOfCode(Context context, String code) {
		for (Map.Entry<String, JsonElement> e : LocalStore.table(context, CODES).entrySet()) {
			if (e.getValue().getAsString().equals(code)) {
				return e.getKey();
			}
		}
		return null;
	}
}

package com.pritera.txwj.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritera.txwj.R;

/**
 * Base of every screen but the question screen: a short toast and the user's head picture.
 */
public class BaseActivity extends Activity {

	public void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * userhead is the URI string of the picture the user chose; without one the default head shows.
	 */
	public void refreshUserhead(String userhead, ImageView imageView) {
		if (userhead == null || userhead.trim().length() == 0) {
			imageView.setImageResource(R.drawable.user_head);
		} else {
			imageView.setImageURI(Uri.parse(userhead));
		}
	}
}

package com.pritera.txwj.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritera.txwj.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of every screen but the question screen: a short toast and the user's head picture.
 */
public class BaseActivity extends Activity {

	public void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * userhead is the URI string of the picture the user chose; without one, or when it can no
	 * longer be read, the default head shows.
	 */
	public void refreshUserhead(String userhead, ImageView imageView) {
		if (userhead != null && userhead.trim().length() > 0) {
			try {
				InputStream in = getContentResolver().openInputStream(Uri.parse(userhead));
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
				return;
			} catch (IOException e) {
				// falls back to the default head
			}
		}
		imageView.setImageResource(R.drawable.user_head);
	}
}

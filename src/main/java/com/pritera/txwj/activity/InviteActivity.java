/*
 * Shares whatever text the invitation TextView holds through the platform share sheet. Tapping the
 * row builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user picks the
 * sending app.
 */
package com.pritera.txwj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

/**
 * Invite friends: the invitation text goes out through the platform share sheet.
 */
public class InviteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		final TextView invitation = (TextView) findViewById(R.id.textView1);
		findViewById(R.id.linearLayout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				// The text is read at tap time, so a change made to the TextView after onCreate is
				// what gets sent.
				send.putExtra(Intent.EXTRA_TEXT, invitation.getText().toString());
				startActivity(Intent.createChooser(send, "邀请好友"));
			}
		});
	}
}

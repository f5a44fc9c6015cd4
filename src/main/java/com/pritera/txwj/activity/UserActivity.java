/*
 * Shows the current user's profile fields and head picture and lets each one be edited. Every edit
 * builds a fresh User holding only the changed field and passes it to save(). save() updates the
 * row whose objectId the session holds. On success showUser() rereads the current user and refills
 * every view; on failure a toast shows and the views keep their old values. Text fields share one
 * dialog, sex has a two-button dialog, height and weight use a wheel, birthday uses the platform
 * date picker, and the head picture comes back from the gallery through onActivityResult.
 */
package com.pritera.txwj.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.UpdateListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.BaseActivity;
import com.renvotec.view.wheelview.WheelHW;

import java.util.Calendar;

/**
 * The user's profile. Each change is saved on the user's record at once and the screen is then
 * shown again from the refreshed current user.
 */
public class UserActivity extends BaseActivity {
	/**
	 * Request code that ties the gallery result in onActivityResult back to the head-picture tap.
	 */
	private static final int PICK_HEAD = 1;
	private TextView tv_nickname;
	private TextView tv_sex;
	private TextView tv_birthday;
	private TextView tv_nation;
	private TextView tv_address;
	private TextView tv_height;
	private TextView tv_weight;
	private ImageView userhead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_nation = (TextView) findViewById(R.id.tv_nation);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		userhead = (ImageView) findViewById(R.id.im_user_head);
		// Runs only after every view above has been found, because showUser writes into all of
		// them.
		showUser();

		// One listener serves five rows and picks the editor by view id; an id missing from the
		// switch does nothing.
		View.OnClickListener openRow = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_nickname:
					showTextDialog(tv_nickname);
					break;
				case R.id.rl_nation:
					showTextDialog(tv_nation);
					break;
				case R.id.rl_address:
					showTextDialog(tv_address);
					break;
				case R.id.rl_height:
					showHWDialog(true);
					break;
				case R.id.rl_weight:
					showHWDialog(false);
					break;
				}
			}
		};
		findViewById(R.id.rl_nickname).setOnClickListener(openRow);
		findViewById(R.id.rl_nation).setOnClickListener(openRow);
		findViewById(R.id.rl_address).setOnClickListener(openRow);
		findViewById(R.id.rl_height).setOnClickListener(openRow);
		findViewById(R.id.rl_weight).setOnClickListener(openRow);

		findViewById(R.id.rl_sex).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});

		findViewById(R.id.rl_birthday).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date, not on the saved birthday.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(UserActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						User user = new User();
						// The picker's month is zero-based, hence the +1, and there is no zero
						// padding: 5 March 2001 arrives as (2001, 2, 5) and is stored as
						// "2001-3-5".
						user.setBirthday(year + "-" + (month + 1) + "-" + day);
						save(user);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		userhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_HEAD);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick that carries a URI is saved; a cancelled pick returns a result
		// code other than RESULT_OK and nothing changes.
		if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
			User user = new User();
			// The content URI string is stored as it is; BaseActivity.refreshUserhead reopens it
			// later and shows the default head when it can no longer be read.
			user.setUserhead(data.getData().toString());
			save(user);
		}
	}

	private void showUser() {
		User user = BmobUser.getCurrentUser(this, User.class);
		tv_nickname.setText(user.getNickname());
		tv_sex.setText(user.getSex());
		tv_birthday.setText(user.getBirthday());
		tv_nation.setText(user.getNation());
		tv_address.setText(user.getAddress());
		tv_height.setText(user.getHeight());
		tv_weight.setText(user.getWeight());
		refreshUserhead(user.getUserhead(), userhead);
	}

	/** Saves the fields set on changes to the current user's record. */
	private void save(User changes) {
		// The logged-in user's row id, read by key from the session, names the row that update()
		// changes.
		String objectId = (String) BmobUser.getObjectByKey(this, "objectId");
		changes.update(this, objectId, new UpdateListener() {
			@Override
			public void onSuccess() {
				// The whole screen is redrawn from the user, so the changed field appears without
				// setting its view directly.
				showUser();
			}

			@Override
			public void onFailure(int code, String msg) {
				ShowToast("修改失败");
			}
		});
	}

	/** One text dialog serves the nickname, the nation and the address. */
	private void showTextDialog(final TextView value) {
		View view = getLayoutInflater().inflate(R.layout.nickname_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		final EditText text = (EditText) view.findViewById(R.id.et_change_nickname);
		// The dialog opens prefilled with the value now shown, trimmed.
		text.setText(value.getText().toString().trim());
		view.findViewById(R.id.bt_change_nickname).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User user = new User();
				String s = text.getText().toString();
				// The field is chosen by comparing the TextView reference: nickname and nation are
				// matched, and any other TextView is saved as the address.
				if (value == tv_nickname) {
					user.setNickname(s);
				} else if (value == tv_nation) {
					user.setNation(s);
				} else {
					user.setAddress(s);
				}
				save(user);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showSexDialog() {
		View view = getLayoutInflater().inflate(R.layout.sex_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User user = new User();
				// Any id other than bt_man stores the second value; only bt_man and bt_woman carry
				// this listener.
				user.setSex(v.getId() == R.id.bt_man ? "男" : "女");
				save(user);
				dialog.dismiss();
			}
		};
		view.findViewById(R.id.bt_man).setOnClickListener(choose);
		view.findViewById(R.id.bt_woman).setOnClickListener(choose);
		dialog.show();
	}

	/** Height (cm) or weight (kg) on the wheel, starting from the saved value when there is one. */
	private void showHWDialog(final boolean height) {
		View view = getLayoutInflater().inflate(R.layout.hwpicker, null);
		final WheelHW wheelHW = new WheelHW(view);
		wheelHW.screenheight = getResources().getDisplayMetrics().heightPixels;
		String saved = (height ? tv_height : tv_weight).getText().toString().trim();
		// A saved value is reused only when it is all digits: "175" starts the wheel at 175, while
		// "" or "175cm" fall back to 170 for height or 60 for weight.
		int start = saved.matches("\\d+") ? Integer.parseInt(saved) : height ? 170 : 60;
		if (height) {
			wheelHW.initHeightPicker(start);
		} else {
			wheelHW.initWeightPicker(start);
		}
		// Only the positive button saves; leaving the dialog any other way changes nothing.
		new AlertDialog.Builder(this).setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						User user = new User();
						if (height) {
							user.setHeight(wheelHW.getHeight());
						} else {
							user.setWeight(wheelHW.getWeight());
						}
						save(user);
					}
				}).show();
	}
}

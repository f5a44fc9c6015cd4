package com.pritera.txwj.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * A button that, once clicked, runs the caller's listener and then counts down: disabled, showing
 * "N" + textAfter each second, then enabled again with textBefore.
 */
public class TimeButton extends Button {
	/** Buttons counting down, by id, so that a recreated screen carries a countdown on. */
	private static final Map<Integer, TimeButton> RUNNING = new HashMap<Integer, TimeButton>();
	private String textAfter = "";
	private String textBefore = "";
	private long length = 60000;
	private long end;
	private CountDownTimer timer;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Resumes a countdown that was still running when the screen was destroyed. */
	public void onCreate(Bundle savedInstanceState) {
		TimeButton old = RUNNING.get(getId());
		if (savedInstanceState != null && old != null && old != this) {
			old.timer.cancel();
			textAfter = old.textAfter;
			textBefore = old.textBefore;
			start(old.end - SystemClock.elapsedRealtime());
		}
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		return this;
	}

	public TimeButton setLength(long length) {
		this.length = length;
		return this;
	}

	@Override
	public void setOnClickListener(final OnClickListener l) {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener sets the length first.
				if (l != null) {
					l.onClick(v);
				}
				start(length);
			}
		});
	}

	private void start(long millis) {
		end = SystemClock.elapsedRealtime() + millis;
		RUNNING.put(getId(), this);
		setEnabled(false);
		timer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText((millisUntilFinished + 999) / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				RUNNING.remove(getId());
				setEnabled(true);
				setText(textBefore);
			}
		};
		timer.start();
	}
}

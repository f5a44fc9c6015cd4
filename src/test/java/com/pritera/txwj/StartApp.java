/*
 * Builds the manifest's launcher activity from the package manager's launch intent, idles the main
 * looper, and then walks the decor view tree, printing a line for each visible leaf. print()
 * recurses depth-first and returns early at any view that is not VISIBLE, so hidden subtrees print
 * nothing. Custom views are rendered through AppTest.drawn, so their output matches what the tests
 * compare against.
 */
package com.pritera.txwj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does (the manifest's launcher activity) and prints what the screen
 * shows: the visible texts, which images, and what custom views draw. Not part of the
 * test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		// Three seconds of looper time lets the delayed posts from startup run before anything is
		// printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== " + main.getSimpleName() + " ==");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids whose top byte is 0x7f, the package id Android gives an app's own resources,
		// get a name; framework ids, generated ids and views with no id print an empty name.
		String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		// Branch order matters: a TextView with empty text falls through to the later branches,
		// ImageViews print (picture) when their drawable was not built from a resource id, groups
		// add two spaces of indent only when they have a name, and any other view that has a size
		// prints what it draws.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + "text " + name + ": " + ((TextView) v).getText());
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			System.out.println(indent + "image " + name + ": " + (res > 0 ? v.getResources().getResourceEntryName(res) : "(picture)"));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + (name.isEmpty() ? "" : "  "));
			}
		} else if (v.getWidth() > 0 && v.getHeight() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " " + name + " draws: " + AppTest.drawn(v));
		}
	}
}

/*
 * Launches MainActivity through its full setup, then walks the view tree under the content root
 * depth first. It prints one line per visible view, indented two spaces per level, with the class
 * name, the resource entry name and, for a TextView, its quoted text.
 */
package com.mireza.screammeter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity and prints each visible view's id and text.
 * Run with mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// A hidden view ends the walk for its whole subtree, so children of an invisible or gone
		// group are never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// The entry name is only looked up for views that have an id; others print an empty name.
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}

/*
 * Runs child activities inside this activity and puts the chosen child's window view into the
 * container that the subclass returns.
 */
package com.ralrivia.org.base;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvelio.hubei.application.UIApplication;

/**
 * An ActivityGroup that shows one child activity at a time in the container of its layout.
 */
public abstract class BaseActivityGroup extends ActivityGroup {
	protected UIApplication appClication;

	protected abstract FrameLayout getContainer();

	/**
	 * Shows cls in the container; a child opened before is brought back as it was left.
	 */
	public void openView(Class<?> cls) {
		FrameLayout container = getContainer();
		// Removing the old views first keeps a single child on screen; without it, views would
		// stack up in the FrameLayout.
		container.removeAllViews();
		Intent intent = new Intent(this, cls);
		// Using the class name as the id makes LocalActivityManager return the running child for
		// that class rather than start a second one.
		View view = getLocalActivityManager().startActivity(cls.getName(), intent).getDecorView();
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}

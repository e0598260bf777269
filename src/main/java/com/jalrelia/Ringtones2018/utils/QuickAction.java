/*
 * Builds a small popup whose buttons each report a fixed action id to one listener, and tracks in
 * isOn whether it is open. Callers add buttons with addActionItem and then call show; a press
 * closes the popup before passing its id on.
 */
package com.jalrelia.Ringtones2018.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup of action buttons shown under a view. isOn is 1 while it shows, 0 once it is closed.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(int actionId);
	}

	public int isOn = 0;
	private final OnActionItemClickListener listener;

	public QuickAction(Context context, OnActionItemClickListener listener) {
		// The true last argument makes the popup focusable, so it takes key input such as Back
		// while open.
		super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
		this.listener = listener;
	}

	public void addActionItem(final int actionId, String title) {
		// Each button is a new child of the vertical layout, so children keep the order they were
		// added in.
		Button button = new Button(getContentView().getContext());
		button.setText(title);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so isOn is 0 and the popup is gone before the action runs, even
				// if that action opens another screen.
				dismiss();
				listener.onItemClick(actionId);
			}
		});
		((LinearLayout) getContentView()).addView(button);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
		// Set only after showAsDropDown, so isOn turns 1 once the popup is on screen.
		isOn = 1;
	}

	@Override
	public void dismiss() {
		// Every close that calls dismiss(), from a button or from the caller, resets isOn.
		super.dismiss();
		isOn = 0;
	}
}

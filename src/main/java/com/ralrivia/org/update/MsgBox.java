/*
 * Collects a title, message, button texts and listeners through setters, and show then builds a
 * fresh AlertDialog from them each time; the static alert calls wrap this for a one-button
 * message.
 */
package com.ralrivia.org.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A prompt dialog: a title, a message, a positive button and, when it has a listener, a negative
 * one. Button texts default to the system's OK and Cancel.
 */
public class MsgBox {
	private int titleRes;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * titleRes is a string resource id that is passed to setTitle.
	 */
	public MsgBox(int titleRes) {
		this.titleRes = titleRes;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	/**
	 * Needs a context that can show a dialog, such as an activity, and each call opens a new
	 * dialog.
	 */
	public void show(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleRes)
				.setMessage(message);
		// A null listener still gives a positive button, and AlertDialog then just dismisses the
		// dialog on click.
		builder.setPositiveButton(positiveText != null ? positiveText
				: context.getString(android.R.string.ok), positiveListener);
		if (negativeListener != null) {
			builder.setNegativeButton(negativeText != null ? negativeText
					: context.getString(android.R.string.cancel), negativeListener);
		}
		builder.show();
	}

	public static void alert(String msg, Context context, int titleRes) {
		// Passes a null listener, so the single button only closes the dialog.
		alert(msg, context, titleRes, null);
	}

	public static void alert(String msg, Context context, int titleRes,
			DialogInterface.OnClickListener listener) {
		MsgBox box = new MsgBox(titleRes);
		box.setMessage(msg);
		box.setPositiveListener(listener);
		box.show(context);
	}
}

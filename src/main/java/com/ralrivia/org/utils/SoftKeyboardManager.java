/*
 * Lazily created singleton that shows or hides the soft keyboard. It caches the InputMethodManager
 * taken from the first Context passed to either method.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 控制软键盘
 * 
 */
public class SoftKeyboardManager {

	private static SoftKeyboardManager softKeyboardManager = null;
	
	private InputMethodManager inputMethodManager;
	
	private SoftKeyboardManager(){
		
	}
	
	public static SoftKeyboardManager getInstance(){
		// Creation is unsynchronized, so this lazy singleton is built on the assumption that it is
		// reached from one thread, normally the UI thread.
		if(softKeyboardManager==null){
			softKeyboardManager = new SoftKeyboardManager();
		}
		return softKeyboardManager;
	}
	

	/**
	 * 隐藏软键盘
	 * @param context
	 * @param iBinder
	 */
	public void hidenSoftKeyboard(Context context,IBinder iBinder){
		// The manager is fetched once and reused, so later context arguments are ignored.
		if(inputMethodManager==null){
			inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Flags 0 hide the keyboard for the window that iBinder identifies, whether or not it was
		// opened implicitly.
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
	}
	
	/**
	 * 显示软键盘
	 * @param context
	 * @param iBinder
	 */
	public void showSoftKeyboard(Context context,IBinder iBinder){
		if(inputMethodManager==null){
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// toggleSoftInput flips the current state, so calling this while the keyboard is already
		// visible can hide it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
}

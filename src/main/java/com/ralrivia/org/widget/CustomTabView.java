/*
 * Inflates one of two radio-bar layouts, picking it by the stored boolean "skinSetting" (orange
 * when true, black otherwise), and forwards every checked radio id to an optional listener.
 * Callers add the view returned by getView to their own layout.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.zenvelio.hubei.R;
import com.ralrivia.org.utils.ShareUtils;

public class CustomTabView implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	/**
	 * With no listener set, checked changes are dropped.
	 */
	private OnItemCheckedListener onItemCheckedListener;
	private ShareUtils _mShareUtils;
	private View radioView;

	public CustomTabView(Context context) {
		_mShareUtils = ShareUtils.getInstance(context);
		if (_mShareUtils.getBooleanValues("skinSetting")) {
			// 如果为true是橙色
			radioView = LayoutInflater.from(context).inflate(
					R.layout.orange_radiobar_spinner_radiogroup, null);
		} else {
			// 如果为false是黑色
			radioView = LayoutInflater.from(context).inflate(
					R.layout.black_radiobar_spinner_radiogroup, null);
		}
		RadioGroup radioGroup = (RadioGroup) radioView
				.findViewById(R.id.landGroup);
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * The inflated radio bar, for the caller to add to its layout.
	 */
	public View getView() {
		return radioView;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Any exception thrown by the listener is swallowed, so a failing handler does not reach
		// the RadioGroup's event dispatch.
		try {
			if (onItemCheckedListener != null) {
				onItemCheckedListener.onItemChecked(checkedId);
			}
		} catch (Exception e) {
		}
	}

	public void setOnItemCheckedListener(
			OnItemCheckedListener onItemCheckedListener) {
		this.onItemCheckedListener = onItemCheckedListener;
	}

	public interface OnItemCheckedListener {
		/**
		 * RadioGroup(单选按钮组)item选中事件
		 * 
		 * @param checkedId
		 */
		void onItemChecked(int checkedId);
	}
}

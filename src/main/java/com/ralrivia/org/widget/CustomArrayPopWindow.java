/*
 * Shows a list of PopViewItemInfo items in a drop-down popup anchored under a view, and reports
 * the tapped item to a listener. Callers fill the data with formatData or setListData, load it
 * into the adapter with initData, and then toggle the popup with showPopWindow.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.adapter.PopArrayAdaper;
import com.ralrivia.hubei.bean.PopViewItemInfo;
import com.ralrivia.org.utils.Utils;

import java.util.ArrayList;

/**
 * 自定义数组pop弹出窗
 * 
 */
public class CustomArrayPopWindow implements AdapterView.OnItemClickListener {
	private PopArrayAdaper adapter;
	private PopupWindow popWindow;
	private ListView lvAppPopView;
	private LayoutInflater inflater;
	/**
	 * Null until setListData or formatData supplies items; every item must be a PopViewItemInfo,
	 * because clicks cast to it.
	 */
	private ArrayList<Object> listData = null;
	private OnPopItemClickListener onPopItemClickListener;

	public CustomArrayPopWindow(Context context, int viewWidth) {
		inflater = LayoutInflater.from(context);
		View popView = inflater.inflate(R.layout.app_pop_window_layout, null);
		// The width is given in dip and converted to pixels; the height wraps the list.
		popWindow = new PopupWindow(popView, Utils.dip2px(context, viewWidth),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets Android dismiss the popup on outside touches and the back
		// key.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);

		lvAppPopView = (ListView) popView.findViewById(R.id.lvAppListView);
		adapter = new PopArrayAdaper(context);
		lvAppPopView.setAdapter(adapter);
		lvAppPopView.setOnItemClickListener(this);
	}

	public ArrayList<Object> getListData() {
		return listData;
	}

	public void setListData(ArrayList<Object> listData) {
		this.listData = listData;
	}

	public void setOnPopItemClickListener(
			OnPopItemClickListener onPopItemClickListener) {
		this.onPopItemClickListener = onPopItemClickListener;
	}

	public void initData() {
		// A null or empty list leaves the adapter's current items in place.
		if (listData != null && listData.size() > 0) {
			adapter.clear();
			adapter.setList(listData, false);
			initSkin();
		}
	}

	/**
	 * 将字符串数组转换为列表数据
	 * 
	 */
	public void formatData(String[] arrayData) {
		// Appends to any existing list instead of replacing it, so calling it twice with {"a","b"}
		// gives four items with ids "0","1","0","1".
		if (listData == null)
			listData = new ArrayList<Object>();
		if (arrayData != null && arrayData.length > 0) {
			for (int i = 0; i < arrayData.length; i++) {
				PopViewItemInfo item = new PopViewItemInfo();
				item.setId(i + "");
				item.setName(arrayData[i]);
				listData.add(item);
			}
		}
	}

	/**
	 * 换肤处理
	 * 
	 */
	public void initSkin() {
		adapter.notifyDataSetChanged();
	}

	public void showPopWindow(View targetView) {
		if (popWindow.isShowing()) {
			popWindow.dismiss();
		} else {
			// Toggles: a second call while the popup is showing closes it; the drop-down opens 30
			// pixels right of the anchor's left edge.
			popWindow.showAsDropDown(targetView, 30, 0);
		}
	}

	public void hidePopWindow() {
		popWindow.dismiss();
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}

	public interface OnPopItemClickListener {
		/**
		 * PopView(弹出窗)item点击事件
		 * 
		 * @param valueObj
		 * @param position
		 */
		void popItemClick(PopViewItemInfo valueObj, int position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (onPopItemClickListener != null) {
			// The adapter's item at the clicked position is passed on together with that position.
			onPopItemClickListener.popItemClick(
					(PopViewItemInfo) adapter.getItem(position), position);
		}
	}
}

/*
 * Shows side-menu entries as a list of LeftMenuModel names and marks one entry as selected. The
 * selected position is held in selectId. setSelected changes it and refreshes, but addData and
 * clear only change the data, so callers must refresh the list themselves after them.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.LeftMenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

	private List<LeftMenuModel> datas;
	private Context _context;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first entry is marked until setSelected is called.
	 */
	private int selectId = 0;

	public MenuListAdapter(Context context) {
		this._context = context;
		inflater = LayoutInflater.from(_context);

	}

	public void clear() {
		if (null != datas)
			datas.clear();
	}

	/**
	 * Creates the list on first use and appends to it; a null argument makes addAll throw.
	 */
	public void addData(List<LeftMenuModel> newDatas) {
		if (null == datas) {
			datas = new ArrayList<LeftMenuModel>();
		}
		datas.addAll(newDatas);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (datas != null)
			count = datas.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (datas != null)
			obj = datas.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup paranet) {
		MenuListHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.list_menu_item, null);
			holder = new MenuListHolder();
			holder.ivmark = (ImageView) view
					.findViewById(R.id.ivindex);
			holder.text = (TextView) view
					.findViewById(R.id.tvindexcontent);
			holder.line = view.findViewById(R.id.viewLine);
			view.setTag(holder);
		} else {
			holder = (MenuListHolder) view.getTag();

		}

		LeftMenuModel model = (LeftMenuModel) getItem(position);
		holder.text.setText(model.getTypeName());
		// Both branches reset the mark and colour, because a recycled row may still carry the
		// selected look.
		if (selectId == position) {
			holder.ivmark.setVisibility(View.VISIBLE);
			holder.text.setTextColor(_context.getResources().getColor(
					R.color.menu_txt_select_color));
		} else {
			holder.ivmark.setVisibility(View.GONE);
			holder.text.setTextColor(_context.getResources().getColor(
					R.color.menu_txt_normal_color));
		}
		
		// Only the last entry shows the underline; a single entry gets it too.
		if (position == getCount() - 1) {
			holder.line.setVisibility(View.VISIBLE);
		}else {
			holder.line.setVisibility(View.GONE);
		}

		return view;
	}

	public void setSelected(int index) {
		this.selectId = index;
		this.notifyDataSetChanged();
	}

	/**
	 * 菜单项
	 * 
	 */
	static class MenuListHolder {
		ImageView ivmark;// 选中标志
		TextView text;// 内容
		View line;// 下划线

	}

}

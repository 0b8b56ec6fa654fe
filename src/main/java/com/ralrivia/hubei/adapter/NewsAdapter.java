/*
 * Binds each ProgramModel in the base adapter's list to a recycled list row showing the program
 * name and its total click count followed by "次", and styles the row from the skin resources.
 * Clicks on a row go to the OnItemClickListener, if one is set, together with the model and its
 * position.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

public class NewsAdapter extends ArrayListAdapter<Object> {

	/**
	 * Created once from the constructor's context and reused to inflate every new row.
	 */
	private LayoutInflater inflater = null;
	private Context _mContext;
	private OnItemClickListener onItemClickListener;
	
	public NewsAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this._mContext=context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so the layout is inflated and its views
		// are looked up once and kept in a ViewHolder tag; a recycled row reuses that holder and
		// skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news_list, parent,
					false);
			viewHolder = new ViewHolder();

			viewHolder.txtPlayCount = (TextView) convertView.findViewById(R.id.txtPlayCount);
			viewHolder.txtItemName = (TextView) convertView.findViewById(R.id.txtNewItemTitle);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every element of mList must be a ProgramModel, or this cast throws ClassCastException.
		final ProgramModel info = (ProgramModel) mList.get(position);
		viewHolder.txtItemName.setText(info.getProgName());
		//设置肤色
		viewHolder.txtItemName.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		// The count is joined to the suffix as given, so a total of 25 shows "25次".
		viewHolder.txtPlayCount.setText(info.getTotalClick()+"次");
		//设置肤色
		viewHolder.txtItemName.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		
		// A new listener is attached on every bind so that a recycled row reports the model and
		// position it now shows, not those of the row it showed before.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The field is read when the click happens, so a listener set after the rows are
				// drawn still receives clicks, and clicks are ignored while it is null.
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(info, position);
				}
			}
		});
		
		return convertView;
		
	}

	static class ViewHolder {
		TextView txtPlayCount;
		TextView txtItemName;
	}
	
	/***
	 * 添加每项的点击事件	
	 *
	 */
	public void setOnItemClickListener(OnItemClickListener clickListener){
		onItemClickListener=clickListener;
	}
	public interface OnItemClickListener{
		void onItemClick(ProgramModel model,int position);
	}
}

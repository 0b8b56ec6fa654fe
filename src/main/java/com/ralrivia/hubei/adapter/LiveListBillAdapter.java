/*
 * Shows a channel's programme schedule with one TVLiveDetail per row. setList keeps the list and
 * records the time of the row flagged as playing. getView binds each row and compares that time
 * with each row's showtime to mark it "playing", "played" or "to play". Only the playing row is
 * clickable, and a click is forwarded to OnPlayLiveClickListener. isTop and bg are fields that
 * getView sets and reads within one bind, and showPlayTag draws the status label.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.common.SimpleDate;
import com.ralrivia.hubei.bean.TVLiveDetail;

import java.util.ArrayList;
import java.util.List;

public class LiveListBillAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Object> mlist = new ArrayList<Object>();
	private Context context;
	private OnPlayLiveClickListener onClickListener;
	private String playingDate = ""; // 正在播放的时间

	public LiveListBillAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setPlayLiveOnClickListener(OnPlayLiveClickListener listener){
		this.onClickListener = listener;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so clear() also empties the caller's
	 * list, and later changes by the caller show on the next refresh. The playing row's time is
	 * taken here, before any row is bound.
	 */
	public void setList(List<Object> list, boolean boo) {
		this.mlist = list;
		playingDate = "";
		for (Object item : list) {
			// Every element must be a TVLiveDetail. If more than one row is flagged "1", the last
			// one's time is kept.
			if ("1".equals(((TVLiveDetail) item).getIsPlay())) {
				playingDate = ((TVLiveDetail) item).getShowtime();
			}
		}
		if (boo)
			this.notifyDataSetChanged();
	}

	public void clear() {
		this.mlist.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mlist != null ? mlist.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tvlive_detail_list,
					null);
			viewholder.rayLive = (RelativeLayout) convertView
					.findViewById(R.id.rayLive);
			viewholder.viewLiveLine = convertView
					.findViewById(R.id.viewLiveLine);
			viewholder.viewLiveBottom = convertView
					.findViewById(R.id.viewLiveBottom);
			viewholder.tvLiveTime = (TextView) convertView
					.findViewById(R.id.tvLiveTime);
			viewholder.tvLiveName = (TextView) convertView
					.findViewById(R.id.tvLiveName);
			viewholder.tvPlay = (TextView) convertView
					.findViewById(R.id.tvPlay);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		if (position == 0) {
			// isTop is set here and read further down in this same call to pick the background:
			// the first row uses the "middle" drawables and every other row the "top" ones.
			isTop = true;
			viewholder.viewLiveLine.setVisibility(View.VISIBLE);
		} else {
			isTop = false;
			viewholder.viewLiveLine.setVisibility(View.GONE);
		}

		// A one-row list shows both the top line and the bottom line on that row.
		if (position == (getCount() - 1)) {
			viewholder.viewLiveBottom.setVisibility(View.VISIBLE);
		} else {
			viewholder.viewLiveBottom.setVisibility(View.GONE);
		}

		TVLiveDetail data = (TVLiveDetail) mlist.get(position);

		String shortTime = data.getShowtime();
		viewholder.tvLiveTime.setText(shortTime);
		viewholder.tvLiveName.setText(data.getProgname());

		// playingDate is the playing row's time from setList, or "" when no row is playing.
		if ("1".equals(data.getIsPlay())) { // 正在播放
			// Rows bound after this one are compared against this time.
			playingDate =  data.getShowtime();
			viewholder.tvPlay.setVisibility(View.VISIBLE);
			if(isTop)
				bg = R.drawable.live_middle_list_click;
			else
				bg = R.drawable.live_top_list_click;
			// This is the only place a row gets a click listener.
			viewholder.rayLive.setOnClickListener(new OnPlayLiveClick());
			showPlayTag(viewholder.tvPlay,R.drawable.ic_playing,R.string.str_live_playing,R.color.tab_txt_color);
		} else {// 未播放
			// A recycled view can still hold the listener from a row that was playing; turning
			// clickable off keeps it from firing here.
			viewholder.rayLive.setClickable(false);
			viewholder.tvPlay.setVisibility(View.GONE);
			if(isTop)
				bg = R.drawable.ic_live_list_middle;
			else
				bg = R.drawable.ic_live_list_top;
			int content =R.string.str_live_played;
			// The row is labelled "to play" when it starts after the playing time, or when no row
			// is playing; otherwise it is labelled "played".
			if(SimpleDate.timeCompare(shortTime, playingDate)){
				content = R.string.str_live_to_play;
			}
			showPlayTag(viewholder.tvPlay,R.drawable.ic_played,content,R.color.live_list_time_color);
		}
		// bg is assigned in both branches above, so it always holds this row's drawable here.
		viewholder.rayLive.setBackgroundResource(bg);
		return convertView;
	}
	
	private int bg;
	
	/**
	 * Puts the icon to the left of the text; the bounds must be set because setCompoundDrawables
	 * draws a drawable at its own bounds.
	 */
	private void showPlayTag(TextView text, int iconId,int resId,int color){
		Drawable topDrawable = context.getResources().getDrawable(iconId);
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		text.setTextColor(context.getResources().getColor(color));
		text.setText(resId);
		text.setCompoundDrawables(topDrawable, null, null, null);
		
	}
	
	private boolean isTop = false;

	static class ViewHolder {
		RelativeLayout rayLive;// 整体布局
		View viewLiveLine;// 顶部线条
		View viewLiveBottom;// 底部线条
		TextView tvLiveTime;// 节目时间
		TextView tvLiveName;// 节目名称
		TextView tvPlay;
	}

	public interface OnPlayLiveClickListener {
		public void onPlayLiveClick();
	}
	
	/**
	 * Forwards the tap only when a listener has been registered.
	 */
	class OnPlayLiveClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(onClickListener != null)
				onClickListener.onPlayLiveClick();
		}
		
	}

}

/*
 * Groups viewing-history entries into an expandable list, with one group per day and that day's
 * entries as its children. The day is the text before the first space of each entry's time. maps
 * holds the entries for each day and keys holds the days in group order; setData fills both, and
 * the count and view methods read them. In edit mode a child's button toggles the entry in
 * deleteList; otherwise it starts playback through VideoTempleActivity from the saved position.
 * Group headers show relative labels for today, yesterday and the day before.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.org.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.impl.CollectDao;
import net.dortenor.videoview.VideoTempleActivity;

public class HistoryAdapter extends BaseExpandableListAdapter{
	
	private LayoutInflater mInflater;
	private ParentHolder parentHolder;
	private ChildHolder childHolder;
	private boolean isEdit;
	/**
	 * Used when playback starts, to pass whether the programme is already collected.
	 */
	private CollectDao collectDao;
	
	static class ParentHolder{
		public TextView time;
		public View line1;
		public View line2;
	}
	
	static class ChildHolder{
		public ImageView operate;
		public TextView name;
		public TextView time;
		public ImageButton playBtn;
	}
	
	
	/**
	 * LinkedHashMap keeps the days in the order in which their first entry was seen.
	 */
	private Map<String, ArrayList<HistoryEntity>> maps = new LinkedHashMap<String, ArrayList<HistoryEntity>>();
	private ArrayList<String> keys = new ArrayList<String>();
	/**
	 * Entries marked while editing; contains and remove match by the entity's equals.
	 */
	private ArrayList<HistoryEntity> deleteList = new ArrayList<HistoryEntity>();
	
	private Context mContext;
	
	public HistoryAdapter(Context mContext) {
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		collectDao = new CollectDao(mContext);
		this.mContext = mContext;

	}
	
	/**
	 * With isRefresh false, new entries join their existing days or open new days after them; with
	 * true, the old grouping is dropped first.
	 */
	public void setData(List<HistoryEntity> list, boolean isRefresh) {
		if(isRefresh){
			maps.clear();
			keys.clear();
		}
		
		for(HistoryEntity entity : list){
			// For example, "03月05日 20:15" is filed under "03月05日"; a time with no space keeps its
			// whole text as the key.
			if(!maps. containsKey(entity.getDateTime() . split(" ")[0])){
				ArrayList<HistoryEntity> arrList = new ArrayList<HistoryEntity>();
				arrList. add(entity);
				maps. put(entity.getDateTime() . split(" ")[0], arrList);
			} else{
				maps. get(entity.getDateTime() . split(" ")[0]).add(entity);
			} 
		}
		Set<String> sets = maps. keySet();
		// keys is rebuilt from the map so that group positions follow the map's order.
		keys.clear();
		keys. addAll(sets);
		// The days keep the order of the list, newest first, since the text has no year to sort
		// December before January by.
		// Notified once refilled, so the list keeps its expanded groups.
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the marks without repainting; the icons change on the next redraw.
	 */
	public void clearDelete(){
		deleteList.clear();
	}
	
	public void selectAll(){
		deleteList.clear();
		// Marks every entry of every day, following the group order.
		for(String key : keys){
			deleteList.addAll(maps.get(key));
		}
		notifyDataSetChanged();
	}

	public void cancelAll(){
		deleteList.clear();
		notifyDataSetChanged();
	}
	
	public ArrayList<HistoryEntity> getDeleteList(){
		return deleteList;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		if(view == null){
			childHolder = new ChildHolder();
			view = mInflater.inflate(R.layout.history_child_item_layout,null);
			childHolder.name = (TextView)view.findViewById(R.id.tv_name);
			childHolder.operate = (ImageView)view.findViewById(R.id.iv_operate);
			childHolder.time = (TextView)view.findViewById(R.id.tv_time);
			// playBtn and operate both come from iv_operate, so they name one view, and each mode
			// sets that view's listener and background.
			childHolder.playBtn = (ImageButton)view.findViewById(R.id.iv_operate);
			view.setTag(childHolder);
		}else{
			childHolder = (ChildHolder) view . getTag();
		}
		String key = keys.get(groupPosition);
		
		final HistoryEntity entity = maps. get(key).get(childPosition);
		childHolder.name.setText(entity.getTitle());
		// Shows the saved position text as stored, after a fixed prefix.
		childHolder.time.setText("上次观看到" + entity.getmPosition());
		
		// In edit mode the button toggles the entry's mark and its icon shows the mark; otherwise
		// it starts playback with the play background.
		if(isEdit){
			childHolder.playBtn.setOnClickListener(new EditClickListener(groupPosition, childPosition, entity, childHolder));
			
			if(deleteList.contains(entity)){
				childHolder.operate.setBackgroundResource(R.drawable.ic_delete_choice);
			}else{
				childHolder.operate.setBackgroundResource(R.drawable.ic_delete_normal);
			}
		}else{
			childHolder.playBtn.setOnClickListener(new PlayClickListener(entity));
			childHolder.playBtn.setBackgroundResource(R.drawable.history_play_click);
		}
		
		return view;
	}
	
	public void setEdit(boolean isEdit){
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// groupPosition must be below keys.size(); a day with no list counts as 0.
		if (keys != null) {
			String key = keys.get(groupPosition);
			if (maps. get(key) != null) {
				count = maps.get(key).size();
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return (keys == null ? 0 : keys . size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		if(view == null){
			parentHolder = new ParentHolder();
			view = mInflater.inflate(R.layout.history_parent_item_layout,null);
			parentHolder.line1 = (View)view.findViewById(R.id.iv_history_left_1);
			parentHolder.line2 = (View)view.findViewById(R.id.iv_history_left_2);
			parentHolder.time = (TextView)view.findViewById(R.id.tv_history_parent_time);
			view.setTag(parentHolder);
		}else{
			parentHolder = (ParentHolder) view . getTag();
		}
		
		// The first group shows line1 and every later group shows line2, so the leftmost
		// decoration differs only at the top.
		if(groupPosition == 0){
			parentHolder.line1.setVisibility(View.VISIBLE);
			parentHolder.line2.setVisibility(View.INVISIBLE);
		}else{
			parentHolder.line1.setVisibility(View.INVISIBLE);
			parentHolder.line2.setVisibility(View.VISIBLE);
		}
		
		
		String dateStr = keys.get(groupPosition);
		try{
			// The key is compared with today, yesterday and the day before, each formatted as
			// MM月dd日 from the device clock with no year; any other key is shown as it is.
			if(dateStr. split(" ")[0] . equals(getToday())){
				parentHolder.time.setText("今天");
			}else if(dateStr. split(" ")[0] . equals(getYestday())){
				parentHolder.time.setText("昨天");
			}else if(dateStr. split(" ")[0] . equals(getBeforeYestday())){
				parentHolder.time.setText("前天");
			}else{
				parentHolder.time.setText(dateStr);
			}
		}catch (Exception e) {
		}
		
		return view;
	}
	
	/**
	 * Formats the device's current date with the same MM月dd日 pattern as the day keys.
	 */
	private String getToday(){
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MM'月'dd'日'");
		String todayDateStr = formatter.format(date);
		return todayDateStr;
	}
	
	/**
	 * Calendar.add rolls back across month ends, e.g. on 03月01日 it gives 02月28日 or 02月29日
	 * depending on the year.
	 */
	private String getYestday(){
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);//整数往后推,负数往前移动
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("MM'月'dd'日'");
		String yesterdayDateStr = formatter.format(date);
		return yesterdayDateStr;
	}
	
	private String getBeforeYestday(){
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -2);//整数往后推,负数往前移动
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("MM'月'dd'日'");
		String beforeYesterdayDateStr = formatter.format(date);
		return beforeYesterdayDateStr;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Joins the positions with an underscore, e.g. group 2 and child 5 give "2_5".
	 */
	private String getKey(int parentPosition, int childPosition){
		return parentPosition + "_" + childPosition;
	}
	
	/**
	 * Holds the entry and the holder of the row it was bound to, so a click toggles that exact
	 * entry.
	 */
	class EditClickListener implements View.OnClickListener{
		private HistoryEntity entity;
		private ChildHolder holder;
		private int parentPosition,childPosition;
		
		public EditClickListener(int parentPositon, int childPosition,
				HistoryEntity entity, ChildHolder holder) {
			this.parentPosition = parentPositon;
			this.childPosition = childPosition;
			this.entity = entity;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			getKey(parentPosition, childPosition);
			// Toggles the entry in deleteList and updates only this row's background, without
			// notifying the adapter.
			if(deleteList.contains(entity)){
				deleteList.remove(entity);
				holder.operate.setBackgroundResource(R.drawable.ic_delete_normal);
			}else{
				deleteList.add(entity);
				holder.operate.setBackgroundResource(R.drawable.ic_delete_choice);
			}
			
		}
	}
	
	class PlayClickListener implements View.OnClickListener{
		private HistoryEntity entity;
		
		
		public PlayClickListener(HistoryEntity entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			// Checks whether the programme is collected, turns the saved position text into an int
			// with Utils.getTimeStr2Int, and launches the player with the entry's id, URL, title,
			// count, this context, that position and the collected flag.
			if(entity != null){
				boolean isCollected = collectDao.containById(entity.getProgId());
				
				String str = entity.getmPosition();
				int mtPosition = Utils.getTimeStr2Int(str);
				
				VideoTempleActivity.launcher(entity.getProgId(), entity.getUrl(), "", entity.getTitle(), mContext, false, 0, mtPosition, 0, entity.getCount(), isCollected);
			}
		}
	}
	
}

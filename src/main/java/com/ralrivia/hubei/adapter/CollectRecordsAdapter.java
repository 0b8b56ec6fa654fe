/*
 * Lists saved video records and manages a multi-select delete mode. The selection lives in
 * selectItemMap, keyed by getProgId() and created on the first tap or selectAll, and getView reads
 * it to draw each row's select icon. In edit mode a row tap toggles selection; otherwise it goes
 * to the OnItemClickListener. Selection changes are reported through ISelectListener. selectAll
 * and deleteItem change the map and list in tasks posted to handler, which then refreshes the
 * rows.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.org.base.ArrayListAdapter;

import java.util.HashMap;
import java.util.Set;

import net.dravator.db.entity.VideoDetialEntity;

public class CollectRecordsAdapter extends ArrayListAdapter<VideoDetialEntity> {
	private String dataType;
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private HashMap<String, VideoDetialEntity> selectItemMap;
	private ISelectListener selectListener;
	private boolean isEdit = false;

	public CollectRecordsAdapter(Context context, String dataType) {
		super(context);
		this.dataType = dataType;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_records_list, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.ivTopLine = (View) convertView
					.findViewById(R.id.ivTopLine);
			viewHolder.ivBottomLine = (View) convertView
					.findViewById(R.id.ivBottomLine);
			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			viewHolder.tvVideoPart = (TextView) convertView
					.findViewById(R.id.tvVideoPart);
			viewHolder.tvVideoTime = (TextView) convertView
					.findViewById(R.id.tvVideoTime);
			viewHolder.ivSelect = (ImageView) convertView
					.findViewById(R.id.ivItemDelete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The top divider shows only on the first row and the bottom one only on the last, so a
		// list of one row shows both.
		if (position == 0) {
			viewHolder.ivTopLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivTopLine.setVisibility(View.GONE);
		}
		if (position == this.getCount() - 1) {
			viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivBottomLine.setVisibility(View.GONE);
		}

		final VideoDetialEntity collectInfo = mList.get(position);
		
		// This id is the selection key, so rows that share an id are selected and deselected
		// together.
		String indexId = collectInfo.getProgId();
		// 名称
		viewHolder.txtItemName.setText(collectInfo.getProgName());

		if (isEdit) {
			viewHolder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivSelect.setVisibility(View.GONE);
		}

		// 删除
		if (selectItemMap != null && selectItemMap.size() > 0) {
			if (selectItemMap.containsKey(indexId)) {
				viewHolder.ivSelect
						.setImageResource(R.drawable.ic_collection_list_select);
			} else {
				viewHolder.ivSelect
						.setImageResource(R.drawable.ic_collection_list_normal);
			}
		} else {
			viewHolder.ivSelect
					.setImageResource(R.drawable.ic_collection_list_normal);
		}

		viewHolder.ivSelect.setOnClickListener(new OnItemSelectClick(
				viewHolder.ivSelect, indexId, collectInfo));
		// In edit mode a tap anywhere on the row toggles selection like the icon does; otherwise
		// it opens the item. The listeners are replaced on every bind because the row view is
		// reused.
		if (isEdit) {
			convertView.setOnClickListener(new OnItemSelectClick(
					viewHolder.ivSelect, indexId, collectInfo));
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(collectInfo);
					}
				}
			});
		}
		// 图标
		if (!TextUtils.isEmpty(collectInfo.getPicUrl2())) {
			ImageLoaderUtil
					.display(viewHolder.ivItemIcon, collectInfo.getPicUrl2());
		} else {
			viewHolder.ivItemIcon.setImageResource(R.drawable.ic_default_video);
		}
		return convertView;
	}

	static class ViewHolder {
		View ivTopLine;
		View ivBottomLine;
		ImageView ivSelect;
		ImageView ivItemIcon;
		TextView txtItemName;
		TextView tvVideoPart;
		TextView tvVideoTime;
	}

	/**
	 * The first tap adds the record under its id and shows the selected icon; the next tap removes
	 * it. Either way selectStateChange then reports the new total. The map is created here if it
	 * is still null.
	 */
	class OnItemSelectClick implements View.OnClickListener {
		private ImageView imageView;
		private String selectId;
		private VideoDetialEntity conllectInfo;

		public OnItemSelectClick(ImageView imageView, String selectId,
				VideoDetialEntity conllectInfo) {
			super();
			this.imageView = imageView;
			this.selectId = selectId;
			this.conllectInfo=conllectInfo;
		}

		@Override
		public void onClick(View v) {
			if (selectItemMap == null) {
				selectItemMap = new HashMap<String, VideoDetialEntity>();
			}
			if (!selectItemMap.containsKey(selectId)) {
				selectItemMap.put(selectId, conllectInfo);
				imageView
						.setImageResource(R.drawable.ic_collection_list_select);
			} else {
				selectItemMap.remove(selectId);
				imageView
						.setImageResource(R.drawable.ic_collection_list_normal);
			}
			selectStateChange();
		}
	}

	public interface ISelectListener {
		void selectListener(boolean isSelected);

		void delListener(boolean isNoData);

	}

	/**
	 * Reports false only when every row is selected, and true otherwise. With 3 rows, 3 selected
	 * gives false and 2 gives true; with no rows, 0 selected gives true. The map must already
	 * exist, because it is read without a null check.
	 */
	public void selectStateChange() {
		int selectedCount = selectItemMap.size();
		if (selectedCount == 0 || selectedCount != mList.size()) {
			this.selectListener.selectListener(true);
		} else if (selectedCount == mList.size()) {
			this.selectListener.selectListener(false);
		}
	}

	/**
	 * Returns the adapter's own map, so a caller that changes it changes the selection; it is null
	 * until the first selection or selectAll.
	 */
	public HashMap<String, VideoDetialEntity> getSelectItem() {
		return selectItemMap;
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that constructs the
	 * adapter. Select-all and delete run here and then ask it to refresh, and an empty list is
	 * then reported through delListener(true).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CollectRecordsAdapter.this.notifyDataSetChanged();
			if (CollectRecordsAdapter.this.mList.size() == 0) {
				CollectRecordsAdapter.this.selectListener.delListener(true);
			}

		}
	};

	public void selectAll() {
		if (this.selectItemMap == null) {
			this.selectItemMap = new HashMap<String, VideoDetialEntity>();
		}

		// The count is read before clearing. If every row was selected, the cleared map is the
		// result (select none); otherwise the map is refilled in a task posted to the main thread.
		int selectedCount = selectItemMap.size();

		selectItemMap.clear();
		// 全选
		if (selectedCount == 0 || selectedCount != mList.size()) {
			// With 5 rows and 2 selected, the count is 2, so all 5 rows are put back, keyed by id,
			// before the refresh message is sent.
			handler.post(new Runnable() {
				@Override
				public void run() {
					int loopSize = mList.size();

					for (int i = 0; i < loopSize; ++i) {
						VideoDetialEntity conllectInfo = mList.get(i);
						selectItemMap.put(conllectInfo.getProgId(), conllectInfo);
					}
					handler.sendEmptyMessage(1);

				}
			});
			// This is called at once, before the task has filled the map and posted the refresh.
			selectListener.selectListener(false);
		} else if (selectedCount == mList.size()) {// 全不选
			notifyDataSetChanged();
			selectListener.selectListener(true);
		}
	}

	public void setOnItemClick(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(VideoDetialEntity info);
	}

	/**
	 * Entering edit mode drops any earlier selection. Leaving it keeps the map but reports true,
	 * and the rows then hide their select icons.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;

		if (isEdit) {
			if (this.selectItemMap != null) {
				this.selectItemMap.clear();
			}
		} else {
			selectListener.selectListener(true);
		}
		notifyDataSetChanged();
	}

	// 删除
	public void deleteItem() {
		// Nothing happens when no map exists yet.
		// The list is changed on the main thread, where the list view reads it.
		if (selectItemMap != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					int loopSize = mList.size();
					int selectSize = selectItemMap.size();

					// When the counts match, the whole list is dropped at once: 4 rows with 4
					// selected ends empty, and the handler then calls delListener(true). Otherwise
					// each selected record is removed with List.remove(Object), which matches by
					// equals, so 4 rows with 2 selected leave 2.
					if (loopSize == selectSize) {
						selectItemMap.clear();
						mList.clear();
					} else {
						try {
						if (selectItemMap == null)
							return;
						Set<String> keys = selectItemMap.keySet();

						for (String key : keys) {
							VideoDetialEntity conllectInfo = selectItemMap.get(key);
							mList.remove(conllectInfo);
						}

							selectItemMap.clear();
						} catch (Exception e) {
						}
					}
					selectItemMap.clear();
					handler.sendEmptyMessage(1);

				}
			});
		}

	}

	/**
	 * The listener must be set before selecting, selectAll, deleteItem or setEdit(false), since
	 * those paths call it without a null check.
	 */
	public void setSelectListener(ISelectListener selectListener) {
		this.selectListener = selectListener;
	}

}

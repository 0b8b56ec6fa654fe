/*
 * Lists the downloaded videos with item state 3 from DownLoadDao, and plays a tapped one from its
 * local file, resuming at the time saved in VideoLogDao. refleshData reloads the list on each
 * onResume and after delete, and switches between the list and a no-data image. setEdit puts the
 * adapter into selection mode, during which taps do not play. delete removes each selected record
 * and, when that works, its cached file. The fragment declares its own listView, which hides the
 * XListView field of BaseFragment.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.adapter.DownloadedAdapter;
import com.ralrivia.org.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.entity.VideoLogEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.db.impl.VideoLogDao;
import net.dortenor.videoview.VideoTempleActivity;

public class DownloadedFragment extends BaseFragment {
	private ListView listView;
	private DownloadedAdapter adapter;
	private DownLoadDao infoDao;
	private VideoLogDao logDao;
	private CollectDao collectDao;
	/**
	 * Holds only the kept entries; refleshData clears and refills it, then hands it to the
	 * adapter.
	 */
	private List<DownLoadEntity> infoList = new ArrayList<DownLoadEntity>();

	/**
	 * Set together with the adapter's edit mode in setEdit; while it is true, item taps are
	 * ignored.
	 */
	private boolean isEdit = false;
	private ImageView noData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = (View) inflater
				.inflate(R.layout.fragment_downloaded, null);
		collectDao = new CollectDao(getActivity());
		logDao = new VideoLogDao(getActivity());
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		infoDao = new DownLoadDao(getActivity());
		listView = (ListView) view.findViewById(R.id.lv_downloaded);
		noData = (ImageView) view.findViewById(R.id.ic_no_data);
		noData.setVisibility(View.GONE);

		adapter = new DownloadedAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!isEdit) { // 如果没处在编辑状态，则跳转
					DownLoadEntity entity = (DownLoadEntity) adapter
							.getItem(position);
					boolean hasCollected = collectDao.containById(entity
							.getProgId());
					VideoLogEntity videoLogEntity = logDao.findById(
							entity.getProgId(), entity.getProgIndex());
					String currentTime = "0";
					if (videoLogEntity != null) {
						currentTime = videoLogEntity.getTime();
					}
					int seekToPostion = Utils.getTimeStr2Int(currentTime);
					int size=entity.getTotalCount();
					String url = "file://" + entity.getItemCachePath();
					// progIndex is one-based, so episode "3" is passed as index 2 (a non-numeric
					// value throws NumberFormatException); size is the total count stored with the
					// download.
					VideoTempleActivity.launcher(entity.getProgId(), url,
							entity.getItemUrl(), entity.getItemName(),
							getActivity(), false, 0, seekToPostion,
							Integer.parseInt(entity.getProgIndex()) - 1, size,
							hasCollected);
				}
			}
		});
	}

	public void setEdit(boolean isEdit) {
		adapter.setEdit(isEdit);
		this.isEdit = isEdit;
	}

	public void selectAll(boolean isSelect) {
		adapter.selectAll(isSelect);
	}

	public void delete() {
		List<DownLoadEntity> entities = adapter.getDeleteList(); // 获取选中项
		if (null == entities || entities.size() <= 0)
			return;
		boolean flag = false;
		for (DownLoadEntity entity : entities) {
			// The file is removed only when its record was deleted, so a failed record delete
			// leaves the file on disk.
			flag = infoDao.del(entity.getProgId(), entity.getProgIndex());
			// 删除文件
			if (entity.getItemCachePath() != null && flag) {
				File f = new File(entity.getItemCachePath());
				if (f.exists()) {
					f.delete();
				}
			}

		}
		// 刷新列表
		refleshData();
		adapter.notifyDataSetChanged();
		if (entities.size() == 0) {
			listView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	public void refleshData() {
		List<DownLoadEntity> entities = infoDao.findAll();
		infoList.clear();
		// Both lists are emptied before refilling, so repeated onResume calls do not add duplicate
		// rows.
		adapter.clear();

		for (DownLoadEntity entity : entities) {
			// Only entries with item state 3 are kept; every other state is left out of the list.
			if (entity.getItemState() == 3) {
				infoList.add(entity);
			}

		}
		adapter.setList(infoList, true);
		if (infoList.size() == 0) {
			listView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refleshData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

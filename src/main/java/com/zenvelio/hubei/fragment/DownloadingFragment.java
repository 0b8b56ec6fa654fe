/*
 * Shows the shared download queue held in DownloadUtils.downList, lets the user pause or resume an
 * item by tapping its row, and removes selected items from the queue, the database and disk.
 * Running tasks are kept in DownloadUtils.threads, keyed by item URL, and are submitted to the
 * DownExecutorService singleton. DownloadUtils' current info marks the one active download. While
 * the fragment is resumed, a Handler loop reads that current item every second and updates its
 * row's views in place, or rebuilds the whole list when the item finishes. setEdit, selectAll and
 * delete pass the host's edit actions to the adapter.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.VideoDownLoadNewActivity;
import com.ralrivia.hubei.adapter.DownLoadAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.service.DownExecutorService;
import net.dravator.download.utils.DownRunnable;
import net.dravator.download.utils.DownloadUtils;
import net.dravator.download.utils.NetUtils;
import net.dravator.download.view.DownProgressBar;

public class DownloadingFragment extends BaseFragment{
	private ImageView noData;
	private DownLoadAdapter adapter;
	private ListView listView;
	/**
	 * onResume fills this with the database entries whose state is not 3, but the list on screen
	 * is always built from DownloadUtils.downList.
	 */
	private List<DownLoadEntity> infoList = new ArrayList<DownLoadEntity>();
	private DownLoadDao infoDao;
	/**
	 * Drives the repeating UpdateRunnable. Handler() binds to the looper of the thread that
	 * constructed the fragment.
	 */
	private Handler sHandler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_downloading, null);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.lv_downloading);
		infoDao = new DownLoadDao(getActivity());
		noData = (ImageView) view.findViewById(R.id.ic_no_data);
		noData.setVisibility(View.GONE);
		adapter = new DownLoadAdapter(getActivity());
		listView.setAdapter(adapter);
		// Downloads start by themselves only when no task is registered. On Wi-Fi the queue is
		// started; on any other connection each queued item is set to state 5, so nothing starts
		// downloading here off Wi-Fi.
		if (DownloadUtils.downList.size()>0) {
			listView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
			Log.v("DEG", "运行着的线程数"+DownloadUtils.threads.size());
			if(DownloadUtils.threads.size()<=0){
				if(NetUtils.isNetWifi(getActivity())){
					DownloadUtils.startDownFile();
				}else {
					for (DownLoadEntity info : DownloadUtils.downList) {
						info.setItemState(5);
					}
				}
			}
			adapter.setList(DownloadUtils.downList,true);
		}else{
			listView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				DownLoadAdapter.ViewHolder view = (DownLoadAdapter.ViewHolder) arg1.getTag();
				DownLoadEntity info = (DownLoadEntity) adapter.getItem(arg2);
				
				// The row's current label picks the action, and each branch sets the label it
				// switches to. A row showing any other text, such as a finished or failed item,
				// makes the tap do nothing.
				String btnText = view.txtDownState.getText().toString();
				if ("正在下载".equals(btnText)) {
					Log.v("STEVEN", "我按了暂停");
					// Pausing cancels the runnable registered for this URL but leaves it in
					// threads, so the resume branch can submit that same runnable again.
					DownExecutorService.getInstance().cancelTask(DownloadUtils.threads.get(info.getItemUrl()));
					DownloadUtils.setCurrentInfo(null);
					
					view.txtDownState.setText("暂停中");
					
					view.ivItemDownState.setImageResource(R.drawable.ic_download_stop);
				} else if ("暂停中".equals(btnText)) {  
					
					Log.v("STEVEN", "我按了开始");
					
					DownLoadEntity entitying = DownloadUtils.getCurrentInfo();
					// Resume goes ahead only when no download is current, or when the current one
					// is this same item (same program id and index). Otherwise the tap is ignored,
					// so a tap cannot start a second item while another one is current.
					if(entitying == null || 
							entitying.getProgId().equals(info.getProgId()) &&
							entitying.getProgIndex().equals(info.getProgIndex())){
						
						// Unlike the automatic start above, this accepts any available network,
						// not only Wi-Fi.
						if(NetUtils.isNetworkAvailable(getActivity())){
							DownRunnable runnable = new DownRunnable(info);
							info.setItemState(1);
							if(!DownloadUtils.threads.containsKey(info.getItemUrl())){
								//未开始的下载任务
								DownExecutorService.getInstance().executeRunnable(runnable);
								DownloadUtils.threads.put(info.getItemUrl(),runnable);
							}else {
								//先前暂停的下载任务，该任务已经在任务队列中
								DownExecutorService.getInstance().executeRunnable(DownloadUtils.threads.get(info.getItemUrl()));
							}
							
						
							view.ivItemDownState.setImageResource(R.drawable.ic_downloading);
							view.txtDownState.setText("正在下载");
						}
					}
				} 
			}
		});

	}	
	
	/**
	 * 编辑
	 * @param isEdit
	 */
	public void setEdit(boolean isEdit) {
		adapter.setEdit(isEdit);
	}
	public void selectAll(boolean isAll) {
		adapter.selectAll(isAll);
	}
	/**
	 * 删除
	 */
	public void delete() {
		// Each selected item is removed through deleteInfo, which also prunes downList. The
		// adapter's list is then cleared and refilled from that pruned downList.
		ArrayList<DownLoadEntity> deleteList = adapter.getDeleteList();
		if(deleteList!=null&&deleteList.size()>0){
			for (DownLoadEntity info : deleteList) {
				deleteInfo(info);
			}
			adapter.getList().clear();
			adapter.setList(DownloadUtils.downList,true);
		}
		
	}
	
	private void deleteInfo(DownLoadEntity info){
		// An item in state 2 also has its task cancelled and the current-download marker cleared
		// before the task is deleted from the executor.
		if(info.getItemState() ==2){
			DownExecutorService.getInstance().cancelTask(DownloadUtils.threads.get(info.getItemUrl()));
			DownloadUtils.setCurrentInfo(null);
		}
		DownExecutorService.getInstance().deleteTask(DownloadUtils.threads.get(info.getItemUrl()));

		DownloadUtils.downList.remove(info);
		if(DownloadUtils.threads.containsKey(info.getItemUrl())){
			DownloadUtils.threads.remove(info.getItemUrl());
		}
		// The database row is keyed by program id and index, not by URL. The file at the cache
		// path is removed last, and a null path skips that step.
		infoDao.del(info.getProgId(), info.getProgIndex());
		if(info.getItemCachePath()!=null){
			File file = new File(info.getItemCachePath());
			if(file.exists()){
				file.delete();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		infoDao = new DownLoadDao(getActivity());
		List<DownLoadEntity> l = infoDao.findAll();
		infoList.clear();
		for (DownLoadEntity info : l) {
			if(info.getItemState()!=3){
				infoList.add(info);
			}
		}
		// The adapter is emptied, refilled from downList and attached again, so the rows show any
		// queue changes made while the fragment was paused.
		adapter.clear();
		adapter.setList(DownloadUtils.downList,true);
		listView.setAdapter(adapter);
		// Polling starts 800 ms after resume and then repeats every 1000 ms. onPause must remove
		// the callback, because the loop keeps posting itself until it is removed.
		sHandler.postDelayed(UpdateRunnable, 800);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		sHandler.removeCallbacks(UpdateRunnable);		
	}
	private Runnable UpdateRunnable = new Runnable(){   
		  
        @Override  
        public void run() {  
            downloadUpdate();
            // Posting again at the end of each run is what keeps the loop going; removeCallbacks
            // drops the pending post and so stops it.
            sHandler.postDelayed(UpdateRunnable, 1000);  
        }  
          
    };
	/**
	 * 更新数据进度
	 */
	private void downloadUpdate() {
		if(adapter!=null){
			Log.v("DEG", "更新线程运行");
			DownLoadEntity itemInfo = null;
			// Progress is read only when removeTask() returns false. When it returns true, this
			// tick changes nothing.
			if(!DownExecutorService.getInstance().removeTask()){
				itemInfo = DownloadUtils.getCurrentInfo();
			}
			
			if(itemInfo!=null){
				
				int currentSize = itemInfo.getDownSize();
				int fileSize = itemInfo.getFileSize();
				int downloadState = itemInfo.getItemState();
				
				//根据下载状态动态更改UI视图
				DownProgressBar progressBar = (DownProgressBar)listView.findViewWithTag("progress"+itemInfo.getItemUrl());
				ImageView ivItemState = (ImageView) listView.findViewWithTag("ivItemDownState"+itemInfo.getItemUrl());
				TextView txtDownState = (TextView) listView.findViewWithTag("downState"+itemInfo.getItemUrl());
				TextView txtDownSize = (TextView) listView.findViewWithTag("downSize"+itemInfo.getItemUrl());
				
				if(txtDownState==null){
					return;
				}
				
				switch(downloadState){
				case DownloadUtils.DOWN_ERROR:
					
					adapter.notifyDataSetChanged();
					break;
				case DownloadUtils.DOWN_DOWNLOADING:
					// Progress is taken from the byte sizes. For example, 5,242,880 of 10,485,760
					// bytes gives 50. A size that is unknown (-1 or -2) shows no progress.
					if(fileSize>0 && currentSize>0){
						// Multiplying by 100L does the math in long. In int, any currentSize above
						// 21,474,836 bytes would overflow when multiplied by 100.
						progressBar.setProgress((int) (currentSize * 100L / fileSize));
						txtDownState.setText("正在下载");
						txtDownSize.setText(formatMBSize(currentSize) + "/" + formatMBSize(fileSize));
						progressBar.setVisibility(View.VISIBLE); 
						ivItemState.setVisibility(View.VISIBLE);
						ivItemState.setImageResource(R.drawable.ic_downloading);	
					}
					break;
				case DownloadUtils.DOWN_DOWNFINISH:
					//下载完成后刷新列表
					if(DownloadUtils.downList.size()>0){
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
						adapter.clear();
						adapter.setList(DownloadUtils.downList,true);
						listView.setAdapter(adapter);
						((VideoDownLoadNewActivity)getActivity()).noticeUpdate();
					}else{
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
						sHandler.removeCallbacks(UpdateRunnable);
					}
					
					break;
				case DownloadUtils.DOWN_PAUSE:
					adapter.notifyDataSetChanged();
					break;
				}
				
			}
		}
	}
	
	/**
	 * Converts bytes to MB rounded to two decimals, then parses the text back to a double, which
	 * drops trailing zeros. For example, 5,242,880 gives "5.00" and then "5.0MB", and 1,572,864
	 * gives "1.50" and then "1.5MB". Any exception leaves the "0.0MB" default.
	 */
	private String  formatMBSize(double size){
		String s = "0.0MB";
		try{
			DecimalFormat df = new DecimalFormat("#.00");
			double MBSize = Double.valueOf(df.format(size/(1024*1024)));
			s = MBSize + "MB";
		}catch (Exception e) {
			
		}
		return s;
	}
	@Override
	public void onDestroy() {
		// Only logs each item's state from the adapter and from downList; nothing is released
		// here.
		super.onDestroy();

		//查看适配器中状态
		for(int i = 0; i < adapter.getList().size() ;i ++){
			DownLoadEntity info = (DownLoadEntity) adapter.getList().get(i);
			Log.v("DEG", "适配器对象状态:"+(info.toString()+":"+info.getItemState()));
		}
		for(int i = 0; i < DownloadUtils.downList.size() ;i ++){
			DownLoadEntity info = DownloadUtils.downList.get(i);
			Log.v("DEG", "下载队列中对象状态:"+(info.toString()+":"+info.getItemState()));
		}
	}
	
}

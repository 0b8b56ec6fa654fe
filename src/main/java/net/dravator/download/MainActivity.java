/*
 * Lists ten sample videos built in onCreate. When one is tapped, it is saved and queued for
 * download. If DownloadUtils already holds entries in its shared downList, the item is marked
 * waiting and appended, and a DownRunnable for it is stored by URL and passed to
 * DownExecutorService. Otherwise DownloadUtils gets the DAO, its list is initialised, and
 * startDownFile runs only on Wi-Fi. goDownPage opens the records screen.
 */
package net.dravator.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.adapter.VideoAdapter;
import net.dravator.download.service.DownExecutorService;
import net.dravator.download.utils.DownRunnable;
import net.dravator.download.utils.DownloadUtils;
import net.dravator.download.utils.NetUtils;

public class MainActivity extends Activity {
	VideoAdapter videoAdapter;
	ListView videoListView;
	private DownLoadDao baseDao;
	public List<DownLoadEntity> downlist = new ArrayList<DownLoadEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		baseDao = new DownLoadDao(this);
		ArrayList<Object> olist = new ArrayList<Object>();

		// i runs from 1 to 10, giving the numbered image and video paths and episode names.
		for (int i = 1; i < 11; i++) {
			DownLoadEntity info = new DownLoadEntity();
			info.setItemCachePath("");
			info.setItemImageUrl("http://203.0.113.10:8001/media/dsj/wlwz_" + i
					+ ".jpg");
			info.setItemName("威廉王子第" + i + "集");
			info.setItemState(0);
			info.setItemType("video_download");
			info.setItemUrl("http://203.0.113.10:8001/media/dsj/wlwz_" + i
					+ ".mp4");
			olist.add(info);
		}

		videoAdapter = new VideoAdapter(this, olist);
		videoListView = (ListView) findViewById(R.id.listView_video);
		videoListView.setAdapter(videoAdapter);
		videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				DownLoadEntity info = (DownLoadEntity) videoAdapter
						.getItem(position);
				boolean isChecked = videoAdapter.setCheck(info.getItemUrl(),info);

				// A false result from setCheck leads to saving and queueing; a true result only
				// shows a toast.
				if (!isChecked) {
					baseDao.save(info);
					// A non-empty downList joins the new item to that queue directly. With an
					// empty list, the DAO is handed over before initDownList runs, and off Wi-Fi
					// the item is saved but startDownFile is skipped.
					if(DownloadUtils.downList.size() > 0){
						info.setItemState(DownloadUtils.DOWN_WAITTING);
						DownloadUtils.downList.add(info);
						DownRunnable runnable = new DownRunnable(info);
						DownloadUtils.threads.put(info.getItemUrl(), runnable);
						DownExecutorService.getInstance().executeRunnable(runnable);
					}else{
						DownloadUtils.setBaseDao(baseDao);
						DownloadUtils.initDownList();
						if (NetUtils.isNetWifi(MainActivity.this)) {
							DownloadUtils.startDownFile();
						}
					}
				} else {
					Toast.makeText(MainActivity.this, "已添加到下载队里", 500).show();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoAdapter != null) {
			videoAdapter.notifyChanged();
		}
	}

	public void goDownPage(View v) {
		Intent intent = new Intent(this, ConllectRecordsActivity.class);
		// Only the title extra is set, so the records screen reads a null dataType.
		intent.putExtra("titleName", getString(R.string.str_down_records));
		startActivity(intent);
	}

}

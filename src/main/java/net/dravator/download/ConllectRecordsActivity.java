/*
 * Shows the download records whose downloaded size equals their file size, read through
 * DownLoadDao. onCreate sets up the title buttons and the adapter, with the title text taken from
 * the titleName extra. onResume and each delete rebuild the list through initSkin, which reloads
 * from the database and filters. The right title button toggles a visibility value held by the
 * adapter, and the adapter's delete callback removes the record and its cached file.
 */
package net.dravator.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.adapter.ConllectRecordsAdapter;
import net.dravator.download.view.CoustomListlView;

public class ConllectRecordsActivity extends Activity implements View.OnClickListener {
	protected RelativeLayout rlayRoot;
	protected RelativeLayout rlayTitle;
	protected Button btnTitleLeft, btnTitleRight;
	protected TextView txtTitleContent;
	
	private DownLoadDao baseDao;
	private List<DownLoadEntity> dataList;
	private ConllectRecordsAdapter adapter;
	private ListView lvAppListView;
	private LinearLayout layPrompt;
	private String dataType;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initSkin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conllect_records);
		baseDao = new DownLoadDao(this);
		
		dataType = getIntent().getStringExtra("dataType");
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);

		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		btnTitleRight.setVisibility(View.VISIBLE);
		btnTitleRight.setOnClickListener(this);

		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(getIntent().getStringExtra("titleName"));
		layPrompt = (LinearLayout) findViewById(R.id.layPrompt);
		adapter = new ConllectRecordsAdapter(this);

		lvAppListView = (CoustomListlView) findViewById(R.id.lvAppListView);
		lvAppListView.setAdapter(adapter);
		adapter.setOnItemClick(new ConllectRecordsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(DownLoadEntity info,boolean isDelete) {
				if (isDelete) {
					// The row is removed by id before its cached file is deleted. The file delete
					// result is ignored, so a missing file does not stop the refresh.
					baseDao.delById(info.getId());
					new File(info.getItemCachePath()).delete();
					initSkin();
				}
			}
		});
	}

	/**
	 * Reloads every record and keeps those with downSize equal to fileSize. For example, a record
	 * at 500 of 1000 bytes is dropped, while one at 1000 of 1000 is shown. With nothing left, the
	 * list is hidden, the prompt shown and the right button made invisible.
	 */
	protected void initSkin() {
		dataList = baseDao.findAll();
		List<DownLoadEntity> tempList = new ArrayList<DownLoadEntity>();
		for (int i = 0; i < dataList.size(); i++) {
			DownLoadEntity info = dataList.get(i);
			if(info.getDownSize() == info.getFileSize()){
				tempList.add(info);
			}
		}
		// dataList is reused: it is cleared and refilled with the filtered rows before being
		// handed to the adapter.
		adapter.clear();
		dataList.clear();
		dataList.addAll(tempList);
		if (dataList.size() > 0) {
			lvAppListView.setVisibility(View.VISIBLE);
			layPrompt.setVisibility(View.GONE);
			adapter.setList((Object) dataList,false);
		} else {
			lvAppListView.setVisibility(View.GONE);
			layPrompt.setVisibility(View.VISIBLE);
			btnTitleRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTitleLeft) {
			this.finish();
		} else if (v.getId() == R.id.btnTitleRight) {
			// Each press switches between GONE and VISIBLE, and notifyDataSetChanged redraws the
			// rows with the new value.
			if(adapter.getVisiable() == View.GONE){
				adapter.setVisiable(View.VISIBLE);
			}else{
				adapter.setVisiable(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}

}

/*
 * Lets the user pick episodes of one program and queue them for download. onCreate reads the
 * serialized VideoDetialEntity from the intent and builds the grid adapter from its program id and
 * episode count. It then hands the adapter the download records already stored for that program.
 * When the confirm text is tapped, onClick turns each episode number the adapter reports into a
 * DownLoadEntity and saves it through the DAO. It then either adds the record to the shared
 * download list or initialises that list, and closes the screen.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.adapter.VideoCacheAdapter;
import com.ralrivia.org.widget.ToastView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.service.DownExecutorService;
import net.dravator.download.utils.DownRunnable;
import net.dravator.download.utils.DownloadUtils;
import net.dravator.download.utils.NetUtils;

public class VideoCacheActivity extends Activity implements View.OnClickListener {
    private DownLoadDao downloadDao;
    private GridView gvCache;
    private TextView tvCache, tvCancel;
    private VideoCacheAdapter adapter;
    private VideoDetialEntity entity;
    /**
     * Episode count parsed from the entity's updatePart. It goes to the adapter and into each
     * record's total count.
     */
    int updateSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_video);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        downloadDao = new DownLoadDao(this);
        entity = (VideoDetialEntity) getIntent().getSerializableExtra("entity");
        gvCache = (GridView) findViewById(R.id.gv_cache);
        if (entity != null) {
            // Throws NumberFormatException unless updatePart is a plain integer string.
            updateSize = Integer.parseInt(entity.getUpdatePart());
        }

        adapter = new VideoCacheAdapter(this, entity.getProgId(), updateSize);
        gvCache.setAdapter(adapter);
        tvCache = (TextView) findViewById(R.id.tvCache);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCache.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        List<DownLoadEntity> arr = downloadDao.findById(entity.getProgId());
        adapter.setCachedList(arr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCache:
                ToastView.showToast("成功添加到下载队列");
                ArrayList<String> numList = adapter.getCacheNums();
                for (int i = 0; i < numList.size(); i++) {
                    String index = numList.get(i);
                    DownLoadEntity info = new DownLoadEntity();
                    info.setProgId(entity.getProgId());
                    info.setProgIndex(index);
                    info.setTotalCount(updateSize);
                    info.setItemName(entity.getProgName() + " 第" + index + "集");
                    String url = entity.getVideoUrl();
                    // Example: URL "a/show_1.mp4" with index "5" gives "a/show" + "_5" + ".mp4" =
                    // "a/show_5.mp4". The URL must contain both an underscore and a dot, or
                    // substring throws.
                    String videoUrl = url.substring(0, url.indexOf("_")) + "_" + index + url.substring(url.lastIndexOf("."), url.length());
                    info.setItemUrl(videoUrl);
                    info.setItemImageUrl(entity.getPicUrl2());
                    // Timestamp is local time to the second, in year-month-day hour:minute:second
                    // form, made fresh for each record.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String t = format.format(new Date());
                    info.setDateTime(t);
                    // Saved before the queue step, so the record is in storage whichever branch
                    // runs next.
                    downloadDao.save(info);
                    // A non-empty shared list means downloads are already queued. The record is
                    // then marked state 1, appended, registered in threads under its item URL and
                    // submitted to the executor directly.
                    if (DownloadUtils.downList.size() > 0) {
                        info.setItemState(1);
                        DownloadUtils.downList.add(info);
                        DownRunnable runnable = new DownRunnable(info);
                        DownloadUtils.threads.put(info.getItemUrl(), runnable);
                        DownExecutorService.getInstance().executeRunnable(runnable);
                    } else {
                        // Empty list: the DAO is installed before initDownList runs, and files
                        // start only on Wi-Fi. Whether later episodes in this loop take the branch
                        // above depends on whether initDownList left the list non-empty.
                        DownloadUtils.setBaseDao(downloadDao);
                        DownloadUtils.initDownList();
                        if (NetUtils.isNetWifi(this)) {
                            DownloadUtils.startDownFile();
                        }
                    }
                }
                // Closes after the loop even when no episode was selected.
                finish();
                break;
            case R.id.tvCancel:
                finish();
                break;
            default:
                break;
        }
    }
}

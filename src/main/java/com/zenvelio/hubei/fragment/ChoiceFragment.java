/*
 * Shows a grid of episode numbers for the video passed in the arguments under "entity", and on a
 * tap starts playback of that episode. The tap asks CollectDao whether the program is collected
 * and asks VideoLogDao where that episode last stopped, then builds the episode URL and title and
 * hands them to VideoTempleActivity.launcher. onCreateView creates both DAOs, and onViewCreated
 * runs after it, so they exist before any tap.
 */
package com.zenvelio.hubei.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.adapter.ChoiceNumAdapter;
import com.ralrivia.org.utils.Utils;

import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.entity.VideoLogEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.VideoLogDao;
import net.dortenor.videoview.VideoTempleActivity;

public class ChoiceFragment extends Fragment {
	private GridView numsGrid = null;
	private ChoiceNumAdapter numAdapter;
	private VideoDetialEntity entity;
	private CollectDao collectDao;
	private VideoLogDao logDao;

	public ChoiceFragment() {
	}

	/**
	 * Arguments set here are kept by the fragment manager, so they are still there when the system
	 * recreates the fragment through the empty constructor.
	 */
	public ChoiceFragment(Bundle bdl) {
		setArguments(bdl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_choice, null);

		collectDao = new CollectDao(getActivity());
		logDao = new VideoLogDao(getActivity());
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		numsGrid = (GridView) view.findViewById(R.id.gv_nums);
		entity = (VideoDetialEntity) getArguments().getSerializable("entity");
		numAdapter = new ChoiceNumAdapter(getActivity());
		numsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		numsGrid.setAdapter(numAdapter);
		if (entity != null) {
			// updatePart is parsed as the episode count, so a non-numeric value throws
			// NumberFormatException here; without an entity, no click listener is set at all.
			int size = Integer.parseInt(entity.getUpdatePart());
			numAdapter.setParams(size);
			numsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					numAdapter.setIndex(arg2);
					String url = entity.getVideoUrl();
					String title = entity.getProgName();
					boolean hasCollected = collectDao.containById(entity
							.getProgId());
					int index = Integer.parseInt(entity.getUpdatePart());
					// Only programs with more than one episode get a suffix: a tap at position 0
					// with updatePart "12" gives the program name plus " 第1集".
					if (index > 1) {
						title = title + " 第" + (arg2 + 1) + "集";
					}
					// 获得记录
					VideoLogEntity videoLogEntity = logDao.findById(
							entity.getProgId(), (arg2 + 1) + "");
					// The play log is keyed by the one-based episode number as a string; with no
					// log for that episode, playback starts from time "0".
					String currentTime = "0";
					if (videoLogEntity != null) {
						currentTime = videoLogEntity.getTime();
					}
					int seekToPostion = Utils.getTimeStr2Int(currentTime);
					// 根据所选集数拼出对应的视频地址
					String videoUrl = url;
					if (url.contains("_") && url.contains("."))
					videoUrl = url.substring(0, url.indexOf("_"))
							+ "_" + (arg2 + 1)
							+ url.substring(url.lastIndexOf("."), url.length());
					// videoUrl keeps the text before the first "_" and from the last "." on, e.g.
					// "a_1.mp4" at position 2 gives "a_3.mp4". A URL without both characters is
					// played as it is.
					VideoTempleActivity.launcher(entity.getProgId(), videoUrl,
							"", title, getActivity(), false, 0, seekToPostion,
							arg2, Integer.parseInt(entity.getUpdatePart()),
							hasCollected);
				}
			});
		}
	}

}

/*
 * Lays a flat list of ProgramModel items out as rows of three tiles, left, middle and right, so
 * each ListView position stands for a group of three items. The constructor flags choose what each
 * tile adds: with isTV set, an episode status label; with isFilm set, a score and a rating bar.
 * setList appends items and clear empties them. Each tile's button passes its model to the
 * IOnItemClickCallBack, which must be set before any tile is clicked.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.widget.NetImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Type parameter T only types the stored list, and getView casts every element to ProgramModel, so
 * items must be ProgramModel instances.
 */
public class ProgramAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater = null;
	private IOnItemClickCallBack onItemClickCallBack;
	// 是否为电影
	private boolean isFilm = false;
	// 是否为电视剧
	private boolean isTV = false;
	/**
	 * A LinkedList that is only ever appended to or cleared, and it is never reassigned, so it is
	 * never null.
	 */
	private List<T> alObjects = new LinkedList<T>();

	private static final int COLUMNSIZE = 3;

	/**
	 * If both flags are true, showTVPart follows the TV branch, while showFilmRate still shows the
	 * score because it checks only isFilm.
	 */
	public ProgramAdapter(Context context, boolean film, boolean isTV) {
		isFilm = film;
		this.isTV = isTV;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	/**
	 * Appends to the current items instead of replacing them, and notifies the view only when boo
	 * is true, so a caller can add several batches and refresh once at the end.
	 */
	public void setList(ArrayList<T> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		if (boo) {
			this.notifyDataSetChanged();
		}
	}

	public void clear() {
		alObjects.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = 0;
		if (alObjects == null) {
			size = 0;
		} else {
			size = alObjects.size();
			switch (size % 3) {
			case 0:
				size = size / 3;
				break;
			case 1:
				size = size / 3 + 1;
				break;
			case 2:
				size = size / 3 + 1;
				break;
			default:
				break;
			}

		}

		return size;
	}

	@Override
	public T getItem(int arg0) {
		return (T) alObjects.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the list lays the row out using its own default
			// parameters.
			convertView = inflater.inflate(R.layout.program_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivprogramLeft = (NetImageView) convertView
					.findViewById(R.id.ivprogramLeft);
			viewHolder.ibtnprogramLeft = (ImageButton) convertView
					.findViewById(R.id.ibtnprogramLeft);
			viewHolder.tvprogramLeft = (TextView) convertView
					.findViewById(R.id.tvprogramLeft);
			viewHolder.tvprogramLeftNum = (TextView) convertView
					.findViewById(R.id.tvprogramLeftNum);
			viewHolder.tvRateLeftNum = (TextView) convertView
					.findViewById(R.id.tvRateLeftNum);
			viewHolder.rateprogramLeft = (RatingBar) convertView
					.findViewById(R.id.rateprogramLeft);
			viewHolder.rayLeft = (RelativeLayout) convertView
					.findViewById(R.id.rayLeft);
			viewHolder.ivprogramMiddle = (NetImageView) convertView
					.findViewById(R.id.ivprogramMiddle);
			viewHolder.ibtnprogramMiddle = (ImageButton) convertView
					.findViewById(R.id.ibtnprogramMiddle);
			viewHolder.tvprogramMiddle = (TextView) convertView
					.findViewById(R.id.tvprogramMiddle);
			viewHolder.tvprogramMiddleNum = (TextView) convertView
					.findViewById(R.id.tvprogramMiddleNum);
			viewHolder.tvRateMiddleNum = (TextView) convertView
					.findViewById(R.id.tvRateMiddleNum);
			viewHolder.rateprogramMiddle = (RatingBar) convertView
					.findViewById(R.id.rateprogramMiddle);
			viewHolder.rayMiddle = (RelativeLayout) convertView
					.findViewById(R.id.rayMiddle);
			viewHolder.ivprogramRight = (NetImageView) convertView
					.findViewById(R.id.ivprogramRight);
			viewHolder.ibtnprogramRight = (ImageButton) convertView
					.findViewById(R.id.ibtnprogramRight);
			viewHolder.tvprogramRight = (TextView) convertView
					.findViewById(R.id.tvprogramRight);
			viewHolder.tvprogramRightNum = (TextView) convertView
					.findViewById(R.id.tvprogramRightNum);
			viewHolder.tvRateRightNum = (TextView) convertView
					.findViewById(R.id.tvRateRightNum);
			viewHolder.rateprogramRight = (RatingBar) convertView
					.findViewById(R.id.rateprogramRight);
			viewHolder.rayRight = (RelativeLayout) convertView
					.findViewById(R.id.rayRight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row p covers items 3p, 3p+1 and 3p+2. For example, row 2 covers items 6, 7 and 8, and
		// with 7 items only the left tile has data.
		int leftPostion = position * 3;
		int middlePosition = position * 3 + 1;
		int rightPosition = position * 3 + 2;
		if (leftPostion < alObjects.size()) {
			ProgramModel leftModel = (ProgramModel) alObjects.get(leftPostion);
			viewHolder.rayLeft.setVisibility(View.VISIBLE);

			// 设置更新剧集
			showTVPart(viewHolder.tvprogramLeftNum, leftModel);

			// 设置电影评分
			showFilmRate(viewHolder.tvRateLeftNum, viewHolder.rateprogramLeft,
					leftModel);

			String leftImage = leftModel.getPicUrl();
			ImageLoaderUtil.display(viewHolder.ivprogramLeft, leftImage);
			viewHolder.tvprogramLeft.setText(leftModel.getProgName());
			// 设置点击事件
			viewHolder.ibtnprogramLeft.setOnClickListener(new ItemClickListener(
					leftModel));
		} else {
			// INVISIBLE rather than GONE keeps an empty slot's space, so the tiles in a short last
			// row stay aligned with the columns above.
			viewHolder.rayLeft.setVisibility(View.INVISIBLE);
		}
		if (middlePosition < alObjects.size()) {
			ProgramModel middleModel = (ProgramModel) alObjects
					.get(middlePosition);
			viewHolder.rayMiddle.setVisibility(View.VISIBLE);

			// 设置更新剧集
			showTVPart(viewHolder.tvprogramMiddleNum, middleModel);

			// 设置电影评分
			showFilmRate(viewHolder.tvRateMiddleNum,
					viewHolder.rateprogramMiddle, middleModel);

			String middleImage = middleModel.getPicUrl();
			ImageLoaderUtil.display(viewHolder.ivprogramMiddle, middleImage);
			viewHolder.tvprogramMiddle.setText(middleModel.getProgName());
			// 设置点击事件
			viewHolder.ibtnprogramMiddle
					.setOnClickListener(new ItemClickListener(middleModel));
		} else {
			viewHolder.rayMiddle.setVisibility(View.INVISIBLE);
		}
		if (rightPosition < alObjects.size()) {
			ProgramModel rightModel = (ProgramModel) alObjects
					.get(rightPosition);
			viewHolder.rayRight.setVisibility(View.VISIBLE);

			// 设置更新剧集
			showTVPart(viewHolder.tvprogramRightNum, rightModel);

			// 设置电影评分
			showFilmRate(viewHolder.tvRateRightNum,
					viewHolder.rateprogramRight, rightModel);

			String rightImage = rightModel.getPicUrl();
			ImageLoaderUtil.display(viewHolder.ivprogramRight, rightImage);
			viewHolder.tvprogramRight.setText(rightModel.getProgName());
			// 设置点击事件
			viewHolder.ibtnprogramRight
					.setOnClickListener(new ItemClickListener(rightModel));
		} else {
			viewHolder.rayRight.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 显示更新剧集的信息
	 */
	private void showTVPart(TextView text, ProgramModel proModel) {
		// Empty values count as 0, but a non-empty value that is not an integer makes
		// Integer.parseInt throw NumberFormatException out of getView.
		if (isTV) {
			int totalCount = 0, updateCount = 0;

			if (!TextUtils.isEmpty(proModel.getTotalpart())) {
				totalCount = Integer.parseInt(proModel.getTotalpart());
			}
			if (!TextUtils.isEmpty(proModel.getUpdatePart())) {
				updateCount = Integer.parseInt(proModel.getUpdatePart());
			}

			// Equal counts, including both empty, show the total followed by "集全". For example, 40
			// of 40 shows "40集全".
			if (totalCount == updateCount) {
				text.setVisibility(View.VISIBLE);
				text.setText(proModel.getTotalpart() + "集全");
			} else {
				// 如果连载集数小于总集数表示还在更新，否则表示已完结
				if (updateCount < totalCount) {
					text.setVisibility(View.VISIBLE);
					text.setText("更新至" + proModel.getUpdatePart() + "集");
				} else {
					text.setVisibility(View.INVISIBLE);
				}
			}
		} else if (isFilm) {
			// Films keep the label's space empty with INVISIBLE, while other kinds drop it with
			// GONE.
			text.setVisibility(View.INVISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置电影评分
	 */
	private void showFilmRate(TextView rateText, RatingBar ratingBar,
			ProgramModel proModel) {

		if (isFilm) {
			rateText.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);
			// An empty score falls back to "0.0", so the text shows 0.0 and the bar shows no
			// stars.
			String totalScore = "0.0";
			if (!TextUtils.isEmpty(proModel.getTotalScore())) {
				totalScore = proModel.getTotalScore();
			}
			// The score is halved for the bar, so "8.6" appears as text while the bar is set to
			// 4.3. A non-numeric score makes Float.parseFloat throw NumberFormatException.
			float rate = Float.parseFloat(totalScore) / 2.0f;
			rateText.setText(totalScore);
			ratingBar.setRating(rate);
		} else {
			rateText.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
		}
	}

	public class ItemClickListener implements android.view.View.OnClickListener {

		public ProgramModel programModel;

		public ItemClickListener(ProgramModel programModel) {
			this.programModel = programModel;
		}

		@Override
		public void onClick(View v) {

			// Calls the callback without a null check, so setOnItemClickCallBack must have been
			// called before any tile can be clicked.
			onItemClickCallBack.onItemclickCallBack(programModel);
		}
	}

	static class ViewHolder {
		NetImageView ivprogramLeft;
		NetImageView ivprogramMiddle;
		NetImageView ivprogramRight;
		ImageButton ibtnprogramLeft;
		ImageButton ibtnprogramMiddle;
		ImageButton ibtnprogramRight;
		TextView tvprogramLeft;
		TextView tvprogramMiddle;
		TextView tvprogramRight;
		TextView tvprogramLeftNum;
		TextView tvprogramMiddleNum;
		TextView tvprogramRightNum;
		TextView tvRateLeftNum;
		TextView tvRateMiddleNum;
		TextView tvRateRightNum;
		RatingBar rateprogramLeft;
		RatingBar rateprogramMiddle;
		RatingBar rateprogramRight;
		RelativeLayout rayLeft;
		RelativeLayout rayMiddle;
		RelativeLayout rayRight;

	}

	public interface IOnItemClickCallBack {
		void onItemclickCallBack(ProgramModel programModel);
	}
}

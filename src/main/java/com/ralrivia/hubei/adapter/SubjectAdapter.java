/*
 * Lays out subject models two per row. The adapter reports ceil(n/2) rows, and getView maps row r
 * to items 2r and 2r+1, filling a left and a right cell and hiding any cell whose index is past
 * the end. Items are appended through setList and removed through clear. Tapping a cell's image
 * button sends that cell's SubjectModel to the IOnItemClickCallBack. The first row also shows an
 * extra margin view.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.SubjectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubjectAdapter<T> extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * Items pile up across setList calls; only clear empties them.
	 */
	private List<T> alObjects = new LinkedList<T>();
	private IOnItemClickCallBack onItemClickCallBack;
	private Context context;
	/**
	 * Number of cells per row; getCount and the index math in getView both depend on it.
	 */
	private static final int COLUMNSIZE=2;

	public SubjectAdapter(Context _context) {
		context=_context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}
	
	/**
	 * Appends rather than replaces. Passing false lets a caller batch several appends and refresh
	 * once; until notifyDataSetChanged runs, the list view is not told of the change.
	 */
	public void setList(ArrayList<T> alObjects,boolean boo){
		this.alObjects.addAll(alObjects);
		if(boo)notifyDataSetChanged();
	}
	
	public void clear(){
		this.alObjects.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(alObjects==null){
			return 0;
		}else{
			int size=alObjects.size();
			// Rounds up: 5 items give 5/2+1 = 3 rows, 4 items give 2 rows, and 0 items give 0
			// rows.
			return size%COLUMNSIZE==0?size/COLUMNSIZE:size/COLUMNSIZE+1;
		}
	}

	@Override
	public T getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subject_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.marginView = convertView.findViewById(R.id.marginView);
			viewHolder.ivLeftItemImg = (ImageView) convertView.findViewById(R.id.ivliveLeft);
			viewHolder.ibtnLeft = (ImageButton) convertView.findViewById(R.id.ibtnliveLeft);
			viewHolder.txtLeftTitle = (TextView) convertView.findViewById(R.id.tvliveLeft);
			viewHolder.rlLeftLayout = (RelativeLayout) convertView.findViewById(R.id.rayLeft);
			viewHolder.ivLeft = (ImageView) convertView.findViewById(R.id.ivarrowLeft);
			// Arrows, backgrounds and title colors are set only at inflation because no bind step
			// changes them, so recycled rows keep them.
			viewHolder.ivLeft.setVisibility(View.GONE);
			//左边布局
			viewHolder.rlLeftLayout.setBackgroundResource(R.color.main_bg_color);
			viewHolder.txtLeftTitle.setTextColor(context.getResources().getColor(R.color.black));
			
			viewHolder.ivRightItemImg = (ImageView) convertView.findViewById(R.id.ivliveRight);
			viewHolder.ibtnRight = (ImageButton) convertView.findViewById(R.id.ibtnliveRight);
			viewHolder.txtRightTitle = (TextView) convertView.findViewById(R.id.tvliveRight);
			viewHolder.rlRightLayout = (RelativeLayout) convertView.findViewById(R.id.rayRight);
			viewHolder.ivRight = (ImageView) convertView.findViewById(R.id.ivarrowRight);
			viewHolder.ivRight.setVisibility(View.GONE);
			//右边布局
			viewHolder.rlRightLayout.setBackgroundResource(R.color.main_bg_color);
			viewHolder.txtRightTitle.setTextColor(context.getResources().getColor(R.color.black));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first row shows the margin view; the else branch resets it for recycled rows.
		if(position==0){
			viewHolder.marginView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.marginView.setVisibility(View.GONE);
		}
		
		// Row 2 maps to items 4 and 5; with 5 items, right index 5 is out of range, so that cell
		// is hidden.
		int leftPostion=position*COLUMNSIZE;
		int rightPosition=position*COLUMNSIZE+1;
		if(leftPostion<alObjects.size()){
			// The cast assumes the items are SubjectModel even though the adapter is generic in T.
			SubjectModel leftModel=(SubjectModel) alObjects.get(leftPostion);
			viewHolder.rlLeftLayout.setVisibility(View.VISIBLE);
			String leftImage =leftModel.getTypeImg();
			ImageLoaderUtil.display(viewHolder.ivLeftItemImg, leftImage);
			viewHolder.txtLeftTitle.setText(leftModel.getTypeName());
			// The click is set on the image button only, with a new listener per bind so it points
			// at the model now shown in this cell.
			viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(leftModel));
		}else{
			// INVISIBLE, unlike GONE, keeps the empty cell's space in the row layout.
			viewHolder.rlLeftLayout.setVisibility(View.INVISIBLE);
		}
		
		if(rightPosition<alObjects.size()){
			SubjectModel rightModel=(SubjectModel) alObjects.get(rightPosition);
			viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
			String rightImage =rightModel.getTypeImg();
			ImageLoaderUtil.display(viewHolder.ivRightItemImg, rightImage);
			viewHolder.txtRightTitle.setText(rightModel.getTypeName());
			viewHolder.ibtnRight.setOnClickListener(new ItemClickListener(rightModel));
		}else{
			// Same rule as the left cell: a missing right item leaves an invisible placeholder.
			viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds one cell's model and hands it to the callback from setOnItemClickCallBack; onClick
	 * calls that callback directly, so it is expected to be set before any tap.
	 */
	public class ItemClickListener implements View.OnClickListener {
		public SubjectModel subjectModel;
		public ItemClickListener(SubjectModel subjectModel) {
			this.subjectModel = subjectModel;
		}
		@Override
		public void onClick(View v) {
			onItemClickCallBack.onItemclickCallBack(subjectModel); 
		}
	}

	static class ViewHolder {
		ImageButton ibtnLeft,ibtnRight;
		ImageView ivRightItemImg,ivLeftItemImg,ivLeft,ivRight;
		TextView txtLeftTitle,txtRightTitle;
		RelativeLayout rlLeftLayout,rlRightLayout;
		View marginView;
	}
	
	public interface IOnItemClickCallBack {
		void onItemclickCallBack(SubjectModel subjectModel);
	}

}

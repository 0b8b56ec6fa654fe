/*
 * Shows live channels in a two-column list, with two channel items in each list row. setList
 * appends items to an internal list, and getCount turns the item count into a row count rounded
 * up. getView maps row p to items 2p and 2p+1 and binds each one as a TVLiveModel. Tapping a
 * channel's image button hands its model to the registered callback. Tapping its title or arrow
 * opens TVLiveDetailsActivity for that channel.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.TVLiveDetailsActivity;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.TVLiveModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播adapter
 */

public class LiveAdapter<T> extends BaseAdapter {

    /**
     * getCount divides by this to get rows, while getView pairs items by index as 2p and 2p+1.
     */
    private static final int COLUMNSIZE = 2;// 控制每行的列数
    private LayoutInflater inflater = null;
    /**
     * Items build up across setList calls and are dropped only by clear().
     */
    private List<T> alObjects = new LinkedList<T>();
    private IOnItemClickCallBack onItemClickCallBack;
    private Context context;

    public LiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Copies the given references into the adapter's own list, so later changes to the caller's
     * list do not show here. Passing false for boo lets a caller append several batches and
     * refresh once.
     */
    public void setList(ArrayList<T> alObjects, boolean boo) {
        this.alObjects.addAll(alObjects);
        if (boo == true) {
            this.notifyDataSetChanged();
        }

    }

    public void clear() {
        alObjects.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by two, rounded up: 5 items give 5/2 = 2 plus 1 for the
        // remainder, so 3 rows; 4 items give exactly 2.
        int count = 0;
        if (alObjects == null) {
            count = 0;
        } else {
            int size = alObjects.size();
            if (size % COLUMNSIZE == 0) {
                count = size / COLUMNSIZE;
            } else {
                count = size / COLUMNSIZE + 1;
            }

        }

        return count;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.marginView = convertView.findViewById(R.id.marginView);
            viewHolder.ivLeftItemImg = (ImageView) convertView
                    .findViewById(R.id.ivliveLeft);
            viewHolder.ibtnLeft = (ImageButton) convertView
                    .findViewById(R.id.ibtnliveLeft);
            viewHolder.txtLeftTitle = (TextView) convertView
                    .findViewById(R.id.tvliveLeft);
            viewHolder.rlLeftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rayLeft);
            viewHolder.txtLeftPlayNow = (TextView) convertView.findViewById(R.id.tvliveOnlineLeft);
            viewHolder.ivLeft = (ImageView) convertView.findViewById(R.id.ivarrowLeft);
            
            viewHolder.ivRightItemImg = (ImageView) convertView
                    .findViewById(R.id.ivliveRight);
            viewHolder.ibtnRight = (ImageButton) convertView
                    .findViewById(R.id.ibtnliveRight);
            viewHolder.txtRightTitle = (TextView) convertView
                    .findViewById(R.id.tvliveRight);
            viewHolder.rlRightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rayRight);
            viewHolder.txtRightPlayNow = (TextView) convertView.findViewById(R.id.tvliveOnlineRight);
            viewHolder.ivRight = (ImageView) convertView.findViewById(R.id.ivarrowRight);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may come from the top with the margin
        // still visible.
        if (position == 0) {
            viewHolder.marginView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.marginView.setVisibility(View.GONE);
        }

        // Row 3 shows items 6 and 7; with 7 items, index 7 is out of range, so that row's right
        // half is hidden.
        int leftPostion = position * 2;
        int rightPosition = position * 2 + 1;
        String leftImage;
        if (leftPostion < alObjects.size()) {
        	// Every stored item must be a TVLiveModel, whatever T is declared as, or this cast
        	// throws.
        	TVLiveModel leftModel = (TVLiveModel) alObjects.get(leftPostion);
            viewHolder.rlLeftLayout.setVisibility(View.VISIBLE);
            leftImage = leftModel.getPicUrl();
            ImageLoaderUtil.display(viewHolder.ivLeftItemImg, leftImage);
            viewHolder.txtLeftTitle.setText(leftModel.getLiveName());
            // Listeners are set again on each bind so a recycled row never acts on the channel it
            // showed before.
            viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(
                    leftModel));
            viewHolder.txtLeftTitle.setOnClickListener(new OnArrowClickListener(leftModel));
            viewHolder.ivLeft.setOnClickListener(new OnArrowClickListener(leftModel));
            
            // Falls back to the fixed "正在直播" label when the channel gives no current programme
            // text.
            if(TextUtils.isEmpty(leftModel.getPlayNow())){
            	viewHolder.txtLeftPlayNow.setText("正在直播");
            }else{
            	viewHolder.txtLeftPlayNow.setText(leftModel.getPlayNow());
            }

        } else {
            // INVISIBLE keeps the half's layout space, unlike GONE, so the row keeps its
            // two-column shape.
            viewHolder.rlLeftLayout.setVisibility(View.INVISIBLE);
        }

        if (rightPosition < alObjects.size()) {
        	TVLiveModel rightModel = (TVLiveModel) alObjects.get(rightPosition);
            viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
            String leftImagePath = rightModel.getPicUrl();
            ImageLoaderUtil.display(viewHolder.ivRightItemImg, leftImagePath);
            viewHolder.txtRightTitle.setText(rightModel.getLiveName());
            viewHolder.ibtnRight.setOnClickListener(new ItemClickListener(
                    rightModel));
            viewHolder.ivRight.setOnClickListener(new OnArrowClickListener(rightModel));
            
            if(TextUtils.isEmpty(rightModel.getPlayNow())){
            	viewHolder.txtRightPlayNow.setText("正在直播");
            }else{
            	viewHolder.txtRightPlayNow.setText(rightModel.getPlayNow());
            }
            viewHolder.txtRightTitle.setOnClickListener(new OnArrowClickListener(rightModel));
        } else {
            viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Hands the bound model to onItemClickCallBack with no null check, so setOnItemClickCallBack
     * must be called before any button can be tapped.
     */
    public class ItemClickListener implements android.view.View.OnClickListener {
        public TVLiveModel liveModel;

        public ItemClickListener(TVLiveModel liveModel) {
            this.liveModel = liveModel;
        }

        @Override
        public void onClick(View v) {
        	onItemClickCallBack.onItemclickCallBack(liveModel);
        }

    }

    static class ViewHolder {
        ImageView ivLeftItemImg;
        ImageButton ibtnLeft;
        ImageView ivRightItemImg;
        ImageButton ibtnRight;
        RelativeLayout rlRightLayout, rlLeftLayout;
        TextView txtLeftTitle, txtRightTitle, txtLeftPlayNow, txtRightPlayNow;
        ImageView ivLeft, ivRight;
        View marginView;

    }

    /**
     * Lets the host react to an image-button tap with the tapped channel's model.
     */
    public interface IOnItemClickCallBack {
        void onItemclickCallBack(TVLiveModel liveModel);
    }
    
    /**
     * Opens the detail screen directly rather than going through the callback, passing the live
     * id, the channel name and the live tab's title string in a Bundle.
     */
    class OnArrowClickListener implements View.OnClickListener{
    	public TVLiveModel liveModel;
    	
    	public OnArrowClickListener(TVLiveModel liveModel){
    		this.liveModel = liveModel;
    	}

		@Override
		public void onClick(View v) {
			 String intLiveId = liveModel.getLiveId();
			 Bundle args = new Bundle();
             args.putString("intLiveId", intLiveId);
             args.putString("titleName", liveModel.getLiveName());
			 args.putString("back_title",context.getString(R.string.index_live_str));
			 TVLiveDetailsActivity.launcher(context,
	                    TVLiveDetailsActivity.class, args);
		}
    	
    }

}

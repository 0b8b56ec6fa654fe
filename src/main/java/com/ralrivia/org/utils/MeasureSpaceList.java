/*
 * Sets a list or grid's layout height to fit all its rows. A GridView is counted as rows of
 * columnNum items, with a dp divider added per row. Any other AbsListView is cast to ListView and
 * uses its own divider height between items.
 */
package com.ralrivia.org.utils;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

public class MeasureSpaceList {
	public static void setListViewHeightBasedOnChildren(AbsListView absListView,BaseAdapter listAdapter,int columnNum,int rowHeight,int heightdivider) {
		if(listAdapter==null){
			return;
		}
        int totalHeight = 0;
        int dividerSize=0;
        // 获取适配器的项数
        int count=listAdapter.getCount();
        // 获取需要改变高度的布局参数
        ViewGroup.LayoutParams gridParams=absListView.getLayoutParams();
        if(absListView instanceof GridView){
        	if(count<columnNum){
        		columnNum=count;
        	}
        	if(columnNum==0){
        		return;
        	}
        	// 计算行数
        	if(count%columnNum==0){
        		count=count/columnNum;
        	}
        	else{
        		count=count/columnNum+1;
        	}
        	if(count<0){
        		count=1;
        	}
        	dividerSize=Utils.dip2px(absListView.getContext(),heightdivider)*count;
        }
        else{
        	// Callers must pass a ListView whenever the view is not a GridView, or this cast
        	// throws.
        	ListView mlistView=(ListView)absListView;
        	// 分隔线的总高度
            dividerSize = mlistView.getDividerHeight() * Math.max(count - 1, 0);
        }
        if (listAdapter.getCount()>0) {
        	//当总数大于0是才去设置高度，否则为0
        	totalHeight=Utils.dip2px(absListView.getContext(),rowHeight)*count;
        	
        }
        gridParams.height=totalHeight + dividerSize;
        absListView.setLayoutParams(gridParams);
    }
}

/*
 * Splits a list of advert entries into pages of three, shows each page as a GridView inside a
 * horizontally paged GridScrollView, and draws one indicator dot per page. setGridView builds the
 * grids, then refills each grid's adapter with its slice; the scroll view's page callback clamps
 * the index, stores it in PageControViewCfg and redraws the dots. Item clicks add the stored page
 * offset to the grid position to find the entry in the full list and hand it to the registered
 * callback. The layout these methods use is inflated only by the AttributeSet constructor.
 */
package net.dravator.pagingcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.ralrivia.business.adv.BusinessAdvertInfo;

import java.util.List;

import net.dravator.pagingcontrols.units.IndexGridAdapter;

/** 
 * @关于  自定义页码控制布局  
 */
public class PageControlsView extends RelativeLayout{
	
	private LayoutInflater layoutInflater;    
	private LinearLayout layPage;
	private GridScrollView myScrollView;   //可左右滑动的GridView控件
	private GridView gridViewMain;         //用来填充动态产生的GridView
	/**
	 * Page count from the last setGridView; being static, it is shared by every instance.
	 */
	private static int pageCount=0;        //页码控件个数
	private List<Object> listDate=null;
	private Context mContext=null;
	
	private ICallBackOnclickListener callBackOnclickListener=null;
	
	public interface ICallBackOnclickListener {
		/**
		 * Receives the clicked entry, its index in the full list, and the full list itself.
		 */
		void callBackOnclicEntity(Object item,int position,List<Object> listDate);
	}



	public List<Object> getListDate() {
		return listDate;
	}


	public void setListDate(List<Object> listDate) {
		this.listDate = listDate;
	}

	

	public ICallBackOnclickListener getCallBackOnclickListener() {
		return callBackOnclickListener;
	}


	public void setCallBackOnclickListener(
			ICallBackOnclickListener callBackOnclickListener) {
		this.callBackOnclickListener = callBackOnclickListener;
	}


	public PageControlsView(Context context) {
		super(context);
		mContext=context;
	}
	
	
	public PageControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initWidget(context);
	}

	private void initWidget(Context context){
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);         
		View view = inflater.inflate(R.layout.pagingcontrols_layout, null);
		addView(view);
		layPage=(LinearLayout) findViewById(R.id.layPage);
		myScrollView = (GridScrollView) findViewById(R.id.scrollView);
		myScrollView.setPageListener(new MyPageListener());
	}
	
	
	/**设置GridView
	 * */
	public void setGridView(List<Object> list,Context context) {
		setListDate(list);
		int allListSize = listDate.size();
		// Pages are the size divided by three, rounded up: 7 entries give 2 + 1 = 3 pages, 6 give
		// 2, an empty list gives 0.
		if (allListSize % 3 > 0) {
			pageCount = (allListSize / 3) + 1;
		} else {
			pageCount = allListSize / 3;
		}
		int startIndex;
		int endIndex;
		// 产生页码控件个数
		if (myScrollView.getChildCount() <= 0) {
			for (int i = 0; i < pageCount; i++) {
				gridViewMain = (GridView) layoutInflater.inflate(R.layout.index_gridview, null);
				gridViewMain.setId(i);
				IndexGridAdapter adapter = new IndexGridAdapter(context);
				gridViewMain.setAdapter(adapter);
				gridViewMain.setOnItemClickListener(gridListener);
				gridViewMain.setGravity(Gravity.CENTER);
				adapter.setAbsListView(gridViewMain);
				myScrollView.addView(gridViewMain);
			}
		}
		for (int j = 0; j < pageCount; j++) {
			// 重新赋值
			startIndex = j * 3;
			endIndex = (j + 1) * 3;
			// 最后一页不足3个时截到列表末尾
			if (endIndex > allListSize) {
				endIndex = allListSize;
			}
			GridView grid = (GridView) myScrollView.getChildAt(j);
			if(grid!=null){
				IndexGridAdapter adapter=(IndexGridAdapter) grid.getAdapter();
				adapter.setList(listDate, startIndex, endIndex);
				adapter.notifyDataSetChanged();
			}
		}
		
		// Redraws the dots for the page last stored in PageControViewCfg, which may come from an
		// earlier list.
		setCurPage(PageControViewCfg.getCurPage());
	
	}
	
	
	   
	//gridView动作事件
	private AdapterView.OnItemClickListener gridListener=new  AdapterView.OnItemClickListener(){
	    	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				GridView gridItem = (GridView) myScrollView.getChildAt(PageControViewCfg.getCurPage());
				if(gridItem!=null){
					// The clicked position is local to the current grid, so the page offset is
					// added: position 1 on page 2 is entry 2*3+1 = 7.
					int itemPotion=position+PageControViewCfg.getCurPage()*3;
					IndexGridAdapter indexGridAdapter=(IndexGridAdapter) gridItem.getAdapter();
					if(indexGridAdapter!=null){
						BusinessAdvertInfo columnEntity=(BusinessAdvertInfo) listDate.get(itemPotion);
						if(callBackOnclickListener!=null){
							callBackOnclickListener.callBackOnclicEntity(columnEntity, itemPotion,getListDate());
						}
					}
				}
			}
	};  
	
	   
    //设置当前页面变换时对应底部标示
    private void setCurPage(int curPage) {
    	// With one page or none the indicator is simply cleared; otherwise every dot is rebuilt
    	// and the one whose id equals curPage gets the selected drawable.
    	if(pageCount>1){
    		layPage.removeAllViews();
    		for (int i = 0; i < pageCount; i++) {
        		ImageView view = new ImageView(mContext);
        		view.setId(i);
        		if (view.getId() == curPage){
        			view.setBackgroundResource(R.drawable.point_select);
        		}else{
        			view.setBackgroundResource(R.drawable.point_noselect);
        		}
        		layPage.addView(view);
        	}
    	}else{
    		layPage.removeAllViews();
    	}
	}
    
  
    //滑动到第几页
    private class MyPageListener implements GridScrollView.PageListener{

		@Override
		public void page(int curPage) {
			// Clamps the reported page into 0..pageCount-1 before storing it, so a reported 5 with
			// 3 pages becomes 2.
			if(curPage<0){
				curPage=0;
			}else if(curPage>pageCount-1){
				curPage=pageCount-1;
			}
			PageControViewCfg.setCurPage(curPage);
			setCurPage(curPage);
		}
    	
    }
    
}

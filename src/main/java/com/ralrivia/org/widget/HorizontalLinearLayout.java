/*
 * Horizontally scrolling row of program tiles. A caller sets the item list and the kind, then
 * initView inflates one clickable tile per HomeItemModel into the container inside a
 * LazyScrollView. Each time the scroll view reports that scrolling stopped, the title and image of
 * the next group of tiles are loaded again through AQuery, and a page counter advances. Tapping a
 * tile's image opens the detail screen for its program, or for kind 0 fetches live channel details
 * in the background and opens the live player. setAllDataList and setDataKind must be called
 * before initView.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.Utils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.skin.Skin;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalLinearLayout extends LinearLayout implements LazyScrollView.IScrollStopCallBack {
	private WebRequestDataUtil dataSubmitUtil;// 数据接口访问类
	protected UIApplication appClication;// 全局基类
	private ArrayList<Object> allDataList;// 所有数据集合
	
	private LinearLayout layItemContainer;// 项容器
	private LayoutInflater inflater;// 创建子控件类
	private LazyScrollView lazyScrollView;
	private Context _mContext;
	private ExecutorsImageLoader exeLoader;
	private AQuery aQuery;
	/**
	 * Tiles per image group; loadNextGroupImg starts its groups at multiples of this.
	 */
	private int column_count = 3;// 每一组的数据量
	/**
	 * Starts at 1 because initView already loads group 0; each scroll stop advances it by one
	 * until it reaches loadImgPageSize.
	 */
	private int current_page = 1;// 当前加载的图片组索引
	private int loadImgPageSize = 0;// 需要加载的组数量
	private int liveWidth = 200, liveHeight = 160, itemWidth = 160,itemHeight = 220;
	/**
	 * Kinds 0 and 1 use the live tile size; any other value, including the default -1, uses the
	 * item tile size.
	 */
	private int dataKind=-1;
	
	public HorizontalLinearLayout(Context context) {
		super(context);
	}

	public HorizontalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_mContext = context;
		appClication =UIApplication.getAppInstance_2(); 
		dataSubmitUtil =WebRequestDataUtil.getInstance(context);
		// Sizes are converted from dp to pixels so tiles scale with screen density: live tiles are
		// 130x100 dp and other tiles 100x130 dp.
		liveWidth = Utils.dip2px(context, 130);
		liveHeight = Utils.dip2px(context, 100);
		itemWidth = Utils.dip2px(context, 100);
		itemHeight = Utils.dip2px(context, 130);
		exeLoader = ExecutorsImageLoader.getInstance(context);
		inflater = LayoutInflater.from(context);
		// The scroll view is inflated and added first so that findViewById below can find
		// layItemContainer inside it; registering this view as the callback sends scroll stops to
		// scrollStop.
		lazyScrollView = (LazyScrollView) inflater.inflate(R.layout.index_orientation_layout, null);
		this.addView(lazyScrollView);
		lazyScrollView.setScrollStopCallBack(this);
		lazyScrollView.getView();
		aQuery = new AQuery(context);
		layItemContainer = (LinearLayout) findViewById(R.id.layItemContainer);
		
	}

	/**
	 * 初始化控件，添加数据
	 * */
	public void initView() {
		// Old tiles are cleared so a repeated call rebuilds the row rather than appending to it; a
		// null or empty list leaves the row empty and loadImgPageSize unchanged.
		layItemContainer.removeAllViews();
		if (allDataList != null && allDataList.size() > 0) {
			FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams lp = null;
			if(dataKind==0 || dataKind == 1){
				lp = new LinearLayout.LayoutParams(liveWidth, liveHeight);
			}else{
				lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			}
			layItemContainer.setLayoutParams(itemParam);
			// One params object is shared by every tile, so all tiles get the same size and
			// margins.
			lp.topMargin = 6;lp.bottomMargin = 6;
			lp.leftMargin = 8;lp.rightMargin = 8;
			
			int itemCount=allDataList.size();
			for (int i = 0; i < itemCount; i++) {
				// Every element is cast to HomeItemModel; an element of any other type throws
				// here.
				HomeItemModel itemInfo = (HomeItemModel)allDataList.get(i);
				addItemToContainer(itemInfo, lp);
			}
			
			// Rounds the group count up: 7 items with 3 per group give 7 / 3 = 2 with remainder 1,
			// so 3 groups.
			if (itemCount % column_count == 0)
				loadImgPageSize = itemCount / column_count;
			else
				loadImgPageSize = (itemCount / column_count) + 1;
		}
	}
	
	/**
	 * Inflates one tile, sets its background, title and image, wires the image click and appends
	 * the tile; if any step throws, the tile is left out.
	 */
	private void addItemToContainer(final HomeItemModel itemInfo, LinearLayout.LayoutParams lp) {
		try {
			RelativeLayout ralyItemView = (RelativeLayout) inflater.inflate(R.layout.index_orientation_item_view, null);
			ImageView ivItemIcon = (ImageView) ralyItemView.findViewById(R.id.ivItemIcon);
			TextView txtItemTitle = (TextView) ralyItemView.findViewById(R.id.txtItemTitle);
			ralyItemView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg_noicon);
			ralyItemView.setLayoutParams(lp);
			// Appending an empty string turns a null name into the text "null" instead of passing
			// null.
			txtItemTitle.setText(itemInfo.getProgName()+"");
			if(aQuery != null){
				// AQuery loads the picture URL with memory and file caching on and no target
				// width, and shows the no-icon drawable if loading fails.
				aQuery.id(ivItemIcon).image(itemInfo.getPicUrl(), true, true, 0, Skin.R.drawable.app_grid_item_bg_noicon);
			}
			ivItemIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
							// The kind is parsed from its string form; a null or non-numeric kind
							// throws, and the catch below ignores the tap.
							int kindType = Integer.valueOf(itemInfo.getKind() + "");
							Intent intent = new Intent();
							// Kind 0 starts a background lookup whose result opens the live
							// player; kinds 1, 2 and 4 set the detail screen as the target and
							// pass the program id under intProgId.
							if (kindType == 0) {
								new LiveTitleAsync(itemInfo.getProgId()).execute(new String[] {});
								Log.v("STEVEN", "播放视频开始了");
							} else if (kindType == 1) {
								intent.setClass(_mContext, VideoDetailNewActivity.class);
								intent.putExtra("intProgId",itemInfo.getProgId());
								
	
							} else if (kindType == 2) {
								intent.setClass(_mContext, VideoDetailNewActivity.class);
								intent.putExtra("intProgId", itemInfo.getProgId());
								
							} else if (kindType == 3) {
								
							} else if (kindType == 4) {
								intent.setClass(_mContext, VideoDetailNewActivity.class);
								intent.putExtra("intProgId", itemInfo.getProgId());
								
							}
							_mContext.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
			layItemContainer.addView(ralyItemView);
		} catch (Exception e) {
		}
	}
	@Override
	public void scrollStop() {
		loadNextGroupImg();
	}

	/**
	 * Reloads the tiles at indices current_page * 3 up to three more, clipped to the list size:
	 * with 8 items and current_page 2 that is indices 6 and 7. Child index i is matched to list
	 * index i, which holds when the tiles were added in list order.
	 */
	private void loadNextGroupImg() {
		if (current_page < loadImgPageSize) {
			int start = current_page * column_count;
			int stop = start + column_count;
			if (stop > allDataList.size())stop = allDataList.size();
			for (int i = start; i < stop; i++) {
				RelativeLayout itemView = (RelativeLayout) layItemContainer.getChildAt(i);
				HomeItemModel itemInfo = (HomeItemModel) allDataList.get(i);
				
				TextView txtItemTitle = (TextView) itemView.findViewById(R.id.txtItemTitle);
				txtItemTitle.setText(itemInfo.getProgName()+"");
				if(aQuery != null){
					aQuery.id((ImageView) itemView.findViewById(R.id.ivItemIcon)).image(itemInfo.getPicUrl(), true, true, 0, Skin.R.drawable.app_grid_item_bg_noicon);
				}
			}
			current_page++;
		}
	}
	public void setAllDataList(ArrayList<Object> allDataList) {
		this.allDataList = allDataList;
	}
	public void setDataKind(int dataKind) {
		this.dataKind = dataKind;
	}

	/**
	 * A bitmap that loadDrawable returns directly is shown at once; otherwise the no-icon
	 * background is set, and the callback replaces it when loading finishes. The two branches
	 * differ only in the extra true argument passed for network pictures.
	 */
	private void loadRemoteImage(String imgUrl, final ImageView imageView, boolean isNetPic) {
		imageView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg);
		Bitmap returnImage=null;
		if (isNetPic) {
			returnImage = exeLoader.loadDrawable(imgUrl, new ExecutorsImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					if (imageDrawable != null) {
						imageView.setImageBitmap(imageDrawable);
					} else {
						Log.v("STEVEN", "1是网络图片");
						imageView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg_noicon);
					}
				}
			}, true);
		} else {
			returnImage = exeLoader.loadDrawable(imgUrl, new ExecutorsImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					if (imageDrawable != null) {
						imageView.setImageBitmap(imageDrawable);
					} else {
						Log.v("STEVEN", "2不是网络图片");
						imageView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg_noicon);
					}
				}
			});
		}
		if (returnImage != null) {
			imageView.setImageBitmap(returnImage);
		} else {
			imageView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg_noicon);
		}
	}

	// 播放频道获取所有数据
	public class LiveTitleAsync extends AsyncTask<String, Void, ArrayList<Object>> {
		private String liveId;
		public LiveTitleAsync(String liveId) {
			this.liveId=liveId;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("intLiveId", liveId);
			hashMaps.put("strCookie", MobileUtils.getPhoneUUID(_mContext));
			hashMaps.put("strPhoneType", "android");
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getRequestDataList(hashMaps, TVLiveModel.class, "GetLiveDetail", "Data");
		}
		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			// Only the first result is used; a null or empty result opens nothing.
			if (result != null && result.size() > 0) {
				TVLiveModel info = (TVLiveModel) result.get(0);
				if (info != null) {
					Intent intent = new Intent(_mContext, LivePlayerActivity.class);
					intent.putExtra("play_title", info.getLiveName());
					intent.putExtra("play_url", info.getVideoUrl());
					_mContext.startActivity(intent);
				}
			}
		}
	}
}

/*
 * Backs one page GridView with its own copy of a slice of the shared entry list and renders each
 * entry as an image cell. getView shows a default image, then asks the ExecutorsImageLoader from
 * getInstance for the entry's image URL; a bitmap returned at once is shown directly, and the
 * loader's callback also sets the bitmap when it arrives.
 */
package net.dravator.pagingcontrols.units;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.ralrivia.business.adv.BusinessAdvertInfo;
import com.ralrivia.org.utils.ExecutorsImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 
 * @关于   引导页GridView适配器
 */
public class IndexGridAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * setList copies entries in, so clearing this list never alters the caller's list.
	 */
	private ArrayList<Object> mList = new ArrayList<Object>();
	private LayoutInflater inflater = null;
	private AbsListView absListView;
	
	
	public IndexGridAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}
	

	public AbsListView getAbsListView() {
		return absListView;
	}


	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}


	public void setList(List<Object> listData,int startIndex,int endIndex) {
		if (mList != null) {
			mList.clear();
		}
		// startIndex is inclusive and endIndex exclusive, as with List.subList, which throws when
		// either is out of range.
		mList.addAll(listData.subList(startIndex, endIndex));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexGridAdapter.ViewHolder holder = null;
		// Recycled cells reuse the ImageView cached in their tag instead of searching the layout
		// again.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.index_gridview_item, parent, false);
			holder = new ViewHolder();
			
			holder.ivItemImg = (ImageView) convertView.findViewById(R.id.ivItemImg);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	    // Each entry is cast to BusinessAdvertInfo, so the list must hold only that type.
	    BusinessAdvertInfo columnEntity=(BusinessAdvertInfo) mList.get(position);
		
		String sUrl = new StringBuilder().append(columnEntity.getImgUrl()).toString();
		// The default image is set first so a recycled cell does not keep showing the previous
		// entry's picture while loading.
		holder.ivItemImg.setImageResource(R.drawable.ic_default_video);
		
		if (!TextUtils.isEmpty(sUrl)) {
			loadRemoteImage(sUrl, holder.ivItemImg);
		}
		
		return convertView;
	}
	
	private void loadRemoteImage(String url,final ImageView imageView){
		imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
		ExecutorsImageLoader executorsImageLoader=ExecutorsImageLoader.getInstance(mContext);
		Bitmap bitmap = executorsImageLoader.loadDrawable(url,
				new ExecutorsImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageDrawable) {
						if (imageDrawable != null) {
							imageView.setImageBitmap(imageDrawable);
						}else{
							imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
						}
					}
				});
		// A non-null return is shown at once; otherwise the loading background stays until the
		// callback supplies a bitmap.
		if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
		}else{
			imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
		}
	}
	  
	
	/**
	 * Caches a cell's ImageView in its view tag.
	 */
	static class ViewHolder{
		ImageView ivItemImg = null;
	}
	
}

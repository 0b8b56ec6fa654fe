/*
 * Base class for list fragments, built around a pull-to-refresh list and an empty-state reload
 * view. initXListView wires the list so that a pull sets isRefresh to true and a load-more sets it
 * to false, and both then call onLoadData, which subclasses override to fetch data.
 * initNotDataView wires the reload tap: clickLoadData may handle it first, and otherwise a pull
 * refresh starts when the network is up. Both init methods look up fixed ids in the given layout,
 * and must run before startRefresh, stopRefresh, showLoadMore or setAdater, which all use
 * listView.
 */
package com.zenvelio.hubei.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.zenvelio.hubei.listviewrefresh.XListView;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;
import com.ralrivia.org.widget.UINotDataView;
import com.cache.util.ScrollListViewListener;

public class BaseFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	protected UINotDataView uiNotDataView; // 刷新对话框
	protected XListView listView;
	/**
	 * Tells onLoadData whether the current request came from a pull refresh (true) or a load-more
	 * (false), so an override can replace or append its data.
	 */
	protected boolean isRefresh = false;

	public void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			@Override
			public void load() {
				if (!clickLoadData()) { // 子类优先
					if (NetUtils.isNetworkAvailable(getActivity())) {
						// The reload view is hidden before the refresh starts so the list shows;
						// without network it stays visible so the user can tap again.
						uiNotDataView.gone(); // 隐藏刷新区域
						startRefresh(); // 开始刷新
					} else {
						ToastView.showToast(R.string.network_error); // 无网络状态下，提示并显示刷新区域
						uiNotDataView.show();
					}
				}
			}
		});
	}

	/**
	 * 点击刷新重新加载数据
	 * 
	 * @return 如果为true 则不调用默认刷新,子类调用,
	 */
	public boolean clickLoadData() {
		return false;
	}

	/**
	 * 初始化XListView
	 *
	 */
	public void initXListView(View view) {
		listView = (XListView) view.findViewById(R.id.xlistView);
		ScrollListViewListener onScrollListener = new ScrollListViewListener(
				UIApplication.getAppInstance_2().getImageLoader());
		listView.setOnScrollListener(onScrollListener);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh does no network check of its own, unlike load-more, where an offline
				// request ends at once so the footer does not keep loading.
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				if (NetUtils.isNetworkAvailable(getActivity())) {
					isRefresh = false;
					onLoadData();
				} else {
					ToastView.showToast(R.string.network_error); // 无网络状态下，提示并停止加载更多
					listView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * 开始刷新
	 *
	 */
	public void startRefresh() {
		listView.startPullRefresh();
	}

	/**
	 * 停止刷新
	 *
	 */
	public void stopRefresh() {
		// Both are stopped because either a refresh or a load-more may be the request in progress.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 设置是否可以加载更多
	 *
	 */
	public void showLoadMore(boolean show) {
		if (show) {
			listView.showLoadMore();
		} else {
			listView.hideLoadMore();
		}
	}

	/**
	 * 设置适配数据
	 *
	 * @param adapter
	 *            适配
	 */
	public void setAdater(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 *
	 */
	public void onLoadData() {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long l) {

	}

	public XListView getXListView() {
		return listView;
	}

	/**
	 * 检测是否获取数据
	 */
	public boolean hasData(BaseAdapter baseAdapter) {
		// Returns true only when the adapter exists and holds zero items; a null adapter and a
		// non-empty adapter both give false.
		if (baseAdapter == null) {
			return false;
		} else if (baseAdapter.getCount() < 1) {
			return true;
		}
		return false;
	}
}

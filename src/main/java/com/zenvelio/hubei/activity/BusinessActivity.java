/*
 * Shows a paged list of enterprise entries fetched from the "GetBusinessList" web call, filtered
 * by a category popup and ordered by a sort popup. Every load goes through RequestDataTask:
 * onPreExecute advances currentPage, doInBackground sends the page, category and sort, and
 * onPostExecute fills the adapter and decides whether the "more" switcher appears. Picking a
 * category or sort resets currentPage to -1 so the next request starts again at page 0, while
 * tapping the switcher asks for the following page. The category choices are filled from the first
 * response that carries them, and tapping an entry opens BusinessDetailsActivity.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.BusinessAdapter;
import com.ralrivia.hubei.bean.BusinessListInfo;
import com.ralrivia.hubei.bean.PopViewItemInfo;
import com.ralrivia.hubei.bean.ProgramModelList;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CoustomListlView;
import com.ralrivia.org.widget.CustomArrayPopWindow;

import java.util.HashMap;

/**
 * 类说明：企业专区
 *
 */
public class BusinessActivity extends CBaseActivity implements View.OnClickListener
{
	private RelativeLayout rlayProgress;
	private RelativeLayout rlayRadioGroup; /** 排序容器 */
	private RadioButton radoAllKind; /** 全部分类 ：下拉菜单 */
	private RadioButton radoDefaultSort; /** 默认排序 ：下拉菜单 */
	private CoustomListlView lvAppListView; /** 企业专区展示 */

	private CustomArrayPopWindow kindPoPWindow, sortPopWindow;
	private ViewSwitcher switcherView; /** 底部加载更多 */

	private BusinessAdapter adapter;

	private WebRequestDataUtil dataSubmitUtil; /** 网络请求 */
	/**
	 * Set false once the category popup has been filled, so later pages and reloads never replace
	 * its choices.
	 */
	private boolean isCheckBar = true; /** 菜单第一次下拉 */

	private ShareUtils _mShareUtils;

	/**
	 * Starts one below the first page because onPreExecute increments it before the request, so
	 * the first request asks for page 0.
	 */
	private int currentPage = -1; /** 当前页数 */

	/**
	 * Taken from the chosen category item's id, which Integer.valueOf requires to be a decimal
	 * integer string.
	 */
	private int strBusinessType = 0; /** 企业专区类型 */
	/**
	 * Holds the position passed by the sort popup, i.e. the index into array_basiness_sort.
	 */
	private int strSort = 0; /** 排序 */

	/**
	 * 按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			appKeyBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回：关闭排序菜单或退出
	 */
	protected void appKeyBack()
	{
		// Only the sort popup is checked here; if it is hidden, Back closes the screen.
		if (sortPopWindow.isShowing())
		{
			sortPopWindow.hidePopWindow();
		} else
		{
			finish();
		}
	}

	/**
	 * 重载
	 */
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 重载
	 */
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		_mShareUtils = ShareUtils.getInstance(this);

		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);

		init();
	}

	/**
	 * 初始化控件
	 */
	private void init()
	{
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_enterprise_features);
		rlayRadioGroup = (RelativeLayout) findViewById(R.id.rlayRadioGroup);
		View view;

		if (_mShareUtils.getBooleanValues("skinSetting"))
		{
			view = LayoutInflater.from(BusinessActivity.this).inflate(
					R.layout.orange_radiobar_spinner_radiogroup, null);
		}else
		{
			view = LayoutInflater.from(BusinessActivity.this).inflate(
					R.layout.black_radiobar_spinner_radiogroup, null);
		}
		
		// The inflated bar has no parent yet, so it needs explicit layout params to span the
		// container's width.
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		rlayRadioGroup.addView(view);
		radoAllKind = (RadioButton) findViewById(R.id.radoAllKind);
		radoDefaultSort = (RadioButton) findViewById(R.id.radoDefaultSort);
		radoAllKind.setOnClickListener(this);
		radoDefaultSort.setOnClickListener(this);

		/**
		 * 分类
		 */
		kindPoPWindow = new CustomArrayPopWindow(this, 150);
		kindPoPWindow
				.setOnPopItemClickListener(new CustomArrayPopWindow.OnPopItemClickListener()
				{
					@Override
					public void popItemClick(PopViewItemInfo itemInfo,
							int position)
					{
						currentPage = -1;
						radoAllKind.setText(itemInfo.getName());
						strBusinessType = Integer.valueOf(itemInfo.getId());
						kindPoPWindow.hidePopWindow();
						refreshList(0);
					}
				});

		/**
		 * 排序
		 */
		sortPopWindow = new CustomArrayPopWindow(this, 120);
		// Unlike the category popup, the sort choices come from a local string array and are ready
		// before any response arrives.
		sortPopWindow.formatData(getResources().getStringArray(
				R.array.array_basiness_sort));
		sortPopWindow.initData();
		sortPopWindow
				.setOnPopItemClickListener(new CustomArrayPopWindow.OnPopItemClickListener()
				{
					@Override
					public void popItemClick(PopViewItemInfo itemInfo,
							int viewId)
					{
						currentPage = -1;
						radoDefaultSort.setText(itemInfo.getName());
						strSort = viewId;
						sortPopWindow.hidePopWindow();
						refreshList(0);
					}
				});

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);

		adapter = new BusinessAdapter(this);
		lvAppListView = (CoustomListlView) findViewById(R.id.lvAppListView);
		lvAppListView.setHeaderDividersEnabled(false);
		lvAppListView.initFooterView();
		adapter.setListView(lvAppListView);
		lvAppListView.setAdapter(adapter);

		switcherView = (ViewSwitcher) findViewById(R.id.switcherView);
		// Hidden until a response shows at least a full page, so the first load cannot trigger a
		// second page request.
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);

		adapter.setOnItemClickListener(new BusinessAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BusinessListInfo itemInfo)
			{
				Intent intent = new Intent(BusinessActivity.this,
						BusinessDetailsActivity.class);
				intent.putExtra("titleName", itemInfo.getTypeName());
				intent.putExtra("typeId", itemInfo.getTypeid());
				startActivity(intent);
			}
		});
		// Initial load; currentPage goes from -1 to 0 in onPreExecute.
		refreshList(0);
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.switcherView:
			// Switches to the switcher's next child while the page loads; onPostExecute shows
			// child 0 again once a full page arrives.
			switcherView.showNext();
			refreshList(1);
			break;
		case R.id.btnTitleLeft:
			appKeyBack();
			break;

		case R.id.radoAllKind:
			if (kindPoPWindow.isShowing())
			{
				kindPoPWindow.hidePopWindow();
			} else
			{
				kindPoPWindow.showPopWindow(radoAllKind);
			}
			break;

		case R.id.radoDefaultSort:
			if (sortPopWindow.isShowing())
			{
				sortPopWindow.hidePopWindow();
			} else
			{
				sortPopWindow.showPopWindow(radoDefaultSort);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求数据
	 * 
	 * @param tag
	 *            0(列表刷新) 1(点击加载更多)
	 **/
	private void refreshList(int tag)
	{
		// Whether the list is replaced or extended is decided from currentPage in onPostExecute.
		new RequestDataTask().execute();
	}

	/**
	 * 后台获取数据
	 */
	private static boolean isRunBackground = false;

	private class RequestDataTask extends
			AsyncTask<String, Void, ProgramModelList>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// The page advances on every request; the running flag only guards the setup below.
			currentPage++;
			if (!isRunBackground)
			{
				isRunBackground = true;
				switcherView.setEnabled(false);// 禁止点击
				// Only the first page shows the full progress overlay; later pages rely on the
				// switcher's loading view.
				if (currentPage == 0)
				{
					rlayProgress.setVisibility(View.VISIBLE);
				} else
				{
					rlayProgress.setVisibility(View.GONE);
				}

			}
		}

		@Override
		protected ProgramModelList doInBackground(String... params)
		{
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("intPage", currentPage + ""); // 页数
			hashMaps.put("strPhonetype", "android"); // type类型
			hashMaps.put("strBusinessType", strBusinessType + ""); // 企业专区分类
			hashMaps.put("strSort", strSort + ""); // 排序
			hashMaps.put("strParam", appClication.getRequestStrParams()); // 用户凭证
			// The two class and key arrays pair up by index: "BusinessType" items become
			// PopViewItemInfo (read back as getOneList) and "BusinessList" items become
			// BusinessListInfo (getTwoList).
			return dataSubmitUtil
					.getRequestDataObject(
							hashMaps,
							"GetBusinessList",
							new Class[]
							{ PopViewItemInfo.class, BusinessListInfo.class },
							new String[]
							{ "BusinessType", "BusinessList" });
		}

		@Override
		protected void onPostExecute(ProgramModelList result)
		{
			if (result != null)
			{

				/** 菜单类型加载 */
				if (result.getOneList() != null
						&& result.getOneList().size() > 0)
				{
					if (isCheckBar)
					{
						kindPoPWindow.setListData(result.getOneList());
						kindPoPWindow.initData();
						isCheckBar = false;

					}

				}

				if (result.getTwoList() != null)
				{
					int newListSize = result.getTwoList().size();
					// Page 0 means a fresh load or a new filter, so the old entries are cleared
					// before the new ones are handed over.
					if (currentPage == 0)
					{
						if (adapter != null)
						{
							adapter.clear();
						}
					}
					adapter.setList(result.getTwoList(), false);
					// A short page is taken as the last one: 5 items hide the switcher, while 9 or
					// more show it and reset it to child 0 for the next tap.
					if (newListSize < 9)
					{ /** 不足一页不显示更多 */
						switcherView.setVisibility(View.GONE);
					} else
					{
						switcherView.setVisibility(View.VISIBLE);
						switcherView.setDisplayedChild(0);
					}
				}
			} else
			{ /** 失败或无数据不显示更多 */
				// A null result means the call failed or returned nothing, so the footer is
				// removed and no further page can be asked for.
				lvAppListView.removeFooterView(lvAppListView.getFootView());
			}

			// Runs for success and failure alike, so the switcher is clickable again and the next
			// task's setup is not skipped.
			switcherView.setEnabled(true);
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;

		}
	}

}

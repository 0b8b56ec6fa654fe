/*
 * Fetches a list of tab entries from a web service in the background and rebuilds a RadioGroup
 * with one RadioButton per entry. initDate starts a TitleBarTask, whose background step calls the
 * GetNavigation service and whose UI-thread step replaces the cached list and calls initView.
 * setRadioGroup must be called before results arrive, because initView adds buttons to radioGroup
 * without a null check. The stored skinSetting flag chooses which of two button layouts is
 * inflated.
 */
package com.ralrivia.org.landbar;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvelio.hubei.R;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;
import java.util.List;

public class LandBarUnits {

	private Context mcontext;
	private RadioGroup radioGroup;
	private List<Object> lists = null;
	private WebRequestDataUtil dataSubmitUtil;
	private ShareUtils _mShareUtils;

	public LandBarUnits(Context context) {
		super();
		this.mcontext = context;
		
		dataSubmitUtil = WebRequestDataUtil.getInstance(context);
		_mShareUtils = ShareUtils.getInstance(context);
}

	public RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public List<Object> getLists() {
		return lists;
	}

	public void setLists(List<Object> lists) {
		this.lists = lists;
	}

	/**
	 * 清空缓存列表
	 */
	public void clearhistory() {
		if (lists != null) {
			lists.clear();
		}
	}

	public void initView(boolean isSkinSetting) {
		if (radioGroup != null)
			radioGroup.removeAllViews();

		// getLists() must be non-null here, and every item must be an IndexTabInfo or the cast
		// below throws.
		for (int i = 0; i < getLists().size(); i++) {
			IndexTabInfo navigationEntity = (IndexTabInfo) lists.get(i);
			RadioButton radioButton = null;
			if (isSkinSetting) {
				radioButton = (RadioButton) LayoutInflater.from(mcontext)
						.inflate(R.layout.orange_landbar_item_radiobar, null);

			} else {
				radioButton = (RadioButton) LayoutInflater.from(mcontext)
						.inflate(R.layout.black_landbar_item_radiobar, null);

			}
			radioButton.setTag(navigationEntity);
			// Ids start at 10000, so the entry at index 3 gets id 10003; the entry itself is also
			// kept as the button's tag.
			radioButton.setId(i + 10000);
			// Appending an empty string turns a null TypeName into the label text "null" instead
			// of failing.
			radioButton.setText(navigationEntity.getTypeName() + "");

			radioGroup.addView(radioButton);
		}

	}

	public void initDate() {

		new TitleBarTask().execute();

	}

	private class TitleBarTask extends
			AsyncTask<String, String, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<Object> doInBackground(String... arg0) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			// The service receives strParam as the literal four-letter string "null", not a null
			// value.
			hashMaps.put("strParam", "null");
			return dataSubmitUtil.getWebServiceData(hashMaps,
					IndexTabInfo.class, "GetNavigation");
		}

		@Override
		protected void onPostExecute(List<Object> result) {

			super.onPostExecute(result);
			// A null or empty result leaves the current list and buttons as they were.
			if (result != null && result.size() > 0) {

				if (lists != null) {
					lists.clear();
				}
				setLists(result);
				initView(_mShareUtils.getBooleanValues("skinSetting"));
			}

		}
	}

}

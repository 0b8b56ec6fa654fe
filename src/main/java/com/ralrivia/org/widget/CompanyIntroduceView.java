/*
 * Shows a company's name, description and contact fields from a BusinessDetailsInfo, and offers
 * two image buttons: one dials the shown phone number and one opens a map activity at the
 * company's coordinates. Both buttons stay disabled until initData has stored the details, because
 * the click handler reads them.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.BaiduMapAvtivity;
import com.ralrivia.hubei.bean.BusinessDetailsInfo;
import com.ralrivia.org.utils.Utils;
import com.ralrivia.skin.Skin;

/**
 * 企业风采的ViewGroup简介模块控件
 * 
 */
public class CompanyIntroduceView extends LinearLayout implements
		View.OnClickListener {
	private TextView txtCompanyName;
	private TextView txtContent;
	private TextView txtNetAddress;
	private TextView txtPhone;
	private TextView txtPostCode;
	private TextView txtAddress;
	private ImageView ivPhoneCall, ivCompanyLocation;
	private Context _mContext;
	/**
	 * Null until initData runs; the location click reads it, which is why the buttons start
	 * disabled.
	 */
	private BusinessDetailsInfo detailsInfo;

	public CompanyIntroduceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View mView = LayoutInflater.from(context).inflate(
				R.layout.busniess_introduce_layout, null);
		addView(mView);
		_mContext = context;

		txtContent = (TextView) findViewById(R.id.txtContent);
		txtContent.setMovementMethod(new ScrollingMovementMethod());

		findViewById(R.id.viewLineOne).setBackgroundResource(
				Skin.R.drawable.app_list_divider_line);
		findViewById(R.id.viewLineTwo).setBackgroundResource(
				Skin.R.drawable.app_list_divider_line);

		txtCompanyName = (TextView) findViewById(R.id.txtCompanyName);
		txtContent = (TextView) findViewById(R.id.txtContent);
		txtNetAddress = (TextView) findViewById(R.id.txtNetAddress);
		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtPostCode = (TextView) findViewById(R.id.txtPostCode);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		ivPhoneCall = (ImageView) findViewById(R.id.ivPhoneCall);
		ivCompanyLocation = (ImageView) findViewById(R.id.ivCompanyLocation);
		// Disabled here and enabled in initData, so a click can never reach onClick before
		// detailsInfo is set.
		ivPhoneCall.setEnabled(false);
		ivCompanyLocation.setEnabled(false);

		ivPhoneCall.setOnClickListener(this);
		ivCompanyLocation.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 * 
	 * @param detailsInfo
	 *            企业详情
	 */
	public void initData(BusinessDetailsInfo detailsInfo) {
		this.detailsInfo = detailsInfo;
		// The share code is added in brackets when present: type name "A" with code "123" shows
		// "A[123]", and a null code shows just "A".
		txtCompanyName.setText(detailsInfo.getTypeName()
				+ (detailsInfo.getSharesCode() == null ? "" : "["
						+ detailsInfo.getSharesCode() + "]"));
		// Two leading tabs indent the first line of the description; null contents show as an
		// empty text.
		txtContent.setText(detailsInfo.getContents() == null ? ""
				: "\t\t" + detailsInfo.getContents());
		txtNetAddress.setText(detailsInfo.getWebsite());
		txtPhone.setText(detailsInfo.getPhone());
		txtPostCode.setText(detailsInfo.getZipCode());
		txtAddress.setText(detailsInfo.getAddress());
		ivPhoneCall.setEnabled(true);
		ivCompanyLocation.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivPhoneCall:
			// 呼叫电话
			Utils.callPhone(_mContext, txtPhone.getText().toString());
			break;
		case R.id.ivCompanyLocation:
			// 打开企业定位
			Intent mIntent = new Intent(_mContext, BaiduMapAvtivity.class);
			// 传递对象
			try {
				mIntent.putExtra("titleName", detailsInfo.getTypeName());
				mIntent.putExtra("userLongitude",
						Double.valueOf(detailsInfo.getLongitude()));
				mIntent.putExtra("userLatitude",
						Double.valueOf(detailsInfo.getDimension()));
			} catch (Exception ex) {
				Log.v("STEVEN", "转换出错了");
				ex.printStackTrace();
			}
			// The map activity starts even if conversion failed, so it must cope with missing
			// coordinate extras.
			_mContext.startActivity(mIntent);
			break;
		}
	}

}

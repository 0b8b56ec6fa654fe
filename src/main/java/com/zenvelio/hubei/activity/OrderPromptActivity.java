/*
 * Shows an order prompt whose texts and buttons depend on the isOrder value of the application's
 * order info, read as -1, 0 or 10, with an empty value read as 0. onCreate fills the labels for
 * that case; case 0 fetches the number shown through Base64StrAction and fills the labels only
 * when it completes. The left button acts on orderType: -1 and 0 open OrderPageActivity with the
 * order URL and finish, while 10 closes the screen. The right button may switch once to the
 * "again" prompt, and after that opens MainGroupActivity.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.Base64StrAction;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.ShareUtils;

/**
 * 订购
 * The Class OrderPromptActivity.
 */
public class OrderPromptActivity extends BaseActivity implements View.OnClickListener{

	/** The txt order string a. */
	private TextView txtOrderStrA;
	
	/** The txt order number. */
	private TextView txtOrderNumber;
	
	/** The txt prompt content. */
	private TextView txtPromptContent;
	
	/** The btn order right. */
	private Button btnOrderRight;
	
	/** The btn order left. */
	private Button btnOrderLeft;
	
	/** The lay number view. */
	private LinearLayout layNumberView;
	
	
	/** The _m share utils. */
	private ShareUtils _mShareUtils;
	
	/** The order type. */
	private int orderType = -1;
	
	/**
	 * Comes from the application in onCreate; orderOperate checks it for null before reading the
	 * order URL.
	 */
	private OrderRelationInfo orderInfo;
	
	/**
	 * Counts how often the right button swapped in the "again" prompt; once it is 1, the next
	 * press navigates instead.
	 */
	private int count = 0;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes through appKeyBack, and the event still goes on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void appKeyBack() {
		finishactivity(OrderPromptActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_prompt);
		
        _mShareUtils = ShareUtils.getInstance(OrderPromptActivity.this);
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(OrderPromptActivity.this);
		init();
		
		try {
			orderInfo =appClication.getOrderInfo();
			String order = "0";
			if(!TextUtils.isEmpty(orderInfo.getIsOrder())){
				order = orderInfo.getIsOrder();
			}
			// A non-numeric value throws here, and the catch below swallows it, so orderType stays
			// at its initial -1. The same happens when orderInfo is null. Example: "10" gives 10,
			// and "" becomes "0" and gives 0.
			orderType = Integer.valueOf(order);
			if(orderType == -1){
				// The number row is shown only when the stored phoneNumber value is exactly 16
				// characters long; the other cases keep the layout's own visibility.
				if(_mShareUtils.getStringValues("phoneNumber").length()==16){
					layNumberView.setVisibility(View.VISIBLE);
					txtOrderNumber.setText(orderInfo.getUserNumber());
					txtPromptContent.setText(orderInfo.getNoOrderPrompt());
				}else{
					txtPromptContent.setText(orderInfo.getNoOrderAgainPrompt());
					layNumberView.setVisibility(View.GONE);
				}
				tvTitle.setText(R.string.title_order_order);
				btnOrderLeft.setText(R.string.order_want_order);
				btnOrderRight.setText(R.string.order_no_think);
			} else if(orderType == 0){
				// In this case the number shown is the action's data rather than getUserNumber.
				// Until onPostExecute runs, the labels keep their layout defaults.
				Base64StrAction action = new Base64StrAction(OrderPromptActivity.this);
				action.setTaskListener(new BaseAction.TaskListener() {
					
					/* (non-Javadoc)
					 * @see com.zenvelio.hubei.action.BaseAction.TaskListener#onPreExecute()
					 */
					@Override
					public void onPreExecute() {
						
					}
					
					/* (non-Javadoc)
					 * @see com.zenvelio.hubei.action.BaseAction.TaskListener#onPostExecute()
					 */
					@Override
					public void onPostExecute() {
						Object o = action.getData();
						String phone = (String) o;
						txtOrderNumber.setText(phone);
						txtPromptContent.setText(orderInfo.getZeroyunPrompt());
						btnOrderLeft.setText(R.string.order_want_order);
						btnOrderRight.setText(R.string.order_no_think);
					}
				});
				action.execute(true);	
			} else if(orderType == 10){
				txtOrderNumber.setText(orderInfo.getUserNumber());
				txtPromptContent.setText(orderInfo.getTenyuanPrompt());
				btnOrderLeft.setText(R.string.order_i_known);
				btnOrderRight.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Failures are only logged, so the screen keeps whatever texts were set before the
			// exception.
			Log.v("order", "-------->OrderPrompt "+e.toString());
		}
	}
	
	/**
	 * Inits the.
	 */
	private void init(){
		
		String leftTitle = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.title_order_prompt), leftTitle, R.drawable.black_app_back_click);
		
		layNumberView = (LinearLayout) findViewById(R.id.layNumberView);
		txtOrderStrA = (TextView) findViewById(R.id.txtOrderStrA);
		txtOrderNumber = (TextView) findViewById(R.id.txtOrderNumber);
		txtPromptContent = (TextView) findViewById(R.id.txtPromptContent);
		btnOrderLeft = (Button) findViewById(R.id.btnOrderLeft);
		btnOrderRight = (Button) findViewById(R.id.btnOrderRight);
		btnOrderLeft.setOnClickListener(this);
		btnOrderRight.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOrderLeft:	//订购
			orderOperate(orderType);
			break;
		case R.id.btnOrderRight:	//不订购
			orderNextOrder();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Order operate.
	 *
	 * @param orderType the order type
	 */
	private void orderOperate(int orderType){

		if(orderType == -1){	//订购
			Intent intent = new Intent(OrderPromptActivity.this, OrderPageActivity.class);
			intent.putExtra("back_title", getString(R.string.str_order));
			if(orderInfo != null){
				intent.putExtra("orderUrl", orderInfo.getOrderUrl());
			}
			startActivity(intent);
			finish();
		} else if(orderType == 0){
			Intent intent = new Intent(OrderPromptActivity.this, OrderPageActivity.class);
			intent.putExtra("back_title", getString(R.string.str_order));
			if(orderInfo != null){
				intent.putExtra("orderUrl", orderInfo.getOrderUrl());
			}
			startActivity(intent);
			finish();
		} else if(orderType == 10){
			// With appIsUseing set the screen just finishes; otherwise it closes through
			// appKeyBack, the same path as the back key.
			if(_mShareUtils.getBooleanValues("appIsUseing")){
				finish();
			} else {
				appKeyBack();
			}
		} 
	}
	
	/**
	 * Order next order.
	 */
	private void orderNextOrder(){
		// The first press takes this branch only while the right button reads order_no_think. If
		// the stored phoneNumber is not 16 characters long, nothing changes and count stays 0, so
		// the next press takes the same branch.
		if(btnOrderRight.getText().toString().equals(getString(R.string.order_no_think)) && count == 0 ){
			_mShareUtils.getStringValues("phoneNumber");
			 if(_mShareUtils.getStringValues("phoneNumber").length()==16){
					txtPromptContent.setText(orderInfo.getNoOrderAgainPrompt());
					layNumberView.setVisibility(View.GONE);
					btnOrderLeft.setText(R.string.order_want_order);
					btnOrderRight.setText(R.string.order_no_think);
					// Sets count from 0 to 1, so the next press reaches the else branch.
					count = ++count;
				}
		}else{
			// Opens the main screen without finishing this one.
			Intent intent = new Intent(OrderPromptActivity.this, MainGroupActivity.class);
			startActivity(intent);
		}
	}
	
}

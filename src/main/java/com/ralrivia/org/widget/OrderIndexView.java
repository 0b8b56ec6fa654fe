/*
 * Drives a two-step phone order screen: the user asks for an auth code for a phone number, then
 * submits the number with that code. Clicks check the input and network state and call
 * OrderIndexAction. Its task listener locks the inputs and shows a spinner before the request,
 * then reads the result list and uses getDoType to tell which step finished. A finished order
 * stores the returned OrderRelationInfo in the application and the phone number in shared
 * preferences before opening the prompt screen.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.OrderIndexAction;
import com.zenvelio.hubei.activity.OrderPromptActivity;
import com.zenvelio.hubei.activity.WelcomeActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.order.OrderCodeInfo;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;

import java.util.ArrayList;

public class OrderIndexView extends LinearLayout implements View.OnClickListener
{

    private EditText             etxtOrderPhone;
    private EditText             etxtOrderAuthCode;
    private ImageView            ivGetAuthCode;
    private Button               btnOrderLogin;
    private String               phoneNum;
    private Context              _mContext;
    private OrderIndexAction     orderIndexAction;
    private UIApplication        appClication;
    private ShareUtils           _mShareUtils;
    private RelativeLayout       rlayProgress;

    public OrderIndexView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _mContext = context;
        appClication = UIApplication.getAppInstance_2();
        _mShareUtils = ShareUtils.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.black_order_index_layout, null);
        addView(view);
        // The padding is in raw pixels, not dp.
        setPadding(9, 9, 9, 9);
        etxtOrderPhone = (EditText) findViewById(R.id.etxtOrderPhone);
        etxtOrderAuthCode = (EditText) findViewById(R.id.etxtOrderAuthCode);
        ivGetAuthCode = (ImageView) findViewById(R.id.ivGetAuthCode);
        btnOrderLogin = (Button) findViewById(R.id.btnOrderLogin);
        ivGetAuthCode.setOnClickListener(this);
        btnOrderLogin.setOnClickListener(this);
        rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
        rlayProgress.setVisibility(View.GONE);
        // prefill the phone number from the device when it is known
        String mobileNumber = MobileUtils.getPhoneNumber(context);
        // A known device number fills the phone field with the +86 prefix stripped and locks the
        // field until a finished request re-enables every input.
        if (!mobileNumber.equals(""))
        {
            etxtOrderPhone.setText(mobileNumber.replace("+86", ""));
            etxtOrderPhone.setEnabled(false);
        }
        orderIndexAction = new OrderIndexAction(_mContext);
        orderIndexAction.setTaskListener(new BaseAction.TaskListener()
        {

            @Override
            public void onPreExecute()
            {
                // Disables all four inputs so no second request can be started from them while
                // this one runs.
                viewEnableState(false);
                rlayProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute()
            {
                Object object = orderIndexAction.getData();
                @SuppressWarnings("unchecked")
                ArrayList<Object> result = (ArrayList<Object>) object;
                // A null or empty result shows a generic request-error toast and opens no screen.
                if (result != null && result.size() > 0)
                {
                    // 1: auth code request, 2: order request
                    if (1 == orderIndexAction.getDoType())
                    {
                        OrderCodeInfo codeInfo = (OrderCodeInfo) result.get(0);
                        // A missing isOrder is treated as 0. Any value other than -1 means the
                        // code was sent, while -1 sends the user to WelcomeActivity without a back
                        // title.
                        String isOrder = "0";
                        if (!TextUtils.isEmpty(codeInfo.getIsOrder()))
                        {
                            isOrder = codeInfo.getIsOrder();
                        }
                        // isOrder must be numeric text, because Integer.valueOf throws on anything
                        // else.
                        if (Integer.valueOf(isOrder) != -1)
                        {
                            showToast("验证码已发送到手机,请查收！");
                        }
                        else
                        {
                            startActivity(WelcomeActivity.class, false);
                        }
                    }
                    else if (2 == orderIndexAction.getDoType())
                    {
                        OrderRelationInfo orderInfo = (OrderRelationInfo) result.get(0);
                        if (orderInfo != null)
                        {
                            appClication.setOrderInfo(orderInfo);
                            // Saves getUserNumberForBase64 under phoneNumber, not the text typed
                            // into the field.
                            _mShareUtils.setStringValues("phoneNumber", orderInfo.getUserNumberForBase64());
                            // Passing true adds the back_title extra, so the prompt screen
                            // receives the order title.
                            startActivity(OrderPromptActivity.class, true);
                        }
                        else
                        {
                            startActivity(WelcomeActivity.class, false);
                        }
                    }
                }
                else
                {
                    ToastView.showToast("数据请求异常");
                }
                // Runs after either branch and also re-enables the phone field, even if the
                // constructor locked it.
                viewEnableState(true);
                rlayProgress.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Starts the target screen from the context this view was built with; isTransfer adds a
     * back_title extra holding the str_order string.
     */
    private void startActivity(Class<?> clazz, boolean isTransfer)
    {
        Intent intent = new Intent(_mContext, clazz);
        if (isTransfer)
        {
            intent.putExtra("back_title", _mContext.getString(R.string.str_order));
        }
        _mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ivGetAuthCode:
            // Only an empty phone field is rejected; its format is not checked here.
            phoneNum = etxtOrderPhone.getText().toString();
            if (TextUtils.isEmpty(phoneNum))
            {
                showToast("请输入电话号码");
                return;
            }
            if (NetUtils.isNetworkAvailable(getContext()))
            {
                // Locks the phone field for the request; onPostExecute unlocks it again.
                etxtOrderPhone.setEnabled(false);
                orderIndexAction.getCode(phoneNum);
            }
            else
            {
                showToast(_mContext.getString(R.string.network_error));
            }
            break;
        case R.id.btnOrderLogin:
            // The order step checks only that the code is non-empty; the phone is whatever the
            // field holds, which may be empty.
            phoneNum = etxtOrderPhone.getText().toString();
            String code = etxtOrderAuthCode.getText().toString();
            if (TextUtils.isEmpty(code))
            {
                showToast("请输入验证码！");
                return;
            }
            if (NetUtils.isNetworkAvailable(getContext()))
            {
                etxtOrderPhone.setEnabled(false);
                orderIndexAction.orderVideo(phoneNum, code);
            }
            else
            {
                showToast(_mContext.getString(R.string.network_error));
            }
            break;

        default:
            break;
        }
    }

    /**
     * Enables or disables both fields and both buttons together; the task listener calls it before
     * and after each request.
     */
    public void viewEnableState(boolean isEnable)
    {
        etxtOrderPhone.setEnabled(isEnable);
        etxtOrderAuthCode.setEnabled(isEnable);
        ivGetAuthCode.setEnabled(isEnable);
        btnOrderLogin.setEnabled(isEnable);
    }

    private void showToast(String content)
    {
        ToastView.showToast(content);
    }

}

/*
 * Shows dark, long-lasting text toasts from anywhere. Both overloads share one TextView and one
 * Toast, built lazily from the application instance on first use, so later calls only swap the
 * text and show the same toast again.
 */
package com.ralrivia.org.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelio.hubei.application.UIApplication;

public class ToastView
{
    private final static int TOAST_TXT_SIZE = 16;

    /**
     * Package-private and static, so every caller shares one instance and each call reuses the
     * same toast instead of creating another.
     */
    static Toast             toast          = null;

    private static TextView  textView       = null;

    public static void showToast(String result)
    {
        if (textView == null)
        {
            textView = new TextView(UIApplication.getAppInstance_2());
            // The text size is in dip, while the padding below is in raw pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TOAST_TXT_SIZE);
            textView.setBackgroundColor(Color.parseColor("#111111"));
            textView.setTextColor(Color.parseColor("#CCCCCC"));
            textView.setPadding(10, 5, 10, 5);
        }
        if (toast == null)
        {
            toast = new Toast(UIApplication.getAppInstance_2());
            toast.setDuration(Toast.LENGTH_LONG);
        }
        textView.setText(result);
        toast.setView(textView);
        toast.show();
    }

    public static void showToast(int resId)
    {
        if (textView == null)
        {
            textView = new TextView(UIApplication.getAppInstance_2());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TOAST_TXT_SIZE);
            textView.setBackgroundColor(Color.parseColor("#111111"));
            textView.setTextColor(Color.parseColor("#CCCCCC"));
            textView.setPadding(10, 5, 10, 5);
        }
        if (toast == null)
        {
            toast = new Toast(UIApplication.getAppInstance_2());
            toast.setDuration(Toast.LENGTH_LONG);
        }
        // The string resource is resolved through the TextView.
        textView.setText(resId);
        toast.setView(textView);
        toast.show();
    }
}

package com.zenvelio.hubei.help;

import android.content.Context;
import android.graphics.Paint;

public class UITextUtils {
	/**
	 * 获取文字两侧可用的最大宽度
	 * @param context
	 * @param content 文字内容
	 * @param dimenId 文字大小resID
	 * @param screenWidth 屏幕宽度
	 * @param paddingLeft
	 */
	public static float getMaxTextLen(Context context ,String content, int dimenId,int screenWidth, int paddingLeft){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(context.getResources().getDimensionPixelSize(dimenId));
		float txtWidth = paint.measureText(content);
		// Space left on each side of centred text, minus padding. Example: screen 1080, text 300,
		// padding 30 gives (1080-300)/2-30 = 360. The result is negative when the text is wider
		// than the screen.
		float maxWidth = (screenWidth - txtWidth) / 2 - (paddingLeft);
		return maxWidth;
	}
}

/*
 * Adds no behaviour of its own: it is a plain ImageView constructed from layout attributes.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture comes from the network through the image loader.
 */
public class NetImageView extends ImageView {

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

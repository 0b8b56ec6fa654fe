/*
 * A placeholder for when there is no data, hidden right after construction. Tapping it asks the
 * registered IClickLoadListener to load again, unless taps have been turned off.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelio.hubei.R;

public class UINotDataView extends FrameLayout
{
    private ImageView          loadImage;

    private IClickLoadListener clickLoadListener;

    /**
     * Starts true, so taps reach the listener until disableDataView is given false.
     */
    private boolean            enable = true;

    public UINotDataView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public void init(Context context)
    {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_data_layout, null);
        loadImage = (ImageView) view.findViewById(R.id.tvClickLoad);
        // The click listener sits on the inflated view, not on this frame; with no listener, or
        // with enable false, a tap does nothing.
        view.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (clickLoadListener != null && enable)
                {
                    clickLoadListener.load();
                }
            }

        });
        addView(view);
        // Calls gone, so the view takes no space until show is called.
        gone();
    }

    /**
     * Stores its argument unchanged, so passing true re-enables taps and passing false disables
     * them.
     */
    public void disableDataView(boolean enable)
    {
        this.enable = enable;
    }

    public boolean isEnableDataView()
    {
        return enable;
    }

    public void setImage(int resId)
    {
        loadImage.setImageResource(resId);
    }
    
    public void show()
    {
        setVisibility(View.VISIBLE);
    }
    
    public void gone()
    {
        setVisibility(View.GONE);
    }

    public void setClickLoadListener(IClickLoadListener clickLoadListener)
    {
        this.clickLoadListener = clickLoadListener;
    }

    /**
     * load数据监听
     * 
     */
    public interface IClickLoadListener
    {
        void load();
    }
}

/*
 * Shows a row of radio buttons, one for each LandTabInfo in a list the caller supplies, and
 * reports the item whose button becomes checked. The constructor inflates the bar and runs
 * initDate, which builds nothing while lists is still null, so callers call setLists and then
 * initDate or initView. Each button's id is its list index plus INDEXID, and onCheckedChanged
 * subtracts the same offset to find the item again.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvelio.hubei.R;
import com.ralrivia.org.landbar.LandTabInfo;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.skin.Skin;

import java.util.List;

public class LandTabView extends LinearLayout implements RadioGroup.OnCheckedChangeListener
{
    /**
     * Offset added to list indexes to form button ids; index 2 gets id 20002.
     */
    private static final int        INDEXID           = 20000;
    private ShareUtils              _mShareUtils;
    private RadioGroup              radioGroup;
    private List<Object>            lists             = null;
    private OnItemCheckedListener   onItemCheckedListener;
    private Context                 mcontext;

    public LandTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mcontext = context;
        _mShareUtils = ShareUtils.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_landbar_navigate, null);
        addView(view);
        radioGroup = (RadioGroup) findViewById(R.id.landGroup);
        initDate();
    }

    public List<Object> getLists()
    {
        return lists;
    }

    public void setLists(List<Object> lists)
    {
        this.lists = lists;
    }

    /**
     * Clears the very list passed to setLists, since only the reference is kept, and then removes
     * every button.
     */
    public void destroyCache()
    {
        if (lists != null)
        {
            lists.clear();
        }
        radioGroup.removeAllViews();
        radioGroup.destroyDrawingCache();
    }

    public void initDate()
    {
        if (lists != null)
        {
            initView();
        }
    }

    /**
     * Rebuilds every button from lists, so lists must be non-null with at least one item, because
     * the first button is checked afterwards. That check fires onCheckedChanged, so a listener set
     * beforehand is told about item 0.
     */
    public void initView()
    {
        if (radioGroup != null)
        {
            radioGroup.removeAllViews();
        }

        for (int i = 0; i < lists.size(); i++)
        {
            LandTabInfo info = (LandTabInfo) lists.get(i);
            RadioButton radioButton = null;
            // The boolean skinSetting preference chooses which button layout is inflated for each
            // item.
            if (_mShareUtils.getBooleanValues("skinSetting"))
            {
                radioButton = (RadioButton) LayoutInflater.from(mcontext).inflate(R.layout.orange_landbar_item_radiobar, null);
            }
            else
            {
                radioButton = (RadioButton) LayoutInflater.from(mcontext).inflate(R.layout.black_landbar_item_radiobar, null);
            }
            radioButton.setTag(info);
            radioButton.setId(i + INDEXID);
            // Concatenating with an empty string turns a null type name into the text null.
            radioButton.setText(info.getTypename() + "");
            radioGroup.addView(radioButton);
            radioGroup.setOnCheckedChangeListener(this);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // The arrow images come from the skin resources rather than this app's R.
        findViewById(R.id.ivArrowsLeft).setBackgroundResource(Skin.R.drawable.app_landbar_arrows_left);
        findViewById(R.id.ivArrowsRight).setBackgroundResource(Skin.R.drawable.app_landbar_arrows_right);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        try
        {
            // Checked id 20003 gives index 3; an id outside the list, such as -1 when the group is
            // cleared, throws, and the catch drops the event.
            LandTabInfo itemInfo = (LandTabInfo) (lists.get(checkedId - INDEXID));
            if (onItemCheckedListener != null)
            {
                onItemCheckedListener.onItemChecked(itemInfo);
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener)
    {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public interface OnItemCheckedListener
    {
        void onItemChecked(LandTabInfo itemInfo);
    }
}

/*
 * A bottom sheet for typing a comment: show slides the panel in, hiden slides it out, and a shared
 * animation listener finishes each transition. The isShow field is true only while the slide-in
 * runs, because show sets it, the end of that animation clears it, and hiden sets it false; this
 * lets the listener tell which animation ended. When a transition ends, the listener reports
 * showState to the registered ICommentVisibleListener. The send button hands the trimmed text to
 * submit, and the caller clears the box with submitFinish.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ViewConstansPointUtil;
import com.ralrivia.org.utils.SoftKeyboardManager;

public class UICommentInputView extends FrameLayout implements View.OnClickListener
{
    private View                   parentView;
    private ImageButton            ibtnClose;
    private ImageButton            ibtnRight;
    private TextView               tvTitle;
    private EditText               etComment;
    private ICommentVisibleListener commentListener;
    private Animation              animbottomOut;
    private Animation              animBottomIn;
    /**
     * Set by show and cleared when the slide-in ends or hiden is called; the isShow() method reads
     * the panel's visibility instead.
     */
    private boolean                isShow     = false;
    private RelativeLayout         rlCommentLayout;

    public UICommentInputView(Context context)
    {
        super(context);
        init();
    }

    public UICommentInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void init()
    {
        parentView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_input_layout, null);
        addView(parentView);
        // The panel starts hidden, so show finds it GONE the first time.
        parentView.setVisibility(View.GONE);

        ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
        ibtnClose.setOnClickListener(this);

        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
        ibtnRight.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etComment = (EditText) findViewById(R.id.etComment);
        etComment.addTextChangedListener(new TextListener());
        rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
        animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // Fill-after keeps each animation's last frame applied once it ends.
        animbottomOut.setFillAfter(true);
        animbottomOut.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animBottomIn.setFillAfter(true);
        animBottomIn.setAnimationListener(new AnimListener());
        FrameLayout alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
        // Touches on the surrounding frame hide the panel when checkViewConstansPoint returns
        // false for rlCommentLayout and the touch point. Returning true consumes every touch, so
        // nothing beneath the frame receives it.
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (!ViewConstansPointUtil.checkViewConstansPoint(rlCommentLayout, (int) event.getX(), (int) event.getY()))
                {
                    hiden();
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ibtnClose:
            hiden();
            break;
        case R.id.ibtnRight:
            // The text is trimmed first, so whitespace-only input counts as empty.
            String comment = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment))
            {
                ToastView.showToast(R.string.commentEmpty);
                return;
            }
            // After the empty check only the upper bound matters: 200 characters pass, and 201
            // show the length error.
            if (!(comment.length() >= 1 && comment.length() <= 200))
            {
                ToastView.showToast(R.string.status_comment_length_error);
                return;
            }
            hidenKeyBoard();
            hiden();
            // commentListener must be set by now, as it is called without a null check; the text
            // stays in the box until submitFinish.
            commentListener.submit(comment);
            break;

        default:
            break;
        }
    }

    private void hidenKeyBoard()
    {
        SoftKeyboardManager.getInstance().hidenSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    private void showKeyBoard()
    {
        SoftKeyboardManager.getInstance().showSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    public void show()
    {
        // Needs the panel to be GONE with no slide-in running, so repeated calls during the
        // animation start it only once.
        if (parentView.getVisibility() == View.GONE && !isShow)
        {
            isShow = true;
            rlCommentLayout.startAnimation(animBottomIn);
            parentView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Always starts the slide-out, even if the panel is already hidden; the end of that animation
     * hides the views again and reports showState(false).
     */
    public void hiden()
    {
        isShow = false;
        rlCommentLayout.startAnimation(animbottomOut);
    }

    private class AnimListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(Animation arg0)
        {
            // The slide-in makes the inner layout visible as it starts, since the slide-out leaves
            // it GONE; the slide-out hides the keyboard as it starts.
            if (isShow)
            {
                rlCommentLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                hidenKeyBoard();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (isShow)
            {
                showKeyBoard();
                // Clears the flag, so isShow is false again once the panel is fully shown.
                isShow = !isShow;
                if (commentListener != null)
                {
                    commentListener.showState(true);
                }
                etComment.requestFocus();
            }
            else
            {
                parentView.setVisibility(View.GONE);
                rlCommentLayout.setVisibility(View.GONE);
                if (commentListener != null)
                {
                    commentListener.showState(false);
                }
            }
        }
    }

    public void submitFinish()
    {
        etComment.setText("");
    }

    public boolean back()
    {
        // Lets a back press close the panel: returns true when it started hiding and false when
        // there was nothing to hide.
        if (parentView.getVisibility() == View.VISIBLE)
        {
            hiden();
            return true;
        }
        return false;
    }

    public class TextListener implements TextWatcher
    {
        private String inputText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            inputText = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Makes the send button unclickable with the disabled drawable whenever the latest
            // text is blank after trimming; until the first edit, the button keeps the layout's
            // state.
            if (TextUtils.isEmpty(inputText.trim()))
            {
                ibtnRight.setClickable(false);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_disable);
            }
            else
            {
                ibtnRight.setClickable(true);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_click);
            }
        }
    }

    public void setICommentVisibleListener(ICommentVisibleListener listener)
    {
        this.commentListener = listener;
    }

    public interface ICommentVisibleListener
    {
        void submit(String comment);

        void showState(boolean isShow);
    }

    public boolean isShow()
    {
        return parentView.getVisibility() == View.VISIBLE;
    }

}

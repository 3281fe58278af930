/*
 * A title bar that inflates a back icon and a title text into itself, sets them from XML
 * attributes, and forwards back-icon clicks to an optional listener. Setters let callers change
 * the title, show or hide the back icon, or hide the whole inflated bar.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

public class CommonTitleView extends RelativeLayout implements View.OnClickListener{

    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * This is inflated during field initialisation, which runs before the constructor body, so
     * findView can use it. It uses the UIUtils context rather than the constructor's context.
     */
    private View view = View.inflate(UIUtils.getContext(), R.layout.ui_common_title, null);
    private onBackClickListener listener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // findView must run first because setAttrs writes to mIvBack and mTvTitle.
        findView();
        setAttrs(context, attrs);
        addView(view);
    }
    private void setAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CommonTitleView);
        // index 1: back visibility, index 0: big title
        final boolean backVisibility = ta.getBoolean(1, false);
        if(backVisibility){
            mIvBack.setVisibility(VISIBLE);
        }else{
            mIvBack.setVisibility(GONE);
        }
        final String bigTitle = ta.getString(0);
        // Without a title attribute, the layout's own text is kept.
        if(bigTitle != null){
            mTvTitle.setText(bigTitle);
        }
        ta.recycle();
    }

    private void findView() {
        mTvTitle = (TextView) view.findViewById(R.id.tv_common_title);
        mIvBack = (ImageView) view.findViewById(R.id.iv_common_title);
        mIvBack.setOnClickListener(this);
    }

    public void setBigTitle(String bigTitle){
        mTvTitle.setText(bigTitle);
    }

    public void setBackVisibility(boolean backVisibility){
        if(backVisibility){
            mIvBack.setVisibility(VISIBLE);
        }else{
            mIvBack.setVisibility(GONE);
        }
    }

    public void setCommonTitleVisibility(boolean hasCommonTitle){
        if(hasCommonTitle){
            view.setVisibility(VISIBLE);
        }else{
            // This hides only the inflated bar, and this RelativeLayout itself stays visible.
            view.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, and when no listener is set its clicks do
        // nothing.
        if(listener != null){
            listener.onBackClicked();
        }
    }

    public void setOnBackClickListener(onBackClickListener listener){
        this.listener = listener;
    }
    public interface onBackClickListener{
        public void onBackClicked();
    }
}

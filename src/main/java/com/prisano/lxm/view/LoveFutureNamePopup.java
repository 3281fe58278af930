/*
 * Focusable white popup listing item names in a ListView sized for four rows. Each row is a
 * centered single-line text of the item's name. A tap passes the chosen item to the registered
 * listener and closes the popup.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.lxm.bean.LoveInfoPostBean;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class LoveFutureNamePopup extends PopupWindow implements AdapterView.OnItemClickListener {
    private ListView mListView;

    List<LoveInfoPostBean.LoveInfoPostItem> mDatas;

    private OnNameChosenListener onNameChosenListener;

    public LoveFutureNamePopup(Context context, List<LoveInfoPostBean.LoveInfoPostItem> mDatas) {
        super(context);
        this.mDatas = mDatas;
        // mListView is always null at this point in the constructor, so the list is created and
        // its adapter set here.
        if (mListView == null) {
            mListView = new ListView(context);
            initList();
        }

        setContentView(mListView);
        // The cast applies to dp2px alone, and the result is then multiplied by four rows of 30
        // dp. At density 2 this is 60 × 4 = 240 px, matching the row height set in getView.
        setHeight((int) UIUtils.dp2px(30) * 4);
        setWidth((int) UIUtils.dp2px(120));
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    private void initList() {
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero rows, so getView, which reads mDatas without a check, is
                // never reached in that case.
                return mDatas != null ? mDatas.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return mDatas != null ? mDatas.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TextView is built for every row; convertView is not reused.
                TextView tv = new TextView(UIUtils.getContext());
                tv.setTextSize(10);
                tv.setSingleLine();
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) UIUtils.dp2px(30));
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);
                tv.setText(mDatas.get(position).name);
                return tv;
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mDatas != null){
            LoveInfoPostBean.LoveInfoPostItem loveInfoPostItem = mDatas.get(position);
            // The listener must be set before a tap, since it is called without a null check.
            onNameChosenListener.onNameChosen(loveInfoPostItem);
            dismiss();
        }
    }

    public void setOnNameChosenListener(

            OnNameChosenListener onNameChosenListener) {
        this.onNameChosenListener = onNameChosenListener;
    }

    public interface OnNameChosenListener {
        void onNameChosen(LoveInfoPostBean.LoveInfoPostItem item);
    }
}

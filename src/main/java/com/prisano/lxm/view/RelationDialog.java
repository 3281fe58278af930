/*
 * Dialog wrapping a WheelView that lists the relations array and starts on the entry that matches
 * the current data string. Each wheel selection goes to an OnClickStringListener. The sure button
 * only closes the dialog.
 */
package com.prisano.lxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;

import java.util.Arrays;

/**
 * Wheel picker dialog. Call setRelations and setData before showing it, because onCreate reads
 * both through initData and getIndex.
 */
public class RelationDialog extends Dialog implements View.OnClickListener {
    private WheelView mWv;
    private TextView mSure;
    private String mData;
    private String[] relations;
    private String stringRelation;
    private OnClickStringListener mOnClickStringListener;
    private static final String TAG = "RelationDialog";
    public RelationDialog(Context context) {
        super(context, R.style.AddressDialogStyle);
    }

    public RelationDialog(Context context, int themeResId) {
        super(context, R.style.AddressDialogStyle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_relation);
        mWv = (WheelView) findViewById(R.id.wheel_view_wv);
        mSure = (TextView) findViewById(R.id.sure);
        mSure.setOnClickListener(this);
        initData();
    }


    @SuppressWarnings("unchecked")
    private void initData() {
        // onSelected below subtracts this offset of 1 before calling the listener, so wheel index
        // 3 is passed on as 2.
        mWv.setOffset(1);
        // relations must be non-null here, or Arrays.asList throws during onCreate.
        mWv.setItems(Arrays.asList(relations));
        mWv.setSeletion(getIndex());
        mWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Without a listener the selection is shown on the wheel but not reported
                // anywhere.
                if (mOnClickStringListener != null) {
                    mOnClickStringListener.ClickStringListener(selectedIndex - 1, item);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Returns its argument unchanged. setRelations below does the same, so either call can be used
     * inline.
     */
    public String setData(String data) {
        this.mData = data;
        return data;
    }

    /**
     * Returns the position of the first entry equal to mData, or 3 when none matches. With
     * relations {a, b, c}, mData "b" gives 1 and mData "z" gives 3. mData must be non-null because
     * equals is called on it.
     */
    public int getIndex() {
        for (int i = 0; i < relations.length; i++) {
            if(mData.equals(relations[i])){
                return i;
            }
        }
        return 3;
    }

    public void setOnClickStringListener(final OnClickStringListener mOnClickStringListener) {
        this.mOnClickStringListener = mOnClickStringListener;
    }
    public String[] setRelations(String[] relations){
        this.relations = relations;
        return relations;
    }
    public  interface OnClickStringListener {
        void ClickStringListener(int index, String item);
    }
}

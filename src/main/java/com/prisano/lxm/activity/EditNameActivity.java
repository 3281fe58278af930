/*
 * Shows an edit screen for a profile name and relation code, and returns both to the caller. It
 * first reads two stored preferences, "gid" and "self_relation". initData combines them with the
 * incoming "relation" extra to decide whether the relation picker is shown or replaced by a hint.
 * It also decides which code is preselected. Taps update the shared `relation` field through
 * setBackBg. The confirm button returns the trimmed name and code with RESULT_OK.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class EditNameActivity extends NewBaseActivity implements View.OnClickListener{
    private ImageView mBack;
    private TextView mSure;
    private EditText mNameEt;
    private String mInfoName;
    private TextView mReFather;
    private TextView mReMother;
    private TextView mReSister;
    private TextView mReBrother;
    private TextView mReLover;
    private TextView mReChild;
    private TextView mReFriend;
    private TextView mReRelative;
    private String relation;
    private RelativeLayout mReLation;
    private TextView mRelation_title;
    private TextView mReother;
    /**
     * Loaded from preferences in onCreate. A null value or "6" makes initData force the relation
     * to self and skip every other branch.
     */
    private String mGid;
    private TextView mTvHint;

    /**
     * 为1时表示自己的档案已存在
     */
    private int self_relation;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Both preferences are read before initView and initData, because initData branches on
        // them.
        mGid = PreferenceUtils.getString(this, "gid");//用来判断gid

        self_relation = PreferenceUtils.getInt(UIUtils.getContext(), "self_relation");//用来判断自己是否存在

        initView();
        initData();
        initEvent();
    }
    private void initView() {
        mNameEt= (EditText) findViewById(R.id.nameEt);
        mBack= (ImageView) findViewById(R.id.iv_back);
        mSure= (TextView) findViewById(R.id.sureIv);
        mRelation_title = (TextView) findViewById(R.id.linerlayout_relation);
        mReLation = (RelativeLayout) findViewById(R.id.rel_relation);
        mReFather = (TextView) findViewById(R.id.relation_father);
        mReMother = (TextView) findViewById(R.id.relation_mother);
        mReSister = (TextView) findViewById(R.id.relation_sister);
        mReBrother = (TextView) findViewById(R.id.relation_brother);
        mReLover = (TextView) findViewById(R.id.relation_lover);
        mReChild = (TextView) findViewById(R.id.relation_child);
        mReFriend = (TextView) findViewById(R.id.relation_frient);
        mReRelative = (TextView) findViewById(R.id.relation_relative);
        mTvHint = (TextView) findViewById(R.id.tv_hnit);

        mInfoName = getIntent().getStringExtra("infoName");//要使用intent 传递过来的值
        relation = getIntent().getStringExtra("relation");
        mReother = (TextView) findViewById(R.id.relation_other);
    }

    private void initData() {
        mRelation_title.setVisibility(View.VISIBLE);
        mReLation.setVisibility(View.VISIBLE);
        // In this branch the picker is hidden and the code is fixed at "0". Because the name
        // prefill and the highlight switch sit in the else branch, the name field is not filled
        // from the "infoName" extra here.
        if (mGid == null || "6".equals(mGid)) {//用来显示是否用户是第一次进入显示第一次目前看到自己默认显示自己的档案
            mRelation_title.setVisibility(View.GONE);
            mReLation.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText("首次添加档案为自己");
            relation = "0";

        } else {

            //用来判断自己的档案是否存在
            if (self_relation == 1) {
                if (TextUtils.isEmpty(relation)) {
                    mRelation_title.setVisibility(View.VISIBLE);
                    mReLation.setVisibility(View.VISIBLE);
                    relation = "9";
                } else if (relation.equals("0")) {
                    mRelation_title.setVisibility(View.GONE);
                    mReLation.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText("自己不能修改为其他亲密关系");
                    relation = "0";
                } else {
                    mRelation_title.setVisibility(View.VISIBLE);
                    mReLation.setVisibility(View.VISIBLE);
                }
            } else if (!(self_relation == 1)) {
                if (TextUtils.isEmpty(relation)) {
                    mRelation_title.setVisibility(View.GONE);
                    mReLation.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText("首次添加档案为自己");
                    relation = "0";

                } else if (relation.equals("0")) {
                    mRelation_title.setVisibility(View.GONE);
                    mReLation.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText("首次添加档案为自己");
                    relation = "0";
                } else {
                    relation = "9";
                }
            }

            // setSelection places the cursor after the prefilled text. For "Anna" the cursor goes
            // to index 4, so typing continues at the end.
            if (mInfoName != null) {
                mNameEt.setText(mInfoName);
                mNameEt.setSelection(mInfoName.length());
            }

            // Highlighting runs only when self_relation is 1. Otherwise no relation button starts
            // selected, even when relation has just been set to "9". Integer.parseInt throws on a
            // non-numeric value, and a number outside 0 to 9 highlights nothing.
            if (!TextUtils.isEmpty(relation) && self_relation == 1) {
                switch (Integer.parseInt(relation)) {
                    // Code 0 repeats the hidden-picker state from the self_relation branch above.
                    // Because of this, the myself code has no button of its own on this screen.
                    case 0:
                        mRelation_title.setVisibility(View.GONE);
                        mReLation.setVisibility(View.GONE);
                        mTvHint.setVisibility(View.VISIBLE);
                        mTvHint.setText("自己不能修改为其他亲密关系");
                        break;
                    case 1:
                        mReFather.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 2:
                        mReMother.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 3:
                        mReSister.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 4:
                        mReBrother.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 5:
                        mReLover.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 6:
                        mReChild.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 7:
                        mReRelative.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 8:
                        mReFriend.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                    case 9:
                        mReother.setBackgroundResource(R.mipmap.selected_relation);
                        break;
                }
            }
        }
    }

    private void initEvent() {
        // Listeners are attached to all nine relation buttons and both actions without any
        // condition. Whether the user can reach the relation buttons depends only on the
        // visibility set in initData.
        mReLover .setOnClickListener(this);
        mReFriend.setOnClickListener(this);
        mReFather.setOnClickListener(this);
        mReMother.setOnClickListener(this);
        mReSister.setOnClickListener(this);
        mReBrother.setOnClickListener(this);
        mReLover.setOnClickListener(this);
        mReChild.setOnClickListener(this);
        mReFriend.setOnClickListener(this);
        mReRelative.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mReother.setOnClickListener(this);
    }

    public void onClick(View v){
        switch (v.getId()){
            case  R.id.iv_back:
                finish();
                break;
            case R.id.sureIv:
                // A blank or all-space name shows the toast and keeps the screen open. Otherwise
                // the trimmed name and the current code are returned under the same keys initView
                // reads.
                String infoName=mNameEt.getText().toString().trim();
                if(TextUtils.isEmpty(infoName)){
                    ToastUtil.show(this,"姓名不能为空");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("infoName",infoName);
                    intent.putExtra("relation",relation);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.relation_father:
                // Each case stores the code for its button, from "1" for father to "9" for other,
                // and lets setBackBg repaint the buttons. Code "0" cannot be chosen here, because
                // no button for it exists.
                relation="1";
                setBackBg(mReFather);
                break;
            case R.id.relation_mother:
                relation="2";
                setBackBg(mReMother);
                break;
            case R.id.relation_sister:
                relation="3";
                setBackBg(mReSister);
                break;
            case R.id.relation_brother:
                relation="4";
                setBackBg(mReBrother);
                break;
            case R.id.relation_lover:
                relation="5";
                setBackBg(mReLover);
                break;
            case R.id.relation_child:
                relation="6";
                setBackBg(mReChild);
                break;
            case R.id.relation_relative:
                relation="7";
                setBackBg(mReRelative);
                break;
            case R.id.relation_frient:
                relation="8";
                setBackBg(mReFriend);
                break;
            case R.id.relation_other:
                relation="9";
                setBackBg(mReother);
                break;
        }
    }


    /**
     * 设置每次只能有一个按钮被选中的背景颜色
     */
    public void setBackBg(TextView tv) {
        mReFriend.setBackgroundResource(R.mipmap.select_selection);
        mReFather.setBackgroundResource(R.mipmap.select_selection);
        mReMother.setBackgroundResource(R.mipmap.select_selection);
        mReSister.setBackgroundResource(R.mipmap.select_selection);
        mReBrother.setBackgroundResource(R.mipmap.select_selection);
        mReLover.setBackgroundResource(R.mipmap.select_selection);
        mReChild.setBackgroundResource(R.mipmap.select_selection);
        mReRelative.setBackgroundResource(R.mipmap.select_selection);
        mReother.setBackgroundResource(R.mipmap.select_selection);
        tv.setBackgroundResource(R.mipmap.selected_relation);
    }
}

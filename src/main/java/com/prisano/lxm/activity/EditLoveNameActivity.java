/*
 * Shows an edit screen for a name and one relation code, from 0 (myself) through 9 (other), then
 * returns the edited pair to the calling activity. The incoming extras "infoName", "relation" and
 * "relation1" are read once into fields. Those fields decide which relation buttons are
 * highlighted, which are faded and which get click listeners. Taps then rewrite the shared
 * `relation` field and repaint the buttons. The confirm button sends the trimmed name and the
 * current `relation` back with RESULT_OK. Back finishes without setting a result.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.util.ToastUtil;

public class EditLoveNameActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private String mInfoName;
    private EditText mNameEt;
    private TextView mSure;
    private TextView mReMyself;
    private TextView mReFather;
    private TextView mReMother;
    private TextView mReSister;
    private TextView mReBrother;
    private TextView mReLover;
    private TextView mReChild;
    private TextView mReFriend;
    private TextView mReRelative;
    /**
     * Starts as "9", but initView overwrites it with the "relation" extra, so it is null when the
     * caller did not send that extra. A null value then passes through unchanged to the result
     * intent unless the user taps a relation.
     */
    private String relation="9";
    private TextView nameTitle;
    /**
     * Read from the "relation1" extra. Only the exact value "0" has an effect: it fades seven
     * buttons and limits listeners to lover, friend and other. Null or any other value leaves all
     * choices open.
     */
    private String relation1;
    private TextView mReOther;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // initView must run before initData and initEvent, because both read the views and the
        // intent extras that it stores in fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_name);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        mNameEt= (EditText) findViewById(R.id.nameEt);
        mBack= (ImageView) findViewById(R.id.iv_back);
        mSure= (TextView) findViewById(R.id.sureIv);
        mReMyself = (TextView) findViewById(R.id.relation_myself);
        mReFather = (TextView) findViewById(R.id.relation_father);
        mReMother = (TextView) findViewById(R.id.relation_mother);
        mReSister = (TextView) findViewById(R.id.relation_sister);
        mReBrother = (TextView) findViewById(R.id.relation_brother);
        mReLover = (TextView) findViewById(R.id.relation_lover);
        mReChild = (TextView) findViewById(R.id.relation_child);
        mReFriend = (TextView) findViewById(R.id.relation_frient);
        mReRelative = (TextView) findViewById(R.id.relation_relative);
        mReOther = (TextView) findViewById(R.id.relation_other);
        nameTitle = (TextView) findViewById(R.id.love_name_title);
        // Each extra is null when the caller omits it. The later checks guard against null, using
        // either a null test or TextUtils.isEmpty.
        mInfoName = getIntent().getStringExtra("infoName");
        relation = getIntent().getStringExtra("relation");
        relation1 = getIntent().getStringExtra("relation1");
    }

    private void initData() {
        mNameEt.setText(mInfoName);
        // Fading only lowers alpha to 0.2 and does not disable the views. These buttons become
        // untappable only because initEvent, on the same "0" test, gives them no listener.
        if(relation1!=null&&relation1.equals("0")){
            mReMyself.setAlpha((float) 0.2);
            mReFather.setAlpha((float) 0.2);
            mReMother.setAlpha((float) 0.2);
            mReSister.setAlpha((float) 0.2);
            mReBrother.setAlpha((float) 0.2);
            mReChild.setAlpha((float) 0.2);
            mReRelative.setAlpha((float) 0.2);
            // The title says that when adding the other-half tag, only lover, friend or other may
            // be chosen. This matches the three buttons initEvent enables in this case.
            nameTitle.setText("添加另一半标签只能选择爱人、好友或其他");
        }
        // Guards parseInt against null and "". A non-numeric value would still throw
        // NumberFormatException. A number outside 0 to 9 matches no case, so no button starts
        // highlighted.
        if(!TextUtils.isEmpty(relation))
        switch (Integer.parseInt(relation)) {
            case 0:
                // Code 0 marks the record as the user's own. Myself is highlighted and every other
                // button is faded. With relation1 "0" as well, myself ends up faded too.
                mReMyself.setBackgroundResource(R.mipmap.selected_relation);
                mReLover .setAlpha((float) 0.2);
                mReFriend.setAlpha((float) 0.2);
                mReFather.setAlpha((float) 0.2);
                mReMother.setAlpha((float) 0.2);
                mReSister.setAlpha((float) 0.2);
                mReBrother.setAlpha((float) 0.2);
                mReChild.setAlpha((float) 0.2);
                mReRelative.setAlpha((float) 0.2);
                mReOther.setAlpha((float) 0.2);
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
                mReOther.setBackgroundResource(R.mipmap.selected_relation);
                break;
        }


    }

    private void initEvent() {
        // A relation of "0" locks the screen: only the myself button listens, so the relation
        // cannot be changed away from self. This check is made before the relation1 test and so
        // takes priority over it.
        if(!TextUtils.isEmpty(relation)&&relation.equals("0")){
            mReMyself.setOnClickListener(this);
        }else if(relation1!=null&&relation1.equals("0")){
            mReLover .setOnClickListener(this);
            mReFriend.setOnClickListener(this);
            mReOther.setOnClickListener(this);
        }else{
            mReLover .setOnClickListener(this);
            mReFriend.setOnClickListener(this);
            mReOther.setOnClickListener(this);
            mReFather.setOnClickListener(this);
            mReMother.setOnClickListener(this);
            mReSister.setOnClickListener(this);
            mReBrother.setOnClickListener(this);
            mReChild.setOnClickListener(this);
            mReRelative.setOnClickListener(this);
        }

        // Back and confirm are wired in every mode, so the user can always leave the screen, and
        // can always submit unless the name is blank.
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    public void onClick(View v){
        switch (v.getId()){
            // Finishing without setResult gives the caller RESULT_CANCELED, so no edited value is
            // returned.
            case  R.id.iv_back:
                finish();
                break;
            case R.id.sureIv:
                // Trimming means a name of only spaces, such as "   ", becomes "" and triggers the
                // empty-name toast. In that case the activity stays open.
                String infoName=mNameEt.getText().toString().trim();
                if(TextUtils.isEmpty(infoName)){
                    ToastUtil.show(this,"姓名不能为空");
                }else{
                    // The result uses the same extra keys that initView reads, "infoName" and
                    // "relation". The trimmed name is returned, not the raw text.
                    Intent intent=new Intent();
                    intent.putExtra("infoName",infoName);
                    intent.putExtra("relation",relation);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.relation_father:
                // Each relation case follows the same pattern. It stores the code, gives the
                // tapped button selected_relation, and resets the other buttons to
                // select_selection, so only one appears chosen. For example, tapping mother sets
                // relation to "2" and repaints father, sister and the rest as unselected.
                relation="1";
                mReFather.setBackgroundResource(R.mipmap.selected_relation);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_mother:
                relation="2";
                mReMother.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover .setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_sister:
                relation="3";
                mReSister.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_brother:
                relation="4";
                mReBrother.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_lover:
                relation="5";
                mReLover.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_child:
                relation="6";
                mReChild.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_relative:
                relation="7";
                mReRelative.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_frient:
                relation="8";
                mReFriend.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
            case R.id.relation_other:
                relation="9";
                mReOther.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                break;
            // This case is reachable only when the screen opened with relation "0", because
            // initEvent attaches a listener to myself only then. Tapping it keeps "0" and repaints
            // all other buttons as unselected.
            case R.id.relation_myself:
                relation="0";
                mReMyself.setBackgroundResource(R.mipmap.selected_relation);
                mReFather.setBackgroundResource(R.mipmap.select_selection);
                mReMother.setBackgroundResource(R.mipmap.select_selection);
                mReSister.setBackgroundResource(R.mipmap.select_selection);
                mReBrother.setBackgroundResource(R.mipmap.select_selection);
                mReLover.setBackgroundResource(R.mipmap.select_selection);
                mReChild.setBackgroundResource(R.mipmap.select_selection);
                mReFriend.setBackgroundResource(R.mipmap.select_selection);
                mReRelative.setBackgroundResource(R.mipmap.select_selection);
                mReOther.setBackgroundResource(R.mipmap.select_selection);
                break;
        }
    }
}

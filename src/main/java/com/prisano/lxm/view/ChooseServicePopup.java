/*
 * Shows a popup that lists an astrologer's services as radio buttons, one per list entry, and on
 * submit opens a WriteInfoDialog for the chosen service. The constructor inflates the layout,
 * binds mRg and mBtnSubmit, fills the group and then hooks up the button. onClick reads the
 * checked button's id back as a list index.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class ChooseServicePopup extends PopupWindow implements View.OnClickListener{
    @Bind(R.id.choose_service_gr)
    protected RadioGroup mRg;
    @Bind(R.id.choose_service_submit)
    protected Button mBtnSubmit;
    private List<AstrologerDetailBean.AstrologerDetailServiceBean> mDatas;
    private View view;
    private Activity context;
    private String aid;

    /**
     * mDatas must be non-null. An empty list leaves the group empty, so submit can only show the
     * prompt toast. aid is passed through unchanged to the dialog.
     */
    public ChooseServicePopup(Activity context, List<AstrologerDetailBean.AstrologerDetailServiceBean> mDatas, String aid) {
        super(context);
        this.mDatas = mDatas;
        this.context = context;
        this.aid = aid;
        view = View.inflate(context, R.layout.popupwindow_choose_service, null);
        // Binding must come before addRadioButton and initEvent, because both of them dereference
        // mRg and mBtnSubmit.
        ButterKnife.bind(this, view);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        setBackgroundDrawable(new ColorDrawable());
        addRadioButton();
        initEvent();
    }

    private void initEvent() {
        mBtnSubmit.setOnClickListener(this);
    }

    private void addRadioButton() {
        for (int i = 0; i < mDatas.size(); i++) {
            RadioButton radioButton = new RadioButton(UIUtils.getContext());
            // Each label is the service name, a run of spaces, and then the price with a per-visit
            // unit suffix.
            radioButton.setText(mDatas.get(i).name + "                      " + mDatas.get(i).price + "元/次");
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) UIUtils.px2dp(80), (int) UIUtils.px2dp(20), (int) UIUtils.px2dp(80), (int) UIUtils.px2dp(20));
            radioButton.setLayoutParams(params);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(0,(int) UIUtils.px2dp(40),0,(int) UIUtils.px2dp(40));
            // An empty ColorDrawable replaces the radio circle, so only the selector background
            // shows which entry is checked.
            radioButton.setButtonDrawable(new ColorDrawable());
            radioButton.setBackgroundResource(R.drawable.selector_choose_service);
            radioButton.setTextColor(Color.parseColor("#000000"));
            // the id doubles as the index into mDatas
            radioButton.setId(i);
            mRg.addView(radioButton);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.choose_service_submit:
                int checkedRadioButtonId = mRg.getCheckedRadioButtonId();
                // RadioGroup returns -1 when no button is checked.
                if(checkedRadioButtonId == -1){
                    Toast.makeText(UIUtils.getContext(), "请选择一个服务项目", Toast.LENGTH_SHORT).show();
                }else{
                    // With three services the buttons get ids 0, 1 and 2, so checking the last one
                    // reads mDatas.get(2).
                    AstrologerDetailBean.AstrologerDetailServiceBean data = mDatas.get(checkedRadioButtonId);
                    // The popup closes before the dialog is shown. The dialog receives the
                    // service's sid and price, a fixed type string and the astrologer id.
                    dismiss();
                    WriteInfoDialog dialog = new WriteInfoDialog(context, data.sid, data.price, "ASTROLOGER_LEARN", aid);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}

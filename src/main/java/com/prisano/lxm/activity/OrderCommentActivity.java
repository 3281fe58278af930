/*
 * Screen where one side of a consultation order rates the other with one to five stars, a text
 * comment and an anonymous toggle. getPostProtocol reads the intent extras (bean,
 * queryConsultBean, type) and builds a profile query for the other party. onSuccess parses that
 * profile JSON, fills name, avatar and hint, and only then attaches the click listeners. A star
 * tap records star_level and swaps the star title for the comment box. Submit sends an
 * OrderEvaluationProtocol from a pool thread and posts results back to the UI thread: on "S_OK" it
 * opens OrderFinishComtActivity, otherwise it just restores the button and dialog.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.BasicInfoBean;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.OrderEvaluationProtocol;
import com.prisano.lxm.protocol.QueryUserInfoProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.ComCancelPopWindow;

/**
 * @des    订单评论
 */
public class OrderCommentActivity extends BaseNetActivity implements View.OnClickListener{

    @Bind(R.id.rl_star_ttle)
    protected RelativeLayout rl_star_ttle;


    @Bind(R.id.rl_ed_com)
    protected RelativeLayout rl_ed_com;


    @Bind(R.id.iv_star1)
    protected ImageView iv_star1;

    @Bind(R.id.iv_star2)
    protected ImageView iv_star2;

    @Bind(R.id.iv_star3)
    protected ImageView iv_star3;
    @Bind(R.id.iv_star4)
    protected ImageView iv_star4;
    @Bind(R.id.iv_star5)
    protected ImageView iv_star5;
    @Bind(R.id.ed_com)
    protected EditText ed_com;
    @Bind(R.id.order_submit)
    protected TextView order_submit;

    @Bind(R.id.iv_name_icon)
    protected ImageView iv_name_icon;
    @Bind(R.id.tv_noname)
    protected TextView tv_noname;

    @Bind(R.id.tv_name)
    protected TextView tv_name;

    @Bind(R.id.avatar_iv)
    protected ImageView avatar_iv;

    private ComCancelPopWindow popWindow;
    /**
     * Holds "1" to "5" once a star is tapped and stays null until then. It is sent unchanged as
     * the rating.
     */
    private String star_level;
    private OrderEvaluationProtocol protocol;
    private View view;

    /**
     * Replaced at submit time by the trimmed text of ed_com, so leading and trailing spaces are
     * never sent.
     */
    private String evaluation_content = "";

    /**
     * bean and queryConsultBean are alternative sources for the same order ids. Wherever both are
     * checked, bean wins when it is non-null; otherwise the ids come from
     * queryConsultBean.var.order.
     */
    private OrderListBean.ConsultListBean bean;
    /**
     * "user" makes the aid side the counterpart, both for the profile shown and for the evaluation
     * target. Any other value uses uid.
     */
    private String type;
    private QueryConsultBean queryConsultBean;
    /**
     * Starts true, so a comment is anonymous unless the user toggles it. It maps to status
     * "anonymous" or "unanonymous" when submitting.
     */
    private boolean isHide = true;
    private ProgressDialog dialog;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("评价");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);


        // The dialog cannot be cancelled by back or an outside touch. It closes only through the
        // dismiss calls posted at the end of submission.
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在提交评论...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected View createView() {
        // Binding here against the inflated view means the fields exist before onSuccess or any
        // click handler reads them.
        view = View.inflate(this, R.layout.activity_order_comment,null);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onSuccess(String result) {

        // Expects a JSON object whose var holds username and avatar.
        BasicInfoBean basicInfoBean = new Gson().fromJson(result, BasicInfoBean.class);
        String nickname = basicInfoBean.var.username;
        String picUrl = basicInfoBean.var.avatar;
        tv_name.setText(nickname);
        // A null or empty avatar URL shows the default pic_touxiang image directly. A URL that
        // fails to load falls back to the same image through error().
        if(!TextUtils.isEmpty(picUrl)){

            Picasso.with(this).load(picUrl).error(R.mipmap.pic_touxiang).into(avatar_iv);
        }else {
            Picasso.with(this).load(R.mipmap.pic_touxiang).into(avatar_iv);

        }

        if (type.equals("user")) {
            ed_com.setHint("占星师如何，来叨叨几句吧～");
        }else{
            ed_com.setHint("顾客如何，来叨叨几句吧～");

        }
        // Listeners are attached only after the profile arrives. Until then the stars, submit,
        // anonymous toggle and back icon do nothing.
        initEvent();

    }


    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // The extras are read here, not in onCreate, so bean, queryConsultBean and type are only
        // set once this runs. Both onSuccess and sumbitData depend on them.
        bean = (OrderListBean.ConsultListBean) getIntent().getSerializableExtra("ConsultListBean");
        queryConsultBean = (QueryConsultBean) getIntent().getSerializableExtra("queryConsultBean");
        type = getIntent().getStringExtra("type");
        // For example, type "user" with a bean present queries QueryUserInfoProtocol(bean.aid).
        // Any other type with no bean queries queryConsultBean.var.order.uid.
        if (type.equals("user")) {
            if(bean!=null)
                return new QueryUserInfoProtocol(bean.aid);
            else
                return new QueryUserInfoProtocol(queryConsultBean.var.order.aid);
        }else{
            if(bean!=null)
                return new QueryUserInfoProtocol(bean.uid);
            else
                return new QueryUserInfoProtocol(queryConsultBean.var.order.uid);

        }
    }

    private void initEvent() {
        iv_star1.setOnClickListener(this);
        iv_star2.setOnClickListener(this);
        iv_star3.setOnClickListener(this);
        iv_star4.setOnClickListener(this);
        iv_star5.setOnClickListener(this);

        order_submit.setOnClickListener(this);
        tv_noname.setOnClickListener(this);
        iv_name_icon.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon does not finish the screen. It shows a ComCancelPopWindow centred on
            // screen, created on first use and reused afterwards.
            case R.id.iv_common_title:
                if(popWindow==null){
                    popWindow = new ComCancelPopWindow(UIUtils.getContext());
                }
                popWindow.showAtLocation(backIv, Gravity.CENTER,0,0);
                break;
            // Each star case fills stars 1 to n with order_common_star and the rest with
            // order_nocommon_star. For example, tapping star 3 fills stars 1–3, empties stars 4–5
            // and sets star_level to "3". Re-tapping a lower star lowers the rating.
            case R.id.iv_star1:
                iv_star1.setImageResource(R.mipmap.order_common_star);
                iv_star2.setImageResource(R.mipmap.order_nocommon_star);
                iv_star3.setImageResource(R.mipmap.order_nocommon_star);
                iv_star4.setImageResource(R.mipmap.order_nocommon_star);
                iv_star5.setImageResource(R.mipmap.order_nocommon_star);
                star_level = "1";
                // The first star tap hides the star title row and reveals the comment box. Later
                // taps leave them in that state.
                rl_star_ttle.setVisibility(View.GONE);
                rl_ed_com.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_star2:
                iv_star1.setImageResource(R.mipmap.order_common_star);
                iv_star2.setImageResource(R.mipmap.order_common_star);
                iv_star3.setImageResource(R.mipmap.order_nocommon_star);
                iv_star4.setImageResource(R.mipmap.order_nocommon_star);
                iv_star5.setImageResource(R.mipmap.order_nocommon_star);
                star_level = "2";
                rl_star_ttle.setVisibility(View.GONE);
                rl_ed_com.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_star3:
                iv_star1.setImageResource(R.mipmap.order_common_star);
                iv_star2.setImageResource(R.mipmap.order_common_star);
                iv_star3.setImageResource(R.mipmap.order_common_star);
                iv_star4.setImageResource(R.mipmap.order_nocommon_star);
                iv_star5.setImageResource(R.mipmap.order_nocommon_star);
                star_level ="3";
                rl_star_ttle.setVisibility(View.GONE);
                rl_ed_com.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_star4:
                iv_star1.setImageResource(R.mipmap.order_common_star);
                iv_star2.setImageResource(R.mipmap.order_common_star);
                iv_star3.setImageResource(R.mipmap.order_common_star);
                iv_star4.setImageResource(R.mipmap.order_common_star);
                iv_star5.setImageResource(R.mipmap.order_nocommon_star);
                star_level = "4";
                rl_star_ttle.setVisibility(View.GONE);
                rl_ed_com.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_star5:
                iv_star1.setImageResource(R.mipmap.order_common_star);
                iv_star2.setImageResource(R.mipmap.order_common_star);
                iv_star3.setImageResource(R.mipmap.order_common_star);
                iv_star4.setImageResource(R.mipmap.order_common_star);
                iv_star5.setImageResource(R.mipmap.order_common_star);
                star_level = "5";
                rl_star_ttle.setVisibility(View.GONE);
                rl_ed_com.setVisibility(View.VISIBLE);
                break;

            case R.id.order_submit:
                // The button is disabled at once so repeated taps cannot start a second
                // submission. Every exit path turns it back on: no network below, or each runnable
                // posted from the worker.
                order_submit.setClickable(false);
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(OrderCommentActivity.this,"请检查网络是否连接",R.mipmap.icon_top_hint);
                    order_submit.setClickable(true);
                    return;
                }
                sumbitData();



                break;
            case R.id.iv_name_icon:
            case R.id.tv_noname:
                // Tapping either the icon or its label flips the flag. true shows
                // order_icon_select and submits "anonymous".
                isHide = !isHide;
                iv_name_icon.setImageResource(isHide?R.mipmap.order_icon_select:R.mipmap.order_icon_normal);
                break;
        }
    }



    /**
     * status and the comment text are read from views on the UI thread before the work moves to
     * the pool thread. The background runnable then uses only fields and beans.
     */
    private void sumbitData() {
        dialog.show();
        status = isHide?"anonymous":"unanonymous";
        evaluation_content = ed_com.getText().toString().trim();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The argument order is: order poid as a string, cid, star_level, comment,
                    // sid, the counterpart id, and status. The counterpart id is aid when type is
                    // "user" and uid otherwise, matching getPostProtocol.
                    if (bean != null) {
                        if (type.equals("user")) {
                            protocol = new OrderEvaluationProtocol(String.valueOf(bean.poid), bean.cid, star_level, evaluation_content, bean.sid, bean.aid,status);
                        } else
                            protocol = new OrderEvaluationProtocol(String.valueOf(bean.poid), bean.cid, star_level, evaluation_content, bean.sid, bean.uid,status);
                    }else if(queryConsultBean!=null){
                        if (type.equals("user")) {
                            protocol = new OrderEvaluationProtocol(String.valueOf(queryConsultBean.var.order.poid), queryConsultBean.var.order.cid, star_level, evaluation_content, queryConsultBean.var.order.sid, queryConsultBean.var.order.aid,status);
                        } else
                            protocol = new OrderEvaluationProtocol(String.valueOf(queryConsultBean.var.order.poid), queryConsultBean.var.order.cid, star_level, evaluation_content, queryConsultBean.var.order.sid, queryConsultBean.var.order.uid,status);
                    }
                    // postToServer runs on the pool thread, so the network call does not block the
                    // UI.
                    AddBean addBean = protocol.postToServer();
                    Logger.e(new Gson().toJson(addBean));

                    // Only a non-null result whose code equals "S_OK" counts as success. Any other
                    // code takes the failure branch.
                    if (addBean!=null && addBean.code.equals("S_OK")) {
                        // View and activity calls are posted back through UIUtils.post instead of
                        // being made from the worker thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(OrderCommentActivity.this, OrderFinishComtActivity.class);
                                startActivity(intent);
                                AppManager.getAppManager().finishActivity();
                                order_submit.setClickable(true);
                                dialog.dismiss();
                            }
                        });
                    }else{
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                order_submit.setClickable(true);
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from building or sending the request lands here. The user gets
                    // the button and a dismissed dialog back with no message.
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            order_submit.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}

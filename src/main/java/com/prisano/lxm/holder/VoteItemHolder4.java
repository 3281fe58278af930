/*
 * Shows one vote post in a list and lets a logged-in user vote on one of five options. The
 * constructor runs init, which gathers the bound option views into index-aligned arrays and
 * registers this holder as the click listener. refreshUI fills the header, images and option
 * titles from a VoteBean.VoteItem, and shows result percentages when the item is already voted. A
 * tap on an option row goes through showVoteResult, which checks login and a three-second repeat
 * guard. postData then sends the vote on a pool thread and passes the outcome to handler, which
 * either reloads the fragment's list or estimates the new percentages locally.
 */
package com.prisano.lxm.holder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteBean;
import com.prisano.lxm.bean.VoteParticipateBean;
import com.prisano.lxm.fragment.VoteFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteParticipateProtocol;
import com.prisano.lxm.protocol.VoteProtocol;
import com.prisano.lxm.util.BCConvert;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;

public class VoteItemHolder4 extends BaseHolder<VoteBean.VoteItem> implements View.OnClickListener {

    /**
     * The root inflated by initView. The fields below are found under this view.
     */
    private View view;
    @Bind(R.id.vote_data_layout)
    protected RelativeLayout vote_data_layout;
    @Bind(R.id.vote_date_tv)
    protected TextView dateTv;
    @Bind(R.id.vote_share_iv)
    protected ImageView vote_share_iv;
    @Bind(R.id.vote_title)
    protected TextView vote_title;
    @Bind(R.id.user_center_avatar_ImageView)
    protected CircleImageView avatarIv;
    @Bind(R.id.user_center_name_TextView)
    protected TextView user_center_name_TextView;
    @Bind(R.id.star_tv)
    protected TextView star_tv;
    @Bind(R.id.vote_content)
    protected TextView vote_content;//内容
    @Bind(R.id.vote_iv)
    protected ImageView vote_iv;//图片
    @Bind(R.id.vote_detail_tv)
    protected TextView vote_detail_tv;//更多热度评论
    @Bind(R.id.sex_iv)
    protected ImageView sex_iv;
    @Bind(R.id.vote_layout_item1)
    protected RelativeLayout vote_layout_item1;
    @Bind(R.id.vote_title_tv1)
    protected TextView vote_title_tv1;//投票标题1
    @Bind(R.id.vote_percent_tv1)
    protected TextView vote_percent_tv1;//1号百分比投票数
    @Bind(R.id.vote_select_tv1)
    protected TextView vote_select_tv1;//1号投票百分比

    @Bind(R.id.vote_layout_item2)
    protected RelativeLayout vote_layout_item2;
    @Bind(R.id.vote_title_tv2)
    protected TextView vote_title_tv2;
    @Bind(R.id.vote_percent_tv2)
    protected TextView vote_percent_tv2;
    @Bind(R.id.vote_select_tv2)
    protected TextView vote_select_tv2;//2号投票百分比

    @Bind(R.id.vote_layout_item3)
    protected RelativeLayout vote_layout_item3;
    @Bind(R.id.vote_title_tv3)
    protected TextView vote_title_tv3;
    @Bind(R.id.vote_percent_tv3)
    protected TextView vote_percent_tv3;
    @Bind(R.id.vote_select_tv3)
    protected TextView vote_select_tv3;

    @Bind(R.id.vote_layout_item4)
    protected RelativeLayout vote_layout_item4;
    @Bind(R.id.vote_title_tv4)
    protected TextView vote_title_tv4;
    @Bind(R.id.vote_percent_tv4)
    protected TextView vote_percent_tv4;
    @Bind(R.id.vote_select_tv4)
    protected TextView vote_select_tv4;

    @Bind(R.id.vote_layout_item5)
    protected RelativeLayout vote_layout_item5;
    @Bind(R.id.vote_title_tv5)
    protected TextView vote_title_tv5;
    @Bind(R.id.vote_percent_tv5)
    protected TextView vote_percent_tv5;
    @Bind(R.id.vote_select_tv5)
    protected TextView vote_select_tv5;

    @Bind(R.id.vote_select_layout1)
    protected RelativeLayout vote_select_layout1;
    @Bind(R.id.vote_select_layout2)
    protected RelativeLayout vote_select_layout2;
    @Bind(R.id.vote_select_layout3)
    protected RelativeLayout vote_select_layout3;
    @Bind(R.id.vote_select_layout4)
    protected RelativeLayout vote_select_layout4;
    @Bind(R.id.vote_select_layout5)
    protected RelativeLayout vote_select_layout5;

    @Bind(R.id.vote_percent_layout1)
    protected RelativeLayout vote_percent_layout1;
    @Bind(R.id.vote_percent_layout2)
    protected RelativeLayout vote_percent_layout2;
    @Bind(R.id.vote_percent_layout3)
    protected RelativeLayout vote_percent_layout3;
    @Bind(R.id.vote_percent_layout4)
    protected RelativeLayout vote_percent_layout4;
    @Bind(R.id.vote_percent_layout5)
    protected RelativeLayout vote_percent_layout5;


    @Bind(R.id.level_iv)
    protected ImageView level_iv;

    /**
     * The item last passed to refreshUI. Every click path and handler reads it, so a refresh must
     * come before any click is handled.
     */
    private VoteBean.VoteItem data;
    /**
     * Indexed by the item's constellation code minus one, so codes 1 to 12 map to these twelve
     * entries; any other code falls back to the unknown label.
     */
    private String[] constellationList = new String[]{"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
            , "水瓶座", "双鱼座",};
    private int type;
    private boolean flag;//是否用户已经投过票


    private SharePopWindow sharePopWindow;
    /**
     * Each array holds one entry per option row, indexed 0 to 4 in row order, so one index
     * addresses the same option across all five arrays.
     */
    private TextView[] voteTitleArray;
    private TextView[] votePercentArray;
    private TextView[] voteSelectArray;
    private RelativeLayout[] voteSelectLayoutArray;
    private RelativeLayout[] votePercentLayoutArray;
    private SubmitStatistical statistical;
    private VoteFragment voteFragment;

    /**
     * init writes indices 0 to 4, so length must be at least 5 or it throws
     * ArrayIndexOutOfBoundsException. init also dereferences the bound views, so they must already
     * be bound when this constructor body runs.
     */
    public VoteItemHolder4(int length, VoteFragment voteFragment) {
        this.voteFragment = voteFragment;
        voteTitleArray = new TextView[length];
        votePercentArray = new TextView[length];
        voteSelectArray = new TextView[length];
        voteSelectLayoutArray = new RelativeLayout[length];
        votePercentLayoutArray = new RelativeLayout[length];
        init();
    }

    @Override
    protected View initView() {
        // ButterKnife.bind fills every @Bind field from this freshly inflated root through the
        // matching ViewBinder.
        view = View.inflate(UIUtils.getContext(), R.layout.vote_list_item4, null);
        ButterKnife.bind(this, view);

        return view;
    }

    private void init() {
        // These arrays let refreshUI and handler loop over options by index instead of naming each
        // of the five rows.
        voteTitleArray[0] = vote_title_tv1;
        voteTitleArray[1] = vote_title_tv2;
        voteTitleArray[2] = vote_title_tv3;
        voteTitleArray[3] = vote_title_tv4;
        voteTitleArray[4] = vote_title_tv5;

        votePercentArray[0] = vote_percent_tv1;
        votePercentArray[1] = vote_percent_tv2;
        votePercentArray[2] = vote_percent_tv3;
        votePercentArray[3] = vote_percent_tv4;
        votePercentArray[4] = vote_percent_tv5;

        voteSelectArray[0] = vote_select_tv1;
        voteSelectArray[1] = vote_select_tv2;
        voteSelectArray[2] = vote_select_tv3;
        voteSelectArray[3] = vote_select_tv4;
        voteSelectArray[4] = vote_select_tv5;

        voteSelectLayoutArray[0] = vote_select_layout1;
        voteSelectLayoutArray[1] = vote_select_layout2;
        voteSelectLayoutArray[2] = vote_select_layout3;
        voteSelectLayoutArray[3] = vote_select_layout4;
        voteSelectLayoutArray[4] = vote_select_layout5;

        votePercentLayoutArray[0] = vote_percent_layout1;
        votePercentLayoutArray[1] = vote_percent_layout2;
        votePercentLayoutArray[2] = vote_percent_layout3;
        votePercentLayoutArray[3] = vote_percent_layout4;
        votePercentLayoutArray[4] = vote_percent_layout5;

        // Only these views get this holder as their listener. onClick tells them apart by view id.
        vote_share_iv.setOnClickListener(this);
        vote_layout_item1.setOnClickListener(this);
        vote_layout_item2.setOnClickListener(this);
        vote_layout_item3.setOnClickListener(this);
        vote_layout_item4.setOnClickListener(this);
        vote_layout_item5.setOnClickListener(this);

        vote_detail_tv.setOnClickListener(this);
        vote_title.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        vote_content.setOnClickListener(this);
        vote_iv.setOnClickListener(this);


    }

    @Override
    protected void refreshUI(VoteBean.VoteItem data) {
        // Kept so that clicks, showVoteResult and handler work on the item currently shown.
        this.data = data;

        vote_detail_tv.setText("更多热度评论 " + data.commentsNumbers);
        dateTv.setText(data.createTime);
        vote_title.setText(data.title);

        // Loads only when the URL is not blank; otherwise avatarIv keeps whatever it showed
        // before. Picasso shows the default portrait while loading and on error.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<CircleImageView> avatarReference = new WeakReference<>(avatarIv);
            Picasso.with(UIUtils.getContext()).load(data.avatar).placeholder(R.mipmap.pic_touxiang).error(R.mipmap.pic_touxiang).into(avatarReference.get());
        }

        if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
            WeakReference<ImageView> levelReference = new WeakReference<>(level_iv);
            Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(levelReference.get());
        }
        // With no image URL, the image view is removed from the layout with GONE rather than left
        // as an empty gap.
        if (data.image != null && !TextUtils.isEmpty(data.image.trim())) {
            vote_iv.setVisibility(View.VISIBLE);
            WeakReference<ImageView> iamgeReference = new WeakReference<>(vote_iv);
            Picasso.with(UIUtils.getContext()).load(data.image).error(R.mipmap.default_bg).into(iamgeReference.get());
        } else {
            vote_iv.setVisibility(View.GONE);
        }
        user_center_name_TextView.setText(data.username);
        // Only codes "0" and "1" set an icon. Any other code, including null, leaves the previous
        // icon in place.
        if ("0".equals(data.sex)) { //女
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(sex_iv);
        } else if ("1".equals(data.sex)) { //男
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(sex_iv);
        }

        // A code of "1" picks entry 0. A code of "0", "13", non-numeric text or null throws and is
        // caught, so the label falls back to unknown.
        try {
            star_tv.setText(constellationList[Integer.parseInt(data.constellation.trim()) - 1]);
        } catch (Exception e) {
            star_tv.setText("未知");
        }
        vote_content.setText(data.introduction);

        // Titles longer than 5 characters are capped at half their length in ems so they wrap. An
        // 8-character title gets setMaxEms((8+1)/2) = 4. Shorter titles get unlimited width. A
        // null title is still passed to setText.
        for (int i = 0; i < data.voteOptionsList.size(); i++) {
            String str = BCConvert.full2half(data.voteOptionsList.get(i).voteOptionsName);
            if (str != null) {
                if (str.length() > 5) {
                    voteTitleArray[i].setMaxEms((str.length() + 1) / 2);
                } else {
                    voteTitleArray[i].setMaxWidth(Integer.MAX_VALUE);
                }
            }
            voteTitleArray[i].setText(str);
        }

        // Both result layouts are hidden first, so each refresh starts with no results visible and
        // only a voted item shows them again.
        for (int i = 0; i < data.voteOptionsList.size(); i++) {
            voteSelectLayoutArray[i].setVisibility(View.GONE);
            votePercentLayoutArray[i].setVisibility(View.GONE);
        }
        // For each option, a status of "0" shows its value in the select layout; any other status
        // shows it in the percent layout.
        if (data.voteStatus.equals("0")) {//已投过票，显示各选项结果
            for (int i = 0; i < data.voteOptionsList.size(); i++) {
                if (data.voteOptionsList.get(i).voteOptionStatus.equals("0")) {
                    votePercentLayoutArray[i].setVisibility(View.GONE);
                    voteSelectArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                    voteSelectLayoutArray[i].setVisibility(View.VISIBLE);
                } else {
                    votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                    votePercentArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                }
            }
            flag = true;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_center_avatar_ImageView:
                // A missing gid, or a gid of "6", counts as not logged in and opens the login
                // screen instead. showVoteResult uses the same check.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {//未登录状态
                    intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    intent.putExtra("fuid", data.uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    submit(46, "b0f7d79e-9c26-4770-99eb-bdde8c597657");
                }

                break;
            // Rows 1 to 5 map to option indices 0 to 4, matching the order of the arrays built in
            // init.
            case R.id.vote_layout_item1:
                showVoteResult(0);
                break;
            case R.id.vote_layout_item2:
                showVoteResult(1);
                break;
            case R.id.vote_layout_item3:
                showVoteResult(2);
                break;
            case R.id.vote_layout_item4:
                showVoteResult(3);
                break;
            case R.id.vote_layout_item5:
                showVoteResult(4);
                break;
            case R.id.vote_share_iv:


                // The popup is created once and reused, but its content is set again on every tap
                // so it always matches the current data.
                if (sharePopWindow == null) {
                    sharePopWindow = new SharePopWindow(voteFragment.getActivity());
                }
                sharePopWindow.setShareContent(data.title, data.title, "http://share.example/share/vote.html?" + "uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid") + "&vid=" + data.vid, data.image);
                sharePopWindow.setDiamondUtil("0", "3");
                sharePopWindow.showAtLocation(vote_data_layout, Gravity.BOTTOM, 0, 0);
                submit(45, "8b1984c4-d96e-4721-b1b7-78f82dbeb47b");

                break;
            // All four detail taps open the same screen, but each sends its own statistic id.
            case R.id.vote_title:
                toDetailActivity();
                submit(49, "c2286df5-c3da-4aef-a9df-bf1cc348565f");
                break;
            case R.id.vote_content:
                toDetailActivity();
                submit(47, "59845226-ac75-4c4b-93aa-93531ab02b75");
                break;
            case R.id.vote_iv:
                toDetailActivity();
                submit(48, "dd9e89ed-f108-4807-a8a7-7d76353f41f4");
                break;
            case R.id.vote_detail_tv:
                toDetailActivity();
                submit(44, "2fd747c1-482c-4b41-8bef-79d5d0c54eab");
                break;
        }
    }

    /**
     * Created the first time it is needed in showVoteResult, then dismissed by postData on failure
     * or by handler.
     */
    private ProgressDialog progressDialog;
    /**
     * The time in milliseconds of the last vote attempt by a logged-in user, used for the
     * three-second repeat guard.
     */
    private long lastClick;

    /**
     * Index i is the option position, 0 to 4. A vote is sent only when the user is logged in, the
     * item is not yet voted, and the last attempt was at least 3000 ms ago.
     */
    private void showVoteResult(final int i) {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {//未登录状态
            Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(intent);
            return;
        }
        // 已投过票或 3 秒内重复点击时不再提交
        if (data.voteStatus.equals("0") || System.currentTimeMillis() - lastClick < 3000) {

            // The same toast covers both the already-voted case and a repeat tap within the guard
            // window.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(UIUtils.getContext(), "亲，你已经过投票了");
                }
            });

        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(voteFragment.getActivity());
            }
            progressDialog.show();
            // The network calls in postData run on a pool thread, off the thread that handles the
            // click.
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    postData(i);
                }
            });
        }
        // This is updated whether or not the vote was sent, so each repeated tap restarts the
        // window. Taps at 0, 2000 and 4000 ms send only the first vote, because 2000 - 0 and 4000
        // - 2000 are both under 3000.
        lastClick = System.currentTimeMillis();
    }

    /**
     * Runs on a pool thread. It posts the vote for option i and, if that succeeds, fetches the
     * vote list again so the totals include this vote.
     */
    private void postData(int i) {
        try {
            VoteParticipateProtocol protocol = new VoteParticipateProtocol(data.vid, data.voteOptionsList.get(i).voId);
            VoteParticipateBean bean = protocol.postToServer();
            //重新得到 投票数
            VoteProtocol protocols = new VoteProtocol();
            // The list is fetched again only when the server accepts the vote with "S_OK".
            if (bean.code.equals("S_OK")) {
                VoteBean responseBean = protocols.postToServer();
                // The message carries the option index in arg1. obj is set only when the new list
                // came back "S_OK"; a null obj tells handler to estimate the result locally.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = i;
                if (responseBean.code.equals("S_OK")) {

                    msg.obj = responseBean;


                }
                handler.sendMessage(msg);
            } else {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "网络开小差，投票失败");
                    }
                });
                progressDialog.dismiss();

            }
        } catch (Exception e) {
            // Any exception, such as a null response code or an option index past the end of the
            // list, dismisses the dialog and shows the failure toast.
            e.printStackTrace();
            progressDialog.dismiss();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(UIUtils.getContext(), "网络开小差，投票失败");
                }
            });

        }
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * holder, so handleMessage runs there, not on the pool thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                VoteBean voteBean = (VoteBean) msg.obj;
                if (voteBean != null && voteBean.code.equals("S_OK")) {
                    // Replacing the adapter's data and notifying it makes the list rebind every
                    // item with server totals.
                    voteFragment.voteAdapter.setData(voteBean.var.voteList);
                    voteFragment.voteAdapter.notifyDataSetChanged();
                } else {
                    // 列表刷新失败时按本地数据估算投票后的百分比
                    for (int i = 0; i < votePercentArray.length; i++) {
                        votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                        votePercentArray[i].setVisibility(View.VISIBLE);
                        // The total is raised by one to count the new vote, and integer division
                        // truncates. An option with 3 votes out of 9 shows 3*100/10 = 30%.
                        votePercentArray[i].setText((Integer.parseInt(data.voteOptionsList.get(i).voteNumbers) * 100 / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%"));
                    }
                    // The chosen option also gains the new vote. With 3 of 9 before the vote it
                    // shows (3+1)*100/10 = 40% in its select layout.
                    voteSelectArray[msg.arg1].setText(((Integer.parseInt(data.voteOptionsList.get(msg.arg1).voteNumbers) + 1) * 100 / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%"));
                    votePercentArray[msg.arg1].setVisibility(View.GONE);
                    votePercentLayoutArray[msg.arg1].setVisibility(View.GONE);
                    voteSelectArray[msg.arg1].setVisibility(View.VISIBLE);
                    voteSelectLayoutArray[msg.arg1].setVisibility(View.VISIBLE);
                    // Marking the item as voted makes later taps hit the already-voted branch in
                    // showVoteResult.
                    data.voteStatus = "0";
                    flag = true;

                }
                // The dialog is dismissed on both the reload path and the local-estimate path.
                progressDialog.dismiss();
            } else {
                ToastUtil.show(UIUtils.getContext(), "亲，投票不成功");
            }
        }
    };

    /**
     * Builds a statistic for function_id and submits it once. Each call replaces the stored
     * statistical field.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    /**
     * Opens the detail screen for this item's vid. The new-task flag lets the start work even when
     * UIUtils.getContext() is not an Activity context.
     */
    private void toDetailActivity() {
        Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vid", data.vid);
        UIUtils.getContext().startActivity(intent);
    }
}

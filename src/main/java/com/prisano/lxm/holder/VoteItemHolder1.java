/*
 * Shows one two-option vote in a list row and submits the user's choice. After the bound views are
 * set, init fills parallel per-option arrays and makes the holder the click listener for eight
 * views. refreshUI then writes a VoteItem into the views, hiding or showing per-option result
 * layouts depending on whether the item is marked as voted. Clicking an option runs
 * showVoteResult, which checks the stored login value, debounces, shows a progress dialog and runs
 * postData on a pool thread; postData reports back through handler, which either replaces the
 * fragment's adapter data with a refreshed list or updates this row's percentages locally. The
 * other clicks open the login, author home or detail screens and send a statistics event through
 * submit.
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

/**
 *
 * 投票的Holder
 *
 */
public class VoteItemHolder1 extends BaseHolder<VoteBean.VoteItem> implements View.OnClickListener {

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
    protected TextView vote_content;
    @Bind(R.id.vote_iv)
    public ImageView vote_iv;
    @Bind(R.id.vote_detail_tv)
    protected TextView vote_detail_tv;
    @Bind(R.id.sex_iv)
    protected ImageView sex_iv;
    @Bind(R.id.vote_layout_item1)
    protected RelativeLayout vote_layout_item1;
    @Bind(R.id.vote_title_tv1)
    protected TextView vote_title_tv1;
    @Bind(R.id.vote_percent_tv1)
    protected TextView vote_percent_tv1;
    @Bind(R.id.vote_select_tv1)
    protected TextView vote_select_tv1;
    @Bind(R.id.vote_layout_item2)
    protected RelativeLayout vote_layout_item2;
    @Bind(R.id.vote_title_tv2)
    protected TextView vote_title_tv2;
    @Bind(R.id.vote_percent_tv2)
    protected TextView vote_percent_tv2;
    @Bind(R.id.vote_select_tv2)
    protected TextView vote_select_tv2;
    @Bind(R.id.vote_select_layout1)
    protected RelativeLayout vote_select_layout1;
    @Bind(R.id.vote_select_layout2)
    protected RelativeLayout vote_select_layout2;
    @Bind(R.id.vote_percent_layout1)
    protected RelativeLayout vote_percent_layout1;
    @Bind(R.id.vote_percent_layout2)
    protected RelativeLayout vote_percent_layout2;
    @Bind(R.id.level_iv)
    protected ImageView level_iv;


    /**
     * Root of the row inflated in initView, returned from there as the holder's view.
     */
    private View view;

    private boolean flag;
    /**
     * Supplies the Activity for the progress dialog and the share window, and its voteAdapter
     * receives the refreshed list after a successful vote.
     */
    VoteFragment voteFragment;
    /**
     * Time in milliseconds of the last option click made while logged in; showVoteResult refuses a
     * new vote within 3000 ms of it.
     */
    private long lastClick;
    /**
     * The item last passed to refreshUI. Click handlers and the background vote read vid, options
     * and totals from it, so refreshUI must have run before any click is handled.
     */
    private VoteBean.VoteItem data;
    /**
     * Parallel arrays indexed by option position: index i in each array belongs to option i of
     * data.voteOptionsList. init fills only indexes 0 and 1.
     */
    private TextView[] voteTitleArray;
    private TextView[] votePercentArray;
    private RelativeLayout[]votePercentLayoutArray;
    private TextView[] voteSelectArray;
    private RelativeLayout[] voteSelectLayoutArray;
    private ProgressDialog progressDialog;
    private SubmitStatistical statistical;
    private int type;

    /**
     * Indexed by constellation number minus one, so a data.constellation of "1" maps to index 0
     * and "12" to index 11.
     */
    private String[] constellationList = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
    SharePopWindow sharePopWindow;

    /**
     * size sets the length of every per-option array. It must be at least 2 because init writes
     * indexes 0 and 1, and at least the option count of any item given to refreshUI, which indexes
     * the arrays by option position.
     */
    public VoteItemHolder1(int size, VoteFragment voteFragment) {
        super();
        this.voteFragment = voteFragment;
        voteTitleArray = new TextView[size];
        votePercentArray = new TextView[size];
        voteSelectArray = new TextView[size];
        voteSelectLayoutArray = new RelativeLayout[size];
        votePercentLayoutArray = new RelativeLayout[size];
        // init reads the @Bind fields, so they must already be set when the constructor reaches
        // this call.
        init();
    }

    @Override
    protected View initView() {
        // Inflated with no parent; ButterKnife.bind then fills every @Bind field from this view.
        view = View.inflate(UIUtils.getContext(), R.layout.vote_list_item1, null);
        ButterKnife.bind(this, view);
        return view;
    }

    // 初始化一些数据
    private void init() {
        // Only two slots are wired, one per option layout in vote_list_item1.
        voteTitleArray[0]=vote_title_tv1;
        voteTitleArray[1] = vote_title_tv2;
        votePercentArray[0] = vote_percent_tv1;
        votePercentArray[1] = vote_percent_tv2;
        voteSelectArray[0] = vote_select_tv1;
        voteSelectArray[1] = vote_select_tv2;
        voteSelectLayoutArray[0] = vote_select_layout1;
        voteSelectLayoutArray[1] = vote_select_layout2;
        votePercentLayoutArray[0] = vote_percent_layout1;
        votePercentLayoutArray[1] = vote_percent_layout2;

        // One listener serves all of these views; onClick tells them apart by id.
        vote_share_iv.setOnClickListener(this);
        vote_layout_item1.setOnClickListener(this);
        vote_layout_item2.setOnClickListener(this);
        vote_detail_tv.setOnClickListener(this);
        vote_title.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        vote_content.setOnClickListener(this);
        vote_iv.setOnClickListener(this);
    }

    @Override
    protected void refreshUI(VoteBean.VoteItem data) {
        this.data = data;
        // 详情
        vote_detail_tv.setText("更多热度评论 " + data.commentsNumbers);
        // 发布时间
        dateTv.setText(data.createTime);
        // 投票标题
        vote_title.setText(data.title);
        // 头像
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(avatarIv);
            Picasso.with(UIUtils.getContext()).load(data.avatar)
                    .placeholder(R.mipmap.pic_touxiang).error(R.mipmap.pic_touxiang).into(weakReference.get());
        } else {
            // Cancelling first stops a pending load started for an earlier item from later
            // replacing the placeholder set here, which matters when the row is reused for another
            // item.
            Picasso.with(UIUtils.getContext()).cancelRequest(avatarIv);
            avatarIv.setImageResource(R.mipmap.pic_touxiang);
        }

        // 等级图标
        if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(level_iv);
            Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(weakReference.get());
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(level_iv);
            // Same cancel-then-clear pattern: with no level logo the icon is left empty.
            level_iv.setImageDrawable(null);
        }

        // 投票大图
        if (data.image != null && !TextUtils.isEmpty(data.image.trim())) {
            vote_iv.setVisibility(View.VISIBLE);
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(vote_iv);
            Picasso.with(UIUtils.getContext()).load(data.image).error(R.mipmap.default_bg).into(weakReference.get());
        } else {
            // GONE rather than a cleared image, so the row collapses when the item has no picture.
            vote_iv.setVisibility(View.GONE);
        }

        // 名字
        user_center_name_TextView.setText(data.username);

        // 性别
        if("0".equals(data.sex)){
            // "0" and "1" select two bundled icons; any other value, including null, cancels a
            // pending load and leaves the icon empty.
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(sex_iv);
        }else if ("1".equals(data.sex)){
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(sex_iv);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(sex_iv);
            sex_iv.setImageDrawable(null);
        }
        // 星座
        try {
            // A value such as "3" gives index 2. Null, non-numeric text or a number outside 1..12
            // throws, and the catch shows the fallback text instead.
            star_tv.setText(constellationList[Integer.parseInt(data.constellation.trim()) - 1]);
        } catch (Exception e) {
            star_tv.setText("未知");
        }
        vote_content.setText(data.introduction);
        // 投票Item
        for (int i = 0; i < data.voteOptionsList.size(); i++) {
            // Each option name passes through BCConvert.full2half before it is measured. Names
            // longer than 5 characters are capped at half their length in ems, rounded up: a
            // 7-character name gives (7+1)/2 = 4 ems, so it wraps. Shorter names get an unlimited
            // max width, which replaces an ems cap left from an earlier item.
            String title = BCConvert.full2half(data.voteOptionsList.get(i).voteOptionsName);
            if (title != null && title.length() > 5) {
                voteTitleArray[i].setMaxEms((title.length() + 1) / 2);
            } else {
                voteTitleArray[i].setMaxWidth(Integer.MAX_VALUE);
            }
            voteTitleArray[i].setText(title);
        }


        // Both result layouts start hidden for every option and stay hidden unless the item is
        // marked voted below, so an unvoted row shows only the option titles.
        for (int j = 0; j < data.voteOptionsList.size(); j++) {
            voteSelectLayoutArray[j].setVisibility(View.GONE);
            votePercentLayoutArray[j].setVisibility(View.GONE);
        }

        //如果用户已经选择过投票
        if (data.voteStatus.equals("0")) {
            for (int i = 0; i < data.voteOptionsList.size(); i++) {
                if (data.voteOptionsList.get(i).voteOptionStatus.equals("0")) {//用户选择的这一个
                    votePercentLayoutArray[i].setVisibility(View.GONE);
                    voteSelectArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                    voteSelectLayoutArray[i].setVisibility(View.VISIBLE);
                } else {//用户没有选择这一个
                    votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                    votePercentArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                }
            }
            flag = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_avatar_ImageView:
                // A missing "gid" or the value "6" counts as not logged in and opens
                // SelectLoginActivity with isEnter set; showVoteResult guards voting with the same
                // test.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent_login = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    intent_login.setFlags(intent_login.FLAG_ACTIVITY_NEW_TASK);
                    intent_login.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent_login);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    intent.putExtra("fuid", data.uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    submit(46, "b0f7d79e-9c26-4770-99eb-bdde8c597657");
                }
                break;
            case R.id.vote_layout_item1:
                showVoteResult(0);
                break;
            case R.id.vote_layout_item2:
                showVoteResult(1);
                break;
            case R.id.vote_share_iv:
                if (sharePopWindow == null) {
                    // Created once per holder on the first share and reused; each share updates it
                    // with the current item's title, link and image.
                    sharePopWindow = new SharePopWindow(voteFragment.getActivity());
                }
                // The link carries the stored "uid" and this item's vid as query parameters.
                sharePopWindow.setShareContent(data.title,data.title,"http://app.share-host.example/share/vote.html"+
                                "?uid="+PreferenceUtils.getString(UIUtils.getContext(),"uid")+"&vid="+data.vid,data.image);
                sharePopWindow.showAtLocation(vote_data_layout, Gravity.BOTTOM, 0, 0);
                sharePopWindow.setDiamondUtil("0", "3");
                submit(45, "8b1984c4-d96e-4721-b1b7-78f82dbeb47b");
                break;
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
            default:
                break;
        }
    }


    //投票，未登录时跳转登录页面
    private void showVoteResult(final int selectItem) {

        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            Intent intent_login = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            intent_login.setFlags(intent_login.FLAG_ACTIVITY_NEW_TASK);
            intent_login.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(intent_login);
        }
        //已登录
        else {
            // Refuses the vote when the item is already voted or when the previous logged-in
            // option click was under 3000 ms ago, for example a second tap 1200 ms after the
            // first. lastClick is updated after either outcome, so repeated taps keep extending
            // the window.
            if (data.voteStatus.equals("0") || ((System.currentTimeMillis() - lastClick) < 3000)) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "亲，你已经过投票了");
                    }
                });
            } else {
                // Created lazily with the fragment's Activity and reused for later votes.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(voteFragment.getActivity());
                }
                progressDialog.show();

                // The network calls in postData run on a pool thread; their outcome comes back
                // through handler or UIUtils.post.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        postData(selectItem);
                    }
                });
            }
            lastClick = System.currentTimeMillis();
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * holder. A what of 1 means the vote was accepted; obj holds the refreshed list only when that
     * refresh also succeeded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                VoteBean vote1 = (VoteBean)msg.obj;//刷新后的投票列表，刷新失败时为null

                // With a refreshed list, the fragment's whole list is replaced and redrawn, so
                // this row's new state comes from the server data.
                if (vote1 != null && vote1.code.equals("S_OK")) {
                    voteFragment.voteAdapter.setData(vote1.var.voteList);
                    voteFragment.voteAdapter.notifyDataSetChanged();
                }


                else {
                    // Without a refreshed list, the row is updated locally, with the new vote
                    // counted as one more in the total. Each option shows its votes times 100
                    // divided by total plus one, using integer division: 3 votes of 9 total shows
                    // 3*100/10 = 30%.
                    for (int i = 0; i < votePercentArray.length; i++) {//votePercentArray投票的百分比是textview类型数组
                        votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                        votePercentArray[i].setVisibility(View.VISIBLE);//显示百分比textview
                        votePercentArray[i].setText(Integer.parseInt(data.voteOptionsList.get(i).voteNumbers) * 100
                                / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%");
                    }

                    // The chosen option also counts the new vote: with 3 of 9 it shows
                    // (3+1)*100/10 = 40%, and it switches from the percent layout to the selected
                    // layout.
                    voteSelectArray[msg.arg1].setText((Integer.parseInt(data.voteOptionsList.get(msg.arg1).voteNumbers) + 1) * 100
                            / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%");
                    votePercentArray[msg.arg1].setVisibility(View.GONE);
                    votePercentLayoutArray[msg.arg1].setVisibility(View.GONE);
                    voteSelectArray[msg.arg1].setVisibility(View.VISIBLE);
                    voteSelectLayoutArray[msg.arg1].setVisibility(View.VISIBLE);
                    // Marking the option and the item as voted makes showVoteResult refuse further
                    // votes and makes refreshUI draw the voted state if this item is shown again.
                    data.voteOptionsList.get(msg.arg1).voteOptionStatus = "0";
                    data.voteStatus = "0";
                    flag = true;

                }

                progressDialog.dismiss();
            } else {
                ToastUtil.show(UIUtils.getContext(), "亲，投票不成功");
            }
        }
    };

    /**
     * Sends the chosen option's voId with the item's vid, and fetches the full vote list again
     * only if that returns "S_OK". A failed refresh still sends what 1 with obj left null, so
     * handler falls back to the local update.
     */
    private void postData(int selectItem) {
        try {
            VoteParticipateProtocol protocol = new VoteParticipateProtocol(data.vid, data.voteOptionsList.get(selectItem).voId);
            VoteParticipateBean vote = protocol.postToServer();

            VoteProtocol voteProtocol = new VoteProtocol();
            if (vote.code.equals("S_OK")) {
                VoteBean voteResult = voteProtocol.postToServer();

                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = selectItem;
                if (voteResult.code.equals("S_OK")) {
                    msg.obj = voteResult;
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
            // Any exception from either request, including a null response, ends here: the dialog
            // is dismissed and a failure toast is posted.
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
     * Builds a SubmitStatistical for the given function id and calls its submit; the instance
     * stays in statistical until the next call replaces it.
     */
    private void submit(int code,String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> buttonClick = new WeakReference<SubmitStatistical>(statistical);
        buttonClick.get().submit();
    }

    /**
     * Opens VoteDetailActivity for the current item, passing only its vid under "vid".
     */
    private void toDetailActivity(){
        Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vid", data.vid);
        UIUtils.getContext().startActivity(intent);
    }
}

/*
 * Shows one vote entry in a list row and lets a signed-in user vote on one of three options. The
 * constructor sizes five view arrays, and init fills them from the bound fields and registers this
 * holder as the click listener. refreshUI then fills the row from a VoteBean.VoteItem and keeps it
 * in data, which onClick and the vote path later read. A vote tap goes through showVoteResult,
 * which runs postData on a pool thread. postData sends the vote, reloads the list and passes the
 * outcome to handler, which either gives the fresh list to the fragment's adapter or updates this
 * row's percentages in place.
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
 * Each instance keeps its own data, lastClick, progress dialog and share popup, so the vote guards
 * below apply per holder instance rather than per list.
 */
public class VoteItemHolder2 extends BaseHolder<VoteBean.VoteItem> implements View.OnClickListener{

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
    protected ImageView vote_iv;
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
    @Bind(R.id.vote_layout_item3)
    protected RelativeLayout vote_layout_item3;
    @Bind(R.id.vote_title_tv3)
    protected TextView vote_title_tv3;
    @Bind(R.id.vote_percent_tv3)
    protected TextView vote_percent_tv3;
    @Bind(R.id.vote_select_tv3)
    protected TextView vote_select_tv3;

    @Bind(R.id.vote_select_layout1)
    protected RelativeLayout vote_select_layout1;
    @Bind(R.id.vote_select_layout2)
    protected RelativeLayout vote_select_layout2;
    @Bind(R.id.vote_select_layout3)
    protected RelativeLayout vote_select_layout3;
    @Bind(R.id.vote_percent_layout1)
    protected RelativeLayout vote_percent_layout1;
    @Bind(R.id.vote_percent_layout2)
    protected RelativeLayout vote_percent_layout2;
    @Bind(R.id.vote_percent_layout3)
    protected RelativeLayout vote_percent_layout3;
    @Bind(R.id.level_iv)
    protected ImageView level_iv;


    private View view;
    private VoteBean.VoteItem data;
    /**
     * Time in ms of the last vote tap that reached the signed-in branch of showVoteResult. Taps
     * within 3000 ms of it are refused.
     */
    private long lastClick;
    /**
     * Created on the first vote attempt and reused afterwards. It is shown before the network call
     * and dismissed when the vote finishes or fails.
     */
    private ProgressDialog progressDialog;
    private SubmitStatistical statistical;

    private int type;

    /**
     * Indexed by the constellation value minus one, so the value "1" selects the first entry and
     * "12" the last.
     */
    private String[] constellationList = new String[]{"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};

    /**
     * Parallel arrays indexed by option position 0 to 2. Slot i of each array refers to the views
     * of option row i+1.
     */
    private TextView[] voteTitleArray;
    private TextView[] votePercentArray;
    private TextView[] voteSelectArray;
    private RelativeLayout[] voteSelectLayoutArray;
    private RelativeLayout[] votePercentLayoutArray;
    /**
     * Supplies the Activity for the dialog and popup, and the adapter that handler refreshes after
     * a successful vote.
     */
    private VoteFragment voteFragment;
    /**
     * length must be at least 3, because init writes indices 0 to 2 of every array. The number of
     * options bound later must not exceed it either.
     */
    public VoteItemHolder2(int length, VoteFragment voteFragment) {
        this.voteFragment = voteFragment;
        voteTitleArray = new TextView[length];
        votePercentArray = new TextView[length];
        voteSelectArray = new TextView[length];
        voteSelectLayoutArray = new RelativeLayout[length];
        votePercentLayoutArray = new RelativeLayout[length];
        // init dereferences the bound view fields, so they must already be set by the time the
        // constructor body reaches this call.
        init();
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.vote_list_item2, null);
        // Populates the @Bind fields through the binder, before init or refreshUI touch them.
        ButterKnife.bind(this,view);
        return view;
    }

    private void init() {
        voteTitleArray[0] = vote_title_tv1;
        voteTitleArray[1] = vote_title_tv2;
        voteTitleArray[2] = vote_title_tv3;

        votePercentArray[0] = vote_percent_tv1;
        votePercentArray[1] = vote_percent_tv2;
        votePercentArray[2] = vote_percent_tv3;

        voteSelectArray[0] = vote_select_tv1;
        voteSelectArray[1] = vote_select_tv2;
        voteSelectArray[2] = vote_select_tv3;

        voteSelectLayoutArray[0] = vote_select_layout1;
        voteSelectLayoutArray[1] = vote_select_layout2;
        voteSelectLayoutArray[2] = vote_select_layout3;

        votePercentLayoutArray[0] = vote_percent_layout1;
        votePercentLayoutArray[1] = vote_percent_layout2;
        votePercentLayoutArray[2] = vote_percent_layout3;

        vote_share_iv.setOnClickListener(this);
        vote_layout_item1.setOnClickListener(this);
        vote_layout_item2.setOnClickListener(this);
        vote_layout_item3.setOnClickListener(this);
        vote_detail_tv.setOnClickListener(this);
        vote_title.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        vote_content.setOnClickListener(this);
        vote_iv.setOnClickListener(this);
    }

    /**
     * Only the image URLs are null-checked here. Fields such as title, createTime and introduction
     * go to setText as they are.
     */
    @Override
    protected void refreshUI(VoteBean.VoteItem data) {
        this.data = data;
        vote_detail_tv.setText("更多热度评论 " + data.commentsNumbers);
        dateTv.setText(data.createTime);
        vote_title.setText(data.title);

        // The avatar is only requested for a non-blank URL, with the default avatar shown while
        // loading and on failure. A blank URL leaves the image from the previous item in place.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(avatarIv);
            Picasso.with(UIUtils.getContext()).load(data.avatar).placeholder(R.mipmap.pic_touxiang).error(R.mipmap.pic_touxiang).into(weakReference.get());// 加载默认打开失败或未取到链接显示的图片;
        }

        if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(level_iv);
            Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(weakReference.get());
        }

        // vote_iv is hidden for a blank or missing image and made visible again otherwise, so a
        // reused row does not keep an earlier item's picture visible.
        if (data.image != null && !TextUtils.isEmpty(data.image.trim())) {
            vote_iv.setVisibility(View.VISIBLE);
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(vote_iv);
            Picasso.with(UIUtils.getContext()).load(data.image).error(R.mipmap.default_bg).into(weakReference.get());// 加载默认打开失败或未取到链接显示的图片;
        }else{
            vote_iv.setVisibility(View.GONE);
        }

        user_center_name_TextView.setText(data.username);

        // Only "0" and "1" change sex_iv. Any other value leaves the icon from the previous item.
        if ("0".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(sex_iv);
        } else if ("1".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(sex_iv);
        }

        // Parses the constellation as 1 to 12; for example, " 5 " trims to 5 and shows the entry
        // at index 4. A null, non-numeric or out-of-range value throws and falls through to the
        // fallback text.
        try {
            star_tv.setText(constellationList[Integer.parseInt(data.constellation.trim()) - 1]);
        } catch (Exception e) {
            star_tv.setText("未知");
        }
        vote_content.setText(data.introduction);

        // Options index the three-slot arrays, so voteOptionsList must not hold more entries than
        // the arrays. Rows past the list size keep their previous title text.
        for (int i = 0; i < data.voteOptionsList.size(); i++) {
            String title = BCConvert.full2half(data.voteOptionsList.get(i).voteOptionsName);
            // Titles longer than five characters are limited to about half their length in ems;
            // for example, a 7-character title gets (7+1)/2 = 4 ems. Shorter titles lift any limit
            // left by a previous item.
            if(title != null && title.length() > 5){
                voteTitleArray[i].setMaxEms((title.length() + 1)/2);
            }else{
                voteTitleArray[i].setMaxWidth(Integer.MAX_VALUE);
            }
            voteTitleArray[i].setText(title);
        }

        // The select and percent containers of every listed option are hidden first, so an item
        // not yet voted on shows only the titles.
        for(int i = 0; i < data.voteOptionsList.size(); i++){
            voteSelectLayoutArray[i].setVisibility(View.GONE);
            votePercentLayoutArray[i].setVisibility(View.GONE);
        }

        // voteStatus "0" is treated as already voted. showVoteResult checks the same value to
        // refuse a second vote, and handler sets it after a vote.
        if(data.voteStatus.equals("0")){
            //显示所有投票比例以及选项
            for(int i = 0; i < data.voteOptionsList.size(); i++){
                // Option status "0" shows voteNumbers with a percent sign in the select container,
                // while any other status uses the percent container.
                if(data.voteOptionsList.get(i).voteOptionStatus.equals("0")){
                    votePercentLayoutArray[i].setVisibility(View.GONE);
                    voteSelectArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                    voteSelectLayoutArray[i].setVisibility(View.VISIBLE);
                }else {
                    votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                    votePercentArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
                }
            }
            flag = true;
        }
    }

    /**
     * Dispatches on the clicked view's id. The cases match the nine views registered in init, and
     * most handled taps also submit a statistics event after acting.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.user_center_avatar_ImageView:
                // A missing gid or a gid of "6" is handled as not signed in and opens the login
                // screen instead of the profile. showVoteResult uses the same check.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    i = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so each start in this class sets it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(i);
                } else {
                    i = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    i.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    // fuid carries the uid of the bound item's author to the profile screen.
                    i.putExtra("fuid", data.uid);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(i);
                    submit(46, "b0f7d79e-9c26-4770-99eb-bdde8c597657");
                }
                break;
            case R.id.vote_layout_item1:
                showVoteResult(0);
                break;
            case R.id.vote_layout_item2:
                showVoteResult(1);
                break;
            case R.id.vote_layout_item3:
                showVoteResult(2);
                break;
            case R.id.vote_share_iv:
                // The popup is built once per holder on the first share tap. It is then reused
                // with fresh content for whichever item is bound.
                if (sharePopWindow == null)
                    sharePopWindow = new SharePopWindow(voteFragment.getActivity());

                // The share address combines the signed-in user's uid from preferences with this
                // item's vid. The item's image is passed along when it has one.
                sharePopWindow.setShareContent(data.title, data.title,
                        "http://app.votes.example/share/vote.html?uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid")+
                                "&vid=" + data.vid, data.image);
                sharePopWindow.setDiamondUtil("0", "3");
                sharePopWindow.showAtLocation(vote_data_layout, Gravity.BOTTOM, 0, 0);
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

    /**
     * Worked timing example: a vote tap at t=0 starts a request. A tap at t=2000 is refused and
     * moves lastClick to 2000, so a tap at t=4500 is refused too, because lastClick is updated on
     * both paths.
     */
    private void showVoteResult(final int selectItem) {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            Intent i = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(i);
        } else {
            if(data.voteStatus.equals("0") || System.currentTimeMillis() - lastClick < 3000){
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "亲，你已经过投票了");
                    }
                });
            }else{
                // The dialog must exist and be showing before the pool task starts, since the
                // task's exit paths dismiss it.
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(voteFragment.getActivity());
                progressDialog.show();
                // The network calls run on the pool so the UI thread is not blocked. Results come
                // back through handler or UIUtils.post.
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
     * Sends the vote for the option at selectItem, and only when the server answers S_OK fetches
     * the whole vote list again. A message with what=1 and arg1 set to the option index then
     * reaches handler; obj stays null when the reload is not S_OK, which makes handler update this
     * row locally.
     */
    private void postData(int selectItem){
        try {
            VoteParticipateProtocol protocol = new VoteParticipateProtocol(data.vid,data.voteOptionsList.get(selectItem).voId);
            VoteParticipateBean bean = protocol.postToServer();
            VoteProtocol voteProtocol = new VoteProtocol();
            if(bean.code.equals("S_OK")){
                VoteBean voteBean = voteProtocol.postToServer();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = selectItem;
                if(voteBean.code.equals("S_OK")){
                    msg.obj = voteBean;
                }
                handler.sendMessage(msg);
            }else{
                // A vote refused by the server shows the failure toast and sends no message, so
                // handler never runs for it.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "网络开小差，投票失败");
                    }
                });
                progressDialog.dismiss();
            }
        }catch (Exception e){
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
     * Created with the no-argument constructor, so messages are delivered on the looper of the
     * thread that constructed the holder.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                VoteBean voteBean = (VoteBean)msg.obj;
                // A fresh list replaces the adapter's data and redraws every row, this one
                // included.
                if(voteBean != null && voteBean.code.equals("S_OK")){
                    voteFragment.voteAdapter.setData(voteBean.var.voteList);
                    voteFragment.voteAdapter.notifyDataSetChanged();
                }else {
                    // Otherwise the row is marked as voted, and the percentages are computed
                    // locally with the new vote counted in the total.
                    data.voteStatus = "0";
                    for(int i = 0; i < votePercentArray.length; i++){
                        votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                        votePercentArray[i].setVisibility(View.VISIBLE);
                        // Each option gets voteNumbers*100/(total+1) with integer division; for
                        // example, 4 votes out of a total of 9 give 400/10 = 40%. The loop covers
                        // every array slot, so voteOptionsList needs at least that many entries.
                        votePercentArray[i].setText(Integer.parseInt(data.voteOptionsList.get(i).voteNumbers) * 100/ (Integer.parseInt(data.voteTotalNumbers) + 1)+ "%");
                    }
                    // The chosen option also counts its own new vote, so (4+1)*100/10 = 50%. It is
                    // shown in its select container while its percent container is hidden.
                    voteSelectArray[msg.arg1].setText((Integer.parseInt(data.voteOptionsList.get(msg.arg1).voteNumbers) + 1) * 100/(Integer.parseInt(data.voteTotalNumbers) + 1) + "%");
                    votePercentArray[msg.arg1].setVisibility(View.GONE);
                    votePercentLayoutArray[msg.arg1].setVisibility(View.GONE);
                    voteSelectArray[msg.arg1].setVisibility(View.VISIBLE);
                    voteSelectLayoutArray[msg.arg1].setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }else {
                // Reached only for messages other than what=1, which postData does not send.
                ToastUtil.show(UIUtils.getContext(),"亲，投票不成功");
            }
        }
    };

    /**
     * Builds a statistics submitter for the given function id and submits it at once. The holder
     * keeps the latest one in statistical.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    private SharePopWindow sharePopWindow;
    private boolean flag;

    /**
     * Opens the detail screen for the bound item, identified only by its vid. The title, content,
     * image and comment-count taps all use it.
     */
    private void toDetailActivity() {
        Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vid", data.vid);
        UIUtils.getContext().startActivity(intent);

    }
}

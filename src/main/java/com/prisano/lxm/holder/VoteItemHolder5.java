/*
 * Shows one vote post in a list row, with up to six options, and lets the user cast a vote on it.
 * refreshUI fills the bound views from a VoteBean.VoteItem and keeps that item in data, which
 * every click handler reads afterwards. Tapping an option row goes through showVoteResult, which
 * runs postData on a pool thread. postData reports back through handler, which either hands a
 * freshly fetched list to the fragment's adapter or estimates the percentages locally. Parallel
 * arrays built in init let the option views be reached by index 0 to 5, matching positions in
 * voteOptionsList.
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
 * Takes VoteBean.VoteItem as its data type through BaseHolder. It registers itself as the one
 * click listener for its clickable views and dispatches on view id in onClick.
 */
public class VoteItemHolder5 extends BaseHolder<VoteBean.VoteItem> implements View.OnClickListener {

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
    @Bind(R.id.vote_layout_item6)
    protected RelativeLayout vote_layout_item6;
    @Bind(R.id.vote_title_tv6)
    protected TextView vote_title_tv6;
    @Bind(R.id.vote_percent_tv6)
    protected TextView vote_percent_tv6;
    @Bind(R.id.vote_select_tv6)
    protected TextView vote_select_tv6;

    /**
     * A select layout is shown instead of its percent layout for an option whose voteOptionStatus
     * is "0", and for the option just voted on in the local-estimate path.
     */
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
    @Bind(R.id.vote_select_layout6)
    protected RelativeLayout vote_select_layout6;

    /**
     * A percent layout is shown for each other option once results are visible. Both kinds start
     * hidden in refreshUI.
     */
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
    @Bind(R.id.vote_percent_layout6)
    protected RelativeLayout vote_percent_layout6;
    @Bind(R.id.level_iv)
    protected ImageView level_iv;
    /**
     * The item last passed to refreshUI. onClick, showVoteResult, postData and handler all read
     * it, so it must be set before any click arrives.
     */
    private VoteBean.VoteItem data;
    private VoteFragment voteFragment;
    /**
     * Twelve names, indexed by the item's constellation value minus one in refreshUI.
     */
    private String[] constellationList = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private int type;
    /**
     * Created on the first vote attempt and reused. It is shown in showVoteResult and dismissed
     * either by postData on failure or by handler.
     */
    private ProgressDialog progressDialog;
    private boolean flag;
    /**
     * Created on the first share tap and kept for later taps.
     */
    private SharePopWindow sharePopWindow;
    /**
     * Time in milliseconds of the last logged-in tap on an option. It starts at 0, so the first
     * tap always clears the 3000 ms window.
     */
    private long lastClick;
    private SubmitStatistical statistical;

    /**
     * The inflated root, kept so initView can return it after binding.
     */
    private View view;
    /**
     * Parallel arrays indexed by option position. Index j holds the views of row j+1.
     */
    private TextView[] voteTitleArray;
    private TextView[] votePercentArray;
    private TextView[] voteSelectArray;
    private RelativeLayout[] voteSelectLayoutArray;
    private RelativeLayout[] votePercentLayoutArray;

    /**
     * length sets the size of all five arrays. init writes indexes 0 to 5 without checking, so
     * length must be at least 6. init also uses the bound view fields, so the views must already
     * be bound when this body runs.
     */
    public VoteItemHolder5(int length, VoteFragment voteFragment) {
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
        // Inflates with no parent, so the row is not attached anywhere here; the caller of
        // initView decides where it goes.
        view = View.inflate(UIUtils.getContext(), R.layout.vote_list_item5, null);
        // Finds the VoteItemHolder5$$ViewBinder class and runs its bind, filling every @Bind field
        // from this tree before anything reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Copies the numbered fields into the arrays so that code can loop over options. For example,
     * position 2 uses vote_title_tv3, vote_percent_tv3, vote_select_tv3 and their layouts.
     */
    private void init() {
        voteTitleArray[0] = vote_title_tv1;
        voteTitleArray[1] = vote_title_tv2;
        voteTitleArray[2] = vote_title_tv3;
        voteTitleArray[3] = vote_title_tv4;
        voteTitleArray[4] = vote_title_tv5;
        voteTitleArray[5] = vote_title_tv6;
        votePercentArray[0] = vote_percent_tv1;
        votePercentArray[1] = vote_percent_tv2;
        votePercentArray[2] = vote_percent_tv3;
        votePercentArray[3] = vote_percent_tv4;
        votePercentArray[4] = vote_percent_tv5;
        votePercentArray[5] = vote_percent_tv6;
        voteSelectArray[0] = vote_select_tv1;
        voteSelectArray[1] = vote_select_tv2;
        voteSelectArray[2] = vote_select_tv3;
        voteSelectArray[3] = vote_select_tv4;
        voteSelectArray[4] = vote_select_tv5;
        voteSelectArray[5] = vote_select_tv6;
        voteSelectLayoutArray[0] = vote_select_layout1;
        voteSelectLayoutArray[1] = vote_select_layout2;
        voteSelectLayoutArray[2] = vote_select_layout3;
        voteSelectLayoutArray[3] = vote_select_layout4;
        voteSelectLayoutArray[4] = vote_select_layout5;
        voteSelectLayoutArray[5] = vote_select_layout6;
        votePercentLayoutArray[0] = vote_percent_layout1;
        votePercentLayoutArray[1] = vote_percent_layout2;
        votePercentLayoutArray[2] = vote_percent_layout3;
        votePercentLayoutArray[3] = vote_percent_layout4;
        votePercentLayoutArray[4] = vote_percent_layout5;
        votePercentLayoutArray[5] = vote_percent_layout6;

        // Every target uses this same listener, and onClick tells them apart by id. A view added
        // here needs a matching case there, or its taps do nothing.
        vote_share_iv.setOnClickListener(this);
        vote_layout_item1.setOnClickListener(this);
        vote_layout_item2.setOnClickListener(this);
        vote_layout_item3.setOnClickListener(this);
        vote_layout_item4.setOnClickListener(this);
        vote_layout_item5.setOnClickListener(this);
        vote_layout_item6.setOnClickListener(this);
        vote_detail_tv.setOnClickListener(this);
        vote_title.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        vote_content.setOnClickListener(this);
        vote_iv.setOnClickListener(this);

    }

    /**
     * Stores the item for the click handlers, then fills the header, the images, the profile, the
     * constellation and the options in turn.
     */
    @Override
    protected void refreshUI(VoteBean.VoteItem data) {
        this.data = data;

        // The comment count is appended after a fixed label.
        vote_detail_tv.setText("更多热度评论 " + data.commentsNumbers);
        dateTv.setText(data.createTime);
        vote_title.setText(data.title);

        // A null avatar and an avatar that is blank after trimming both count as absent. When a
        // URL is present, the default avatar shows while it loads and if it fails.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(avatarIv);
            // get() returns avatarIv at once, because the field still holds it; Picasso receives
            // the view itself.
            Picasso.with(UIUtils.getContext()).load(data.avatar).placeholder(R.mipmap.pic_touxiang).error(R.mipmap.pic_touxiang).into(weakReference.get());
        } else {
            // Loading the default through Picasso, rather than setting it directly, means this
            // request takes over from any URL load still pending on the same view.
            Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_touxiang).into(avatarIv);
        }
        if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(level_iv);
            Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(weakReference.get());
        } else {
            // Cancelling first stops an earlier URL load from filling the view after it has been
            // cleared.
            Picasso.with(UIUtils.getContext()).cancelRequest(level_iv);
            level_iv.setImageDrawable(null);
        }
        // The post image is shown only when its URL is non-blank. Otherwise GONE removes the space
        // it would take up.
        if (data.image != null && !TextUtils.isEmpty(data.image.trim())) {
            vote_iv.setVisibility(View.VISIBLE);
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(vote_iv);
            Picasso.with(UIUtils.getContext()).load(data.image).error(R.mipmap.default_bg).into(weakReference.get());
        } else {
            vote_iv.setVisibility(View.GONE);
        }
        user_center_name_TextView.setText(data.username);
        // Only "0" and "1" load an icon; any other value clears it.
        if ("0".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(sex_iv);
        } else if ("1".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(sex_iv);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(sex_iv);
            sex_iv.setImageDrawable(null);
        }
        try {
            // Example: " 3 " trims to 3, giving index 2, the third name. "0" or "13" fall outside
            // the array, and null or non-numeric values throw while parsing; all of these end in
            // the catch and show the fallback label.
            star_tv.setText(constellationList[Integer.parseInt(data.constellation.trim()) - 1]);
        } catch (Exception e) {
            star_tv.setText("未知");
        }
        vote_content.setText(data.introduction);
        // voteOptionsList.size() must not exceed the array length, because j indexes the arrays
        // directly.
        for (int j = 0; j < data.voteOptionsList.size(); j++) {
            String title = BCConvert.full2half(data.voteOptionsList.get(j).voteOptionsName);
            // The length is measured after BCConvert.full2half, and that converted text is also
            // what gets displayed.
            if (title != null && title.length() > 5) {
                // Caps the width at about half the title, so long titles wrap onto roughly two
                // lines. Example: 9 characters give (9+1)/2 = 5 ems, and 6 characters give 3.
                voteTitleArray[j].setMaxEms((title.length() + 1) / 2);
            } else {
                // Titles of five characters or fewer, and null titles, get an unlimited width.
                // This also undoes an ems cap left on the same view by an earlier title.
                voteTitleArray[j].setMaxWidth(Integer.MAX_VALUE);
            }
            voteTitleArray[j].setText(title);
        }
        // Both layouts of each option are hidden first, so an item whose voteStatus is not "0"
        // shows neither percent nor select figures.
        for (int j = 0; j < data.voteOptionsList.size(); j++) {
            voteSelectLayoutArray[j].setVisibility(View.GONE);
            votePercentLayoutArray[j].setVisibility(View.GONE);
        }
        // voteStatus "0" is the state showVoteResult rejects as already voted; only then are the
        // results shown. voteStatus must not be null here.
        if (data.voteStatus.equals("0")) {
            for (int j = 0; j < data.voteOptionsList.size(); j++) {
                // The option whose status is "0" gets the select layout; every other option gets
                // the percent layout.
                if (data.voteOptionsList.get(j).voteOptionStatus.equals("0")) {
                    votePercentLayoutArray[j].setVisibility(View.GONE);
                    // The text is voteNumbers exactly as received, followed by "%"; no division is
                    // done on this path.
                    voteSelectArray[j].setText(data.voteOptionsList.get(j).voteNumbers + "%");
                    voteSelectLayoutArray[j].setVisibility(View.VISIBLE);
                } else {
                    votePercentLayoutArray[j].setVisibility(View.VISIBLE);
                    votePercentArray[j].setText(data.voteOptionsList.get(j).voteNumbers + "%");
                }
            }
            flag = true;
        }

    }

    /**
     * Only the views registered in init reach this method. An id without a case falls through and
     * nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_avatar_ImageView: {
                // A gid that is present and not "6" sends the tap to the author's home screen with
                // the stored gid and the author's uid. Otherwise the login screen opens with
                // isEnter set to true.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    intent.putExtra("fuid", data.uid);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity, such as the one UIUtils.getContext returns.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    // Reports a statistics event identified by the given string, and only on the
                    // logged-in branch.
                    submit(46, "b0f7d79e-9c26-4770-99eb-bdde8c597657");
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                }
            }
            break;
            // Rows 1 to 5 map to positions 0 to 4 here; row 6 is handled at the end of the switch.
            case R.id.vote_layout_item1: {
                showVoteResult(0);
            }
            break;
            case R.id.vote_layout_item2: {
                showVoteResult(1);
            }
            break;
            case R.id.vote_layout_item3: {
                showVoteResult(2);
            }
            break;
            case R.id.vote_layout_item4: {
                showVoteResult(3);
            }
            break;
            case R.id.vote_layout_item5: {
                showVoteResult(4);
            }
            break;
            case R.id.vote_share_iv: {
                // The popup is built once with the fragment's activity. Its content is reset on
                // every tap from the current data, so it always describes the item now shown.
                if (sharePopWindow == null) {
                    sharePopWindow = new SharePopWindow(voteFragment.getActivity());
                }
                // The share link is made from the stored uid and this item's vid; the item's image
                // is passed as well.
                sharePopWindow.setShareContent(data.title, data.title, "http://app.vote-share.example/share/vote.html?uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid") + "&vid=" + data.vid, data.image);
                sharePopWindow.setDiamondUtil("0", "3");
                // Anchored to vote_data_layout at the bottom, with no offset.
                sharePopWindow.showAtLocation(vote_data_layout, Gravity.BOTTOM, 0, 0);
                submit(45, "8b1984c4-d96e-4721-b1b7-78f82dbeb47b");
            }
            break;
            // Title, content, image and detail text all open the same detail screen. Each sends a
            // different statistics id, so the reports show which view was tapped.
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
            // Row 6 maps to position 5, the last index the arrays hold.
            case R.id.vote_layout_item6:
                showVoteResult(5);
                break;
        }
    }

    /**
     * Uses the same gid test as the avatar tap. A logged-in user is rejected when the item is
     * already voted or when this tap comes within 3000 ms of the previous one.
     */
    private void showVoteResult(final int position) {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            // Already voted, or clicked again within 3 seconds
            if (data.voteStatus.equals("0") || (System.currentTimeMillis() - lastClick < 3000)) {

                // The toast is posted through UIUtils.post rather than shown straight away.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "亲，你已经过投票了");
                    }
                });
            } else {
                // The dialog needs the fragment's activity as its context. It is built once and
                // reused for later votes.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(voteFragment.getActivity());
                }
                progressDialog.show();
                // The network calls run on the ThreadManager normal pool. position is final so the
                // Runnable can capture it.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        postData(position);
                    }
                });
            }
            // Updated on every logged-in tap, rejected ones included. Example, with voteStatus
            // still not "0": a vote at t=0 is sent; a tap at 2000 is rejected and sets lastClick
            // to 2000; a tap at 4000 is still rejected (2000 < 3000); a tap at 5500 gets through.
            lastClick = System.currentTimeMillis();
        } else {
            // When not logged in, the login screen opens and lastClick stays unchanged.
            Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(intent);
        }
    }

    /**
     * Runs on a pool thread. It makes two server calls in sequence, and the list is fetched again
     * only after the vote call returns S_OK.
     */
    private void postData(int position) {
        try {
            // position picks the option whose voId is sent along with the post's vid.
            VoteParticipateProtocol voteParticipateProtocol = new VoteParticipateProtocol(data.vid, data.voteOptionsList.get(position).voId);
            VoteParticipateBean voteParticipateBean = voteParticipateProtocol.postToServer();
            VoteProtocol voteProtocol = new VoteProtocol();

            if (voteParticipateBean.code.equals("S_OK")) {
                VoteBean voteBean = voteProtocol.postToServer();
                // what = 1 is the only value handler treats as a result. arg1 carries the position
                // for the local-estimate path.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                // obj is left null when the refresh fails, which sends handler into the local
                // estimate.
                if (voteBean.code.equals("S_OK")) {
                    msg.obj = voteBean;
                }
                // handler runs handleMessage on its own Looper's thread, so the view updates
                // happen there and not on this pool thread.
                handler.sendMessage(msg);
            } else {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "网络开小差，投票失败");
                    }
                });
                // On a rejected vote the dialog is closed here; on success handler closes it.
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception, including a null bean or null code, ends in the same failure toast as
            // a rejected vote.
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
     * The no-argument Handler attaches to the Looper of the thread that builds this holder, since
     * the field is set up during construction.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                VoteBean voteBean = (VoteBean) msg.obj;
                if (voteBean == null || !voteBean.code.equals("S_OK")) {
                    // List refresh failed: estimate the percentages locally, counting the new vote
                    for (int i = 0; i < votePercentArray.length && i < data.voteOptionsList.size(); i++) {
                        votePercentLayoutArray[i].setVisibility(View.VISIBLE);
                        votePercentArray[i].setVisibility(View.VISIBLE);
                        votePercentArray[i].setText(Integer.parseInt(data.voteOptionsList.get(i).voteNumbers) * 100 / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%");
                    }
                    // The chosen option also counts the new vote. With the example above and
                    // position 0, (3+1)*100/10 = 40%. Its row then switches from the percent
                    // layout to the select layout.
                    voteSelectArray[msg.arg1].setText((Integer.parseInt(data.voteOptionsList.get(msg.arg1).voteNumbers) + 1) * 100 / (Integer.parseInt(data.voteTotalNumbers) + 1) + "%");
                    votePercentArray[msg.arg1].setVisibility(View.GONE);
                    votePercentLayoutArray[msg.arg1].setVisibility(View.GONE);
                    voteSelectLayoutArray[msg.arg1].setVisibility(View.VISIBLE);
                    voteSelectArray[msg.arg1].setVisibility(View.VISIBLE);
                    // Marking the item as voted makes showVoteResult reject further taps, and a
                    // later refreshUI of this item shows the results.
                    data.voteStatus = "0";
                } else {
                    // On success the adapter gets the freshly fetched list and is told to redraw,
                    // so the rows are filled again through refreshUI.
                    voteFragment.voteAdapter.setData(voteBean.var.voteList);
                    voteFragment.voteAdapter.notifyDataSetChanged();
                }
                // Reached on both branches of a what = 1 message, closing the dialog shown in
                // showVoteResult.
                progressDialog.dismiss();
            } else {
                // A message with any other what only shows a failure toast and leaves the dialog
                // as it is.
                ToastUtil.show(UIUtils.getContext(), "亲，投票不成功");
            }

        }
    };

    /**
     * Builds a SubmitStatistical for function_id and calls submit on it. The statistical field
     * keeps a strong reference, so get() returns the object just made.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    /**
     * Opens the detail screen for the current item, passing only its vid.
     */
    private void toDetailActivity() {
        Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vid", data.vid);
        UIUtils.getContext().startActivity(intent);
    }

}

/*
 * Shows a live-room screen: an inflated layout with a header (avatar, name, popularity, fans, show
 * count, current show title) above a ListView of shows. loadData fetches the room info into
 * liveListBean; onSucceed fills the header, stores room and stream values in preferences, selects
 * the show whose time window matches now, and copies music URLs into the static musicArray.
 * Tapping the header views opens ChatRoomActivity as a viewer or AnchorActivity as the host,
 * chosen by isCreator, which a background creator request sets after activity creation. The static
 * isRefreshView lets any code request one reload on the next onResume.
 */
package com.prisano.lxm.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AnchorActivity;
import com.prisano.lxm.activity.ChatRoomActivity;
import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.LiveListAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.LiveCreatorBean;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LiveCreatorProtocol;
import com.prisano.lxm.protocol.LiveListProtocol;
import com.prisano.lxm.util.DateUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoScrollView;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.Date;

public class LiveListFragment extends BaseSwipeFragment {

    /**
     * Latest response from loadData, read by onSucceed and jumpToChatRoom; null until a load has
     * assigned it.
     */
    LiveListBean liveListBean;
    private LinearLayout head_layout;
    private TextView on_live_tv;
    private TextView onlivecountTv;
    private TextView fansTv;
    private TextView showCountTv;
    private RelativeLayout title_layout;
    protected AutoScrollView scrollView;
    private CircleImageView avatar_ImageView;
    private TextView username_tv;

    /**
     * Inflated once in createContent and reused; onActivityCreated looks up every child view in
     * it, so createContent must have run first.
     */
    private View view;
    private ListView mLiveListView;
    private LiveListAdapter mLiveListAdapter;
    public static String roomid;
    private TextView mTvTitle;
    /**
     * Only ever set to true, from the pool thread in getLiveCreatorData, and read when a header
     * view is tapped.
     */
    private boolean isCreator;

    /**
     * Music URLs from the last successful load, passed to ChatRoomActivity; being static, it
     * outlives this fragment instance.
     */
    public static String[]  musicArray;
    /**
     * Any code can set this; onResume reloads once when it is true and then clears it.
     */
    public static boolean isRefreshView = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        scrollView = (AutoScrollView) view.findViewById(R.id.auto_scrollview);
        mLiveListView = (ListView) view.findViewById(R.id.live_list);
        mTvTitle = (TextView) view.findViewById(R.id.living_title_tv);
        avatar_ImageView = (CircleImageView) view.findViewById(R.id.user_center_avatar_ImageView);
        on_live_tv = (TextView) view.findViewById(R.id.on_live_tv);
        username_tv = (TextView) view.findViewById(R.id.username_tv);
        onlivecountTv = (TextView) view.findViewById(R.id.onlivecountTv);
        fansTv = (TextView) view.findViewById(R.id.fansTv);
        showCountTv = (TextView) view.findViewById(R.id.showCountTv);
        // Listeners are attached before the creator request starts, so a tap before that request
        // finishes is handled with isCreator still false.
        setEvent();
        getLiveCreatorData();
    }

    private void setEvent() {
        // The fragment itself is the click listener; onClick routes each of these five views to
        // jumpToChatRoom.
        head_layout.setOnClickListener(this);
        title_layout.setOnClickListener(this);
        scrollView.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        avatar_ImageView.setOnClickListener(this);
        // While a touch on the list is in progress, swipe refresh is stopped and disabled, and
        // lifting the finger enables it again; returning false leaves the event to the ListView so
        // it still scrolls.
        mLiveListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    default:
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected View createContent() {
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.fragment_list_live, null);
        }
        return view;
    }

    @Override
    protected Result loadData() {
        LiveListProtocol liveListProtocol = new LiveListProtocol();
        try {
            // Only a non-null response with code S_OK gives SUCCESS; an exception or any other
            // code gives ERRO, though liveListBean may already hold the new response.
            liveListBean = liveListProtocol.postToServer(2);
            if (liveListBean != null) {
                if ("S_OK".equals(liveListBean.code)) {
                    return Result.SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }


    @Override
    protected void onSucceed() {

        // The avatar loads only when a URL is present, and a failed load shows a gray drawable.
        if (!TextUtils.isEmpty(liveListBean.var.avatar)) {
            final WeakReference<ImageView> mIvBackReference = new WeakReference<>(avatar_ImageView);
            Picasso.with(UIUtils.getContext()).load(liveListBean.var.avatar).error(new ColorDrawable(Color.GRAY)).into(mIvBackReference.get());
        }
        on_live_tv.setText(liveListBean.var.onlineUserCount + "人气");
        username_tv.setText(liveListBean.var.username);
        onlivecountTv.setText(liveListBean.var.onlineUserCount);
        fansTv.setText(liveListBean.var.likers + "" + "");
        // The show count is the size of the show list, so three shows display "3".
        showCountTv.setText(Integer.toString(liveListBean.var.showsList.size()));

        // The pushUrl preference falls back to rtmpPullUrl when the response has no push URL;
        // jumpToChatRoom reads this key back.
        if (!StringUtil.isEmpty(liveListBean.var.pushUrl)) {
            PreferenceUtils.putString(UIUtils.getContext(), "pushUrl", this.liveListBean.var.pushUrl);
        }else {
            PreferenceUtils.putString(UIUtils.getContext(), "pushUrl", this.liveListBean.var.rtmpPullUrl);
        }
        // Stored for jumpToChatRoom, which reads roomid from preferences rather than from
        // liveListBean.
        PreferenceUtils.putString(UIUtils.getContext(), "roomid", this.liveListBean.var.roomid);
        PreferenceUtils.putString(UIUtils.getContext(), "ccid", this.liveListBean.var.ccid);
        PreferenceUtils.putString(UIUtils.getContext(),"create_uid",this.liveListBean.var.create_uid);

        // The adapter is created once; each success gives it the new show list and reattaches it.
        if (mLiveListAdapter == null) {
            mLiveListAdapter = new LiveListAdapter();
        }
        mLiveListAdapter.setDatas(liveListBean.var.showsList);
        mLiveListView.setAdapter(mLiveListAdapter);

        // Finds the first show that DateUtil.getDateType rates 0 or 1 against the current time,
        // scrolls the list to it, stores its csid and a "start-end   title" label, and stops;
        // shows with any other type are passed over.
        for (int i = 0; i < liveListBean.var.showsList.size(); i++) {
            try {
                // Each date string joins broadcast_date and a time with a space; a parse failure
                // is caught for that show alone, so the loop moves on to the next one.
                Date date1 = DateUtil.stringToDate(liveListBean.var.showsList.get(i).broadcast_date + " " + liveListBean.var.showsList.get(i).broadcast_start_time);
                Date date2 = DateUtil.stringToDate(liveListBean.var.showsList.get(i).broadcast_date + " " + liveListBean.var.showsList.get(i).broadcast_end_time);
                Date date3 = new Date(System.currentTimeMillis());
                int type = DateUtil.getDateType(date1, date2, date3);
                if (type == 0) {
                    mLiveListView.setSelection(i);
                    PreferenceUtils.putString(UIUtils.getContext(),"csid",liveListBean.var.showsList.get(i).csid);
                    mTvTitle.setText(liveListBean.var.showsList.get(i).show_title);
                    String start_time;
                    String end_time;
                    // Eight-character times are cut to their first five characters, other lengths
                    // are kept whole. Example: "19:30:00" and "21:00:00" give a label starting
                    // "19:30-21:00   " followed by the title.
                    if ((liveListBean.var.showsList.get(i).broadcast_start_time).length() == 8 &&
                            (liveListBean.var.showsList.get(i).broadcast_end_time).length() == 8) {
                        start_time = liveListBean.var.showsList.get(i).broadcast_start_time.substring(0, 5);
                        end_time = liveListBean.var.showsList.get(i).broadcast_end_time.substring(0, 5);
                    } else {
                        start_time = liveListBean.var.showsList.get(i).broadcast_start_time;
                        end_time = liveListBean.var.showsList.get(i).broadcast_end_time;
                    }
                    PreferenceUtils.putString(UIUtils.getContext(),"show_title", start_time + "-" + end_time + "   " + liveListBean.var.showsList.get(i).show_title);
                    break;
                } else if (type == 1) {
                    mLiveListView.setSelection(i);
                    PreferenceUtils.putString(UIUtils.getContext(),"csid",liveListBean.var.showsList.get(i).csid);
                    if(liveListBean.var.showsList.size()>0){
                        mTvTitle.setText(liveListBean.var.showsList.get(i).show_title);
                    }

                    String start_time;
                    String end_time;
                    if ((liveListBean.var.showsList.get(i).broadcast_start_time).length() == 8 &&
                            (liveListBean.var.showsList.get(i).broadcast_end_time).length() == 8) {
                        start_time = liveListBean.var.showsList.get(i).broadcast_start_time.substring(0, 5);
                        end_time = liveListBean.var.showsList.get(i).broadcast_end_time.substring(0, 5);
                    } else {
                        start_time = liveListBean.var.showsList.get(i).broadcast_start_time;
                        end_time = liveListBean.var.showsList.get(i).broadcast_end_time;
                    }
                    PreferenceUtils.putString(UIUtils.getContext(),"show_title", start_time + "-" + end_time + "   " + liveListBean.var.showsList.get(i).show_title);
                    break;

                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Rebuilt on each success with one URL per music entry, in list order; an empty music list
        // gives an empty array.
        musicArray = new String[liveListBean.var.musicList.size()];
        for(int i = 0;i<liveListBean.var.musicList.size();i++){
            musicArray[i] = liveListBean.var.musicList.get(i).music_url;
        }

    }

    @Override
    protected void onFail() {
        mLiveListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns auto scrolling on when the fragment starts; onStop turns it off again.
        if (!scrollView.isScrolled()) {
            scrollView.setScrolled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once when the static flag was set, then clears it so later resumes do not
        // reload.
        if (isRefreshView) {
            refresh();
            isRefreshView = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scrollView.isScrolled()) {
            scrollView.setScrolled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                jumpToChatRoom();
                break;
            case R.id.user_center_avatar_ImageView:
                jumpToChatRoom();
                break;
            case R.id.auto_scrollview:
                jumpToChatRoom();
                break;
            case R.id.title_layout:
                jumpToChatRoom();
                break;
            case R.id.living_title_tv:
                jumpToChatRoom();
                break;
            default:
                break;
        }
    }

    private void jumpToChatRoom() {
        // With no network a toast is shown and nothing opens. Otherwise a non-creator opens
        // ChatRoomActivity with the stored roomid, pushUrl and music list once a load has set
        // liveListBean, and a creator opens AnchorActivity only when play_status is not "2"; every
        // other case does nothing.
        if (!NetWorkUtils.isNetWorkAvailable(getContext())) {
            ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
            return;
        } else if (!isCreator) {
            if (liveListBean != null) {
                ChatRoomActivity.start(getContext(), PreferenceUtils.getString(UIUtils.getContext(), "roomid"), PreferenceUtils.getString(UIUtils.getContext(), "pushUrl"), musicArray,false);
            }
        }else if(liveListBean != null && !"2".equals(liveListBean.var.play_status)){
            AnchorActivity.start(getContext());
        }
    }

    /**
     * Runs on the normal pool; with code S_OK, a createStatus of "0" marks the user as creator,
     * and the status is saved to preferences whatever its value. Any exception is only printed and
     * leaves isCreator unchanged.
     */
    private void getLiveCreatorData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                LiveCreatorProtocol protocol = new LiveCreatorProtocol();
                try {
                    LiveCreatorBean liveCreatorBean = protocol.postToServer(2);
                    if ("S_OK".equals(liveCreatorBean.code)) {
                        if (liveCreatorBean.var.createStatus.equals("0")) {
                            isCreator = true;
                        }
                        PreferenceUtils.putString(UIUtils.getContext(),"createStatus",liveCreatorBean.var.createStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

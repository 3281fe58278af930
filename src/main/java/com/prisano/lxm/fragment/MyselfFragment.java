/*
 * Fragment that builds a profile page by stacking holder root views into one LinearLayout inside a
 * ScrollView, with a ProgressBar shown until content is ready. onCreateView shows the loader,
 * creates the holders, tries a quick fill through showCache, then starts refreshData, which
 * fetches on a pool thread and rebuilds the container on the UI thread. The isShowingCache flag
 * links the two: while cached content is on screen, a failed refresh leaves it in place, and
 * becoming visible triggers another refresh. A static shouldRefresh flag lets other code ask for a
 * reload on the next onResume, and a separate background task stores the createStatus preference.
 */
package com.prisano.lxm.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.LiveCreatorBean;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.holder.MyselfAvatarHolder;
import com.prisano.lxm.holder.MyselfConstellationHolder;
import com.prisano.lxm.holder.MyselfErroHolder;
import com.prisano.lxm.holder.MyselfFirstHolder;
import com.prisano.lxm.holder.MyselfSecondHolder;
import com.prisano.lxm.holder.MyselfThirdHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LiveCreatorProtocol;
import com.prisano.lxm.protocol.MyselfRelationPostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 我的页面Fragment
 */
public class MyselfFragment extends Fragment implements MyselfAvatarHolder.onSuceessUpdateInfoListener{
    /**
     * Latest successful refresh result, or null after a failed or non-"S_OK" refresh; the UI
     * runnable in refreshData branches on it.
     */
    private UserRelationBean.UserRelationVar mDatas;
    @Bind(R.id.success_myself)
    protected ScrollView mSuccess;//成功布局
    @Bind(R.id.container)
    protected LinearLayout mContainer;//容器布局
    @Bind(R.id.loading_myself)
    protected ProgressBar mLoadig;//加载布局
    private MyselfAvatarHolder avatarHolder;
    private MyselfConstellationHolder constellationHolder;
    private MyselfFirstHolder firstHolder;
    private MyselfSecondHolder secondHolder;
    private MyselfThirdHolder thirdHolder;
    private MyselfErroHolder erroHolder;
    /**
     * True once showCache has filled the container and until a successful refresh replaces it;
     * while true, a failed refresh keeps the cached views instead of showing the error layout.
     */
    private boolean isShowingCache;
    /**
     * Static, so it can be set without a fragment instance; onResume consumes it and resets it to
     * false.
     */
    public static boolean shouldRefresh;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_myself,null);
        // Binding must come before initView and initHolder, because both use the bound fields and
        // the avatar holder is given mContainer.
        ButterKnife.bind(this, view);
        initView();
        initHolder();
        // Runs on the calling thread, so the cached page can appear before the network refresh
        // below finishes.
        showCache();
        //刷新数据
        refreshData();
        // When the show_title preference is empty, a second refresh is scheduled 3000 ms later in
        // addition to the immediate one.
        String show_title = PreferenceUtils.getString(UIUtils.getContext(), "show_title");
        if(StringUtil.isEmpty(show_title)){
            UIUtils.postDelayed(new Runnable() {//3秒钟再刷新一次
                @Override
                public void run() {
                    refreshData();
                }
            },3000);
        }
        // Runs in parallel with refreshData; its result only goes to preferences and is not shown
        // by this fragment.
        getLiveCreatorData();
        // View.OnScrollChangeListener exists only from API 23, so older devices register no scroll
        // statistics.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            mSuccess.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                    // Every scroll callback submits a statistic, so one scroll gesture can submit
                    // many; nothing is submitted when gid is missing or equals "6".
                    if (gid!=null&&!"6".equals(gid)) {
                        submit("bb1633cfeee246d7b1882740730db03f");
                    }
                }
            });
        }
        return view;
    }
    private void initView() {
        mSuccess.setVisibility(View.GONE);//设置成功布局不显示
        mLoadig.setVisibility(View.VISIBLE);//加载布局显示
    }
    /**
     * 显示本地缓存
     */
    private void showCache() {
        MyselfRelationPostProtocol protocol = new MyselfRelationPostProtocol();
        UserRelationBean bean = null;
        try {
            // The result is used only if it is non-null and its code is "S_OK"; any exception
            // leaves bean null and the loader stays visible.
            bean = protocol.postToServer(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bean!=null&&"S_OK".equals(bean.code)){
            isShowingCache = true;
            //设置星座概览数据
            avatarHolder.setData(bean.var.rsList);
            // The order of these addView calls sets the top-to-bottom order of the page sections.
            mContainer.addView(avatarHolder.getRootView());
            mContainer.addView(constellationHolder.getRootView());
            mContainer.addView(firstHolder.getRootView());
            mContainer.addView(secondHolder.getRootView());
            mContainer.addView(thirdHolder.getRootView());
            mSuccess.setVisibility(View.VISIBLE);
            mLoadig.setVisibility(View.GONE);
        }
    }
    /**
     * 启动统计
     */
    private void submit(String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    /**
     * Each holder is created only if still null, so calling this again keeps the existing holders;
     * the avatar holder comes last because its constructor takes the other four holders.
     */
    private void initHolder() {
        if(constellationHolder==null){
            constellationHolder  = new MyselfConstellationHolder();
        }
        if(firstHolder==null){
            firstHolder = new MyselfFirstHolder();
        }
        if(secondHolder==null){
            secondHolder = new MyselfSecondHolder();
        }
        if(thirdHolder==null){
            thirdHolder = new MyselfThirdHolder();
        }
        if(erroHolder==null){
            erroHolder = new MyselfErroHolder();
        }
        if(avatarHolder==null){
            avatarHolder = new MyselfAvatarHolder(this,mContainer,constellationHolder,firstHolder,secondHolder,thirdHolder);
            avatarHolder.setOnSuceessUpdateInfoListener(this);
        }
    }

    /**
     * 刷新用户关系页内容
     */
    public void refreshData() {
        //获取网络数据
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final MyselfRelationPostProtocol protocol = new MyselfRelationPostProtocol();
                UserRelationBean
                        userRelationBean = null;
                try {
                    // This network call runs on a pool thread; every view change below is posted
                    // to the UI thread.
                    userRelationBean = protocol.postToServer();
                    final UserRelationBean finalUserRelationBean = userRelationBean;
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-null response with code "S_OK" is kept; anything else
                            // clears mDatas, and the runnable posted below then takes the failure
                            // branch.
                            if (finalUserRelationBean != null &&"S_OK".equals(finalUserRelationBean.code)) {
                                mDatas = finalUserRelationBean.var;
                            } else {
                                mDatas = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mDatas = null;
                }
                // Posted after the runnable that assigns mDatas, so it reads the result that
                // runnable stored.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDatas == null) {
                            // With no cached page, the failure layout is built from the avatar
                            // holder with null data, a constellation holder fed a new empty
                            // UserRelationConstellation, and the error holder, which receives this
                            // fragment.
                            if(!isShowingCache){
                                mContainer.removeAllViews();
                                avatarHolder.setData(null);
                                mContainer.addView(avatarHolder.getRootView());
                                UserRelationBean bean = new UserRelationBean();
                                UserRelationBean.UserRelationConstellation constellation = bean.new UserRelationConstellation();
                                constellationHolder.setData(constellation);
                                mContainer.addView(constellationHolder.getRootView());

                                erroHolder.setData(MyselfFragment.this);
                                mContainer.addView(erroHolder.getRootView());
                            }
                        } else {
                            // A successful refresh clears the cache flag and rebuilds the
                            // container from scratch, so views from showCache or an earlier
                            // refresh are not added twice.
                            isShowingCache = false;
                            mContainer.removeAllViews();
                            // Only the first element of rsList supplies the data for the three
                            // section holders.
                            UserRelationBean.UserRelationItem userRelationItem = mDatas.rsList.get(0);
                            avatarHolder.setData(mDatas.rsList);
                            mContainer.addView(avatarHolder.getRootView());

                            String gid = PreferenceUtils.getString(UIUtils.getContext(),"gid");
                            // Only when gid is "6" are the constellation holder cleared and the
                            // three section holders given new data; otherwise they keep whatever
                            // they already hold.
                            if("6".equals(gid)){
                                //隐藏星座概览信息
                                constellationHolder.setData(null);
                                //重新设置其他三个holder的数据
                                firstHolder.setData(userRelationItem.communication);
                                secondHolder.setData(userRelationItem.refused);
                                thirdHolder.setData(userRelationItem.encounter);
                            }

                            // Hidden when the first item has no wurid, shown otherwise.
                            if(mDatas.rsList.get(0).wurid == null){
                                firstHolder.setMoreGone(true);
                            } else {
                                firstHolder.setMoreGone(false);
                            }

                            mContainer.addView(constellationHolder.getRootView());
                            mContainer.addView(firstHolder.getRootView());
                            mContainer.addView(secondHolder.getRootView());
                            mContainer.addView(thirdHolder.getRootView());
                        }
                        // Runs on both branches, so the loader is hidden after every refresh,
                        // including a failed one.
                        mLoadig.setVisibility(View.GONE);
                        mSuccess.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
    //修改资料成功之后需要刷新一下界面信息
    @Override
    public void onSuccessUpdateInfo() {
        refreshData();
    }

    @Override
    public void onResume() {
        // Shows the loader first so the old content is hidden until refreshData posts its result.
        if(shouldRefresh){
            mSuccess.setVisibility(View.GONE);
            mLoadig.setVisibility(View.VISIBLE);
            refreshData();
            shouldRefresh = false;
        }
        super.onResume();
    }
    /**
     * 控制头像右上角三条横线的显现隐藏
     */
    public void setIvMenuHorizontal(boolean b) {
        // Does nothing before initHolder has created the avatar holder.
        if(avatarHolder!=null){
            avatarHolder.setMenuHorizontal(b);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing on visibility only while cached content is shown avoids a network call once
        // live data is on screen.
        if(isVisibleToUser&&isShowingCache){
            refreshData();
        }
    }
    //查询是否是直播达人
    private void getLiveCreatorData(){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                LiveCreatorProtocol protocol = new LiveCreatorProtocol();
                try {
                    LiveCreatorBean bean = protocol.postToServer(2);
                    // Only an "S_OK" response writes createStatus; other codes or exceptions leave
                    // the stored value unchanged.
                    if("S_OK".equals(bean.code)){
                        PreferenceUtils.putString(UIUtils.getContext(), "createStatus", bean.var.createStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

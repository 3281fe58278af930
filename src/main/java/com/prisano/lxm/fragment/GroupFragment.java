/*
 * Builds a community screen as one ListView fed by a GroupAdapter, filled from two requests: a
 * group post request whose three recommendation lists go into mDatas, and a topic request whose
 * advertisement list goes into bannerList. loadData and showCache both fill those two fields;
 * onSucceed hands them to the adapter, and onFail swaps in an ErroAdapter instead. onPause and
 * onResume carry the scroll position across a pause through mIndex and mTop. Apart from the list,
 * onCreate fires a background diamond-list request and discards its response, and each granted
 * permission request submits one statistics record.
 */
package com.prisano.lxm.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.GroupAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.DiamondListProtocol;
import com.prisano.lxm.protocol.GroupPostProtocol;
import com.prisano.lxm.protocol.TopicProtocol;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupFragment extends BaseSwipeFragment {

    /**
     * Advertisement entries for the banner; after the first load the same list object is kept, and
     * later loads clear and refill it in place.
     */
    private List<TopicListBean.TopicViewPagerBean> bannerList;
    /**
     * The group response's var; the first success adopts it, and later successes refresh only its
     * three recommendation lists in place.
     */
    private GroupBean.GroupVar mDatas;
    private ListView mListView;
    private GroupAdapter adapter;
    /**
     * Index of the first visible row, captured in onPause and restored in onResume together with
     * mTop.
     */
    private int mIndex;
    /**
     * Pixel offset of that first visible row from the list's top edge.
     */
    private int mTop;

    /**
     * Holds the statistics submitter created most recently by onRequestPermissionsResult.
     */
    private SubmitStatistical statistical;
    private FragmentManager manager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the diamond-list request on a pool thread as soon as the fragment is created,
        // without waiting for the list content.
        getTaskListData();
    }

    @Override
    protected Result loadData() {
        Log.e("CACHE", "取网络数据");
        GroupPostProtocol groupPostProtocol = new GroupPostProtocol();
        // Starts as ERRO, so any path that does not pass both response checks reports failure.
        Result result = Result.ERRO;
        try {
            GroupBean groupBean = groupPostProtocol.postToServer();
            // The group response counts only with code S_OK, and the topic request below is made
            // only after it passes, so a failed group request never touches bannerList.
            if (groupBean != null && "S_OK".equals(groupBean.code)) {
                // First success adopts the response's var object; later successes copy into the
                // existing one instead.
                if (mDatas == null) {
                    mDatas = groupBean.var;
                } else {
                    //如果不清除，mDatas里面的数据就会越来越多，而我们需要的是每次得到的新数据
                    mDatas.topicThreadRecommendedList.clear();
                    mDatas.voteRecommendedList.clear();
                    mDatas.acticityRecommendedList.clear();
                    //往集合中添加从服务器返回的新的集合的数据
                    mDatas.topicThreadRecommendedList.addAll(groupBean.var.topicThreadRecommendedList);
                    mDatas.acticityRecommendedList.addAll(groupBean.var.acticityRecommendedList);
                    mDatas.voteRecommendedList.addAll(groupBean.var.voteRecommendedList);
                }
                //获取从服务器返回的数据
                TopicProtocol topicProtocol = new TopicProtocol();
                TopicListBean topicListBean = topicProtocol.loadData();
                // The topic response passes on code "1", unlike the group response's S_OK.
                // Example: group S_OK but topic code "0" gives ERRO, while mDatas already holds
                // the new recommendation lists.
                if (topicListBean != null && "1".equals(topicListBean.code)) {
                    if (bannerList == null) {
                        bannerList = topicListBean.data.lst_common_advertisement;
                    } else {
                        bannerList.clear();
                        bannerList.addAll(topicListBean.data.lst_common_advertisement);
                    }
                    // SUCCESS is reached only when both responses passed their checks.
                    result = Result.SUCCESS;

                } else {
                    result = Result.ERRO;
                }
            } else {
                result = Result.ERRO;
            }
        } catch (Exception e) {
            // Any exception ends here as ERRO; lists already cleared or refilled before it stay as
            // they are.
            e.printStackTrace();
            result = Result.ERRO;
        }
        return result;

    }


    @Override
    protected View createContent() {
        // Built once and reused, so the adapter and the saved scroll position stay tied to the
        // same ListView across calls.
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setDivider(new ColorDrawable(Color.parseColor("#DAE8E7")));
        }
        return mListView;
    }

    @Override
    protected void onSucceed() {
        // First success creates the adapter; later ones reuse it, set the current data again,
        // reattach it and notify it so the rows redraw.
        if (adapter == null) {
            adapter = new GroupAdapter(getActivity());
            adapter.setDatas(mDatas);
            adapter.setBannerList(bannerList);
            mListView.setAdapter(adapter);
        } else {
            adapter.setDatas(mDatas);
            adapter.setBannerList(bannerList);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Relies on mListView already existing, so createContent must have run before the first
        // pause.
        mIndex = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        // With no child rows visible the offset falls back to 0. Example: row 5 first visible and
        // scrolled 40 px up gives mIndex 5 and mTop -40.
        mTop = (v == null) ? 0 : v.getTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved row and offset; before any pause both are 0, which puts the list at
        // its top.
        mListView.setSelectionFromTop(mIndex, mTop);
    }

    @Override
    protected void onFail() {
        //设错误适配器
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    protected boolean setTitleVisibility() {
        return true;
    }

    @Override
    protected boolean setUcenterVisibility() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "社区";
    }

    @Override
    protected void onUcenterClicked() {

    }

    /**
     * 权限被授予后，按请求码提交对应的统计
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Each request code maps to one statistics id. A submission happens only when the first
        // permission in the request was granted. A cancelled request has no entry and submits
        // nothing.
        if (grantResults.length == 0) return;
        // Codes 70 to 74 are tested first, then 57 upward; any code without a branch falls through
        // and submits nothing.
        if (requestCode == 70) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The new submitter replaces the one held in statistical, and submit is called on
                // it at once.
                statistical = new SubmitStatistical("7d6dbfac-b956-43cc-9b45-a4aa657fc71e");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();

            }
        } else if (requestCode == 71) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("39a49b8b-ac58-4fd2-a93a-769313c8e987");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 72) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("49e6e39a-678a-4441-8a7b-f5d964a05816");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 73) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("074493bd-612c-47f9-9f5b-73d8ccc456d0");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 74) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("464a02fc-2932-4bf3-8b14-9290a33f37d3");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 57) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("7102afea-6e0a-4c22-b36b-5a3b27f12335");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 58) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("d409f932-53c7-41ad-ad45-3cceed0a98d4");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 59) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("b70f308c-a301-4ffd-a1f8-548e6747ce0e");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 60) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("01c012e2-b8c2-4929-b01c-f69d381875fd");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 61) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("cb18eac5-790f-4dda-822a-e0a8f0d19842");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 62) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("7d152e19-352e-4396-a517-62c04475d8d6");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 63) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("b2d28d88-3be0-4189-bdad-275f2cb527f5");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        } else if (requestCode == 63) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("e9e84925-f025-4c10-8cac-355084c2db52");
                final WeakReference<SubmitStatistical> mIvSubmitStatisticReference = new WeakReference<>(statistical);
                mIvSubmitStatisticReference.get().submit();
            }


        }

    }

    /**
     * Runs DiamondListProtocol.postToServer on the shared normal pool; the return value is dropped
     * and an exception is only printed, so a failure here leaves the list unaffected.
     */
    private void getTaskListData(){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                DiamondListProtocol protocol = new DiamondListProtocol();
                try {
                    protocol.postToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean showCacheFirst() {
        return true;
    }

    @Override
    protected void showCache() {
        // Calls both requests with argument 3, stores their results in mDatas and bannerList, and
        // when both are present builds a fresh adapter on mListView.
        Log.e("CACHE", "取缓存");
        GroupPostProtocol groupPostProtocol = new GroupPostProtocol();
        try {
            GroupBean groupBean = groupPostProtocol.postToServer(3);
            TopicProtocol topicProtocol = new TopicProtocol();
            TopicListBean topicListBean = topicProtocol.loadData(3);
            mDatas = groupBean.var;
            bannerList = topicListBean.data.lst_common_advertisement;
            if (groupBean == null || topicListBean == null) {
                return;
            } else {
                // Replaces any existing adapter, so a later onSucceed reuses this one rather than
                // creating another.
                adapter = new GroupAdapter(getActivity());
                adapter.setDatas(mDatas);
                adapter.setBannerList(bannerList);
                mListView.setAdapter(adapter);
                // Clears the refreshing state once this content is on screen.
                mSwipeRefreshLayout.setRefreshing(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

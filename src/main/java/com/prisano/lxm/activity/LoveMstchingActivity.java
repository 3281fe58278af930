/*
 * Shows the four-page matching result for a pair of people and lets the user pick another pair.
 * initData picks the pair from the cached relation list, getPostProtocol turns it into the
 * request, and onSuccess parses the JSON reply into a LoveMstchingBean and hands it, with the
 * pair, to four freshly built fragments in a ViewPager. refresh is called on every resume and
 * after a new pair comes back from LoveArchivesActivity, so onSuccess can run many times. It keeps
 * one adapter and forces it to rebuild its pages each time.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.fragment.LoveAttitudeFragment;
import com.prisano.lxm.fragment.LoveDegreeFragment;
import com.prisano.lxm.fragment.LoveMarryFragment;
import com.prisano.lxm.fragment.LoveProblemFragment;
import com.prisano.lxm.protocol.LoveMstchingProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚恋档案
 */
public class LoveMstchingActivity extends BaseNetActivity implements View.OnClickListener {

    @Bind(R.id.iv_common_back)
    protected ImageView iv_back;  //返回
    @Bind(R.id.love_share)
    protected ImageView iv_share;  //该功能暂不实现
    @Bind(R.id.love_list)
    protected ImageView iv_list;  //对方档案列表
    @Bind(R.id.love_viewpager)
    protected ViewPager love_pager;  //4种档案切换
    @Bind(R.id.point_container)
    protected LinearLayout point_container;   //底部指示点
    /**
     * The chosen pair; the first entry is the "0" relation in the default search. It is filled by
     * initData and replaced by onActivityResult.
     */
    private List<UserRelationListBean.UserRelationItem> list;

    private LoveMstchingBean bean; //婚恋结果
    /**
     * Shared by reference with the adapter, so clearing and refilling it in initFragment changes
     * what the adapter holds.
     */
    private List<Fragment> fragmentList;


    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_love_mstching, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSuccess(String content) {
        // The bean must be parsed before initFragment, because initFragment puts it into the
        // fragment arguments.
        bean = new Gson().fromJson(content, LoveMstchingBean.class);
        // Only the first reply creates and attaches the adapter; later replies reuse it and go
        // through the rebuild below.
        if (lovePagerAdapter == null) {
            initFragment();
            lovePagerAdapter = new LovePagerAdapter(getSupportFragmentManager());
            lovePagerAdapter.setDatas(fragmentList);
            love_pager.setAdapter(lovePagerAdapter);
        }
        initFragment();
        // The indicator is told there are 4 pages, matching the four fragments initFragment always
        // adds.
        love_pager.setOnPageChangeListener(new ViewPagerIndicator(this, love_pager, point_container, 4));
        love_pager.setOffscreenPageLimit(0);
        // The next notifyDataSetChanged call arms the adapter's counter so every current page is
        // reported as gone and recreated with the new arguments.
        lovePagerAdapter.setDatas(fragmentList);
        lovePagerAdapter.notifyDataSetChanged();
        // Click listeners are already set in onCreate. Setting them again here keeps the same
        // behaviour.
        initEvent();
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_list.setOnClickListener(this);

    }

    /**
     * Always yields exactly four new fragments in a fixed order: degree, attitude, problem,
     * marriage. Arguments are attached only when the pair holds at least two entries. All four
     * then share one Bundle with the bean under "LoveMstchingBean" and the first two entries under
     * "UserRelationItem1" and "UserRelationItem2"; otherwise the fragments get no arguments.
     */
    private void initFragment() {
        if (fragmentList != null) {
            fragmentList.clear();
        } else {
            fragmentList = new ArrayList<Fragment>();
        }
        LoveDegreeFragment loveDegreeFragment = new LoveDegreeFragment();    //程度档案
        LoveAttitudeFragment loveAttitudeFragment = new LoveAttitudeFragment();
        LoveProblemFragment loveProblemFragment = new LoveProblemFragment();  //问题档案
        LoveMarryFragment loveMarryFragment = new LoveMarryFragment();   //婚姻档案
        fragmentList.add(loveDegreeFragment);
        fragmentList.add(loveAttitudeFragment);
        fragmentList.add(loveProblemFragment);
        fragmentList.add(loveMarryFragment);

        if (list != null && list.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LoveMstchingBean", bean);
            bundle.putSerializable("UserRelationItem1", list.get(0));
            bundle.putSerializable("UserRelationItem2", list.get(1));
            loveDegreeFragment.setArguments(bundle);
            loveAttitudeFragment.setArguments(bundle);
            loveProblemFragment.setArguments(bundle);
            loveMarryFragment.setArguments(bundle);
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        // Only the POST protocol is supplied for this screen.
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // A request is built only for exactly two entries; any other size yields null.
        if (list != null && list.size() == 2) {
            UserRelationListBean.UserRelationItem bean1 = list.get(0);
            UserRelationListBean.UserRelationItem bean2 = list.get(1);
            // birth is parsed as a long, so it must be a numeric string. The formatted minute gets
            // ":00" appended, e.g. "1990-05-01 08:30" becomes "1990-05-01 08:30:00". Person one's
            // fields come first, then person two's, with the two sexes last.
            String time1 = TimeUtil.getDateTimeString(Long.parseLong(bean1.birth), "yyyy-MM-dd HH:mm") + ":00";
            String time2 = TimeUtil.getDateTimeString(Long.parseLong(bean2.birth), "yyyy-MM-dd HH:mm") + ":00";

            return new LoveMstchingProtocol(time1, bean1.birth_location, bean1.live_location, bean1.name, time2, bean2.birth_location, bean2.live_location, bean2.name, bean1.sex, bean2.sex);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            // Share has no action.
            case R.id.love_share:
                break;
            case R.id.love_list:   //档案列表
                Intent intent = new Intent(this, LoveArchivesActivity.class);
                // The chosen pair comes back in onActivityResult under CODE_LIST.
                startActivityForResult(intent, CODE_LIST);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
    }

    private LovePagerAdapter lovePagerAdapter;
    private static final int CODE_LIST = 1;

    /**
     * The pair is loaded here once; onResume then asks for the result with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisiable(View.GONE);
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the result is asked for again each time.
        refresh();
    }

    /**
     * Expects the cache entry "userRelationListBean" to exist. Without the "isDrag" preference, it
     * searches for a pair: each entry with relation "0" is added, followed by the first entry
     * whose relation is "5", "8" or "9". For example, relations ["3","0","8"] give [item "0", item
     * "8"]. With no "0" entry the list stays empty, and two "0" entries give four items.
     */
    private void initData() {
        list = new ArrayList<UserRelationListBean.UserRelationItem>();
        String cacheStr = ACache.get(this).getAsString("userRelationListBean");
        Logger.d(cacheStr);
        UserRelationListBean userRelationListBean = new Gson().fromJson(cacheStr, UserRelationListBean.class);
        boolean isDrag = PreferenceUtils.getBoolean(this, "isDrag", false);
        if (!isDrag) {
            for (int i = 0; i < userRelationListBean.var.size(); i++) {
                if (userRelationListBean.var.get(i).relation.equals("0")) {
                    list.add(userRelationListBean.var.get(i));
                    for (int j = 0; j < userRelationListBean.var.size(); j++) {
                        if (userRelationListBean.var.get(j).relation.equals("5") || userRelationListBean.var.get(j).relation.equals("8") || userRelationListBean.var.get(j).relation.equals("9")) {
                            list.add(userRelationListBean.var.get(j));
                            break;
                        }
                    }
                }
            }
        } else {
            // When isDrag is set, the cached list must have at least two entries. If
            // getRelationable returns false for the first two, they are used as the pair directly;
            // otherwise the same search as above is run.
            if (!getRelationable(userRelationListBean.var.get(0).relation, userRelationListBean.var.get(1).relation)) {
                list.add(userRelationListBean.var.get(0));
                list.add(userRelationListBean.var.get(1));
            } else {
                for (int i = 0; i < userRelationListBean.var.size(); i++) {
                    if (userRelationListBean.var.get(i).relation.equals("0")) {
                        list.add(userRelationListBean.var.get(i));
                        for (int j = 0; j < userRelationListBean.var.size(); j++) {
                            if (userRelationListBean.var.get(j).relation.equals("5") || userRelationListBean.var.get(j).relation.equals("8") || userRelationListBean.var.get(j).relation.equals("9")) {
                                list.add(userRelationListBean.var.get(j));
                                break;
                            }
                        }
                    }
                }

            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast is unchecked; the extra is expected to be a list of UserRelationItem. The old
        // pair is replaced wholesale, then the result is requested again.
        if (resultCode == RESULT_OK && requestCode == CODE_LIST && data != null) {
            list.clear();
            List<UserRelationListBean.UserRelationItem> listbean = (List<UserRelationListBean.UserRelationItem>) data.getSerializableExtra("list");
            list.addAll(listbean);
            refresh();
        }
    }

    /**
     * Returns false when the two relations form one of the listed pairs, in either order, or when
     * either one is "9"; otherwise it returns true. For example, ("8","0") or ("2","1") give
     * false, and ("3","5") gives true.
     */
    public boolean getRelationable(String relation1, String relation2) {
        if ((relation1.equals("0") && relation2.equals("5")) ||
                (relation2.equals("0") && relation1.equals("5")) ||
                (relation1.equals("0") && relation2.equals("8")) ||
                (relation2.equals("0") && relation1.equals("8")) ||
                (relation1.equals("0") && relation2.equals("9")) ||
                (relation2.equals("0") && relation1.equals("9")) ||
                (relation1.equals("3") && relation2.equals("8")) ||
                (relation2.equals("3") && relation1.equals("8")) ||
                (relation1.equals("4") && relation2.equals("8")) ||
                (relation2.equals("4") && relation1.equals("8")) ||
                (relation1.equals("7") && relation2.equals("8")) ||
                (relation2.equals("7") && relation1.equals("8")) ||
                (relation1.equals("8") && relation2.equals("8")) ||
                (relation2.equals("9") && relation1.equals("9")) ||
                (relation1.equals("1") && relation2.equals("2")) ||
                (relation2.equals("1") && relation1.equals("2")) ||
                relation1.equals("9") ||
                relation2.equals("9")
                ) {
            return false;
        }
        return true;
    }

    class LovePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the caller's list itself, not a copy.
         */
        List<Fragment> fragmentLis;

        public LovePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public void setDatas(List<Fragment> fragments) {
            fragmentLis = fragments;
        }

        /**
         * Records the page count before notifying, so getItemPosition can answer POSITION_NONE for
         * that many lookups.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        private int mChildCount = 0;

        /**
         * After a notify with 4 pages, the first 4 calls return POSITION_NONE and count down to 0.
         * This makes the ViewPager drop and recreate each held page; later calls fall back to the
         * default answer.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentLis.get(position);
        }

        @Override
        public int getCount() {
            return fragmentLis.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}

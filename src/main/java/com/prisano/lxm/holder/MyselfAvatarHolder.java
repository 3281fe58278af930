/*
 * Runs a looping avatar ViewPager in which each page shows one relation's head portrait. Selecting
 * a page sends that relation's constellation, communication, refused and encounter data to the
 * four child holders given to the constructor. refreshUI installs the adapter and this page
 * listener, picks a start page, and starts a worker task that fills mInfoBeans with fetched
 * details. onClick reads those slots to open MyselfEditDialog, whose add and edit callbacks are
 * passed on to the update listener. A stored gid of "6" gives a single page and a login button in
 * place of editing.
 */
package com.prisano.lxm.holder;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.fragment.MyselfFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MyselfRelationInfoPostProtocol;
import com.prisano.lxm.transformer.AvatarScaleTransformer;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.MyselfEditDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 获取头像列表方法 Holder
 *
 */
public class MyselfAvatarHolder extends BaseHolder<List<UserRelationBean.UserRelationItem>> implements ViewPager.OnPageChangeListener, View.OnClickListener, MyselfEditDialog.OnSuccessAddInfoListener, MyselfEditDialog.OnSuccessEditInfoListener {

    @Bind(R.id.myself_des_viewpager)
    protected ViewPager mViewPager;
    @Bind(R.id.myself_avatar_rl)
    protected RelativeLayout mIvShowMenu;
    @Bind(R.id.myself_avatar_edit)
    protected ImageView mIvEdit;
    @Bind(R.id.myself_avatar_name)
    protected TextView mTvName;
    @Bind(R.id.myself_avatar_sex)
    protected ImageView mIvSex;
    @Bind(R.id.myself_avatar_menu)
    protected ImageView mIvMenu;
    @Bind(R.id.btn_login)
    protected Button mBtnLogin;

    /**
     * Every page index is reduced modulo this list's size, so onPageSelected and onClick need it
     * to be non-null and non-empty.
     */
    private List<UserRelationBean.UserRelationItem> mDatas;// ViewPager的数据源

    private MyselfConstellationHolder constellationHolder; //星座数据Holder

    private MyselfFirstHolder firstHolder;//交流数据Holder

    private MyselfSecondHolder secondHolder;//拒绝数据Holder

    private MyselfThirdHolder thirdHolder;//偶遇数据Holder

    private MyselfFragment myselfFragment;

    /**
     * Last page index passed to onPageSelected. A value of 0 means none yet, so refreshUI then
     * picks its own start page.
     */
    private int index_selected;//选中页索引值

    /**
     * Receives onSuccessUpdateInfo when the edit dialog reports an add or an edit; while it is
     * null those reports are dropped.
     */
    private onSuceessUpdateInfoListener listener;

    /**
     * Slots are indexed by position in mDatas and written from a worker thread, so the list may
     * hold at most three items. onClick reads the slot at currentItem % mDatas.size().
     */
    private MyselfRelationInfoBean[] mInfoBeans = new MyselfRelationInfoBean[3];

    private LinearLayout mContainer;

    private onAvatarPageChangedListener onAvatarPageChangedListener;

    /**
     * Set once the first-drag statistic has been sent, so that statistic is sent at most once per
     * holder.
     */
    private boolean hasSubmit;

    public MyselfAvatarHolder(MyselfFragment myselfFragment, LinearLayout container, MyselfConstellationHolder constellationHolder, MyselfFirstHolder firstHolder, MyselfSecondHolder secondHolder,MyselfThirdHolder thirdHolder) {
        this.myselfFragment = myselfFragment;
        this.mContainer = container;
        this.constellationHolder = constellationHolder;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.thirdHolder=thirdHolder;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_avatar, null);
        ButterKnife.bind(this, view);
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setPageTransformer(false, new AvatarScaleTransformer());
        return view;
    }

    @Override
    protected void refreshUI(List<UserRelationBean.UserRelationItem> datas) {
        // A stored gid of "6" shows the login button in place of the edit icon; any other value,
        // including null, does the reverse.
        if ("6".equals(PreferenceUtils.getString(UIUtils.getContext(), "gid"))) {
            mBtnLogin.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.GONE);
            mBtnLogin.setOnClickListener(this);
        }else {
            mBtnLogin.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.VISIBLE);
            mBtnLogin.setOnClickListener(null);
        }
        mIvShowMenu.setVisibility(View.VISIBLE);
        mIvShowMenu.setOnClickListener(this);
        if (datas != null) {
            // 1. 给ViewPager填充数据
            this.mDatas = datas;
            mViewPager.setAdapter(new MyselfAvatarPagerAdapter());
            // 2. 给ViewPager设置监听
            mViewPager.addOnPageChangeListener(this);
            // Starting near 300 leaves room to swipe left. The loop moves to 300 + i for each
            // entry with a non-empty wurid, so the last such entry wins. With three entries where
            // only 0 and 2 have one, the pager ends on 302, and 302 % 3 = 2 selects entry 2.
            if (index_selected == 0) {
                mViewPager.setCurrentItem(300);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).wurid != null && !TextUtils.isEmpty(mDatas.get(i).wurid)) {
                        mViewPager.setCurrentItem(300 + i);
                    }
                }
            } else {
                mViewPager.setCurrentItem(index_selected);
            }
            mIvEdit.setOnClickListener(this);

            // Runs off the main thread and fills slot i for entry i. Until it finishes, onClick
            // may find a slot null and open the dialog without data.
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mDatas.size(); i++) {
                        // Only entries with customStatus "0" are fetched. Every other slot is set
                        // to null, so details from an earlier refresh are not kept.
                        if ("0".equals(mDatas.get(i).customStatus)) {
                            MyselfRelationInfoPostProtocol protocol = new MyselfRelationInfoPostProtocol(mDatas.get(i).wurid);
                            try {
                                MyselfRelationInfoBean infoBean = protocol.postToServer();
                                // A response is kept only when its code is "S_OK"; other codes and
                                // any exception leave the slot null.
                                if ("S_OK".equals(infoBean.code)) {
                                    mInfoBeans[i] = infoBean;
                                } else {
                                    mInfoBeans[i] = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mInfoBeans[i] = null;
                            }
                        }else{
                            mInfoBeans[i] = null;
                        }
                    }
                }
            });
        } else {
            // With no data the page listeners are removed, since onPageSelected divides by
            // mDatas.size(). The new adapter's pages skip image loading while mDatas has never
            // been set.
            mIvEdit.setOnClickListener(null);
            mViewPager.clearOnPageChangeListeners();
            mViewPager.setAdapter(new MyselfAvatarPagerAdapter());
            mViewPager.setCurrentItem(300);
            mTvName.setVisibility(View.GONE);
            mIvSex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        index_selected = position;
        // Maps the looping adapter position back to a list entry: with three entries, position 302
        // gives 2.
        int realPosition = position % mDatas.size();
        UserRelationBean.UserRelationItem userRelationItem = mDatas.get(realPosition);
        WeakReference<ImageView> weakReference = new WeakReference<>(mIvSex);
        // An entry without a wurid hides the sex icon and clears the constellation holder, while
        // the other holders still receive that entry's lists.
        if(userRelationItem.wurid == null || TextUtils.isEmpty(userRelationItem.wurid)){
            mIvSex.setVisibility(View.GONE);
            constellationHolder.setData(null);
        }else{
            mIvSex.setVisibility(View.VISIBLE);
            constellationHolder.setData(userRelationItem.constellation);
            if ("0".equals(mDatas.get(position % mDatas.size()).sex)) {
                weakReference.get().setImageResource(R.mipmap.icon_nv);
            } else {
                weakReference.get().setImageResource(R.mipmap.icon_nan);
            }
        }
        firstHolder.setData(userRelationItem.communication);
        firstHolder.setMoreGone(userRelationItem.wurid == null || TextUtils.isEmpty(userRelationItem.wurid));
        secondHolder.setData(userRelationItem.refused);
        thirdHolder.setData(userRelationItem.encounter);
        mTvName.setText(mDatas.get(position % mDatas.size()).userName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This fires on the first user drag, not on programmatic page changes.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && !hasSubmit) {
            // A null gid or a gid of "6" sends nothing and leaves hasSubmit false, so a later drag
            // checks again.
            String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
            if (gid != null && !"6".equals(gid)) {
                submit("ad2ce82664b548bbb28b8dca0293d36a");
                hasSubmit = true;
            }
        }
    }

    /**
     * Sends one statistics event for the given function id by building a SubmitStatistical and
     * calling submit on it; each caller passes a fixed id for its action.
     */
    private void submit(String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    /**
     * Pages are views inflated on demand. Unless gid is "6", the count is Integer.MAX_VALUE, so
     * swiping appears endless, and each position shows entry position % mDatas.size().
     */
    private class MyselfAvatarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
            if ("6".equals(gid)) {
                return 1;
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_page_avatar, null);
            CircleImageView cIv = (CircleImageView) view.findViewById(R.id.item_myself_avatar_civ);
            WeakReference<CircleImageView> weakReference = new WeakReference<>(cIv);
            if (mDatas != null) {
                UserRelationBean.UserRelationItem userRelationItem = mDatas.get(position % mDatas.size());
                // Picasso loads only a non-blank headPortrait and shows pic_touxiang on failure.
                // It resizes to the view with fit() and decodes as RGB_565, which uses two bytes
                // per pixel instead of four.
                if (userRelationItem.headPortrait != null && !TextUtils.isEmpty(userRelationItem.headPortrait.trim())) {
                    Picasso.with(UIUtils.getContext()).load(userRelationItem.headPortrait).error(R.mipmap.pic_touxiang).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
                }
            }
            container.addView(view);
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        switch (v.getId()) {
            // Sends one statistic for a null gid or a gid of "6" and another for any other gid,
            // then toggles the sliding menu. The host activity must be a HomeActivity or the cast
            // fails.
            case R.id.myself_avatar_rl:
                if (gid != null && !"6".equals(gid)) {
                    submit("c473a9c5412741e48e40fd2a286f34ea");
                } else {
                    submit("6e75fd3076fa4fb6b60217d98fdce26e");
                }
                HomeActivity activity = (HomeActivity) myselfFragment.getActivity();
                activity.toggleSlidingMenu();
                break;
            case R.id.myself_avatar_edit:
                if (gid != null && !"6".equals(gid)) {
                    submit("228dbc009cfb46a5aa074143b614eaa3");
                }
                // Maps the current page onto its mInfoBeans slot.
                int index = mViewPager.getCurrentItem() % mDatas.size();
                // Set when any fetched slot has relation "0", whichever page is showing.
                boolean isFindSelf = false;
                for (int i = 0; i < mInfoBeans.length; i++) {
                    if (mInfoBeans[i] != null && "0".equals(mInfoBeans[i].var.relation)) {
                        isFindSelf = true;
                    }
                }
                MyselfEditDialog dialog;
                if (mInfoBeans[index] != null) {
                    dialog = new MyselfEditDialog(myselfFragment.getActivity(), mInfoBeans[index].var);
                } else {
                    dialog = new MyselfEditDialog(myselfFragment.getActivity(), null);
                }
                // Example: if slot 0 has relation "0" and the current page's slot 1 has relation
                // "2", setRelationWithoutMyself is called. When the current slot is null or has
                // relation "0" itself, it is not.
                if (isFindSelf && mInfoBeans[index] != null && !"0".equals(mInfoBeans[index].var.relation)) {
                    dialog.setRelationWithoutMyself();
                }
                dialog.setOnSuccessAddInfoListener(this);
                dialog.setOnSuccessEditInfoListener(this);
                dialog.show();
                break;
            case R.id.btn_login:
                if ((gid == null || "6".equals(gid))) {
                    submit("6e75fd3076fa4fb6b60217d98fdce26e");
                }
                // FLAG_ACTIVITY_NEW_TASK is what allows startActivity from a context that is not
                // an Activity.
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Add and edit results are reported the same way, as one onSuccessUpdateInfo call.
     */
    @Override
    public void onSuccessAddInfo() {
        if (listener != null) {
            listener.onSuccessUpdateInfo();
        }
    }

    @Override
    public void onSuccessEditInfo() {
        if (listener != null) {
            listener.onSuccessUpdateInfo();
        }
    }

    public interface onSuceessUpdateInfoListener {
        void onSuccessUpdateInfo();
    }

    public void setOnSuceessUpdateInfoListener(onSuceessUpdateInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Rotates the menu icon over 100 ms, to 0 degrees when horizontal and to 90 otherwise. Each
     * animation starts from the opposite fixed angle, so a repeated call jumps before rotating.
     */
    public void setMenuHorizontal(boolean isHorizontal) {
        if (isHorizontal) {
            ObjectAnimator.ofFloat(mIvMenu, "rotation", 90, 0).setDuration(100).start();
        } else {
            ObjectAnimator.ofFloat(mIvMenu, "rotation", 0, 90).setDuration(100).start();
        }
    }

    public interface onAvatarPageChangedListener {
        void onPageSelected(int position);
    }

    public void setOnAvatarPageChangedListener(onAvatarPageChangedListener onAvatarPageChangedListener) {
        this.onAvatarPageChangedListener = onAvatarPageChangedListener;
    }
}

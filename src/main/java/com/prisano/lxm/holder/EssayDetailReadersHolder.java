/*
 * Fills the readers section below an essay: a like button with its count, a grid of up to six
 * reader avatars, a hint shown when there are no comments, and two other essays loaded in the
 * background. refreshUI is the entry point: it stores the data, wires the click listeners, builds
 * the avatar grid through initAva and starts loadEssayList. A tap on the like button goes to an
 * outside ClickLike handler. That handler answers through an OnRefresh callback into refreshClick,
 * which updates the count and avatar list locally. The result list is filled on the UI thread by
 * loadEssayList and read by jumpToDeEssay when one of the two essay panels is tapped.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.EssayLikeListActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.bean.EssayListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.EssayNewProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EssayDetailReadersHolder extends BaseHolder<EssayDetailBean.EssayDetail> implements View.OnClickListener {
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.iv_click_like)
    ImageView ivClickLike;
    @Bind(R.id.gd_click_liked)
    GridView gdClickLiked;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.ll_click_like_detail)
    LinearLayout llClickDetail;

    @Bind(R.id.iv_essay_left)
    ImageView ivEssayLeft;

    @Bind(R.id.iv_essay_right)
    ImageView ivEssayRight;

    @Bind(R.id.tv_essay_title_left)
    TextView tvEssayLeft;

    @Bind(R.id.tv_essay_title_right)
    TextView tvEssayRight;

    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ll_right)
    LinearLayout llRight;

    //没有评论数据
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;

    private View view;
    private EssayDetailBean.EssayDetail mData;
    private AvatarAdapter avatarAdapter;
    /**
     * Holds at most two essays other than the one shown, rebuilt on the UI thread by each
     * successful loadEssayList; jumpToDeEssay only acts once it holds exactly two.
     */
    List<EssayListBean.EssayBean> result=new ArrayList<>();
    /**
     * loadEssayList casts this to EssayDetailActivity to read the current essay id, so it has to
     * be that activity when the list loads.
     */
    BaseTitledActivity activity;
    public static final String CLICK_LIKE_TAG="click_like_tag";
    private static final String TAG ="essay" ;
    /**
     * When this is null, a like tap from a user who passes the gid check does nothing.
     */
    private ClickLike clickLike;
    private String views;

    /**
     * Handed to ClickLike.operate; refresh(true) takes the current user's like away and
     * refresh(false) adds it, as carried out in refreshClick.
     */
    public interface OnRefresh{
        public void refresh(boolean isCancel);
    }

    public EssayDetailReadersHolder(BaseTitledActivity activity,String views) {
        this.views=views;
        this.activity=activity;
    }

    /**
     * Has to be called before the user taps the like button, or that tap is ignored.
     */
    public void setClickLike(ClickLike clickLike){
        this.clickLike=clickLike;
    }

    @Override
    protected View initView() {
        // ButterKnife.bind fills the @Bind fields from the inflated layout; refreshUI uses those
        // fields directly, so it depends on this having run first.
        view = View.inflate(UIUtils.getContext(), R.layout.item_essay_detail_readers, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(EssayDetailBean.EssayDetail data) {
        mData = data;
        Log.i("essay","likes:  "+data.likes);
        // Only the string "1" selects the liked icon; any other value, null included, shows the
        // unliked one.
        ivClickLike.setImageResource("1".equals(mData.is_like)?R.mipmap.btn_xqxh2:R.mipmap.btn_xqxh1);

        ivClickLike.setOnClickListener(this);


        tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format),data.likes));
        initAva();

        // The listener reads eid from the data passed to this call. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from the application context, not from an
        // activity.
        llClickDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), EssayLikeListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("eid", data.eid);
                    UIUtils.getContext().startActivity(intent);
            }
        });
        // Reset to GONE before the check so a reused view does not keep the hint from earlier
        // data; it shows again only when the comment list is empty.
        tvNoComment.setVisibility(View.GONE);
        if(data.lst_essay_comm.size()==0){
            tvNoComment.setVisibility(View.VISIBLE);
        }
        rlMore.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        Log.i("essay","likes:  "+data.likes);
        // Runs on every refreshUI, so each refresh sends a new request for the essay list.
        loadEssayList();
    }

    /**
     * 加载文章列表，取当前文章以外的两篇展示
     */
    private void loadEssayList(){
        // The request runs on a pool thread, and views and result are only touched inside
        // UIUtils.post. Any exception is printed and swallowed, so the panels keep whatever they
        // showed before.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                EssayNewProtocol essayProtocol=new EssayNewProtocol();
                try {
                    final EssayListBean essayListBean=essayProtocol.postToServer();
                    if(essayListBean!=null){
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                List<EssayListBean.EssayBean> list=essayListBean.var.lst_essay;
                                // Lists with fewer than two entries leave everything unchanged.
                                // Example: for [A, B, C, D] with A as the current essay, A is
                                // skipped, B and C are added and the loop stops at index 2, giving
                                // [B, C]. For [A, B] only B is added, so result has size 1 and the
                                // panels are not updated.
                                if(list!=null&&list.size()>=2){
                                    int index=0;
                                    result.clear();

                                    for (EssayListBean.EssayBean bean:list){

                                        if(((EssayDetailActivity)activity).eid.equals(bean.eid)){

                                            continue;
                                        }
                                        result.add(bean);
                                        index++;
                                        if(index==2){
                                            break;
                                        }
                                    }
                                    if(result.size()==2){
                                        EssayListBean.EssayBean beanLeft=result.get(0);
                                        Log.e("left",new Gson().toJson(beanLeft));
                                        Log.i(TAG, "left:  cover_img" + beanLeft.cover_img + "  ,summary:" + beanLeft.summary + "  ,title:" + beanLeft.title);
                                        EssayListBean.EssayBean beanRight=result.get(1);
                                        Log.e("left",new Gson().toJson(beanRight));
                                        Log.i(TAG, "right:  cover_img" + beanRight.cover_img + "  ,summary:" + beanRight .summary + "  ,title:" + beanRight.title);
                                        // A cover is loaded only for a non-empty URL, so an essay
                                        // without one keeps the image already in that view.
                                        // RGB_565 stores 2 bytes per pixel against 4 for
                                        // ARGB_8888.
                                        if (!StringUtils.isEmpty(beanLeft.cover_img)) {
                                            Picasso.with(UIUtils.getContext()).load(beanLeft.cover_img).config(Bitmap.Config.RGB_565).into(ivEssayLeft);
                                        }
                                        if (!StringUtils.isEmpty(beanRight.cover_img)) {
                                            Picasso.with(UIUtils.getContext()).load(beanRight.cover_img).config(Bitmap.Config.RGB_565).into(ivEssayRight);
                                        }
                                        tvEssayLeft.setText(beanLeft.title);
                                        tvEssayRight.setText(beanRight.title);

                                    }
                                    Log.i(TAG, "essayListBean3:  "+essayListBean.code);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点赞头像列表
     */
    private void initAva() {
        // 只展示六个头像
        if(mData.lst_essay_view_reord.size()<=6){
            // With six or fewer readers the whole list is shown; for example, nine readers are cut
            // down to the first six below.
            avatarAdapter = new AvatarAdapter(mData.lst_essay_view_reord);
        }else{
            // subList is a live view of the original list. refreshClick changes that list and then
            // calls initAva again, which builds a new adapter instead of reusing this one.
            avatarAdapter = new AvatarAdapter(mData.lst_essay_view_reord.subList(0, 6));
        }

        gdClickLiked.setAdapter(avatarAdapter);
    }

    /**
     * 刷新数据、点赞数加减
     */
    private void refreshClick(boolean isCancel) {
        // The OnRefresh callback turns clicking off just before calling this method, and this line
        // turns it back on.
        ivClickLike.setClickable(true);
        // Builds an entry for the current user from the uid and avatar URL stored in preferences.
        // It is added to the avatar list, or used to look up the entry to remove.
        EssayDetailBean.EssayDetailReaders essayDetail = new EssayDetailBean.EssayDetailReaders();
        essayDetail.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        essayDetail.avatar = PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl");
        if(isCancel){
            // remove(Object) matches through EssayDetailReaders.equals, so whether anything is
            // removed depends on how that class compares entries.
            mData.lst_essay_view_reord.remove(essayDetail);
            // likes is kept as a string: "5" becomes "4" here, or "6" in the branch below. A
            // non-numeric value throws NumberFormatException.
            mData.likes = String.valueOf(Integer.parseInt(mData.likes) - 1);
            tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format),mData.likes));
        }else {
            // Inserted at index 0 so the current user falls within the first six avatars that
            // initAva shows.
            mData.lst_essay_view_reord.add(0, essayDetail);
            mData.likes = String.valueOf(Integer.parseInt(mData.likes) + 1);
            tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format),mData.likes));

        }
        // initAva rebuilds the adapter from the changed list so the grid reflects the add or
        // remove.
        initAva();
        avatarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_click_like:
                // Liking goes ahead only when a gid is stored and it is not "6". Otherwise the
                // login screen opens with isEnter set and a toast asks the user to log in.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null&&!PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    if(clickLike!=null){
                       // The outside handler gets the like image and a callback. When the callback
                       // runs, it disables the button and applies the change through refreshClick.
                       clickLike.operate(ivClickLike, new OnRefresh() {
                           @Override
                           public void refresh(boolean isCancel) {
                               EssayDetailReadersHolder.this.ivClickLike.setClickable(false);
                               EssayDetailReadersHolder.this.refreshClick(isCancel);
                           }
                       });
                    }

                }else{
                    Intent intent3 = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent3);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }
                break;
            case R.id.rl_more:

                // The more row opens SecondaryActivity and asks it to show the "fortune" fragment.
                startSecondaryActivity("fortune");
                break;
            case R.id.ll_left:

                jumpToDeEssay(true);
                break;
            case R.id.ll_right:

                jumpToDeEssay(false);
                break;
        }
    }

    /**
     * true opens the first loaded essay and false the second. Nothing happens until loadEssayList
     * has put exactly two essays in result.
     */
    private void jumpToDeEssay(boolean islfet){
        if(result.size()==2){
            EssayListBean.EssayBean bean = null;
            if(islfet){

                bean=result.get(0);
            }else{
                bean=result.get(1);
            }
            Intent intent3 = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
            intent3.putExtra("eid", bean.eid);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent3);
        }
    }


    /**
     * Passes the fragment name as the fragmentToShow extra; NEW_TASK is required because the start
     * comes from the application context.
     */
    private void startSecondaryActivity(String fragmentToShow) {
        Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentToShow", fragmentToShow);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * Keeps the list it is given without copying it. getItem returns null and getItemId returns 0,
     * so only getCount and getView supply the grid's content.
     */
    public class AvatarAdapter extends BaseAdapter {

        private List<EssayDetailBean.EssayDetailReaders> mDatas;

        public AvatarAdapter(List<EssayDetailBean.EssayDetailReaders> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of an exception.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled convertView brings its ViewHolder in the tag, which saves a findViewById
            // per row.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.gridview_item_readers, null);
                holder = new ViewHolder();
                holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.item_avatar_ImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only a non-null entry with a non-blank avatar URL is loaded; any other entry, and a
            // failed load, shows the default avatar.
            if (mDatas.get(position) != null && mDatas.get(position).avatar != null && !TextUtils.isEmpty(mDatas.get(position).avatar.trim())) {
                WeakReference<CircleImageView> weakReference=new WeakReference<CircleImageView>(holder.mIvAvatar);
                // fit() scales the image to the view's size, and the error drawable replaces a
                // failed download.
                Picasso.with(UIUtils.getContext()).load(mDatas.get(position).avatar).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(weakReference.get());
            } else {
                // Cancelling first stops a pending load for this recycled view from replacing the
                // default avatar when it finishes.
                Picasso.with(UIUtils.getContext()).cancelRequest(holder.mIvAvatar);
                holder.mIvAvatar.setImageResource(R.mipmap.icon_touxiang_moren);
            }
            // The listener is set on each getView so the captured position matches the row now
            // shown. It opens that reader's home page with gid "1" and the reader's uid as fuid.
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", "1");
                    intent.putExtra("fuid", mDatas.get(position).uid);
                    UIUtils.getContext().startActivity(intent);
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        CircleImageView mIvAvatar;
    }

    /**
     * Implemented outside this holder; operate receives the like image and an OnRefresh to call
     * once the like has been added or taken away.
     */
    public interface ClickLike {

        void operate(ImageView ivClickLike, OnRefresh onRefresh);

    }
}

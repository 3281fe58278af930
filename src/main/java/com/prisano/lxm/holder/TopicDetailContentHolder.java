/*
 * Shows the opening post of a topic: author avatar, name and level icon, the content with an
 * optional group tag, the time, and either one large image or a grid of thumbnails. refreshUI
 * keeps the post in mDatas, and onClick and deleteTopic read it later, so refreshUI must run
 * first. Taps open the author's home page or the image viewer. The author's own post also gets a
 * delete action that runs on a pool thread and, on success, closes the hosting activity through a
 * soft reference.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.PicShowActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.bean.TopicDeteleBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicDeleteNewProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TopicDetailContentHolder extends BaseHolder<TopicDetailBean.TopicDetail> implements View.OnClickListener {
    @Bind(R.id.item_topic_detail_content_avatar)
    protected CircleImageView mAvatar;
    @Bind(R.id.item_topic_detail_content_name)
    protected TextView mtvName;
    @Bind(R.id.item_topic_detail_content)
    protected TextView mTvContent;
    @Bind(R.id.item_topic_detail_content_time)
    protected TextView mTvTime;
    @Bind(R.id.item_topic_detail_content_level)
    protected ImageView mIvLevel;
    @Bind(R.id.item_topic_detail_content_xingzuo)
    protected ImageView mIvXingZuo;
    @Bind(R.id.item_topic_detail_content_big_image)
    protected ImageView mIvBig;
    @Bind(R.id.item_topic_detail_content_images_container)
    protected GridView mIvContainer;
    @Bind(R.id.delete_tv)
    TextView deleteTv;
    private View view;
    /**
     * Post from the latest refreshUI; onClick and deleteTopic use its uid, lst_image and ttid.
     */
    private TopicDetailBean.TopicDetail mDatas;
    private String gid;
    /**
     * Soft so the holder does not keep the activity reachable; used only to finish it after a
     * delete.
     */
    SoftReference<Activity> mSoftReference;
    @Bind(R.id.line)
    View lineTv;

    public TopicDetailContentHolder(String gid, Activity activity) {
        this.gid = gid;
        mSoftReference = new SoftReference<>(activity);
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_content, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final TopicDetailBean.TopicDetail data) {
        //1.临时保存数据列表
        mDatas = data;
        //2.头像
        loadIv(data.avatar, mAvatar);
        //3.名字
        mtvName.setText(data.username);
        //4.内容
        String message = data.content;
        // These conversions are used only on the group-name branch, where the text goes through
        // Html.fromHtml. Newlines become breaks, and two spaces become a space plus &nbsp;, so "a
        // b" keeps both spaces.
        String message1 = message.replace("\n", "<br>");//换行
        String message2 = message1.replace("  ", " &nbsp;");//空格

        // With no group name the raw content is shown as plain text, without HTML parsing.
        if (data.group_name == null || TextUtils.isEmpty(data.group_name)) {
            mTvContent.setText(data.content);
        } else {
            // Prefixes the content with the group name in grey as "# name #".
            mTvContent.setText(Html.fromHtml("<font color=" + "\"#666666\"" + "># " + data.group_name
                    + " #</font>" + message2));
        }

        //5.发布时间
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
        //6.大图或者宫格
        if (data.lst_image.size() == 1) {
            // One image goes to the large view, and a tap on it opens the viewer through onClick.
            // Two or more fill the grid, and none leaves both views as the layout sets them.
            mIvBig.setVisibility(View.VISIBLE);
            mIvBig.setOnClickListener(this);
            loadIv(data.lst_image.get(0), mIvBig);

        } else if (data.lst_image.size() > 1) {
            mIvContainer.setVisibility(View.VISIBLE);
            mIvContainer.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return data.lst_image.size();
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
                    ImageView iv = new ImageView(UIUtils.getContext());

                    WeakReference<ImageView> weakReference = new WeakReference<>(iv);

                    // Each cell is a fixed 90 dp square, converted to pixels, with the image
                    // stretched to fit.
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int) UIUtils.dp2px(90), (int) UIUtils.dp2px(90));
                    weakReference.get().setLayoutParams(layoutParams);
                    weakReference.get().setScaleType(ImageView.ScaleType.FIT_XY);
                    weakReference.get().setBackgroundDrawable(new ColorDrawable());
                    loadIv(data.lst_image.get(position), weakReference.get());
                    weakReference.get().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UIUtils.getContext(), PicShowActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The viewer gets the full image list plus the tapped position as
                            // current; e.g. tapping the third thumbnail passes 2.
                            intent.putStringArrayListExtra("list_images", (ArrayList<String>) mDatas.lst_image);
                            intent.putExtra("current", position);
                            UIUtils.getContext().startActivity(intent);
                        }
                    });
                    return iv;
                }
            });
        }

        //7.头像监听
        mAvatar.setOnClickListener(this);
        // Avatar and name share onClick, and both lead to the author's home page.
        mtvName.setOnClickListener(this);

        //8.加载用户等级图标
        loadIv(data.user_group_logo, mIvLevel);

        //9.删除主题帖
        if (data.uid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid"))) {
            // The delete label and divider appear only when the post's uid equals the uid stored
            // in preferences.
            lineTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
            deleteTv.setOnClickListener(this);
        }

    }

    /**
     * Loads url into iv with Picasso. A null, empty or whitespace-only url leaves the view
     * untouched, and a failed load shows the default avatar.
     */
    private void loadIv(String url, ImageView iv) {

        WeakReference<ImageView> weakReference = new WeakReference<>(iv);

        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }else {
            // RGB_565 uses two bytes per pixel instead of four, and drops alpha.
            Picasso.with(UIUtils.getContext()).load(url).error(R.mipmap.icon_touxiang_moren).config(Bitmap.Config.RGB_565).into(weakReference.get());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.delete_tv:
                deleteTopic();
                break;
            case R.id.item_topic_detail_content_avatar:
            case R.id.item_topic_detail_content_name:
                intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fuid", mDatas.uid);
                // The home page is opened with gid "1", not with the holder's gid field.
                intent.putExtra("gid","1");
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.item_topic_detail_content_big_image:
                intent = new Intent(UIUtils.getContext(), PicShowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Unlike the grid's listener, this passes no current position, so the viewer
                // starts at its default.
                intent.putStringArrayListExtra("list_images", (ArrayList<String>) mDatas.lst_image);
                UIUtils.getContext().startActivity(intent);
                break;

        }
    }

    private void deleteTopic() {
        //利用线程池执行网络
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The request carries the ttid of the shown post.
                TopicDeleteNewProtocol protocol = new TopicDeleteNewProtocol(mDatas.ttid);//将要删除的ttid传给网络请求
                try {
                    TopicDeteleBean bean = protocol.postToServer();
                    if (bean != null && "S_OK".equals(bean.code)) {
                        UIUtils.post(new Runnable() {//切换到主线程
                            @Override
                            public void run() {
                                // Sets the static isRefreshView flag on PersonalFragment, then
                                // closes the detail activity if it is still reachable.
                                PersonalFragment.isRefreshView = true;
                                ToastUtil.show(UIUtils.getContext(), "删除成功");
                                if (mSoftReference != null && mSoftReference.get() != null) {
                                    mSoftReference.get().finish();
                                }
                            }
                        });
                        // Returning here skips the failure toast below. That toast is reached on a
                        // null or non-"S_OK" result and after any exception.
                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                UIUtils.post(new Runnable() {//切换到主线程
                    @Override
                    public void run() {
                        ToastUtil.show(UIUtils.getContext(), "删除失败,请重试");
                    }
                });
            }
        });
    }
}

/*
 * Shows one archive entry in a list and lets the user choose it or open an edit pop-up. refreshUI
 * highlights the entry whose wuid matches the cached "wuid". It then fills the avatar, name,
 * relation and birth date from the item, or takes them from a cached visitor record when the
 * stored gid is "6". Tapping the row returns the item as a result to the current activity, caches
 * its wuid as the new default, finishes the activity and submits a statistic. Tapping the edit
 * icon opens a DeleteOrEditPopWindow over the current ArchivesListActivity.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ArchivesListActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.progress.DeleteOrEditPopWindow;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 档案榜条目
 */
public class ArchivesItemHolder extends BaseHolder<UserRelationListBean.UserRelationItem> implements View.OnClickListener {
    /**
     * Inflated only once per holder: initView reuses it when it is already set, then binds the
     * fields again.
     */
    View view;
    @Bind(R.id.archive_avatar_iv)
    CircleImageView avatarIv;              //头像
    @Bind(R.id.archive_edit_iv)
    ImageView editIv;                       //编辑
    @Bind(R.id.archive_name_tv)
    TextView editName;                      //姓名
    @Bind(R.id.archive_relation_tv)
    TextView editRelation;                  //关系
    @Bind(R.id.archive_date_tv)
    TextView editBroth;                     //出生日期
    @Bind(R.id.archive_layout)
    RelativeLayout archiveLayout;           //条目布局

    /**
     * The item shown last; onClick sends it back as the result and reads its wuid, wurid and
     * relation.
     */
    private UserRelationListBean.UserRelationItem data;

    @Override
    protected View initView() {
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.holder_archive_item, null);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(UserRelationListBean.UserRelationItem data) {
        this.data = data;

        //标记默认档案时条目颜色
        String wuid = ACache.get(UIUtils.getContext()).getAsString("wuid");
        // An empty or missing cached wuid highlights no entry. Only an exact match uses the
        // selected background.
        if (!StringUtils.isEmpty(wuid) && wuid.equals(data.wuid)) {
            archiveLayout.setBackgroundResource(R.drawable.rect_gray_select);
        } else {
            archiveLayout.setBackgroundResource(R.drawable.rect_gray);
        }

        //gid为6时显示本地缓存的档案
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            // getData fills every field from the cache. The code below still replaces name and
            // relation when the item has them, and always rewrites the birth text, so only the
            // cached avatar is sure to remain.
            getData();
        } else {
            if (!StringUtils.isEmpty(data.head_portrait)) {
                // An empty head_portrait loads the logo resource instead. A failed load also falls
                // back to the logo.
                Picasso.with(UIUtils.getContext()).load(data.head_portrait).error(R.mipmap.im_logo).into(avatarIv);
            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.im_logo).error(R.mipmap.im_logo).into(avatarIv);
            }
        }
        if (data.name!=null){
            editName.setText(data.name);
        }

        if (data.relation != null) {
            // A relation that is not an integer is shown raw.
            try {
                // Non-integer relation text makes getRelation throw NumberFormatException, and the
                // raw text is shown instead.
                editRelation.setText(getRelation(data.relation));
            } catch (NumberFormatException e) {
                editRelation.setText(data.relation);
            }
        }
        try {
            // A numeric birth value is formatted as yyyy-MM-dd HH:mm. Null or non-numeric text
            // throws, and the catch shows the raw string instead.
            String birth = TimeUtil.getDateTimeString(Long.parseLong(data.birth), "yyyy-MM-dd HH:mm");
            editBroth.setText(birth);
        } catch (Exception e) {
            e.printStackTrace();
            editBroth.setText(data.birth);
        }

        avatarIv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    /**
     * 返回档案关系
     */
    private String getRelation(String relation) {
        String editRelation = "";
        // Codes 0 to 8 map to fixed labels, and any other integer gives "其他". For example, "5"
        // parses to 5 and returns "爱人", while "12" returns "其他". Non-integer text throws to the
        // caller.
        switch (Integer.parseInt(relation)) {
            case 0:
                editRelation = "自己";
                break;
            case 1:
                editRelation = "爸爸";
                break;
            case 2:
                editRelation = "妈妈";
                break;
            case 3:
                editRelation = "姐妹";
                break;
            case 4:
                editRelation = "兄弟";
                break;
            case 5:
                editRelation = "爱人";
                break;
            case 6:
                editRelation = "子女";
                break;
            case 7:
                editRelation = "亲戚";
                break;
            case 8:
                editRelation = "好友";
                break;
            default:
                editRelation = "其他";
        }
        return editRelation;
    }

    @Override
    public void onClick(View view) {
        // Every id other than the edit icon takes the default branch, including the avatar and the
        // root view.
        switch (view.getId()) {
            default:    //档案榜条目
                Activity activity = AppManager.getAppManager().currentActivity();
                // The result code given to setResult is the REQUESTCODE extra from the current
                // activity's own intent, or 0 when the extra is absent.
                int requestCode = activity.getIntent().getIntExtra("REQUESTCODE", 0);
                Intent intent = new Intent();
                intent.putExtra("UserRelationItem", data);
                activity.setResult(requestCode, intent);
                // Caching wuid makes this entry the highlighted one the next time rows are
                // refreshed.
                ACache.get(UIUtils.getContext()).put("wuid", data.wuid);
                AppManager.getAppManager().finishActivity();
                submit(149, "3d207d36-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.archive_edit_iv:      //编辑档案条目
                // The cast requires the current activity to be an ArchivesListActivity; any other
                // activity throws ClassCastException here.
                DeleteOrEditPopWindow popWindow = new DeleteOrEditPopWindow((ArchivesListActivity) AppManager.getAppManager().currentActivity(), data.wurid, data.relation);
                popWindow.setSoftInputMode
                        (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // avatarIv only anchors the window, which is shown at the bottom with no offset.
                popWindow.showAtLocation(avatarIv, Gravity.BOTTOM, 0, 0);
                submit(152, "3d208286-b87b-11e6-80f5-76304dec7eb7");
                break;
        }
    }

    public void getData() {
        try {
            // Parses the cached VisitorInfoBean JSON. Any exception is caught and printed, so some
            // views may already be set while others keep their old values.
            String jsonInfo = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
            VisitorInfoBean infoBean = Utils.getObject(jsonInfo, VisitorInfoBean.class);
            if (infoBean != null) {
                editName.setText(infoBean.name);
                editRelation.setText(getRelation(infoBean.relation));
                // time_born is shown as its plain string value, not in the date format used for
                // items.
                editBroth.setText(infoBean.time_born + "");
                if (!StringUtils.isEmpty(infoBean.fileName)) {
                    // fileName is treated as a local file path; a failed load shows the logo.
                    Picasso.with(UIUtils.getContext()).load(new File(infoBean.fileName)).error(R.mipmap.im_logo).into(avatarIv);
                } else {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.im_logo).into(avatarIv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交统计
    private void submit(int user_class, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        // The local variable keeps the object strongly reachable, so get() returns it and submit
        // runs.
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }


}

/*
 * Shows the user's archive list. getProtocol returns null and getPostProtocol supplies a
 * RelationListPostProtocol for the inherited request, and onSuccess parses the reply into
 * UserRelationListBean. When the stored gid is "6", onSuccess appends one entry built from a
 * cached VisitorInfoBean, then hands the rows to ArchivesListAdapter. The fields bean and gid are
 * filled during onSuccess and read later by onClick. Before any load, gid is still null, so the
 * "6" check there is false.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ArchivesListAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class ArchivesListActivity extends BaseNetActivity implements View.OnClickListener {
    @Bind(R.id.archive_listview)
    ListView mListview;
    @Bind(R.id.archive_add_iv)
    CircleImageView addIv;
    ArchivesListAdapter mAdapter;
    protected View mView;
    private UserRelationListBean bean;
    private String gid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisiable(View.VISIBLE);
        setTitle("档案资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited refresh() runs on every resume, not only on the first start.
        refresh();
    }

    @Override
    protected View createView() {
        // The view is inflated once and reused, but ButterKnife.bind runs on every call.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_archives_list, null);
        }
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onSuccess(String json) {
        // The click listeners are attached only here, so the add and back buttons react only after
        // the first successful load.
        addIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // A freshly parsed bean replaces the previous one on each success. The visitor row is
        // therefore added to the new list only, and does not pile up across refreshes.
        bean = new Gson().fromJson(json, UserRelationListBean.class);
        VisitorInfoBean visitorInfoBean = getVisitorBean();
        if(visitorInfoBean!=null){
            // UserRelationItem is an inner class, so it is created through an enclosing bean
            // instance.
            UserRelationListBean.UserRelationItem userRelationItem = bean.new UserRelationItem();
            userRelationItem.wurid = "visitor";
            userRelationItem.head_portrait = visitorInfoBean.fileName;
            // Birth in ms and the sex, as the server rows carry them (the chart and order form read them).
            userRelationItem.birth = String.valueOf(TimeUtil.getDateFromFormatString(visitorInfoBean.time_born));
            userRelationItem.sex = visitorInfoBean.sex;
            userRelationItem.relation = "0";
            userRelationItem.birth_location = visitorInfoBean.city_born;
            userRelationItem.live_location = visitorInfoBean.city_live;
            userRelationItem.name = visitorInfoBean.name;
            // The extra row goes after the server rows and counts toward the ten-row limit in
            // onClick. For example, 9 server rows plus the visitor row gives 10, which already
            // blocks adding.
            bean.var.add(userRelationItem);
        }

        // The adapter is built once. Later loads pass the new list to the same adapter and call
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new ArchivesListAdapter();
            mAdapter.setData(bean.var);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.setData(bean.var);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads gid from preferences and tries the ACache entry only when gid is "6". A null parse
     * result or any exception during the read falls through to returning null, which means no
     * visitor row is added.
     */
    private VisitorInfoBean getVisitorBean() {
        gid = PreferenceUtils.getString(UIUtils.getContext(),"gid");
        if("6".equals(gid)){
            String json;
            try {
                json = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
                VisitorInfoBean bean = new Gson().fromJson(json,VisitorInfoBean.class);
                if(bean!=null){
                    return bean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new RelationListPostProtocol();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The gid "6" case goes to LoginActivity and breaks before the size check. Otherwise
            // the editor opens only when bean is loaded and has fewer than 10 rows: 9 rows opens
            // it, while 10 rows or a null bean shows the limit toast.
            case R.id.archive_add_iv:
                if("6".equals(gid)){
                    startActivity(new Intent(this,LoginActivity.class));
                    submit(139,"3d207034-b87b-11e6-80f5-76304dec7eb7");
                    break;
                }
                if(bean!=null&&bean.var.size()<10){
                    startActivity(new Intent(this, EditArchivesNewActivity.class));
                }else{
                    ToastUtil.showToast(this,"档案人数已达上限",R.mipmap.icon_top_hint);
                }
                // This statistics event is sent whether the editor opened or the toast was shown.
                submit(150,"3d207ef8-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.iv_common_title:  //返回
                onBackPressed();
                submit(151,"3d2080c4-b87b-11e6-80f5-76304dec7eb7");
                break;
        }
    }

    /**
     * Sends one statistics event keyed by function_id through a new SubmitStatistical.
     */
    private void submit(int code,String function_id){
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> reference = new WeakReference<SubmitStatistical>(submitStatistical);
        reference.get().submit();
    }
}

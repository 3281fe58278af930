/*
 * Shows the user's relation archives, fetched by a post request, in a list that can be reordered
 * by dragging, and keeps that order in ACache under "userRelationListBean". onSuccess parses the
 * reply, rearranges it to the cached order, may move a relation 5, 8 or 9 into second place and
 * hands the list to the adapter. The edit icon unlocks dragging, and onDragStop records the new
 * order in bean and the first two entries in listBean. The love icon checks the first two
 * relations with getRelationable and either shows a popup or returns those two entries to the
 * caller.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.LoveArchivesAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.EthicPopWindow;
import com.prisano.lxm.view.draglist.AD_DragBase;
import com.prisano.lxm.view.draglist.DragListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoveArchivesActivity extends BaseNetActivity implements AD_DragBase.onDragStopListener, View.OnClickListener {

	private DragListView mDragListView;
	private LoveArchivesAdapter adapter;
	@Bind(R.id.ll_list)
	protected LinearLayout mLllist;
	@Bind(R.id.love_add_iv)
	protected CircleImageView love_add_iv;
	private UserRelationListBean userRelationListBean;
	private View mView;
    private EthicPopWindow popWindow;
    /**
     * Entries in their current order as loaded; its size is checked against the limit of ten.
     */
    private List<UserRelationListBean.UserRelationItem> afterList;
    /**
     * The first two entries, which the love icon checks and returns as the "list" result.
     */
    List<UserRelationListBean.UserRelationItem> listBean;
    /**
     * The order as loaded, put back when edit mode is left.
     */
    List<UserRelationListBean.UserRelationItem> list;
    /**
     * Holds the order written to the cache; its var is replaced after a drag or just before
     * caching.
     */
    private UserRelationListBean bean;
    /**
     * Decides whether the love icon caches the dragged order in bean or the loaded afterList.
     */
    private boolean hasDrag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("档案资料");
		writeIv.setVisibility(View.VISIBLE);
		Picasso.with(this).load(R.mipmap.love_archives_icon).into(writeIv);
		Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
	}
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
		// Both holders are created once and then reused across later resumes.
		if (listBean==null){
			listBean=new ArrayList<>();
		}
        if (bean==null){
            bean=new UserRelationListBean();
        }

	}

	@Override
	protected View createView() {
		if (mView == null) {
			mView = View.inflate(UIUtils.getContext(), R.layout.activity_love_archives, null);
		}
		ButterKnife.bind(this, mView);
		if (mDragListView == null) {
			mDragListView = new DragListView(this, null);
		}
		mDragListView.setDivider(null);
		mDragListView.setSelector(R.color.transparent);
		// Locked until the edit icon is pressed, so rows cannot be dragged in view mode.
		mDragListView.setLock(true);
		mLllist.addView(mDragListView);
		love_add_iv.setOnClickListener(this);
		writeIv.setOnClickListener(this);
		loveIv.setOnClickListener(this);
		iv_common_return.setOnClickListener(this);

		return mView;
	}

	@Override
	public void onSuccess(String json) {
		userRelationListBean = new Gson().fromJson(json, UserRelationListBean.class);
		afterList = userRelationListBean.var;
		// A cached order from an earlier save takes precedence: the fresh list is rearranged to
		// match it and written back to the cache.
		String str = ACache.get(UIUtils.getContext()).getAsString("userRelationListBean");
		if (!StringUtils.isEmpty(str)) {
			UserRelationListBean bean = new Gson().fromJson(str, UserRelationListBean.class);
			List<UserRelationListBean.UserRelationItem> frontList = bean.var;
			afterList = sort(frontList,afterList);
			bean.var=afterList;
			ACache.get(UIUtils.getContext()).put("userRelationListBean", new Gson().toJson(bean));
		}

		initList();
		list=afterList;
		if (listBean!=null){
			listBean.clear();
			// Copies at most the first two entries, fewer when the server returned fewer.
			for (int i = 0; i < afterList.size() && i < 2; i++) {
				listBean.add(afterList.get(i));
			}
		}
		if (adapter == null) {
			adapter = new LoveArchivesAdapter(this);
			mDragListView.setAdapter(adapter);
			adapter.setOnDragStopListener(this);
		}
		adapter.setDatas(afterList);
	}
	/**
	 * With more than two entries, if the one at index 1 is not relation 5, 8 or 9, it is swapped
	 * with the first later entry that is. Relations [0,1,3,8] become [0,8,3,1]; once slot 1 holds
	 * one of those values every remaining pass skips, and if none exists the list is unchanged.
	 */
	private void  initList(){
		if(afterList.size()>2) {
			for (int i = 0; i < afterList.size(); i++) {
				boolean flag = false;
				UserRelationListBean.UserRelationItem item = afterList.get(1);
				if (item.relation.equals("5") || item.relation.equals("8") || item.relation.equals("9")) {
					continue;
				}
				for (int j = 2; j < afterList.size(); j++) {
					UserRelationListBean.UserRelationItem item2 = afterList.get(j);
					if (item2.relation.equals("5") || item2.relation.equals("8") || item2.relation.equals("9")) {
						flag = true;
					}
					if (flag) {
						afterList.set(1, item2);
						afterList.set(j, item);
						break;
					}
				}
			}
		}
	}
    /**
     * Builds a list with the entries of after in the order their wuid appears in front, then
     * appends the entries front does not mention. Matched entries are removed from after itself.
     * Front wuids [b,a] and after [a,b,c] give [b,a,c].
     */
    private List<UserRelationListBean.UserRelationItem> sort(List<UserRelationListBean.UserRelationItem>front,List<UserRelationListBean.UserRelationItem>after){
        List<UserRelationListBean.UserRelationItem> list=new ArrayList<>();
        for (int i=0;i<front.size();i++){
            String f_wuid=front.get(i).wuid;
            for (int j=0;j<after.size();j++){
                String a_wuid=after.get(j).wuid;
                if (f_wuid.equals(a_wuid)){
                    list.add(after.get(j));
                    after.remove(j);
                    break;
                }
            }
        }
        if (after.size()>0){
            list.addAll(after);
        }
        return list;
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
	protected void onDestroy() {
		super.onDestroy();
		if (adapter!=null){
			adapter=null;
		}
		if (listBean!=null){
			listBean.clear();
			listBean=null;
		}
		if (bean!=null){
			bean=null;
		}
		if (mDragListView!=null){
			mDragListView=null;
		}
	}

	@Override
	public void onDragStop(List afterList) {
		// Entries 0 and 1 are read below, so the dragged list must hold at least two; the "isDrag"
		// preference records that a reorder happened.
		hasDrag=true;
		bean.var = afterList;
		listBean.clear();
		listBean.add(bean.var.get(0));
		listBean.add(bean.var.get(1));
		PreferenceUtils.putBoolean(this, "isDrag", true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.writeIv:
			// Edit mode needs the adapter, which exists only once data has arrived.
			if (adapter == null) {
				break;
			}
			// Swaps the header icons into edit mode, hides the add button, unlocks dragging and
			// shows the drag handles.
			backIv.setVisibility(View.GONE);
			loveIv.setVisibility(View.VISIBLE);
			writeIv.setVisibility(View.GONE);
			iv_common_return.setVisibility(View.VISIBLE);
			love_add_iv.setVisibility(View.GONE);
			mDragListView.setLock(false);
			adapter.setDragHandleVisible(true);
			adapter.notifyDataSetChanged();
			break;

		case R.id.love_add_iv:
			// At ten entries a hint is shown and the add screen is not opened.
			if (afterList.size() == 10) {
				ToastUtil.showToast(this, "档案人数已达上限", R.mipmap.icon_top_hint);
				return;
			}
			startActivity(new Intent(this, EditArchivesNewActivity.class));
			break;
		case R.id.iv_common_return:
			backIv.setVisibility(View.VISIBLE);
			writeIv.setVisibility(View.VISIBLE);
			loveIv.setVisibility(View.GONE);
			love_add_iv.setVisibility(View.VISIBLE);
			iv_common_return.setVisibility(View.GONE);
			adapter.setDragHandleVisible(false);
			mDragListView.setLock(true);
			// Leaving edit mode puts the loaded order back, dropping any drag made since.
			bean.var = list;
			adapter.setDatas(bean.var);
			adapter.notifyDataSetChanged();

			break;
    	case R.id.loveIv:
    		// When getRelationable accepts the first two relations, the popup is shown, the loaded
    		// order is cached and the screen stays open.
    		if (getRelationable(listBean.get(0).relation, listBean.get(1).relation)){
    			if (popWindow==null){
    				popWindow=new EthicPopWindow(this);
    			}
				popWindow.showAtLocation(loveIv, Gravity.CENTER, 0, 0);
					bean.var=list;
					ACache.get(UIUtils.getContext()).put("userRelationListBean", new Gson().toJson(bean));
    		}else{
				// Otherwise the loaded order is cached when no drag happened, or the dragged order
				// in bean when one did, and the first two entries are returned with RESULT_OK.
				if (!hasDrag){
					bean.var=afterList;
					ACache.get(UIUtils.getContext()).put("userRelationListBean", new Gson().toJson(bean));
				}else {
					if (bean!=null){
						ACache.get(UIUtils.getContext()).put("userRelationListBean", new Gson().toJson(bean));
					}
				}
				love_add_iv.setVisibility(View.VISIBLE);
    			Intent intent=new Intent();
    			intent.putExtra("list", (Serializable)listBean);
				setResult(Activity.RESULT_OK, intent);
    			finish();
			}
			break;

		}
    }
	/**
	 * Returns false when either relation is "9", when both are "8", or for the pairs 0 and 5, 0
	 * and 8, 0 and 9, 3 and 8, 4 and 8, 7 and 8, or 1 and 2 in either order; any other pair gives
	 * true. ("0","5") gives false and ("1","3") gives true.
	 */
	public boolean getRelationable(String relation1, String relation2) {
		return  (!(relation1.equals("0")&& relation2.equals("5")))&&!(relation2.equals("0")&& relation1.equals("5"))&&!(relation1.equals("0")&& relation2.equals("8"))&&!(relation2.equals("0")&& relation1.equals("8"))
		&&!(relation1.equals("0")&& relation2.equals("9"))&&!(relation2.equals("0")&& relation1.equals("9"))
		&&!(relation1.equals("3")&& relation2.equals("8"))&&!(relation2.equals("3")&& relation1.equals("8")) && !(relation1.equals("4")&& relation2.equals("8"))&&!(relation2.equals("4")&& relation1.equals("8"))
		&& !(relation1.equals("7")&& relation2.equals("8"))&&!(relation2.equals("7")&& relation1.equals("8"))
	    &&!(relation1.equals("8")&& relation2.equals("8"))
	    &&!(relation2.equals("9")&& relation1.equals("9"))
	    && !(relation1.equals("1")&& relation2.equals("2"))&&!(relation2.equals("1")&& relation1.equals("2")) &&!relation1.equals("9")&&!relation2.equals("9");
	    }


}

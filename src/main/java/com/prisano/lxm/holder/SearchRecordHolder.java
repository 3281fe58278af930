/*
 * One row of the search-history list shows a stored keyword and, on tap, either reruns that search
 * or deletes the record on the server. Both actions load a protocol through ThreadManager's normal
 * pool, then hand the outcome to UIUtils.post, and every view or list change happens inside those
 * posted runnables. The holder shares three things with the rest of the search screen: the full
 * record list, the visible subset and their adapter, along with the search EditText and the two
 * list views it switches between. After a delete, the visible subset is rebuilt from
 * SearchShowRecordHolder.isShowingAll, so both holders must be given the same list instances.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.adapter.SearchRecordAdapter;
import com.prisano.lxm.adapter.SearchResultAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.bean.SearchRecordBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.SearchDeleteRecodeProtocol;
import com.prisano.lxm.protocol.SearchProtocol;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 搜索Holder
 */
public class SearchRecordHolder extends BaseHolder<SearchRecordBean.SearchRecordItem> implements View.OnClickListener {

    @Bind(R.id.listview_item_search_TextView)
    protected TextView mTvRecordWord;
    @Bind(R.id.listview_item_delete_ImageView)
    protected ImageView mIvDelete;
    @Bind(R.id.search_record_whole)
    protected RelativeLayout mRlWhole;
    /**
     * This subset is cleared and refilled in place rather than replaced, so every other holder of
     * this list instance sees the change.
     */
    List<SearchRecordBean.SearchRecordItem> recordDatasToShow;
    /**
     * Full record list; an item is removed from it only after the server confirms the delete.
     */
    private List<SearchRecordBean.SearchRecordItem> recordDatas;
    private EditText mEt;
    private ListView mRecordListView;
    private ListView mResultListView;
    private SearchRecordAdapter recordAdapter;
    private SearchRecordBean.SearchRecordItem mDatas;

    /**
     * Only references are stored, so the lists, adapter and views stay shared with whoever created
     * this holder.
     */
    public SearchRecordHolder(EditText mEt, ListView mRecordListView, ListView mResultListView, List<SearchRecordBean.SearchRecordItem> recordDatasToShow, List<SearchRecordBean.SearchRecordItem> recordDatas, SearchRecordAdapter recordAdapter) {
        this.mEt = mEt;
        this.mRecordListView = mRecordListView;
        this.mResultListView = mResultListView;
        this.recordDatas = recordDatas;
        this.recordDatasToShow = recordDatasToShow;
        this.recordAdapter = recordAdapter;

    }


    @Override
    protected View initView() {
        // Inflated without a parent, so the root's layout_* attributes from the XML are not
        // applied until the view is attached to a list.
        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_record, null);
        // This fills the three @Bind fields, which refreshUI uses right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final SearchRecordBean.SearchRecordItem data) {

        // The click handlers take mDatas at the moment of the tap, so a later rebind does not
        // change the item they act on.
        mDatas = data;
        mTvRecordWord.setText(data.keyword);

        // Listeners are set again on every refresh; this holder handles both clicks and tells them
        // apart by view id.
        mRlWhole.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The item is copied into a final local so that the pool runnable and the posted runnables
        // can reach it.
        final SearchRecordBean.SearchRecordItem item = mDatas;
        switch (v.getId()) {
            case R.id.search_record_whole:

                // The row stays unclickable until the outcome is posted back, so repeated taps
                // cannot start overlapping searches; the success, failure and exception paths
                // below each turn it back on.
                mRlWhole.setClickable(false);
                ThreadManager.getNormalPool().execute(new Runnable() {

                    @Override
                    public void run() {


                        try {
                            // An exception from building or loading the protocol goes to the catch
                            // below, which shows the same toast as a null or non-"1" result.
                            final SearchProtocol protocol = new SearchProtocol(item.keyword);
                            final SearchListBean searchListBean = protocol.loadData();

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code "1" counts as success; a null bean or any other
                                    // code takes the toast branch.
                                    if (searchListBean != null && "1".equals(searchListBean.code)) {
                                        //将标题传回Activity
                                        Intent mIntent = new Intent(SearchActivity.UPDATE_TITLE);
                                        // The keyword travels under the extra key update_title to
                                        // receivers of the SearchActivity.UPDATE_TITLE action.
                                        mIntent.putExtra("update_title", item.keyword);
                                        UIUtils.getContext().sendBroadcast(mIntent);
                                        mEt.setText(item.keyword);
                                        // The cursor is placed after the last character; for
                                        // example, the keyword "cat" gives selection 3.
                                        mEt.setSelection(item.keyword.length());
                                        // Hiding the history list and showing the results list
                                        // switches the screen from history mode to results mode.
                                        mRecordListView.setVisibility(View.GONE);
                                        // A new SearchResultAdapter is built for each search
                                        // rather than updating an existing one.
                                        mResultListView.setAdapter(new SearchResultAdapter(searchListBean.data));
                                        mResultListView.setVisibility(View.VISIBLE);
                                        mRlWhole.setClickable(true);

                                    } else {
                                        Toast.makeText(UIUtils.getContext(), "网络不好请稍候再试", Toast.LENGTH_SHORT).show();
                                        mRlWhole.setClickable(true);
                                    }

                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "网络不好请稍候再试", Toast.LENGTH_SHORT).show();
                                    mRlWhole.setClickable(true);

                                }
                            });

                        }

                    }
                });


                break;
            case R.id.listview_item_delete_ImageView:

                ThreadManager.getNormalPool().execute(new Runnable() {

                    @Override
                    public void run() {

                        // The delete request is identified by the record's srid.
                        final SearchDeleteRecodeProtocol protocol = new SearchDeleteRecodeProtocol(item.srid);

                        try {
                            // Only loadData sits inside the try; the protocol constructor above
                            // runs outside it.
                            final ZanBean zanBean = protocol.loadData();


                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The local lists change only on code "1", so a failed delete
                                    // leaves them matching the server.
                                    if (zanBean != null && "1".equals(zanBean.code)) {

                                        // remove(Object) drops the first entry equal to the
                                        // captured item.
                                        recordDatas.remove(item);
                                        //添加数据之前先清空展示区域
                                        recordDatasToShow.clear();
                                        // The visible subset is rebuilt with the same rule
                                        // SearchShowRecordHolder's toggle uses: every record when
                                        // expanded, otherwise only the first three.
                                        if (SearchShowRecordHolder.isShowingAll) {

                                            recordDatasToShow.addAll(recordDatas);

                                        } else {
                                            //添加新的前3条数据
                                            for (int i = 0; i < recordDatas.size(); i++) {

                                                // Only indexes 0 to 2 are copied. For example, after
                                                // deleting one of 5 records, 4 remain and the first
                                                // 3 are shown; with 2 remaining, both are shown.
                                                if (i < 3) {
                                                    recordDatasToShow.add(recordDatas.get(i));
                                                }

                                            }
                                        }
                                        // Called after the list edits so the adapter redraws from
                                        // the rebuilt subset.
                                        recordAdapter.notifyDataSetChanged();
                                        Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_SHORT).show();

                                    } else {

                                        Toast.makeText(UIUtils.getContext(), "网络错误,请稍后再试", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "网络错误,请稍后再试", Toast.LENGTH_SHORT).show();

                                }
                            });

                        }

                    }
                });

                break;
            default:
                break;
        }
    }
}

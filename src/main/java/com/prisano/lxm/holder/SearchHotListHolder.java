/*
 * Shows the hot search keywords in a grid and runs a search when one is tapped. The constructor
 * takes the search box and two list views owned by the screen. initView inflates the grid, and
 * refreshUI installs an adapter over the keyword list plus an item click listener. A tap makes the
 * grid unclickable, loads results on a pool thread through SearchProtocol and posts back to the UI
 * thread. There, success broadcasts the new title, fills the search box, swaps the record list for
 * the result list and re-enables the grid, while failure shows a toast and re-enables it.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.adapter.SearchResultAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchHotListBean;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.SearchProtocol;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoFitGridView;

import java.util.List;

public class SearchHotListHolder extends BaseHolder<List<SearchHotListBean.SearchHotListItem>> {

    @Bind(R.id.search_hot_list)
    protected AutoFitGridView mGrHotList;

    private EditText mEt;
    private ListView mRecordListView;
    private ListView mResultListView;

    /**
     * Keeps references to views owned by the caller; the click handler writes into all three, so
     * none may be null when a keyword is tapped.
     */
    public SearchHotListHolder(EditText mEt, ListView mRecordListView, ListView mResultListView) {
        this.mEt = mEt;
        this.mRecordListView = mRecordListView;
        this.mResultListView = mResultListView;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_hot_list,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(final List<SearchHotListBean.SearchHotListItem> data) {
        mGrHotList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty grid instead of an exception.
                return data != null ? data.size() : 0;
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh cell is inflated on every call and convertView is never reused, so each
                // cell starts with both separator lines visible and only the rules below hide
                // them.
                View view = View.inflate(UIUtils.getContext(), R.layout.gridview_item_search_hot_list,null);
                TextView mTvKeyWord = (TextView) view.findViewById(R.id.search_hot_list_keyword);
                TextView mRightLine = (TextView) view.findViewById(R.id.search_hot_list_right_line);
                TextView mBottomLine = (TextView) view.findViewById(R.id.search_hot_list_bottom_line);
                // The separators assume two columns: odd positions are the right column and lose
                // their right line; with 5 items, positions 1 and 3 lose it.
                if(position % 2 == 1){
                    mRightLine.setVisibility(View.GONE);
                }
                // The last cell never shows a bottom line.
                if(position == getCount() - 1){
                    mBottomLine.setVisibility(View.GONE);
                }
                // With an even count the second-to-last cell is the left cell of the last row and
                // drops its bottom line too; with 6 items position 4 hides it, while with 5 items
                // position 3 is odd and keeps it.
                if(position % 2 == 0 && position == getCount() - 2){
                    mBottomLine.setVisibility(View.GONE);
                }
                // Only reached for positions below getCount, so data is non-null here.
                mTvKeyWord.setText(data.get(position).keyword);
                return view;
            }
        });
        mGrHotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks the grid unclickable until the search finishes; the success, failure and
                // exception paths below each set it clickable again.
                mGrHotList.setClickable(false);
                // loadData runs on a pool thread; every view update and toast is posted back to
                // the main thread through UIUtils.post.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // position is final so the nested runnables can read the tapped
                            // keyword from data.
                            SearchProtocol protocol = new SearchProtocol(data.get(position).keyword);
                            final SearchListBean searchListBean = protocol.loadData();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-null response whose code is the string "1" counts
                                    // as success; any other code, or a null response, shows the
                                    // toast.
                                    if(searchListBean != null && "1".equals(searchListBean.code)){
                                        // Broadcasts the keyword as the update_title extra with
                                        // SearchActivity.UPDATE_TITLE as the action, for receivers
                                        // registered on that action.
                                        Intent mIntent = new Intent(SearchActivity.UPDATE_TITLE);
                                        mIntent.putExtra("update_title",data.get(position).keyword);
                                        UIUtils.getContext().sendBroadcast(mIntent);
                                        mEt.setText(data.get(position).keyword);
                                        // Moves the cursor past the last character of the keyword
                                        // just placed in the box.
                                        mEt.setSelection(data.get(position).keyword.length());
                                        // Hides the record list and shows the results in the
                                        // result list through a new SearchResultAdapter.
                                        mRecordListView.setVisibility(View.GONE);
                                        mResultListView.setAdapter(new SearchResultAdapter(searchListBean.data));
                                        mResultListView.setVisibility(View.VISIBLE);
                                        mGrHotList.setClickable(true);
                                    }else{
                                        Toast.makeText(UIUtils.getContext(),"网络不给力,请稍候再试", Toast.LENGTH_SHORT).show();
                                        mGrHotList.setClickable(true);
                                    }
                                }
                            });
                        }catch (Exception e){
                            // Any exception from building the protocol or loading data ends here
                            // on the pool thread, so the toast and re-enable are posted to the
                            // main thread.
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(),"网络不好请稍候再试", Toast.LENGTH_SHORT).show();
                                    mGrHotList.setClickable(true);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

}

/*
 * Drives the search screen: a list of hot searches and past search records shows while the box is
 * empty, and a result list replaces it once a search returns. Network loads run on ThreadManager's
 * normal pool, and their results reach the views and lists through runnables handed to
 * UIUtils.post. initData fetches hot searches, then records, and builds SearchRecordAdapter once,
 * later refreshing it in place; onEditorAction runs a keyword search; afterTextChanged brings the
 * record list back and reloads it when the box is cleared. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, fills the box from an UPDATE_TITLE intent.
 */
package com.prisano.lxm.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SearchRecordAdapter;
import com.prisano.lxm.adapter.SearchResultAdapter;
import com.prisano.lxm.bean.SearchHotListBean;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.bean.SearchRecordBean;
import com.prisano.lxm.holder.SearchShowRecordHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.SearchHotProtocol;
import com.prisano.lxm.protocol.SearchProtocol;
import com.prisano.lxm.protocol.SearchRecordProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity  implements
        TextView.OnEditorActionListener, TextWatcher, View.OnClickListener{
    /**
     * ButterKnife's generated binder assigns these fields directly, so they must not be private.
     */
    @Bind(R.id.search_EditText)
    public EditText mEtSearch;				/* 搜索框输入 */
    @Bind(R.id.search_delete_ImageView)
    protected ImageView mIvDelete;			/* 搜索框--删除键 */
    @Bind(R.id.search_result_ListView)
    protected ListView mLvResult;				/* 搜索结果显示列表*/
    @Bind(R.id.search_info_ListView)
    protected ListView mLvRecord;			/* 搜索记录显示列表*/

    /**
     * Created on the first successful record load; notifyDataSearch relies on it being set by
     * then.
     */
    private SearchRecordAdapter recordAdapter;
    /**
     * The full record list; after the first load the same instance is cleared and refilled,
     * because the adapter keeps a reference to it.
     */
    private List<SearchRecordBean.SearchRecordItem> recordDatas;
    /**
     * The records actually shown: all of them, or only the first three when
     * SearchShowRecordHolder.isShowingAll is false.
     */
    private List<SearchRecordBean.SearchRecordItem> recordDatasToShow;

    /**
     * Both the broadcast action the receiver listens for and, as the same literal, the key of the
     * extra it reads.
     */
    public static String UPDATE_TITLE = "update_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before initData and initEvent, which both use the bound fields.
        ButterKnife.bind(this);
        initData();
        initEvent();
        registerBoradcastReceiver();
    }

    private void initEvent() {
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mIvDelete.setOnClickListener(this);
    }
    private void initData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final SearchHotProtocol protocol = new SearchHotProtocol();
                try {
                    final SearchHotListBean searchHotListBean = protocol.loadData();
                    // Records are requested only after hot searches come back with code "1"; if
                    // either call fails or throws, the lists and adapter are left unchanged and
                    // the user sees nothing.
                    if(searchHotListBean != null && "1".equals(searchHotListBean.code)){
                        final SearchRecordProtocol recordProtocol = new SearchRecordProtocol();
                        final SearchRecordBean searchRecordBean = recordProtocol.loadData();
                        if(searchRecordBean != null && "1".equals(searchRecordBean.code)){
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                            // The first load keeps the list from the server; later loads copy into
                            // it so the adapter's reference stays current.
                            if(recordDatas == null) {
                                recordDatas = searchRecordBean.data.lst_search_record;
                            } else {
                                recordDatas.clear();
                                recordDatas.addAll(searchRecordBean.data.lst_search_record);
                            }
                            if(recordDatasToShow == null) {
                                recordDatasToShow = new ArrayList<>();
                            }
                            if(SearchShowRecordHolder.isShowingAll){
                                recordDatasToShow.clear();
                                recordDatasToShow.addAll(recordDatas);
                            }else{
                                recordDatasToShow.clear();
                                // Example: with 5 records, indices 0 to 2 are copied and three
                                // rows show; with 2 records both show. The loop runs on past index
                                // 2 but adds nothing.
                                for(int i=0;i<recordDatas.size();i++){
                                    if(i < 3){
                                        recordDatasToShow.add(recordDatas.get(i));
                                    }
                                }
                            }
                                    // Later loads only notify, so the adapter keeps the hot-search
                                    // list from the first load.
                                    if(recordAdapter == null){
                                        recordAdapter = new SearchRecordAdapter(mEtSearch,recordDatasToShow,recordDatas,searchHotListBean.data.lst_hot_search,mLvRecord,mLvResult);
                                        mLvRecord.setAdapter(recordAdapter);
                                    }else{
                                        recordAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; no message reaches the user.
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled and consumed with true; other actions return false so
        // the default handling runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // Trimmed, so input of only spaces counts as empty.
            final String searchStr = mEtSearch.getText().toString().trim();
            if(TextUtils.isEmpty(searchStr)){
                Toast.makeText(UIUtils.getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                UIUtils.hideKeyBorad(this,mEtSearch);
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final SearchProtocol protocol = new SearchProtocol(searchStr);
                        try {
                            final SearchListBean searchListBean = protocol.loadData();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null bean or any code other than "1" is reported as a
                                    // network problem.
                                    if(searchListBean != null && "1".equals(searchListBean.code)){
                                        mLvResult.setAdapter(new SearchResultAdapter(searchListBean.data));
                                        // The four result lists are summed; an empty total shows a
                                        // toast, but the empty result list still replaces the
                                        // record list.
                                        int searchCount = searchListBean.data.lst_essay.size() + searchListBean.data.lst_astrologer.size() + searchListBean.data.lst_topic_thread.size() + searchListBean.data.lst_fortune_thread.size();
                                        if(searchCount == 0){
                                            Toast.makeText(UIUtils.getContext(), "没有搜索到相关词条", Toast.LENGTH_SHORT).show();
                                        }
                                        mLvResult.setVisibility(View.VISIBLE);
                                        mLvRecord.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(UIUtils.getContext(), "亲,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception from loadData shows the same network message, posted so
                            // it is raised from UIUtils.post.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "亲,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an emptied box resets the screen: records show, results hide and records reload.
        // Typing text changes neither list.
        if(TextUtils.isEmpty(s)){
            mLvRecord.setVisibility(View.VISIBLE);
            mLvResult.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_delete_ImageView:
                // Clearing the text fires afterTextChanged with empty text, which reloads the
                // record list.
                mEtSearch.setText(null);
                break;
            default:
                break;
        }
    }
    /** Searches the keyword a hot-search row was tapped for, as the keyboard's search key does. */
    public void serach(String keyword) {
        mEtSearch.setText(keyword);
        // The event is passed as null; onEditorAction never reads it.
        onEditorAction(mEtSearch, EditorInfo.IME_ACTION_SEARCH, null);
    }

    /** Drops the shown search record at index, deleted on the server, from both record lists. */
    public void notifyDataSearch(int index) {
        // remove(index) returns the shown item, which is then removed from the full list by
        // equality. Example: index 1 drops the second shown record from both lists. A record load
        // must have finished first, or the lists and adapter are null.
        recordDatas.remove(recordDatasToShow.remove(index));
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 设置状态栏背景为透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // These window flags exist only from KitKat (API 19), matching @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Tints the status bar with the titlebar colour; fitting system windows keeps content
            // clear of the translucent bars.
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }

    }
    /**
     * 注册广播接收者
     */

    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        // The receiver gets only this one action.
        myIntentFilter.addAction(UPDATE_TITLE);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    /**
     * A field initializer runs before onCreate, so the receiver exists when
     * registerBoradcastReceiver uses it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //动作检测
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(UPDATE_TITLE)) {
                // Text is set only when the extra is present, and the cursor is moved to its end.
                // An empty extra clears the box and so reloads the records.
                if(intent.getStringExtra("update_title")!=null){
                    mEtSearch.setText(intent.getStringExtra("update_title"));
                    mEtSearch.setSelection(intent.getStringExtra("update_title").length());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
}

/*
 * Shows the user's dice-roll records in a list. onCreate sets the title and back icon and records
 * a statistics event, and createView inflates the layout and binds dice_list. getPostProtocol
 * supplies the records request. The JSON reply that reaches onSuccess fills the list with at most
 * 100 records, or with an empty-state adapter. After a reply has been shown, the activity listens
 * to scrolling and records two more statistics events each time the list comes to rest.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.DiceEmptyAdapter;
import com.prisano.lxm.adapter.DiceListAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.QueryCrapsRecordsBean;
import com.prisano.lxm.protocol.QueryCrapsRecordsProtocol;
import com.prisano.lxm.util.SubmitStatistical;

import java.util.List;

public class DiceListActivity extends BaseNetActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.dice_list)
    protected ListView dice_list;
    private View view;
    private QueryCrapsRecordsBean queryCrapsRecordsBean;
    private DiceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("骰子记录");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        submit(207, "2287263f4a3f406d97115a343e6353b8");
    }

    @Override
    protected View createView() {
        view = View.inflate(this, R.layout.activity_dice_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        queryCrapsRecordsBean = gson.fromJson(json, QueryCrapsRecordsBean.class);
        // An empty record list shows DiceEmptyAdapter instead, while the DiceListAdapter field is
        // kept for a later reply.
        if (queryCrapsRecordsBean.var.crapsRecordList.size() == 0) {
            dice_list.setAdapter(new DiceEmptyAdapter());
        } else {
            if (adapter == null) {
                adapter = new DiceListAdapter();
                // Only the first 100 records are shown. With 150 records, subList(0, 100) passes
                // records 0 to 99, while 40 records are passed whole. subList is a view over the
                // parsed list, not a copy.
                if (queryCrapsRecordsBean.var.crapsRecordList.size() > 100) {
                    List<QueryCrapsRecordsBean.CrapsRecord> crapsRecords = queryCrapsRecordsBean.var.crapsRecordList.subList(0, 100);
                    adapter.setData(crapsRecords);
                } else {
                    adapter.setData(queryCrapsRecordsBean.var.crapsRecordList);
                }
                dice_list.setAdapter(adapter);
            } else {
                if (queryCrapsRecordsBean.var.crapsRecordList.size() > 100) {
                    List<QueryCrapsRecordsBean.CrapsRecord> crapsRecords = queryCrapsRecordsBean.var.crapsRecordList.subList(0, 100);
                    adapter.setData(crapsRecords);
                } else {
                    adapter.setData(queryCrapsRecordsBean.var.crapsRecordList);
                }
                adapter.notifyDataSetChanged();
                // If an earlier reply was empty, the list still holds DiceEmptyAdapter, so the
                // reused adapter has to be attached again.
                if (dice_list.getAdapter() != adapter) {
                    dice_list.setAdapter(adapter);
                }
            }
        }
        // A ListView keeps a single scroll listener, so setting it after every reply replaces it
        // rather than adding another.
        dice_list.setOnScrollListener(this);
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new QueryCrapsRecordsProtocol();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state, reached when a scroll ends, reports statistics; touch scrolling and
        // flinging are ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止
                submit(205, "1d5c77156ab04dff8ab0e29fcebfb823");
                submit(217, "57c836f9d6cf45b7ae3dc6ac75a965ec");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Sends one statistics event keyed by function_id through SubmitStatistical.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }
}

/*
 * A history-list row whose text, when tapped, toggles the list between its first three records and
 * all of them. The expanded state lives in the static isShowingAll, which SearchRecordHolder also
 * reads after a delete, so every instance shares it. Each toggle clears and refills the shared
 * recordDatasToShow from recordDatas in place and then calls notifyDataSetChanged on
 * recordAdapter.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SearchRecordAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchRecordBean;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 搜索Holder
 */
public class SearchShowRecordHolder extends BaseHolder<String> implements View.OnClickListener {

    /**
     * Because it is static, the value persists across holder instances for the whole process until
     * changed; it starts in the collapsed state.
     */
    public static boolean isShowingAll = false;
    @Bind(R.id.search_record_show)
    protected TextView mTvShow;
    private List<SearchRecordBean.SearchRecordItem> recordDatas;
    List<SearchRecordBean.SearchRecordItem> recordDatasToShow;
    private SearchRecordAdapter recordAdapter;

    public SearchShowRecordHolder(List<SearchRecordBean.SearchRecordItem> recordDatasToShow, List<SearchRecordBean.SearchRecordItem> recordDatas, SearchRecordAdapter recordAdapter) {

        this.recordDatas = recordDatas;
        this.recordDatasToShow = recordDatasToShow;
        this.recordAdapter = recordAdapter;

    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_show, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(String data) {

        // The label comes only from the bound data; toggling does not change it.
        mTvShow.setText(data);

        mTvShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_record_show:

                //如果是展开状态
                if (isShowingAll) {
                    //改变值
                    isShowingAll = false;
                    //添加数据之前先清空展示区域
                    recordDatasToShow.clear();
                    //添加新的前3条数据
                    for (int i = 0; i < recordDatas.size(); i++) {

                        // For example, 7 records give 3 shown, and 2 records give 2.
                        if (i < 3) {
                            recordDatasToShow.add(recordDatas.get(i));
                        }

                    }

                } else {
                    //改变值
                    isShowingAll = true;
                    //添加数据之前先清空展示区域
                    recordDatasToShow.clear();
                    // Expanding copies every record, in the same order as recordDatas.
                    recordDatasToShow.addAll(recordDatas);


                }
                //刷新view
                recordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a refreshable list of fortune threads with two buttons above it. The base fragment drives
 * the cycle: createContent supplies the inflated layout, loadData fetches the index, and onSucceed
 * or onFail fills the list from the result. onActivityCreated looks its views up in the layout, so
 * createContent must already have run. loadData keeps the whole index bean, which lets the year
 * button later open the detail screen with the all-year id.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.FortuneBeforeActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.FortuneAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.FortuneIndexBean;
import com.prisano.lxm.protocol.FortuneIndexProtocol;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class FortuneFragment extends BaseSwipeFragment {
    private View view;
    protected ListView mListView;
    private List<FortuneIndexBean.FortuneThread> mDatas;
    private FortuneAdapter mFortuneAdapter;
    private Button fortune_year_Button;
    private Button fortune_before_Button;
    /**
     * Set by every load that returns a bean, even one whose code is not "1", which is why onClick
     * checks the code again.
     */
    private FortuneIndexBean fortuneIndexBean;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field view is filled only by createContent, so these lookups fail with a null view
        // if it has not run yet.
        mListView= (ListView) view.findViewById(R.id.fortune_ListView);

        fortune_year_Button = (Button)view.findViewById(R.id.fortune_year_Button);
        fortune_before_Button = (Button) view.findViewById(R.id.fortune_before_Button);

        // Both buttons are routed to this fragment's onClick.
        fortune_year_Button.setOnClickListener(this);
        fortune_before_Button.setOnClickListener(this);
    }

    @Override
    protected Result loadData() {
        FortuneIndexProtocol fortuneProtocol = new FortuneIndexProtocol();
        WeakReference<FortuneIndexProtocol> indexReference = new WeakReference<FortuneIndexProtocol>(fortuneProtocol);
        try {
            fortuneIndexBean = indexReference.get().loadData();
            // Only code "1" succeeds; a null bean throws on .code, is caught, and also ends in
            // Result.ERRO.
            if ("1".equals(fortuneIndexBean.code)) {
                mDatas = fortuneIndexBean.data.lst_fortune_thread;
                return Result.SUCCESS;
            } else {
                return Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View createContent() {
        // The view is inflated once and reused, so the buttons and list found in onActivityCreated
        // stay attached to what is shown.
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.fragment_fortune, null);
        }
        return view;
    }

    @Override
    protected void onSucceed() {
        // A new adapter is built on each success, so a refresh replaces the rows with the freshly
        // loaded mDatas.
        mFortuneAdapter = new FortuneAdapter(UIUtils.getContext(), mDatas);
        mListView.setAdapter(mFortuneAdapter);
    }

    @Override
    protected void onFail() {
        // On failure the list shows ErroAdapter's content in place of data rows.
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fortune_year_Button:
                // Before a load has succeeded, a tap on this button does nothing.
                if (fortuneIndexBean != null && "1".equals(fortuneIndexBean.code)) {
                    Intent intent = new Intent(UIUtils.getContext(), FortuneDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在Activity类对象之外启动activity必须加这句
                    intent.putExtra("ftid",fortuneIndexBean.data.str_all_year_id);
                    UIUtils.getContext().startActivity(intent);
                }

                break;
            case R.id.fortune_before_Button:
                // This button goes through the fragment's own startActivity, so unlike the year
                // button it sets no new-task flag.
                Intent beforeFortuneIntent = new Intent(UIUtils.getContext(), FortuneBeforeActivity.class);
                startActivity(beforeFortuneIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected String setTitle() {
        return "运势";
    }

    @Override
    protected boolean setTitleVisibility() {
        return true;
    }

    @Override
    protected boolean setReturnVisibility() {
        return true;
    }

    @Override
    protected void onReturnPressed() {
        // The title-bar return closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}

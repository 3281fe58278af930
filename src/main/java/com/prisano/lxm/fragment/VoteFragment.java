/*
 * Shows a vote list with advertising entries and reloads the votes on later starts. loadData
 * fetches the ad and vote responses into fields and reports SUCCESS only when both codes are
 * "S_OK". onSucceed builds the adapter from both responses and sets isFirst; onFail shows a title
 * and an error adapter instead. After that, each onStart refetches the votes on a pool thread and
 * swaps them into the adapter. Item taps open the detail screen by vote id, and permission results
 * submit statistics with a fixed identifier per request code.
 */
package com.prisano.lxm.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.VoteAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.VoteAdvertiseBean;
import com.prisano.lxm.bean.VoteBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteAdvertiseProtocol;
import com.prisano.lxm.protocol.VoteProtocol;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class VoteFragment extends BaseSwipeFragment {
    private VoteAdvertiseBean voteAdvertiseBean;
    private VoteBean voteBean;
    private ListView mListView;
    private FragmentManager manager;
    private GroupFragment groupFragment;
    /**
     * Set true by onSucceed and never cleared here, so every onStart after the first successful
     * load refetches the vote list.
     */
    private boolean isFirst;
    /**
     * Holds the latest SubmitStatistical strongly, so the weak reference's get() still has the
     * object when submit is called.
     */
    private SubmitStatistical statistical;
    /**
     * Created in onSucceed and null before that, which the refresh in onStart checks before using
     * it.
     */
    public VoteAdapter voteAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh depends on voteAdvertiseBean from a successful loadData, which isFirst
        // guarantees has run.
        if(isFirst) {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    VoteProtocol voteProtocol = new VoteProtocol();
                    try {
                        final VoteBean newVoteBean = voteProtocol.postToServer();
                        // Both the ad response saved by loadData and the new vote response must be
                        // "S_OK"; otherwise the list stays as it is. A failed fetch is printed and
                        // likewise leaves the old list.
                        if (voteAdvertiseBean.code.equals("S_OK") && newVoteBean.code.equals("S_OK")) {
                            // voteBean and the adapter are changed inside UIUtils.post rather than
                            // directly on the pool thread.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (voteAdapter != null) {
                                        // The click listener reads voteBean, so it changes together
                                        // with the adapter's list.
                                        voteBean = newVoteBean;
                                        voteAdapter.setData(voteBean.var.voteList);
                                        voteAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    @Override
    protected Result loadData() {
        VoteAdvertiseProtocol voteAdvertiseProtocol=new VoteAdvertiseProtocol();
        VoteProtocol voteProtocol=new VoteProtocol();
        Result result=null;
        try {
            // The two requests run one after the other. A null bean or code makes equals throw
            // below, and the catch maps that to ERRO.
            voteAdvertiseBean=voteAdvertiseProtocol.postToServer();
            voteBean=voteProtocol.postToServer();
            // SUCCESS needs both codes to equal "S_OK"; any other code in either response yields
            // ERRO.
            if( voteAdvertiseBean.code.equals("S_OK")&&voteBean.code.equals("S_OK")){
                result=Result.SUCCESS;
            }else{
                result=Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result=Result.ERRO;
        }
        return result;
    }



    @Override
    protected View createContent() {
        // The ListView is built once and reused, but the click listener is replaced on every call.
        if(mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setBackgroundColor(Color.parseColor("#FFEBEFF0"));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and vote i sits at position i+1; for example, a tap at
                // position 3 opens the vid at voteList index 2.
                if(position>0&&voteBean.code.equals("S_OK")){
                    Intent intent=new Intent(UIUtils.getContext(), VoteDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("vid",voteBean.var.voteList.get(position-1).vid);
                    UIUtils.getContext().startActivity(intent);
                }
            }
        });

        return mListView;
    }

    @Override
    protected void onSucceed() {
        // The adapter takes the ad list when it is built and the vote list through setData.
        // isFirst is set last, so onStart refreshes only from this point on.
        voteAdapter = new VoteAdapter(voteAdvertiseBean.var.voteAdvertisingList, this);
        voteAdapter.setData(voteBean.var.voteList);
        mListView.setAdapter(voteAdapter);
        setTitleVisibility(false);
        isFirst=true;
    }




    @Override
    protected void onFail() {
        // On failure the title bar is shown with fixed text, and the list shows ErroAdapter
        // instead of votes.
        setTitleVisibility(true);
        mTvTitle.setText("来一票");
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onReturnPressed() {
        // Return finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected void onSousouPressed() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // An empty result array is ignored before grantResults[0] is read.
        if(grantResults.length == 0) return;
        // Request codes 44 to 49 and 52 each map to a fixed identifier. When the first permission
        // is granted, a new SubmitStatistical with that identifier is stored and submitted. Other
        // codes such as 50 and 51, and any denial, do nothing.
        if(requestCode == 44){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("2fd747c1-482c-4b41-8bef-79d5d0c54eab");
                // The strong reference in statistical keeps get() from returning null on the next
                // line.
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 45){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("8b1984c4-d96e-4721-b1b7-78f82dbeb47b");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 46){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("b0f7d79e-9c26-4770-99eb-bdde8c597657");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 47){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("59845226-ac75-4c4b-93aa-93531ab02b75");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 48){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("dd9e89ed-f108-4807-a8a7-7d76353f41f4");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 49){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("c2286df5-c3da-4aef-a9df-bf1cc348565f");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }

        }else if(requestCode == 52){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                statistical = new SubmitStatistical("9b452877-7705-40df-a430-fd163455c6de");
                WeakReference<SubmitStatistical> weakReference=new WeakReference<>(statistical);
                weakReference.get().submit();
            }
        }
    }

    @Override
    protected String setTitle() {
        // Title text handed to the base class.
        return "投票";
    }

    @Override
    protected boolean setReturnVisibility() {
        return true;
    }

}

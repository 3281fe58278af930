/*
 * Shows the group page's four navigation entries and turns each tap into a launch of
 * SecondaryActivity plus one statistics submission. initView binds the views and registers this
 * holder as their single click listener; onClick picks the fragment name and function id by view
 * id. The holder carries no data, so refreshUI does nothing. The three fragment helpers run
 * transactions on the group fragment manager held by BaseApplication, targeting R.id.container
 * with the same slide animations.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.fragment.GroupFragment;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class GroupNavigationHolder extends BaseHolder implements View.OnClickListener {

    @Bind(R.id.rl_vote)
    protected RelativeLayout vote;
    @Bind(R.id.rl_fortune)
    protected RelativeLayout fortune;
    @Bind(R.id.rl_toic)
    protected RelativeLayout topic;
    @Bind(R.id.rl_activity)
    protected RelativeLayout activity;

    private FragmentManager manager;
    /**
     * Hidden by addFragment and showFragment; addFragment skips the hide while it is null.
     */
    private GroupFragment groupFragment;

    private SubmitStatistical statistical;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_group_navigation, null);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    private void initEvent() {
        vote.setOnClickListener(this);
        topic.setOnClickListener(this);
        fortune.setOnClickListener(this);
        activity.setOnClickListener(this);
    }

    @Override
    protected void refreshUI(Object data) {

    }

    @Override
    public void onClick(View v) {
        // Each entry passes its name to SecondaryActivity as fragmentToShow, then submits the
        // function id matching that entry; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_vote:
                startSecondaryActivity("vote");
                submit(73, "074493bd-612c-47f9-9f5b-73d8ccc456d0");
                break;
            case R.id.rl_fortune:
                startSecondaryActivity("fortune");
                submit(72, "49e6e39a-678a-4441-8a7b-f5d964a05816");
                break;
            case R.id.rl_toic:
                startSecondaryActivity("topic");
                submit(71, "39a49b8b-ac58-4fd2-a93a-769313c8e987");
                break;
            case R.id.rl_activity:
                startSecondaryActivity("activity");
                submit(70, "7d6dbfac-b956-43cc-9b45-a4aa657fc71e");
                break;
        }
    }

    public void addFragment(BaseSwipeFragment fragment) {
        // Adds fragment to R.id.container with a slide animation and hides groupFragment, when it
        // is set, in the same transaction.
        FragmentTransaction transaction = BaseApplication.getInstance().getGroupFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
        transaction.add(R.id.container, fragment).commit();
    }

    /**
     * Replaces whatever occupies R.id.container, so groupFragment need not be set.
     */
    public void replaceFragment(BaseSwipeFragment fragment) {
        BaseApplication.getInstance().getGroupFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right).replace(R.id.container, fragment).commit();
    }

    /**
     * Unlike addFragment, this only hides one fragment and shows another; both must already be
     * added to the manager.
     */
    public void showFragment(BaseSwipeFragment fragment) {
        BaseApplication.getInstance().getGroupFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right).hide(groupFragment).show(fragment).commit();
    }

    private void submit(int code, String function_id) {
        // The field keeps a strong reference to the new SubmitStatistical, so the weak reference
        // below still resolves when get() is called.
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(
                statistical);
        weakReference.get().submit();
    }

    private void startSecondaryActivity(String fragmentToShow) {
        Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
        // The new-task flag lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentToShow", fragmentToShow);
        UIUtils.getContext().startActivity(intent);
    }

}

/*
 * Fragment that hosts the group screen as a child fragment in a FrameLayout. Its root view is
 * inflated once and reused, then on every onCreateView its child FragmentManager is shared with
 * the application object and the fragment from FragmentFactory slot 0 replaces whatever is in the
 * container.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

public class NewForumFragment extends Fragment {

    private static final String GROUP_FRAGMENT = "group_fragment";
    @Bind(R.id.container)
    protected FrameLayout mFragmentContainer;
    private View view;
    private FragmentManager manager;
    private GroupFragment mGroupFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only on the first call; later calls detach it from its
        // previous parent, since a view with a parent cannot be returned and attached again.
        if(view==null){
            view = View.inflate(UIUtils.getContext(), R.layout.fragment_forum_new,null);
        }else{
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        }
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        manager = getChildFragmentManager();
        // Registers the child manager on the application instance so other code can reach it.
        BaseApplication.getInstance().setFragmentManager(manager);
        FragmentTransaction transaction = manager.beginTransaction();
        FragmentFactory.getInstance();
        NewGroupFragment mNewGroupFragment = (NewGroupFragment) FragmentFactory.getFragment(0);
        // replace, not add, so calling onCreateView again does not stack duplicate group fragments
        // under the same tag.
        transaction.replace(R.id.container,mNewGroupFragment,GROUP_FRAGMENT);
        transaction.commit();
    }
}

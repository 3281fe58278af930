package com.prisano.lxm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.prisano.lxm.fragment.HotGroupFragment;
import com.prisano.lxm.fragment.HotThreadFrgament;

/**
 * Old forum: the full hot list from DiscoveryFragment, groups for "hot_type" 1, threads for 0.
 */
public class ForumHotListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content,
                getIntent().getIntExtra("hot_type", 0) == 1 ? new HotGroupFragment() : new HotThreadFrgament()).commit();
    }
}

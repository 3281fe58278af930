/*
 * Hosts one fragment chosen by the fragmentToShow intent extra and places it into R.id.container.
 * On KITKAT and later the status bar is translucent and tinted with color_main.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.ActivityFragment;
import com.prisano.lxm.fragment.EssayFragment;
import com.prisano.lxm.util.SystemStatusManager;

public class SecondaryActivity extends AppCompatActivity {

  private FragmentManager manager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTranslucentStatus();
    setContentView(R.layout.activity_secondary);
    manager = getSupportFragmentManager();
    String fragmentToShow = getIntent().getStringExtra("fragmentToShow");
    // Only fortune (EssayFragment) and activity (ActivityFragment) add a fragment; vote, topic,
    // any other value or a missing extra leave the container empty.
    if ("vote".equals(fragmentToShow)){
    } else if ("fortune".equals(fragmentToShow)){
      // replace removes whatever fragment the container holds before adding the new one, and
      // commit schedules the transaction rather than running it at once.
      manager.beginTransaction()
          .replace(R.id.container, new EssayFragment())
          .commit();
    }else if ("topic".equals(fragmentToShow)){
    }else if ("activity".equals(fragmentToShow)){
      manager.beginTransaction()
              .replace(R.id.container, new ActivityFragment())
              .commit();
    }
  }

  private void setTranslucentStatus() {
    // 只有在Android4.4及以上的版本才可以执行这个方法
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      SystemStatusManager tintManager = new SystemStatusManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.color_main);
      getWindow().getDecorView().setFitsSystemWindows(true);
    }
  }
}

/*
 * Shows the reading for one planet in one zodiac sign, based on the planet, starsite and house
 * intent extras. onCreate fills the title, image and keyword line at once from local tables.
 * Meanwhile a pool thread fetches the descriptive text through GetplainPostProtocol and posts it
 * into contentTv when the reply code is S_OK. The close button and the back key both end the
 * activity through onBackPressed.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.GetplainBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetplainPostProtocol;
import com.prisano.lxm.util.ChartUtil;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

/**
 * 星盘行星详情页面
 */
public class PlanetDetailActivity extends AppCompatActivity {

  @Bind(R.id.planet_iv)
  ImageView planetIv;
  @Bind(R.id.main_titile_tv)
  TextView mTitleTv;
  @Bind(R.id.behalf_tv)
  TextView behalfTv;
  @Bind(R.id.content_tv)
  TextView contentTv;
  @Bind(R.id.know_tv)
  TextView knowTv;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTranslucentStatus();
    setContentView(R.layout.activity_planet_detail);
    ButterKnife.bind(this);
    // getStringExtra gives null for any extra the caller did not put; the values are final so the
    // background task below can capture them.
    final String planet = getIntent().getStringExtra("planet");
    final String starsite = getIntent().getStringExtra("starsite");
    final String house = getIntent().getStringExtra("house");
    ThreadManager.getNormalPool().execute(new Runnable() {
      @Override public void run() {
        GetplainPostProtocol protocol = new GetplainPostProtocol(planet, starsite, house);
        try {
          final GetplainBean bean = protocol.postToServer();
          // A null bean or any code other than S_OK leaves contentTv unchanged and shows no toast;
          // only a thrown exception reaches the catch below.
          if (bean != null && "S_OK".equals(bean.code)){
            // The text update goes through UIUtils.post rather than touching the view from the
            // pool thread.
            UIUtils.post(new Runnable() {
              @Override public void run() {
                PlanetDetailActivity.this.contentTv.setText("\u2022  " + bean.data.planet_starsite_msg);
              }
            });
          }
        } catch (Exception e) {
          // Failures are logged and told in a toast; the title, image and keywords set below still
          // show.
          e.printStackTrace();
          UIUtils.post(new Runnable() {
            @Override public void run() {
              Toast.makeText(UIUtils.getContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
          });
        }
      }
    });
    knowTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    // If either lookup yields null, string concatenation writes null into the title in its place.
    String planetName = ChartUtil.getInstance().getPlanetNameMap().get(planet);
    String starsiteName = ChartUtil.getInstance().getCosNameMap().get(starsite);
    mTitleTv.setText(planetName + "\u5728" + starsiteName);
    // Only Sun, Moon, Merc and Venu get their own picture and keywords; any other code, including
    // a null extra, falls through to the Mars picture and keywords.
    if ("Sun".equals(planet)){
      Picasso.with(UIUtils.getContext()).load(R.mipmap.chart_sun_detail).into(planetIv);
      behalfTv.setText("自我、性格、目标、意志");
    } else if ("Moon".equals(planet)){
      Picasso.with(UIUtils.getContext()).load(R.mipmap.chart_moon_detail).into(planetIv);
      behalfTv.setText("情感、潜意识、安全感、母性");
    } else if ("Merc".equals(planet)){
      Picasso.with(UIUtils.getContext()).load(R.mipmap.chart_mer_detail).into(planetIv);
      behalfTv.setText("思考、知识、语言、沟通、智力");
    } else if ("Venu".equals(planet)){
      Picasso.with(UIUtils.getContext()).load(R.mipmap.chart_venus_detail).into(planetIv);
      behalfTv.setText("情绪、价值观、美感");
    } else{
      Picasso.with(UIUtils.getContext()).load(R.mipmap.chart_mars_detail).into(planetIv);
      behalfTv.setText("战斗力、行动、欲望");
    }
  }

  /**
   * On KITKAT and later, makes the status bar translucent, tints it with color_0c031d through
   * SystemStatusManager, and has the decor view fit system windows so content is laid out below
   * the bar; older versions keep the default status bar.
   */
  public void setTranslucentStatus() {
    // 只有在Android4.4及以上的版本才可以执行这个方法
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      SystemStatusManager tintManager = new SystemStatusManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.color_0c031d);
      getWindow().getDecorView().setFitsSystemWindows(true);
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}

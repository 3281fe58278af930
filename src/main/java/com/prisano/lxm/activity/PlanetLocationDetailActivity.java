/*
 * Shows a planet's reading in two sections, one for its zodiac sign and one for its house, based
 * on the planet, starsite and house intent extras. onCreate first fills the titles, house number
 * and icons from ChartUtil's tables. It then requests both texts on a pool thread with
 * GetplainPostProtocol. On an S_OK reply onSuccess writes them, while an exception shows a toast
 * instead. The close button ends the activity through onBackPressed.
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

public class PlanetLocationDetailActivity extends AppCompatActivity {
  @Bind(R.id.con_planet_iv)
  ImageView conPlanetIv;
  @Bind(R.id.constellation_iv)
  ImageView constellationTv;
  @Bind(R.id.con_title_tv)
  TextView conTitleTv;
  @Bind(R.id.con_content_tv)
  TextView conContentTv;
  @Bind(R.id.house_planet_iv)
  ImageView housePlanetIv;
  @Bind(R.id.house_tv)
  TextView houseTv;
  @Bind(R.id.house_title_tv)
  TextView houseTitleTv;
  @Bind(R.id.house_content_tv)
  TextView houseContentTv;
  @Bind(R.id.know_tv) TextView knowTv;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTranslucentStatus();
    setContentView(R.layout.activity_planet_location_detail);
    ButterKnife.bind(this);
    final String planet = getIntent().getStringExtra("planet");
    final String starsite = getIntent().getStringExtra("starsite");
    final String house = getIntent().getStringExtra("house");
    String planetName = ChartUtil.getInstance().getPlanetNameMap().get(planet);
    String starsiteName = ChartUtil.getInstance().getCosNameMap().get(starsite);
    conTitleTv.setText(planetName + "\u5728" + starsiteName);
    // The house extra is shown verbatim here and in houseTv; for house "5" the house title ends
    // with 5 followed by 宫.
    houseTitleTv.setText(planetName + "\u5728" + house + "宫");
    houseTv.setText(house);
    // The sign image and the planet icon are resource ids looked up by starsite and planet; the
    // same planet icon is loaded into both sections.
    int res = ChartUtil.getInstance().getConMapWhile().get(starsite);
    Picasso.with(UIUtils.getContext()).load(res).into(constellationTv);
    int planetIcon = ChartUtil.getInstance().getPlanetMap().get(planet);
    Picasso.with(UIUtils.getContext()).load(planetIcon).into(conPlanetIv);
    Picasso.with(UIUtils.getContext()).load(planetIcon).into(housePlanetIv);
    ThreadManager.getNormalPool().execute(new Runnable() {
      @Override public void run() {
        GetplainPostProtocol protocol = new GetplainPostProtocol(planet, starsite, house);
        try {
          final GetplainBean bean = protocol.postToServer();
          // A null bean or a code other than S_OK leaves both texts unset and shows no toast.
          if (bean != null && "S_OK".equals(bean.code)){
            UIUtils.post(new Runnable() {
              @Override public void run() {
                // onSuccess runs through UIUtils.post, not on the pool thread, since it writes to
                // views.
                onSuccess(bean);
              }
            });
          }
        } catch (Exception e) {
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
  }

  /**
   * Writes both server texts, each after a bullet and two spaces: the sign text goes into
   * conContentTv and the house text into houseContentTv.
   */
  private void onSuccess(GetplainBean bean) {
    conContentTv.setText("\u2022  " + bean.data.planet_starsite_msg);
    houseContentTv.setText("\u2022  " + bean.data.planet_house_msg);
  }

  /**
   * Same status bar handling as PlanetDetailActivity: on KITKAT and later the bar is made
   * translucent and tinted with color_0c031d, and the decor view fits system windows.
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

/*
 * Shows an article list whose header is a ViewPager, filled with fixed literal values built in
 * onCreate. The nested loop makes 4 groups of 3 maps and adds one tab entry per group. The first
 * map of every group except the first carries "item_title" and all others carry "content", so 12
 * rows result, 3 of them titles. Tapping a row opens ArticleDetailsActivity without extras.
 */
package com.prisano.lxm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.PortalArticleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalArticleActivity extends BaseActivity {
    /**
     * Strips "$1" from the anonymous class name, giving
     * "com.prisano.lxm.activity.PortalArticleActivity:".
     */
    private final static String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$')) + ":";
        }
    }.getClassName();
    protected Context mContext = null;
    private ListView listView;
    private View viewpagerView;
    private ViewPager mViewPager;
    private PortalArticleAdapter adapter;
    private ImageView returnImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal_article);
        mContext = this;
        setLogTag(LOG_TAG);
        initThread();
        initView();
    }

    private void initView() {
        returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        listView = (ListView) findViewById(R.id.offcial_article_ListView);
        // Inflating against listView with attachToRoot false resolves the layout without attaching
        // the view; addHeaderView attaches it below.
        viewpagerView = getLayoutInflater().inflate(R.layout.listview_header_viewpager, listView, false);
        // Replaced with AbsListView.LayoutParams because the header lives inside a ListView.
        viewpagerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mViewPager = (ViewPager) viewpagerView.findViewById(R.id.listview_header_slider_ViewPager);
        // The header is added before setAdapter, an order older Android ListView versions require.
        listView.addHeaderView(viewpagerView);
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabList.add("10.27");
            for (int j = 0; j < 3; j++) {
                Map<String, Object> map = new HashMap<>();
                if (i != 0 && j == 0) {
                    map.put("item_title", "10.27");
                } else {
                    map.put("content", "10.27");
                }
                list.add(map);
            }
        }
        adapter = new PortalArticleAdapter(mContext, list, tabList);
        listView.setAdapter(adapter);
        returnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext,ArticleDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty; kept only so onCreate's call order matches the other activities.
     */
    private void initThread() {

    }
}

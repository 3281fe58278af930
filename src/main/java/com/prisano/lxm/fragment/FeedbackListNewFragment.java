/*
 * Lists the user's feedback entries in a swipe-menu list with a delete action. createView inflates
 * the layout and hides the title bar, and getPostProtocol supplies the request. onSuccess parses
 * the JSON into a FeedBackInfoBean, and initView builds the adapter over its lst_common_feedback
 * list and installs the swipe menu. A delete posts to the server on a pooled worker thread. The
 * row is removed from that same list only when the response code is "S_OK"; otherwise a toast is
 * shown.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FeedBackAdapter;
import com.prisano.lxm.base.BaseNetFragment;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.FeedBackInfoBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.live.explosion.Utils;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.FeedBackDeleteNewProtocol;
import com.prisano.lxm.protocol.FeedBackGetNewProtocol;
import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.prisano.lxm.util.UIUtils;

/**
 * 我的反馈
 */
public class FeedbackListNewFragment extends BaseNetFragment {

    private View feedbackListView;
    private SwipeMenuListView listView;
    private BaseAdapter feedBackAdapter;
    private String fid;

    @Override
    protected View createView() {
        feedbackListView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.fragment_feedback_list, null);
        setTitleBarVisiable(View.GONE);

        return feedbackListView;
    }

    private int index;

    private void initView(final FeedBackInfoBean bean) {
        // Each call builds a new adapter and a new menu listener bound to this bean. Both read the
        // same lst_common_feedback list, so a removal from it shows up after notifyDataSetChanged.
        listView = (SwipeMenuListView) feedbackListView.findViewById(R.id.feedback_ListView);
        feedBackAdapter = new FeedBackAdapter(UIUtils.getContext(), bean.var.lst_common_feedback);
        listView.setAdapter(feedBackAdapter);
        // The creator adds a single item to each menu, which is the index 0 that the click
        // listener treats as delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(Utils.dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onMenuItemClick(final int position, SwipeMenu menu,
                                        int index) {
                switch (index) {
                    case 0:
                        // delete
                        final String itemFid = bean.var.lst_common_feedback.get(position).fid;
                        final FeedBackInfoBean.LstCommonFeedbackBean item = bean.var.lst_common_feedback.get(position);
                        fid = itemFid;

                        // The network call runs on a pooled thread, and every view change goes
                        // back through UIUtils.post.
                        ThreadManager.getNormalPool().execute(new Runnable() {

                            @Override
                            public void run() {
                                FeedBackDeleteNewProtocol Protocol = new FeedBackDeleteNewProtocol(itemFid);
                                try {
                                    // postToServer can throw. The catch below only prints the
                                    // trace, so the row stays and no message is shown.
                                    final ZanBean zanBean = Protocol.postToServer();
                                    // A null response, or any code other than S_OK, counts as a
                                    // failure and only shows a toast.
                                    if (zanBean != null && "S_OK".equals(zanBean.code)) {
                                        UIUtils.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                // item is the row swiped at click time. It is
                                                // removed only after the server confirms.
                                                bean.var.lst_common_feedback.remove(item);
                                                // remove is called with the object, not an index, so
                                                // a stale position cannot pick the wrong row.
                                                feedBackAdapter
                                                        .notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        UIUtils.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(UIUtils.getContext(),
                                                                "网络不佳", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(String json) {
        // Every successful load rebuilds the list setup through initView with the freshly parsed
        // bean.
        FeedBackInfoBean bean = new Gson().fromJson(json, FeedBackInfoBean.class);
        initView(bean);
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new FeedBackGetNewProtocol();
    }
}

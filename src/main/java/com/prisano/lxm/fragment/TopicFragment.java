package com.prisano.lxm.fragment;

import android.view.Gravity;
import android.widget.ListView;

import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.view.SharePopWindow;

/**
 * The forum's topic tab (FragmentFactory position 3): the topic list of NewTopicFragment, plus the
 * share action its rows ask for.
 */
public class TopicFragment extends NewTopicFragment {

    /** Shares the topic shown at the given row (header rows not counted). */
    public void share(int position) {
        ListView listView = (ListView) createContent();
        TopicBean.TopicItem item = (TopicBean.TopicItem) listView.getItemAtPosition(position + listView.getHeaderViewsCount());
        SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
        sharePopWindow.setShareContent("热议话题", item.summary, "http://share.example/share/topic_thread_detail.html?ttid=" + item.ttid,
                item.lst_image == null || item.lst_image.isEmpty() ? null : item.lst_image.get(0));
        sharePopWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }
}

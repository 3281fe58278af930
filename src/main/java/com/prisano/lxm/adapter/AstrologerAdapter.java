/*
 * Lays out an astrologer page as one ListView from a single QueryAstrologerDetailBean: a head row,
 * one row per service, a comment title, up to four comment rows, a footprint row, then one row per
 * published item shown as an essay or a topic. getCount and getItemViewType compute row positions
 * from the list sizes, and getView turns a position back into an index into the matching list. The
 * aid given to the constructor goes only to the comment-title holder.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.holder.AstrologerCommentHolder;
import com.prisano.lxm.holder.AstrologerCommentTitleHolder;
import com.prisano.lxm.holder.AstrologerEssayHolder;
import com.prisano.lxm.holder.AstrologerFootPrintHolder;
import com.prisano.lxm.holder.AstrologerHeadHolder;
import com.prisano.lxm.holder.AstrologerServiceHolder;
import com.prisano.lxm.holder.AstrologerTopicHolder;

public class AstrologerAdapter extends BaseAdapter {
    //分为头部->服务->我的足迹->话题->文章->评论标题->评论,7种类型
    private static final int TYPE_HEAD = 0;
    /**
     * Values run 0 to 6, within getViewTypeCount of 7; the row order set by getItemViewType is
     * head, services, comment title, comments, footprint, published items.
     */
    private static final int TYPE_SERVICE = 1;
    private static final int TYPE_FOOTPAINT = 2;
    private static final int TYPE_COM = 6;
    private static final int TYPE_ESSAY = 4;
    private static final int TYPE_TOPIC = 3;
    private static final int TYPE_COM_TITLE = 5;

    private QueryAstrologerDetailBean data;
    private String aid;
    public AstrologerAdapter(String aid){
        this.aid=aid;
    }
    @Override
    public int getCount() {
        //头部+评论标题+足迹
        //服务
        //话题+文章
        //评论(最多4条)
        if(data!=null) {
            // Count is S + 3 + P + C, with S services, P published items and C comments shown (E
            // if E < 5, else 4). With S=2, P=2, E=3 the list has 10 rows; with E=6 it has 11.
            // Returning 0 until setData keeps the list from asking for rows of null data.
            return (data.var.evaluationList.size() < 5) ? data.var.serviceList.size() + 3 + data.var.astrologerPublishedList.size() + data.var.evaluationList.size()
                    : data.var.serviceList.size() + 3 + data.var.astrologerPublishedList.size() + 4;
        }else return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
       // With S=2 and E=3: 0 head, 1-2 services, 3 title, 4-6 comments, 7 footprint, and from 8
       // published item position-8. The else branch is the same with the comment count fixed at 4.
       // Published items typed "essay" become essay rows; any other type becomes a topic row.
       if(data.var.evaluationList.size()<5) {
           if (position == 0)
               return TYPE_HEAD;
           else if (position > 0 && position <=data.var.serviceList.size())
               return TYPE_SERVICE;
           else if (position ==data.var.serviceList.size()+1)
               return TYPE_COM_TITLE;
           else if (position > data.var.serviceList.size()+1 && position <=data.var.serviceList.size() + data.var.evaluationList.size() +1)
               return TYPE_COM;
           else if (position == data.var.serviceList.size() + data.var.evaluationList.size() + 2)
               return TYPE_FOOTPAINT;
           else if (data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + data.var.evaluationList.size() + 3)).type.equals("essay")) {
               return TYPE_ESSAY;
           } else
               return TYPE_TOPIC;
       }else{
           if (position == 0)
               return TYPE_HEAD;
           else if (position > 0 && position <=data.var.serviceList.size())
               return TYPE_SERVICE;
           else if (position ==data.var.serviceList.size()+1)
               return TYPE_COM_TITLE;
           else if (position > data.var.serviceList.size()+1 && position <=data.var.serviceList.size() + 4+1)
               return TYPE_COM;
           else if (position == data.var.serviceList.size() + 4 + 2)
               return TYPE_FOOTPAINT;
           else if (data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + 4 + 3)).type.equals("essay")) {
               return TYPE_ESSAY;
           } else
               return TYPE_TOPIC;
       }
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holders are made once per new view; only the comment title holder gets aid.
        BaseHolder holder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEAD:
                    holder = new AstrologerHeadHolder();
                    break;
                case TYPE_SERVICE:
                    holder = new AstrologerServiceHolder();
                    break;
                case TYPE_FOOTPAINT:
                    holder = new AstrologerFootPrintHolder();
                    break;
                case TYPE_COM_TITLE:
                    holder = new AstrologerCommentTitleHolder(aid);
                    break;
                case TYPE_COM:
                    holder = new AstrologerCommentHolder();
                    break;
                case TYPE_TOPIC:
                    holder = new AstrologerTopicHolder();
                    break;
                case TYPE_ESSAY:
                    holder = new AstrologerEssayHolder();
                    break;
            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                holder.setData(data.var.astrologer);
                break;
            case TYPE_SERVICE:
                // The first service row is position 1, so position-1 gives index 0.
                holder.setData(data.var.serviceList.get(position - 1));
                break;
            case TYPE_FOOTPAINT:
                // The footprint holder receives the number of published items, not the list.
                holder.setData(data.var.astrologerPublishedList.size());
                break;
            case TYPE_COM:
                if(data.var.evaluationList.size()<5){
                    // The first comment row S+2 maps to index 0; with E of 5 or more the last
                    // comment row S+5 maps to index 3, so the fifth and later comments are never
                    // bound.
                    holder.setData(data.var.evaluationList.get(position - (data.var.serviceList.size()+2)));
                }else {
                    holder.setData(data.var.evaluationList.get(position - (data.var.serviceList.size() + 2)));
                }
                break;
            case TYPE_COM_TITLE:
                // The title gets the full comment count E, including comments not shown.
                holder.setData(data.var.evaluationList.size());
                break;
            case TYPE_TOPIC:
                if(data.var.evaluationList.size()<5){
                    // Uses the same offset as getItemViewType, so the essay or topic type chosen
                    // there matches the item bound here.
                    holder.setData(data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + data.var.evaluationList.size() + 3)));
                }else{
                    holder.setData(data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + 4 + 3)));
                }

                break;
            case TYPE_ESSAY:
                if(data.var.evaluationList.size()<5){
                    holder.setData(data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + data.var.evaluationList.size() + 3)));
                }else{
                    holder.setData(data.var.astrologerPublishedList.get(position - (data.var.serviceList.size() + 4 + 3)));
                }
                break;
        }

        return convertView;
    }

    public void setData(QueryAstrologerDetailBean data) {
        // Only stores the bean; the list redraws after notifyDataSetChanged is called on this
        // adapter.
        this.data = data;
    }

}

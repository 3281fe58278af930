/*
 * Builds the rows of a draggable list of relation archives, each with an avatar, a name, a
 * relation label and a birth time. initItemView inflates a new row for each position and colours
 * the first two positions differently, revealing the title bar on the second. It also shows either
 * an edit icon or a drag handle, according to the flag set through setDragHandleVisible. Tapping
 * the edit icon on a row after the first two opens a delete-or-edit popup for that row's wurid and
 * relation; on the first two it only shows a toast.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoveArchivesActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.draglist.AD_DragBase;
import com.prisano.lxm.view.progress.DeleteOrEditPopWindow;

public class LoveArchivesAdapter extends AD_DragBase<UserRelationListBean.UserRelationItem> {

    private LayoutInflater li;
    private RelativeLayout archive_layout;
    private UserRelationListBean.UserRelationItem userRelationItem;
    private boolean isVisiable;
    private ImageView drag_im;
    private RelativeLayout rl_archive_title;

    public LoveArchivesAdapter(Context context) {
        super(context);
        li = LayoutInflater.from(context);

    }

    @Override
    public View initItemView(final int position, View convertView, ViewGroup parent) {
        // userRelationItem and the view fields are rewritten on every call, so they only hold the
        // most recently built row. The click listener below looks its item up again by position,
        // so it is unaffected by later rows.
        userRelationItem = getItemObject(position);
        // convertView is ignored and a new row is inflated on each call. Settings made only for
        // some positions, such as the title shown at position 1, therefore start from the layout
        // defaults on every row.
        View view = li.inflate(R.layout.holder_love_item, null);
        archive_layout = (RelativeLayout) view.findViewById(R.id.archive_layout);
        CircleImageView avatarIv = (CircleImageView) view.findViewById(R.id.archive_avatar_iv);
        ImageView editIv = (ImageView) view.findViewById(R.id.archive_edit_iv);
        TextView editName = (TextView) view.findViewById(R.id.archive_name_tv);
        TextView editRelation = (TextView) view.findViewById(R.id.archive_relation_tv);
        TextView editBroth = (TextView) view.findViewById(R.id.archive_date_tv);
        drag_im = (ImageView) view.findViewById(R.id.archive_drag_im);
        rl_archive_title = (RelativeLayout) view.findViewById(R.id.rl_archive_title);
        if (position == 0) {
            archive_layout.setBackgroundResource(R.drawable.rect_paint);
        } else if (position == 1) {
            archive_layout.setBackgroundResource(R.drawable.rect_blue);
            //title二再显示
            rl_archive_title.setVisibility(View.VISIBLE);
        }

        // true shows only the drag handle on every row, false only the edit icon; the field starts
        // false, so edit icons show by default.
        if (isVisiable) {
            editIv.setVisibility(View.GONE);
            drag_im.setVisibility(View.VISIBLE);
        } else {
            drag_im.setVisibility(View.GONE);
            editIv.setVisibility(View.VISIBLE);
        }

        // An empty head_portrait loads the placeholder logo directly, and a URL that fails to load
        // falls back to the same logo.
        if (!StringUtils.isEmpty(userRelationItem.head_portrait))
            Picasso.with(UIUtils.getContext()).load(userRelationItem.head_portrait).error(R.mipmap.im_logo).into(avatarIv);
        else
            Picasso.with(UIUtils.getContext()).load(R.mipmap.im_logo).error(R.mipmap.im_logo).into(avatarIv);


        if (getItemObject(position).name != null)
            editName.setText(userRelationItem.name);//用户名

        // getRelation parses with Integer.parseInt; a non-integer relation is shown raw.
        if (userRelationItem.relation != null) {
            try {
                editRelation.setText(getRelation(userRelationItem.relation));//关系,1，2，3格式
            } catch (NumberFormatException e) {
                editRelation.setText(userRelationItem.relation);
            }
        }

        //生日,时间戳转化成yyyy-MM-dd HH:mm的格式
        try {
            // birth must parse as a long; a null or non-numeric value throws, and the raw string
            // is shown instead.
            String birth = TimeUtil.getDateTimeString(Long.parseLong(userRelationItem.birth), "yyyy-MM-dd HH:mm");
            editBroth.setText(birth);
        } catch (Exception e) {
            e.printStackTrace();
            editBroth.setText(userRelationItem.birth);
        }
        //编辑
        editIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Positions 0 and 1 cannot be edited. The popup also needs the current activity to
                // be a LoveArchivesActivity because of the cast.
                if (position != 0 && (position != 1)) {
                    DeleteOrEditPopWindow popWindow = new DeleteOrEditPopWindow((LoveArchivesActivity) AppManager.getAppManager().currentActivity(), getItemObject(position).wurid, getItemObject(position).relation);
                    popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.showToast(AppManager.getAppManager().currentActivity(), "选中状态不能编辑", R.mipmap.icon_top_hint);
                }
            }
        });

        return view;
    }

    /**
     * Codes 0 through 8 each have their own label, and any other integer, such as 12 or -1, gets
     * the default label. A non-integer string makes Integer.parseInt throw NumberFormatException,
     * which initItemView catches.
     */
    private String getRelation(String relation) {
        String s;
        switch (Integer.parseInt(relation)) {
            case 1:
                s = "爸爸";
                break;
            case 2:
                s = "妈妈";
                break;
            case 3:
                s = "姐妹";
                break;
            case 4:
                s = "兄弟";
                break;
            case 5:
                s = "爱人";
                break;
            case 6:
                s = "子女";
                break;
            case 7:
                s = "亲戚";
                break;
            case 8:
                s = "好友";
                break;
            case 0:
                s = "自己";
                break;
            default:
                s = "其他";
                break;
        }
        return s;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * 默认不可见
     */
    public void setDragHandleVisible(boolean isVisiable) {
        // Only stores the flag. Rows pick it up the next time initItemView builds them, so rows
        // already on screen keep their icons until the list rebuilds them.
        this.isVisiable = isVisiable;
    }


}

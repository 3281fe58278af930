/*
 * Shows one relation entry: an avatar, a name, a relation label and a birth time, taken from a row
 * layout. initView inflates that layout and binds the annotated fields to it. The constructor
 * fills those fields from the item and registers this holder as click listener on the avatar, the
 * edit icon and the root view. A fixed switch turns the relation code into a label. The birth
 * value is shown as a formatted date when it parses as a number, or as raw text otherwise.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class LoveItemHolder extends BaseHolder<UserRelationListBean.UserRelationItem> implements View.OnClickListener{

    @Bind(R.id.archive_avatar_iv)
    CircleImageView avatarIv;
    @Bind(R.id.archive_edit_iv)
    ImageView editIv;
    @Bind(R.id.archive_name_tv)
    TextView editName;
    @Bind(R.id.archive_relation_tv)
    TextView editRelation;
    @Bind(R.id.archive_date_tv)
    TextView editBroth;

    /**
     * Root of the inflated row; kept so later calls to initView reuse it rather than inflate
     * again.
     */
    View view;

    @Override
    protected View initView() {
        // Inflation happens only on the first call, but every call rebinds the annotated fields to
        // the same root.
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.holder_archive_item, null);
        }
        ButterKnife.bind(this,view);
        return view;
    }

    public LoveItemHolder(UserRelationListBean.UserRelationItem data){
        // A null or empty portrait URL loads the bundled logo instead, and the same logo is the
        // error fallback when a given URL fails to load.
        if (!StringUtils.isEmpty(data.head_portrait)) {
            Picasso.with(UIUtils.getContext()).load(data.head_portrait).error(R.mipmap.im_logo).into(avatarIv);
        } else {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.im_logo).error(R.mipmap.im_logo).into(avatarIv);
        }
        if (data.name != null) {
            editName.setText(data.name);
        }
        // relation must be a decimal integer string, because getRelation parses it; for example,
        // "5" selects case 5.
        if (data.relation!= null){
            editRelation.setText(getRelation(data.relation));
        }
        String birth;
        // A null or non-numeric birth makes Long.parseLong throw NumberFormatException, and the
        // catch then shows the raw birth string unformatted.
        try{
            birth = TimeUtil.getDateTimeString(Long.parseLong(data.birth),"yyyy-MM-dd HH:mm");
            editBroth.setText(birth);
        }catch (Exception e){
            e.printStackTrace();
            editBroth.setText(data.birth);
        }

        avatarIv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        view.setOnClickListener(this);

    }
    @Override
    protected void refreshUI(UserRelationListBean.UserRelationItem data) {

    }


    /**
     * Codes 0 to 8 each map to a fixed label. Any other integer, negative or above 8, falls to the
     * default label. A non-numeric string makes Integer.parseInt throw, and nothing here catches
     * it.
     */
    private String getRelation(String relation){
        String re;
        switch (Integer.parseInt(relation)){
            case 0:
                re = "自己";
                break;
            case 1:
                re = "爸爸";
                break;
            case 2:
                re = "妈妈";
                break;
            case 3:
                re = "姐妹";
                break;
            case 4:
                re = "兄弟";
                break;
            case 5:
                re = "爱人";
                break;
            case 6:
                re = "子女";
                break;
            case 7:
                re = "亲戚";
                break;
            case 8:
                re = "好友";
                break;
            default:
                re = "其他";
                break;
        }
        return re;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}

/*
 * Fills the header of an activity's detail page with the participant count, up to six participant
 * avatars, the time, place and contact, and a comment box. refreshUI binds one ActivityDetailItem
 * and attaches the click listeners and a text watcher, and onClick then handles taps on the send
 * button, the participant row and the comment field. The send button passes the emoticon-converted
 * text to the OnOperate callback set by the host. showOrHide, setHint and clearEtContent let the
 * host manage the comment box between sends, and AvatarAdapter supplies the avatar grid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.DateUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.ClickLikeActivityListActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityDetailReadersHolder extends BaseHolder<ActivityDetailBean.ActivityDetailItem>
        implements View.OnClickListener {
    @Bind(R.id.item_topic_detail_readers_count)
    protected TextView mTvCount;
    @Bind(R.id.item_topic_detail_readers)
    protected GridView mAvatarContainer;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_sign_up_phone)
    TextView tvSignUpPhone;
    @Bind(R.id.btn_comment)
    Button btnComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.ll_click_like_detail)
    LinearLayout llClickLikeDetail;
    @Bind(R.id.tv_no_sign_up)
    TextView tvNoSignUp;
    /**
     * Participant count shown in the red part of the count line; it comes from the constructor,
     * not from the bound item's joins.
     */
    private String joineds;
    private ActivityDetailBean.ActivityDetailItem mDatas;
    private ActivityDetailActivity activity;
    /**
     * Receives the comment text on a send tap; when it is null, a send tap only shows the network
     * toast or hides the keyboard.
     */
    private OnOperate onOperate;
    private final String aid;
    /**
     * Kept so the previous watcher can be removed before a new one is added on the next refreshUI.
     */
    private TextWatcher commentWatcher;

    public void setOnOperate(OnOperate onOperate) {
        this.onOperate = onOperate;
    }

    public ActivityDetailReadersHolder(String joineds, ActivityDetailActivity activityDetailActivity, String aid) {
        activity = activityDetailActivity;
        this.joineds = joineds;
        this.aid = aid;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity_detail_readers, null);
        ButterKnife.bind(this, view);

        return view;
    }

    public EditText getEtComment() {
        return etComment;
    }

    @Override
    protected void refreshUI(final ActivityDetailBean.ActivityDetailItem data) {
        mDatas = data;

        // Builds one line from three font-colored HTML fragments, grey, then joineds in red, then
        // grey, and renders it through Html.fromHtml.
        String textStr1 = "<font color=\"#AAAAAA\">已有</font>";
        String textStr2 = "<font color=\"#F2241F\">" + joineds
                + "</font>";
        String textStr3 = "<font color=\"#AAAAAA\">位用户参与</font>";
        mTvCount.setText(Html.fromHtml(textStr1 + textStr2
                + textStr3));

        // Visibility is reset to the with-participants state first, so a refresh after a zero
        // count brings back the grid and the row.
        mAvatarContainer.setVisibility(View.VISIBLE);
        tvNoSignUp.setVisibility(View.GONE);
        llClickLikeDetail.setVisibility(View.VISIBLE);

        // joins must be a decimal integer string, since Integer.parseInt throws otherwise. A value
        // of zero hides the grid, makes the like row INVISIBLE so it keeps its space, and shows
        // tvNoSignUp.
        if (Integer.parseInt(data.joins) == 0){
            llClickLikeDetail.setVisibility(View.INVISIBLE);
            mAvatarContainer.setVisibility(View.GONE);
            tvNoSignUp.setVisibility(View.VISIBLE);
        } else {
            tvLikeCount.setText(
                    String.format(UIUtils.getContext().getString(R.string.sign_up_count_format), data.joins));
        }

        // start_time and end_time must parse with Long.parseLong; both go through the same
        // DateUtil call and fill the two slots of activity_time_format.
        String startTime = DateUtil.formatDateTime(Long.parseLong(data.start_time), "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
        String endTime = DateUtil.formatDateTime(Long.parseLong(data.end_time), "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
        tvTime.setText(String.format(UIUtils.getContext().getString(R.string.activity_time_format), startTime, endTime));

        tvPlace.setText(data.address);
        tvSignUpPhone.setText(String.format(UIUtils.getContext().getString(R.string.activity_phone_format), data.contact));

        // Caps the grid at six avatars: nine records are passed as subList(0, 6), a view of the
        // first six, while six or fewer are passed as they are. The list must not be null.
        if (data.lst_activity_view_reord.size() <= 6) {
            mAvatarContainer.setAdapter(new AvatarAdapter(data.lst_activity_view_reord));
        } else {
            mAvatarContainer.setAdapter(new AvatarAdapter(data.lst_activity_view_reord.subList(0, 6)));
        }
        btnComment.setOnClickListener(this);
        etComment.setOnClickListener(this);
        // 设置能否聚焦
        etComment.setFocusable(true);
        // 设置能否聚焦
        etComment.setFocusableInTouchMode(true);
        llClickLikeDetail.setOnClickListener(this);

        // refreshUI can run more than once on the same EditText, and without this removal each
        // call would add one more watcher.
        if (commentWatcher != null) {
            etComment.removeTextChangedListener(commentWatcher);
        }
        commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colors the send button grey (#cccccc) while the box is empty and #78cedd once it
                // holds text.
                if (StringUtils.isEmpty(s.toString())) {
                    btnComment.setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    btnComment.setBackgroundColor(Color.parseColor("#78cedd"));
                }
            }
        };
        etComment.addTextChangedListener(commentWatcher);

    }

    /**
     * With isShow false, the button is hidden only when the box is empty, so text that has been
     * typed but not sent keeps its send button.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            btnComment.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(etComment.getText().toString())) {
            btnComment.setVisibility(View.GONE);
        } else {
            btnComment.setVisibility(View.VISIBLE);
        }
    }

    public void setHint(String hint) {
        etComment.setHint(hint);
    }

    /**
     * Clears the hint as well as the text, so a hint set through setHint does not stay after the
     * comment is sent.
     */
    public void clearEtContent() {
        etComment.setHint("");
        etComment.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment: {
                // msg is computed before the network check and passed to onOperate every time,
                // even with empty text or no network; the check only decides between the toast and
                // hiding the keyboard.
                String content = etComment.getText().toString();
                String msg = ParseEmoticonMsgUtil.convertToMsg(content,
                        UIUtils.getContext());

                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtils.isEmpty(etComment.getText().toString())) {
                        UIUtils.hideKeyBorad(UIUtils.getContext(), etComment);
                    }
                }

                if (onOperate != null) {
                    onOperate.operate(msg);
                }
            }
            break;

            case R.id.ll_click_like_detail: {

                // 跳转到参加活动的用户列表Activity
                Intent intentJoin = new Intent(UIUtils.getContext(),
                        ClickLikeActivityListActivity.class);
                intentJoin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentJoin.putExtra("aid", aid);
                UIUtils.getContext().startActivity(intentJoin);
            }
            break;

            case R.id.et_comment:
                // A stored gid that is null or "6" hides the keyboard, opens LoginActivity with
                // isEnter set and shows a toast; any other gid hides the send button while the
                // user types.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    UIUtils.hideKeyBorad(UIUtils.getContext(), etComment);
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                } else {
                    btnComment.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    // GridView ---> Adapter
    public class AvatarAdapter extends BaseAdapter {
        /**
         * Holds the list as passed in, at most six entries from refreshUI; a null list gives zero
         * cells.
         */
        private List<ActivityDetailBean.ActivityDetailReaders> mDatas;

        public AvatarAdapter(List<ActivityDetailBean.ActivityDetailReaders> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        /**
         * getItem and getItemId return fixed placeholders; the grid relies only on getCount and
         * getView.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a cell is first inflated.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(),
                        R.layout.gridview_item_readers, null);
                holder = new ViewHolder();
                holder.mIvAvatar = (CircleImageView) convertView
                        .findViewById(R.id.item_avatar_ImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // holder keeps a strong reference to the avatar view, so get() returns that view for
            // the whole call.
            WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(
                    holder.mIvAvatar);
            // A null entry or a blank avatar URL shows the default icon. cancelRequest first stops
            // any Picasso load still pending for a recycled view, which could otherwise overwrite
            // the icon later.
            if (mDatas.get(position) != null
                    && mDatas.get(position).avatar != null
                    && !TextUtils.isEmpty(mDatas.get(position).avatar.trim())) {
                // fit() sizes the image to the view, and RGB_565 uses half the bitmap memory of
                // ARGB_8888; a failed load shows the default icon.
                Picasso.with(UIUtils.getContext())
                        .load(mDatas.get(position).avatar).fit()
                        .config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren)
                        .into(weakReference.get());
            } else {
                Picasso.with(UIUtils.getContext()).cancelRequest(weakReference.get());
                weakReference.get().setImageResource(R.mipmap.icon_touxiang_moren);
            }
            // Tapping opens CustomerHomeActivity for the uid at this position, with the gid extra
            // fixed to "1".
            weakReference.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转别人的头像页面
                    Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", "1");
                    intent.putExtra("fuid", mDatas.get(position).uid);
                    UIUtils.getContext().startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the avatar view of each recycled grid cell.
     */
    private class ViewHolder {
        CircleImageView mIvAvatar;
    }

    /**
     * Implemented by the host to receive the converted comment text when send is tapped.
     */
    public interface OnOperate {
        public void operate(String msg);
    }
}

/*
 * Binds a list of activity comments, each a map of string fields, into list rows, and lets the
 * user like, unlike and open the replies from them. getView fills a recycled row through
 * HolderView, loads the avatar and badge images through the shared ImageLoader, and shows a
 * one-line reply preview taken from the row's JSON field. A like tap starts a worker thread named
 * after the row position. The worker sends the request and posts the result to the handler, which
 * checks it with checkResponseData and then checkGetResult before changing is_like and likes in
 * the row's map and refreshing the list. Rows wait in likingRows between the tap and the answer.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.ActivityReplyCommentListActivity;
import com.prisano.lxm.activity.CommonUserHome;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.ActivityInfoHttpLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：活动评论列表适配器
 */
public class ActivityCommentAdapter extends BaseAdapter {

    /**
     * Backing rows, kept by reference from the constructor. The handler edits these maps in place,
     * so whoever holds the same list sees the updated is_like and likes values.
     */
    private List<Map<String, String>> list;
    private View view;
    private Context context;
    private LayoutInflater inflater;
    private AppContext appContext;

    /**
     * Fades in an image the first time its URI finishes loading, so a reused row that shows an
     * image already seen appears at once.
     */
    private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of seen URIs is shared by every adapter instance for the life of
         * the process. Entries are only ever added, and the synchronized wrapper makes each
         * contains and add call atomic on its own.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the fade and is not recorded, so a later load of the same URI
            // can still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // 是否第一次显示
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // Example: the first bind of avatar URI A fades in over 500 ms and records A; when
                // that row is scrolled back into view later, A shows with no fade.
                if (firstDisplay) {
                    // 图片淡入效果
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * A single listener instance serves all three image views of every row.
     */
    private ImageLoadingListener animateImageListener = new ActivityCommentAdapter.AnimateImageDisplayListener();
    private DisplayImageOptions options;
    /**
     * Used for the level and constellation badges: cached in memory and on disk, but with no
     * placeholder images and no rounding.
     */
    private DisplayImageOptions optionThumnail;

    /**
     * Created in the constructor on the constructing thread's looper, so the messages posted by
     * the like workers are handled on that thread and not on the worker.
     */
    private Handler handler;

    /**
     * The row position of the last like click. The runnables take their row from the worker
     * thread's name and pass it to the handler in msg.arg1.
     */
    private int index = 0;
    /**
     * Rows whose like or unlike request is still in flight; read and written on the UI thread.
     */
    private Set<Integer> likingRows = new HashSet<Integer>();

    /**
     * Message kinds the two like runnables put in msg.what, so the handler knows which update to
     * apply.
     */
    private final int ADD_LIKE_COMMENT_INFO = 775;
    private final int CANCEL_LIKE_COMMENT_INFO = 776;
    /**
     * Request code passed to startActivityForResult by both reply-list launches in this adapter.
     */
    private final int UPDATE_COMMENT_LIST = 2440;

    /**
     * Each runnable is one shared instance reused by every like thread, which is why the row has
     * to travel in the thread name rather than in a field of the runnable.
     */
    private Runnable addLikeCommentInfoRunnable;
    private Runnable cancelLikeCommentInfoRunnable;

    @SuppressLint("HandlerLeak")
    public ActivityCommentAdapter(Context context, List<Map<String, String>> list) {
        // The application context must be an AppContext, or this cast fails. It supplies the
        // logged-in user's uid and login key for like requests and for the avatar click check.
        this.appContext = (AppContext) context.getApplicationContext();
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);

        view = inflater.inflate(R.layout.item_additional_textview, null);

        // Avatar options: the default avatar drawable stands in while loading, for an empty URI
        // and on a failed load, and the bitmap is drawn by RoundedBitmapDisplayer with a corner
        // radius of 1080 pixels.
        options = new DisplayImageOptions.Builder()
                // 设置下载的图片是否缓存在内存中
                .showImageOnLoading(R.drawable.icon_touxiang_moren).showImageForEmptyUri(R.drawable.icon_touxiang_moren).showImageOnFail(R.drawable.icon_touxiang_moren)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(1080))// 设置成圆角图片
                .build();

        optionThumnail = new DisplayImageOptions.Builder()
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true).cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        // Handles like and unlike results on the handler's thread. msg.arg1 carries the row and
        // msg.obj carries the response map.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                @SuppressWarnings("unchecked")
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
                Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
                int row = msg.arg1;
                // The row is released before any check, so a failed or rejected request still lets
                // the user tap again.
                likingRows.remove(row);
                // Both checks must pass. checkResponseData rejects a null map or a transport
                // error, and then checkGetResult rejects any code other than 1.
                if (checkResponseData(responseMap)) {
                    switch (msg.what) {
                        case ADD_LIKE_COMMENT_INFO: // 点赞评论
                            if (checkGetResult(responseMap)) { // 响应数据成功
                                // The likes value must be a decimal integer string, or
                                // Integer.parseInt throws. Example: likes "3" becomes "4" and
                                // is_like becomes "1", and notifyDataSetChanged redraws the count
                                // with the selected like icon.
                                list.get(row).put("is_like", "1");
                                String like = list.get(row).get("likes");
                                int likes = Integer.parseInt(like) + 1;
                                list.get(row).put("likes", likes + "");

                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            }
                            break;
                        case CANCEL_LIKE_COMMENT_INFO: // 取消点赞评论
                            if (checkGetResult(responseMap)) { // 响应数据成功
                                list.get(row).put("is_like", "0");
                                String like = list.get(row).get("likes");
                                // The count is only lowered when it is above zero, so an unlike on
                                // likes "0" leaves "0" while is_like still becomes "0".
                                if (Integer.parseInt(like) > 0) {
                                    int likes = Integer.parseInt(like) - 1;
                                    list.get(row).put("likes", likes + "");
                                }
                                Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }
        };

        // Runs on the worker thread started by the like click; the HTTP call blocks here, off the
        // handler's thread.
        addLikeCommentInfoRunnable = new Runnable() {

            @Override
            public void run() {
                // The thread name is the row position as a decimal string, set by the like click
                // listener in getView.
                final int row = Integer.parseInt(Thread.currentThread().getName());
                ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
                // The comment is identified by its acid, and the returned map is passed to the
                // handler as msg.obj without any change.
                Map<String, String> params = activityInfoHttpLogic.addActivityCommentLike(
                        appContext.getUser_2().getUid(),
                        appContext.getUser_2().getLoginkey(),
                        list.get(row).get("acid"));
                Message message = new Message();
                message.obj = params;
                message.arg1 = row;
                message.what = ADD_LIKE_COMMENT_INFO;
                handler.sendMessage(message);
            }
        };


        // Same as the like runnable, but it calls the cancel request and tags the message
        // CANCEL_LIKE_COMMENT_INFO.
        cancelLikeCommentInfoRunnable = new Runnable() {

            @Override
            public void run() {
                final int row = Integer.parseInt(Thread.currentThread().getName());
                ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
                Map<String, String> params = activityInfoHttpLogic.cancelActivityCommentLike(
                        appContext.getUser_2().getUid(),
                        appContext.getUser_2().getLoginkey(),
                        list.get(row).get("acid"));
                Message message = new Message();
                message.obj = params;
                message.arg1 = row;
                message.what = CANCEL_LIKE_COMMENT_INFO;
                handler.sendMessage(message);
            }
        };
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // comment.
        return position;
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class HolderView {
        ImageView avatarImageView; // 用户头像
        TextView userNameTextView; // 用户姓名
        TextView commentTimeTextView; // 评论时间
        TextView contentTextView; // 评论内容
        ImageView userConstellationImageView; // 用户星座图片
        ImageView userLVImageView; // 用户等级图片
        TextView commentCountTextView; // 评论个数
        TextView likeCountTextView; // 点赞个数
        LinearLayout additionalLinearLayout;
        RelativeLayout additionalRelativeLayout;
        /**
         * Holds the reply preview's data for the row. It is rebuilt on each bind that shows a
         * preview and is read by the preview's click listener at click time.
         */
        List<Map<String, String>> additionalList;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A null convertView means a new row, which is inflated with its holder stored as the tag.
        // Otherwise the holder is reused, so every view state set below has to be set on every
        // bind, or the previous row's value shows through.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_thread_comment, null);
            holderView = new HolderView();
            holderView.avatarImageView = (ImageView) convertView
                    .findViewById(R.id.item_comment_user_avatar_ImageView);
            holderView.userNameTextView = (TextView) convertView
                    .findViewById(R.id.item_comment_user_name_TextView);
            holderView.commentTimeTextView = (TextView) convertView
                    .findViewById(R.id.item_comment_user_time_TextView);
            holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_comment_content_TextView);
            holderView.userConstellationImageView = (ImageView) convertView
                    .findViewById(R.id.item_comment_user_constellation_ImageView);
            holderView.userLVImageView = (ImageView) convertView
                    .findViewById(R.id.item_comment_user_lv_ImageView);
            holderView.commentCountTextView = (TextView) convertView
                    .findViewById(R.id.item_comment_count_TextView);
            holderView.likeCountTextView = (TextView) convertView
                    .findViewById(R.id.item_comment_like_count_TextView);
            holderView.additionalLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_comment_additional_LinearLayout);
            holderView.additionalRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_comment_additional_RelativeLayout);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        String avatar = list.get(position).get("avatar");
        // The image view's tag holds the URL last requested for it, and a matching URL skips the
        // load. Otherwise the pending load for the recycled view is cancelled first, so an older
        // row's image cannot land in it after the new one.
        String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
        if (!StringUtil.equals(avatar, avatarImageViewTag)) {
            ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
            ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView, options, animateImageListener);
            holderView.avatarImageView.setTag(avatar);
        }
        // The level and constellation badges use the same tag check as the avatar, but with the
        // plain thumbnail options.
        String lv = list.get(position).get("user_group_logo");
        String lvImageViewTag = (String) holderView.userLVImageView.getTag();
        if (!StringUtil.equals(lv, lvImageViewTag)) {
            ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
            ImageLoader.getInstance().displayImage(lv, holderView.userLVImageView, optionThumnail,
                    animateImageListener);
            holderView.userLVImageView.setTag(lv);
        }
        String constellation = list.get(position).get("constellation_logo");
        String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
        if (!StringUtil.equals(constellation, constellationImageViewTag)) {
            ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
            ImageLoader.getInstance().displayImage(constellation, holderView.userConstellationImageView,
                    optionThumnail,
                    animateImageListener);
            holderView.userConstellationImageView.setTag(constellation);
        }

        // A new listener is set on each bind so it captures this bind's position.
        holderView.avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the commenter's home page with their uid as fuid. When the commenter is
                // the logged-in user, the tap does nothing.
                if (!list.get(position).get("uid").equals(appContext.getUser_2().getUid())) {
                    Intent commonIntent = new Intent(context, CommonUserHome.class);
                    commonIntent.putExtra("fuid", list.get(position).get("uid"));
                    context.startActivity(commonIntent);
                }
            }
        });
        holderView.userNameTextView.setText(list.get(position).get("username"));
        // update_time must parse as a long; it is formatted with a year-month-day hour-minute
        // pattern.
        holderView.commentTimeTextView.setText(DateUtil.formatDateTime(
                Long.parseLong(list.get(position).get("update_time")),
                "yyyy-MM-dd HH:mm"));
        holderView.commentCountTextView.setText(list.get(position).get("replies"));
        holderView.likeCountTextView.setText(list.get(position).get("likes"));
        // Emoji codes in the content are parsed first, then turned into a spannable string that
        // shows the expression images.
        SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(context,
                EmoticonParser.getInstance(context).parseEmoji(
                        list.get(position).get("content")));
        holderView.contentTextView.setText(spannableString);

        // An is_like value other than "0" or "1" keeps the icon from the row this view last
        // showed.
        if (list.get(position).get("is_like").equals("0")) { // 没有点赞
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);

        } else if (list.get(position).get("is_like").equals("1")) { // 已点赞
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);
        }

        // A missing list shows no preview, and a parse failure is logged and hides the preview.
        String lst_activity_comm = list.get(position).get("lst_activity_comm");
        JSONArray jsonArray = null;
        try {
            jsonArray = lst_activity_comm == null ? new JSONArray() : new JSONArray(lst_activity_comm);
            if (jsonArray != null) {
                Log.d("TopicCommentAdapter getView", "additionalJsonArray is null");
                // Example: a two-item array shows only its first item, while a one-item or empty
                // array takes the else branch and hides the preview.
                if (jsonArray.length() > 1) { // 列表多于一条时显示第一条
                    holderView.additionalRelativeLayout.setVisibility(View.VISIBLE);
                    // Clears the preview views left by the row this view showed before, so
                    // previews do not pile up when the view is reused.
                    holderView.additionalLinearLayout.removeAllViews();
                    // The holder's list is replaced, and its only entry sits at index 0, which is
                    // the index passed to newTextView below.
                    holderView.additionalList = new ArrayList<>();

                    // optString yields an empty string for a missing key, so each field in the map
                    // is a string and never null.
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    Map<String, String> map = new HashMap<>();
                    map.put("content", jsonObject.optString("content"));
                    map.put("uid", jsonObject.optString("uid"));
                    map.put("username", jsonObject.optString("username"));
                    map.put("acid", jsonObject.optString("acid"));
                    map.put("rp_uid", jsonObject.optString("rp_uid"));
                    map.put("rp_username", jsonObject.optString("rp_username"));
                    map.put("rpid", jsonObject.optString("rpid"));
                    map.put("prpid", jsonObject.optString("prpid"));
                    holderView.additionalList.add(map);

                    holderView.additionalLinearLayout.addView(
                            newTextView(0, jsonObject.optString("username"), jsonObject.optString("content"),
                                    holderView));

                } else {
                    // Hiding the container leaves its old child views in place; they are cleared
                    // the next time a preview is shown.
                    holderView.additionalRelativeLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed JSON string is logged and only hides the preview; the rest of the row
            // still binds.
            holderView.additionalRelativeLayout.setVisibility(View.GONE);
        }

        // A like tap sends either a like or an unlike, depending on the row's current is_like, and
        // then waits for the handler to update the map.
        holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thread name carries the row, which the runnable reads to choose the acid.
                index = position;
                // A second tap on the row before its answer arrives sends nothing, so a like is
                // not counted twice.
                if (!likingRows.add(position)) {
                    return;
                }
                // Each tap starts its own thread named with the row position; the shared runnable
                // reads that name to find the row.
                if (list.get(position).get("is_like").equals("0")) {
                    new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
                } else if (list.get(position).get("is_like").equals("1")) {
                    new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
                }
            }
        });

        holderView.commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击评论按钮跳转到评论列表
                Intent intent = new Intent(context, ActivityReplyCommentListActivity.class);
                intent.putExtra("acid", list.get(position).get("acid"));
                // The cast requires the adapter's context to be an ActivityDetailActivity.
                // UPDATE_COMMENT_LIST is the request code that activity receives in
                // onActivityResult.
                intent.putExtra("state", "0");
                ((ActivityDetailActivity) context).startActivityForResult(intent, UPDATE_COMMENT_LIST);
            }
        });
        return convertView;
    }

    /**
     * Builds one preview line: a coloured name prefix followed by the reply content with
     * emoticons. positionID indexes viewHolder.additionalList, which must already hold that entry.
     */
    private TextView newTextView(final int positionID, String username, String content, final HolderView viewHolder) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(context,
                EmoticonParser.getInstance(context).parseEmoji(
                        content));

        // When the reply's uid equals its rp_uid, the prefix names one user; otherwise it names
        // both. Example: username A with uid equal to rp_uid gives "回复A" followed by the content.
        if (viewHolder.additionalList.get(positionID).get("uid")
                .equals(viewHolder.additionalList.get(positionID).get("rp_uid")
                )) { // 评论账号流水号和回复账号流水号相同

            textView.setText(Html.fromHtml("<font color=\"#78CDEE\">" + "回复" + username + "</font> "));
            textView.append(spannableString);
        } else { // 两个ID不相同

            // Example: username A replying to rp_username B gives "A 回复B" in the highlight colour,
            // followed by the content.
            textView.setText(Html.fromHtml("<font color=\"#78CDEE\">" + username + " 回复" + viewHolder
                    .additionalList.get(positionID).get("rp_username") + "</font> "));
            textView.append(spannableString);
        }

        // Opens the reply list for the preview's prpid with state "1". The comment count button
        // instead passes the comment's own acid with state "0".
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = viewHolder.additionalList.get(positionID);
                Intent intent = new Intent(context, ActivityReplyCommentListActivity.class);
                intent.putExtra("acid", map.get("prpid"));
                intent.putExtra("state", "1");
                ((ActivityDetailActivity) context).startActivityForResult(intent, UPDATE_COMMENT_LIST);
            }
        });

        return textView;

    }

    /**
     * 检测响应数据是否正确
     *
     * @param dataMap ：响应数据
     * @return 是否正确
     */
    protected boolean checkGetResult(Map<String, String> dataMap) {
        // Reads the server's result code from a map that has already passed checkResponseData.
        boolean isGetResult = false;

        // Returns true only for code "1" or for a map with no code key. Every other code returns
        // false, some with a toast and some without one.
        if (dataMap == null) {
            Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
        } else if (dataMap.containsKey("code")) {
            String code = dataMap.get("code");
            // A switch on a String compares with equals, so the code must match these digits
            // exactly; for example, "01" falls to the default branch.
            switch (code) {
                case "1":
                    isGetResult = true;
                    break;
                case "-1":
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case "1001":
                    break;
                case "1002":
                    break;
                case "1003":
                    break;
                case "1004":
                    break;
                case "1005":
                    Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
                    break;
                case "1006":
                    break;
                case "9000":
                    Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9001":
                    Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9002":
                    Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9003":
                    breakToLogin();
                    break;
                case "9004":
                    breakToLogin();
                    break;
                case "9005":
                    breakToLogin();
                    break;
                case "9006":
                    breakToLogin();
                    break;
                case "9007":
                    breakToLogin();
                    break;
                // Any code not listed goes to breakToLogin, in the same way as codes 9003 to 9007.
                default:
                    breakToLogin();
                    break;
            }
        } else {
            // A map with no code key is accepted as a success.
            isGetResult = true;
        }
        return isGetResult;
    }

    private void breakToLogin() {
    }

    /**
     * 检测响应数据是否正确
     *
     * @param responseMap ：响应数据
     * @return 是否正确
     */
    protected boolean checkResponseData(Map<String, String> responseMap) {
        // First check on a response map: it tells a transport failure apart from a server answer
        // and shows a toast for each failure.
        boolean isCorrectResponse = false;

        if (responseMap == null) { // 如果响应数据为null，则网络有问题
            Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
            Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
        } else if (responseMap.containsKey("HTTP_SIGNAL")) { // 如果存在HTTP_SIGNAL，则代表请求出错
            String httpSignal = responseMap.get("HTTP_SIGNAL");
            // Example: HTTP_SIGNAL "504" shows the timeout toast with "[504]" and returns false,
            // while an unlisted value such as "403" shows the generic unknown-error toast.
            switch (httpSignal) {
                case "400":
                    Toast.makeText(context, "请求错误" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "404":
                    Toast.makeText(context, "请求URL不存在" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "500":
                    Toast.makeText(context, "服务器错误" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "502":
                    Toast.makeText(context, "服务器错误" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "504":
                    Toast.makeText(context, "服务器响应超时" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "4xx":
                    Toast.makeText(context, "请求失败" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "5xx":
                    Toast.makeText(context, "服务器错误" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "null":
                    Toast.makeText(context, "服务器空返回" + "[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (responseMap.containsKey("code")) { // 如果含有code，则请求成功
            isCorrectResponse = true;
        } else {
            Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
            isCorrectResponse = true;
        }


        return isCorrectResponse;
    }

}

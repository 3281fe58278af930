/*
 * Binds a list of comment maps to list rows and lets the user like or unlike a comment. Each row
 * shows an avatar, level and constellation icons loaded through Universal Image Loader, the name,
 * a formatted time, emoji-parsed content, reply and like counts, and the first nested reply taken
 * from the row's "lst_topic_post" JSON. Tapping the like label starts a worker thread that calls
 * TopicInfoHttpLogic. The reply comes back as a Message to a Handler built in the constructor,
 * which runs checkResponseData and then checkGetResult before it changes the row's "is_like" and
 * "likes" strings and calls notifyDataSetChanged. Tapping the reply count or a nested reply opens
 * TopicReplyCommentListActivity for a result from the hosting activity.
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
import com.prisano.lxm.activity.CommonUserHome;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.TopicReplyCommentListActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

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
 * Every row map must hold string values for "update_time" (parsed as a long), "likes" (parsed as
 * an int), "is_like" ("0" or "1"), "uid", "tpid" and "lst_topic_post", because getView and the
 * handler read them without null or format checks.
 */
public class TopicCommentAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, show toasts and start activities. The click handlers cast it to
     * TopicDetailActivity, so the adapter must be hosted by one.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list reference, not a copy, so the handler's writes to "is_like"
     * and "likes" are also seen by whoever passed it in.
     */
    private List<Map<String, String>> list;
    /**
     * Avatar options: the same default drawable covers loading, empty URI and failure, and images
     * are cached in memory and on disk and drawn through RoundedBitmapDisplayer.
     */
    private DisplayImageOptions options;
    /**
     * Icon options for the level and constellation images: caching only, with no placeholder
     * drawables.
     */
    private DisplayImageOptions optionThumnail;
    /**
     * One listener instance is shared by all three image views in every row.
     */
    private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
    private View view;
    /**
     * Supplies the uid and login key sent with each like request and compared against a row's
     * "uid" on avatar taps.
     */
    private AppContext appContext;
    /**
     * Position of the row whose like label was tapped most recently. The handler sets it from each
     * reply's arg1 before updating that row, and the two field runnables read it when they run.
     */
    private int index = 0;
    /**
     * Rows whose like or unlike request is still in flight; read and written on the UI thread.
     */
    private Set<Integer> likingRows = new HashSet<Integer>();
    
    /**
     * new Handler() binds to the calling thread's Looper, so the adapter must be built on the UI
     * thread. Replies then run there, which is what lets the handler touch list and likingRows
     * without locking.
     */
    @SuppressLint("HandlerLeak")
    public TopicCommentAdapter(Context context, List<Map<String, String>> list)
    {
        super();
        this.appContext = (AppContext) context.getApplicationContext();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.item_additional_textview, null);
        // RoundedBitmapDisplayer takes 1080 as its corner radius argument.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_touxiang_moren)
                .showImageForEmptyUri(R.drawable.icon_touxiang_moren).showImageOnFail(R.drawable.icon_touxiang_moren)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1080)).build();
        optionThumnail = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        handler = new Handler()
        {
            // Runs on the UI thread for every like or unlike reply; msg.what chooses the branch
            // and msg.obj holds the response map, which may be null.
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                @SuppressWarnings("unchecked")
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
                Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
                // arg1 carries the row position that newLikeRunnable recorded when the thread was
                // created, so the update lands on the row that was tapped.
                index = msg.arg1;
                // The row is released before any validation, so it can be tapped again whatever
                // the outcome: success, network failure or an error code.
                likingRows.remove(index);
                // Transport checks come first, then the application code. The row's data changes
                // only when both pass; otherwise only toasts are shown.
                if (checkResponseData(responseMap))
                {
                    switch (msg.what)
                    {
                        case ADD_LIKE_COMMENT_INFO:
                            if (checkGetResult(responseMap))
                            {
                                // Example: a row with is_like "0" and likes "4" becomes is_like
                                // "1" and likes "5". A non-numeric "likes" makes parseInt throw
                                // NumberFormatException.
                                list.get(index).put("is_like", "1");
                                String count=list.get(index).get("likes");
                                int count2=Integer.parseInt(count)+1;
                                // The count is written back as a string because every value in the
                                // row maps is a String.
                                list.get(index).put("likes", count2+"");                            	                               
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                // Redrawing makes getView read the new "is_like" and switch the
                                // label's icon to the selected drawable.
                                TopicCommentAdapter.this.notifyDataSetChanged();
                            }
                            break;
                        case CANCEL_LIKE_COMMENT_INFO:
                            if (checkGetResult(responseMap))
                            {
                				list.get(index).put("is_like", "0");
                                String count=list.get(index).get("likes");
                                // Keeps the count from going negative: "3" becomes "2", but "0"
                                // stays "0".
                                if (Integer.parseInt(count) > 0){
                                    int count2=Integer.parseInt(count)-1;
                                    list.get(index).put("likes", count2+"");
                                }
                                Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                                TopicCommentAdapter.this.notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        
        // Runs on a worker thread, keeping the network call off the UI
        // thread. The result, possibly null, goes back through the handler, where
        // checkResponseData handles null.
        addLikeCommentInfoRunnable = new Runnable()
        {
            public void run()
            {
                TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
                Map<String, String> responseMap = topicInfoHttpLogic.addTopicCommentLike(appContext.getUser_2()
                        .getUid(), appContext.getUser_2().getLoginkey(), list.get(index).get("tpid"));
                
                Message msg = new Message();
                msg.obj = responseMap;
                msg.what = ADD_LIKE_COMMENT_INFO;
                handler.sendMessage(msg);
            }
        };
        
        cancelLikeCommentInfoRunnable = new Runnable()
        {
            public void run()
            {
                TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
                Map<String, String> responseMap = topicInfoHttpLogic.cancelTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(),
                		list.get(index).get("tpid"));
                Message msg = new Message();
                msg.obj = responseMap;
                msg.what = CANCEL_LIKE_COMMENT_INFO;
                handler.sendMessage(msg);
            }
        };
    }
    
    @Override
    public int getCount()
    {
        // One row per map in the shared list, so changes to the list need notifyDataSetChanged to
        // show.
        return list.size();
    }
    
    @Override
    public Object getItem (int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId (int position)
    {
        // The position doubles as the id, so ids shift whenever the list is reordered.
        return position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {
        // Standard holder pattern: views are looked up once when a row is inflated and reused
        // through the tag when Android recycles convertView.
        HolderView holderView;
        if (convertView == null)
        {
            // Inflated with a null parent, so the root's layout params come from the ListView when
            // the row is attached.
            convertView = inflater.inflate(R.layout.listview_item_thread_comment, null);
            holderView = new HolderView();
            holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.item_comment_user_avatar_ImageView);
            holderView.userNameTextView = (TextView) convertView.findViewById(R.id.item_comment_user_name_TextView);
            holderView.commentTimeTextView = (TextView) convertView.findViewById(R.id.item_comment_user_time_TextView);
            holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_comment_content_TextView);
            holderView.userConstellationImageView = (ImageView) convertView
                    .findViewById(R.id.item_comment_user_constellation_ImageView);
            holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.item_comment_user_lv_ImageView);
            holderView.commentCountTextView = (TextView) convertView.findViewById(R.id.item_comment_count_TextView);
            holderView.likeCountTextView = (TextView) convertView.findViewById(R.id.item_comment_like_count_TextView);
            holderView.additionalLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_comment_additional_LinearLayout);
            holderView.additionalRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_comment_additional_RelativeLayout);
            
            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView) convertView.getTag();
        }
        
        // The URL kept in the view's tag lets a recycled row skip reloading the same image.
        // Example: a view last showing URL A and bound again to A keeps its bitmap; bound to B,
        // the pending load for A is cancelled before B starts, so a late A cannot overwrite B.
        String avatarURL = list.get(position).get("avatar");
        String avatarTag = (String) holderView.avatarImageView.getTag();
        if (!StringUtil.equals(avatarURL, avatarTag))
        {
            ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
            ImageLoader.getInstance().displayImage(avatarURL, holderView.avatarImageView, options,
                    animateImageListener);
            holderView.avatarImageView.setTag(avatarURL);
        }
        // Same tag-compare-and-cancel sequence for the level icon, using the icon options.
        String userLVURL = list.get(position).get("user_group_logo");
        String userLVTag = (String) holderView.userLVImageView.getTag();
        if (!StringUtil.equals(userLVURL, userLVTag))
        {
            ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
            ImageLoader.getInstance().displayImage(userLVURL, holderView.userLVImageView, optionThumnail,
                    animateImageListener);
            holderView.userLVImageView.setTag(userLVURL);
        }
        
        // Same sequence again for the constellation icon.
        String constellationURL = list.get(position).get("constellation_logo");
        String constellationTag = (String) holderView.userConstellationImageView.getTag();
        if (!StringUtil.equals(constellationURL, constellationTag))
        {
            ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
            ImageLoader.getInstance().displayImage(constellationURL, holderView.userConstellationImageView,
                    optionThumnail, animateImageListener);
            holderView.userConstellationImageView.setTag(constellationURL);
        }
        
        // The listener is replaced on every bind, so the captured position always matches the row
        // now shown in this view.
        holderView.avatarImageView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick (View v)
            {
                // Only another user's avatar opens a profile; tapping your own avatar does
                // nothing. The profile screen receives the row's uid as "fuid".
                if (!list.get(position).get("uid").equals(appContext.getUser_2().getUid()))
                {
                    Intent intent = new Intent(context, CommonUserHome.class);
                    intent.putExtra("fuid", list.get(position).get("uid"));
                    context.startActivity(intent);
                }
                
            }
        });
        
        holderView.userNameTextView.setText(list.get(position).get("username"));
        // "update_time" is parsed as a long and formatted by DateUtil with a minute-level pattern.
        holderView.commentTimeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get(
                "update_time")), "yyyy-MM-dd HH:mm"));
        // Reply and like counts are shown exactly as stored; the handler keeps "likes" in step
        // after a like or unlike.
        holderView.commentCountTextView.setText(list.get(position).get("replies"));
        holderView.likeCountTextView.setText(list.get(position).get("likes"));
        
        // Content goes through EmoticonParser.parseEmoji and then
        // ParseEmoticonMsgUtil.getExpressionString to become a spannable with emoticon images.
        SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(this.context, EmoticonParser.getInstance(this.context).parseEmoji(list.get(position).get("content")));
        
        holderView.contentTextView.setText(spannableString);
        
        // "0" shows the plain like icon and "1" the selected one. Any other value leaves whatever
        // drawable the recycled view last had.
        if (list.get(position).get("is_like").equals("0"))
        {
            Drawable leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_like);
            // setCompoundDrawables draws nothing without bounds, so each drawable is given its
            // minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            holderView.likeCountTextView.setCompoundDrawables(leftDrawable, null, null, null);
        }
        else if (list.get(position).get("is_like").equals("1"))
        {
            Drawable leftDrawable = context.getResources().getDrawable(R.drawable.icon_like_select);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            holderView.likeCountTextView.setCompoundDrawables(leftDrawable, null, null, null);
        }
        
        // "lst_topic_post" holds the nested replies as JSON array text; only the first element is
        // shown.
        String addtionalString = list.get(position).get("lst_topic_post");
        try
        {
            // If the text is not a valid array, the JSONException is caught and printed, and the
            // nested section keeps whatever visibility and children the recycled view had.
            JSONArray addtionaljsonArray = new JSONArray(addtionalString);
            if (addtionaljsonArray != null)
            {
                if (addtionaljsonArray.length() > 0)
                {
                    holderView.additionalRelativeLayout.setVisibility(View.VISIBLE);
                    // A recycled row still holds the previous row's reply view; clearing it stops
                    // those views from piling up.
                    holderView.additionalLinearLayout.removeAllViews();
                    // A fresh list on every bind means index 0 in newTextView and its click
                    // handler points to this row's first reply.
                    holderView.additionalList = new ArrayList<Map<String, String>>();
                    JSONObject className = addtionaljsonArray.optJSONObject(0);
                    
                    // optString gives an empty string rather than null for missing keys, so the
                    // equality checks in newTextView do not meet a null.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("content", className.optString("content"));
                    map.put("uid", className.optString("uid"));
                    map.put("username", className.optString("username"));
                    map.put("tpid", className.optString("tpid"));
                    map.put("rp_uid", className.optString("rp_uid"));
                    map.put("rp_username", className.optString("rp_username"));
                    map.put("rpid", className.optString("rpid"));
                    map.put("prpid", className.optString("prpid"));
                    
                    holderView.additionalList.add(map);
                    
                    holderView.additionalLinearLayout.addView(newTextView(0, className.optString("username"),
                    		className.optString("content"), holderView));
                }
                else
                {
                    // An empty array hides the whole nested reply section.
                    holderView.additionalRelativeLayout.setVisibility(View.GONE);
                }
                
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        holderView.likeCountTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // The runnable started here carries position in its reply, so later taps do not
                // redirect it.
                index = position;
                // A second tap on the row before its answer arrives sends nothing, so a like is
                // not counted twice.
                if (!likingRows.add(position))
                {
                    return;
                }
                if (list.get(position).get("is_like").equals("0"))
                {
                    
                    // newLikeRunnable captures both the position and the comment's tpid now, so
                    // the request does not depend on later changes to index.
                    new Thread(newLikeRunnable(position, true)).start();
                }
                else if (list.get(position).get("is_like").equals("1"))
                {
                	
                    new Thread(newLikeRunnable(position, false)).start();
                }
            }
        });
        
        holderView.commentCountTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // context must be a TopicDetailActivity, or the cast throws ClassCastException.
                // The result returns there with UPDATE_COMMENT_LIST. State "0" sends the comment's
                // own "tpid".
                Intent intent = new Intent(context, TopicReplyCommentListActivity.class);
                intent.putExtra("tpid", list.get(position).get("tpid"));
                intent.putExtra("state", "0");
                ((TopicDetailActivity) context).startActivityForResult(intent, UPDATE_COMMENT_LIST);
            }
        });
        
        return convertView;
    }
    
    /**
     * Builds one text view for the nested reply at positionID in the holder's additionalList. A
     * colored name prefix is made with Html.fromHtml, and then the emoji-parsed text is appended
     * after it.
     */
    private TextView newTextView(final int positionID, String userName, String str, final HolderView holderView)
    {
    	TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing the ellipsize mode and allowing up to 100 lines lets long replies wrap instead
        // of being cut short.
        textView.setEllipsize(null);
        textView.setMaxLines(100);
        textView.canScrollHorizontally(0);
        SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(this.context, EmoticonParser.getInstance(this.context).parseEmoji(str));
        // When the replier's "uid" equals "rp_uid", only the user name goes into the prefix.
        // Otherwise both names appear, the replier's and "rp_username". Example: uid "7" with
        // rp_uid "7" takes the first form.
        if (holderView.additionalList.get(positionID).get("uid").equals(holderView.additionalList.get(positionID).get("rp_uid")))
        {
            textView.setText(Html.fromHtml("<font color=\"#78CDEE\">回复" + userName + "</font> "));
            textView.append(spannableString);
        }
        else
        {
            textView.setText(Html.fromHtml("<font color=\"#78CDEE\">" + userName + " 回复"
                    + holderView.additionalList.get(positionID).get("rp_username") + "</font> "));
            textView.append(spannableString);
        }
        // Opens the reply list with the reply's "prpid" and state "1", unlike the row's
        // reply-count label, which sends the comment's own "tpid" with state "0".
        textView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Map<String, String> data = holderView.additionalList.get(positionID);
                Intent intent = new Intent(context, TopicReplyCommentListActivity.class);
                intent.putExtra("tpid", data.get("prpid"));
                intent.putExtra("state", "1");
                ((TopicDetailActivity) context).startActivityForResult(intent, UPDATE_COMMENT_LIST);
            }
        });
        
        return textView;
        
    }
    
    /**
     * Fades an image in for 500 ms only the first time its URI finishes loading in this process.
     * The list is static, so it is shared by all adapter instances and grows by one entry for each
     * distinct URI.
     */
    private static class AnimateImageDisplayListener extends SimpleImageLoadingListener
    {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage)
        {
            // Loads that complete without a bitmap are skipped, so they are neither animated nor
            // recorded.
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    
    /**
     * Caches one row's child views. additionalList holds the data behind the nested reply views
     * for their click handlers.
     */
    private class HolderView
    {
        private ImageView avatarImageView;
        private TextView userNameTextView;
        private TextView commentTimeTextView;
        private TextView contentTextView;
        private TextView commentCountTextView;
        private TextView likeCountTextView;
        private ImageView userLVImageView;
        private ImageView userConstellationImageView;
        private LinearLayout additionalLinearLayout;
        private RelativeLayout additionalRelativeLayout;
        
        List<Map<String, String>> additionalList;
    }
    
    // ------------------------------------------------------------------------------------------
    // Asynchronous like / cancel-like operations
    // ------------------------------------------------------------------------------------------
    private final int ADD_LIKE_COMMENT_INFO = 529;
    /**
     * The two like codes must differ so that the handler's switch can tell add from cancel.
     * UPDATE_COMMENT_LIST is the request code used with startActivityForResult, so the hosting
     * activity receives the reply list's result under that code.
     */
    private final int CANCEL_LIKE_COMMENT_INFO = 530;
    private final int UPDATE_COMMENT_LIST = 2441;
    
    
    private Runnable addLikeCommentInfoRunnable;
    private Runnable cancelLikeCommentInfoRunnable;
    
    /**
     * Built in the constructor on the UI thread; every like or unlike thread sends its reply here.
     */
    private Handler handler;
    
    /**
     * Checks the control code returned by the logic layer.
     * parameter responseMap returns data
     */
    protected boolean checkGetResult (Map<String, String> responseMap)
    {
        // Returns true only when the map has no "code" key or its code is "1". A null map shows a
        // toast and returns false, and every other code returns false, some after a toast and some
        // after breakToLogin. Example: {"code":"1005"} shows a toast and returns false, so the
        // handler leaves the row unchanged.
        boolean result = false;
        
        // Only these two codes get names; the rest are matched by string literals in the switch
        // below.
        final String CONTROL_CODE_RESULT_NULL = "-1";
        final String CONTROL_CODE_GET_DATA_OK = "1";
        
        /* Checkout has complete control code information */
        if (null == responseMap)
        {
            Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
        }
        else if (responseMap.containsKey("code"))
        {
            String controlCode = responseMap.get("code");
            
            switch (controlCode)
            {
                case CONTROL_CODE_GET_DATA_OK:
                    /* get data success */
                    result = true;
                    break;
                case CONTROL_CODE_RESULT_NULL:
                    /* Data failure */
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
                default:
                    breakToLogin();
                    break;
            }
        }
        else
        {
            // A response with no "code" key is taken as success.
            result = true;
        }
        
        return result;
    }
    
    /**
     * Returns a task for a worker thread that adds (add true) or cancels the like on the row at
     * position. The comment id is fixed when the task is made, and the position travels back in
     * arg1.
     */
    private Runnable newLikeRunnable (final int position, final boolean add)
    {
        // The tpid is read here on the UI thread, so the worker thread never reads the shared
        // list.
        final String tpid = list.get(position).get("tpid");
        return new Runnable()
        {
            public void run()
            {
                TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
                Map<String, String> responseMap = add
                        ? topicInfoHttpLogic.addTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), tpid)
                        : topicInfoHttpLogic.cancelTopicCommentLike(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), tpid);
                Message msg = new Message();
                msg.obj = responseMap;
                // The what code tells the handler which branch to run, and so whether the count
                // goes up or down.
                msg.what = add ? ADD_LIKE_COMMENT_INFO : CANCEL_LIKE_COMMENT_INFO;
                msg.arg1 = position;
                // Posts to the handler's UI-thread Looper; the handler then releases the row from
                // likingRows.
                handler.sendMessage(msg);
            }
        };
    }
    
    private void breakToLogin ()
    {
        
    }
    
    // ------------------------------------------------------------------------------------------
    /* 相应网络请求的错误信息，主要是对一些通信错误的处理 */
    // ------------------------------------------------------------------------------------------
    protected boolean checkResponseData (Map<String, String> responseMap)
    {
        // Returns false for a null map (network toast) or a map with an "HTTP_SIGNAL" key (a toast
        // chosen by its status). Any other map returns true, with or without "code", leaving the
        // application code to checkGetResult. HTTP_SIGNAL wins over code:
        // {"HTTP_SIGNAL":"504","code":"1"} returns false.
        boolean result = false;
        
        /* 1.check out response data valid */
        if (null == responseMap)
        {
            /* network error */
            Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
            Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
        }
        /* 2.check out http layer */
        else if (responseMap.containsKey("HTTP_SIGNAL"))
        {
            String httpSingnal = responseMap.get("HTTP_SIGNAL");
            // The switch matches exact strings, so "4xx", "5xx" and "null" are literal values, and
            // statuses not listed, such as "403", fall to the default toast.
            switch (httpSingnal)
            {
                case "400":
                    Toast.makeText(context, "请求错误[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "404":
                    Toast.makeText(context, "请求URL不存在[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "500":
                    Toast.makeText(context, "服务器错误[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "502":
                    Toast.makeText(context, "服务器错误[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "504":
                    Toast.makeText(context, "服务器响应超时[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "null":
                    Toast.makeText(context, "服务器空返回[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "4xx":
                    Toast.makeText(context, "请求失败[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "5xx":
                    Toast.makeText(context, "服务器错误[" + httpSingnal + "]", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        else
        {
            /* 3.check out app logic layer */
            
            /* In the case of normal case */
            if (responseMap.containsKey("code"))
            {
                result = true;
            }
            else
            {
                // A map without "code" is logged in full and still accepted, which matches
                // checkGetResult's treatment of a missing code as success.
                Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
                result = true;
            }
        }
        
        return result;
    }
}

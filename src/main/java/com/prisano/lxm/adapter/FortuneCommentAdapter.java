/*
 * Feeds a list view of fortune comments, each row a string map, and lets the user like or unlike a
 * comment. getView binds each row's avatar, logos, name, time, counts, emoji text and the first
 * appended reply, and reuses recycled views through HolderView. A tap on the like count starts a
 * thread named after the row. The runnable sends the server's answer to the handler with the row
 * in arg1. The handler, on the thread that built the adapter, runs checkResponseData and then
 * checkGetResult before changing is_like and likes and redrawing, while likingRows holds back a
 * second request for a row until its answer arrives.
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
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.activity.FortuneReplyCommentListActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonParser;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.FortuneInfoHttpLogic;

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
 * 运势评论Adapter
 * 
 */
public class FortuneCommentAdapter extends BaseAdapter {
    /**
     * Rows are shared with the caller and edited in place by the handler. getView and the handler
     * call methods on uid, update_time, likes and is_like without a null check, so each map needs
     * those keys.
     */
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    private View view;
    private Context context;// 上下文对象引用
    private AppContext appContext;

    private DisplayImageOptions options;// 异步加载图片
    private DisplayImageOptions optionThumnail;// 异步加载图片
    private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

    /**
     * Row of the last like click. Each request thread carries its own row in its name and passes
     * it to the handler in msg.arg1, so a later click does not move an earlier request or update.
     */
    private int index = 0;
    /**
     * Rows whose like or unlike request is still in flight; read and written on the UI thread.
     */
    private Set<Integer> likingRows = new HashSet<Integer>();
    // ----异步网络访问----
    private final int ADD_LIKE_COMMENT_INFO = 0x0211;
    private final int CANCEL_LIKE_COMMENT_INFO = 0x0212;
    /**
     * Request code passed to startActivityForResult when a row or its appended reply opens the
     * reply list.
     */
    private final int UPDATE_FORTUNE_COMMENT_LIST = 0x0888;

    @SuppressLint("HandlerLeak")
    public FortuneCommentAdapter(Context context, List<Map<String, String>> list) {
	// The cast requires the application object to be an AppContext. It supplies the logged-in
	// user's uid and login key to the request runnables and the avatar click check.
	this.appContext = (AppContext) context.getApplicationContext();
	this.context = context;
	this.list = list;
	inflater = LayoutInflater.from(context);
	this.view = inflater.inflate(R.layout.item_additional_textview, null);

	// Avatars show the default icon while loading, for an empty URI and on failure, and are cached
	// in memory and on disk.
	options = new DisplayImageOptions.Builder()//
		.showImageOnLoading(R.drawable.icon_touxiang_moren)//
		.showImageForEmptyUri(R.drawable.icon_touxiang_moren)//
		.showImageOnFail(R.drawable.icon_touxiang_moren)//
		.cacheInMemory(true)//
		.cacheOnDisk(true)//
		.displayer(new RoundedBitmapDisplayer(1080))//
		.build();

	// Logos get caching only, with no placeholder images.
	optionThumnail = new DisplayImageOptions.Builder()//
		.cacheInMemory(true)//
		.cacheOnDisk(true)//
		.build();

	// Built in the constructor, so it uses the constructing thread's looper. The request threads
	// hand their results here, so list edits, toasts and notifyDataSetChanged run on that thread
	// rather than the network thread.
	handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		super.handleMessage(msg);
		@SuppressWarnings("unchecked")
		Map<String, String> responseMap = (Map<String, String>) msg.obj;
		int index = msg.arg1;
		// The row is freed before any check, so a failed or rejected request lets the user tap
		// again.
		likingRows.remove(index);
		Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
		// Transport failures are reported and dropped here; only a response that passes is checked
		// for the server's code.
		if (!checkResponseData(responseMap)) {
		    return;
		}
		switch (msg.what) {
		case ADD_LIKE_COMMENT_INFO:
		    boolean result1 = checkGetResult(responseMap);
		    if (result1) {
			list.get(index).put("is_like", "1");
			String focus = list.get(index).get("likes");
			// The count is changed locally instead of being reloaded, e.g. likes "3" becomes "4".
			int focusCount = Integer.parseInt(focus) + 1;
			list.get(index).put("likes", focusCount + "");
			Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();
		    }
		    break;
		case CANCEL_LIKE_COMMENT_INFO:
		    boolean result2 = checkGetResult(responseMap);
		    if (result2) {
			list.get(index).put("is_like", "0");
			String focus = list.get(index).get("likes");
			// The count never drops below zero: "2" becomes "1", while "0" stays "0".
			if (Integer.parseInt(focus) > 0) {
			    int focusCount = Integer.parseInt(focus) - 1;
			    list.get(index).put("likes", focusCount + "");
			}
			Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();
		    }
		    break;
		}
	    }
	};
    }

    private Handler handler;
    private Runnable addLikeCommentInfoRunnable = new Runnable() {
	@Override
	public void run() {
	    // The click listener names the thread after the row, e.g. a thread named "5" works on row
	    // 5. One shared runnable can serve every row this way.
	    int row = Integer.parseInt(Thread.currentThread().getName());
	    FortuneInfoHttpLogic fortuneInfoHttpLogic = new FortuneInfoHttpLogic();
	    // Blocking network call made off the UI thread. Its map goes to the handler unchanged, and
	    // checkResponseData handles a null map there.
	    Map<String, String> responseMap = fortuneInfoHttpLogic.addFortuneCommentInfo(appContext.getUser_2().getUid(),
		    appContext.getUser_2().getLoginkey(), list.get(row).get("fpid"));
	    Message msg = new Message();
	    msg.obj = responseMap;
	    msg.arg1 = row;
	    msg.what = ADD_LIKE_COMMENT_INFO;
	    handler.sendMessage(msg);
	}
    };

    /**
     * Same path as the like runnable, but it calls the cancel request and tags the message
     * CANCEL_LIKE_COMMENT_INFO.
     */
    private Runnable cancelLikeCommentInfoRunnable = new Runnable() {
	@Override
	public void run() {
	    int row = Integer.parseInt(Thread.currentThread().getName());
	    FortuneInfoHttpLogic fortuneInfoHttpLogic = new FortuneInfoHttpLogic();
	    Map<String, String> responseMap = fortuneInfoHttpLogic.cancelFortuneCommentInfo(appContext.getUser_2().getUid(),
		    appContext.getUser_2().getLoginkey(), list.get(row).get("fpid"));
	    Message msg = new Message();
	    msg.obj = responseMap;
	    msg.arg1 = row;
	    msg.what = CANCEL_LIKE_COMMENT_INFO;
	    handler.sendMessage(msg);
	}
    };

    public int getCount() {
	return list.size();
    }

    public Object getItem(int position) {
	return list.get(position);
    }

    public long getItemId(int position) {
	// Ids are positions, so a row's id changes when rows before it are inserted or removed.
	return position;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
	final HolderView holderView;
	// A recycled view keeps its HolderView in its tag, so findViewById runs only when a row is
	// first inflated.
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.listview_item_thread_comment, null);
	    holderView = new HolderView();
	    holderView.avatarImageView = (ImageView) convertView.findViewById(R.id.item_comment_user_avatar_ImageView);
	    holderView.userNameTextView = (TextView) convertView.findViewById(R.id.item_comment_user_name_TextView);
	    holderView.commentTimeTextView = (TextView) convertView.findViewById(R.id.item_comment_user_time_TextView);
	    holderView.contentTextView = (TextView) convertView.findViewById(R.id.item_comment_content_TextView);
	    holderView.userConstellationImageView = (ImageView) convertView.findViewById(R.id.item_comment_user_constellation_ImageView);
	    holderView.userLVImageView = (ImageView) convertView.findViewById(R.id.item_comment_user_lv_ImageView);
	    holderView.commentCountTextView = (TextView) convertView.findViewById(R.id.item_comment_count_TextView);
	    holderView.likeCountTextView = (TextView) convertView.findViewById(R.id.item_comment_like_count_TextView);
	    holderView.additionalLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_comment_additional_LinearLayout);
	    holderView.additionalRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_comment_additional_RelativeLayout);
	    convertView.setTag(holderView);
	} else {
	    holderView = (HolderView) convertView.getTag();
	}
	/**
	 * 头像
	 */
	String avatar = list.get(position).get("avatar");
	// The image view's tag holds the URI last requested for it. A recycled view already showing
	// this URI is left alone. Otherwise the pending load is cancelled so an older row's image
	// cannot land on this row.
	String avatarImageViewTag = (String) holderView.avatarImageView.getTag();
	if (!StringUtil.equals(avatar, avatarImageViewTag)) {
	    ImageLoader.getInstance().cancelDisplayTask(holderView.avatarImageView);
	    ImageLoader.getInstance().displayImage(avatar, holderView.avatarImageView, options, animateImageListener);
	    holderView.avatarImageView.setTag(avatar);
	}
	/**
	 * 小组图标的Logo
	 */
	String lv = list.get(position).get("user_group_logo");
	String lvImageViewTag = (String) holderView.userLVImageView.getTag();
	if (!StringUtil.equals(lv, lvImageViewTag)) {
	    ImageLoader.getInstance().cancelDisplayTask(holderView.userLVImageView);
	    ImageLoader.getInstance().displayImage(lv, holderView.userLVImageView, optionThumnail, animateImageListener);
	    holderView.userLVImageView.setTag(lv);
	}
	String constellation = list.get(position).get("constellation_logo");
	String constellationImageViewTag = (String) holderView.userConstellationImageView.getTag();
	if (!StringUtil.equals(constellation, constellationImageViewTag)) {
	    ImageLoader.getInstance().cancelDisplayTask(holderView.userConstellationImageView);
	    ImageLoader.getInstance()
		    .displayImage(constellation, holderView.userConstellationImageView, optionThumnail, animateImageListener);
	    holderView.userConstellationImageView.setTag(constellation);
	}
	holderView.avatarImageView.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// Tapping one's own avatar does nothing; any other user's avatar opens CommonUserHome with
		// that uid as fuid.
		if (!list.get(position).get("uid").equals(appContext.getUser_2().getUid())) {
		    Intent intent = new Intent(context, CommonUserHome.class);
		    intent.putExtra("fuid", list.get(position).get("uid"));
		    context.startActivity(intent);
		}

	    }
	});

	holderView.userNameTextView.setText(list.get(position).get("username"));

	// update_time must parse as a long; a non-numeric value throws NumberFormatException.
	holderView.commentTimeTextView.setText(DateUtil.formatDateTime(Long.parseLong(list.get(position).get("update_time")), "yyyy-MM-dd HH:mm"));
	holderView.commentCountTextView.setText(list.get(position).get("replies"));
	holderView.likeCountTextView.setText(list.get(position).get("likes"));

	SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(//
		context,//
		EmoticonParser.getInstance(context).parseEmoji(list.get(position).get("content")));
	holderView.contentTextView.setText(spannableString);

	// Only "0" and "1" pick an icon. setBounds is required because setCompoundDrawables draws
	// nothing for a drawable without bounds.
	if (list.get(position).get("is_like").equals("0")) {
	    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);
	} else if (list.get(position).get("is_like").equals("1")) {
	    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_select);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    holderView.likeCountTextView.setCompoundDrawables(drawable, null, null, null);
	}
	/**
	 * 附加评论
	 */
	String additionalData = list.get(position).get("lst_fortune_post");
	// Only the first entry of lst_fortune_post is shown. If it is missing or parsing fails, the
	// section is hidden.
	try {
	    JSONArray additionalJsonArray = additionalData == null ? new JSONArray() : new JSONArray(additionalData);
	    if (additionalJsonArray != null) {
		if (additionalJsonArray.length() > 0) {// 附加评论--消息列表不为空
		    holderView.additionalRelativeLayout.setVisibility(View.VISIBLE);
		    // A recycled row may still hold the previous row's reply view, so the container is
		    // cleared before the single new view is added.
		    holderView.additionalLinearLayout.removeAllViews();
		    // Rebuilt on every bind; newTextView and its click listener read entry 0 of it later.
		    holderView.additionalList = new ArrayList<Map<String, String>>();
		    JSONObject jsonObject = additionalJsonArray.optJSONObject(0);
		    Map<String, String> map = new HashMap<String, String>();
		    map.put("content", jsonObject.optString("content"));
		    map.put("uid", jsonObject.optString("uid"));
		    map.put("username", jsonObject.optString("username"));
		    map.put("fpid", jsonObject.optString("fpid"));
		    map.put("rp_uid", jsonObject.optString("rp_uid"));
		    map.put("rp_username", jsonObject.optString("rp_username"));
		    map.put("rpid", jsonObject.optString("rpid"));
		    map.put("prpid", jsonObject.optString("prpid"));
		    holderView.additionalList.add(map);
		    // Index 0 matches the single map just added to additionalList.
		    holderView.additionalLinearLayout.addView(newTextView(0, jsonObject.optString("username"), jsonObject
			    .optString("content"), holderView));
		} else {// 消息列表为空
		    holderView.additionalRelativeLayout.setVisibility(View.GONE);
		}
	    }

	} catch (JSONException e) {
	    e.printStackTrace();
	    // Malformed JSON hides the section, so the previous row's reply is not left showing.
	    holderView.additionalRelativeLayout.setVisibility(View.GONE);
	}

	holderView.likeCountTextView.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// The request thread carries its row in its name, so the runnable and the handler use
		// this row even if another tap follows.
		index = position;
		// A second tap on the row before its answer arrives sends nothing, so a like is
		// not counted twice.
		if (!likingRows.add(position)) {
			return;
		}
		// is_like picks the request: "0" sends a like and "1" sends an unlike.
		if (list.get(position).get("is_like").equals("0")) {
		    // The thread name carries the row to the runnable.
		    new Thread(addLikeCommentInfoRunnable, String.valueOf(position)).start();
		} else if (list.get(position).get("is_like").equals("1")) {
		    new Thread(cancelLikeCommentInfoRunnable, String.valueOf(position)).start();
		}

	    }
	});
	holderView.commentCountTextView.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// State "0" opens the replies of this comment, while an appended reply uses "1". The cast
		// below requires the adapter's context to be a FortuneDetailsActivity.
		Intent intent = new Intent(context, FortuneReplyCommentListActivity.class);
		intent.putExtra("fpid", list.get(position).get("fpid"));
		intent.putExtra("state", "0");
		((FortuneDetailsActivity) context).startActivityForResult(intent, UPDATE_FORTUNE_COMMENT_LIST);
	    }
	});

	return convertView;
    }

    /**
     * Fades an image in only the first time its URI finishes loading. The list is static, so every
     * adapter instance shares it, and later loads of the same URI appear without animation.
     */
    private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Grows by one entry for each new URI and is not cleared anywhere in this class.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	    if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !displayedImages.contains(imageUri);
		if (firstDisplay) {
		    FadeInBitmapDisplayer.animate(imageView, 500);
		    displayedImages.add(imageUri);
		}
	    }
	}
    }

    // ==============findViewById优化==============
    private class HolderView {
	ImageView avatarImageView;
	TextView userNameTextView;
	TextView commentTimeTextView;
	TextView contentTextView;
	ImageView userConstellationImageView;
	ImageView userLVImageView;
	TextView commentCountTextView;
	TextView likeCountTextView;

	LinearLayout additionalLinearLayout;
	RelativeLayout additionalRelativeLayout;
	List<Map<String, String>> additionalList;
    }

    /**
     * Builds the text of one appended reply. If its author replied to themself (uid equals
     * rp_uid), the colored prefix is "回复" plus the name. Otherwise the prefix is the name, " 回复"
     * and the addressed user's name. The emoji-parsed content follows either prefix.
     */
    private TextView newTextView(int positionID, String userName, String content, HolderView holderView) {
	TextView textView = new TextView(context);
	textView.setLayoutParams(new ViewGroup.LayoutParams(//
		ViewGroup.LayoutParams.WRAP_CONTENT,//
		ViewGroup.LayoutParams.WRAP_CONTENT//
		));
	SpannableString spannableString = ParseEmoticonMsgUtil.getExpressionString(//
		context,//
		EmoticonParser.getInstance(context).parseEmoji(content));
	if (holderView.additionalList.get(positionID).get("uid").equals(holderView.additionalList.get(positionID).get("rp_uid"))) {
	    textView.setText(Html.fromHtml("<font color=\"#78CDEE\">回复" + userName + "</font> "));
	    textView.append(spannableString);
	} else {
	    textView.setText(Html.fromHtml("<font color=\"#78CDEE\">" + userName + " 回复" + holderView.additionalList.get(positionID).get("rp_username")
		    + "</font> "));
	    textView.append(spannableString);
	}

	// Tapping the reply opens the reply list keyed by its prpid with state "1". The listener reads
	// holderView.additionalList at tap time, so it sees the list from the holder's latest bind.
	textView.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		Map<String, String> map = holderView.additionalList.get(positionID);
		// 跳转
		Intent intent = new Intent(context, FortuneReplyCommentListActivity.class);
		intent.putExtra("fpid", map.get("prpid"));
		intent.putExtra("state", "1");
		((FortuneDetailsActivity) context).startActivityForResult(intent, UPDATE_FORTUNE_COMMENT_LIST);
	    }
	});
	return textView;
    }

    /**
     * 检查 服务器返回的结果
     * 
     * @param responseMap
     *            服务器返回的结果
     * @return 结果码为"1"或无结果码时返回true
     */
    protected boolean checkGetResult(Map<String, String> responseMap) {
	if (responseMap == null) {
	    Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
	    return false;
	}
	// Only code "1" returns true. Every other code returns false: some show a toast, 9003 to 9007
	// and unknown codes call breakToLogin, and 1001 to 1004 and 1006 fail silently.
	if (responseMap.containsKey("code")) {
	    String signal = responseMap.get("code");
	    switch (signal) {
	    case "1":
		return true;
	    case "-1":
		Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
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
	    default:
		breakToLogin();
		break;
	    }
	    return false;
	}
	return true;
    }

    private void breakToLogin() {

    }

    /**
     * 检查 服务器返回的数据是否正确
     * 
     * @param responseMap
     *            服务器返回的数据
     * @return 数据可用时返回true
     */
    protected boolean checkResponseData(Map<String, String> responseMap) {
	if (responseMap == null) {
	    Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
	    Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
	    return false;
	}

	// Any HTTP_SIGNAL key marks a transport failure. A toast names the signal, e.g. "404" shows
	// the missing-URL message, and false is returned.
	if (responseMap.containsKey("HTTP_SIGNAL")) {
	    String signal = responseMap.get("HTTP_SIGNAL");
	    switch (signal) {
	    case "4xx":
		Toast.makeText(context, "请求失败[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "400":
		Toast.makeText(context, "请求错误[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "404":
		Toast.makeText(context, "请求URL不存在[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "5xx":
		Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "500":
		Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "502":
		Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "504":
		Toast.makeText(context, "服务器响应超时[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    case "null":
		Toast.makeText(context, "服务器空返回[" + signal + "]", Toast.LENGTH_SHORT).show();
		break;
	    default:
		Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
		break;
	    }
	    return false;
	} else if (responseMap.containsKey("code")) {
	    return true;
	} else {
	    // With neither key present, the map is logged and still accepted, so checkGetResult then
	    // treats it as success.
	    Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
	    return true;
	}
    }
}

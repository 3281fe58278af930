/*
 * Backs a popup list of circles, each row showing a rounded avatar, a name, a member count and a
 * follow button driven by the row's "is_join" flag. A tap starts a worker thread that calls
 * CircleInfoHttpLogic with the logged-in user's uid and login key and the row's "cid". The result
 * comes back to the UI thread through the Handler, whose message carries the row in arg1. There
 * checkResponseData and checkGetResult screen the response, and on success the row's "is_join" and
 * "joins" values are updated in place and the list is redrawn.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description 下拉圈子的适配器类
 * @ClassName PopupwindowCircleAdapter
 */
public class PopupwindowCircleAdapter extends BaseAdapter {

	/*----- 常量 -----*/
    /**  添加圈子标签 */
    private final int ADD_CIRCLE_LABEL_INFO = 0X107;
    /**  取消圈子标签 */
    private final int CANCEL_CIRCLE_LABEL_INFO = 0X108;

	/*----- 成员变量 -----*/
	private int index = 0;
	/**
	 * The index is the position of the last tapped button. Each request thread inherits its own
	 * row from requestRow and passes it to the handler in arg1.
	 */
	private final InheritableThreadLocal<Integer> requestRow = new InheritableThreadLocal<Integer>();
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	/** application全局类 */
	private AppContext appContext;
	/**
	 * Created in the constructor on the calling thread, so the adapter must be built on a thread
	 * with a Looper, normally the UI thread; worker threads post their results here.
	 */
	private Handler handler;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	/**
	 * Caches avatars in memory and on disk and draws them with a 1080-pixel corner radius, which
	 * rounds them as far as their size allows.
	 */
	private DisplayImageOptions options;
	
	/*----- 构造方法 -----*/
	@SuppressLint("HandlerLeak")
	public PopupwindowCircleAdapter(Context context, List<Map<String, String>> list) {
		super();
		// The application context must be the app's AppContext subclass, or this cast throws.
		this.appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		// 配置图片加载
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		.displayer(new RoundedBitmapDisplayer(1080)) // 设置成圆角图片
		.build();
		// ----- 修改关注状态消息处理 -----
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				// obj is the map the worker got from CircleInfoHttpLogic, possibly null;
				// checkResponseData rejects null and any map holding "HTTP_SIGNAL" before either
				// case runs.
				Map<String, String> responseMap = (Map<String, String>) message.obj;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
				if (!checkResponseData(responseMap)) {
					return;
				}
				// 消息处理
				switch (message.what) {
				case ADD_CIRCLE_LABEL_INFO:
					if (checkGetResult(responseMap)) {
						// Follow succeeded: mark the row joined and add one to its count, so "12"
						// becomes "13"; "joins" must hold an integer string or parseInt throws.
						list.get(message.arg1).put("is_join", "1");
						String focus = list.get(message.arg1).get("joins");
						int count = Integer.parseInt(focus) + 1;
						list.get(message.arg1).put("joins", count+"");
						Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
						// Redraws the rows so the button label and count are read again from the
						// updated map.
						notifyDataSetChanged();
					}
					break;
				case CANCEL_CIRCLE_LABEL_INFO:
					if (checkGetResult(responseMap)) {
						list.get(message.arg1).put("is_join", "0");
						String focus = list.get(message.arg1).get("joins");
						// The count is lowered only while above zero, so "5" becomes "4" but "0"
						// stays "0".
						if(Integer.parseInt(focus) > 0 ){
							int count = Integer.parseInt(focus) - 1;
							list.get(message.arg1).put("joins", count+"");
						}
						Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					}
					break;
				}
			}
		};
	}
	
    /*----- Runnable对象 -----*/
    /**  添加圈子标签 */
    private Runnable addCircleLabelInfoRunnable = new Runnable() {
        @Override
        public void run() {
            CircleInfoHttpLogic logic = new CircleInfoHttpLogic();
            // This runs on a worker thread. getUser_2() must be non-null, and the inherited row
            // must have a "cid".
            int row = requestRow.get();
            Map<String, String> result = logic.addCircleLabelInfo(appContext.getUser_2().getUid(), appContext
                    .getUser_2().getLoginkey(),list.get(row).get("cid"));

            // The row goes back in arg1 so the handler updates the same map that was requested,
            // even if later taps have set requestRow to other rows.
            Message msg = new Message();
            msg.what = ADD_CIRCLE_LABEL_INFO;
            msg.arg1 = row;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };	
    
    /**  取消圈子标签 */
    private Runnable cancelCircleLabelInfoRunnable = new Runnable() {
        @Override
        public void run() {
            CircleInfoHttpLogic logic = new CircleInfoHttpLogic();
            int row = requestRow.get();
            Map<String, String> result = logic.cancelCircleLabelInfo(appContext.getUser_2().getUid(), appContext
                    .getUser_2().getLoginkey(),list.get(row).get("cid"));

            // Mirrors the follow request but tags the message CANCEL_CIRCLE_LABEL_INFO, so the
            // handler clears the join flag and lowers the count.
            Message msg = new Message();
            msg.what = CANCEL_CIRCLE_LABEL_INFO;
            msg.arg1 = row;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };	
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the row's place in the list, not the circle
	 * itself.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		HolderView holderView = null;
		// Inflates and looks up the four views only for a new row; a recycled row reuses the
		// HolderView stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_popup_circle, null);
			holderView = new HolderView();
			
			holderView.circleAvatarImageView = (ImageView)convertView.findViewById(R.id.item_popupwindow_circle_avatar_ImageView);
			holderView.circleNameTextView = (TextView)convertView.findViewById(R.id.item_popopwindow_circle_name_TextView);
			holderView.circleFocusCountTextView = (TextView)convertView.findViewById(R.id.item_popopwindow_circle_focus_count_TextView);
			holderView.circleFocusStateButton = (Button)convertView.findViewById(R.id.item_focus_state_Button);
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		// 加载数据
		String url = list.get(position).get("group_logo");		// 判断是否重复加载图片
		// The ImageView's tag holds the URL last requested for it. For example, a recycled view
		// tagged with URL A, now bound to a row with URL B, cancels the pending load of A, starts
		// B and is retagged B; a row whose URL matches the tag skips reloading, so scrolling does
		// not restart the image.
		String tag = (String) holderView.circleAvatarImageView.getTag();
		if (!StringUtil.equals(url , tag)) {
			// 取消图片显示任务
			ImageLoader.getInstance().cancelDisplayTask(holderView.circleAvatarImageView);
			// 网络加载图片
			ImageLoader.getInstance().displayImage(url, holderView.circleAvatarImageView, options, animateImageListener);
			// 储存图片地址
			holderView.circleAvatarImageView.setTag(url);
		}
		
		holderView.circleNameTextView.setText(list.get(position).get("group_name"));
		
		holderView.circleFocusCountTextView.setText(list.get(position).get("joins"));
		
		// Each row must have an "is_join" entry or equals throws; a value other than "0" or "1"
		// leaves the button styled as the recycled view last had it.
		if(list.get(position).get("is_join").equals("0")){
			holderView.circleFocusStateButton.setText(R.string.popupwindow_unfocus);
			holderView.circleFocusStateButton.setTextColor(Color.parseColor("#78CDEE"));
			holderView.circleFocusStateButton.setBackgroundResource(R.drawable.btn_popup_unfocus);
		}else if(list.get(position).get("is_join").equals("1")){
			holderView.circleFocusStateButton.setText("已关注");
			holderView.circleFocusStateButton.setTextColor(Color.parseColor("#FFFFFF"));
			holderView.circleFocusStateButton.setBackgroundResource(R.drawable.btn_popup_focus);
		}
		
        // 添加点击事件
		holderView.circleFocusStateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is recorded before the thread starts, so the new thread inherits this
				// position from requestRow.
				index = position;
				requestRow.set(position);
				// A fresh listener is set on every bind so it captures this row's position; "0"
				// sends a follow request, "1" an unfollow, and any other value sends nothing.
				if(list.get(position).get("is_join").equals("0")){
					// 添加关注信息
	                new Thread(addCircleLabelInfoRunnable).start();
				}else if(list.get(position).get("is_join").equals("1")){
					// 取消关注 
	                new Thread(cancelCircleLabelInfoRunnable).start();
				}
				
			}
		});
		
		return convertView;
	}

	/**
	 * @item 数据持有者
	 */
	private class HolderView {
		private ImageView circleAvatarImageView;
		private TextView circleNameTextView;
		private TextView circleFocusCountTextView;
		private Button circleFocusStateButton;
	}
	
    /*----- 数据获取 -----*/
    /**
     * @param map
     *            待验证Map
     * @return 有值，正常，无code属性为正常；无值，异常
     */
    protected boolean checkGetResult(Map<String, String> map) {
        // A null map only shows a toast and returns false; from the handler it cannot arrive here,
        // since checkResponseData already rejected it.
        if (map == null) {
            Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
        } else {
            // 检查是否有错误代码
            if (map.containsKey("code")) {
                // With a "code" entry only "1" counts as success, and its value must be non-null
                // or the switch throws. Every other code returns false: some after a toast, 9003
                // to 9007 and unlisted codes after breakToLogin, and 1001 to 1004 and 1006 with no
                // message. A map without "code" counts as success.
                switch (map.get("code")) {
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
                case "1":
                    return true;
                default:
                    breakToLogin();
                    break;
                }
            } else {
                return true;
            }
        }
        return false;
    }
    private void breakToLogin() {
    }
    /**
     * @Description 应答数据正确性验证
     * @param responseMap
     *            应答数据Map
     * @return 数据正确返回true；数据错误返回false
     */
    protected boolean checkResponseData(Map<String, String> responseMap) {
        // 判断应答码是否错误
        if (responseMap == null) {
            Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
            Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
            return false;
        } else if (responseMap.containsKey("HTTP_SIGNAL")) {
            // Any map carrying "HTTP_SIGNAL" fails whatever its value; the switch only picks the
            // toast text, so "404" shows the missing-URL message and an unlisted value the generic
            // unknown-error one. A null value throws on the switch.
            String signal = responseMap.get("HTTP_SIGNAL");
            switch (signal) {
                case "400":
                    Toast.makeText(context, "请求错误[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "404":
                    Toast.makeText(context, "请求URL不存在[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "500":
                    Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "502":
                    Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "504":
                    Toast.makeText(context, "服务器响应超时[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "4xx":
                    Toast.makeText(context, "请求失败[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "5xx":
                    Toast.makeText(context, "服务器错误[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                case "null":
                    Toast.makeText(context, "服务器空返回[" + signal + "]", Toast.LENGTH_SHORT).show();
                    return false;
                default:
                    Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
                    return false;
            }
        } else if (responseMap.containsKey("code")) {
            // 返回标志正确
            return true;
        } else {
            // 正常返回
            Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
            // Both remaining branches pass, leaving the meaning of any "code" entry to
            // checkGetResult.
            return true;
        }
    }

	/**
	 * @Description 加载图片的显示动画
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
		
	    /*----- 成员变量 -----*/
        final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	    
        
        /*----- 重写方法 -----*/
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// 判断是否已显示本图片
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// Same fade-once rule as the pager adapter's listener, but with its own static
				// list, so a URI already faded in here still fades in the first time the pager
				// shows it.
				if (firstDisplay) {
					// 执行显示动画
					FadeInBitmapDisplayer.animate(imageView, 500);
					// 图片保存
					displayedImages.add(imageUri);
				}
			}
		}
	}
}

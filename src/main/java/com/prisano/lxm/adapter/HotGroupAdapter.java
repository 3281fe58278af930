/*
 * Binds a list of hot groups, each a map of strings, to list rows that show a rounded logo, the
 * group name, its introduction and a join or leave label taken from "is_follows". Tapping a row's
 * button reads that flag and, for "0" or "1", starts a worker thread that asks GroupInfoHttpLogic
 * to join or leave the group by its "cgid" with the current user's id and login key. The worker
 * posts the response map to the handler with the row position in arg1. On the UI thread the
 * handler runs checkResponseData and then checkGetResult, and only when both pass does it rewrite
 * "is_follows" in the caller's list and redraw the rows.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.logic.GroupInfoHttpLogic;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 热门小组适配器
 */
public class HotGroupAdapter extends BaseAdapter {
	/**
	 * Values of Message.what that tell the handler which request a reply belongs to; they only
	 * need to differ from each other.
	 */
	private final int CANCEL_CONCERN_INFO = 786;
	private final int ADD_CONCERN_INFO = 787;
	
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * One listener serves all rows; it fades each logo URI in only on that URI's first successful
	 * load.
	 */
	private ImageLoadingListener imageListener = new ImageDisplayListener();
	private AppContext appContext;
	private Context context;
	private Handler handler;
	/**
	 * Position of the row whose button was clicked last.
	 */
	private int index = 0;
	/**
	 * Position of the clicked row, set on the UI thread just before a request thread is created,
	 * so that thread inherits the value of its own click.
	 */
	private final InheritableThreadLocal<Integer> clickedIndex = new InheritableThreadLocal<Integer>();
	
   /**
    * Held by reference, not copied: the handler writes "is_follows" into these maps, so they must
    * be mutable and the caller sees the change. Rows are read by the keys "group_logo",
    * "group_name", "introduction", "is_follows" and "cgid".
    */
   private  List<Map<String,String>> list=null;
   
	@SuppressLint("HandlerLeak")
	public HotGroupAdapter(Context context, List<Map<String, String>> list) {
		// The cast requires the application object to be an AppContext; the worker threads read
		// the user's id and login key from it.
		appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

				
		// Logos are cached in memory and on disk and drawn by RoundedBitmapDisplayer with a corner
		// radius of 1080; fading is left to imageListener.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(1080))
				.build();
		
		// A Handler built without a Looper binds to the constructing thread's looper, so the
		// adapter must be created on the UI thread for the toasts, list edits and
		// notifyDataSetChanged below to run there.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String,String> responseMap = (Map<String,String>) msg.obj;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap"+responseMap);
				// A null map fails here with its own toast, so checkGetResult never receives null
				// from this handler.
				if(true == checkResponseData(responseMap)){
					switch (msg.what) {
					case CANCEL_CONCERN_INFO:
						if(true == checkGetResult(responseMap)){
							// arg1 carries the position of the row whose request replied.
							list.get(msg.arg1).put("is_follows", "0");
							Toast.makeText(context, "退出小组", Toast.LENGTH_SHORT).show();
							// Rebinding makes getView switch the label to "加入", and the next tap
							// sends a join request.
							HotGroupAdapter.this.notifyDataSetChanged();
						}
						break;
					case ADD_CONCERN_INFO:
						if(true == checkGetResult(responseMap)){
							list.get(msg.arg1).put("is_follows", "1");
							Toast.makeText(context, "成功加入小组", Toast.LENGTH_SHORT).show();
							HotGroupAdapter.this.notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}
			}
		};

	}
	
	/**
	 * Decides from the server's "code" whether the action succeeded: "1" is success, and a map
	 * without "code" also counts as success. Codes -1, 1001 to 1006 and 9000 to 9002 show a toast
	 * and fail; 9003 to 9007 and any other value call breakToLogin and fail. For example
	 * {"code":"1005"} toasts that the college is not subscribed and returns false, while
	 * {"code":"42"} falls to the default branch. A null map toasts and returns false.
	 */
	protected boolean checkGetResult(Map<String, String> responseResult) {
		boolean flag = false;
		if(null == responseResult){
	 		Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
	 	}else{
	 		if(responseResult.containsKey("code")){
	 			String responseCode = responseResult.get("code");
		 		// Switching on a String throws NullPointerException if "code" is present but
		 		// mapped to null.
		 		switch (responseCode) {
		 		case "1": // 成功
		 			flag = true;
		 			break;
				case "-1":// 数据获取失败
					Toast.makeText(context,	"获取数据失败", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "1001":
	 				Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
					break;
	 			case "1002":
	 				Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "1003":
	 				Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "1004":
	 				Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "1005":// 未订阅所属学院
	 				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
	 				break;
				case "1006":
					Toast.makeText(context, "加入出错", Toast.LENGTH_SHORT).show();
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
	 		}else{
	 			flag = true;
	 		}
	 	}

		return flag;
	}
	private void breakToLogin() {
		// TODO 清除当前用户信息，迫使其重新登陆
		
	}

	/**
	 * 检查服务器是否响应，以及数据是否为空
	 */
	protected boolean checkResponseData(Map<String,String> responseMap) {
		// Only a null map or one holding "HTTP_SIGNAL" fails; any other map passes, whether or not
		// it has "code". The signal is text, so "504" toasts a timeout while an unlisted value
		// such as "503" toasts the generic unknown-error message with [000].
		boolean flag = false;
		if(null == responseMap){
 			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
 			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
 		}else{
 			if(responseMap.containsKey("HTTP_SIGNAL")){
 				String httpCode = responseMap.get("HTTP_SIGNAL");
 	 	 		switch (httpCode) {
 	 			case "4xx":// 请求失败
 	 				Toast.makeText(context, "请求失败["+httpCode+"]", Toast.LENGTH_SHORT).show();
 	 				break;
 	 			case "400":// 请求错误
 	 				Toast.makeText(context, "请求错误["+httpCode+"]", Toast.LENGTH_SHORT).show();
 	 				break;
	 			case "404":// 请求url不存在
	 				Toast.makeText(context, "请求URL不存在["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "5xx":// 服务器错误
	 				Toast.makeText(context,	"服务器错误["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "500":// 服务器错误
	 				Toast.makeText(context, "服务器错误["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "502":// 服务器错误
	 				Toast.makeText(context, "服务器错误["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			case "504":// 服务器响应超时
	 				Toast.makeText(context, "服务器响应超时["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			// Matches the literal text "null" stored under HTTP_SIGNAL, not a Java null.
	 			case "null":// 服务器空返回
	 				Toast.makeText(context, "服务器空返回["+httpCode+"]", Toast.LENGTH_SHORT).show();
	 				break;
	 			default:
	 				Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
	 				break;
 	 			}
 			}else if(responseMap.containsKey("code")){//数据获取成功
 				flag = true;
 			}else{
 				Log.d("OrganizelInvitationAdapter checkResponseData", "JSON="+responseMap.toString());
 				flag =true;
 			}
 		}
		return flag;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows move.
		return position;
	}
	
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			// Inflating with a null parent ignores the layout root's own layout parameters; the
			// list supplies defaults.
			convertView = inflater.inflate(R.layout.listview_hot_team_item,	null);
			// 小组logo
			holderView.thumnailImageView = (ImageView) convertView.findViewById(R.id.hot_team_thumnail_ImageView);
			holderView.teamNameTextView = (TextView) convertView.findViewById(R.id.hot_team_name_TextView);
			holderView.teamintroduceTextView = (TextView) convertView.findViewById(R.id.hot_team_introduce_TextView);
			// 加入/退出小组按钮
			holderView.concernStateImageView = (ImageView) convertView.findViewById(R.id.hot_team_cancel_ImageView);
			// 加入/退出状态
			holderView.groupStateTextView=(TextView) convertView.findViewById(R.id.hot_group_state_TextView);
			
			// Set once per inflated view, since it does not change between rows.
			holderView.thumnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			convertView.setTag(holderView);
			
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The logo is requested on every bind, so a recycled view shows its new row's image.
		ImageLoader.getInstance()
				.displayImage(
						list.get(position).get("group_logo"),
						holderView.thumnailImageView,
						options,
						imageListener);
         //加入/退出状态
		if("0".equals(list.get(position).get("is_follows"))){
			holderView.groupStateTextView.setText("加入");
		}else if("1".equals(list.get(position).get("is_follows"))){
			holderView.groupStateTextView.setText("退出");
		}
		// A new listener is attached on each bind so a recycled button acts on the row it now
		// shows, through the captured final position. If "is_follows" is neither "0" nor "1", the
		// label keeps whatever text the view had and a tap sends nothing.
		holderView.concernStateImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				clickedIndex.set(position);
				// The state is read at tap time; until the reply arrives the flag is unchanged, so
				// a second tap sends the same kind of request again.
				String followsState = list.get(position).get("is_follows");
				if("0".equals(followsState)){
					// Each tap gets its own thread; the shared runnable learns its row from the
					// value clickedIndex held when this Thread was constructed.
					new Thread(addConcernGroupRunnable).start();
				}else if("1".equals(followsState)){
					new Thread(cancelConcernGroupRunnable).start();
				}
			}
		});
		
		holderView.teamNameTextView.setText(list.get(position).get("group_name"));
		holderView.teamintroduceTextView.setText(list.get(position).get("introduction"));
		return convertView;
	}
	
	
	/**
	 * Cached in the row view's tag so child lookups happen once per inflated row.
	 */
	private class HolderView { 
		// 小组logo
		ImageView thumnailImageView;
		// 小组名称
		TextView teamNameTextView;
		// 小组介绍
		TextView teamintroduceTextView;
		// 是否关注小组
		ImageView concernStateImageView;
		// 加入/退出状态
		TextView groupStateTextView;
		// 热度
		TextView hotCountTextView;
	}

	/**
	 * The URI list is static, so every HotGroupAdapter shares it for the life of the process, and
	 * no entry is removed here. A URI fades in only the first time it loads; later loads of it,
	 * from cache or in a recycled row, appear at once. contains scans the linked list, so each
	 * check is linear in the number of URIs seen.
	 */
	private static class ImageDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is neither animated nor recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * 加入小组
	 */
	private Runnable addConcernGroupRunnable = new Runnable() {
		
		@Override
		public void run() {
			GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();
			// Runs on a worker thread. cgid comes from the row clicked when this thread was created.
			final int pos = clickedIndex.get();
			// Blocking network call on this worker thread; the user's id and login key are read
			// from AppContext at send time.
			Map<String,String> responseData = groupInfoHttpLogic.addConcernGroup(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),list.get(pos).get("cgid"));
			Message msg = new Message();
			msg.what = ADD_CONCERN_INFO;
			// The handler uses arg1 to find the row to update, so the reply lands on the tapped
			// row even if other taps came later.
			msg.arg1 = pos;
			msg.obj = responseData;
			// Hands the reply to the UI thread; if the map is null, checkResponseData shows the
			// network toast there.
			handler.sendMessage(msg);		
		}
	};
	
	
	/**
	 * 退出小组
	 */
	private Runnable cancelConcernGroupRunnable = new Runnable() {
		
		@Override
		public void run() {
			GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();
			// Same flow as joining: the inherited row position selects the cgid, and the reply is
			// tagged CANCEL_CONCERN_INFO so the handler sets "is_follows" to "0".
			final int pos = clickedIndex.get();
			Map<String,String> responseData = groupInfoHttpLogic.cancelConcernGroup(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),list.get(pos).get("cgid"));
			Message msg = new Message();
			msg.what = CANCEL_CONCERN_INFO;
			msg.arg1 = pos;
			msg.obj = responseData;
			handler.sendMessage(msg);		
		}
	};

	
}

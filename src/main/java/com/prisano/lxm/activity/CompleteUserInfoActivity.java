/*
 * Collects the rest of a new user's profile (nickname, sex, birth date, avatar and a set of
 * interest labels) and submits it. onCreate builds the views, then a main-thread Handler and three
 * Runnables, and starts a thread that fetches the label list; the Handler parses that reply into
 * list and binds it to the grid. A gallery pick comes back through onActivityResult, which
 * compresses the image into the cache, shows it and hands it to UploadAvatarService. Submitting
 * validates the fields, then starts the label thread and the profile thread; on a good profile
 * reply the Handler logs the user in and opens HomeActivity. The worker threads read fields that
 * the UI thread writes: userName, sexValue, bornString, compressAvatarName and selectList.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.ImageUtil;
import com.lanmenex.library.util.StorageUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.RegisterSelectLikeAdapter;
import com.prisano.lxm.logic.UserRegisterHttpLogic;
import com.prisano.lxm.service.UploadAvatarService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteUserInfoActivity extends BaseActivity implements View.OnClickListener{
	protected Context mContext = null;
	/**
	 * Takes the name of the anonymous class and keeps the part between the last '.' and the last
	 * '$'. For example "com.prisano.lxm.activity.CompleteUserInfoActivity$1" gives
	 * "CompleteUserInfoActivity", and the tag becomes "CompleteUserInfoActivity:".
	 */
	private static final String LOG_TAG = 
			new Object(){
				public String getClassName(){
					String clazzName = getClass().getName();
					return clazzName.substring(clazzName.lastIndexOf('.')+1,clazzName.lastIndexOf('$'));
				}
			}.getClassName()+":";
	
	private EditText nickNameEditText;				//昵称控件
	private TextView bornTimeTextView;				//出生日期控件
	private LinearLayout selectSexLinearLayout;					//性别控件父布局
	private RelativeLayout avatarRelativeLayout;	//头像布局
	private RelativeLayout sexRelativeLayout;				//性别布局
	private RelativeLayout bornRelativeLayout;		//出生布局
	private ImageView returnImageView;					//返回imageview
	private TextView manTextView;					//男textview
	private TextView nvTextView;					//女textview
	private TextView submitTextView;				//提交控件
	private ImageView avatarImageView;				//头像控件
	private GridView gridView;
	private ProgressDialog pd;
	private RegisterSelectLikeAdapter adapter;
	

	private String userName;						//昵称
	private String bornString;						//出生日期
	private String sexString = "男";				//性别
	/**
	 * The onClick toggle keeps sexValue and sexString paired ("1" with 男, "0" with 女). Only
	 * sexValue is sent to the server.
	 */
	private String sexValue = "1";					//性别标号
	private String marriageString;					//婚姻状态
	private String marriageValue = "0";				//婚姻状态编号
	private String region;							//区域
	private DisplayImageOptions avatarOptions;	//头像显示选项
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	

	/**
	 * One map per label, in the order the server returned them, so a grid position indexes
	 * straight into it. It stays null until the label reply has been parsed.
	 */
	private List<Map<String,String>> list;
	/**
	 * Holds the cid strings of the checked labels. The grid click handler writes it on the UI
	 * thread, and doUserLikeLabelInfoRunnable reads it on a worker thread.
	 */
	private List<String> selectList = new ArrayList<String>();
	
	private String compressAvatarPath;
	/**
	 * The last path segment of compressAvatarPath. It is sent with the profile, and checkSubmit
	 * treats it as the sign that an avatar was chosen.
	 */
	private String compressAvatarName;
	
	private EditText regionEditText;

	/**
	 * Used as Message.what values so that handleMessage can tell which request a reply belongs to.
	 */
	private final int REGISTER_INFO_COMPLETE = 0x2001;	//提交id
	private final int SELECT_AVATAR = 1;				//选择头像
	private final int GET_LIKE_LABEL_INFO = 0x601;
	private final int DO_USER_LIKE_LABEL_INFO =0x602;
	
	private Handler handler;
	private Runnable submitRegisterInfoRunnable;							//提交数据线程
	private Runnable getlikeLabelInfoRunnable;
	private Runnable doUserLikeLabelInfoRunnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置视图内容
		setContentView(R.layout.activity_register_info);
		
		//获取上下文对象
		mContext = this;
		//设置日志标签属性
		setLogTag(LOG_TAG);
		
		//初始化视图控件
		initView();
		
		//初始化线程，有activity维护
		initThread();
		
		// Avatar display options: memory and disk caching, drawn with rounded corners of radius
		// 1080.
		avatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1080))
				.build();
		
		// Started last, because the runnable and the handler it posts to only exist after
		// initThread has run.
		new Thread(getlikeLabelInfoRunnable).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only this request/result code pair is handled; any other result is ignored apart from
		// the super call.
		if (requestCode == 1002 && resultCode == 1000) {

			PhotoInfo mPhotoInfo = (PhotoInfo)data.getParcelableExtra("result_data");

			if (mPhotoInfo!= null) {
				//压缩头像
				compressAvatarPath = StorageUtil.getFileCachePath(context, "/avatar/")+getAvatarName();
				compressAvatarName = compressAvatarPath.substring(compressAvatarPath.lastIndexOf("/")+1);
				try {
					//将原始头像压缩到480*480
					ImageUtil.compressImage(mPhotoInfo.getPhotoPath(), compressAvatarPath, 480, 480);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					finish();
					return;
				}
				//更新头像
				String avatarUrl = ImageDownloader.Scheme.FILE.wrap(compressAvatarPath);
				ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView, avatarOptions, animateImageListener);
			    //启动service上传头像
			    Intent intent = new Intent(mContext,UploadAvatarService.class);
			    intent.putExtra("avatar", compressAvatarPath);
			    intent.putExtra("family", "2");
			    startService(intent);		
		    }
		}
		
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initView(){
		avatarImageView = (ImageView) findViewById(R.id.register_avatar_ImageView);
		avatarRelativeLayout = (RelativeLayout) findViewById(R.id.register_avatar_RelativeLayout);
		sexRelativeLayout = (RelativeLayout) findViewById(R.id.register_sex_RelativeLayout);
		bornRelativeLayout = (RelativeLayout) findViewById(R.id.register_born_RelativeLayout);
		nickNameEditText = (EditText) findViewById(R.id.register_nickname_EditText);
		bornTimeTextView = (TextView) findViewById(R.id.register_born_TextView);
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		selectSexLinearLayout = (LinearLayout) findViewById(R.id.register_sex_LinearLayout);
		manTextView = (TextView) findViewById(R.id.register_sex_select_man);
		nvTextView = (TextView) findViewById(R.id.register_sex_select_nv);
		submitTextView = (TextView) findViewById(R.id.register_to_next_TextView);
		gridView = (GridView) findViewById(R.id.register_like_GridView);
		// Tapping a cell flips its checkbox and adds or removes that label's cid to match. This
		// relies on list positions matching the adapter's positions, since both come from the same
		// list.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_grid_select_CheckBox);
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
					selectList.remove(list.get(position).get("cid"));
					System.out.println("list = " + selectList.toString());
				}else {
					checkBox.setChecked(true);
					selectList.add(list.get(position).get("cid"));
					System.out.println("list = " + selectList.toString());
				}
			}
		});

		avatarRelativeLayout.setOnClickListener(this);
		sexRelativeLayout.setOnClickListener(this);
		bornRelativeLayout.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private void initThread(){
		// The handler is created in onCreate on the main thread, so handleMessage runs on the UI
		// thread. Each worker posts its Map result there with its own what code.
		handler = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String,String> result = (Map<String,String>)msg.obj;

				// If the base class's onHttpResponse rejects the result, the progress dialog is
				// dismissed and no request-specific handling runs.
				if(!onHttpResponse(result))
				{
					if (pd != null) {
						pd.dismiss();
					}
					Log.d(LOG_TAG+"handleMessage", "Error happend!");
				}
				else
				{
					// A successful profile reply logs the user in with the uid and loginkey
					// already held in user_2, then replaces this screen with HomeActivity.
					if(msg.what == REGISTER_INFO_COMPLETE){
						if(checkRegisterResult(result))
						{
							//登陆和保存用户信息
							appContext.userLogin(appContext.getUser_2().getUid(),
									appContext.getUser_2().getLoginkey(),
									appContext.getUser_2().getRoleType(),
									"0");

							//进入主界面
							Intent intent = new Intent(mContext,HomeActivity.class);
							startActivity(intent);
							finish();
						}
						pd.dismiss();
					}
					if(msg.what == GET_LIKE_LABEL_INFO){
						if (checkRegisterResult(result)) {
							// The labels arrive as a JSON array string under "lst_college". An
							// empty value leaves the grid unbound.
							String s = result.get("lst_college");
							if(StringUtil.isEmpty(s)){
								Log.d(LOG_TAG+"get recommend label", "labelString is empty");
								return;
							}
							try {
								JSONArray jsonArray = new JSONArray(s);
								Map<String, String> map;
								list = new ArrayList<Map<String,String>>();
								// Copies six fields from each element; optString turns a missing
								// field into an empty string, not an exception. The grid then gets
								// a new adapter over the rebuilt list.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									map = new HashMap<String, String>();
									map.put("group_name", json.optString("group_name"));
									map.put("is_join", json.optString("is_join"));
									map.put("joins", json.optString("joins"));
									map.put("is_hot", json.optString("is_hot"));
									map.put("group_logo", json.optString("group_logo"));
									map.put("cid", json.optString("cid"));
									list.add(map);
								}
								adapter = new RegisterSelectLikeAdapter(mContext, list);
						        gridView.setAdapter(adapter);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					// The label submission reply only goes through onHttpResponse; it has no
					// branch of its own.
					if(msg.what == DO_USER_LIKE_LABEL_INFO){

					}
				}

			}
		};

		//提交注册信息的线程
		submitRegisterInfoRunnable = new Runnable(){
			@Override
			public void run() {
				UserRegisterHttpLogic mHttpLogic = new UserRegisterHttpLogic();
				
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				
				Map<String,String> result = mHttpLogic.doUserRegisterInfoComplete(
						uid, loginkey, userName, sexValue, bornString, compressAvatarName);
				Message msg = new Message();
				msg.obj = result;
				msg.what = REGISTER_INFO_COMPLETE;
				handler.sendMessage(msg);
			}	
		};

		getlikeLabelInfoRunnable = new Runnable(){
			@Override
			public void run() {
				UserRegisterHttpLogic mHttpLogic = new UserRegisterHttpLogic();
				
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();

				Map<String,String> result = mHttpLogic.getUserLikeLabelInfo(uid, loginkey);
				Message msg = new Message();
				msg.obj = result;
				msg.what = GET_LIKE_LABEL_INFO;
				handler.sendMessage(msg);
			}	
		};
		
		doUserLikeLabelInfoRunnable = new Runnable(){
			@Override
			public void run() {
				UserRegisterHttpLogic mHttpLogic = new UserRegisterHttpLogic();
				
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				// List.toString gives "[a, b]", and stripping the first and last characters leaves
				// "a, b". An empty list gives "".
				String cidList = selectList.toString();
				cidList = cidList.substring(1, cidList.length()-1);
				System.out.println("cidList = " + cidList);
				Map<String,String> result = mHttpLogic.doUserLikeLabelInfo(uid, loginkey, cidList);
				Message msg = new Message();
				msg.obj = result;
				msg.what = DO_USER_LIKE_LABEL_INFO;
				handler.sendMessage(msg);
			}	
		};
		
	}


	private String getConstellation(int month, int day){   
		final String[] constellations = new String[]{"水瓶座","双鱼座","牡羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","魔羯座" };
		final int[] constellationEdgeDays  = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};  
		if( day< constellationEdgeDays[month])   
			month = month - 1;   
		if( month>= 0){   
			return constellations[month];   
		}   
		// default to return 魔羯
		return constellations[11];   
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register_avatar_RelativeLayout:
			//选择头像
			GalleryHelper.openGallerySingle(CompleteUserInfoActivity.this, true, new GalleryImageLoader());
			break;

		case R.id.register_sex_RelativeLayout:
			/*
			 * 选择性别
			 */
			if (sexValue.equals("1")) {
				selectSexLinearLayout.setBackgroundResource(R.drawable.btn_nv);
				manTextView.setTextColor(Color.parseColor("#BFBFBF"));
				nvTextView.setTextColor(Color.parseColor("#ffffff"));
				sexValue = "0";
				sexString = "女";

			}else if (sexValue.equals("0")) {
				selectSexLinearLayout.setBackgroundResource(R.drawable.btn_nan);
				nvTextView.setTextColor(Color.parseColor("#BFBFBF"));
				manTextView.setTextColor(Color.parseColor("#ffffff"));
				sexValue = "1";
				sexString = "男";

			}
			break;
		case R.id.register_born_RelativeLayout:
			//选择出生日期
			final Calendar calendar = Calendar.getInstance();  
			DatePickerDialog d = new DatePickerDialog( 
					this, new DatePickerDialog.OnDateSetListener() { 
						@Override
						public void onDateSet(DatePicker datepicker, 
								int year, int month, 
								int day) { 
							if(calendar.get(Calendar.YEAR)<year){
								Toast.makeText(mContext, "亲，日期超前了", Toast.LENGTH_SHORT).show();
							}else{
								//将日期显示在 TextView 上，month 从0开始需要+1
								bornString = year +"-"+ (month+1) + "-" + day ;
								bornTimeTextView.setText(bornString); 
							}
						} 	
					} 
					// 设置初始日期 
					,calendar.get(Calendar.YEAR)-20 
					,calendar.get(Calendar.MONTH)
					,calendar.get(Calendar.DAY_OF_MONTH)); 
			d.show(); 
			break;
		case R.id.register_to_next_TextView:
			// Both threads start together with no ordering between them. Only the profile reply
			// dismisses the dialog and moves on to HomeActivity.
			if (checkSubmit()) {
				//上传喜欢 
				new Thread(doUserLikeLabelInfoRunnable).start();
				//提交信息
				new Thread(submitRegisterInfoRunnable).start();
				pd = ProgressDialog.show(CompleteUserInfoActivity.this,"信息提交中", "");
				pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
				pd.setCancelable(true);//设置可以通过点击Back键取消
			}
			
			break;
		case R.id.title_bar_return_ImageView:
			//返回
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;


		}
	}

	/**
	 * 检查提交数据
	 */
	public boolean checkSubmit(){
		// Also stores the nickname for the submit thread. Fields are checked in order, and the
		// first missing one shows a toast and stops. sexString starts as 男 and the toggle only
		// sets non-empty values, so that check never fails here.
		userName = nickNameEditText.getText().toString();
		if (StringUtil.isEmpty(userName)) {
			Toast.makeText(context, "请填写昵称", Toast.LENGTH_SHORT).show();
			return false;
		}else if(StringUtil.isEmpty(sexString)){
			Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
			return false;
		}else if(StringUtil.isEmpty(bornString)){
			Toast.makeText(context, "请选择出生日期", Toast.LENGTH_SHORT).show();
			return false;
		}else if(StringUtil.isEmpty(compressAvatarName)){
			Toast.makeText(context, "请选择头像", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
    /**
     * 检查注册结果
     */
	protected boolean checkRegisterResult(Map<String,String> map) {
	    // Null gives a toast and false. A map with no "code" key counts as success, as does code
	    // "1". Each listed failure code shows its message and returns false. An unlisted code
	    // drops out of the switch, shows 未知错误 and reaches the final false.
	    if(null == map){
	    	Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
	    	return false;
	    }else{
	    	if (map.containsKey("code")) {
	    		String code = map.get("code");
		    	switch(code){
                case "1" : 
                	return true;
		    	case "-1" : 
		    		Toast.makeText(context, "提交数据失败", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "2001" : 
		    		Toast.makeText(context, "请填写用户名", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "2002" : 
		    		Toast.makeText(context, "用户名不是中文、数字、字母", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "3001" : 
		    		Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "4001" : 
		    		Toast.makeText(context, "请选择出生日期", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "5001" : 
		    		Toast.makeText(context, "请选择头像图片", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "6001" : 
		    		Toast.makeText(context, "请填写地址", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "7001" : 
		    		Toast.makeText(context, "请选择婚姻状况", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "9000" : 
		    		Toast.makeText(context, "登录超时", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "9001" : 
		    		Toast.makeText(context, "登录超时", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "9002" : 
		    		Toast.makeText(context, "登录超时", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "9003" : 
		    		Toast.makeText(context, "登录超时", Toast.LENGTH_SHORT).show();
		    		return false;
		    	case "9004" : 
		    		Toast.makeText(context, "登录超时", Toast.LENGTH_SHORT).show();
		    		return false;
		    	default:
		    		break;
		    	}
		    	Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
	    	}else{
	    		return true;
	    	}

	    }
	    return false;
	}
	/**
	 * 获取头像名称
	 */
	private String getAvatarName() {
		// The uid plus a timestamp with one-second resolution, so picks made in different seconds
		// produce different file names.
		String name = "avatar@" + this.appContext.getUser_2().getUid();
		String date = DateUtil.nowtime("yyyyMMddHHmmss");
		return name + "@" + date + ".jpg";
	}
	
	/**
	 * The list is static and synchronized, so it is shared by every instance and every thread. A
	 * URI fades in over 500 ms only the first time it finishes loading, and later loads of the
	 * same URI appear without the animation.
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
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
	
	/**
	 * Lets the gallery library draw local images through the app's ImageLoader, using memory
	 * caching only, power-of-two subsampling and RGB_565 bitmaps to keep thumbnails small.
	 */
	public class GalleryImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

        @Override
        public void displayImage(ImageView imageView, String imagePath) {
        	DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath), imageView, options);
        }
    }
	
}

/*
 * Lets the user write feedback text and attach up to six photos, taken with the camera or picked
 * from the gallery. A grid backed by a fixed six-slot path array shows an add icon at the slot
 * whose index equals count, and tapping that slot opens a bottom popup offering camera, gallery or
 * cancel. Both sources return through onActivityResult into imagePath(), which resolves the file
 * path via MediaStore, compresses a copy into the cache, then advances count and refreshes the
 * grid. The submit control checks that text and at least one image are present.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.library.util.ImageUtil;
import com.lanmenex.library.util.StorageUtil;
import com.prisano.lxm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈信息编辑界面
 */
public class FeedbackActivity extends BaseActivity 
{
	
	/**
	 * The anonymous class is named like "Outer$1", so cutting at the last '$' leaves the full
	 * outer class name, e.g. "com.prisano.lxm.activity.FeedbackActivity" plus ":".
	 */
	private static final String LOG_TAG = String.valueOf((new Object() {

		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName())) + ":";
	/**
	 * popupWindow弹出框
	 */
	private PopupWindow popupWindow = null;
	/**
	 * 相册选择
	 */
	private static final int SELECT_GALLERY = 4353;
	/**
	 * 拍照
	 */
	private static final int TAKE_PICTURE = 4354;
	private View parentView;
	protected Context mContext = null;
	private GridView gridView;
	private GridAdapter adapter;
	private EditText contentEditText;
	private TextView submitTextView;
	private  ImageView returnImageView;
	private String content;
	/**
	 * Shared between SystemCamera, which inserts the MediaStore row the camera writes into, and
	 * imagePath(), which queries it; for gallery picks it is overwritten with the Uri the picker
	 * returns.
	 */
	private Uri imageUri;
	private String selectImagePath;//相册选择图片的路径
	/**
	 * Compressed cache paths in the order they were added; its size is what the submit check looks
	 * at.
	 */
	private List<String> listImagePath = new ArrayList<String>();
	private int index = 0;
	private LinearLayout systemPhotoLinearLayout;
	/**
	 * Number of images added so far; it is both the next free slot in imagePath and the grid
	 * position that shows the add icon.
	 */
	private int count = 0;
	/**
	 * Six slots shared by reference with GridAdapter, so filling a slot and calling
	 * notifyDataSetChanged is enough for the grid to see it.
	 */
	private String[] imagePath = new String[6];
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_feedback, null);
		setContentView(parentView);
		
		mContext = this;
		setLogTag(LOG_TAG);
		
		initThread();
		initView();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	
		// Gallery results go to imagePath() whatever the result code; when data or its Uri is
		// null, imagePath() returns without changing anything.
		switch (requestCode) 
		{
		case SELECT_GALLERY:
		
			imagePath(data, requestCode);
			break;

		case TAKE_PICTURE:
			// Camera results are taken only while fewer than six images exist; on cancel or
			// failure the empty MediaStore row created by SystemCamera is deleted so it does not
			// stay behind.
			if(count<6)
			{
				if(resultCode == Activity.RESULT_OK)
				{
					imagePath(data, requestCode);
				}
				else if (imageUri != null)
				{
					getContentResolver().delete(imageUri, null, null);
				}
			}
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initView()
	{
		// Clears all six slots so getItem returns null for every position not yet filled.
		for(int i=0;i<6;i++)
		{
			imagePath[i] = null;
		}
		submitTextView = (TextView) findViewById(R.id.title_bar_setting_TextView);
		submitTextView.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Empty text and an empty image list each show a toast; only when both are present
				// is index decremented.
				content = contentEditText.getText().toString();
				if(content.equals("")||content.length()==0)
				{
					Toast.makeText(mContext, "心情太糟糕了，内容为空", Toast.LENGTH_SHORT).show();
				}else
				{
					if((listImagePath==null)||(listImagePath.size()==0))
					{
						Toast.makeText(mContext, "亲，不来上两张图片", Toast.LENGTH_SHORT).show();
					}else
					{
						index = index - 1;
					}
				}	
			}
		});	
		
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		contentEditText = (EditText) findViewById(R.id.user_feedback_content_EditText);
		
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_upload_image_popupwindows, null);
		systemPhotoLinearLayout = (LinearLayout) view
				.findViewById(R.id.item_upload_image_popupwindows_popup);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable is needed for a focusable, outside-touchable PopupWindow to close
		// on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.item_upload_image_popupwindows_parent);
		Button camera = (Button) view
				.findViewById(R.id.item_upload_image_popupwindows_camera);
		Button photo = (Button) view
				.findViewById(R.id.item_upload_image_popupwindows_Photo);
		Button cancel = (Button) view
				.findViewById(R.id.item_upload_image_popupwindows_cancel);
		
		// The full-screen root closes the popup when the area around the buttons is touched; every
		// close path also clears the slide-in animation started when the popup opened.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				systemPhotoLinearLayout.clearAnimation();
			}
		});
		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// SystemCamera starts the capture before the popup is dismissed; its result comes
				// back later through onActivityResult with TAKE_PICTURE.
				SystemCamera();
				popupWindow.dismiss();
				systemPhotoLinearLayout.clearAnimation();
			}
		});

		photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentGallery = new Intent();
				intentGallery.setType("image/*");
				intentGallery.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intentGallery, SELECT_GALLERY);
				overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				popupWindow.dismiss();
				systemPhotoLinearLayout.clearAnimation();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				systemPhotoLinearLayout.clearAnimation();
			}
		});
		
		gridView = (GridView) findViewById(R.id.user_feedback_incrase_GridView);
		gridView.setSelector(new ColorDrawable(0)); // 去除GridView选择之后的光标
		adapter = new GridAdapter(this, imagePath);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("ServiceCast")
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long id) {
				// Only the slot at index count, the one showing the add icon, opens the popup, and
				// taps on filled slots do nothing. The soft keyboard is hidden first so it does
				// not sit over the bottom-anchored popup.
				if (position == count) {
					 //隐藏软键盘
					InputMethodManager imm = (InputMethodManager) FeedbackActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(itemView.getWindowToken(),0);
					systemPhotoLinearLayout
							.startAnimation(AnimationUtils
									.loadAnimation(
											mContext,
											R.anim.activity_translate_in));
					popupWindow.showAtLocation(FeedbackActivity.this.parentView, Gravity.BOTTOM, 0,
							0);
				}
			}
		});	
	}
	
	/**
	 * 初始化线程
	 */
	private void initThread()
	{
		
	}
	
	private void imagePath(Intent data, int tag) 
	{
		// For gallery picks the Uri comes from the result intent; for the camera the Uri inserted
		// by SystemCamera is reused, since the capture wrote its image there.
		if (tag == SELECT_GALLERY) 
		{
				if (data == null) {
					return;
				} else {
					imageUri = data.getData();
				if (imageUri == null) {
					return;
				}
				}
		}
	
		// Resolves the Uri to a file path through the DATA column; any exception, a null cursor
		// included, is caught, shows a toast and leaves selectImagePath null.
		String[] image = new String[] { MediaStore.Images.Media.DATA };
		selectImagePath = null;
		try
		{
			Cursor cursor = getContentResolver().query(imageUri, image, null,
					null, null);
			if (cursor.moveToFirst())
			{
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				selectImagePath = cursor.getString(column_index);
			}
			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(FeedbackActivity.this, "无法获取云相册图片",
					Toast.LENGTH_SHORT).show();
		}
		// 选中的图片
		if (selectImagePath != null
				&& (selectImagePath.endsWith(".png")
						|| selectImagePath.endsWith(".PNG")
						|| selectImagePath.endsWith(".jpg") 
						|| selectImagePath.endsWith(".JPG")))
		{
			// Only paths ending in .png, .PNG, .jpg or .JPG get here; for example a.jpeg or b.Jpg
			// falls through to the format toast at the end.
			File file = new File(selectImagePath);
			// The cached copy keeps the source file name behind a time prefix, e.g.
			// ".../xxb_feedback/<time>_IMG_1.jpg", so two sources with the same name stay apart.
			String compressAvatarPath = StorageUtil.getFileCachePath(mContext,
					"/xxb_feedback/")
					+ System.currentTimeMillis() + "_" + file.getName();
			// compressImage bounds the copy to 480 by 480; an OutOfMemoryError is caught and
			// leaves newAvatarFile null, which the check below turns into the error toast.
			File newAvatarFile = null;
			try 
			{
				// 设置压缩后的图片的最大宽和高
				newAvatarFile = ImageUtil.compressImage(selectImagePath,
						compressAvatarPath, 480, 480);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			//图片进行压缩成功，设置图片
			if (newAvatarFile != null&&newAvatarFile.exists())
			{
				// The slot is written at the old count before count is incremented, so the first
				// image lands in slot 0 and the add icon moves to position 1; notifyDataSetChanged
				// then redraws the grid.
				imagePath[count] = compressAvatarPath;
				listImagePath.add(compressAvatarPath);
				index = listImagePath.size();
				count++;
				adapter.notifyDataSetChanged();
			} 
			else
			{
				Toast.makeText(FeedbackActivity.this, "选择图片出错",
						Toast.LENGTH_SHORT).show();
				
			}
		} 
		else 
		{
			Toast.makeText(FeedbackActivity.this, "选择图片文件不正确",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 照相机
	 */
	public void SystemCamera() 
	{
		// Mounted external storage is required because the capture target is a new row in the
		// external MediaStore images table.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// An empty row is inserted to obtain a Uri the camera writes into via EXTRA_OUTPUT; it
			// is kept in imageUri because imagePath() reads that field instead of the camera's
			// result intent.
			imageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			System.out.println(imageUri);// 这个是输出日志
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(FeedbackActivity.this, "内存卡不存在",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 添加图片
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private String[] imagePath;

		public GridAdapter(Context context,String[] imagePath) 
		{
			inflater = LayoutInflater.from(context);
			// Keeps a reference to the activity's array rather than a copy, so getCount is always
			// its length, six.
			this.imagePath = imagePath; 
		}

		@Override
		public int getCount() 
		{
			return imagePath.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return imagePath[position];
		}
		
		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled through the tag holder, so findViewById runs only when a new row
			// is inflated.
			HolderView holder = null;
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.item_popup_image_grida,parent, false);
				holder = new HolderView();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}else
			{
				 holder = (HolderView) convertView.getTag();
			}

			// Reads the activity's count, so the add icon follows the next free slot each time the
			// grid is redrawn.
			if (position == count) 
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						FeedbackActivity.this.getResources(),
						R.drawable.icon_addpic_unfocused));
				if (position == 6) 
				{
					holder.image.setVisibility(View.GONE);
				}
			} else
			{
				String s = imagePath[position];
			}
			return convertView;
		}
		
		public class HolderView 
		{
			public ImageView image;
		}
	}
}

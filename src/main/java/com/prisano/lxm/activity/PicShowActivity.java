/*
 * Full-screen image viewer over a list of URLs passed in the Intent, opening at a given index.
 * Each ViewPager page is an ImageView that Picasso loads, and a row of dots marks the current
 * page. Tapping a page closes the viewer. A long press offers to save the image: it is downloaded
 * again on a pool thread into the shared bitmap field. It is then saved at once, or after
 * onRequestPermissionsResult reports the storage permission as granted. The list_images extra must
 * be present, since getCount, initPoints and onPageSelected all use its size.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PicUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PicShowActivity extends NewBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Starting page index, 0 when the extra is absent. Used both to pick the first page and to
     * highlight the first dot.
     */
    private int current;
    @Bind(R.id.points_container)
    protected LinearLayout mPointsContainer;
    @Bind(R.id.pic_show_viewpager)
    protected ViewPager mViewpager;
    private ArrayList<String> mDatas;
    /**
     * Last downloaded image. It is kept in a field so the permission callback can save it after
     * the user grants access.
     */
    private Bitmap bitmap;
    /**
     * Matched in onRequestPermissionsResult to recognize the storage request made by the save
     * action.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;

    /**
     * Takes the simple name from an anonymous class. For example,
     * "com.prisano.lxm.activity.PicShowActivity$1" becomes "PicShowActivity", so the tag is
     * "PicShowActivity:".
     */
    private static final String LOG_TAG = (new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName()) + ":";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the layout is created with the
        // translucent status bar already in place.
        setTranslucentStatus();
        setContentView(R.layout.activity_pic_show);
        mDatas = getIntent().getStringArrayListExtra("list_images");
        current = getIntent().getIntExtra("current",0);
        // Binding must come before initData, which uses mViewpager and mPointsContainer.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        PicShowAdapter mAdapter = new PicShowAdapter();
        mViewpager.setAdapter(mAdapter);
        // The page is chosen before the listener is attached, so onPageSelected does not run for
        // it. initPoints highlights the starting dot instead.
        mViewpager.setCurrentItem(current);
        mViewpager.setOnPageChangeListener(this);

        initPoints(mDatas);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        // getCount equals the list size, so the position is already in range and the modulo leaves
        // it unchanged, for example 2 % 5 = 2.
        int realPosition = position % mDatas.size();
        for (int i = 0; i < mDatas.size(); i++) {
            // Relies on initPoints having added exactly one dot per image in the same order.
            View point = mPointsContainer.getChildAt(i);
            point.setBackgroundResource(i == realPosition ? R.drawable.shape_point_transparent : R.drawable.shape_point_white);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    public class PicShowAdapter extends PagerAdapter implements View.OnClickListener {

        @Override public int getCount() {
            return mDatas.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(PicShowActivity.this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            WeakReference<ImageView> reference = new WeakReference<>(imageView);
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
            // memory used by each full-screen image.
            Picasso.with(PicShowActivity.this).load(mDatas.get(position)).config(Bitmap.Config.RGB_565).into(reference.get());
            reference.get().setOnClickListener(this);
            //显示保存到本地的对话框
            reference.get().setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(PicShowActivity.this);
                    mBuilder.setTitle("需要将图片保存在本地吗");
                    mBuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            if (!NetWorkUtils.isNetWorkAvailable(PicShowActivity.this)) {
                                Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                            } else {
                                ThreadManager.getNormalPool().execute(new Runnable() {
                                    @Override public void run() {
                                        try {
                                            // The image is downloaded again from its URL rather
                                            // than taken from the ImageView.
                                            URL url = new URL(mDatas.get(position));
                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                            try {
                                                InputStream is = conn.getInputStream();
                                                try {
                                                    bitmap = BitmapFactory.decodeStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                            } finally {
                                                conn.disconnect();
                                            }
                                            // Without the permission, the save waits for the
                                            // user's answer in onRequestPermissionsResult, which
                                            // saves the bitmap stored just above.
                                            if (ContextCompat.checkSelfPermission(PicShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(PicShowActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                            } else {
                                                PicUtils.savePicture(bitmap);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mBuilder.show();
                    return true;
                }
            });
            // The same view is added and returned, so isViewFromObject's identity check matches
            // and destroyItem can remove it.
            container.addView(reference.get());
            return reference.get();
        }

        @Override public void onClick(View v) {
            // Any tap on any page closes the viewer.
            finish();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // grantResults is empty when the request is interrupted, and that case shows the
            // no-permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PicUtils.savePicture(bitmap);
            } else {
                Toast.makeText(this, "没有权限，无法保存", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void initPoints(List<String> mDatas) {
        // Old dots are removed first, so calling this again does not duplicate them.
        mPointsContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            // Each dot is an 8 dp square, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIUtils.dp2px(8.0F), (int) UIUtils.dp2px(8.0F));
            if (i != mDatas.size() - 1) {
                // LayoutParams margins are in pixels, so this gap is 8 px. The last dot gets no
                // margin, so the row has no trailing gap.
                params.rightMargin = 8;
            }
            View point = new View(UIUtils.getContext());
            // The dot at "current" starts highlighted.
            if (i == current) {
                point.setBackgroundResource(R.drawable.shape_point_transparent);
            } else {
                point.setBackgroundResource(R.drawable.shape_point_white);
            }
            point.setLayoutParams(params);
            mPointsContainer.addView(point);
        }
    }


    /**
     * On KitKat and later, makes the status bar translucent and tints it black.
     * setFitsSystemWindows keeps the content from sitting under the status bar.
     */
    @Override
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.black);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }


}

/*
 * Runs the feedback screen. It tints a translucent status bar, wires clicks for the title bar and
 * the two selector buttons, and passes photos picked in the gallery on to an attached fragment. A
 * granted answer to permission request code 1 opens GalleryAlbumActivity for a result. When a
 * result comes back with request code 1002 and result code 1000, its photo list goes to whichever
 * attached fragment implements OnMainListener. mainListener links onAttachFragment, which sets it,
 * to onActivityResult, which calls it, so a listener fragment must attach before any photo result
 * arrives.
 */
package com.prisano.lxm.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.FeedbackInfoNewFragment;
import com.prisano.lxm.fragment.FeedbackListNewFragment;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.prisano.lxm.uploadpic.recycleridview.GalleryAlbumActivity;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView returnImageView;
    private TextView submitTextView;

    private Button feedbackSelectLeftButton;
    private Button feedbackSelectRightButton;

    private FragmentManager fragmentManger;

    private RelativeLayout feedbackInfoRelativeLayout;
    private RelativeLayout feedbackListRelativeLayout;

    private FeedbackListNewFragment feedbackListFragment;
    private FeedbackInfoNewFragment feedbackInfoFragment;

    private final int RECEIVER_INFO = 9;

    /**
     * Holds the photo list from the most recent matching gallery result and is replaced on each
     * one.
     */
    private List<PhotoInfo> list;

    /**
     * Starts null and is set by onAttachFragment to the most recently attached fragment that
     * implements OnMainListener.
     */
    private OnMainListener mainListener;

    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag and tint are set before super.onCreate and setContentView,
        // so the window is set up before its content is built.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback_list);

        initView();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        try {
            // A fragment that does not implement OnMainListener throws ClassCastException here,
            // which is caught and printed, so mainListener keeps its previous value instead of
            // being cleared.
            mainListener = (OnMainListener) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachFragment(fragment);
    }
    /**
     * 带返回值用法
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002
                && resultCode == 1000) {
            // On this path data must be non-null, and the photos are read as a serialized list
            // stored under the key result_list_data.
            list = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");

             // The list goes straight to the listener set in onAttachFragment, so a fragment
             // implementing OnMainListener must already be attached when this result arrives.
             mainListener.onMainAction(list);

        }
    }

    private void initView() {

        returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        returnImageView.setOnClickListener(this);

        feedbackInfoRelativeLayout = (RelativeLayout) findViewById(R.id.feelback_select_left_RelativeLayout);
        feedbackListRelativeLayout = (RelativeLayout) findViewById(R.id.feelback_select_right_RelativeLayout);

        feedbackSelectLeftButton = (Button) findViewById(R.id.feelback_select_left_Button);
        feedbackSelectRightButton = (Button) findViewById(R.id.feelback_select_right_Button);
        feedbackSelectLeftButton.setOnClickListener(this);
        feedbackSelectRightButton.setOnClickListener(this);

        submitTextView = (TextView) findViewById(R.id.title_bar_submit_TextView);
        submitTextView.setOnClickListener(this);

        feedbackInfoRelativeLayout.setOnClickListener(this);
        feedbackListRelativeLayout.setOnClickListener(this);

        fragmentManger = getFragmentManager();
    }


    /**
     * 重置两个选项按钮的背景和文字颜色
     */
    private void clearSelection() {
        // #00000000 is fully transparent ARGB, so both buttons show their parent's background, and
        // both labels return to the same dark gray text.
        feedbackSelectLeftButton.setBackgroundColor(Color.parseColor("#00000000"));
        feedbackSelectRightButton.setBackgroundColor(Color.parseColor("#00000000"));

        feedbackSelectLeftButton.setTextColor(Color.parseColor("#373937"));
        feedbackSelectRightButton.setTextColor(Color.parseColor("#373937"));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 动态权限检测
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // Only the first grant result is checked, and an empty array, as on a cancelled
            // request, takes the toast branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(FeedbackListActivity.this, GalleryAlbumActivity.class);
                // The gallery's answer comes back through onActivityResult, which only acts on
                // request code 1002 with result code 1000.
                startActivityForResult(intent, FeedbackInfoNewFragment.FEEDBACKTOGALLERYALBUM);
            } else {
                Toast.makeText(UIUtils.getContext(), "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setTranslucentStatus() {
        // Translucent status bars need API 19 (KitKat), so on older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            // fitsSystemWindows on the decor view pads the content so it is not drawn under the
            // now translucent status bar.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Implemented by a fragment that wants the photo list picked in the gallery, and the activity
     * finds that fragment through onAttachFragment.
     */
    public interface OnMainListener {
        void onMainAction(List<PhotoInfo> photoList);
    }

}

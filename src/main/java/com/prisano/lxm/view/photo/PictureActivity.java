/*
 * Builds, in code, a three-column grid of MediaStore image paths, newest first, under a bar with
 * cancel, a title and a done button that shows the count. Tapping a cell toggles its path in an
 * ordered pick set capped at nine and refreshes the count and the check marks. Done passes the
 * picks to onPicked, which appends them to Bimp.paths and sets RESULT_OK before the screen
 * finishes. Cancel finishes without setting a result.
 */
package com.prisano.lxm.view.photo;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks up to 9 photos of the device, newest first; "完成" puts their paths in Bimp.paths for the
 * chat and returns RESULT_OK.
 */
public class PictureActivity extends Activity {
    private static final int MAX = 9;
    private final List<String> mImages = new ArrayList<String>();
    private final Set<String> mPicked = new LinkedHashSet<String>();
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only the file path column, sorted by DATE_ADDED descending so the newest photos
        // come first.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) if (new File(c.getString(0)).exists()) mImages.add(c.getString(0));
            c.close();
        }
        final int pad = (int) (14 * getResources().getDisplayMetrics().density);
        // Square cells a third of the screen wide, matching the three columns; Picasso loads each
        // photo at that size.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout bar = new LinearLayout(this);
        TextView cancel = new TextView(this), title = new TextView(this);
        mDone = new TextView(this);
        cancel.setText("取消");
        title.setText("选择图片");
        title.setGravity(Gravity.CENTER);
        mDone.setGravity(Gravity.RIGHT);
        for (TextView t : new TextView[]{cancel, title, mDone}) {
            t.setPadding(pad, pad, pad, pad);
            // Equal weights split the bar into three equal parts.
            bar.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // gets no picks.
                finish();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the set in the order picked, since LinkedHashSet keeps insertion order.
                onPicked(new ArrayList<String>(mPicked));
                finish();
            }
        });
        // Sets the counter before the first draw, e.g. 完成(0/9).
        updateDone();

        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its ImageView at child 0 and its check mark at child 1,
                // which the lines below rely on.
                FrameLayout f = (FrameLayout) convertView;
                if (f == null) {
                    f = new FrameLayout(PictureActivity.this);
                    f.setLayoutParams(new GridView.LayoutParams(cell, cell));
                    f.addView(new ImageView(PictureActivity.this));
                    TextView check = new TextView(PictureActivity.this);
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setBackgroundColor(0x99000000);
                    check.setPadding(pad / 2, 0, pad / 2, 0);
                    f.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                }
                String path = mImages.get(position);
                // Resized and centre-cropped to the cell, so large photos are not decoded at full
                // size for the grid.
                Picasso.with(PictureActivity.this).load(new File(path)).resize(cell, cell).centerCrop().into((ImageView) f.getChildAt(0));
                // The check mark shows whether the path is in the pick set; notifyDataSetChanged
                // after each tap refreshes it.
                f.getChildAt(1).setVisibility(mPicked.contains(path) ? View.VISIBLE : View.GONE);
                return f;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // remove returns true when the path was already picked, which makes the tap an
                // unpick. Otherwise the path is added, unless nine are already picked; then a
                // toast shows and nothing changes.
                if (!mPicked.remove(path)) {
                    if (mPicked.size() >= MAX) {
                        Toast.makeText(PictureActivity.this, "最多选择" + MAX + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPicked.add(path);
                }
                updateDone();
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid);
        setContentView(root);
    }

    private void updateDone() {
        mDone.setText("完成(" + mPicked.size() + "/" + MAX + ")");
    }

    /** Hands the picked paths back to the screen that asked. */
    protected void onPicked(List<String> paths) {
        // Appends rather than replaces, so paths already in Bimp.paths stay ahead of the new ones.
        Bimp.paths.addAll(paths);
        setResult(RESULT_OK);
    }
}

// Stand-in for the GalleryFinal picker screen: lets the app's code run; lists the device's images
// (MediaStore) in a grid shown through the caller's ImageLoader. Single mode: a tap picks the photo,
// then, when cropping was asked, a CropImageView lets the user frame it and the crop is saved to the
// cache. Multiple mode: taps toggle up to "limit" photos, "完成" returns them. Built in code, no resources.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {

    private final ArrayList<PhotoInfo> mPhotos = new ArrayList<PhotoInfo>();
    private final ArrayList<PhotoInfo> mSelected = new ArrayList<PhotoInfo>();
    private int mLimit;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLimit = getIntent().getIntExtra("limit", 0);
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) mPhotos.add(new PhotoInfo(c.getString(0), c.getInt(1), c.getInt(2)));
            c.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<PhotoInfo>(this, 0, mPhotos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setPadding(6, 6, 6, 6);
                iv.setBackgroundColor(mSelected.contains(getItem(position)) ? Color.GREEN : Color.TRANSPARENT);
                if (GalleryHelper.sImageLoader != null) GalleryHelper.sImageLoader.displayImage(iv, getItem(position).getPhotoPath());
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoInfo photo = mPhotos.get(position);
                if (mLimit == 0) {
                    if (getIntent().getBooleanExtra("crop", false)) crop(photo);
                    else finishSingle(photo);
                    return;
                }
                if (mSelected.contains(photo)) mSelected.remove(photo);
                else if (mSelected.size() < mLimit) mSelected.add(photo);
                view.setBackgroundColor(mSelected.contains(photo) ? Color.GREEN : Color.TRANSPARENT);
                mDone.setText("完成(" + mSelected.size() + "/" + mLimit + ")");
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mLimit > 0) {
            mDone = new Button(this);
            mDone.setText("完成(0/" + mLimit + ")");
            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(GalleryHelper.GALLERY_RESULT_SUCCESS, new Intent().putExtra("result_list_data", mSelected));
                    finish();
                }
            });
            root.addView(mDone);
        }
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void finishSingle(PhotoInfo photo) {
        setResult(GalleryHelper.GALLERY_RESULT_SUCCESS, new Intent().putExtra("result_data", (android.os.Parcelable) photo));
        finish();
    }

    private void crop(PhotoInfo photo) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPhotoPath(), o);
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1280);
        o.inJustDecodeBounds = false;
        final CropImageView cropView = new CropImageView(this, null);
        cropView.setImageBitmap(BitmapFactory.decodeFile(photo.getPhotoPath(), o));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bm = cropView.getCroppedImage();
                    File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    finishSingle(new PhotoInfo(file.getPath(), bm.getWidth(), bm.getHeight()));
                } catch (Exception e) { // unreadable photo or full disk: nothing picked
                    finish();
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(ok);
        setContentView(root);
    }
}

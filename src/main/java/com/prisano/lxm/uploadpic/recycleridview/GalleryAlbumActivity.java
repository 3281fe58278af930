package com.prisano.lxm.uploadpic.recycleridview;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.prisano.lxm.view.photo.PictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker of the feedback screens: answers result 1000 with the picked photos as an
 * ArrayList of PhotoInfo under "result_list_data".
 */
public class GalleryAlbumActivity extends PictureActivity {
    @Override
    protected void onPicked(List<String> paths) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (String path : paths) {
            photos.add(new PhotoInfo(path, 0, 0));
        }
        setResult(1000, new Intent().putExtra("result_list_data", photos));
    }
}

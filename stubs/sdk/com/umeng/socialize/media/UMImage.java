// Stand-in for the Umeng social SDK's shared image (an image URL; nothing is uploaded here).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}

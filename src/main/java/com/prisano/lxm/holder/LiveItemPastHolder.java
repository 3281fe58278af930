/*
 * Renders one row of past shows. The row shows a cover image with rounded corners, a title and a
 * time range, plus a playback button when the show has videos. initView inflates the row and binds
 * its views. refreshUI fills the row and points the button at LivePlaybackActivity.
 * PicassoRoundTransform is applied to the downloaded bitmap before Picasso puts it into
 * programImg.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LivePlaybackActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 历史直播
 * 只有一个节目名字 其他的消失
 */
public class LiveItemPastHolder extends BaseHolder<LiveListBean.ShowsBean> {

    @Bind(R.id.programImg)
    protected ImageView programImg;
    @Bind(R.id.programTitleTv1)
    protected TextView programTitleTv1;
    @Bind(R.id.programTv)
    protected TextView programTv;
    /**
     * Package-private, unlike the other bound fields, which the ButterKnife binder in the same
     * package can still assign.
     */
    @Bind(R.id.programTimeTv)
    TextView programTimeTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_list_past_live, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final LiveListBean.ShowsBean data) {

        if (!TextUtils.isEmpty(data.show_image)) {
            WeakReference<ImageView> mIvBackReference = new WeakReference<ImageView>(programImg);
            // 圆角处理后显示
            Picasso.with(UIUtils.getContext()).load(data.show_image.trim()).error(R.mipmap.app_logo).
                    transform(new PicassoRoundTransform()).into(mIvBackReference.get());
        } else {
            // Cancels any pending load for this view so an older item's image cannot arrive after
            // the row is cleared.
            Picasso.with(UIUtils.getContext()).cancelRequest(programImg);
            programImg.setImageDrawable(null);
        }
        // Both times must be non-null. 8-character values are cut to five characters, so
        // "21:00:00" and "22:30:00" show as "21:00-22:30". Other lengths are shown unchanged.
        if (data.broadcast_start_time.length() == 8 && data.broadcast_end_time.length() == 8) {
            programTimeTv.setText(
                    data.broadcast_start_time.substring(0, 5)
                            + "-"
                            + data.broadcast_end_time.substring(0, 5)
            );
        } else {
            programTimeTv.setText(
                    data.broadcast_start_time + "-" + data.broadcast_end_time
            );
        }
        programTitleTv1.setVisibility(View.VISIBLE);
        programTitleTv1.setText(data.show_title);
        // programTv is shown and given a listener only when showVideoList is non-empty. A click
        // opens the first entry's ccrf_csid with flag true.
        if (data.showVideoList != null && !data.showVideoList.isEmpty()) {
            programTv.setVisibility(View.VISIBLE);
            programTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), LivePlaybackActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("flag", true);
                    // Reads the first video's ccrf_csid when the click happens, from the data
                    // captured when this row was bound.
                    intent.putExtra("ccrf_csid", data.showVideoList.get(0).ccrf_csid);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        } else {
            programTv.setVisibility(View.GONE);
            // Removes the listener left over from an earlier item, so a hidden button cannot still
            // open an old video.
            programTv.setOnClickListener(null);
        }


    }

    /**
     * Cuts a bitmap into a rounded rectangle of the same size. The corner radii are one fifth of
     * the width and of the height.
     */
    public class PicassoRoundTransform implements com.squareup.picasso.Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // 图片宽高
            int widthLight = source.getWidth();
            int heightLight = source.getHeight();
            Bitmap output = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paintColor = new Paint();
            paintColor.setFlags(Paint.ANTI_ALIAS_FLAG);
            RectF rectF = new RectF(new Rect(0, 0, widthLight, heightLight));
            // Integer division sets the radii. For example, a 500x300 image gets radii 100 and 60,
            // and a width of 99 gives 19.
            canvas.drawRoundRect(rectF, widthLight / 5, heightLight / 5, paintColor);
            Paint paintImage = new Paint();
            // SRC_ATOP draws the image only where the rounded shape is already opaque, so the
            // corners outside the shape stay transparent.
            paintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paintImage);
            // Picasso expects a transformation that returns a new bitmap to recycle its input, so
            // source must not be used after this line.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso uses this key when caching results. Every instance returns the same
            // constant, so all images transformed this way share one key suffix.
            return "roundcorner";
        }
    }



}

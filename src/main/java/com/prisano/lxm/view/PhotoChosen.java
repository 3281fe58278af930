/*
 * One cell of a grid for adding pictures: it inflates a layout holding an image and a delete icon,
 * adds it as its only child, and binds both views.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

/**
 * 添加图片的格子中的一个格子
 */

public class PhotoChosen extends RelativeLayout {
	@Bind(R.id.item_grid_cancel_ImageView)
	protected ImageView mIvDelete;
	@Bind(R.id.item_grida_image)
	protected ImageView mIv;

	private View view= View.inflate(UIUtils.getContext(), R.layout.gridview_item_image,null);

	public PhotoChosen(Context context) {
		this(context,null);
	}

	public PhotoChosen(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(view);
		ButterKnife.bind(this,view);
		// Tapping the delete icon removes this whole cell from its parent, which must be a
		// ViewGroup at that moment.
		mIvDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) getParent();
				parent.removeView(PhotoChosen.this);

			}
		});
	}

	/**
	 * Both setters forward to the inner bound image view, not to this layout.
	 */
	public void setImageDrawable(Drawable drawable){
		mIv.setImageDrawable(drawable);
	}
	public void setImageBitmap(Bitmap bitmap){
		mIv.setImageBitmap(bitmap);
	}
}

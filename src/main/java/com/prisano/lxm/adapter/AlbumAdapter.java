/*
 * Feeds a grid of up to six picked images plus an add-picture cell. While fewer than six images
 * are held, getCount adds one slot, and that last slot shows the add icon with its cancel button
 * hidden. Each image cell's cancel button deletes the file named by its Uri string, removes the
 * entry and redraws the grid. setList must be called before the grid asks for a count, since list
 * starts null.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;

import java.io.File;
import java.util.List;

/**
 * 九宫格界面GridView的适配器
 * 
 */
public class AlbumAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater mInflater;
	private List<Uri> list;

	public AlbumAdapter(Context context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<Uri> data) {
		this.list = data;
	}

	@Override
	public int getCount() {
		// Example: 4 images give 5 cells, the last being the add cell; 6 images give 6 cells and
		// no add cell.
		return list.size() < 6 ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        LetterViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_item_image, null);
            holder = new LetterViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image1);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.cancelImageView = (ImageView) convertView.findViewById(R.id.item_grid_cancel_ImageView);
            convertView.setTag(holder);
        } else {
            holder = (LetterViewHolder) convertView.getTag();
        }
        // The position just past the last image is the add cell.
        if (position == list.size()) {
            Picasso.with(context).load(R.mipmap.plugin_icon_addpic_unfocused).resize(480, 480).centerCrop().into(holder.image);
            holder.cancelImageView.setVisibility(View.GONE);
            if (position == 6) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // Images are decoded at 480 by 480 and centre-cropped to keep memory per cell bounded.
            Picasso.with(context).load(list.get(position)).resize(480, 480).centerCrop().into(holder.image);
            holder.cancelImageView.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind so it removes the entry at this cell's current
        // position.
        holder.cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File imageFile = new File(list.get(position).toString());
                imageFile.delete();
                list.remove(position);
                AlbumAdapter.this.notifyDataSetChanged();
            }
        });
		return convertView;
	}

    class LetterViewHolder {
        ImageView image;
        ImageView cancelImageView;
    }
}

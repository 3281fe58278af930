/*
 * Builds a seven-column GridView whose cells are the emoticons in EMOTICONS order followed by one
 * delete key, and puts it as the only child of the given panel. Tapping an emoticon sends the
 * listener a SpannableString of its code with the image span applied, and tapping the last cell
 * calls onEmoticonDeleted. The listener can be set or replaced after construction, because the
 * click handler reads mListener on each tap.
 */
package com.prisano.lxm.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Fills the emoticon panel of an input bar with a grid of the emoticons and a delete key, and
 * tells the listener what was tapped.
 */
public class EmoticonUtil {
    public interface OnEmoticonOprateListener {
        void onEmoticonSelected(SpannableString emoticon);

        void onEmoticonDeleted();
    }

    private OnEmoticonOprateListener mListener;

    /** emoticonPanel is the (empty) container of the panel in the screen's layout. */
    public EmoticonUtil(final Context context, View emoticonPanel) {
        final EmoticonParser parser = EmoticonParser.getInstance(context);
        // The grid has n + 1 cells, the last one being delete; with 20 emoticons, positions 0 to
        // 19 are emoticons and 20 is delete.
        final int n = EmoticonParser.EMOTICONS.length;
        // 8dp converted to pixels by screen density, for example 16px at density 2.
        final int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return n + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < n ? EmoticonParser.EMOTICONS[position][0] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(context);
                    iv.setPadding(pad, pad, pad, pad);
                }
                // The delete key is drawn from a character by the same glyph routine as the
                // emoticons.
                iv.setImageDrawable(position < n ? parser.getDrawable(EmoticonParser.EMOTICONS[position][0]) : parser.glyph("⌫"));
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored.
                if (mListener == null) return;
                if (position < n) {
                    mListener.onEmoticonSelected(ParseEmoticonMsgUtil.getExpressionString(context, EmoticonParser.EMOTICONS[position][0]));
                } else {
                    mListener.onEmoticonDeleted();
                }
            }
        });
        // The panel must be a ViewGroup or this cast throws ClassCastException; any children it
        // had are removed first.
        ViewGroup panel = (ViewGroup) emoticonPanel;
        panel.removeAllViews();
        panel.addView(grid);
    }

    public void setFaceOpreateListener(OnEmoticonOprateListener listener) {
        mListener = listener;
    }
}

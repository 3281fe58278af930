/*
 * Shows a single "load failed" row, and tapping its error image calls refresh on the fragment that
 * owns the list.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.util.UIUtils;

/**
 * The one "load failed" row of a fragment's list; tapping its image loads the fragment again.
 */
public class ErroAdapter extends EmptyAdapter {

    /**
     * The fragment that the error image reloads; it is fixed when the adapter is built.
     */
    private BaseSwipeFragment fragment;

    public ErroAdapter(BaseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The click listener is set only when the row is inflated, so a recycled row keeps its one
        // listener instead of gaining another.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_erro, null);
            convertView.findViewById(R.id.erro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the fragment's refresh.
                    fragment.refresh();
                }
            });
        }
        return convertView;
    }
}

/*
 * Collects feedback text and up to six local picture paths, and sends them off the UI thread.
 * Picking runs from pickPictures to the gallery activity started by the host, then the host's
 * onActivityResult, then onMainAction, which appends the paths and refreshes the grid. The paths
 * list is shared by the grid adapter, its remove buttons, onMainAction and submit, and submit
 * hands the protocol a copy. A successful send clears the text and the pictures.
 */
package com.prisano.lxm.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.activity.FeedbackListNewActivity;
import com.prisano.lxm.base.NewBaseFragment;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.FeedbackAddNewPtotocol;
import com.prisano.lxm.uploadpic.recycleridview.GalleryAlbumActivity;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of FeedbackListNewActivity: text plus up to six pictures, sent with the activity's submit
 * button through FeedbackAddNewPtotocol. The pictures come back from GalleryAlbumActivity through
 * the activity's onActivityResult and onMainAction.
 */
public class FeedbackInfoNewFragment extends NewBaseFragment implements FeedbackListNewActivity.OnMainListener {

    /**
     * Public so FeedbackListNewActivity can match the gallery result by this code before passing
     * the photos on.
     */
    public static final int FEEDBACKTOGALLERYALBUM = 1002;
    private static final int MAX_PICS = 6;

    private EditText contentEt;
    /**
     * Local file paths of the chosen pictures, in the order picked; the grid draws from this list
     * directly, and onMainAction never lets it grow past MAX_PICS.
     */
    private final List<String> paths = new ArrayList<>();
    private BaseAdapter gridAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_info, container, false);
        contentEt = (EditText) view.findViewById(R.id.feedback_content_EditText);
        final TextView countTv = (TextView) view.findViewById(R.id.feedback_content_count_TextView);
        contentEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Only shows the count, e.g. twelve characters give "12/1000字"; nothing here cuts
                // the text at 1000.
                countTv.setText(s.length() + "/1000字");
            }
        });
        view.findViewById(R.id.feedback_add_pic_ImageView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickPictures();
            }
        });
        gridAdapter = new PicAdapter();
        GridView grid = (GridView) view.findViewById(R.id.feedback_add_pic_MultiLineGridView);
        grid.setNumColumns(3);
        grid.setAdapter(gridAdapter);
        // The submit button sits in the activity's title bar; this tab sends the feedback.
        getActivity().findViewById(R.id.title_bar_submit_TextView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    /** The gallery result goes to the activity, which hands the photos to onMainAction. */
    private void pickPictures() {
        // At six pictures the toast is shown and neither the permission nor the gallery is asked
        // for.
        if (paths.size() >= MAX_PICS) {
            Toast.makeText(UIUtils.getContext(), "亲，已到达最大数", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Started from the activity, not the fragment, so the request code reaches the
            // activity's onActivityResult unchanged.
            getActivity().startActivityForResult(new Intent(getActivity(), GalleryAlbumActivity.class), FEEDBACKTOGALLERYALBUM);
        } else {
            // Request code 1 is the one FeedbackListNewActivity answers by opening the gallery.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onMainAction(List<PhotoInfo> photoList) {
        if (photoList == null) {
            return;
        }
        for (PhotoInfo info : photoList) {
            // Null entries are skipped and extras beyond the cap are dropped: with four paths held
            // and five photos returned, only the first two are added.
            if (info != null && paths.size() < MAX_PICS) {
                paths.add(info.getPhotoPath());
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // Trimmed first, so text made only of spaces counts as empty; pictures alone are never
        // sent.
        final String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(UIUtils.getContext(), "亲，反馈点东西吧", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<File> files = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        String prefix = "feedback@" + PreferenceUtils.getString(UIUtils.getContext(), "uid") + "@" + System.currentTimeMillis();
        for (int i = 0; i < paths.size(); i++) {
            files.add(new File(paths.get(i)));
            names.add(prefix + i + ".jpg");
        }
        // A snapshot, so removals or the clear in onSuccess on the live list don't change what the
        // running upload reads.
        final List<String> localPaths = new ArrayList<>(paths);
        ThreadManager.getNormalPool().execute(new Runnable() {
            public void run() {
                // Uploads the pictures from the last one down, then sends the text (index -1).
                new FeedbackAddNewPtotocol(content, names, files, localPaths) {
                    @Override
                    protected void onSuccess() {
                        super.onSuccess();
                        // The upload starts on the pool thread, so onSuccess may run off the UI
                        // thread; the reset of the text, list and grid is therefore posted through
                        // UIUtils.post.
                        UIUtils.post(new Runnable() {
                            public void run() {
                                contentEt.setText("");
                                paths.clear();
                                gridAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }.uploadImange(names.size() - 1);
            }
        });
    }

    private class PicAdapter extends BaseAdapter {
        public int getCount() {
            // Reads the live list, so notifyDataSetChanged after any change to paths is enough to
            // redraw the grid.
            return paths.size();
        }

        public Object getItem(int position) {
            return paths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            // Loads the local file scaled and cropped to the cell; a recycled cell gets the new
            // picture on each bind.
            Picasso.with(parent.getContext()).load(new File(paths.get(position))).fit().centerCrop().into(image);
            convertView.findViewById(R.id.item_grid_cancel_ImageView).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position was captured when this cell was bound; the listener is set
                    // again on every getView, so after notifyDataSetChanged a recycled cell
                    // removes its current index.
                    paths.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}

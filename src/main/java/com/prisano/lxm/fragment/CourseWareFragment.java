package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 of ChatRoomActivity. The courseware image is the activity's courseIv (ChatRoomFragment
 * loads it), so this page is left empty and see-through.
 */
public class CourseWareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}

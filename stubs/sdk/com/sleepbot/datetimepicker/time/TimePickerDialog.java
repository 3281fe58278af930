// Stand-in for the sleepbot time picker dialog: lets the app's code run; a dialog fragment around a
// RadialPickerLayout (the platform TimePicker) that hands the picked hour and minute to the listener.
package com.sleepbot.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener mListener;

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        mListener = listener;
    }

    /** The platform picker does not vibrate. */
    public void setVibrate(boolean vibrate) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        return new AlertDialog.Builder(getActivity()).setView(picker).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onTimeSet(picker, picker.getHour(), picker.getMinute());
                    }
                }).create();
    }
}

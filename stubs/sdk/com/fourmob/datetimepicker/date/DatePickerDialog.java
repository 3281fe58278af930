// Stand-in for the fourmob date picker dialog: lets the app's code run; a dialog fragment around the
// platform DatePicker that hands the picked year, 0-based month and day to the listener on "确定", or
// at once when the day changes if setCloseOnSingleTapDay(true).
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    private OnDateSetListener mListener;
    private final Calendar mDate = Calendar.getInstance();
    private int mMinYear = 1900, mMaxYear = 2100;
    private boolean mCloseOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mDate.set(year, month, day);
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        mListener = listener;
    }

    /** The platform picker does not vibrate. */
    public void setVibrate(boolean vibrate) {
    }

    public void setYearRange(int minYear, int maxYear) {
        mMinYear = minYear;
        mMaxYear = maxYear;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        mCloseOnSingleTapDay = closeOnSingleTapDay;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        Calendar c = Calendar.getInstance();
        c.set(mMinYear, Calendar.JANUARY, 1);
        picker.setMinDate(c.getTimeInMillis());
        c.set(mMaxYear, Calendar.DECEMBER, 31);
        picker.setMaxDate(c.getTimeInMillis());
        picker.init(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (mCloseOnSingleTapDay) {
                            deliver(year, month, day);
                            dismiss();
                        }
                    }
                });
        return new AlertDialog.Builder(getActivity()).setView(picker).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                }).create();
    }

    private void deliver(int year, int month, int day) {
        mDate.set(year, month, day);
        if (mListener != null) mListener.onDateSet(this, year, month, day);
    }
}

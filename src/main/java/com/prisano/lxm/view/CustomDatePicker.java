/*
 * A bottom dialog made of NumberPicker wheels for choosing a time between a start and an end. The
 * constructor parses both bounds, builds the wheels and the cancel/confirm bar, and links year and
 * month so the day wheel tracks the month's length. show() places the wheels on a given time
 * before opening the dialog. Confirming builds a Calendar from the wheels, clamps it into the
 * range and passes it to the handler as "yyyy-MM-dd HH:mm". Hour and minute count only while
 * showSpecificTime(true) is in effect; otherwise the result falls at 00:00.
 */
package com.prisano.lxm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog of wheels (year, month, day, and hour and minute when asked for) that picks a time
 * between a start and an end given as "yyyy-MM-dd HH:mm"; the result comes back in that format.
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The same pattern is used to parse the bounds and the show() argument and to format the
     * result.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Dialog mDialog;
    private final ResultHandler mHandler;
    /**
     * Both start as "now", and they stay that way if parsing fails. Because start is parsed first,
     * a bad start also leaves the end unparsed.
     */
    private final Calendar mStart = Calendar.getInstance(), mEnd = Calendar.getInstance();
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    private boolean mSpecificTime;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        try {
            mStart.setTime(mFormat.parse(startDate));
            mEnd.setTime(mFormat.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LinearLayout wheels = new LinearLayout(context);
        // Only the year wheel is limited by the range; month and day can go outside it, and the
        // confirm step clamps the result afterwards.
        mYear = wheel(context, wheels, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        mMonth = wheel(context, wheels, 1, 12);
        mDay = wheel(context, wheels, 1, 31);
        mHour = wheel(context, wheels, 0, 23);
        mMinute = wheel(context, wheels, 0, 59);
        // Recomputes the last day for the chosen year and month; for example, February 2023 gives
        // 28. Lowering the maximum pulls a larger current day down to it.
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        mYear.setOnValueChangedListener(days);
        mMonth.setOnValueChangedListener(days);
        // Hour and minute start hidden, so a new picker returns dates only.
        showSpecificTime(false);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, bar, "取消", Gravity.LEFT);
        TextView ok = button(context, bar, "确定", Gravity.RIGHT);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(wheels);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds are zeroed and hidden time wheels count as 00:00. For example, with a
                // start of 2020-01-01 08:00, picking that day in date-only mode falls before the
                // start, so the start itself is returned.
                Calendar c = Calendar.getInstance();
                c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(),
                        mSpecificTime ? mHour.getValue() : 0, mSpecificTime ? mMinute.getValue() : 0, 0);
                // The range bounds are reused directly; the formatter only reads them.
                if (c.before(mStart)) c = mStart;
                if (c.after(mEnd)) c = mEnd;
                mHandler.handle(mFormat.format(c.getTime()));
                mDialog.dismiss();
            }
        });
    }

    /**
     * Each wheel gets an equal share of the row. Blocking descendant focus keeps the text field
     * inside the wheel from taking focus and opening the keyboard.
     */
    private static NumberPicker wheel(Context context, LinearLayout parent, int min, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private static TextView button(Context context, LinearLayout parent, String text, int gravity) {
        TextView b = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        b.setText(text);
        b.setGravity(gravity);
        b.setPadding(pad, pad, pad, pad);
        parent.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** Opens the wheels on the given "yyyy-MM-dd HH:mm" time, kept within the range. */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(mFormat.parse(time));
        } catch (ParseException e) {
            c = mEnd;
        }
        if (c.before(mStart)) c = mStart;
        if (c.after(mEnd)) c = mEnd;
        mYear.setValue(c.get(Calendar.YEAR));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        // The day maximum is set before the day value. Otherwise a limit left over from an
        // earlier, shorter month would cut a day such as 31 down, because setValue here does not
        // fire the listener that normally updates it.
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(c.get(Calendar.MINUTE));
        mDialog.show();
    }

    /** Shows the hour and minute wheels too. */
    public void showSpecificTime(boolean show) {
        mSpecificTime = show;
        mHour.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets the wheels run round from their last value to their first. */
    public void setIsLoop(boolean loop) {
        for (NumberPicker p : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) p.setWrapSelectorWheel(loop);
    }
}

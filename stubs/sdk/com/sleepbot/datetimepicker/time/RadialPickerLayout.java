// Stand-in for the sleepbot radial time picker view: lets the app's code run; the platform
// TimePicker in 24-hour mode.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
        setIs24HourView(true);
    }
}

/*
 * Builds a bottom dialog with three linked NumberPicker wheels and hands the chosen province, city
 * and county to the listener when the right-hand button is tapped. The wheels share state only
 * through their current values: the city list is read from the province wheel's value, and the
 * county list from both the province and city values. Each refill must therefore run after the
 * wheel above it has been set. Changing a higher wheel refills the lower ones at index 0. A level
 * with no entries hides its wheel and is reported as null.
 */
package com.prisano.lxm.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prisano.lxm.view.picker.address.City;
import com.prisano.lxm.view.picker.address.County;
import com.prisano.lxm.view.picker.address.Province;

import java.util.List;

/**
 * Bottom dialog with three wheels, province, city and county, over the list read from
 * assets/address.txt; the given province, city and county (each may be null) are preselected.
 */
public class CityPickerDialog extends Dialog {
    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }

    private final List<Province> mProvinces;
    private final NumberPicker mProvince, mCity, mCounty;

    /**
     * Preselection uses List.indexOf, which compares with equals. Province, City and County do not
     * override equals, so only the very instances held in provinces are found. Any other object,
     * or null, gives -1, which Math.max turns into the first entry.
     */
    public CityPickerDialog(Activity activity, List<Province> provinces, Province province, City city,
                            County county, final onCityPickedListener listener) {
        super(activity);
        mProvinces = provinces;
        LinearLayout wheels = new LinearLayout(activity);
        mProvince = wheel(wheels);
        mCity = wheel(wheels);
        mCounty = wheel(wheels);
        fill(mProvince, provinces, Math.max(0, provinces.indexOf(province)));
        // Cities must be filled before counties, because fillCounties reads mCity's value and that
        // value is only valid for the new city list once fillCities has run.
        fillCities(city);
        fillCounties(county);
        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passing null selects index 0 on both lower wheels, and the order is kept so that
                // the county list follows the freshly filled city wheel.
                fillCities(null);
                fillCounties(null);
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });

        // Converts 14 dp to pixels, for example 14 × 2.0 = 28 px on a density-2 screen.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = new TextView(activity), ok = new TextView(activity);
        cancel.setText("取消");
        ok.setText("确定");
        ok.setGravity(Gravity.RIGHT);
        for (TextView b : new TextView[]{cancel, ok}) {
            b.setPadding(pad, pad, pad, pad);
            // Zero width with weight 1 gives each button half of the bar.
            bar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Each level is read only when the list above it exists and is non-empty. A hidden
                // wheel keeps value 0, so get() is never called on an empty list. If the first
                // province has no cities, the listener gets (province, null, null).
                Province p = mProvinces.isEmpty() ? null : mProvinces.get(mProvince.getValue());
                City c = p == null || p.getCities().isEmpty() ? null : p.getCities().get(mCity.getValue());
                County k = c == null || c.getCounties().isEmpty() ? null : c.getCounties().get(mCounty.getValue());
                listener.onPicked(p, c, k);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(wheels);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Wrapping is off, so the last entry does not roll over to the first. Blocking descendant
     * focus keeps the picker's inner text field from taking focus, so entries cannot be typed.
     */
    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker p = new NumberPicker(getContext());
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void fillCities(City city) {
        List<City> cities = mProvinces.isEmpty() ? null : mProvinces.get(mProvince.getValue()).getCities();
        fill(mCity, cities, cities == null ? 0 : Math.max(0, cities.indexOf(city)));
    }

    private void fillCounties(County county) {
        List<City> cities = mProvinces.isEmpty() ? null : mProvinces.get(mProvince.getValue()).getCities();
        List<County> counties = cities == null || cities.isEmpty() ? null : cities.get(mCity.getValue()).getCounties();
        fill(mCounty, counties, counties == null ? 0 : Math.max(0, counties.indexOf(county)));
    }

    /** Shows the names of the areas on the wheel (hidden when there are none) and selects one. */
    private static void fill(NumberPicker wheel, List<?> areas, int selected) {
        // Shows the wheel only when there is at least one name. With an empty or null list, one
        // empty name is still set, so the range 0..0 stays valid even while the wheel is gone.
        int n = areas == null ? 0 : areas.size();
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        String[] names = new String[Math.max(1, n)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            Object a = areas.get(i);
            // Anything that is neither a Province nor a City is cast to County, so the list must
            // hold only these three types.
            names[i] = a instanceof Province ? ((Province) a).getAreaName()
                    : a instanceof City ? ((City) a).getAreaName() : ((County) a).getAreaName();
        }
        // The old names are cleared before the range changes. NumberPicker needs the displayed
        // array to cover max − min + 1 values, and the previous array may be shorter than the new
        // range, for example 3 old cities against 10 new ones.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // selected always lies in 0..n−1, or is 0 when n is 0, because the callers clamp indexOf's
        // -1 to 0.
        wheel.setValue(selected);
    }
}

package com.prisano.lxm.view.picker.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province with its cities: one entry of the JSON array in assets/address.txt. */
public class Province implements Serializable {
    private String areaName;
    private List<City> cities = new ArrayList<City>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}

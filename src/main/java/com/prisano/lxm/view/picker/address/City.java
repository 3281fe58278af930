package com.prisano.lxm.view.picker.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A city with its counties, as read from assets/address.txt. */
public class City implements Serializable {
    private String areaName;
    private List<County> counties = new ArrayList<County>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}

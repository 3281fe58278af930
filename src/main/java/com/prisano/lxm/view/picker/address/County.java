package com.prisano.lxm.view.picker.address;

import java.io.Serializable;

/** A county or district, as read from assets/address.txt. */
public class County implements Serializable {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}

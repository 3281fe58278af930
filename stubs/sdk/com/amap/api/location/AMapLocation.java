// Stand-in for an AMap location fix: the address parts of a successful fix (error code 0).
package com.amap.api.location;

public class AMapLocation {

    private final String province, city, district, street, streetNum;

    AMapLocation(String province, String city, String district, String street, String streetNum) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
    }

    /**
     * Fixed at 0 here, unlike AMap, where a failed fix gives a nonzero code.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}

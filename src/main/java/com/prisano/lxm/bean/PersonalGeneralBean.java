/*
 * Plain holder of a person's name, phone, sex, birth data and locations.
 */
package com.prisano.lxm.bean;

public class PersonalGeneralBean{

    public String name;
    public String phone;
    public String sex;
    public String birth_location;
    public String live_location;
    public String birth;

}

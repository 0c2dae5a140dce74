// Stand-in for the Baidu location SDK (com.baidu.location.Address): the address parts of a fix.
package com.baidu.location;

/**
 * City and district of a fix, from the platform's reverse geocoder; empty when unknown.
 */
public class Address {

    public final String city;
    public final String district;

    Address(String city, String district) {
        this.city = city;
        this.district = district;
    }
}

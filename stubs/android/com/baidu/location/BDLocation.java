// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one fix as reported by
// LocationClient.
package com.baidu.location;

/**
 * A fix. The location type tells how it was made: {@link #GPS_FIX} (61) from the gps
 * provider, {@link #NETWORK_FIX} (161) from any other provider, and
 * {@link #NO_FIX} (62) when no location was known, in which case the coordinates
 * are 0.
 */
public class BDLocation {

    static final int GPS_FIX = 61;
    static final int NO_FIX = 62;
    static final int NETWORK_FIX = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final Address address;
    private final String locationDescribe;
    private String buildingName;

    BDLocation(int locType, double latitude, double longitude, float radius, float direction,
            Address address, String locationDescribe, String buildingName) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.address = address;
        this.locationDescribe = locationDescribe;
        this.buildingName = buildingName;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees, clockwise from north. */
    public float getDirection() {
        return direction;
    }

    /** Never null; its parts are empty when the address is unknown or was not asked for. */
    public Address getAddress() {
        return address;
    }

    /** The name of the place found at the fix; empty when unknown or not asked for. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** The building at the fix; empty when unknown or not asked for. */
    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener): receives the fixes
// of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    /** Called on the main looper with each fix, successful or failed. */
    void onReceiveLocation(BDLocation location);
}

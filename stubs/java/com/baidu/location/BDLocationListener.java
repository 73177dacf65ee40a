/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

package com.dalnolio.model;

/**
 * What the pen tells about itself: its device ID (uppercase hex of the 0xBF reply).
 */
public class DeviceInformation {

    private String deviceID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}

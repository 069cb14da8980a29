/*
 * Stand-in for the Baidu location SDK type com.baidu.location.LocationClientOption: the request
 * settings LocationClient reads (scan interval, and whether fixes carry an address).
 */
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    String addrType;

    public LocationClientOption() {
    }

    /** GPS or not, the fix comes from the location setting. */
    public void setOpenGps(boolean openGps) {
    }

    /** The coordinate system of the fixes; the callers always ask for "bd09ll", the one fixes are in. */
    public void setCoorType(String coorType) {
    }

    /**
     * Interval in milliseconds between fixes while the client runs. Below 1000 the client gives
     * one fix per start.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** "all" makes each fix carry the address parts. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}

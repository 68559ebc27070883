package app.core;

/**
 * What the SDK knows of the device for test mode: its advertising id, and whether it is set up as a test device or
 * asked for test mode.
 */
public class DeviceInfo {
    public final AdvertisingInfo advertisingInfo;
    public final boolean testDevice;
    public final boolean testModeRequested;

    public DeviceInfo(AdvertisingInfo advertisingInfo, boolean testDevice, boolean testModeRequested) {
        this.advertisingInfo = advertisingInfo;
        this.testDevice = testDevice;
        this.testModeRequested = testModeRequested;
    }

    public AdvertisingInfo getAdvertisingInfo() {
        return advertisingInfo;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public boolean isTestModeRequested() {
        return testModeRequested;
    }

    /** The device's advertising id and whether ad tracking is limited. */
    public static class AdvertisingInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }
}

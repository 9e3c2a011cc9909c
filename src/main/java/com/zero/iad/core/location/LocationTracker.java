/*
 * Reads the device's last known position on construction and on each getLocation call, trying the
 * GPS provider first and the network provider second, then copies latitude, longitude and accuracy
 * into fields that the getters return. The type field records the source: 1 for GPS, 2 for
 * network, 0 when neither provider is enabled. When a provider is enabled but has no cached fix,
 * type keeps its earlier value, 3 at the start. Any exception from the location service is logged,
 * and the method then returns whatever location an earlier call stored.
 */
package com.zero.iad.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.common.core.AppContextProvider;
import com.zero.iad.core.utils.Logger;

public class LocationTracker {
    private int accuracy = 0;
    private String adminArea = "";
    private String countryCode = "";
    private String countryName = "";
    private boolean isNetworkEnabled = false;
    private double latitude;
    private String locality = "";
    private Location location;
    private double longitude;
    protected LocationManager locationManager;
    private int type = 3;

    public LocationTracker() {
        getLocation();
    }

    public Location getLocation() {
        try {
            // With no application context nothing is queried, null is returned and every field
            // keeps its earlier value.
            if (AppContextProvider.getContext() == null) {
                return null;
            }
            this.locationManager = (LocationManager) AppContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            this.isNetworkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled || this.isNetworkEnabled) {
                if (isGPSEnabled) {
                    if (this.locationManager != null) {
                        this.location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if (this.location != null) {
                        this.type = 1;
                    }
                }
                if (this.isNetworkEnabled) {
                    // The network fix is fetched only when location is still null. A location
                    // stored by an earlier call while GPS is disabled also counts as a fix here,
                    // so it is returned again instead of a fresh network reading.
                    if (this.location == null) {
                        Logger.getInstance().debug("GPSTracker", "Positioning through the network");
                        if (this.locationManager != null) {
                            this.location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                        if (this.location != null) {
                            this.type = 2;
                        }
                    }
                }
            } else {
                this.type = 0;
            }
        } catch (Exception e) {
            Logger.getInstance().error("GPSTracker", e.getMessage());
            Logger.getInstance().error("GPSTracker", "Error : Location Impossible to connect to LocationManager");
        }
        if (this.location != null) {
            applyLocation(this.location);
        }
        return this.location;
    }

    private void applyLocation(Location location) {
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // The cast truncates the accuracy in metres toward zero, e.g. 12.9 becomes 12.
            this.accuracy = (int) location.getAccuracy();
        }
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public int getType() {
        return this.type;
    }

    public String getLocality() {
        return this.locality;
    }

    public String getAdminArea() {
        return this.adminArea;
    }

    public String getCountryCode() {
        return this.countryCode;
    }
}

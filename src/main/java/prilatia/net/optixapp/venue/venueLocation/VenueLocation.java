/*
 * Pairs a location id with its Wi-Fi networks; the tests pass a null wifiPresence, which the
 * stored SSID list skips.
 */
package prilatia.net.optixapp.venue.venueLocation;

/**
 * One location of a venue.
 */
public class VenueLocation {

    public final int locationId;
    public final WifiPresence wifiPresence;

    public VenueLocation(int locationId, WifiPresence wifiPresence) {
        this.locationId = locationId;
        this.wifiPresence = wifiPresence;
    }
}

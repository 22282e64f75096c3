package prilatia.net.optixapp.venue.venueLocation;

import java.util.List;

/**
 * The Wi-Fi networks by which a member's presence at a location is told.
 */
public class WifiPresence {

    private final List<String> wifiList;

    public WifiPresence(List<String> wifiList) {
        this.wifiList = wifiList;
    }

    public List<String> getWifiList() {
        return wifiList;
    }
}

/*
 * Contract for keeping venue data on the device. Each read returns a Flowable and each write
 * returns nothing, so callers observe stored values instead of getting them back from a save.
 */
package prilatia.net.optixapp.venue;

import io.reactivex.Flowable;

import java.util.List;

import prilatia.net.optixapp.bookings.model.FilterSettings;
import prilatia.net.optixapp.dataModels.Resource;
import prilatia.net.optixapp.dataModels.Venue;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;

/**
 * Where the venue's data is kept on the device.
 */
public interface VenueLocalDataStore {

    Flowable<Venue> getVenue();

    void saveVenue(Venue venue);

    Flowable<List<Resource>> getWorkspaces();

    void saveWorkspaces(List<Resource> workspaces);

    /**
     * Available workspaces take the same subtype argument on both read and save, and filters take
     * the same type argument on both.
     */
    Flowable<List<Resource>> getAvailableWorkspaces(String subtype);

    void saveAvailableWorkspaces(String subtype, List<Resource> availableRooms);

    Flowable<List<VenueLocation>> getVenueLocations();

    void saveVenueLocations(List<VenueLocation> venueLocations);

    Flowable<Integer> getSelectedLocationId();

    Flowable<FilterSettings> getWorkspaceFilters(String type);

    void saveWorkspaceFilters(FilterSettings filter, String type);
}

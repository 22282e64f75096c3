/*
 * A VenueLocalDataStore that stores nothing. Each save method discards its arguments. Each getter
 * returns a Flowable that completes without emitting, except the selected location id, which emits
 * one fixed value. Subscribers therefore see only completion for venue, workspace, location and
 * filter data.
 */
package prilatia.net.optixapp.venue;

import io.reactivex.Flowable;

import java.util.List;

import prilatia.net.optixapp.bookings.model.FilterSettings;
import prilatia.net.optixapp.dataModels.Resource;
import prilatia.net.optixapp.dataModels.Venue;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;

public final class StubVenueLocalDataStore implements VenueLocalDataStore {
    @Override
    public Flowable<Venue> getVenue() {
        // Flowable.empty completes at once with no item and no error.
        return Flowable.empty();
    }

    @Override
    public void saveVenue(final Venue venue) {

    }

    @Override
    public Flowable<List<Resource>> getWorkspaces() {
        return Flowable.empty();
    }

    @Override
    public void saveWorkspaces(final List<Resource> workspaces) {

    }

    @Override
    public Flowable<List<Resource>> getAvailableWorkspaces(final String subtype) {
        return Flowable.empty();
    }

    @Override
    public void saveAvailableWorkspaces(final String subtype, final List<Resource> availableRooms) {

    }

    @Override
    public Flowable<List<VenueLocation>> getVenueLocations() {
        return Flowable.empty();
    }

    @Override
    public void saveVenueLocations(final List<VenueLocation> venueLocations) {

    }

    @Override
    public Flowable<Integer> getSelectedLocationId() {
        // Unlike the other getters, this emits exactly one item, -1, and then completes.
        return Flowable.just(-1);
    }

    @Override
    public Flowable<FilterSettings> getWorkspaceFilters(final String type) {
        return Flowable.empty();
    }

    @Override
    public void saveWorkspaceFilters(final FilterSettings filter, final String type) {

    }
}

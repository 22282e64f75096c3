/*
 * Keeps venue data in memory. Each kind of data sits in its own TimestampedOptional with a
 * millisecond span, and reads wrap that holder in Flowable.fromCallable and pass it through
 * InMemoryCache.filterStaleObjects, which decides what is emitted. Saving the venue or the
 * location list also assigns static fields on APIVenueService, so those values are shared
 * process-wide. Available rooms are held for one subtype at a time, and filters are split between
 * desk and room holders. The selected location id is not cached here; it is read from
 * PersistenceUtil.
 */
package prilatia.net.optixapp.venue;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.api.APIVenueService;
import prilatia.net.optixapp.bookings.model.FilterSettings;
import prilatia.net.optixapp.dataModels.Resource;
import prilatia.net.optixapp.dataModels.Venue;
import prilatia.net.optixapp.persistence.InMemoryCache;
import prilatia.net.optixapp.utilities.PersistenceUtil;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;

class VenueInMemoryCache extends InMemoryCache implements VenueLocalDataStore {

    /**
     * Spans in milliseconds: 5 minutes gives 300000 here and for locations and filters, 120
     * seconds gives 120000 for workspaces, and 30 seconds gives 30000 for available rooms.
     */
    private final InMemoryCache.Optional<Venue> inMemoryVenue = new TimestampedOptional<>(TimeUnit.MINUTES.toMillis(5));
    private final InMemoryCache.Optional<List<Resource>> inMemoryWorkspaces = new TimestampedOptional<>(TimeUnit.SECONDS.toMillis(120));
    private final InMemoryCache.Optional<List<Resource>> inMemoryRooms = new TimestampedOptional<>(TimeUnit.SECONDS.toMillis(30));
    private final InMemoryCache.Optional<List<VenueLocation>> inMemoryLocation = new TimestampedOptional<>(TimeUnit.MINUTES.toMillis(5));
    private final InMemoryCache.Optional<FilterSettings> inMemoryRoomFilter = new TimestampedOptional<>(TimeUnit.MINUTES.toMillis(5));
    private final InMemoryCache.Optional<FilterSettings> inMemoryDeskFilter = new TimestampedOptional<>(TimeUnit.MINUTES.toMillis(5));
    // Subtype that inMemoryRooms was saved for; other subtypes are served nothing.
    private String inMemoryRoomsSubtype;
    /**
     * Used only to look up the persisted selected location id.
     */
    private final PrilatiaApplication app;

    public VenueInMemoryCache(final PrilatiaApplication app) {
        this.app = app;
    }

    @Override
    public Flowable<Venue> getVenue() {
        // fromCallable reads the holder at subscription time, so each subscriber sees what is
        // stored then, not when getVenue was called.
        return Flowable.fromCallable(new Callable<Optional<Venue>>() {
            @Override
            public InMemoryCache.Optional<Venue> call() throws Exception {
                return inMemoryVenue;
            }
        }).compose(InMemoryCache.<Venue>filterStaleObjects());
    }

    @Override
    public void saveVenue(final Venue venue) {
        inMemoryVenue.setObject(venue);
        // The same Venue reference is also published through a static field, so code reading
        // APIVenueService.venue sees it regardless of the cache's timestamp.
        APIVenueService.venue = venue;
    }

    @Override
    public Flowable<List<Resource>> getWorkspaces() {
        return Flowable.fromCallable(new Callable<Optional<List<Resource>>>() {
            @Override
            public InMemoryCache.Optional<List<Resource>> call() throws Exception {
                return inMemoryWorkspaces;
            }
        }).compose(InMemoryCache.<List<Resource>>filterStaleObjects());
    }

    @Override
    public void saveWorkspaces(final List<Resource> workspaces) {
        // Copying protects the cache from later changes to the caller's list; a null list makes
        // the ArrayList constructor throw.
        inMemoryWorkspaces.setObject(new ArrayList<>(workspaces));
    }

    @Override
    public Flowable<List<Resource>> getAvailableWorkspaces(final String subtype) {
        return Flowable.fromCallable(new Callable<Optional<List<Resource>>>() {

            @Override
            public InMemoryCache.Optional<List<Resource>> call() throws Exception {
                // On a subtype mismatch, a fresh holder with a zero span and no object is
                // returned, instead of the rooms saved for another subtype. Example: after saving
                // for "desk", a request for "room" gets this empty holder.
                return Objects.equals(subtype, inMemoryRoomsSubtype) ? inMemoryRooms : new TimestampedOptional<List<Resource>>(0);
            }
        }).compose(InMemoryCache.<List<Resource>>filterStaleObjects());
    }

    @Override
    public void saveAvailableWorkspaces(final String subType, final List<Resource> availableRooms) {
        // Only one subtype is held; saving for a new subtype replaces the previous list and its
        // subtype.
        inMemoryRooms.setObject(new ArrayList<>(availableRooms));
        inMemoryRoomsSubtype = subType;
    }

    @Override
    public Flowable<List<VenueLocation>> getVenueLocations() {
        return Flowable.fromCallable(new Callable<Optional<List<VenueLocation>>>() {

            @Override
            public InMemoryCache.Optional<List<VenueLocation>> call() throws Exception {
                return inMemoryLocation;
            }
        }).compose(InMemoryCache.<List<VenueLocation>>filterStaleObjects());
    }

    @Override
    public Flowable<Integer> getSelectedLocationId() {
        // Flowable.just evaluates its argument immediately, so the id is read when this method is
        // called, not when the Flowable is subscribed.
        return Flowable.just(PersistenceUtil.getSelectedVenueLocationId(app));
    }

    @Override
    public void saveVenueLocations(List<VenueLocation> venueLocations) {
        // One copy is shared by the cache and APIVenueService.venueLocations, so both refer to the
        // same list instance.
        final List<VenueLocation> localCopy = new ArrayList<>(venueLocations);
        inMemoryLocation.setObject(localCopy);
        APIVenueService.venueLocations = localCopy;
    }

    @Override
    public Flowable<FilterSettings> getWorkspaceFilters(final String type) {
        return Flowable.fromCallable(new Callable<Optional<FilterSettings>>() {
            @Override
            public InMemoryCache.Optional<FilterSettings> call() throws Exception {
                // The type is resolved at subscription time, choosing between the desk and room
                // holders.
                return workspaceFilterHolder(type);
            }
        }).compose(InMemoryCache.<FilterSettings>filterStaleObjects());
    }

    @Override
    public void saveWorkspaceFilters(final FilterSettings filter, final String type) {
        workspaceFilterHolder(type).setObject(filter);
    }

    private InMemoryCache.Optional<FilterSettings> workspaceFilterHolder(final String type) {
        // Only the exact string "desk" selects the desk holder; anything else, including null or
        // "Desk", selects the room holder.
        return "desk".equals(type) ? inMemoryDeskFilter : inMemoryRoomFilter;
    }
}

/*
 * Tests the venue local store held by a freshly created sync service. The store must be an
 * in-memory cache that serves saved values only until each kind's age limit passes. Robolectric's
 * shadow clock is advanced to step across those limits. Saving a venue or locations also sets
 * static fields on APIVenueService, which later tests in the same process can see. A second test
 * checks that the stub store ignores saves.
 */
package prilatia.net.optixapp.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import prilatia.net.optixapp.api.APIVenueService;
import prilatia.net.optixapp.bookings.model.FilterSettings;
import prilatia.net.optixapp.dataModels.Resource;
import prilatia.net.optixapp.dataModels.Venue;
import prilatia.net.optixapp.utilities.PersistenceUtil;
import prilatia.net.optixapp.venue.venueLocation.VenueLocation;

@RunWith(RobolectricTestRunner.class)
public class VenueLocalDataTest {

    /**
     * The service is built through Robolectric's create lifecycle; the test then checks that its
     * repositories were set up before handing back the store.
     */
    private static VenueLocalDataStore storeOfNewSyncService() {
        WorkspacesSyncService service = Robolectric.buildService(WorkspacesSyncService.class).create().get();
        assertNotNull(service.userRepository);
        assertTrue(service.venueRepository.localDataStore instanceof VenueInMemoryCache);
        return service.venueRepository.localDataStore;
    }

    @Test
    public void syncServiceStoreServesWhatWasSavedWithinItsAgeLimit() {
        VenueLocalDataStore store = storeOfNewSyncService();
        // An empty store completes with no value instead of erroring.
        store.getVenue().test().assertNoValues().assertComplete();

        Venue venue = new Venue();
        List<Resource> workspaces = new ArrayList<>(Collections.singletonList(new Resource()));
        List<Resource> rooms = Collections.singletonList(new Resource());
        List<VenueLocation> locations = Arrays.asList(new VenueLocation(3, null));
        FilterSettings filter = new FilterSettings();
        store.saveVenue(venue);
        store.saveWorkspaces(workspaces);
        // This change comes after the save, yet the store is expected to still serve one item, so
        // edits to the caller's list must not reach it.
        workspaces.add(new Resource());
        store.saveAvailableWorkspaces("room", rooms);
        store.saveVenueLocations(locations);
        store.saveWorkspaceFilters(filter, "room");
        FilterSettings deskFilter = new FilterSettings();
        store.saveWorkspaceFilters(deskFilter, "desk");

        assertSame(venue, APIVenueService.venue);
        assertEquals(locations, APIVenueService.venueLocations);
        store.getVenue().test().assertValue(venue);
        store.getWorkspaces().test().assertValue(served -> served.size() == 1);
        store.getAvailableWorkspaces("room").test().assertValue(rooms);
        // Locations are served as the very list held in the static field.
        store.getVenueLocations().test().assertValue(served -> served == APIVenueService.venueLocations);
        // Results are keyed by type; "desk" was never saved for available workspaces.
        store.getAvailableWorkspaces("desk").test().assertNoValues();
        store.getWorkspaceFilters("room").test().assertValue(filter);
        store.getWorkspaceFilters("desk").test().assertValue(deskFilter);

        // Worked limits: at 31 s room availability is gone but workspaces remain. At 121 s
        // workspaces are gone but the venue remains. At 301 s the venue, locations and filters are
        // all gone.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        store.getAvailableWorkspaces("room").test().assertNoValues();
        store.getWorkspaces().test().assertValueCount(1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        store.getWorkspaces().test().assertNoValues();
        store.getVenue().test().assertValue(venue);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(180));
        store.getVenue().test().assertNoValues();
        store.getVenueLocations().test().assertNoValues();
        store.getWorkspaceFilters("room").test().assertNoValues();

        // The selected location id is read from persisted preferences, not from the timed cache.
        PersistenceUtil.selectVenueLocationId(RuntimeEnvironment.getApplication(), 3);
        store.getSelectedLocationId().test().assertValue(3);
    }

    @Test
    public void stubStoreServesNothing() {
        StubVenueLocalDataStore store = new StubVenueLocalDataStore();
        store.saveVenue(new Venue());
        store.getVenue().test().assertNoValues().assertComplete();
        store.getWorkspaces().test().assertNoValues();
        store.getVenueLocations().test().assertNoValues();
        // The stub reports -1 as its selected location id, which the test expects as its
        // no-selection value.
        store.getSelectedLocationId().test().assertValue(-1);
        store.getWorkspaceFilters("room").test().assertNoValues().assertComplete();
    }
}

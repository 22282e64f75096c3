/*
 * Holds the VenueLocalDataStore it is built with in a final, package-visible field.
 */
package prilatia.net.optixapp.venue;

public class VenueRepository {

    final VenueLocalDataStore localDataStore;

    public VenueRepository(VenueLocalDataStore localDataStore) {
        this.localDataStore = localDataStore;
    }
}

/*
 * Declares no members; APIVenueService and VenueLocalDataStore hold it as the venue.
 */
package prilatia.net.optixapp.dataModels;

public class Venue {
}

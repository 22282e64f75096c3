/*
 * Declares no members; VenueLocalDataStore reads and saves it as workspace filter settings.
 */
package prilatia.net.optixapp.bookings.model;

public class FilterSettings {
}

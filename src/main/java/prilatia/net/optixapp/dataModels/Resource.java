/*
 * Declares no members; VenueLocalDataStore keeps lists of it as workspaces.
 */
package prilatia.net.optixapp.dataModels;

public class Resource {
}

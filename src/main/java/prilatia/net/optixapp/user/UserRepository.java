/*
 * Declares no members; WorkspacesSyncService creates one through the no-argument constructor.
 */
package prilatia.net.optixapp.user;

public class UserRepository {
}

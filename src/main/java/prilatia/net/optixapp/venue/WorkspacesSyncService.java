package prilatia.net.optixapp.venue;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import prilatia.net.optixapp.PrilatiaApplication;
import prilatia.net.optixapp.user.UserRepository;

/**
 * Keeps the venue's workspaces in step. Its repositories are set through
 * WorkspacesSyncService_MembersInjector when the system creates it.
 */
public class WorkspacesSyncService extends Service {

    VenueRepository venueRepository;
    UserRepository userRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        WorkspacesSyncService_MembersInjector.create(
                () -> new VenueRepository(new VenueInMemoryCache((PrilatiaApplication) getApplication())),
                UserRepository::new
        ).injectMembers(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

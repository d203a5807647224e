/*
 * Carries a remote caller's package name, process id and user id, and passes all three to the base
 * class.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class MediaUserInfo extends RemoteUserInfoBase {

    public MediaUserInfo(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

}

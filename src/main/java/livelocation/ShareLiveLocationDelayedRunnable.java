package livelocation;

import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;

/**
 * Posted 500 ms after a camera move, or after the camera settles on the located fix: the screen
 * leaves its locating state, so the next idle camera updates the address labels, and the move
 * check is armed again.
 */
public final class ShareLiveLocationDelayedRunnable implements Runnable {
    public final ShareLiveLocation outer;

    public ShareLiveLocationDelayedRunnable(ShareLiveLocation outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.locating = false;
        outer.pendingCheck = true;
    }
}

/*
 * Implements LocationListener with four callbacks that do nothing by default. Each callback first
 * checks the static $flashChange hook. When the hook is set, the callback passes itself and its
 * arguments to _access$dispatch under that method's key string and returns without running its own
 * body. The class is not final, so a subclass can override only the callbacks it needs.
 */
package app.listener;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;

public class LocationAdapter implements LocationListener {

    /**
     * Shared by every instance: while it is non-null, each method below forwards its call here and
     * skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3821779671158947111L;

    public void onLocationChanged(Location location) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onLocationChanged.(Landroid/location/Location;)V", this, location);
            return;
        }

    }

    public void onProviderDisabled(String provider) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onProviderDisabled.(Ljava/lang/String;)V", this, provider);
            return;
        }

    }

    public void onProviderEnabled(String provider) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onProviderEnabled.(Ljava/lang/String;)V", this, provider);
            return;
        }

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        if ($flashChange != null) {
            // The int status is boxed into an Integer because dispatch receives its arguments as
            // objects.
            $flashChange._access$dispatch("onStatusChanged.(Ljava/lang/String;ILandroid/os/Bundle;)V", this, provider, new Integer(status), extras);
            return;
        }

    }

}

/*
 * Requests Android runtime permissions for a fragment or an activity and hands the outcome to
 * PermissionCallback objects. requestPermissions checks each permission first and answers at once
 * when all are held. Otherwise it queues the callback under a key built from the permission names
 * and asks the system. The owner must forward its onRequestPermissionsResult here; the callbacks
 * for that key are then removed and called with the system's results.
 */
package yo.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Requests runtime permissions and dispatches the results to callbacks.
 *
 */
public class PermissionHelper {
    /**
     * Fixed code sent with every request; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 128;

    /**
     * Constructor.
     * @param fragment fragment which should handle permission request result.
     */
    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Constructor.
     * @param activity activity which should handle permission request result.
     */
    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Drops all references, call before releasing this object
     */
    public void release() {
        fragment = null;
        activity = null;
        listeners.clear();
        listeners = null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // An empty array leaves granted true, so the callback runs at once with an empty result
        // array.
        final int length = permissions.length;
        int[] grantResults = new int[length];
        boolean granted = true;

        for(int i = 0 ; i < permissions.length; i++) {
            String permission = permissions[i];
            // A fragment-based helper resolves its activity on every check, so the fragment needs
            // to be attached to an activity when this runs.
            Activity activity = this.activity != null ? this.activity : fragment.getActivity();
            int permissionCheck = activity.checkSelfPermission(permission);
            grantResults[i] = permissionCheck;
            granted = granted && permissionCheck == PackageManager.PERMISSION_GRANTED;
        }

        if(granted) {
            callback.onResult(grantResults);
            return;
        }

        String key = permissionKey(permissions);
        // Callbacks for the same permission list share one entry, so several pending requests for
        // that list are all answered by the first matching result.
        ArrayList<PermissionCallback> callbackList = listeners.get(key);
        if(callbackList == null) {
            callbackList = new ArrayList<PermissionCallback>();
            listeners.put(key, callbackList);
        }
        callbackList.add(callback);
        if(fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
        else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CODE: {
                String key = permissionKey(permissions);
                // Removing the entry means each queued callback is called only once.
                List<PermissionCallback> callbackList = listeners.remove(key);
                // An interrupted request delivers empty arrays that match no pending callbacks
                if (callbackList == null) {
                    break;
                }
                for(PermissionCallback callback : callbackList) {
                    callback.onResult(grantResults);
                }

                break;
            }
        }
    }

    private String permissionKey(String[] permissions) {
        // Names are joined in order with "/", so {"android.permission.CAMERA",
        // "android.permission.RECORD_AUDIO"} gives
        // "android.permission.CAMERA/android.permission.RECORD_AUDIO", and the same set in another
        // order gives a different key. An empty array gives null, which HashMap accepts as a key.
        String key = null;
        for(int i = 0; i< permissions.length; i++) {
            String permission = permissions[i];
            if (key == null) {
                key = permission;
            }
            else {
                key += "/" + permission;
            }
        }
        return key;
    }

    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private HashMap<String, ArrayList<PermissionCallback>> listeners = new HashMap<String, ArrayList<PermissionCallback>>();
    private Fragment fragment;
    private Activity activity;
}

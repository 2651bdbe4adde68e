/*
 * Robolectric tests for PermissionHelper. Permissions already granted are answered at once without
 * a system request; with an activity, waiting callbacks are answered only by a result with the
 * matching request code and the full permission list, each exactly once; and a helper tied to a
 * fragment sends its request through the host activity and gets the result back through the
 * fragment. The shared callback records every delivery in results.
 */
package yo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Two permissions, so a result naming only CAMERA can be told apart from a full one.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Denied results are used so a delivery cannot be mistaken for the granted path.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Each delivery appends here, so the list size counts deliveries.
     */
    private final List<int[]> results = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onResult(int[] grantResults) {
            results.add(grantResults);
        }
    };

    /**
     * Hands its permission results to the helper, as a screen of the app does.
     */
    public static class HelperFragment extends Fragment {
        /**
         * The helper is tied to the fragment from construction; the fragment only forwards its
         * results.
         */
        final PermissionHelper helper = new PermissionHelper(this);

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        // Granting both on the shadow application means no system request is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionHelper(activity).requestPermissions(PERMISSIONS, callback);
        assertEquals(1, results.size());
        // 0 is PERMISSION_GRANTED, one entry per permission in request order.
        assertArrayEquals(new int[]{0, 0}, results.get(0));
        // Nothing reached the activity, showing the answer came from the check alone.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void activityResultReachesEveryWaitingCallbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        helper.requestPermissions(PERMISSIONS, callback);
        // A second request while the first still waits, so both callbacks are pending together.
        helper.requestPermissions(PERMISSIONS, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(0, results.size());

        // A wrong request code, a result for only some of the permissions and an empty result must
        // all be ignored.
        helper.onRequestPermissionsResult(request.requestCode + 1, PERMISSIONS, DENIED);
        helper.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        helper.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(0, results.size());

        // Two deliveries in total after two matching results show each waiting callback is
        // answered once and not again.
        helper.onRequestPermissionsResult(request.requestCode, PERMISSIONS, DENIED);
        helper.onRequestPermissionsResult(request.requestCode, PERMISSIONS, DENIED);
        assertEquals(2, results.size());
        assertArrayEquals(DENIED, results.get(1));
        // release drops the activity reference, which getActivity then reports as null.
        helper.release();
        assertNull(helper.getActivity());
    }

    @Test
    public void fragmentRequestsAndGetsTheResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HelperFragment fragment = new HelperFragment();
        // commitNow attaches the fragment synchronously, so the request below has a host activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "helper").commitNow();
        fragment.helper.requestPermissions(PERMISSIONS, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // The activity routes the result to the fragment that asked, which hands it to its helper.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, DENIED);
        assertEquals(1, results.size());
    }
}

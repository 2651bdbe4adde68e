package yo.app;

/**
 * Callback for permission request results
 *
 */
public abstract class PermissionCallback {
    /**
     * @param grantResults result for each requested permission
     */
    public abstract void onResult(int[] grantResults);
}

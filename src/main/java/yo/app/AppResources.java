/*
 * Exposes R.styleable.TextTime under the nested Styleables holder so callers can use it by that
 * name.
 */
package yo.app;

public class AppResources {
    public static class Styleables {
        public static final int[] TextTime = R.styleable.TextTime;
    }
}

/*
 * Keeps offer counters, the last sale date, rate and feature-seen flags directly in the root of
 * the options JSON, not in a sub-object. Per-offer keys are built by appending a suffix to the
 * offer key.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class OfferOptions {
	
	/**
	 * Offer keys are public and not final; reassigning them changes the JSON key names and the
	 * defaults chosen in getDefaultOfferCount.
	 */
	public static String photoLandscapeOfferKey = "photoLandscape";
    public static String saleOfferKey = "sale";
	
	public static void setOfferLaunchCount(String key, long value) {
		JSONObject json = getOfferJson(true);
		// Key is the offer key plus a suffix, for example "sale" gives "saleOfferLaunchCount".
		rs.lib.json.JsonUtil.setLong(json, key + "OfferLaunchCount", value);
		Options.getMain().invalidate();
	}
	
	public static long getOfferLaunchCount(String key) {
		return rs.lib.json.JsonUtil.getLong(getOfferJson(false), key + "OfferLaunchCount", getDefaultOfferCount(key));
	}
	
	public static void setOfferLaunchDelta(String key, long value) {
		JSONObject json = getOfferJson(true);
		rs.lib.json.JsonUtil.setLong(json, key + "OfferLaunchDelta", value);
		Options.getMain().invalidate();
	}
	
	public static long getOfferLaunchDelta(String key) {
		// The delta uses the same default as the launch count, so a "sale" delta also defaults to
		// 0.
		return rs.lib.json.JsonUtil.getLong(getOfferJson(false), key + "OfferLaunchDelta", getDefaultOfferCount(key));
	}
	
	private static int getDefaultOfferCount(String key) {
		// The photo landscape offer and any unknown key default to 10; the sale offer defaults to
		// 0.
		if (OfferOptions.photoLandscapeOfferKey.equals(key)) return 10;
        if (saleOfferKey.equals(key)) return 0;
		return 10;
	}
	
	public static void setLastSaleDate(long value) {
        String s = rs.lib.time.TimeUtil.formatIsoTime(value);
		JSONObject json = getOfferJson(true);
        rs.lib.json.JsonUtil.setString(json, "lastSaleDate", s);
		Options.getMain().invalidate();
	}

    public static long getLastSaleDate() {
        String s = rs.lib.json.JsonUtil.readString(getOfferJson(false), "lastSaleDate");
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

	public static boolean isRateOfferSeen() {
		return rs.lib.json.JsonUtil.getBoolean(getOfferJson(false), "rateOfferSeen", false);
	}

	public static void setRateOfferSeen(boolean b) {
		JSONObject json = getOfferJson(true);
		rs.lib.json.JsonUtil.setBoolean(json, "rateOfferSeen", b);
		Options.getMain().invalidate();
	}
	
	public static boolean isFeatureSeen(String featureId) {
		// A null id is rejected with a RuntimeException, so it never becomes the key
		// "featureSeen_null".
		if (featureId == null) throw new RuntimeException("featureId is null");
		return rs.lib.json.JsonUtil.getBoolean(getOfferJson(false), "featureSeen_" + featureId, false);
	}
	
	public static void markFeatureSeen(String featureId) {
		if (featureId == null) throw new RuntimeException("featureId is null");
		JSONObject json = getOfferJson(true);
		rs.lib.json.JsonUtil.setBoolean(json, "featureSeen_" + featureId, true);
		Options.getMain().invalidate();
	}
	
	public static int getNextRateOfferLaunchCount() {
		// Defaults to 25 when no value is stored.
		return rs.lib.json.JsonUtil.getInt(getOfferJson(false), "nextRateOfferLaunchCount", 25);
	}
	
	private static JSONObject getOfferJson(boolean doCreate) {
		// Returns the whole options root, which explains why offer keys share a namespace with
		// GeneralOptions.
		return Options.get(doCreate).getJson();
	}

}

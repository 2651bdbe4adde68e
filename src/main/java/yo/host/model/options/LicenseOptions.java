/*
 * Records when the license trial started, as an ISO time string under "trialStartGmt" in the
 * "license" sub-object of the options JSON.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class LicenseOptions {
	
	/**
	 * The time the trial was started.
	 */
	public static long getTrialStartTime() {
		String s = rs.lib.json.JsonUtil.getString(getLicenseJson(false), "trialStartGmt", (String)null);
		return rs.lib.time.TimeUtil.parseIsoTime(s);	
	}
	
	public static void setTrialStartTime(long value) {
		JSONObject json = getLicenseJson(true);
		// The millisecond time is formatted to ISO before storing; getTrialStartTime parses it
		// back.
		rs.lib.json.JsonUtil.setString(json, "trialStartGmt", rs.lib.time.TimeUtil.formatIsoTime(value));
		Options.getMain().invalidate();
	}
	
	private static JSONObject getLicenseJson(boolean doCreate) {
		JSONObject json = Options.get(doCreate).getJson();
		json = rs.lib.json.JsonUtil.getJson(json, "license", doCreate);
		// Invalidates on the create path even before any value is written.
		if (doCreate) Options.getMain().invalidate();
		return json;
	}
}

package bxt.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the agent core: the agent's date formats, in the local time zone.
 */
public class DateTimeUtils {

	private static final DateTimeFormatter UI = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());
	private static final DateTimeFormatter MIL = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS").withZone(ZoneId.systemDefault());

	private static final DateTimeUtils instance = new DateTimeUtils();

	public static DateTimeUtils instance() {
		return instance;
	}

	public String getUIDateFormat() {
		return getUIDateFormat(System.currentTimeMillis());
	}

	public String getUIDateFormat(long millis) {
		return UI.format(Instant.ofEpochMilli(millis));
	}

	public String getDateTimeMilFormat() {
		return MIL.format(Instant.now());
	}

	/** the time from one epoch milli to another as H:mm:ss.SSS */
	public String getElapsedFormat(long from, long to) {
		long ms = to - from;
		return String.format("%d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
	}
}

package bxt.utils;

import java.util.UUID;

/**
 * Stand-in for the agent core: new guids (random UUIDs, 32 hex digits).
 */
public class GuidUtils {

	private static final GuidUtils instance = new GuidUtils();

	public static GuidUtils instance() {
		return instance;
	}

	public String createGuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

package bxt.core.utils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the agent core: the SHA-256 digest (hex) of a unit's executed lines.
 */
public class HashUtils {

	private static final HashUtils instance = new HashUtils();

	public static HashUtils instance() {
		return instance;
	}

	public String genExecLineHashId(int[] execLineArray) throws NoSuchAlgorithmException {
		ByteBuffer buf = ByteBuffer.allocate(execLineArray.length * 4);
		for (int line : execLineArray) buf.putInt(line);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(buf.array())) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}

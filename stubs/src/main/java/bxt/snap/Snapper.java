package bxt.snap;

import bxt.snap.specification.ObjectSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the agent core: makes an object's snapshot and turns it into bytes (Java serialization).
 */
public class Snapper {

	/** characters of an object's text kept in its snapshot */
	public static final int LIMIT_SIZE = 4000;

	private static final Snapper instance = new Snapper();

	public static Snapper instance() {
		return instance;
	}

	public ObjectSpec snap(Object object) {
		String value = String.valueOf(object);
		String classQn = object == null ? null : object.getClass().getName();
		if (value.length() <= LIMIT_SIZE) {
			return new ObjectSpec(classQn, value);
		}
		ObjectSpec spec = new ObjectSpec(classQn, value.substring(0, LIMIT_SIZE));
		spec.setLimitSizeOverflowMessage("size limit exceeded (" + value.length() + " > " + LIMIT_SIZE + ")");
		return spec;
	}

	public byte[] objectSpec2bytes(ObjectSpec spec) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(spec);
		}
		return bytes.toByteArray();
	}
}

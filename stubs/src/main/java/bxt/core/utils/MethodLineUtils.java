package bxt.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the agent core: a unit's executed lines as comma separated text, in chunks that fit
 * the line data column.
 */
public class MethodLineUtils {

	public static final int LINE_DATA_LENGTH = 4000;

	private static final MethodLineUtils instance = new MethodLineUtils();

	public static MethodLineUtils instance() {
		return instance;
	}

	public List<String> getExecLineData4DB(int[] execLineArray) {
		List<String> chunks = new ArrayList<>();
		StringBuilder chunk = new StringBuilder();
		for (int line : execLineArray) {
			String item = Integer.toString(line);
			if (chunk.length() > 0 && chunk.length() + 1 + item.length() > LINE_DATA_LENGTH) {
				chunks.add(chunk.toString());
				chunk.setLength(0);
			}
			if (chunk.length() > 0) chunk.append(',');
			chunk.append(item);
		}
		if (chunk.length() > 0) chunks.add(chunk.toString());
		return chunks;
	}
}

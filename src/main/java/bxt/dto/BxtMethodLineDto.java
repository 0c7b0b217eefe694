/*
 * Holds one numbered line of a method and prints the line's bytes as a hex dump.
 */
package bxt.dto;

import bxt.util.ByteUtils;

import java.io.IOException;

public class BxtMethodLineDto {
	private String methodUid;
	private int seq;
	private String lineData;
	
	/**
	 * lineData must be non-null here, because its length() is read. That count is in chars, while
	 * the dump uses getBytes() in the platform default charset, so the two can differ for
	 * non-ASCII text: under UTF-8, "é" counts as 1 but dumps as 2 bytes. If the dump fails, a
	 * fixed message is appended in its place instead of throwing.
	 */
	@Override
	public String toString() {

		StringBuilder buffer = new StringBuilder();

		buffer.append("BxtMethodLineDto ")
			  .append("[methodUid=").append(this.methodUid)
			  .append(", seq=").append(this.seq)
			  .append(", lineData[").append(this.lineData.length()).append("]=");
		
		try {
			buffer.append("\n");
			buffer.append(ByteUtils.instance().printHex(this.lineData.getBytes()));
		} catch (IOException e) {
			buffer.append("print hex error.");
		}
		
		buffer.append("]");
		
		return buffer.toString();
	}

	public String getMethodUid() {
		return methodUid;
	}

	public void setMethodUid(String methodUid) {
		this.methodUid = methodUid;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getLineData() {
		return lineData;
	}

	public void setLineData(String lineData) {
		this.lineData = lineData;
	}
}

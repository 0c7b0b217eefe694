package bxt.snap.specification;

import java.io.Serializable;

/**
 * Stand-in for the agent core: the snapshot of an object: its type and its text, cut at the size
 * limit (then flagged with a message).
 */
public class ObjectSpec implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Node root;
	private String limitSizeOverflowMessage;

	public ObjectSpec(String classQn, String value) {
		this.root = new Node(new ObjectType(classQn), value);
	}

	public Node getRoot() {return root;}

	public boolean isLimitSizeOverflow() {return limitSizeOverflowMessage != null;}
	public String getLimitSizeOverflowMessage() {return limitSizeOverflowMessage;}
	public void setLimitSizeOverflowMessage(String message) {this.limitSizeOverflowMessage = message;}

	public static class Node implements Serializable {
		private static final long serialVersionUID = 1L;
		private final ObjectType objectType;
		private final String value;

		Node(ObjectType objectType, String value) {
			this.objectType = objectType;
			this.value = value;
		}

		public ObjectType getObjectType() {return objectType;}
		public String getValue() {return value;}
	}

	public static class ObjectType implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String classQn;

		ObjectType(String classQn) {
			this.classQn = classQn;
		}

		public String getClassQn() {return classQn;}
	}
}

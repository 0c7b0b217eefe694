package bxt.core.dto;

/**
 * Stand-in for the agent core: the ids of a recorded method and its class.
 */
public class MethodInfoDto {

	private final String classId;
	private final String methodId;

	public MethodInfoDto(String classId, String methodId) {
		this.classId = classId;
		this.methodId = methodId;
	}

	public String getClassId() {return classId;}
	public String getMethodId() {return methodId;}
}

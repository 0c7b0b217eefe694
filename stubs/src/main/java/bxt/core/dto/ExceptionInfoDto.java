package bxt.core.dto;

/**
 * Stand-in for the agent core: an exception class the agent knows, its parent class's info, and
 * whether its tree entry is stored.
 */
public class ExceptionInfoDto {

	private final String classQn;
	private final ExceptionInfoDto parent;
	private volatile boolean checked = false;

	public ExceptionInfoDto(String classQn, ExceptionInfoDto parent) {
		this.classQn = classQn;
		this.parent = parent;
	}

	public String getClassQn() {return classQn;}
	public ExceptionInfoDto getParent() {return parent;}
	public boolean isChecked() {return checked;}
	public void setChecked(boolean checked) {this.checked = checked;}
}

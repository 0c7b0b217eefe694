package bxt.jdbc.constants;

/**
 * Gives the namespace ID that groups a DAO's statements. It is an instance method because an
 * interface's static method cannot be overridden per implementation.
 */
public interface InterfaceDaoInstance {

	
	
	/**
	 * name space 객체
	 *
	 * static으로는 할 수 없음
	 *
	 *
	 * @return nameSpace ID
	 */
	public String getNameSpace();

}

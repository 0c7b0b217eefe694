package bxt.jdbc.property;

/**
 * Parameter 를 치환하는 Key 설정을 어노테이션으로 설정함
 * 
 */
public  @interface  Param {
    /**
     * Key name used to match a method parameter to a #{...} placeholder.
     */
    String value();
}

/*
 * Supplies the single shared instance of the JDBC test-unit processor. All of its behavior comes
 * from AJdbcTestUnitProcessor unchanged.
 */
package bxt.processor;

import bxt.processor.base.AJdbcTestUnitProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcTestUnitProcessor extends AJdbcTestUnitProcessor{
	final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/** singleton 패턴 */
	private static final JdbcTestUnitProcessor instance = new JdbcTestUnitProcessor();
	private JdbcTestUnitProcessor(){}
	public static JdbcTestUnitProcessor instance(){
		return instance;
	}
}

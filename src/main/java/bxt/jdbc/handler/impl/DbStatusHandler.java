/*
 * Answers every status check with the fixed code "N", without looking at any state; one eagerly
 * built instance serves all callers.
 */
package bxt.jdbc.handler.impl;

import bxt.core.handler.AbstractStatusHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbStatusHandler extends AbstractStatusHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private static final DbStatusHandler instance = new DbStatusHandler();

	private DbStatusHandler() {

	}

	/**
	 * @return the instance
	 */
	public static DbStatusHandler instance() {
		return instance;
	}

	/*
	 * [non-javadoc]
	 * 
	 * @see bxt.core.handler.AbstractStatusHandler#checkStatus0()
	 */
	@Override
	public String checkStatus0() {
		return "N";
	}

}

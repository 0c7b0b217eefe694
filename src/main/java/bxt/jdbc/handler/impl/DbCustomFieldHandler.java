/*
 * A do-nothing custom field handler: it adds no values to the supplied map and returns no context
 * object for any sequence number.
 */
package bxt.jdbc.handler.impl;

import bxt.core.handler.AbstractCustomFieldHandler;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbCustomFieldHandler extends AbstractCustomFieldHandler {

	final Logger logger = LoggerFactory.getLogger(getClass());

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.AbstractCustomFieldHandler#getCustomFieldValues(java.util.
	 * Map)
	 */
	@Override
	public void getCustomFieldValues(Map<String, Object> customFieldMap) {

	}

	/*
	 * [non-javadoc]
	 * @see
	 * bxt.core.handler.AbstractCustomFieldHandler#getContextObject(int)
	 */
	@Override
	public Object getContextObject(int seq) {

		// Every seq gives null, whatever value is passed.
		return null;
	}

}

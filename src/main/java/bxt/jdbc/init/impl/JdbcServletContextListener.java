/*
 * Servlet context hook that runs the JDBC initializer's init when the web context starts and its
 * destroy when it stops, discarding anything thrown.
 */
package bxt.jdbc.init.impl;

import bxt.jdbc.init.JdbcInitializer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class JdbcServletContextListener implements ServletContextListener{
	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		try {
			JdbcInitializer.instance().destroy();
		} catch (Throwable e) {
		}
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		try {
			JdbcInitializer.instance().init();
		} catch (Throwable e) {
		}
	}
}

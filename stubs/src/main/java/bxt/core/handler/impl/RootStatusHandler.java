package bxt.core.handler.impl;

import bxt.core.handler.AbstractStatusHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the agent core: the agent's status check, made of the statuses of the added handlers.
 */
public class RootStatusHandler {

	private static final RootStatusHandler instance = new RootStatusHandler();

	public static RootStatusHandler instance() {
		return instance;
	}

	private final List<AbstractStatusHandler> handles = new CopyOnWriteArrayList<>();

	public void addHandle(AbstractStatusHandler handle) {handles.add(handle);}
	public void removeHandle(AbstractStatusHandler handle) {handles.remove(handle);}

	/** the added handlers' statuses, in the order they were added */
	public String checkStatus() {
		StringBuilder buf = new StringBuilder();
		for (AbstractStatusHandler h : handles) buf.append(h.checkStatus0());
		return buf.toString();
	}
}

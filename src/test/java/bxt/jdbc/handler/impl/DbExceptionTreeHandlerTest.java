/*
 * Checks that the exception tree handler stores each exception class the ExceptionInfoManager
 * meets, together with its parent class, as rows of the BXT sys id, read back as a map keyed by
 * class name. Infos the manager already holds before init are written when init runs, and later
 * ones are written when checkException meets them. An info already marked checked is not merged
 * again, and a failed merge leaves its info unchecked.
 */
package bxt.jdbc.handler.impl;

import static bxt.jdbc.TestSupport.context;
import static bxt.jdbc.TestSupport.selectAll;
import static bxt.jdbc.TestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bxt.core.dto.ExceptionInfoDto;
import bxt.core.manager.exception.ExceptionInfoManager;
import bxt.jdbc.TestSupport;
import bxt.jdbc.dbio.TblBxtExceptionTree;
import bxt.jdbc.dto.BxtExceptionTreeDto;
import bxt.jdbc.init.JdbcInitializer;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The exception tree: from the start, exception classes the agent meets reach TBXT_EXCEPTION_TREE
 * with their parents.
 */
public class DbExceptionTreeHandlerTest {

	public static class KnownAtStartException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	public static class MetLaterException extends IllegalStateException {
		private static final long serialVersionUID = 1L;
	}

	public static class StoredBeforeException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	private static final ExceptionInfoManager MANAGER = ExceptionInfoManager.instance();

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.use();
		// Registered before init, so its row comes from the infos known at the start and not from
		// a later check.
		MANAGER.getExceptionInfo(KnownAtStartException.class);
		JdbcInitializer.instance().init();
	}

	@AfterClass
	public static void stop() {
		JdbcInitializer.instance().destroy();
	}

	@Test
	public void theInfosKnownAtTheStartAndAThrownExceptionsChainAreStoredOnce() throws Exception {
		assertParent(KnownAtStartException.class, RuntimeException.class);
		assertParent(RuntimeException.class, Exception.class);
		assertParent(Exception.class, Throwable.class);
		// Throwable, the top of the chain, has a null parent.
		assertNull(tree().get(Throwable.class.getName()).getParentExceptionQn());

		// Meeting the class writes it and every superclass not yet stored, here
		// IllegalStateException.
		MANAGER.checkException(unit(context()), MetLaterException.class);
		assertParent(MetLaterException.class, IllegalStateException.class);
		assertParent(IllegalStateException.class, RuntimeException.class);
		// The writing agent's id, from the shipped settings.
		assertEquals("agent01", tree().get(MetLaterException.class.getName()).getUpdtAgentId());

		// a second time merges nothing: a changed row stays as it is
		BxtExceptionTreeDto changed = tree().get(MetLaterException.class.getName());
		changed.setParentExceptionQn("changed");
		// Changed through the DAO and not through the manager, so only a new merge could restore
		// the parent.
		assertEquals(1, TblBxtExceptionTree.instance().update(changed));
		// The info is already checked, so no merge runs and the change survives.
		MANAGER.checkException(null, MetLaterException.class);
		assertEquals("changed", tree().get(MetLaterException.class.getName()).getParentExceptionQn());
	}

	@Test
	public void aMergeUpdatesAnExistingRowAndAFailedOneLeavesTheInfoUnchecked() throws Exception {
		BxtExceptionTreeDto stored = new BxtExceptionTreeDto();
		stored.setSysId("BXT");
		stored.setExceptionQn(StoredBeforeException.class.getName());
		stored.setParentExceptionQn("old.Parent");
		stored.setUpdtAgentId("old-agent");
		// A row that exists before the manager meets the class, with a stale parent and a stale
		// agent.
		TblBxtExceptionTree.instance().insert(stored);

		// The merge overwrites both stale values and marks the info checked.
		MANAGER.checkException(null, StoredBeforeException.class);
		BxtExceptionTreeDto row = tree().get(StoredBeforeException.class.getName());
		assertEquals(Exception.class.getName(), row.getParentExceptionQn());
		assertEquals("agent01", row.getUpdtAgentId());
		assertTrue(MANAGER.getExceptionInfo(StoredBeforeException.class).isChecked());

		char[] name = new char[600];
		Arrays.fill(name, 'e');
		// A 600-character class name makes the merge fail, and the info stays unchecked so it can
		// be tried again later.
		ExceptionInfoDto tooLong = new ExceptionInfoDto(new String(name), null);
		MANAGER.getHandler().checkException(null, tooLong);
		assertFalse(tooLong.isChecked());
	}

	private static Map<String, BxtExceptionTreeDto> tree() throws Exception {
		// toMap throws on a duplicate class name, so two rows for one exception would fail the
		// test.
		return selectAll(TblBxtExceptionTree.instance()).stream().filter(r -> "BXT".equals(r.getSysId()))
				.collect(Collectors.toMap(BxtExceptionTreeDto::getExceptionQn, Function.identity()));
	}

	private static void assertParent(Class<?> exception, Class<?> parent) throws Exception {
		assertEquals(parent.getName(), tree().get(exception.getName()).getParentExceptionQn());
	}
}

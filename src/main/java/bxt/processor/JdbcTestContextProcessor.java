/*
 * After each test context finishes, this class saves its TestRecord through JdbcRepository by
 * calling append and then flush. That work runs either on the calling thread or on a shared fixed
 * pool of 128 threads, chosen per record by isAsync. The pool is created on first asynchronous use
 * and shared by all records.
 */
package bxt.processor;

import bxt.JdbcRepository;
import bxt.core.context.TestContext;
import bxt.core.context.processor.iTestContextProcessor;
import bxt.core.handler.ConfigHandler;
import bxt.core.handler.LogMDCHandler;
import bxt.core.snap.container.TestRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcTestContextProcessor implements iTestContextProcessor{
	
	final Logger logger = LoggerFactory.getLogger(getClass());
	
	/** singleton 패턴 */
	private static final JdbcTestContextProcessor instance = new JdbcTestContextProcessor();
	private JdbcTestContextProcessor(){}
	public static JdbcTestContextProcessor instance(){
		return instance;
	}
	
	private static volatile ExecutorService es = null;
	private static final int MAX_THREAD_COUNT = 128;
	
	@Override
	public void preHandle(TestContext testContext) throws Throwable {
	}

	@Override
	public void postHandle(TestContext testContext) throws Throwable {
		
		TestRecord testRecord = testContext.testRecord;
		
		// ASYNC
		if(isAsync(testRecord)){
			postHandle0asynchronized(testRecord);
		}
		
		// SYNC
		else {
			if(!isAsync(testRecord))
				postHandle0synchronized(testRecord);
		}
	}
	
	/**
	 * ASYNC 여부를 판단함
	 * 
	 * - execCd 가 설정된 경우 항상 SYNC
	 * - 그 외에는 jdbc.append.async.yn 설정 값이 "Y" 일 때만 ASYNC
	 */
	private boolean isAsync(TestRecord testRecord){
		// A record that carries an execution code is always saved synchronously, whatever the
		// configuration says.
		if(testRecord.getProperties().get(TestRecord.EXEC_CD) != null)
			return false;
		
		String asyncYn = ConfigHandler.instance().getJdbcProperties().getProperty("jdbc.append.async.yn");
		if(asyncYn == null){
			asyncYn = "N";
		}
			
		// The comparison is case-sensitive, so a value such as "y" or "yes" means synchronous, as
		// does a missing property.
		if(asyncYn.equals("N")){
			return false;
		} else if(asyncYn.equals("Y")){
			return true;
		} else {
			return false;
		}
	}
	
	private void postHandle0synchronized(TestRecord testRecord) throws Throwable{
		JdbcRepository.instance().append(testRecord);
		JdbcRepository.instance().flush();
	}
	
	private void postHandle0asynchronized(final TestRecord testRecord) throws Throwable{
		// The pool is created lazily with double-checked locking. The volatile field makes the
		// finished pool visible to other threads, and the inner check stops two threads from each
		// creating a pool.
		if(es == null){
			synchronized(ExecutorService.class){
				if(es == null){
					es = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
				}
			}
		}
		
		es.execute(new Runnable() {
			
			@Override
			public void run() {
				
				// Puts the record id into the logging context of the pool thread, so that its log
				// lines can be matched to the record.
				LogMDCHandler.instance().setMDC_guid(testRecord.getId());
				try {
					logger.info("[RECORD-START] id: {}, name: {}",  testRecord.getId(), testRecord.getName());
					JdbcRepository.instance().append(testRecord);
					JdbcRepository.instance().flush();
					logger.info("[RECORD-DONE");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	@Override
	public void onException(Throwable e) {
		// Any failure from the context pipeline is rethrown unchecked.
		throw new RuntimeException(e);
	}
}

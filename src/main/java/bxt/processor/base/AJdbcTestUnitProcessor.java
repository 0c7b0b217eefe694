package bxt.processor.base;

import bxt.core.constants.RecordingLevel;
import bxt.core.context.TestContext;
import bxt.core.context.processor.iTestUnitProcessor;
import bxt.core.control.Central;
import bxt.core.snap.container.TestUnit;
import bxt.core.snap.specification.ObjectSpecification;
import bxt.dto.BxtCustomFieldDto;
import bxt.handler.JdbcCustomFieldHandler;
import bxt.handler.custom.info.CustomInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.List;
import java.util.SortedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Before a test unit runs, this class fills the unit's predefined values from configured custom
 * fields. For each CustomInfo it loads the named class, calls a static zero-argument getter and
 * snapshots the returned object. It then walks each dotted field name on that snapshot and stores
 * the found value under the field's database column name.
 */
public abstract class AJdbcTestUnitProcessor  implements iTestUnitProcessor{
	
	final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Override
	public void preHandle(TestUnit testUnit, Object[] parameters, boolean isRootCall) throws Throwable {
		
		// Nothing is recorded when no instance manager exists yet or when the unit is marked as
		// junk.
		if(Central.execution.getExecutor().getInstanceManager() == null || testUnit.isJunk())
			return;
		
		logger.debug("TestUnitId={}, RecordingLevel={}", testUnit.getId(), TestContext.getContext().recordingLevel);
		
		// A root call is handled at every recording level except NOT, and a nested call is handled
		// only at MAX. So at any level between the two, only root calls are recorded.
		if( (isRootCall && TestContext.getContext().recordingLevel != RecordingLevel.NOT)
				|| (!isRootCall && TestContext.getContext().recordingLevel == RecordingLevel.MAX) ){
			handle(testUnit);
		}

	}
	
	@Override
	public void postHandle(TestUnit testUnit, Object ret, boolean isRootCall) throws Throwable {
	}

	@Override
	public void onException(Throwable e, boolean isRootCall) {
		throw new RuntimeException(e);
	}
	
	public void handle(TestUnit testUnit) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, SQLException{
		SortedMap<Integer, CustomInfo> customInfoMap = JdbcCustomFieldHandler.instance().getCustomDataMap();

		// No configured custom data means no predefined values are added.
		if(customInfoMap == null) return;
		
		// The SortedMap gives keys in ascending sequence order, and each sequence number also
		// becomes the key of the additional object it produces.
		for(Integer seq: customInfoMap.keySet()){
			CustomInfo dto = customInfoMap.get(seq);
			List<BxtCustomFieldDto> customFields = dto.getFieldList();
			
			logger.trace("ConextObjectSeq={}, custom={}", seq, customFields);
			Class<?> clazz = null;
			Method method = null;
			
			try{
				// A null class just moves on to the next sequence. A ClassNotFoundException or
				// NoSuchMethodException is logged, leaves method null and so also skips this
				// entry, and any other failure stops the whole pass.
				clazz = Central.execution.getExecutor().getInstanceManager().getClass(dto.getClassQn());
				if(clazz == null)
					continue;
				
				String getterName = dto.getObjectGetApi();
				if(getterName != null){
					// The configured getter may include its call syntax; "getUser()" becomes
					// "getUser".
					getterName = getterName.split("[(]")[0];
				}
				
				// Only a method declared on this class itself with no parameters is found, and
				// inherited getters are not.
				method = clazz.getDeclaredMethod(getterName);
				method.setAccessible(true);
			} catch(Throwable th){
				if(th instanceof ClassNotFoundException)
					logger.error("Class " + dto.getClassQn() + "is not found");
				else if(th instanceof NoSuchMethodException)
					logger.error("Method " + dto.getClassQn() + "@" + dto.getObjectGetApi() + "is not found");
				else
					throw new RuntimeException(th);
			}
			
			if(method != null){
				// Only static getters are invoked, with a null receiver, so a non-static getter
				// skips the entry without any log.
				if(Modifier.isStatic(method.getModifiers())){
					
					ObjectSpecification os = Central.snap.getSnapper().snapObjectValue(method.invoke(null));
					if(os != null){
						testUnit.getAdditionalObjects().put(seq, os);	// AdditionalObject 추가
						
						if(customFields != null){
							for(BxtCustomFieldDto cfDto: customFields){
								
								// "order.customer.id" becomes three tokens that are looked up one
								// level at a time.
								String[] tokens = cfDto.getFieldNm().split("[.]");
								
								ObjectSpecification objSpec = os;
								for(int i=0; i<tokens.length && objSpec != null; i++){
									// Each token is looked up on the field the one before it
									// found, so objSpec ends as the nested field.
									objSpec = objSpec.getField(tokens[i]);
								}
								
								// A missing field at any level or a null value adds nothing for
								// that database column.
								if(objSpec != null && objSpec.getValue() != null){
									testUnit.getPreDefinedValueMap().put(cfDto.getDbFieldNm(), objSpec.getValue());
									logger.trace("[PUT] OBJECT_SPEC: {}, key:{}, value:{}", new Object[]{objSpec.getObjectId(), cfDto.getDbFieldNm(), objSpec.getValue()});
								} else{
									logger.trace("[SKIP] OBJECT_SPEC: {}", os.getObjectId());
								}
							}
						}
					}
				}
			}
		} // end for seq
	}
}

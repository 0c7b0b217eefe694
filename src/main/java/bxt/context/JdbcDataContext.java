/*
 * Gives each thread its own set of collections for gathering test-unit rows, per-object rows,
 * executed-line rows, custom field maps and a type cache. Callers go through the single shared
 * instance, and getContext returns that thread's private context, building it on first use; clear
 * drops it so the next getContext starts with empty collections. The shared instance's own lists
 * are separate from any thread's lists.
 */
package bxt.context;

import bxt.dto.BxtTestUnitDto;
import bxt.dto.BxtTestUnitExecLineDto;
import bxt.dto.BxtTestUnitObjectDto;
import bxt.handler.model.TypeUid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcDataContext {

  final Logger logger = LoggerFactory.getLogger(getClass());
  /**
   * Created eagerly when the class loads; the private constructor means this and the per-thread
   * contexts are the only instances.
   */
  private static final JdbcDataContext instance = new JdbcDataContext();

  private JdbcDataContext() {
  }

  public static JdbcDataContext instance() {
    return instance;
  }

  // one context per thread, created on first access
  protected final ThreadLocal<JdbcDataContext> cabinet = new ThreadLocal<JdbcDataContext>() {

    @Override
    protected JdbcDataContext initialValue() {

      return new JdbcDataContext();
    }
  };

  public List<BxtTestUnitDto> testUnitDtoList = new ArrayList<BxtTestUnitDto>();
  public List<BxtTestUnitObjectDto> testUnitObjectDtoList = new ArrayList<BxtTestUnitObjectDto>();
  public List<BxtTestUnitExecLineDto> testUnitExecLineDtoList = new ArrayList<BxtTestUnitExecLineDto>();
  /**
   * LinkedHashMap keeps keys in the order they were first put.
   */
  public Map<String, Map<String, String>> customFields = new LinkedHashMap<String, Map<String, String>>();
  /**
   * A plain HashMap with no locking; it is only safe while reached through one thread's own
   * context.
   */
  public final HashMap<String, TypeUid> typeUidCache = new HashMap<String, TypeUid>();

  public JdbcDataContext getContext() {

    return cabinet.get();
  }

  /**
   * After this, whatever the thread had gathered is no longer reachable through getContext,
   * because initialValue builds a new context on the next call.
   */
  public void clear() {

    cabinet.remove();
  }
}

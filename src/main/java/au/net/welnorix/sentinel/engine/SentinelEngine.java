/*
 * Runs rule scripts in an embedded Lua state and converts their results into Java objects. The
 * constructor adds a Java module loader to Lua's package.loaders and sends Lua print to the
 * resolver, then loads the default "sentinel" module. setContext or getRoot can pick a different
 * module per context. ruleSets, version, execute and explain call functions on that root module.
 * Arguments are built as Lua tables on the stack, and each result table is walked with next() into
 * rulesets, violations, totals, intervals and explain maps. Every routine records the stack top at
 * the start and reports through the resolver if the stack is not back to that depth at the end.
 */
package au.net.welnorix.sentinel.engine;

import au.net.welnorix.sentinel.engine.policy.PolicyFactory;
import au.net.welnorix.sentinel.engine.policy.SentinelPolicy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class SentinelEngine {
	private static final String RULEENGINE_SOURCE = "sentinel";
	/**
	 * Static, so these are shared by every engine: they count execute and explain calls in
	 * progress, going up on entry and down in a finally block.
	 */
	public static AtomicInteger concurrentExecutes = new AtomicInteger();
	public static AtomicInteger concurrentExplains = new AtomicInteger();
	/**
	 * Opaque value kept for the caller; the engine never reads it.
	 */
	private Object cookie;
	/**
	 * Module name chosen by setContext; null means the default sentinel module is the root.
	 */
	private volatile String slug = null;
	/**
	 * Maps a context name to its loaded module table, so each module is required once per engine.
	 */
	private final Map<String, LuaObject> ruleFuncCache = new HashMap<String, LuaObject>();

	private final LuaResolver resolver;
	private final LuaState L;
	private final LuaObject sentinel;
	
	public SentinelEngine(final LuaResolver resolver) throws LuaException {
		this.resolver = resolver;
		this.L = LuaStateFactory.newLuaState();
		L.openLibs();
		
		// Loader called by require with the module name on top of the stack; it asks the resolver
		// for the script bytes.
		JavaFunction jfLoader = new JavaFunction(L) {
		    @Override
		    public int execute() throws LuaException {
		        String key = L.toString(-1);
		        try {
		            byte[] script = resolver.resolve(key);
		            if (script == null) {
		                throw new LuaException("Resolver returned nothing!");
		            }
		            // LloadBuffer pushes either the compiled chunk or an error message, and
		            // returning 1 hands that single value back to require.
		            L.LloadBuffer(script, key);
		            return 1;
		        } catch (Exception e) {
		        	// On any failure the stack trace goes into a string; under Lua 5.1 rules a
		        	// loader that returns a string makes require add it to its error message.
		        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        	e.printStackTrace(new PrintStream(baos));
		            L.pushString("Cannot load module " + key + ":\n" + baos);
		            return 1;
		        }
		    }
		};
		// Replaces the global print; only the top argument is passed on, so print(a, b) forwards
		// just b.
		JavaFunction jfPrint = new JavaFunction(L) {
			@Override
			public int execute() throws LuaException {
				String arg = L.toString(-1);
				resolver.print(arg);
				return 0;
			}
		};
		int top = L.getTop();
		L.getGlobal("package"); // 1
		L.getField(-1, "loaders"); // 2
		// New loader index = current length of the loaders array + 1; for example, four standard
		// loaders place this one at index 5, so it is tried last.
		int size = L.objLen(-1) + 1;
		resolver.print("SentinelEngine::SentinelEngine() loaded Java package loader at index " + size);
		L.pushJavaFunction(jfLoader);
		// rawSetI pops the function, leaving package and loaders on the stack; the pop that
		// follows drops loaders and keeps package.
		L.rawSetI(-2, size);
		L.pop(1); // 1
		L.pushJavaFunction(jfPrint); // 2
		L.setGlobal("print"); // 1
		
		// loadRules leaves the stack as it found it, so the pop below drops the package table and
		// the stack returns to its starting depth.
		this.sentinel = loadRules(RULEENGINE_SOURCE);
		L.pop(1); // 0
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::SentinelEngine() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
	}
	
	public LuaObject loadRules(String ruleSource) throws LuaException {
		// For example, a source of "sentinel" builds the chunk return require "sentinel", which
		// goes through the loaders including the resolver loader above.
		String script = "return require \"" + ruleSource + "\"";
		int top = L.getTop();
		
		// When the chunk fails its error message is left on top of the stack; popError reads it
		// and removes it before the throw.
		if (L.LdoString(script) != 0) {
			throw new LuaException("Error loading rules: " + popError());
		}
		
		// getLuaObject keeps a reference to the module table, so it stays usable after the stack
		// slot is popped.
		LuaObject obj = L.getLuaObject(-1);
		L.pop(1);
		
		// Forces two full garbage collections before returning; the same pair runs after every
		// public call.
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		
		if (top != L.getTop()) {
			resolver.print("SentinelEngine::loadRules() - top was " + top + ", now " + L.getTop());
		}
		return obj;
	}

	private String popError() {
		String error = L.toString(-1);
		L.pop(1);
		return error;
	}

	public Object getCookie() {
		return cookie;
	}

	public void setCookie(Object cookie) {
		this.cookie = cookie;
	}

	/**
	 * Setting a name loads and caches its module right away; a null name makes later calls use the
	 * default module.
	 */
	public void setContext(String context) {
		this.slug = context;
		if (null != slug && !ruleFuncCache.containsKey(slug)) {
			LuaObject ro;
			try {
				ro = loadRules(slug);
			} catch (LuaException e) {
				ro = null;
			}
			// A module that fails to load is cached as the default sentinel module, so later calls
			// do not try to load it again.
			ruleFuncCache.put(slug, (ro == null) ? sentinel : ro);
		}
	}
	
	/**
	 * Chooses the module that later calls run against. A slug not yet cached is loaded here: a
	 * load error propagates, and a nil result falls back to sentinel without being cached.
	 */
	private LuaObject getRoot() throws LuaException {
		if (null == slug) {
			return sentinel;
		} else if (ruleFuncCache.containsKey(slug)) {
			return ruleFuncCache.get(slug);
		} else {
			LuaObject lo = loadRules(slug);
			if (null == lo || lo.isNil()) {
				return sentinel;
			} else {
				ruleFuncCache.put(slug, lo);
				return lo;
			}
		}
	}
	
	/**
	 * Report the version from the rule source
	 */
	public String version() throws LuaException {
		int top = L.getTop();
		LuaObject root = getRoot();
		if (null == root || root.isNil()) {
			throw new LuaException("Misconfigured rule engine! (LuaState is " + L + ", 'root' module is " + ((null == root || root.isNil()) ? "NIL" : "OK") + ")");
		}
		// version must be a Lua string field of the root module, not a function.
		LuaObject func = root.getField("version");
		if (null == func || !func.isString()) {
			throw new LuaException("Failed to locate sentinel 'version' string.  Has the rule source been loaded?");
		}
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::version() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return func.getString();
	}
	
	/**
	 * This ensures the close method does not emit an exception when called.
	 */
	public void close() {
		// Any exception from closing the Lua state is swallowed, so close can be called during
		// cleanup without throwing.
		try {
			L.close();
		} catch (Exception e) {
			// shut up.
		}
	}

	/**
	 * Retrieve the rulesets from the rule source
	 */
	public List<Ruleset> ruleSets() throws LuaException {
		// Same as passing no params: Lua receives nil as its single argument.
		return ruleSets(null);
	}
	
	/**
	 * Calls the root module's rulesets(params) and turns each entry of the returned table into a
	 * Ruleset. Entries come from next(), so the list order follows Lua's table traversal.
	 */
	public List<Ruleset> ruleSets(Map<String, Object> params) throws LuaException {
		int top = L.getTop();
		LuaObject root = getRoot();
		if (null == root || root.isNil()) {
			throw new LuaException("Misconfigured rule engine! (LuaState is " + L + ", 'root' module is " + ((null == root || root.isNil()) ? "NIL" : "OK") + ")");
		}
		LuaObject func = root.getField("rulesets");
		if (null == func || !func.isFunction()) {
			throw new LuaException("Failed to locate sentinel 'rulesets' function.  Has the rule source been loaded?");
		}
		// Stack: the function (1) and then one argument (2), either the params table or nil.
		func.push(); // 1
		
		if (null != params) {
			addParams(params, null); // 2
		} else {
			L.pushNil(); // 2
		}

		// pcall takes 1 argument and keeps 1 result; the function and argument are replaced by the
		// returned table.
		if (L.pcall(1, 1, 0) != 0) {
			throw new LuaException("Error executing sentinel rules: " + popError());
		}

		LuaObject rulesets = L.getLuaObject(-1);
		
		if (null == rulesets || rulesets.isNil()) {
			throw new LuaException("Failed to locate rulesets.  Has the rule source been loaded?");
		}
		
		List<Ruleset> results = new ArrayList<Ruleset>();
		// Pushes the result table a second time so next() can walk it, with nil as the first key.
		rulesets.push(); // 2
		L.pushNil(); // 3 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			// The key is copied before toString, because lua_tostring changes a numeric key in
			// place, and the changed key would break the next call to next().
			L.pushValue(-2); // 4
			L.toString(-1); // no need to convert to Java yet - it is redundant
			LuaObject ro = L.getLuaObject(-2);

			Ruleset rs = new Ruleset();
			rs.setName(ro.getField("name").getString());
			rs.setDesc(ro.getField("desc").getString());
			rs.setMinRest(ro.getField("minRest").getNumber());
			rs.setPeriod(ro.getField("period").getNumber());
			rs.setRegion(ro.getField("region").getString());

			LuaObject rules = ro.getField("rules");
			if (null != rules && rules.isTable()) {
				rs.setRules(extractRules(rules));
			}
			LuaObject report = ro.getField("report");
			if (null != report && report.isTable()) {
				rs.setReportMap(extractStringMap(report));
			}
			LuaObject details = ro.getField("options");
			if (null != details && details.isTable()) {
				rs.setOptions(extractStringMap(details));
			}
			LuaObject actions = ro.getField("actions");
			if (null != actions && actions.isTable()) {
				rs.setActionMap(extractStringMap(actions));
			}
			results.add(rs);
			
			// Pops the key copy and the value, leaving the original key for next().
			L.pop(2); // 3
		}
		
		// The first pop drops the copy of the table that was being walked; the second drops the
		// pcall result.
		L.pop(1); // back to 2
		L.pop(1); // back to 1
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::ruleSets() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return results;
	}

	/**
	 * execute and explain share _execute and differ only in which Lua function of the root module
	 * they call.
	 */
	public SentinelReply execute(SentinelInquiry inquiry) throws LuaException {
		concurrentExecutes.incrementAndGet();
		try {
			return _execute(inquiry, "execute");
		} finally {
			concurrentExecutes.decrementAndGet();
		}
	}

	public SentinelReply explain(SentinelInquiry inquiry) throws LuaException {
		concurrentExplains.incrementAndGet();
		try {
			return _execute(inquiry, "explain");
		} finally {
			concurrentExplains.decrementAndGet();
		}
	}

	/**
	 * Invokes lua code.
	 */
	@SuppressWarnings("unused")
	private SentinelReply _execute(SentinelInquiry inquiry, String method) throws LuaException {

		if (null == L || null == sentinel || sentinel.isNil()) {
			throw new LuaException("Misconfigured rule engine! (LuaState is " + L + ", 'sentinel' module is " + ((null == sentinel || sentinel.isNil()) ? "NIL" : "OK") + ")");
		}

		int top = L.getTop();
		LuaObject root = getRoot();
		if (null == root || root.isNil()) {
			throw new LuaException("Misconfigured rule engine! (LuaState is " + L + ", 'root' module is " + ((null == root || root.isNil()) ? "NIL" : "OK") + ")");
		}
		LuaObject func = root.getField(method);
		if (null == func || !func.isFunction()) {
			throw new LuaException("Failed to locate sentinel '" + method + "' function.  Has the rule source been loaded?");
		}
		
		// The platform is always INTERNAL here, so the policy depends only on the ruleset name.
		Platform platform = Platform.INTERNAL;
		func.push(); // 1
		SentinelPolicy policy = PolicyFactory.getPolicy(inquiry.ruleset.getName(), platform);

		L.pushString(inquiry.ruleset.getName()); // 2
		
		// The second argument is a table with fields driver, events and params; setField pops each
		// pushed value, so the table stays at slot 3.
		L.newTable(); // 3
		L.pushString(inquiry.driverName); // 4
		L.setField(-2, "driver");

		// addEvents pushes one new table, and setField stores it in the argument table as events.
		addEvents(inquiry.getEvents(), policy);
		L.setField(-2, "events");

		addParams(inquiry.getParams(), policy);
		L.setField(-2, "params");

		// pcall consumes the function and its two arguments and leaves one result table at slot 1.
		if (L.pcall(2, 1, 0) != 0) {
			throw new LuaException("Error executing sentinel rules: " + popError());
		}

		LuaObject result = L.getLuaObject(-1);
		
		SentinelReply reply;
		// The reply is anchored to the last relevant event if there is one, otherwise to a rest
		// event (id -1) at the checkpoint time, otherwise to a rest event at the current time.
		if (null != inquiry.lastReleventEvent()) {
			reply = new SentinelReply(inquiry.lastReleventEvent(), inquiry.getEvents());
		} else if (null != inquiry.getCheckpoint()) {
			reply = new SentinelReply(new DriverEvent(-1, "rest", (long)inquiry.getCheckpoint()));
		} else {
			reply = new SentinelReply(new DriverEvent(-1, "rest", System.currentTimeMillis()));
		}

		reply.driverName = result.getField("driver").getString();
		// A nil tz stays null, not the string form of nil.
		reply.tz = result.getField("tz").isNil() ? null : result.getField("tz").getString();
		reply.ruleset = inquiry.ruleset.copy();
		LuaObject cpu = result.getField("cpu");
		if (null != cpu && cpu.isNumber()) {
			reply.cpu = cpu.getNumber();
		}
		LuaObject time = result.getField("time");
		if (null != time && time.isNumber()) {
			reply.time = time.getNumber();
		}
		LuaObject mem = result.getField("mem");
		// mem is read only when it is a table; start and finish are cut to whole numbers.
		if (!mem.isNil() && mem.type() == LuaState.LUA_TTABLE) {
			reply.mem = new Interval();
			reply.mem.type = "GCInfo";
			reply.mem.start = (long)mem.getField("start").getNumber();
			reply.mem.finish = (long)mem.getField("finish").getNumber();
		}

		LuaObject totals = result.getField("totals");

		LuaObject rests = result.getField("rests");

		reply.violations = extractViolations(result.getField("violations"));

		if (!totals.isNil() && totals.type() == LuaState.LUA_TTABLE) {
			reply.totals = extractDoubleMap(totals);
		}
		if (!rests.isNil() && rests.type() == LuaState.LUA_TTABLE) {
			reply.rests = extractIntervals(rests);
		}

		// explain is always a non-null map; it stays empty when the Lua result has no explain
		// table.
		reply.explain = new HashMap<String, Object>();
		LuaObject testTraces = result.getField("explain");
		extract(reply.explain, "", testTraces);
		// Pops the result table, bringing the stack back to its depth on entry.
		L.pop(1); // 0

		L.gc(LuaState.LUA_GCCOLLECT, 0);
		L.gc(LuaState.LUA_GCCOLLECT, 0);
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::execute() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return reply;
	}

	/**
	 * Pushes a new table holding the events onto the Lua stack.
	 * 
	 * @param events
	 * @param policy
	 */
	private void addEvents(List<DriverEvent> events, SentinelPolicy policy) {
		// Leaves exactly one new array table on the stack, with events at indexes 1..n in list
		// order; the policy argument is not used here.
		int top = L.getTop();
		int count = 1;

		L.newTable(); // 1

		for (DriverEvent event : events) {
			L.newTable(); // 2
			int idx = count++;

			L.pushNumber(event.id);
			L.setField(-2, "id"); // 2
			L.pushString(event.type);
			L.setField(-2, "type");
			// Java milliseconds are divided down to whole Lua seconds, for example 1500000000123
			// becomes 1500000000.
			L.pushNumber(event.time / 1000L);
			L.setField(-2, "time");

			// A coordinate of exactly 0 is sent as nil, so Lua sees no lat or lng field.
			if (event.lat == 0) {
				L.pushNil();
			} else {
				L.pushNumber(event.lat);
			}
			L.setField(-2, "lat");

			if (event.lng == 0) {
				L.pushNil();
			} else {
				L.pushNumber(event.lng);
			}
			L.setField(-2, "lng");

			L.pushString(event.type);
			L.setField(-2, "originalType");

			// Stack before this is [outer, event]; pushing the index and a copy of the event lets
			// setTable(-4) store outer[idx] = event, and pop(1) removes the original event table.
			L.pushNumber(idx);
			L.pushValue(-2);
			L.setTable(-4);
			L.pop(1);
		}
	}

	/**
	 * Pushes a new table holding the params onto the Lua stack.
	 * 
	 * @param params
	 * @param policy
	 */
	private void addParams(Map<String, Object> params, SentinelPolicy policy) {
		// Leaves one new table on the stack. Each value goes through the policy when one is given,
		// and Boolean, Number, String and List values are copied in.
		int top = L.getTop();
		L.newTable(); // 1				

		Object value;
		for (String key : params.keySet()) {
			if (null == policy) {
				value = params.get(key);
			} else {
				value = policy.processParam(key, params.get(key));
			}
			
			L.pushString(key); // 2				
			// Numbers of every Java type become Lua doubles.
			if (value instanceof Boolean) {
				L.pushBoolean((Boolean) value); // 3
			} else if (value instanceof Number) {
				L.pushNumber(((Number) value).doubleValue());
			} else if (value instanceof String) {
				L.pushString(value.toString());
			} else if (value instanceof List) {
				L.newTable(); // 3
				int idx = 1;
				// List items go to indexes 1..n in list order; idx grows only for items that are
				// stored, so skipped items leave no gaps.
				for (Object v: (List<?>) value) {
					if (v instanceof Boolean) {
						L.pushBoolean((Boolean)v);					
					} else if (v instanceof Number) {
						L.pushNumber(((Number)v).doubleValue());
					} else if (v instanceof String) {
						L.pushString(v.toString());
					} else {
						continue;
					}
					L.rawSetI(-2, idx++);
				}
			} else {
				// For a value of any other type, or null, the key pushed above is popped and the
				// entry is left out.
				L.pop(1); // back to 1
				continue;
			}
			// setTable(-3) stores table[key] = value and pops both, bringing the stack back to
			// just the params table.
			L.setTable(-3); // back to 1
		}
	}

	/**
	 * Walks any Lua table into a map of strings; keys and values go through toString on the copied
	 * key and the value.
	 */
	private Map<String, String> extractStringMap(LuaObject report) {
		int top = L.getTop();
		Map<String, String> map = new HashMap<String, String>();
		report.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			
			// Keys whose string forms match, such as 1 and "1", land on one map key, and the one
			// visited last wins.
			map.put(L.toString(-1), L.toString(-2));
			
			L.pop(2); // back to 2
		}
		L.pop(1); // back to 1

		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extractStringMap() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return map;
	}

	private Map<String, Double> extractDoubleMap(LuaObject counts) {
		int top = L.getTop();
		Map<String, Double> map = new HashMap<String, Double>();
		counts.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			
			String key = L.toString(-1);

			LuaObject value = L.getLuaObject(-2);
			// Keys are lower-cased, so "Driving" and "driving" share an entry and the one visited
			// last wins.
			map.put(key.toLowerCase(), value.getNumber());
			
			L.pop(2); // back to 2
		}
		L.pop(1); // back to 1

		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extractDoubleMap() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return map;
	}

	/**
	 * Reads id, section and desc from each rule table; the list order follows Lua's table
	 * traversal.
	 */
	private List<Rule> extractRules(LuaObject rules) throws LuaException {
		int top = L.getTop();
		List<Rule> results = new ArrayList<Rule>();
		rules.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			String key = L.toString(-1); // no need to convert to Java yet - it is redundant
			LuaObject ro = L.getLuaObject(-2);

			Rule rs = new Rule();
			rs.id = ro.getField("id").getString();
			if (null != ro.getField("section")) {
				rs.section = ro.getField("section").getString();
			}
			rs.description = ro.getField("desc").getString();
			results.add(rs);
			
			L.pop(2); // back to 2
		}
		L.pop(1); // back to 1
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extractRules() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return results;
	}

	/**
	 * Each field of a violation is optional; nil leaves the Java default. Time points are Lua
	 * seconds scaled to milliseconds, while rest, rested and duration are copied unscaled.
	 */
	private List<Violation> extractViolations(LuaObject violations) throws LuaException {
		int top = L.getTop();
		List<Violation> results = new ArrayList<Violation>();
		violations.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			String key = L.toString(-1); // no need to convert to Java yet - it is redundant
			LuaObject ro = L.getLuaObject(-2);
			
			Violation v = new Violation();
			if (!ro.getField("detail").isNil()) {
				v.detail = ro.getField("detail").getString();
			}
			if (!ro.getField("start").isNil()) {
				// The cast applies before the multiply, so fractional seconds are dropped first:
				// 1500000000.7 becomes 1500000000000.
				v.start = (long) ro.getField("start").getNumber() * 1000;
			}
			if (!ro.getField("finish").isNil()) {
				v.finish = (long) ro.getField("finish").getNumber() * 1000;
			}
			if (!ro.getField("rest").isNil()) {
				v.rest = (long) ro.getField("rest").getNumber();
			}
			if (!ro.getField("rested").isNil()) {
				v.rested = (long) ro.getField("rested").getNumber();
			}
			LuaObject rule = ro.getField("rule");
			if (!rule.isNil() && rule.type() == LuaState.LUA_TTABLE) {
				v.rule = new Rule();
				v.rule.id = rule.getField("id").getString();
				v.rule.description = rule.getField("desc").getString();
			}
			LuaObject period = ro.getField("period");
			if (!period.isNil() && period.type() == LuaState.LUA_TTABLE) {
				v.period = new Interval();
				// The period type defaults to "period" and a Lua type field replaces it.
				v.period.type = "period";
				if (!period.getField("type").isNil()) {
					v.period.type = period.getField("type").getString();
				}
				if (!period.getField("start").isNil()) {
					v.period.start = (long) period.getField("start").getNumber() * 1000;
				}
				if (!period.getField("finish").isNil()) {
					v.period.finish = (long) period.getField("finish").getNumber() * 1000;
				}
			}
			LuaObject breach = ro.getField("breach");
			if (!breach.isNil() && breach.type() == LuaState.LUA_TTABLE) {
				v.breach = new Breach();
				if (!breach.getField("type").isNil()) {
					v.breach.type = breach.getField("type").getString();
				}
				if (!breach.getField("level").isNil()) {
					v.breach.level = breach.getField("level").getString();
				}
				if (!breach.getField("desc").isNil()) {
					v.breach.desc = breach.getField("desc").getString();
				}
				if (!breach.getField("duration").isNil()) {
					v.breach.duration = (long) breach.getField("duration").getNumber();
				}
			}
			LuaObject totals = ro.getField("totals");
			if (!totals.isNil() && totals.type() == LuaState.LUA_TTABLE) {
				v.totals = extractDoubleMap(totals);
			}
			
			results.add(v);
			
			L.pop(2); // back to 2
		}
		L.pop(1); // back to 1
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extractViolations() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return results;
	}

	
	/**
	 * Reads a table of name to array of {start, finish} into lists of Intervals in milliseconds.
	 * Names that are not tables give empty lists, and elements that are not tables are skipped.
	 */
	private Map<String, List<Interval>> extractIntervals(LuaObject rests) throws LuaException {
		int top = L.getTop();
		Map<String, List<Interval>> results = new HashMap<String, List<Interval>>();
		rests.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			String key = L.toString(-1);
			LuaObject ro = L.getLuaObject(-2);
			List<Interval> intervals = new ArrayList<Interval>();
			if (!ro.isNil() && ro.type() == LuaState.LUA_TTABLE) {
				ro.push(); // 1
				L.pushNil(); // 2
				// Inner walk: next pushes the inner key and value, and pop(1) keeps the inner key
				// for the next step.
				while (0 != L.next(-2)) {
					LuaObject interval = L.getLuaObject(-1);
					if (interval.type() == LuaState.LUA_TTABLE) {
						Interval i = new Interval();
						// The interval type keeps the key's original case, while the map key below
						// is lower-cased.
						i.type = key;
						i.start = (long) interval.getField("start").getNumber() * 1000;
						i.finish = (long) interval.getField("finish").getNumber() * 1000;
						intervals.add(i);
					}
					L.pop(1); // back to 1
				}
				// Drops the inner table, leaving [outer key, value, key copy] for the pop below.
				L.pop(1); // drops the pushed inner table
			}
			results.put(key.toLowerCase(), intervals);
			// Drops the key copy and the value, keeping the outer key for next().
			L.pop(2); // back to 1
		}
		
		L.pop(1); // back to 0
		if (top != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extractIntervals() stack is NOT aligned (old " + top + ", new " + L.getTop() + ")");
		}
		return results;
	}

	/**
	 * Prints a table and its nested tables to standard output; the prefix holds level + 1 copies
	 * of ">>>".
	 */
	private void showObject(LuaObject obj, int level) throws LuaException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= level; i++) {
			sb.append(">>>");
		}
		if (null == obj || obj.type() == LuaState.LUA_TNIL) {
			System.out.println(sb + " Object is NIL");
			return;
		}
		obj.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			String key = L.toString(-1);
			LuaObject o = L.getLuaObject(-2);
			
			System.out.println(sb + " " + key + " = " + o.toString());
			if (o.type() == LuaState.LUA_TTABLE) {
				showObject(o, 1 + level);
			}
			
			L.pop(2); // back to 2
		}
		
		L.pop(1); // back to 1
		System.out.println();
	}
	
	/**
	 * Copies a Lua table into nested Java maps: tables become maps, booleans, numbers and strings
	 * become their Java values, and nil becomes Void.TYPE. Functions, userdata and threads are
	 * left out. A null or non-table object leaves r untouched; the i argument is not read.
	 */
	private void extract(Map<String, Object> r, String i, LuaObject obj) throws LuaException {
		int level = L.getTop();
		if (null == obj || obj.type() != LuaState.LUA_TTABLE) {
			return;
		}
		obj.push(); // 1
		L.pushNil(); // 2 -- slot to emit k/v keys to index with
		
		while (0 != L.next(-2)) {
			L.pushValue(-2); // 3
			String key = L.toString(-1);
			LuaObject value = L.getLuaObject(-2);
			
			if (value.type() == LuaState.LUA_TTABLE) {
				Map<String, Object> nr = new HashMap<String, Object>();
				extract(nr, key, value);
				r.put(key, nr);
			
			} else if (value.type() == LuaState.LUA_TBOOLEAN) {
				r.put(key, new Boolean(value.getBoolean()));
			
				// It could be a function
			} else if (value.type() == LuaState.LUA_TFUNCTION
			        || value.type() == LuaState.LUA_TLIGHTUSERDATA
			        || value.type() == LuaState.LUA_TUSERDATA) {
				// functions and userdata are not copied
			} else if (value.type() == LuaState.LUA_TNIL || value.type() == LuaState.LUA_TNONE) {
				// Void.TYPE marks a key whose value is nil.
				r.put(key, Void.TYPE);
			
			} else if (value.type() == LuaState.LUA_TNUMBER) {
				r.put(key, new Double(value.getNumber()));
				
				// get the string form - avoid calling toJavaObject directly because
				// it will create a LuaNumber or something if number
				
			} else if (value.type() == LuaState.LUA_TSTRING) {
				r.put(key, value.getString());

			} else if (value.type() == LuaState.LUA_TTHREAD) {
			} else {
			}
			L.pop(2); // back to 2
		}
		
		L.pop(1); // back to 1
		
		if (level != L.getTop()) {
			resolver.print("ERROR - SentinelEngine::extract() stack is NOT aligned (old " + level + ", new " + L.getTop() + ")");
		}
	}
}

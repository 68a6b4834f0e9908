/*
 * Collects a driver's status events and request settings for one ruleset evaluation, and sorts
 * event type strings into work, drive, rest, relevant and ELD-relevant groups. Events go in
 * through the addEvent overloads, which can filter them by ELD status and track the latest-timed
 * event, while setters record the request range, period range, checkpoint and prediction base. The
 * first getEvents call fills in default request-range params, appends the checkpoint if it is
 * later than the last event, appends synthetic prediction events, and then locks the inquiry.
 * After that, addEvent, setRequestRange, setPeriodRange, setCheckpoint and predictViolations throw
 * SentinelException, so clone() is how a new unlocked inquiry is derived.
 */
package au.net.welnorix.sentinel.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentinelInquiry {

	public Ruleset ruleset;

	public String driverName;

	/**
	 * Durations in milliseconds; DAYS_14 places the closing prediction rest.
	 */
	final public static long MINUTES_15 = 15L * 60L * 1000L;
	final public static long DAYS_1 = 1L * 24L * 60L * 60L * 1000L;
	final public static long DAYS_2 = 2L * DAYS_1;
	final public static long DAYS_7 = 7L * DAYS_1;
	final public static long DAYS_14 = 2L * DAYS_7;


	/**
	 * Negative ids mark synthetic events; clone and the status searches keep only ids greater than
	 * ID_FINISH, which skips finish, prediction and checkpoint events.
	 */
	final public static int ID_FINISH = -1;
	final public static int ID_PREDICTION = -2;
	final public static int ID_CHECKPOINT = -3;
	/**
	 * Kept in insertion order, not sorted; lastEvent holds the event with the greatest time, and
	 * on ties the first one added.
	 */
	private List<DriverEvent> events = new ArrayList<DriverEvent>();
	private DriverEvent lastEvent;

	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * -1 means unset; getEvents tests requestFinish < 0 and predictionBase > -1.
	 */
	private long requestStart = -1;
	private long requestFinish = -1;
	private long predictionBase = -1;
	private DriverEvent checkpointEvent;

	final public static String TRIM_EVENTS = "trimEvents"; 
	final public static String ONLY_TOTALS = "onlyTotals"; 
	final public static String INCLUDE_TOTALS = "incTotals"; 
	final public static String INCLUDE_RESTS = "incRests"; 
	final public static String TIME_ZONE = "tz"; 
	final public static String EWD_RESET = "ewdReset";
	final public static String EWD_RECORD_KEEPER = "recordKeeper";
	final public static String EWD_TWOUP = "twoUp";
	final public static String PERIOD_START = "periodStart";
	final public static String PERIOD_FINISH = "periodFinish";
	public static final String CHECKPOINT_TIME = "checkpointTime";
	public static final String REQUEST_START = "requestStart";
	public static final String REQUEST_FINISH = "requestFinish";


	/**
	 * An event counts only when its type is in the ELD type list and its status is not excluded; a
	 * null event is rejected.
	 */
	public static boolean isEldRelevant(DriverEvent event) {
		if (event == null) return false;
		if (isEldRelevant(event.type)) {
			return isEldRelevant(event.status);
		}
		return false;
	}

	public static boolean isEldRelevant(DriverEvent.Status status) {
		// A missing status counts as relevant, so events built without a status are kept.
		if (status == null) return true;
		switch (status) {
			case DISABLED:
			case PENDING:
			case UNASSIGNED:
				return false;
		}
		return true; // All other statuses return true
	}


	/**
	 * Matches ignore case and a null type matches nothing, since equalsIgnoreCase(null) is false.
	 */
	public static boolean  isEldRelevant(String eventType) {
		return
			"Driving".equalsIgnoreCase(eventType) ||
			"AdverseConditions".equalsIgnoreCase(eventType) ||
			"OnDuty".equalsIgnoreCase(eventType) ||
			"OffDuty".equalsIgnoreCase(eventType) ||
			"SleeperBerth".equalsIgnoreCase(eventType) ||
			"PersonalConveyance".equalsIgnoreCase(eventType) ||
			"YardMove".equalsIgnoreCase(eventType) ||

			"drive".equalsIgnoreCase(eventType) ||
			"work".equalsIgnoreCase(eventType) ||
			"rest".equalsIgnoreCase(eventType) ||
			"sleep".equalsIgnoreCase(eventType);
	}

	public static boolean  isRelevant(String eventType) {
		return isRelevant(eventType, null, null);
	}

	/**
	 * The ruleset and rule only affect the isWork part, where they decide whether OnDuty and
	 * YardMove count as work.
	 */
	public static boolean  isRelevant(String eventType, String rulesetName, String rule) {
		return
			isWork(eventType, rulesetName, rule) ||
			"Logoff".equalsIgnoreCase(eventType) ||
			"StopWork".equalsIgnoreCase(eventType) ||
			"EndRest".equalsIgnoreCase(eventType) ||
			"StartRest".equalsIgnoreCase(eventType) ||
			"rest".equalsIgnoreCase(eventType) ||
			isEldRelevant(eventType);
	}

	public static boolean isWork(	String eventType) {
		return isWork(eventType, null, null);
	}

	/**
	 * The prefix test is case-sensitive, so "eld" does not match.
	 */
	public static boolean isEld(String rulesetName) {
		return rulesetName != null && rulesetName.startsWith("ELD");
	}

	public static boolean isEld(String rulesetName, String rule) {
		return isEld(rulesetName) || isEld(rule);
	}

	/**
	 * Under an ELD ruleset or rule only driving types can cause a violation; otherwise any work
	 * type can.
	 */
	public static boolean canStatusCauseViolation(String eventType, String rulesetName, String rule) {
		if (isEld(rulesetName, rule)) {
			return isDrive(eventType, rulesetName, rule);
		} else {
			return isWork(eventType, rulesetName, rule);
		}
	}

	/**
	 * True only when the text after the first hyphen is exactly "2", "3" or "4": "ELD-3" gives
	 * true, while "ELD-3a", "ELD" and "ELD-X-3" give false.
	 */
	public static boolean isEldOnDutyWork(String rule) {
		if (rule != null && rule.length() != 0) {
			int j = rule.indexOf("-");
			if (j >= 0) {
				String eldSpec = rule.substring(j+1);
				if (eldSpec.equals("2")) return true;
				if (eldSpec.equals("3")) return true;
				if (eldSpec.equals("4")) return true;
			}
		}
		return false;
	}

	public static boolean isEldYardMoveWork(String rule) {
		return isEldOnDutyWork(rule);
	}

	/**
	 * OnDuty and YardMove are work only under ELD with a rule suffix of 2 to 4; for example OnDuty
	 * with rule "ELD-2" is work, but with "ELD-1" it falls to rest.
	 */
	public static boolean  isWork( String eventType, String rulesetName, String rule) {
		return
				isDrive(eventType, rulesetName, rule) ||	
				"StartWork".equalsIgnoreCase(eventType) ||
				"EndRest".equalsIgnoreCase(eventType) ||
				"StopRest".equalsIgnoreCase(eventType) ||
				"Logon".equalsIgnoreCase(eventType) ||
				"work".equalsIgnoreCase(eventType) ||
				"poa".equalsIgnoreCase(eventType) ||
				(isEld(rulesetName,rule) && "OnDuty".equalsIgnoreCase(eventType) && isEldOnDutyWork(rule)) ||
				(isEld(rulesetName,rule) && "YardMove".equalsIgnoreCase(eventType) && isEldYardMoveWork(rule)) ||
			false;
	}

	public static boolean isDrive(String eventType) {
		return isDrive(eventType, null, null);
	}

	public static boolean  isDrive( String eventType, String rulesetName, String rule) {
		return
				"StartDrive".equalsIgnoreCase(eventType) ||
				"driving".equalsIgnoreCase(eventType) ||
				"drive".equalsIgnoreCase(eventType) ||
				"Driving".equalsIgnoreCase(eventType) ||
				"AdverseConditions".equalsIgnoreCase(eventType) ||
			false;
	}

	public static boolean isRest(String eventType) {
		return isRest(eventType, null, null);
	}

	/**
	 * Rest is the complement of work, so unknown and null types count as rest.
	 */
	public static boolean isRest(String eventType, String rulesetName, String rule) {
		return ! isWork(eventType, rulesetName, rule);
	}

	public static boolean isPOA(String eventType) {
		return
			"POA".equalsIgnoreCase(eventType);
	}

	public static boolean isOffDuty(	String eventType) {
		return isOffDuty(eventType, null, null);
	}

	public static boolean isOffDuty(	String eventType, String rulesetName, String rule) {
		return
			"off duty".equalsIgnoreCase(eventType) ||
			"OffDuty".equalsIgnoreCase(eventType) ||
			false;
	}

	@Override
	public SentinelInquiry clone() {
		SentinelInquiry inq = new SentinelInquiry();
		inq.locked = false;
		inq.ruleset = ruleset;
		inq.driverName = driverName;
		inq.requestStart = requestStart;
		inq.requestFinish = requestFinish;
		inq.checkpointEvent = checkpointEvent;
		for (String key : params.keySet()) {
			if (! (REQUEST_START.equals(key) || REQUEST_FINISH.equals(key) || CHECKPOINT_TIME.equals(key) ) ) {
				inq.params.put(key, params.get(key));
			}
		}
		for(DriverEvent event : events) {
			if (event.id > ID_FINISH) {
				inq.addEvent(event);
			}
		}
		return inq;
	}

	public SentinelInquiry addEvent(DriverEvent event) {
		return addEvent(event, (String)null);
	}

	/**
	 * Filtering applies only when the rule starts with "ELD". lastEvent moves only to a strictly
	 * later time, so events may arrive out of time order.
	 */
	public SentinelInquiry addEvent(DriverEvent event, String rule) {
		checkLock();
		boolean add = true;
		if (rule != null && rule.startsWith("ELD")) {
			add = isEldRelevant(event);
		}
		if (add) {
			if ( (lastEvent == null) || ( lastEvent.time < event.time ) ) {
				lastEvent = event;
			}
			this.events.add(event);
		}
		return this;
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime) {
		return addEvent(new DriverEvent(id, eventType, eventTime), null);
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime, String rule) {
		return addEvent(new DriverEvent(id, eventType, eventTime), rule);
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime, double latitute, double longitude) {
		return addEvent(new DriverEvent(id, eventType, eventTime, latitute, longitude), null);
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime, double latitute, double longitude, String rule) {
		return addEvent(new DriverEvent(id, eventType, eventTime, latitute, longitude), rule);
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime, double latitute, double longitude, DriverEvent.Status status) {
		return addEvent(new DriverEvent(id, eventType, eventTime, latitute, longitude, status), null);
	}

	public SentinelInquiry addEvent(int id, String eventType, long eventTime, double latitute, double longitude, DriverEvent.Status status, String rule) {
		return addEvent(new DriverEvent(id, eventType, eventTime, latitute, longitude, status), rule);
	}

	public int size() {
		return this.events.size();
	}

	/**
	 * Gives the same result as lastStatusEvent; the empty check only short-circuits.
	 */
	public DriverEvent lastReleventEvent() {
		if ( (events == null) || (events.size() == 0) ) return null;
		return lastStatusEvent();
	}

	public DriverEvent firstStatusEvent() {
		for (int i = 0; i < events.size(); i++) {
			if (events.get(i).id > ID_FINISH) {
				if (isRelevant(events.get(i).type) ) return events.get(i);
			}
		}
		return null; 
	}

	public DriverEvent lastStatusEvent() {
		for (int i = events.size()-1; i > -1; i--) {
			if (events.get(i).id > ID_FINISH) {
				if (isRelevant(events.get(i).type) ) return events.get(i);
			}
		}
		return null; 
	}

	/**
	 * Walks backward over real, non-pending events and returns the earliest event of the trailing
	 * run that shares the last event's work/rest class. For example, work@100, rest@200, rest@300
	 * returns rest@200. isWork is called without a ruleset, so ELD OnDuty counts as rest here.
	 */
	public DriverEvent startOfLastChunkEvent() {
		DriverEvent lastStwEvent = null;
		if ( (events == null) || (events.size() == 0) ) return null;
		for (int i = events.size()-1; i > -1; i--) {
			DriverEvent o = events.get(i);
			if (o.id > ID_FINISH) {
				if (o.status == DriverEvent.Status.PENDING) continue;
				if (lastStwEvent == null) {
					lastStwEvent = o;
					continue;
				}
				if (isWork(o.type) != isWork(lastStwEvent.type)) {
					return lastStwEvent; 
				}
				lastStwEvent = o;
			}
		}
		return lastStwEvent;
	}

	private boolean locked = false;

	/**
	 * Only the first call, while unlocked, adds defaults and synthetic events; later calls return
	 * the same list unchanged.
	 */
	public List<DriverEvent> getEvents() {
		if (! locked) {

			if (! params.containsKey(REQUEST_START)) {
				// The request range is derived before the checkpoint and prediction events are
				// appended, so they never widen it. When requestFinish is unset and events exist,
				// both bounds come from the first and last events in insertion order: events at
				// 100 and 200 give 100 and 200.
				params.put(REQUEST_START, (requestFinish < 0 && events.size() > 0 ? events.get(0).time : requestStart));
			}
			if (! params.containsKey(REQUEST_FINISH)) {
				params.put(REQUEST_FINISH, (requestFinish < 0 && events.size() > 0 ? events.get(events.size()-1).time : requestFinish));
			}

			if (checkpointEvent != null) {

				// The checkpoint is only used if
				// 1) there are no events or
				// 2) the checkpoint time is greater than the last event

				if( (lastEvent != null) && (checkpointEvent.time <= lastEvent.time) ) { 
					if (lastEvent != null) System.out.println("Not including checkpoint because checkpoint time of " + checkpointEvent.time + " <= last event time for " + lastEvent.id + " time of " + lastEvent.time);
				} else {
					// The CHECKPOINT_TIME param is how the prediction step below knows the
					// checkpoint was included. The checkpoint rest also becomes lastEvent, because
					// its time is later.
					setParam(CHECKPOINT_TIME, checkpointEvent.time);
					addEvent(checkpointEvent);
				}
			}
			// These addEvent calls pass checkLock because locked is set only after this block. The
			// checkpoint is added first, so a used checkpoint makes the last event a rest.
			if (predictionBase > -1) {
				// When a checkpoint was included the prediction events start from it
				if (params.containsKey(CHECKPOINT_TIME)) {
					addPredictionEvents(checkpointEvent.time);
				} else {
					// Without a checkpoint the prediction events start from the prediction base
					addPredictionEvents(predictionBase);
				}
			}
		}
		locked = true;
		return events;
	}

	/**
	 * The live map is returned, so changes made by callers affect this inquiry.
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	public SentinelInquiry setRequestRange(long requestStart, long requestFinish) {
		checkLock();
		this.requestStart = requestStart;
		this.requestFinish = requestFinish;
		return this;
	}

	public Interval getRequestRange() {
		return new Interval("period", requestStart, requestFinish);
	}

	public SentinelInquiry setPeriodRange(long periodStart, long periodFinish) {
		checkLock();
		setParam(PERIOD_START, periodStart);
		setParam(PERIOD_FINISH, periodFinish);
		return this;
	}

	/**
	 * Falls back to the request fields rather than the REQUEST_START and REQUEST_FINISH params;
	 * the casts rely on setPeriodRange storing boxed Longs.
	 */
	public Interval getPeriodRange() {
		Long periodStart = (Long)getParamOrDefault(PERIOD_START, requestStart);
		Long periodFinish = (Long)getParamOrDefault(PERIOD_FINISH, requestFinish);
		return new Interval("period", periodStart, periodFinish);
	}

	public Long getCheckpoint() {
		return (checkpointEvent == null ? null : checkpointEvent.time);
	}

	public Long getPredictionBase() {
		return (predictionBase < 0 ? null : predictionBase);
	}

	/**
	 * The checkpoint is a synthetic rest event with id ID_CHECKPOINT.
	 */
	public SentinelInquiry setCheckpoint(long checkpoint) {
		checkLock();
		checkpointEvent = new DriverEvent(ID_CHECKPOINT, "rest", checkpoint);
		return this;
	}

	public SentinelInquiry predictViolations(long predictionBase) {
		checkLock();
		this.predictionBase = predictionBase;
		return this;
	}

	/**
	 * Needs ruleset set whenever predictions are requested. If the last event is drive at offset
	 * P, it adds rest@P, drive@P and then rest@P+14 days; a last rest adds work@P, or drive@P when
	 * the event.actions option contains "riv".
	 */
	private void addPredictionEvents(long predictionOffset) {
		boolean addRiv = ruleset.getOption("event.actions").contains("riv");
		if (lastEvent != null) {
			String lastEventType = lastEvent.type; 
			if (! isWork(lastEventType, ruleset.getName(), null)) {
				// Last event is non working, a single work (or drive) event is added
				if (addRiv) { 
					addEvent(ID_PREDICTION, "drive", predictionOffset);
				} else {
					addEvent(ID_PREDICTION, "work", predictionOffset);
				}
			} else {
				// Last event is working, a rest followed by the last event type is added
				addEvent(ID_PREDICTION, "rest", predictionOffset);
				addEvent(ID_PREDICTION, lastEventType, predictionOffset);
			}
		} else {
			// No events, a single work event is added
			addEvent(ID_PREDICTION, "work", predictionOffset);
		}
		// We add a rest 14 days after the added events
		addEvent(ID_PREDICTION, "rest", predictionOffset + DAYS_14 );
	}


	/**
	 * Null values are ignored, so a param can't be cleared this way; unlike the other setters,
	 * this one does not check the lock.
	 */
	public SentinelInquiry setParam(String param, Object value) {
		if (value != null) {
			params.put(param, value);
		}
		return this;
	}	

	private Object getParamOrDefault(String name, Object defaultValue) {
		if ( ! params.containsKey(name) ) {
			return defaultValue;
		} else {
			return params.get(name);
		}
	}	


	private void checkLock() {
		if (locked) throw new SentinelException("Sentinel inquiry is locked and cannot be reset - create a new inquiry or clone() this one instead");
	}

}

/*
 * Builds a nested map of a driver's actionable status from a Sentinel inquiry, its explanation
 * reply and its summary reply, and formats that map or the raw explanation as text. extractReport
 * is the core: on first call it reads request metadata, the pivot clock, predicted and current
 * violations, and one section per rule kind named in the ruleset's report map, then caches the
 * result so get, getField and dump all see the same map. Explanation values are seconds-based JSON
 * numbers (Double); Interval and report times are milliseconds. The static dump and fmt helpers
 * render maps, durations and dates for stdout or display.
 */
package au.net.welnorix.sentinel.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/*
 * Extracts actionable status for a driver from a Sentinel inquiry, its explanation and its reply.
 *
 * The type to extract is Map/List from JSON, so we have: [Map, List]
 * and any Objects (such as Violation and Interval) and numeric, dates are longs
 */
public class StatusReport {

	/**
	 * The inquiry supplies the ruleset, driver, ranges and events; explain supplies the per-rule
	 * explain map and the rests by kind; reply supplies violations and totals. Both replies add
	 * their cpu and time to the report.
	 */
	private  SentinelInquiry request;
	private  SentinelReply explain;
	private  SentinelReply reply;

	// this is Map extracted from the explain information
	private Map<String, Object> extractedReport;

	/**
	 * Only stores the three inputs; nothing is computed until extractReport is first called,
	 * directly or through get, getField or dump.
	 */
	public StatusReport(SentinelInquiry request, SentinelReply explanation, SentinelReply summary){
		extractedReport=null;
		this.request=request;
		this.explain=explanation;
		this.reply=summary;
	}

	/**
	 * Wraps a report section for typed access; returns null when the section is missing or is not
	 * a map.
	 */
	public Field getField(String section){
		Map<String, Object> rr=get(section);
		Field rfield=null;
		if(rr!=null) rfield=new Field(rr);
		return rfield;
	}

	/**
	 * Returns a top-level report section only if it is a Map. Scalar entries such as "driver" and
	 * the array under "currentViolations" give null here.
	 */
	public Map<String, Object> get(String section){
		Map<String, Object> rmaps=extractReport();
		Map<String, Object> rr=null;
		if(rmaps!=null && rmaps.containsKey(section)){
			Object r=rmaps.get(section);
			if(r instanceof Map){
				rr=(Map)r;
			}
		}
		return rr;
	}
	// constants for use
	public static long FIVE_MINUTES = 5*60*1000l;
	/**
	 * Every constant is in milliseconds, e.g. FIFTEEN_MINUTES is 900,000 and ONE_HOUR is
	 * 3,600,000, to match Interval start and finish.
	 */
	public static long FIFTEEN_MINUTES = 15*60*1000l;
	public static long THIRTY_MINUTES = 30*60*1000l;
	public static long ONE_HOUR = 60*60*1000l;
	public static long SIX_HOURS = 6*ONE_HOUR;
	public static long SEVEN_HOURS = 7*ONE_HOUR;
	public static long TWELVE_HOURS = 12*ONE_HOUR;
	public static long TWENTY_FOUR_HOURS = 24*ONE_HOUR;
	public static long ONE_DAY = TWENTY_FOUR_HOURS;
	public static long ONE_WEEK = 7*ONE_DAY;
	public static long TWO_WEEKS = 14*ONE_DAY;
	// evaluated in long arithmetic
	public static long TWENTY_EIGHT_DAYS = 28*24*60*60*1000L;


	/******************************************************************************************
	 * The approach to finding values in the extracted report map is to use
	 * key:type
	 * where : type is specified, and also extracted from the key
	 * e.g. "work:duration" returns Double
	 ********************************************************************************************/

	private static final String TAG ="StatusReport";
	/**
	 * Writes to stdout with a fixed prefix; null messages are dropped.
	 */
	private void LOGinfo(String message) {
		if(message==null) return;
		try {
			System.out.println("LOGinfo...." + message);
		} catch (Exception  error) { }
	}
	/**
	 * Renders an epoch-millisecond value with Date.toString in the default time zone; on failure
	 * the exception message is returned in its place.
	 */
	private String describeUnixMilliseconds(final long timestamp){
		String descr = "";
		try {
			descr = new Date(timestamp).toString();
		} catch (Exception e){
			descr = e.getMessage();
		}
		return descr;
	}
	/**
	 * Formats whole seconds as h/m/s text, leaving out leading zero units; negative values recurse
	 * on the magnitude with a "-" prefix, and zero gives "0".
	 */
	private String describeDurationSeconds(final long duration){
		String ds="";
		boolean isNegative = false;
		if(duration < 0){
			isNegative = true;
		}
		StringBuilder sb = new StringBuilder();
		if(isNegative){
			ds = "-" + describeDurationSeconds(0 - duration);
		} else if(duration==0 ) ds="0";
		else {
			// E.g. 3725 s: 1 hour, 125 s left, 2 minutes, 5 seconds, giving "1h2m5s"; 90 s gives
			// "1m30s".
			int someHours = (int)(duration/3600l);
			long durationMinuet = duration %3600l;
			int someMinutes = (int)(durationMinuet/60l);
			durationMinuet = durationMinuet %60l;
			int someSeconds = (int)(durationMinuet);
			if(someHours>0) ds = "" + someHours + "h" + someMinutes + "m" +someSeconds + "s";
			else if(someMinutes>0) ds = "" + someMinutes + "m" + someSeconds + "s";
			else ds = "" + someSeconds + "s";
		}
		return ds;
	}
	/**
	 * Debug text for one explain period: each key in the fixed list is written as "key_value_",
	 * with the value empty when absent. Any parse or cast failure makes the whole result the
	 * exception message.
	 */
	private String describePeriod(final Map<String, Object> period){
		String descr = "";
		try {
			StringBuilder sb=new StringBuilder();
			String[] keysDB={"type:string", "start:date", "finish:date",
                    "work:duration", "worked:duration",
                    "rest:duration", "rested:duration",  "remaining:duration", "available:duration",    "violations:number"};
			for(String rkey: keysDB){
				sb.append(rkey );
				sb.append("_");
				if(period.containsKey(rkey)){
					String value = period.get(rkey).toString();
					if(rkey.contains(":duration")){
						// Durations are seconds, truncated toward zero before formatting.
						long duration = (long) Double.parseDouble(value);
						value = describeDurationSeconds(duration);
					} else if(rkey.contains(":date")){
						// ":date" values are epoch seconds, so they are scaled to milliseconds
						// first.
						long timestamp = (long) (1000.0 * Double.parseDouble(value));
						value = describeUnixMilliseconds(timestamp);
					}
					sb.append(value);
				}
				sb.append("_");
			}
			descr = sb.toString();
		} catch (Exception e){
			descr = e.getMessage();
		}
		return descr;
	}
	/*
	 * extracts the report sections for the rule ids named in the ruleset's report map
	 */
	public Map<String, Object> extractReport() {
		// The first result is cached and returned on every later call, so changes to the inquiry
		// or replies after the first call are not seen, and changes made to the returned map
		// persist.
		if (extractedReport != null) {
			return extractedReport;
		}
		Map<String, Object> report = new HashMap();
		// Each event section records its id, raw action, the lower-cased name of the category the
		// ruleset maps the action to, and its time.
		if (request.lastReleventEvent() != null) {
			DriverEvent event = request.lastReleventEvent();
			Map<String, Object> reLast = new HashMap();
			reLast.put("id", event.id);
			reLast.put("action", event.type);
			reLast.put("type", request.ruleset.mapAction(event.type, null, null).name().toLowerCase());
			reLast.put("timeAt", event.time);
			report.put("lastRelevantEvent", reLast);
		}
		if (request.lastStatusEvent() != null) {
			DriverEvent event = request.lastStatusEvent();
			Map<String, Object> reLast = new HashMap();
			reLast.put("id", event.id);
			reLast.put("action", event.type);
			reLast.put("type", request.ruleset.mapAction(event.type, null, null).name().toLowerCase());
			reLast.put("timeAt", event.time);
			report.put("lastStatusEvent", reLast);
		}
		Map<String, Object> reRuleset = new HashMap();
		reRuleset.put("name", request.ruleset.getName());
		reRuleset.put("desc", request.ruleset.getDesc());
		reRuleset.put("minRest", request.ruleset.getMinRest());
		reRuleset.put("period", request.ruleset.getPeriod());
		reRuleset.put("region", request.ruleset.getRegion());
		Map<String, Object> rruleOpts = new HashMap();
		// The options are copied into a new map so the report holds its own map object, not the
		// ruleset's.
		rruleOpts.putAll(request.ruleset.getOptions());
		reRuleset.put("options", rruleOpts);
		report.put("ruleset", reRuleset);
		Interval range = request.getRequestRange();
		Interval prange = request.getPeriodRange();
		//
		report.put("driver", request.driverName);
		// include the performance data
		report.put("cpu", explain.cpu + reply.cpu) ;
		report.put("time", explain.time + reply.time) ;

		// Report bounds always come from the request range; the period bounds are only added below
		// when they differ from it.
		report.put("reportStartAt", range.start);
		report.put("reportFinishAt", range.finish);
		// E.g. a request range equal to the period range adds no "periodStartAt"/"periodFinishAt"
		// entries.
		if(prange.start != range.start || prange.finish != range.finish){
			report.put("periodStartAt", prange.start);
			report.put("periodFinishAt", prange.finish);
		}
		// Checkpoint and prediction base are added only when the inquiry sets them.
		if(request.getCheckpoint() != null) report.put("checkpointAt", request.getCheckpoint());
		if(request.getPredictionBase() != null) report.put("predictionBaseAt", request.getPredictionBase());

		/*
		 * "pivot time": either the prediction base, the supplied checkpoint time, or the end of the request range.
		 */
		Map<String, String> rulesForReport = request.ruleset.getReportMap();

		// All rule-based sections, including the pivot time, need a non-empty report map;
		// otherwise only the reply totals fallback after this block applies.
		if (rulesForReport != null && rulesForReport.size() != 0) {
			// -1 marks "not yet chosen"; the prediction base wins, then the checkpoint, then the
			// end of the request range.
			long clock = -1;
			if(request.getPredictionBase() != null) clock = request.getPredictionBase();
			if(clock<0 &&  request.getCheckpoint() != null) clock = request.getCheckpoint();
			if(clock<0) clock = range.finish;
			report.put("pivotTimeAt", clock);

			// calculate any predicted violation
			if (reply.violations != null && reply.violations.size() > 0 && request.getPredictionBase() != null) {
				// Violation sections appear only when a prediction base is set and the reply has
				// violations; the next prediction is taken relative to the pivot clock.
				Violation nextv = reply.nextPredicted(clock);
				if (nextv != null) {
					// there's a forward prediction
					Map<String, Object> orv = new HashMap();
					orv.put("type", nextv.type);
					orv.put("startAt", nextv.start);
					if (nextv.finish != null) {
						orv.put("finishAt", nextv.finish);
					}
					orv.put("detail", nextv.detail);
					orv.put("period", nextv.period);
					orv.put("rule", nextv.rule);
					report.put("nextViolation", orv);
				}
				// Each current violation becomes a flat map of type, start, optional finish,
				// detail, period and rule.
				List<Violation> priorVs = reply.currentViolations();
				if (priorVs != null && priorVs.size() > 0) {
					List<Map<String, Object>> pvs = new ArrayList();
					for (Violation pv : priorVs) {
						Map<String, Object> pvv = new HashMap();
						pvv.put("type", pv.type);
						pvv.put("startAt", pv.start);
						if (pv.finish != null) {
							pvv.put("finishAt", pv.finish);
						}
						pvv.put("detail", pv.detail);
						pvv.put("period", pv.period);
						pvv.put("rule", pv.rule);
						pvs.add(pvv);
					}
					// Stored as an Object array rather than a List, so get() does not return this
					// entry.
					report.put("currentViolations", pvs.toArray());
				}
			}

			/*************************************************************
			 * In reporting there are some special treatments of ELD Rulesets
			 */

			boolean isELD = (request != null && request.ruleset != null && request.ruleset.getName() != null && request.ruleset.getName().startsWith("ELD") ) ? true : false;
			// we'll use this to dump information for some rules to trouble shoot

			// *********************************************
			// generate details for the required rules
			// *********************************************

			// ***** Period based Rules *****
			if (rulesForReport.containsKey("periodWork")) {
				// The rule value may list several comma-separated ids; the first one present in
				// the explain map as a map is used.
				Map<String, Object> ruleCheckResult = firstOf(explain.explain, extractRules(rulesForReport.get("periodWork")));
				if (ruleCheckResult != null) {
					Map<String, Object> ruleDayDetails = null;
					// "periods" holds one map per candidate period, each with start/finish seconds
					// and duration fields.
					Map<String, Object> ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"periods"});
					if (ruleDayPeriods != null) {
						// debug
						if(isELD) {
							// Debug listing for ELD rulesets; a period that is not a map ends the
							// listing through the catch.
							try {
								Set<String> keys=ruleDayPeriods.keySet();
								for(String key: keys){
									Map<String, Object> pd1 = (Map<String, Object>)ruleDayPeriods.get(key);
									LOGinfo("periodWork found a period: " + key + " " + describePeriod(pd1));
								}
							} catch (Exception e) {
								LOGinfo(e.getMessage());
							}
						}
						// NOTE consider the current time clock position to select the breaks to show
						ruleDayDetails = earliestFinishAfter(clock, ruleDayPeriods);
						// The first choice is the period finishing soonest after the pivot, i.e.
						// the one in progress or next. Only if none finishes after the pivot is
						// the latest period starting before it used. E.g. periods 0–10h and 10–34h
						// with the pivot at 12h give the second.
						if (ruleDayDetails == null) {
							// show the last rule to check the known periods
							ruleDayDetails = latestStartBefore(clock, ruleDayPeriods);
							if (isELD && ruleDayDetails != null) {
								LOGinfo("periodWork found latest start before: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						} else {
							// debug
							if (isELD) {
								LOGinfo("periodWork found earliest finish after: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						}
						// Missing duration fields read as 0.0; each must be a Double when present.
						if (ruleDayDetails != null) {
							Map<String, Object> reDay = new HashMap();
							reDay.put("work", extractDouble(ruleDayDetails, "work:duration"));
							reDay.put("worked", extractDouble(ruleDayDetails, "worked:duration"));
							reDay.put("rest", extractDouble(ruleDayDetails, "rest:duration"));
							reDay.put("rested", extractDouble(ruleDayDetails, "rested:duration"));
							reDay.put("remaining", extractDouble(ruleDayDetails, "remaining:duration"));
							reDay.put("available", extractDouble(ruleDayDetails, "available:duration"));
							// Assumes the chosen period has readable start and finish, since its
							// bounds are read without a null check.
							Interval idetails = extractInterval(ruleDayDetails);
							Map<String, Object> period = new HashMap();
							period.put("startAt", idetails.start);
							period.put("finishAt", idetails.finish);
							// this is the rule type, not the match
							period.put("type", "24h");
							reDay.put("period", period);
							report.put("totals", reDay);
						}
					}
				}
			}

			// Fills "totals" from the reply when periodWork produced none; the same fallback after
			// the rule block covers the case where that block is skipped.
			if (!report.containsKey("totals") && reply != null && reply.totals != null ) {
				// just use the reply for this
				Map<String, Object> reply24Wrk = new HashMap();
				reply24Wrk.putAll(reply.totals);
				report.put("totals", reply24Wrk);
			}

			// The latest 24-hour rest is the one with the greatest finish, whatever order the list
			// is in.
			if (explain.rests != null && explain.rests.size() > 0 && explain.rests.containsKey("24h")) {
				Interval last24h_finish = null;
				for (Interval interval : explain.rests.get("24h")) {
					if (last24h_finish == null || interval.finish > last24h_finish.finish) {
						last24h_finish = interval;
					}
				}
				Violation nextDayRest = null;
				if (rulesForReport.containsKey("rest24")) {
					// The next 24-hour rest is the earliest violation for the rest24 rule ids
					// starting after the pivot; it expects reply.violations to be non-null.
					nextDayRest = nextViolation(reply.violations, clock, extractRules(rulesForReport.get("rest24")));
				}

				if (last24h_finish != null || nextDayRest != null) {
					Map<String, Object> rest24 = new HashMap();
					if (last24h_finish != null) {
						rest24.put("lastStartAt", last24h_finish.start);
						rest24.put("lastFinishAt", last24h_finish.finish);
						Map<String, Object> period = new HashMap();
						period.put("startAt", last24h_finish.start);
						period.put("finishAt", last24h_finish.finish);
						period.put("type", "24h");
						rest24.put("lastPeriod", period);
					}
					if (nextDayRest != null) {
						Interval idetails = extractInterval(nextDayRest);
						rest24.put("nextStartAt", idetails.start);
						rest24.put("nextFinishAt", idetails.finish);
						rest24.put("nextPeriod", nextDayRest);
					}
					report.put("24HrRest", rest24);
				}
			}
			// Both night-rest sections are built only if a nightRest or nightRest2 rule is listed
			// and the explain rests include "night".
			if (rulesForReport.containsKey("nightRest") || rulesForReport.containsKey("nightRest2")) {
				if (explain.rests != null && explain.rests.size() > 0 && explain.rests.containsKey("night")) {
					int count = 0;
					Interval recent = null;
					for (Interval obj : explain.rests.get("night")) {
						// only night rests of 7+ hours overlapping the request range count
						if (obj.finish - obj.start >= SEVEN_HOURS) {
							// A night rest that merely touches the range at one instant has zero
							// overlap and is not counted.
							if (overlap(range.start, range.finish, obj.start, obj.finish) != 0) {
								count++;
								if (recent == null || obj.finish > recent.finish) {
									recent = obj;
								}
							}
						}
					}
					Violation nextNightRest = null;
					if (rulesForReport.containsKey("nightRest")) {
						nextNightRest = nextViolation(reply.violations, clock, extractRules(rulesForReport.get("nightRest")));
					}
					if (recent != null || nextNightRest != null) {
						Map<String, Object> nightRest = new HashMap();
						if (recent != null) {
							// this is really for all nights
							nightRest.put("lastStartAt", recent.start);
							nightRest.put("lastFinishAt", recent.finish);
							nightRest.put("count", new Integer(count));
							nightRest.put("lastPeriod", recent);
							Map<String, Object> period = new HashMap();
							period.put("startAt", recent.start);
							period.put("finishAt", recent.finish);
							period.put("type", "night");
							// this is missing the violation details ...
							nightRest.put("lastPeriod", period);
						}
						if (nextNightRest != null) {
							Interval idetails = extractInterval(nextNightRest);
							nightRest.put("nextStartAt", idetails.start);
							nightRest.put("nextFinishAt", idetails.finish);
							nightRest.put("nextPeriod", nextNightRest);
						}
						// With no predicted next night rest, a placeholder window from 10 to 11
						// days after the report finish is reported.
						if (!nightRest.containsKey("nextStartAt")) {
							// NOTE adding a default 10 days from report.finish
							nightRest.put("nextStartAt", range.finish + (10 * ONE_DAY));
							nightRest.put("nextFinishAt", range.finish + (11 * ONE_DAY));
							nightRest.put("nextPeriod", "fallback (+10d)");
						}
						report.put("nightRest", nightRest);
					}
					/*********************************************************
					 * double night rests: two night rests no more than a day apart
					 */

					Collections.sort(explain.rests.get("night"), new Comparator<Interval>() {
						@Override
						public int compare(final Interval rec1, final Interval rec2) {
							if (rec1.start < rec2.start) {
								return -1;
							} else if (rec1.start > rec2.start) {
								return 1;
							} else
								return 0;
						}
					});
					// The sort above reorders the night list held by the explain reply in place,
					// by start time. The walk below pairs each 7+ hour night rest in range with
					// the previous such rest when it starts no more than a day after that one
					// finishes.
					Interval previous = null;
					Interval recentDouble = null;
					// count those double rests
					int count2 = 0;
					for (Interval obj : explain.rests.get("night")) {
						if (obj.finish - obj.start >= SEVEN_HOURS) {
							if (overlap(range.start, range.finish, obj.start, obj.finish) != 0) {
								// E.g. rests finishing at 08:00 and next starting at 22:00 are 14
								// h apart, so they form one "2night" span from the first start to
								// the second finish. Three such nights in a row count as two
								// pairs, and the span kept is the latest pair.
								if (previous != null && obj.start <= previous.finish + ONE_DAY) {
									count2++;
									Interval combo = new Interval();
									combo.type = "2night";
									combo.start = previous.start;
									combo.finish = obj.finish;
									recentDouble = combo;
									previous = obj;
								} else if (previous != null && obj.start > previous.finish + ONE_DAY) {
									// this is just a single
									previous = obj;
								} else {
									previous = obj;
								}
							}
						}
					}
					// without a "nightRest2" rule the single night rest prediction is reused
					Violation nextDoubleNightRest = nextNightRest;
					// A listed nightRest2 rule replaces the single night prediction with its own,
					// even when it finds none.
					if (rulesForReport.containsKey("nightRest2")) {
						nextDoubleNightRest = nextViolation(reply.violations, clock, extractRules(rulesForReport.get("nightRest2")));
					}
					if (recentDouble != null || nextDoubleNightRest != null) {
						Map<String, Object> nightRest = new HashMap();
						if (recentDouble != null) {
							nightRest.put("lastStartAt", recentDouble.start);
							nightRest.put("lastFinishAt", recentDouble.finish);
							nightRest.put("count", new Integer(count2));
							Map<String, Object> per = new HashMap();
							per.put("startAt", recentDouble.start);
							per.put("finishAt", recentDouble.finish);
							per.put("type", "night");
							// this is missing the violation details ...
							nightRest.put("lastPeriod", per);
						}
						if (nextDoubleNightRest != null) {
							Interval idetails = extractInterval(nextDoubleNightRest);
							nightRest.put("nextStartAt", idetails.start);
							nightRest.put("nextFinishAt", idetails.finish);
							nightRest.put("nextPeriod", nextDoubleNightRest);
						}
						report.put("2NightRest", nightRest);
					}
				}
			}

			if (rulesForReport.containsKey("longNightWork")) {
				// Same period selection as periodWork: earliest finish after the pivot, else
				// latest start before it.
				Map<String, Object> ruleCheckResult = firstOf(explain.explain, extractRules(rulesForReport.get("longNightWork")));
				if (ruleCheckResult != null) {
					Map<String, Object> ruleDayDetails = null;

					Map<String, Object> ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"periods"});
					if (ruleDayPeriods != null) {
						// NOTE consider the current time clock position to select the breaks to show
						ruleDayDetails = earliestFinishAfter(clock, ruleDayPeriods);
						if (ruleDayDetails == null) {
							// show the last rule to check the known periods
							ruleDayDetails = latestStartBefore(clock, ruleDayPeriods);
						}
						if (ruleDayDetails != null) {
							Map<String, Object> reDay = new HashMap();
							Interval idetails = extractInterval(ruleDayDetails);
							reDay.put("work", extractDouble(ruleDayDetails, "work:duration"));
							reDay.put("long", extractDouble(ruleDayDetails, "long:duration"));
							reDay.put("night", extractDouble(ruleDayDetails, "night:duration"));
							reDay.put("excess", extractDouble(ruleDayDetails, "excess:duration"));
							reDay.put("remaining", extractDouble(ruleDayDetails, "remaining:duration"));
							Map<String, Object> period = new HashMap();
							period.put("startAt", idetails.start);
							period.put("finishAt", idetails.finish);
							// this is the rule type, not the match
							period.put("type", "24h");
							reDay.put("period", period);
							report.put("longNightTotals", reDay);
						}
					}
				}
			}

			if (rulesForReport.containsKey("cadenceWork")) {
				Map<String, Object> ruleCheckResult = firstOf(explain.explain, extractRules(rulesForReport.get("cadenceWork")));
				if (ruleCheckResult != null) {
					Map<String, Object> ruleDayDetails = null;
					// The cadence limit comes from the rule's "params" map; when absent, maxWD
					// stays 0 and remaining becomes 0.
					Map<String, Object> ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"params"});
					Double maxWD = 0.;
					if (ruleDayPeriods != null) {
						// Reading maxWork:duration gives 0.0 when the key is missing.
						maxWD = extractDouble(ruleDayPeriods, "maxWork:duration");
					}
					ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"periods"});
					if (ruleDayPeriods != null) {
						// NOTE consider the current time clock position to select the breaks to show
						ruleDayDetails = earliestFinishAfter(clock, ruleDayPeriods);
						if (ruleDayDetails == null) {
							// show the last rule to check the known periods
							ruleDayDetails = latestStartBefore(clock, ruleDayPeriods);
						}
						if (ruleDayDetails != null) {
							Map<String, Object> rNSC = null;
							Interval idetails = extractInterval(ruleDayDetails);
							double workD = 0;
							double remainingD = 0;

							if (ruleDayDetails.containsKey("worked:duration")) {
								// worked:duration must be a Double when present, or the cast
								// fails.
								workD = (Double) ruleDayDetails.get("worked:duration");
							}
							// Clamped at zero, e.g. maxWD 43200 s and worked 30000 s give 13200 s;
							// worked beyond the limit gives 0.
							remainingD = Math.max(0, maxWD - workD);

							rNSC = new HashMap();
							rNSC.put("work", workD);
							rNSC.put("remaining", remainingD);
							rNSC.put("cadenceStartAt", idetails.start);
							// The label is the limit in whole hours, e.g. 43200 s gives "12Hr",
							// and the report key becomes "12HrRule".
							rNSC.put("type", "" + (int) (maxWD / 60 / 60) + "Hr");
							Map<String, Object> period = new HashMap();
							period.put("startAt", idetails.start);
							period.put("finishAt", idetails.finish);
							// this is the rule type, not the match
							period.put("type", "24h");
							rNSC.put("period", period);
							// The same map object is stored under both keys, so a change through
							// one is visible through the other.
							report.put("" + (int) (maxWD / 60 / 60) + "HrRule", rNSC);
							// alias
							report.put("cadenceRule", rNSC);
						}
					}
				}
			}

			// DRIVING24 and WORK24

			if (rulesForReport.containsKey("drive24")) {
				// drive24 and work24 use the same pivot-based period choice as periodWork, with
				// their period labelled "10h".
				Map<String, Object> ruleCheckResult = firstOf(explain.explain, extractRules(rulesForReport.get("drive24")));
				if (ruleCheckResult != null) {
					Map<String, Object> ruleDayDetails = null;
					Map<String, Object> ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"periods"});
					if (ruleDayPeriods != null) {
						// debug
						if(isELD) {
							try {
								Set<String> keys=ruleDayPeriods.keySet();
								for(String key: keys){
									Map<String, Object> pd1 = (Map<String, Object>)ruleDayPeriods.get(key);
									LOGinfo("drive24 found a period: " + key + " " + describePeriod(pd1));
								}
							} catch (Exception e) {
								LOGinfo(e.getMessage());
							}
						}
						// NOTE consider the current time clock position to select the breaks to show
						ruleDayDetails = earliestFinishAfter(clock, ruleDayPeriods);
						if (ruleDayDetails == null) {
							// show the last rule to check the known periods
							ruleDayDetails = latestStartBefore(clock, ruleDayPeriods);
							if (isELD && ruleDayDetails != null) {
								LOGinfo("drive24 found latest start before: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						}  else {
							if (isELD) {
								LOGinfo("drive24 found earliest finish after: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						}
						if (ruleDayDetails != null) {
							Interval idetails = extractInterval(ruleDayDetails);
							Map<String, Object> reWD = new HashMap();
							Map<String, Object> period = new HashMap();
							period.put("startAt", idetails.start);
							period.put("finishAt", idetails.finish);
							// this is the rule type, not the match
							period.put("type", "10h");
							reWD.put("period", period);
							reWD.put("work", extractDouble(ruleDayDetails, "work:duration"));
							reWD.put("remaining", extractDouble(ruleDayDetails, "remaining:duration"));
							// "available" is set to the remaining drive time; for ELD rulesets it
							// may be lowered further below.
							reWD.put("available", extractDouble(ruleDayDetails, "remaining:duration"));
							report.put("drive24", reWD);
						}
					}
				}
			}
			if (rulesForReport.containsKey("work24")) {
				Map<String, Object> ruleCheckResult = firstOf(explain.explain, extractRules(rulesForReport.get("work24")));
				if (ruleCheckResult != null) {
					Map<String, Object> ruleDayDetails = null;
					Map<String, Object> ruleDayPeriods = firstOf(ruleCheckResult, new String[]{"periods"});
					if (ruleDayPeriods != null) {
						// debug
						if(isELD) {
							try {
								Set<String> keys=ruleDayPeriods.keySet();
								for(String key: keys){
									Map<String, Object> pd1 = (Map<String, Object>)ruleDayPeriods.get(key);
									LOGinfo("work24 found a period: " + key + " " + describePeriod(pd1));
								}
							} catch (Exception e) {
								LOGinfo(e.getMessage());
							}
						}
						// NOTE consider the current time clock position to select the breaks to show
						ruleDayDetails = earliestFinishAfter(clock, ruleDayPeriods);
						if (ruleDayDetails == null) {
							// show the last rule to check the known periods
							ruleDayDetails = latestStartBefore(clock, ruleDayPeriods);
							if (isELD && ruleDayDetails != null) {
								// debug
								LOGinfo("work24 found latest start before: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						} else {
							// debug
							if (isELD) {
								LOGinfo("work24 found earliest finish after: " + describeUnixMilliseconds(clock) + " to be " + describePeriod(ruleDayDetails));
							}
						}
						if (ruleDayDetails != null) {
							Interval idetails = extractInterval(ruleDayDetails);
							Map<String, Object> reWD = new HashMap();
							Map<String, Object> period = new HashMap();
							period.put("startAt", idetails.start);
							period.put("finishAt", idetails.finish);
							// this is the rule type, not the match
							period.put("type", "10h");
							// A bigDay section is added for ELD rulesets or when the period
							// carries either big-day flag; missing flags read as false.
							if(request.ruleset.getName().startsWith("ELD") || ruleDayDetails.containsKey("bigdayqualified:boolean") || ruleDayDetails.containsKey("bigdayinuse:boolean")){
								Map<String, Object> reBD = new HashMap();
								reBD.put("period", period);
								reBD.put("qualified", extractBoolean(ruleDayDetails, "bigdayqualified:boolean"));
								reBD.put("inUse", extractBoolean(ruleDayDetails, "bigdayinuse:boolean"));
								report.put("bigDay", reBD);
							}
							reWD.put("period", period);
							reWD.put("work", extractDouble(ruleDayDetails, "work:duration"));
							reWD.put("remaining", extractDouble(ruleDayDetails, "remaining:duration"));
							reWD.put("available", extractDouble(ruleDayDetails, "remaining:duration"));
							report.put("work24", reWD);
						}
					}
				}
			}

			// For ELD rulesets the available times are capped so that drive ≤ work ≤ totals. E.g.
			// drive 5h, work 4h, totals 3h: drive drops to 4h then 3h, and work drops to 3h. A
			// missing or non-Double "available" ends this step through the catch, leaving the
			// values as they were.
			if(request.ruleset.getName().startsWith("ELD")){
				try {
					if(report.containsKey("drive24") && report.containsKey("work24") && report.containsKey("totals")){
						Object rd24 = report.get("drive24");
						Object rw24 = report.get("work24");
						Object rt24 = report.get("totals");
						Map<String, Object> reWD = (Map<String, Object>)rd24;
						Map<String, Object> reWW = (Map<String, Object>)rw24;
						Map<String, Object> reTT = (Map<String, Object>)rt24;
						// Unboxing to double throws when "available" is absent, and the catch
						// below absorbs it.
						double drive24Available = (Double)reWD.get("available");
						double work24Available = (Double)reWW.get("available");
						double totalsAvailable = (Double)reTT.get("available");
						// no available value may exceed the ones that limit it
						if(drive24Available > work24Available){
							System.out.println("Reducing drive24Available (" + drive24Available + ") due to work24Available (" + work24Available + ")");
							reWD.put("available", work24Available);
							drive24Available = work24Available;
						}
						if(drive24Available > totalsAvailable){
							System.out.println("Reducing drive24Available (" + drive24Available + ") due to totalsAvailable (" + totalsAvailable + ")");
							reWD.put("available", totalsAvailable);
						}
						if(work24Available > totalsAvailable){
							System.out.println("Reducing work24Available (" + work24Available + ") due to totalsAvailable (" + totalsAvailable + ")");
							reWW.put("available", totalsAvailable);
						}
					}
				} catch (Exception canBeExpected){

				}
			}
		}
		// Reached even when the report map is empty, so "totals" still comes from the reply when
		// available.
		if (!report.containsKey("totals") && reply != null && reply.totals != null ) {
			// just use the reply for this
			Map<String, Object> reply24Wrk = new HashMap();
			reply24Wrk.putAll(reply.totals);
			report.put("totals", reply24Wrk);
		}
		// Caching here means every later accessor call returns this same map.
		this.extractedReport = report;
		return report;

	}

	/**
	 * Prints the cached report, building it first if needed.
	 */
	public void dump() {
		System.out.println("=== STATUS REPORT ===");
		dump(extractReport(), "", 0);
	}

	/** renders the explain information as lines of text */
	public String[] humanReadable(){
		// Each key written by asText starts with a newline, so the first element of the split
		// array is empty.
		final StringBuilder sb=new StringBuilder(2048);
		asText(sb, 0, "explain", explain.explain);
		return sb.toString().split("\n");
	}

	/**
	 * One indent level for the dump output.
	 */
	static final String INDENT = "   ";

	/**
	 * Splits a comma-separated id list and trims each id, e.g. " A, B " gives ["A", "B"]; null or
	 * blank gives an empty array.
	 */
	private String[] extractRules(final String rids) {
		if (rids == null || rids.trim().length() == 0)
			return new String[]{};
		final String[] rules = rids.split(",");
		if (rules == null || rules.length == 0)
			return new String[]{};
		for (int r = 0; r < rules.length; r++) {
			rules[r] = rules[r].trim();
		}
		return rules;
	}
	/**
	 * Single-id convenience form of the lookup below.
	 */
	private Map<String, Object> firstOf(final Map<String, Object> from, final String ruleId) {
		return firstOf(from, new String[]{ruleId});
	}

	/**
	 * Returns the value of the first id, in the given order, that is present as a Map; ids whose
	 * value is missing or not a map are skipped, and an empty id list gives null.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> firstOf(final Map<String, Object> from, final String[] rids) {
		Map<String, Object> result = null;
		if (from != null && rids != null && rids.length != 0) {
			for (String rid : rids) {
				Object ruleDetails = null;
				if (from.containsKey(rid) && (ruleDetails = from.get(rid)) instanceof Map) {
					result = (Map<String, Object>) ruleDetails;
					return result;
				}
			}
		}
		// no matches
		return null;
	}

	/**
	 * Picks the entry whose interval starts strictly before the clock and latest among those.
	 * Entries that are not maps or lack start/finish are ignored; on equal starts the first seen
	 * in the map's iteration order is kept.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> latestStartBefore(final long clock, final Map<String, Object> from) {
		Map<String, Object> tdetails = null;
		if (from == null)
			return null;
		Interval iemax = null;
		for (String rid : from.keySet()) {
			Map<String, Object> rdetails = firstOf(from, new String[]{rid});
			if(rdetails==null) continue;
			Interval candidate = extractInterval(rdetails);
			if (candidate == null) continue; // nor relevant
			if (candidate.start < clock) {
				if (tdetails == null || candidate.start > iemax.start) {
					iemax = candidate;
					tdetails = rdetails;
				}
			}
		}
		return tdetails;
	}
	/**
	 * Picks the entry whose interval finishes strictly after testFinish and soonest among those;
	 * an entry ending exactly at testFinish is not chosen.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> earliestFinishAfter(long testFinish, final Map<String, Object> details) {
		Map<String, Object> earliest = null;
		if (details == null)
			return null;
		Interval timespan = null;

		for (String rid : details.keySet()) {
			Map<String, Object> rdetails = firstOf(details, new String[]{rid});
			if (rdetails == null) continue; // not interesting
			Interval interval = extractInterval(rdetails);
			if (interval == null) continue; // nor relevant
			if (interval.finish > testFinish) {
				if (earliest == null || interval.finish < timespan.finish) {
					timespan = interval;
					earliest = rdetails;
				}
			}
		}
		return earliest;
	}

	/**
	 * Reads start/finish in epoch seconds and returns milliseconds, or null when either bound is
	 * missing. If either ":date" key is missing, both bounds are re-read from plain
	 * "start"/"finish".
	 */
	@SuppressWarnings("unchecked")
	private Interval extractInterval(final Map<String, Object> match) {
		Interval interval = null;
		if (match != null) {
			Double astart = null;
			Double afinish = null;
			// prioritizes "<name>:date" format used for date type, then plain "start"/"finish"
			if (match.containsKey("start:date")) {
				astart = (Double) match.get("start:date");
			}
			if (match.containsKey("finish:date")) {
				afinish = (Double) match.get("finish:date");
			}
			// E.g. a map with only "start:date" and plain "start"/"finish" uses the plain pair for
			// both bounds.
			if (astart == null || afinish == null) {
				if (match.containsKey("start"))
					astart = (Double) match.get("start");
				else
					astart = null;
				if (match.containsKey("finish"))
					afinish = (Double) match.get("finish");
				else
					afinish = null;
			}
			if (astart != null && afinish != null) {
				interval = new Interval();
				// Fractions of a second are dropped before scaling, e.g. 1.9 s gives 1000 ms.
				interval.start = astart.longValue() * 1000l; // interval uses java times
				interval.finish = afinish.longValue() * 1000l;
			}
		}
		return interval;
	}

	/**
	 * Violation times are already in milliseconds, so they are copied unchanged; a null finish on
	 * the violation would fail on unboxing here.
	 */
	private Interval extractInterval(Violation next) {
		Interval interval = new Interval();
		interval.start = next.start;
		interval.finish = next.finish;
		return interval;
	}

	/**
	 * Missing keys and a null map give 0.0; a present value that is not a Double throws
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private Double extractDouble(Map<String, Object> from, String field) {
		double value = 0;
		if (from == null)
			return 0d;
		if (from.containsKey(field)) {
			value = (Double) from.get(field);
		}
		return value;
	}
	/**
	 * Same contract as extractDouble, for values stored as Integer.
	 */
	@SuppressWarnings("unchecked")
	private Integer extractInt(Map<String, Object> from, String field) {
		int value = 0;
		if (from == null)
			return 0;
		if (from.containsKey(field)) {
			value = (Integer) from.get(field);
		}
		return value;
	}


	/**
	 * Reads a Long millisecond value as a Date; a missing key gives the epoch, and a null map
	 * gives null.
	 */
	@SuppressWarnings("unchecked")
	private Date extractDate(Map<String, Object> from, String field) {
		Date value = null;
		if (from == null)
			return value;
		if (from.containsKey(field)) {
			value = new Date((Long) from.get(field));
		} else
			value = new Date(0l);
		return value;
	}
	/**
	 * Missing keys and a null map give false; a present value must be a Boolean.
	 */
	@SuppressWarnings("unchecked")
	private boolean extractBoolean(final Map<String, Object> from, final String field) {
		boolean value = false;
		if (from == null)
			return value;
		if (from.containsKey(field)) {
			value = (Boolean) from.get(field);
		}
		return value;
	}


	/**
	 * Returns the violation for any of the given rule ids, matched case-insensitively, that starts
	 * soonest strictly after the given time; null when none qualifies.
	 */
	private Violation nextViolation(List<Violation> violations, long start, String[] rids) {
		Violation nextv = null;
		Interval match = null;
		for (Violation v : violations) {

			if (contains(v.rule.id, rids)) {
				// it's a rule that matches
				// want the earliest one that starts after the given time
				Interval candidate = extractInterval(v);
				// A violation starting exactly at the given time is not chosen.
				if (candidate != null && candidate.start > start) {
					if (nextv == null || candidate.start < match.start) {
						nextv = v;
						match = candidate;
					}
				}
			}
		}
		return nextv;
	}

	/**
	 * Returns the length of the shared part of two ranges, or 0 when they are disjoint. E.g.
	 * [0,10] and [5,20] give min(10,20) − max(0,5) = 5; ranges touching at one point also give 0.
	 */
	private long overlap(long aStart, long aFinish, long checkStart, long checkFinish) {
		if (!(aStart < checkStart && aFinish < checkStart) && !(aStart > checkFinish && aFinish > checkFinish)) {
			return Math.min(aFinish, checkFinish) - Math.max(aStart, checkStart);
		} else
			return 0;
	}

	/**
	 * Case-insensitive membership test; rid must be non-null.
	 */
	private boolean contains(final String rid, final String[] rids) {
		for (String rid2 : rids) {
			if (rid.equalsIgnoreCase(rid2))
				return true;
		}
		return false;
	}

/** dump output utility methods */

	static final void dumpRests(final Map<String, List<Interval>> rests, final String prefix) {
		// The rests map is copied into an Object-valued map only so the generic dump can print it.
		final Map<String, Object> result = new HashMap<String, Object>();
		result.putAll(rests);
		dump(result, prefix, 0);
	}
	/** used to extract report value ...*/
	public static class Field {
		/**
		 * The wrapped section map; every getter below returns a default rather than throwing when
		 * a key is missing or of the wrong type.
		 */
		private final Map<String, Object> data;
		/**
		 * Private, so instances come only from StatusReport.getField and Field.getField.
		 */
		private Field(Map<String, Object> result){
			data = result;
		}
		/**
		 * Nested sections are returned only when the value is a Map.
		 */
		public Map<String, Object> get(String name){
			Map<String, Object> item = null;
			if(data == null || name == null || !data.containsKey(name))
				return null;
			Object o = data.get(name);
			if(!(o instanceof Map)) return null;
			item = (Map<String, Object>)o;

			return item;
		}
		public Field getField(String name){
			Map<String, Object> item = get(name);
			Field f = item == null ? null : new Field(item);
			return f;
		}
		/**
		 * Any Number is narrowed with intValue, e.g. a Double 7199.9 gives 7199.
		 */
		public int getInt(String name){
			int item = 0;
			if(data == null || name == null || !data.containsKey(name))
				return item;
			Object o = data.get(name);
			if(!(o instanceof Number)) return item;
			item =  ((Number)o).intValue();
			return item;
		}
		public double getDouble(String name){
			double item = 0d;
			if(data == null || name == null || !data.containsKey(name))
				return item;
			Object o = data.get(name);
			if(!(o instanceof Number)) return item;
			item =  ((Number)o).doubleValue();
			return item;
		}
		/**
		 * Numbers are read as epoch milliseconds; missing or non-numeric values give the epoch
		 * Date, never null.
		 */
		public Date getDate(String name){
			Date item = null;
			if(data == null || name == null || !data.containsKey(name))
				return new Date(0l);
			Object o = data.get(name);
			if(o instanceof Number) ;
			else return new Date(0l);
			item =  new Date(((Number)o).longValue());
			return item;
		}
		/**
		 * A missing key gives null, while a present non-String value gives an empty string.
		 */
		public String getString(String name){
			String item = "";
			if(data == null || name == null || !data.containsKey(name))
				return null;
			Object o = data.get(name);
			if(o instanceof String) ;
			else return item;
			item =  (String)o;
			return item;
		}

	}
	/**
	 * Copies the totals into an Object-valued map so the generic dump can print it.
	 */
	static final void dumpTotals(final Map<String, Double> ttl, final String prefix) {
		final Map<String, Object> result = new HashMap<String, Object>();
		result.putAll(ttl);
		dump(result, prefix, 0);
	}

	/**
	 * Prints a map as a braced block indented by indentM levels; each entry is dispatched by value
	 * type, and an empty map prints nothing.
	 */
	static final void dump(final Map<String, Object> rmap, final String prefix, final int indentM) {
		if (rmap == null)
			return;
		StringBuilder prefixBuf = new StringBuilder();
		for (int i = 0; i < indentM; i++)
			prefixBuf.append(INDENT);
		if (rmap.size() > 0) {
			System.out.println(prefixBuf + (prefix.length() > 0 ? prefix + ": " : "") + "{");
			for (String akey : rmap.keySet()) {
				Object value = rmap.get(akey);
				dump(prefixBuf.toString(), akey, value, prefix, indentM);
			}
			System.out.println(prefixBuf + "}");
		}
	}

	/**
	 * Same layout as the map form but with brackets; elements are dumped with an empty key.
	 */
	static final void dump(final List<Object> result, final String prefix, final int indentM) {
		if (result == null)
			return;
		StringBuilder prefixBuf = new StringBuilder();
		for (int i = 0; i < indentM; i++)
			prefixBuf.append(INDENT);
		if (result.size() > 0) {
			System.out.println(prefixBuf + (prefix.length() > 0 ? prefix + ": " : "") + "[");
			for (Object value : result) {
				dump(prefixBuf.toString(), "", value, prefix, indentM);
			}
			System.out.println(prefixBuf + "]");
		}
	}

	/**
	 * Dispatches one value: nested maps and lists recurse one level deeper; Intervals, Violations
	 * and DriverEvents print with the millisecond formatter; other values are chosen by key
	 * suffix.
	 */
	private final static void dump(final String prefix, final String akey, final Object value, final String rids,
								   final int indentM) {

		if (value instanceof Map) {
			dump((Map<String, Object>) value, akey, (indentM + 1));
		} else if (value instanceof List) {
			dump((List<Object>) value, akey, (indentM + 1));
		} else if (value instanceof Interval) {
			Interval p = (Interval) value;
			// Interval bounds are milliseconds and print in the df pattern.
			System.out.println(prefix + "   " + akey + ": " + df.print(p.start) + " - " + df.print(p.finish));
		} else if (value instanceof Violation) {
			Violation p = (Violation) value;
			System.out.println(prefix + "   " + akey + ": {");
			System.out.println(prefix + "      rule: " + p.rule.id + " - " + p.rule.description);
			System.out.println(prefix + "      startAt: " + df.print(p.start));
			System.out.println(
					prefix + "   " + "   " + "finishAt: " + (p.finish == null ? "<never>" : df.print(p.finish)));
			System.out.println(prefix + "      period: " + df.print(p.period.start) + " - " + df.print(p.period.finish));
			System.out.println(prefix + "   }");
		} else if (value instanceof DriverEvent) {
			DriverEvent p = (DriverEvent) value;
			System.out.println(prefix + "   " + akey + ": " + p.type + " @ " + df.print(p.time));
		} else if (value == Void.TYPE) {
			// Void.TYPE acts as the marker for a null value.
			System.out.println(prefix + "   " + (akey != null ? akey + ": " : "") + "null");
		} else if (akey != null && (akey.endsWith("At") || akey.endsWith(":date"))) {
			// format as a date
			Long ldate = value instanceof Long ? (Long) value : ((Double) value).longValue();
			// ":date" values are in seconds
			if (akey.endsWith(":date")) {
				ldate = ldate * 1000l;
			}

			// The seconds value is shown in brackets after the formatted date.
			System.out.println(prefix + "   " + (akey != null ? akey + ": " : "") + df.print(ldate) + " ["
					+ (ldate / 1000l) + "]");
		} else if (akey != null && (akey.endsWith(":duration") || TOTALKEYS.contains(akey)) && value instanceof Double) {
			// Duration-like keys are shown as H:MM:SS plus raw seconds, but only for Double
			// values; others fall through to plain printing.
			Double ldate = (Double) value;
			System.out.println(prefix + "   " + (akey != null ? akey + ": " : "") + fmtHMS(ldate.longValue()) + " ["
					+ (ldate.longValue()) + "]");
		} else {
			System.out.println(prefix + "   " + (akey != null ? akey + ": " : "") + value);
		}

	}


	/**
	 * Plain key names that dump treats as second-based durations even without a ":duration"
	 * suffix.
	 */
	static final Set<String> TOTALKEYS = new HashSet() {
		{
			add("work");
			add("rest");
			add("worked");
			add("rested");
			add("available");
			add("remaining");
			add("night");
			add("excess");
			add("complied");
			add("infringed");
			add("active");
			add("idle");
		}
	};

	// dump the report items in a more human-readable format
	private void asText(StringBuilder sb, int indentM, String parent, Map<String, Object> rmap) {
		// Walks the explain map recursively, one line per key, prefixed by "=" repeated per depth
		// and "> ". Rule sections (keys starting BFM, STD or WA) and the period groups get
		// headings, and "type:kind" keys are rendered by their kind.
		if (rmap == null)
			return; // nothing to do

		for (String akey : rmap.keySet()) {
			Object value = rmap.get(akey);
			// prefix for parent
			sb.append("\n");
			sb.append(repeat("=", indentM));
			sb.append("> ");

			if (akey.equals("driver"))
				sb.append("For the driver '" + value + "'");
			else if (akey.equals("ruleset"))
				sb.append(" on ruleset '" + value + "'");
			else if (akey.startsWith("BFM") || akey.startsWith("STD") || akey.startsWith("WA")) {
				// Rule sections must be maps, or the cast fails; their "description" forms the
				// heading.
				String rid = akey.toUpperCase();
				Map<String, Object> rdata = (Map<String, Object>) value;
				sb.append("Rule " + rid + " - " + rdata.get("description"));
				asText(sb, indentM + 1, akey, rdata);
			} else if (akey.equals("7hPeriods")) {
				sb.append(" the following periods were found to follow a 7+ hour break:");
				asText(sb, indentM + 1, akey, (Map<String, Object>) value);
			} else if (akey.equals("1dPeriods")) {
				sb.append(" the following periods were found to follow a 24 hour break:");
				asText(sb, indentM + 1, akey, (Map<String, Object>) value);
			} else if (akey.equals("nights")) {
				sb.append(" the following NIGHT periods (10pm-8am) were found:");
				asText(sb, indentM + 1, akey, (Map<String, Object>) value);
			} else if (akey.contains(":")) {
				// E.g. "violations:number" splits into type "violations" and kind "number".
				String type = akey.substring(0, akey.indexOf(":"));
				String r = akey.substring(akey.indexOf(":") + 1);
				if (r.equals("number")) {
					if (type.equals("violations")) {
						sb.append("there were ");
						sb.append(extractDouble(rmap, akey));
						sb.append(" violations in this period");
					} // other numeric types not dealt with here
				} else if (r.equals("boolean")) {
					sb.append(type.toUpperCase());
					sb.append("? ");
					sb.append(value);
				} else if (r.equals("date") ) {
					// When the map holds a full interval, both its start and finish keys print the
					// same "from … to …" range; the interval is scaled back to seconds for
					// fmtDate.
					Interval idetails=extractInterval(rmap);
					if(idetails==null) {
						sb.append(type.toUpperCase());
						sb.append(" at ");
						sb.append(fmtDate(extractDouble(rmap, akey)));
					} else {
						sb.append("from ");
						sb.append(fmtDate(idetails.start / 1000l));
						sb.append(" to ");
						sb.append(fmtDate(idetails.finish / 1000l));
					}
				}
			} else {

				if (value instanceof Map) {
					// numeric keys get no label
					try {
						int i = Integer.parseInt(akey);
					} catch (NumberFormatException nfe) {
						sb.append(akey.toUpperCase());
						sb.append(":");
					}

					asText(sb, indentM + 1, akey, (Map<String, Object>) value);
				} else {
					sb.append(akey.toUpperCase());
					sb.append(": ");
					// types can be all over ....
					sb.append(value);
				}

			}
		}
	}


	/**
	 * Returns ml repeated mx times; null text or mx below 1 gives an empty string.
	 */
	private String repeat(final String ml, final int mx) {
		if (ml == null || mx < 1)
			return "";
		final StringBuilder sb = new StringBuilder(ml.length() * mx);
		for (int i = 0; i < mx; i++) {
			sb.append(ml);
		}
		return sb.toString();
	}

	/**
	 * Takes epoch seconds, e.g. 60 is one minute after the epoch, and returns the ISO text of that
	 * local date-time in the default zone.
	 */
	public static String fmtDate(final Long sdate) {
		return LocalDateTime.fromDateFields(new Date(sdate * 1000)).toDateTime().toString();
	}

	/**
	 * Same as the Long form; fractional seconds are truncated before scaling.
	 */
	public static String fmtDate(final Double sdate) {
		return LocalDateTime.fromDateFields(new Date(sdate.longValue() * 1000l)).toDateTime().toString();
	}

	/**
	 * Uses the DateTime's own ISO text.
	 */
	public static String fmtDate(final DateTime sdate) {
		return sdate.toString();
	}

	/**
	 * Null is treated as zero seconds, giving "0:00:00".
	 */
	public static String fmtHMS(final Double secs) {
		return fmtHMS(secs == null ? 0 : secs.longValue());
	}

	/**
	 * Hours are not wrapped at a day, e.g. 90061 s gives 1 day, 1 h, 1 min, 1 s, printed
	 * "25:01:01"; negatives give "-".
	 */
	public static String fmtHMS(final long secs) {
		long secs_left = secs;
		if (secs_left < 0) {
			return "-";
		}
		// The divisions are integer long arithmetic, so Math.floor only converts the result to
		// double.
		double days = Math.floor(secs_left / (24 * 60 * 60));
		secs_left = secs_left % (24 * 60 * 60);
		double hrs = Math.floor(secs_left / (60 * 60));
		secs_left = secs_left % (60 * 60);
		double mins = Math.floor(secs_left / 60);
		double secs2 = Math.floor(secs_left % 60);

		return String.format("%d:%02d:%02d", (int) (hrs + days * 24), (int) mins, (int) secs2);
	}

	/**
	 * Compact form that drops zero parts, e.g. 3600 gives "1h", 3660 gives "1h1m", 3605 gives
	 * "1h0m5s"; negatives give "-".
	 */
	public static String fmtHMS2(final long secs) {
		long secs_left = secs;
		if (secs_left < 0) {
			return "-";
		}
		double days = Math.floor(secs_left / (24 * 60 * 60));
		secs_left = secs_left % (24 * 60 * 60);
		double hrs = Math.floor(secs_left / (60 * 60));
		secs_left = secs_left % (60 * 60);
		double mins = Math.floor(secs_left / 60);
		double secs2 = Math.floor(secs_left % 60);
		// Days are folded into hours here, as in fmtHMS.
		if (hrs + days * 24 > 0) {
			if (mins > 0.0 && secs2 > 0.0)
				return String.format("%dh%dm%ds", (int) (hrs + days * 24), (int) mins, (int) secs2);
			else if (mins > 0.0 && secs2 == 0.0)
				return String.format("%dh%dm", (int) (hrs + days * 24), (int) mins);
			else if (secs2 > 0.0)
				return String.format("%dh0m%ds", (int) (hrs + days * 24), (int) secs2);
			else
				return String.format("%dh", (int) (hrs + days * 24));
		} else {
			// Under an hour, zero minutes with zero seconds gives "0m", so zero seconds prints
			// "0m".
			if (mins > 0.0 && secs2 > 0.0)
				return String.format("%dm%ds", (int) mins, (int) secs2);
			else if (mins == 0.0 && secs2 > 0.0)
				return String.format("%ds", (int) secs2);
			else
				return String.format("%dm", (int) mins);
		}
	}

	/**
	 * Non-verbose form, which prints bare numbers without unit words.
	 */
	public static String fmtHuman(final long secs) {
		return fmtHuman(secs, false);
	}

	/**
	 * Space-separated parts with zero parts omitted, e.g. 3725 verbose gives "1hr 2mins 5secs" and
	 * non-verbose "1 2 5"; zero gives an empty string.
	 */
	public static String fmtHuman(final long secs, final boolean verbose) {
		long secs_left = secs;
		if (secs_left < 0) {
			return "-";
		}
		double days = Math.floor(secs_left / (24 * 60 * 60));
		secs_left = secs_left % (24 * 60 * 60);
		double hrs = Math.floor(secs_left / (60 * 60));
		secs_left = secs_left % (60 * 60);
		double mins = Math.floor(secs_left / (60));
		double secs2 = Math.floor(secs_left % (60));

		StringBuilder sb = new StringBuilder();
		// Days fold into the hour count, so 2 days print as 48 hours.
		if (hrs + days * 24 > 0) {
			sb.append((int) (hrs + days * 24));
			sb.append(!verbose ? "" : hrs + days * 24 > 1 ? "hrs" : "hr");
		}
		if (mins > 0.0 || secs2 > 0) {
			if (mins>0) {
				sb.append((hrs + days * 24 > 0 ? " " : ""));
				sb.append((int) mins);
				sb.append(!verbose ? "" : mins > 1 ? "mins" : "min");
			}
			if (secs2>0) {
				sb.append((hrs + days * 24 > 0 || mins>0 ? " " : ""));
				sb.append((int) secs2);
				sb.append(!verbose ? "" : secs2 > 1 ? "secs" : "sec");
			}
		}

		return sb.toString();
	}
	/**
	 * Keeps days separate, e.g. 90000 s gives "1 day 1 hr", 125 s gives "02:05" and 120 s gives
	 * "02 min"; zero gives an empty string and negatives "-".
	 */
	public static String fmtHuman2(final long secs) {
		long secs_left = secs;
		if (secs_left < 0) {
			return "-";
		}
		double days = Math.floor(secs_left / (24 * 60 * 60));
		secs_left = secs_left % (24 * 60 * 60);
		double hrs = Math.floor(secs_left / (60 * 60));
		secs_left = secs_left % (60 * 60);
		double mins = Math.floor(secs_left / (60));
		double secs2 = Math.floor(secs_left % (60));

		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append((int) days);
			sb.append(days > 1 ? " days" : " day");
		}
		if (hrs > 0.0) {
			sb.append((days > 0) ? " " : "");
			sb.append((int) hrs);
			sb.append(hrs > 1 ? " hrs" : " hr");
		}
		if (mins > 0.0 || secs2 > 0) {
			sb.append((days > 0 || hrs > 0 ? " " : ""));
			// Minutes are zero-padded, and seconds are appended as ":SS" only when non-zero,
			// otherwise " min" follows.
			sb.append(String.format("%02d", (int) mins));
			if(secs2>0) {
				sb.append(":");
				sb.append( String.format("%02d", (int) secs2));
			} else {
			 	sb.append(" min");
			}
		}
		return sb.toString();
	}


	/**
	 * Shared formatter for millisecond values in dump output, including the zone offset.
	 */
	static final DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ");

}

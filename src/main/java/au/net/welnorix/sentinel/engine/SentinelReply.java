/*
 * Holds the result of evaluating an inquiry, such as violations, totals, rests and timings, and
 * derives a driver-facing status from them. process classifies each violation against a processing
 * time as historic, current or predicted and writes that type back onto the violation. It then
 * picks the earliest current violation, or the earliest predicted one if none is current, and
 * computes the required rest in seconds, caching the result per processing time. getAdvice and
 * nextPredicted run process first, while nextViolation, requiredRest, inViolation and
 * currentViolations read whatever the last process call left behind.
 */
package au.net.welnorix.sentinel.engine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class SentinelReply {

	// Items recalculated by process()
	private Boolean inViolation = null;  
	/**
	 * Start in milliseconds of the violation chosen as nextViolation.
	 */
	private Long violationTime = null;
	/**
	 * In seconds; with current violations it is the largest candidate, otherwise the value from
	 * the chosen predicted violation.
	 */
	private Long requiredRest = null;
	private Violation nextViolation = null;

	// Time of the last processing; processing is skipped when repeated for the same time.
	private Long processedAt = null;

	public Ruleset ruleset;
	public String tz;
	public String driverName;
	public Map<String,Object> explain;
	public Map<String,Double> totals;
	public Interval mem;
	public Double time;	
	public Double cpu;
	public Map<String, List<Interval>> rests;
	/**
	 * Set at construction; getAdvice uses it as the "from" time of the work window.
	 */
	public Long generatedAt = System.currentTimeMillis();
	private final DriverEvent lastEvent;
	/**
	 * Used only to find where an ELD rest began; it is null unless the list constructor is used,
	 * so the lookup then returns its default.
	 */
	private final List<DriverEvent> allEvents;

	/**
	 * The second argument is ignored.
	 */
	private SentinelReply(DriverEvent lastEvent, DriverEvent event) {
		this.lastEvent =lastEvent;
		this.allEvents = null;
	}

	public SentinelReply(DriverEvent lastEvent, List<DriverEvent> allEvents) {
		this.lastEvent =lastEvent;
		this.allEvents = allEvents;
	}

	public SentinelReply(DriverEvent lastEvent) {
		this(lastEvent, lastEvent);
	}

	public SentinelReply() {
		this(null);
	}

	public List<Violation> violations;	

	public void process(Long processingTime) {

		// The cache key is the processing time; a repeated call with the same value returns early,
		// so the violations must not change between calls.
		if ((processedAt != null) && (processedAt.longValue() == processingTime.longValue())) return;
		inViolation = false;
		requiredRest = null;
		violationTime = null;
		nextViolation = null;
		if (violations != null) {
			for (Violation violation : violations) {
				// The type is stored on the violation itself, so nextPredicted and
				// currentViolations read it later.
				violation.type = classify(processingTime, violation); 
				if (violation.type == Violation.Type.CURRENT) {
					inViolation = true;
					logDebug(violation);
					Long start = violation.start;
					// violationTime tracks the earliest current start, and each required rest is
					// measured from that running value. For example, A (1000 to 61000 ms) gives 60
					// s; then B (5000 to 125000 ms) gives (125000-1000)/1000 = 124 s, which wins
					// as the larger.
					if ((violationTime == null) || (start < violationTime) ) {
						violationTime = start;	
						nextViolation = violation;
					}	
					long tryRequiredRest;
					// ELD rules prefer the violation's explicit rest; other rules prefer the
					// finish time and fall back to rest only when finish is missing.
					if ( (violation.rule != null) && (violation.rule.id != null) && (violation.rule.id.startsWith("ELD") )) {
						if (violation.rest != null) {
							tryRequiredRest = violation.rest;
						} else {
							tryRequiredRest = (violation.finish - violationTime)/1000L; 
						}
					} else {
						if (violation.finish == null) {
							tryRequiredRest = violation.rest;
						} else {
							tryRequiredRest = (violation.finish - violationTime)/1000L;	
						}
					}
					if (requiredRest == null || tryRequiredRest > requiredRest) {
						requiredRest = tryRequiredRest;	
					}
				}
			}
			// If there are no current violations we should use the next predicted
			if (violationTime == null) {
				// Fallback: the earliest predicted violation wins, and its rest replaces
				// requiredRest instead of being compared by size.
				for (Violation violation : violations) {
					logDebug(violation);	
					if (violation.type == Violation.Type.PREDICTED) {
						if ((violationTime == null) || (violation.start < violationTime) ) {
							violationTime = violation.start;	
							requiredRest = (violation.rest != null ? violation.rest : 
								(violation.finish - violationTime)/1000L);
							nextViolation = violation;
						}	
					}	
				}
			}
		}
		processedAt = processingTime;
		
	}
	
	/**
	 * Debug formatters; LocalDateTime renders the millis in the default zone.
	 */
	private static String safeFormatUnixMillisecondsTime(Long t) {
		if (t == null) return "null";
		return t + "(" + new LocalDateTime(t).toString() + ")";
	}
	
	private static String safeFormatSecondsDuration(Long t) {
		if (t == null) return "null";
		return t + " (" + StatusReport.fmtHMS(t) + ")";
	}

	/**
	 * Walks backward over real events relevant to the rule, moving the result to each rest's time
	 * until a work event stops the walk. For example, work@100, rest@200, rest@300 gives 200; if
	 * the last relevant event is work, the walk stops at once and returns defaultStart.
	 * defaultStart must be non-null.
	 */
	public static long deduceStartOfCurrentRest(String rulesetName, String rule, List<DriverEvent> allEvents, Long defaultStart) {
		long r = defaultStart;
		if ( (allEvents != null) && (allEvents.size() != 0) ) {
			// Take the time of the last rest that was added REGARDLESS of status.
			for (int i = allEvents.size()-1; i >= 0; i--) {
				DriverEvent e = allEvents.get(i);
				if (e.id < 0) continue;
				if (SentinelInquiry.isRelevant(e.type, rulesetName, rule)) {
					if (SentinelInquiry.isRest(e.type, rulesetName, rule)) {
						r = e.time;
					} else {
						if (r == 0L) {
							// since we had a work without a rest the rest time is the default
							r = defaultStart; 
						}
						break;
					}
				}
			}
		} 
		return r;
	}

	/**
	 * Placeholders %1 to %3 are filled by plain String.replace; the duration arguments are in
	 * seconds.
	 */
	public static final class AdviceLocalisationEnglish {
		public final static String YouRequireRestToBecomeCompliant = "You require %1 rest to become compliant";
		public final static String NextRestBreakDue = "Next rest break due in %1 for %2";
		public final static String NextRestBreakDueImmediately = "Next rest break due immediately for %1";

		public final static String YouRequireMoreRestoToBecomeCompliant =  "You require %1 more rest to become compliant";
		public final static String YouRequireMoreRestBefore =  "You require %1 more rest before being able to work";
		public final static String FromTimeYouCouldWorkForBeforeRest =  "From %1 you could work for %2 before requiring %3 rest";
		public final static String YouCanWork =  "You can now work whilst remaining compliant";

		public static String formatYouRequireRestToBecomeCompliant(long requiredRest) {
			return YouRequireRestToBecomeCompliant
					.replace("%1", StatusReport.fmtHMS(requiredRest));
		}

		public static String formatNextRestBreakDue(long until, long requiredRest) {
			return NextRestBreakDue
					.replace("%1", StatusReport.fmtHMS(until))
					.replace("%2", StatusReport.fmtHuman(requiredRest, true));
		}

		public static String formatNextRestBreakDueImmediately(long requiredRest) {
			return NextRestBreakDueImmediately
					.replace("%1", StatusReport.fmtHuman(requiredRest, true));
		}

		public static String formatYouRequireMoreRestoToBecomeCompliant(long remainingRequiredRest) {
			return YouRequireMoreRestoToBecomeCompliant
					.replace("%1", StatusReport.fmtHMS(remainingRequiredRest));
		}

		public static String formatYouRequireMoreRestBefore(long remainingRequiredRest) {
			return YouRequireMoreRestBefore
					.replace("%1", StatusReport.fmtHMS(remainingRequiredRest));
		}


		/**
		 * Gives a clock time such as "3:45pm", in tz when it is non-blank and otherwise in the JVM
		 * default zone.
		 */
		public static String formatFromTimeYouCouldWorkForBeforeRest(
				long generatedAt, long workDurationSeconds, long requiredRest, String tz ) {
			SimpleDateFormat df = new SimpleDateFormat("h:mma");
			if ( (tz != null) && (tz.trim().length() > 0) ) {
				df.setTimeZone(TimeZone.getTimeZone(tz));
			}
			return FromTimeYouCouldWorkForBeforeRest
					.replace("%1", df.format(generatedAt).toLowerCase())
					.replace("%2", StatusReport.fmtHMS(workDurationSeconds))
					.replace("%3", StatusReport.fmtHuman(requiredRest, true));
		}

		public static String formatYouCanWork() {
			return YouCanWork;
		}
	}

	public String getAdvice(Long now) {
		process(now);
		String rule = (nextViolation == null || nextViolation.rule == null ? null : nextViolation.rule.id);
		// The ruleset is the rule id's prefix before the hyphen, so ELD checks work from the
		// violation's rule alone.
		String rulesetName = deduceRulesetFromRule(rule);
		if ( (violationTime == null)
				|| (lastEvent == null)
				|| (requiredRest == null) ) {
			return "No next rest break information available";
		}
		// First situation is where the current status can cause a violation
		if (SentinelInquiry.canStatusCauseViolation(lastEvent.type, rulesetName, rule)) {
			if (inViolation) {
				return AdviceLocalisationEnglish.formatYouRequireRestToBecomeCompliant(requiredRest);
			} else {
				// The violation is caused by the current status.
				// If the violation time has already passed then a break is due immediately.
				if (violationTime >= now) {
					return AdviceLocalisationEnglish.formatNextRestBreakDue(
							((violationTime-now)/1000L), requiredRest);
				} else {
					return AdviceLocalisationEnglish.formatNextRestBreakDueImmediately(requiredRest);
				}
			}
		} else {
			if (inViolation) {
				// The current status cannot cause a violation but a violation is active.
				// We return how long you need to rest before being compliant.
				long startOfCurrentRest; 
				// ELD rests may span several events, so their start is searched across allEvents;
				// otherwise the rest is taken to begin at the last event.
				if (SentinelInquiry.isEld(rulesetName, rule)) {
					startOfCurrentRest = deduceStartOfCurrentRest(rulesetName, rule, this.allEvents,
							(now == null ? this.lastEvent.time : now));
				} else {
					startOfCurrentRest = this.lastEvent.time;
				}
				// For example, requiredRest 36000 s with a rest that began 4 h ago leaves 21600 s.
				// The upper bound rejects a rest start that lies after now.
				long remainingRequiredRest = requiredRest - ((now - startOfCurrentRest)/1000L);
				if ((remainingRequiredRest > 0) && (remainingRequiredRest <= requiredRest)) {
					return AdviceLocalisationEnglish.formatYouRequireMoreRestoToBecomeCompliant(remainingRequiredRest);
				} else {
					return AdviceLocalisationEnglish.formatYouCanWork();
				}
			} else {
				// Not in violation and the current status cannot cause one.
				long startOfCurrentRest; 
				if (SentinelInquiry.isEld(rulesetName, rule)) {
					startOfCurrentRest = deduceStartOfCurrentRest(rulesetName, rule, this.allEvents,
							(now == null ? this.lastEvent.time : now));
				} else {
					startOfCurrentRest = this.lastEvent.time;
				}
				long remainingRequiredRest = requiredRest - ((now - startOfCurrentRest)/1000L);
				// Either the violation is still ahead or the rest is already satisfied, so the
				// reply gives a work window instead.
				if ((violationTime > now) || (remainingRequiredRest <= 0)) {
					// Adds 5 s and truncates to whole minutes: 3595 s becomes 3600, but 3590 s
					// becomes 3540. The window is measured from generatedAt, not from now.
					long workDurationSeconds =((((violationTime-this.generatedAt)/1000L)+5L)/60L)*60L;
					return AdviceLocalisationEnglish.formatFromTimeYouCouldWorkForBeforeRest(
						this.generatedAt, workDurationSeconds, requiredRest, tz);  
				} else {
					return AdviceLocalisationEnglish.formatYouRequireMoreRestBefore(remainingRequiredRest);
				}
			}
		}
	}

	public Violation nextPredicted(Long processingTime) {
		process(processingTime);
		Violation r = null;
		if (violations == null) return r;
		for (Violation violation : violations) {
			if (violation.type == Violation.Type.PREDICTED) {
				if ((r == null) || (violation.start < r.start) ) {
					r = violation;
				}	
			}	
		}
		return r;
	}

	public Violation nextViolation() {
		return nextViolation;
	}

	/**
	 * Returns an empty list until process has run at least once.
	 */
	public List<Violation> currentViolations() {
		List<Violation> returnList = new ArrayList<Violation>();
		if (processedAt == null || violations == null) return returnList;
		for (Violation violation : violations) {
			if (violation.type == Violation.Type.CURRENT) {
				returnList.add(violation);
			}	
		}
		return returnList;
	}

	public Long requiredRest() {
		return requiredRest;
	}

	public Boolean inViolation() {
		return inViolation;
	}

	private static void logDebug(Violation v) { } 
	private static void logDebug(String v) { } 

	/**
	 * "ELD-3" gives "ELD"; no hyphen gives null; null or empty is returned as is.
	 */
	private static String deduceRulesetFromRule(String rule) {
		if (rule == null || rule.length() == 0) return rule;
		int j = rule.indexOf("-");
		if (j < 0) return null;
		rule = rule.substring(0, j);
		return rule;
	}

	/**
	 * HISTORIC once the finish is reached. When start <= t < finish, or the violation is
	 * open-ended, it is CURRENT only if the last event's type can cause a violation or the last
	 * event came after the violation start. For example, a non-ELD rest at 500 against a start of
	 * 1000 gives PREDICTED.
	 */
	public Violation.Type classify(Long processingTime, Violation violation) {
		String rule = (violation.rule == null ? null : violation.rule.id);
		String rulesetName = deduceRulesetFromRule(rule);
		if (violation.finish != null && processingTime >= violation.finish) {
			return Violation.Type.HISTORIC;
		} else if (violation.start <= processingTime && ( (violation.finish == null) || (violation.finish > processingTime) ) ) {
			// The last event makes the violation current
			if ( (this.lastEvent != null ) && ( 
					SentinelInquiry.canStatusCauseViolation(this.lastEvent.type, rulesetName, rule) ||
					(this.lastEvent.time > violation.start ) )
					) {
				return Violation.Type.CURRENT; 
			} else {
				return Violation.Type.PREDICTED;
			}
		} else {
			return Violation.Type.PREDICTED;
		}
	}

	public void dump() {
		StatusReport.dumpRests(rests, "rests");
		StatusReport.dumpTotals(totals, "totals");
		StatusReport.dump(new ArrayList<Object>(violations), "violations", 0);
		StatusReport.dump(explain, "explain", 0);
	}
}

/*
 * Unchecked exception with an optional message and cause; each constructor passes its arguments
 * straight to RuntimeException.
 */
package au.net.welnorix.sentinel.engine;

@SuppressWarnings("serial")
public class SentinelException extends RuntimeException {

	public SentinelException() {
		super();
	}

	public SentinelException(String message) {
		super(message);
	}

	public SentinelException(String message, Throwable cause) {
		super(message, cause);
	}

	public SentinelException(Throwable cause) {
		super(cause);
	}

}

package uk.gov.ralvavo.aspire.lts.requesthandlers;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * HandlerChain is an abstract class that is responsible for holding references to handlers.
 * Each handler in the chain has a reference to its next member in the chain.
 */
public abstract class HandlerChain {

	/**
	 * By default, a failing handler does not stop the chain.
	 */
	private boolean exitOnError = false;
	private HandlerChain next = null;

	/**
	 * Returns the first handler in the chain. This method uses the array of fully qualified
	 * class names passed to it to build the chain of handlers. 
	 * @param classNames class names in the first row, exit-on-error flags in the second
	 * @return first handler in the chain of handlers
	 */
	public static HandlerChain getChain(String[][] classNames) {

		HandlerChain firstHandler = null;
		try {
			// Row 0 holds class names and row 1 holds flags; row 1 must be at least as long as row
			// 0. Any shortfall or bad class is wrapped as LTSSystemException.
			if (classNames != null && classNames.length > 0) {
				Object obj = Class.forName(classNames[0][0]).newInstance();
				if (!(obj instanceof HandlerChain)) {
					throw new LTSSystemException("Handler " + classNames[0][0] + " is not a HandlerChain");
				}
				firstHandler = (HandlerChain) obj;
				// Only "true", in any letter case, sets the flag. Null or any other text gives
				// false.
				boolean exitFlag = java.lang.Boolean.valueOf(classNames[1][0]).booleanValue();
				firstHandler.setExitOnError(exitFlag);
			}
			else {
				// This is thrown inside the try, so the caller sees it wrapped by the catch below.
				throw new LTSSystemException("No handlers to load. Please ensure required handlers are specified in the Configuration file for the message being processed.");
			}

		}
		catch (Exception e) {
			throw new LTSSystemException("Error instantiating processing handlers. ", e);
		}

		HandlerChain prev = firstHandler;
		HandlerChain curr = null;

		// Handlers are linked in array order. Each one is created fresh per getChain call.
		int n = classNames[0].length;
		for (int i = 1; i < n; i++) {
			String handler = classNames[0][i];
			try {
				Object obj = Class.forName(handler).newInstance();
				if (!(obj instanceof HandlerChain)) {
					throw new LTSSystemException("Handler " + handler + " is not a HandlerChain");
				}
				curr = (HandlerChain) obj;
				boolean exitFlag = java.lang.Boolean.valueOf(classNames[1][i]).booleanValue();
				curr.setExitOnError(exitFlag);
			}
			catch (Exception e) {
				throw new LTSSystemException("Error creating handlers.",e);
			}


			prev.setNext(curr);
			prev = curr;
		}

		return firstHandler;
	}

	private void setNext(HandlerChain nextMember) {
		next = nextMember;
	}

	private void setExitOnError(boolean exitOnError) {
		this.exitOnError = exitOnError;
	}

	/**
	 * Kick off request processing. The next handler runs unless this one failed
	 * and is set to exit on error.
	 */
	public final void process(LTSRequest ltsRequest, LTSResponse ltsResponse) throws Exception{

		// An exception from handleRequest propagates and skips the rest of the chain.
		boolean isPass = handleRequest(ltsRequest, ltsResponse);
		// Each step recurses, so stack depth grows with chain length.
		if (next != null && (isPass || !exitOnError)) {
			next.process(ltsRequest, ltsResponse);
		}

	}

	protected abstract boolean handleRequest(
			LTSRequest request,
			LTSResponse response)
	throws Exception;

}

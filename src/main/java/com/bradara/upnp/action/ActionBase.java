/*
 * Wraps a UPnP control action so that subclasses can fill its arguments and post it with execute,
 * which returns the result of postControlAction. Booleans are written as "1" or "0" and are read
 * back from several accepted spellings.
 */
package com.bradara.upnp.action;

import com.bradara.error.ActionException;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public class ActionBase {
	private static final String[] falseValues = new String[] { "0", "false",
			"no" };
	private static final String[] trueValues = new String[] { "1", "true",
			"yes" };
	protected Action action;

	/**
	 * A null action is rejected here, because instanceof is false for null, so subclasses can rely
	 * on action being set when they look up arguments.
	 */
	public ActionBase(Action action) throws ActionException {
		if (action instanceof Action == false) {
			throw new ActionException(
					"action is not the instance of Action class.");
		}
		this.action = action;
	}

	public final boolean execute() {
		return action.postControlAction();
	}

	protected static void setBooleanArgument(Argument argument, boolean value) {
		if (value) {
			// Only the first spelling of each list is ever written: true becomes "1" and false
			// becomes "0".
			argument.setValue(trueValues[0]);
		} else {
			argument.setValue(falseValues[0]);
		}
	}

	// Checks the known false spellings first, then the true ones, then falls back to Boolean.parseBoolean
	protected static boolean getBooleanArgument(Argument argument) {
		boolean result = false;
		String value = argument.getValue();
		// A null value skips every check and gives false.
		if (value != null) {
			String[] values = falseValues;
			int count = values.length;
			// Example: "yes" matches no false spelling, then matches trueValues and returns true.
			// "TRUE" matches neither list, since equals is case-sensitive, and parseBoolean gives
			// true. "No" ends false.
			for (int i = 0;; i++) {
				if (i >= count) {
					values = trueValues;
					count = values.length;
					for (i = 0;; i++) {
						if (i >= count) {
							try {
								result = Boolean.parseBoolean(value);
							} catch (Exception e) {
							}
						} else {
							if (!values[i].equals(value)) {
								continue;
							}
							result = true;
						}
						return result;
					}
				}
				if (values[i].equals(value)) {
					break;
				}
			}
		}
		return result;
	}
}

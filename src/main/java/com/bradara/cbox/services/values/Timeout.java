/*
 * Single float timeout, zero until setValue; format concatenates it, so 30f prints as "30.0".
 */
package com.bradara.cbox.services.values;

public final class Timeout extends FloatValue {
	private float value = 0;

	public Timeout() {

	}

	public final void setValue(float value) {

		this.value = value;
	}

	@Override
	public final String format() {

		return "" + value;
	}
}

package com.bradara.cbox.services.input.values;

import com.bradara.cbox.services.values.FloatValue;

/**
 * Single float, zero until set; format() gives Float.toString text.
 */
public final class TemperatureValue extends FloatValue {
	private float value = 0;

	public final void setValue(float value) {
		this.value = value;
	}

	@Override
	public final String format() {
		return "" + value;
	}
}

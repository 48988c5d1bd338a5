/*
 * Single float value, zero until setValue; format concatenates it, so 1.5f prints as "1.5".
 */
package com.bradara.cbox.services.values;

public final class Angle extends FloatValue {
	private float value = 0;

	public Angle() {

	}

	public final void setValue(float value) {

		this.value = value;
	}

	@Override
	public final String format() {

		return "" + value;
	}
}

/*
 * Three float scale components, each zero until set, rendered by format.
 */
package com.bradara.cbox.services.values;

public final class Scale3 extends FloatValue {
	private float x = 0;
	private float y = 0;
	private float z = 0;

	public Scale3() {

	}

	public final void setX(float x) {

		this.x = x;
	}

	public final void setY(float y) {

		this.y = y;
	}

	public final void setZ(float z) {

		this.z = z;
	}

	/**
	 * x=1, y=2, z=3 gives "1.0/r/n2.0/r/n3.0": the components in order, with the same separator
	 * between each pair.
	 */
	@Override
	public final String format() {
		StringBuilder sb = new StringBuilder();
		sb.append(x).append("/r/n").append(y).append("/r/n").append(z);
		return sb.toString();
	}
}

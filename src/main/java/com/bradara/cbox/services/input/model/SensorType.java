/*
 * Pairs each sensor kind with a name and an integer code exposed by getCode.
 */
package com.bradara.cbox.services.input.model;

public enum  SensorType {
	ACCELEROMETER("accelerometer", 1),
    MAGNETIC_FIELD("magnetic_field", 2),
    ORIENTATION("orientation", 3),
    GYROSCOPE("gyroscope", 4),
    LIGHT("light", 5),
    PRESSURE("pressure", 6),
    /**
     * Temperature takes 13, not 7, so the codes are not consecutive and cannot be derived from
     * declaration order.
     */
    TEMPERATURE("temperature", 13),
    PROXIMITY("proximity", 8),
    GRAVITY("gravity", 9),
    LINEAR_ACCELERATION("linear_accelerometer", 10),
    ROTATION_VECTOR("rotation_vector", 11);
	
	private String name = null;
	private int code = -1;
	
	SensorType(String name, int code) {
		this.name = name;
		this.code  = code;
	}
	
	public final int getCode() {
		return code;
	}
}

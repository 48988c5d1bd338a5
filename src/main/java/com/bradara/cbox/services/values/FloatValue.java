/*
 * Base for the value types; the final toString returns format(), so subclasses shape their text
 * only there.
 */
package com.bradara.cbox.services.values;

public abstract class FloatValue {

	public abstract String format();

	@Override
	public final String toString(){
		
		return format();
	}
}

/*
 * Four float components, each zero until set, rendered by format in x, y, z, w order.
 */
package com.bradara.cbox.services.values;

public final class Vector4 extends FloatValue{
	private float x = 0;
	private float y = 0;
	private float z = 0;
	private float w = 0;
	
	public Vector4(){
		
	}
	
	public final void setX(float x){
		
		this.x = x;
	}
	
	public final void setY(float y){
		
		this.y = y;
	}
	
	public final void setZ(float z){
		
		this.z = z;
	}
	
	public final void setW(float w){
		
		this.w = w;
	}

	/**
	 * x=1, y=2, z=3, w=4 gives "1.0/r/n2.0/r/n3.0/r/n4.0", with the same separator between each
	 * pair of components.
	 */
	@Override
	public final String format() {
		StringBuilder sb = new StringBuilder();
		sb.append(x).append("/r/n").append(y).append("/r/n").append(z).append("/r/n").append(w);
		return sb.toString();
	}
}

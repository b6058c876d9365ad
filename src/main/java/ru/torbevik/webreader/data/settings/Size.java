/*
 * A length stored as a value times a multiplier, in pixels or in em; an em length resolves against
 * a default pixel length.
 */
package ru.torbevik.webreader.data.settings;

public class Size {
	
	private float value;
	private float mult;
	private Type  type;
	
	public Size() {
	}
	
	public Size(float value, float mult, Size.Type type) {
		this.value = value;
		this.mult = mult;
		this.type = type;
	}
	
	/**
	 * Truncates toward zero, so 23.9 becomes 23.
	 */
	private int intSize(float size) {
		return Float.valueOf(size).intValue();
	}
	
	@Override
    public boolean equals(Object o) {
		if (o == null || !(o instanceof Size)) {
			return false;
		}
		
		Size size = (Size)o;
		
		return value == size.value
				&& mult == size.mult
				&& type == size.type;
	}
	
	/** размер с учетом единиц измерения */
	public int getIntSize(Size def) {
		// PX ignores def, while EM scales by def's whole-pixel size: value 1.5 and mult 1 against
		// a 16 px default give 24.
		return isPx()
                ? getIntSize()
                : intSize(getSize() * def.getIntSize());
	}
	
	public float getMult() {
		return mult;
	}
	
	public float getSize() {
		return value * mult;
	}
	
	public int getIntSize() {
		return intSize(getSize());
	}
	
	private boolean isPx() {
		return type == Type.PX;
	}
	
	@Override
	public String toString() {
		return "Size{" +
				   "value=" +
                   value +
                   ", mult=" +
                   mult +
                   ", type=" +
                   type +
                   '}';
	}

	public enum Type {
		PX, EM;

	}
	
}

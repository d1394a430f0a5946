/*
 * Describes one text label: its string, position, scale and integer colour, all set by the
 * constructor and exposed only through getters.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class LabelItem {

    /**
     * The only field not declared final, though nothing in the class changes it after
     * construction.
     */
    private int color;
    private final String text;
    private final float x;
    private final float y;
    private final float scale;

	public LabelItem(String newText, float newX, float newY, float newScale,
			int newColor) {
		super();
		this.text = newText;
		this.x = newX;
		this.y = newY;
		this.scale = newScale;
		this.color = newColor;
	}

	public int getColor() {
		return color;
	}

    public String getText() {
        return text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

}

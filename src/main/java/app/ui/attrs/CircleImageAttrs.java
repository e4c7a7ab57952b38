/*
 * Holds a styleable attribute array for a circular image view and each attribute's index within
 * it, used when reading typed attribute values.
 */
package app.ui.attrs;

public final class CircleImageAttrs {
	public static final int[] CircleImageView = new int[]{2130903215, 2130903216, 2130903217, 2130903218, 2130903219};


	/**
	 * Each index below is a position in the array above.
	 */
	public static final int CircleImageView_civ_border_color = 0;
	public static final int CircleImageView_civ_border_overlay = 1;
	public static final int CircleImageView_civ_border_width = 2;
	public static final int CircleImageView_civ_circle_background_color = 3;
	public static final int CircleImageView_civ_fill_color = 4;
}

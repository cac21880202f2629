/*
 * Integer drawable resource identifiers held as literal constants; ImageLoader uses blank_shape as
 * its placeholder.
 */
package unnamed;

public final class DrawableRes {
	public static final int blank_shape 					= 0x7f02000b;
	public static final int pulltorefresh_down_arrow 		= 0x7f020039;
	public static final int pulltorefresh_up_arrow 			= 0x7f02003a;
}

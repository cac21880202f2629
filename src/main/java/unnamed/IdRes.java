/*
 * Integer view identifier constants for pull-to-refresh modes and parts, the search bar's text,
 * list, title and cancel button, and single views such as the grid, web, image and video views.
 * The values are literals, so nothing here updates them when resources change.
 */
package unnamed;

public final class IdRes {
	public static final int pullDownFromTop 	= 0x7f050005;
	public static final int pullUpFromBottom 	= 0x7f050006;
	public static final int both 				= 0x7f050007;
	public static final int gridview 			= 0x7f050008;
	public static final int webview 			= 0x7f050009;
	public static final int text1				= 0x7f050065;
	public static final int imageView			= 0x7f050063;
	public static final int cancelButton		= 0x7f05008a;
	public static final int searchText			= 0x7f050089;
	public static final int resultText			= 0x7f05008c;
	public static final int searchListviewTitle	= 0x7f05008b;
	public static final int searchListview		= 0x7f05008d;
	public static final int videoView			= 0x7f050090;
	public static final int pull_to_refresh_text		= 0x7f050085;
	public static final int pull_to_refresh_sub_text	= 0x7f050086;
	public static final int pull_to_refresh_image		= 0x7f050088;
	public static final int pull_to_refresh_progress	= 0x7f050087;
	
}

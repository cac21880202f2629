/*
 * Integer layout resource identifiers held as literal constants, for the image viewer, the
 * pull-to-refresh header, list items and section headers, the video view and the search bar.
 */
package unnamed;

public final class LayoutRes {
	public static final int listview_section_header				= 0x7f03001d;
	public static final int image_viewer_activity 				= 0x7f03001a;
	public static final int pull_to_refresh_header 				= 0x7f030021;
	public static final int simple_list_item					= 0x7f030024;
	public static final int simple_videoview					= 0x7f030025;
	
	public static final int search_bar_controller				= 0x7f030022;

}

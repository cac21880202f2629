/*
 * Integer string resource identifiers held as literal constants. They cover pull-to-refresh labels
 * for both directions, a second label set prefixed ha_, and the app name. They also cover a
 * waiting message, a video player error, the photo and video attach choices for camera or gallery,
 * and a file-not-found text. The values are literals, so the compiler does not tie them to the
 * resources.
 */
package unnamed;

public final class StringRes {
	public static final int pull_to_refresh_pull_label 							= 0x7f0b0000;
	public static final int pull_to_refresh_release_label 						= 0x7f0b0001;
	public static final int pull_to_refresh_refreshing_label 					= 0x7f0b0002;
	public static final int pull_to_refresh_from_bottom_pull_label 	= 0x7f0b0003;
	public static final int pull_to_refresh_from_bottom_release_label 			= 0x7f0b0004;
	public static final int pull_to_refresh_from_bottom_refreshing_label 		= 0x7f0b0005;
	public static final int pull_to_refresh_tap_label 							= 0x7f0b0006;
	public static final int app_name 											= 0x7f0b0007;
	public static final int ha_pull_to_refresh_pull_label 						= 0x7f0b0008;
	public static final int ha_pull_to_refresh_release_label 					= 0x7f0b0009;
	public static final int ha_pull_to_refresh_refreshing_label 				= 0x7f0b000a;
	public static final int ha_pull_to_refresh_tap_label 						= 0x7f0b000b;
	public static final int message_wating 										= 0x7f0b000d;
	public static final int video_player_error 									= 0x7f0b000c;
	public static final int photo 												= 0x7f0b000e;
	public static final int video 												= 0x7f0b000f;
	public static final int Attach 												= 0x7f0b0010;
	public static final int photo_or_video 										= 0x7f0b0011;
	public static final int take_photo 											= 0x7f0b0012;
	public static final int select_from_gallery 								= 0x7f0b0013;
	public static final int take_video											= 0x7f0b0014;
	public static final int video_gallery 										= 0x7f0b0015;
	public static final int photo_gallery 										= 0x7f0b0016;
	public static final int file_not_found 										= 0x7f0b0017;
	
	

}

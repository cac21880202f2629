package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ascending. Autosave files share their prefix and end in a yyMMddHHmm time
 * stamp, so the oldest comes first, which is the one AutoSaveTask deletes.
 */
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File lhs, File rhs) {
		// Case-sensitive String order. The two-digit year keeps time order only within one
		// century.
		return lhs.getName().compareTo(rhs.getName());
	}
}

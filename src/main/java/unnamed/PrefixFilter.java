/*
 * FilenameFilter accepting names that start with the given prefix, matched case-sensitively.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilter implements FilenameFilter {

	private final String prefix;

	PrefixFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith(prefix);
	}

}

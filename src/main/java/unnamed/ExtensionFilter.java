/*
 * FilenameFilter that collects names ending in any given extension instead of accepting them, and
 * skips dot-prefixed names. A name matching two extensions is added twice.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.LinkedList;

class ExtensionFilter implements FilenameFilter {

	private final String[] extensions;

	private final LinkedList collected;

	ExtensionFilter(String[] extensions, LinkedList collected) {
		this.extensions = extensions;
		this.collected = collected;
	}

	@Override
	public boolean accept(File dir, String name) {
		if (!name.startsWith(".")) {
			for (String ext : extensions) {
				if (name.endsWith(ext)) {
					collected.add(name);
				}
			}
		}
		return false;
	}

}

package eltabex;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks the user for files, starting in the folder last used.
 */
public class Filenames {
	private File d_lastDir;

	/**
	 * @param current the file to start from, or null for the folder last used
	 * @param filters pairs of a file extension and its description
	 * @return the chosen file, or null when the user cancels
	 */
	public File getOpenFile(JFrame parent, File current, String[] filters) {
		// With no current file and nothing chosen yet, d_lastDir is null and the chooser opens in
		// its default folder.
		JFileChooser chooser = new JFileChooser(current != null ? current.getParentFile() : d_lastDir);
		if (current != null)
			chooser.setSelectedFile(current);
		Map<String, List<String>> extsByDesc = new LinkedHashMap<String, List<String>>();
		// Extensions that share a description become one filter. For example,
		// {"fds","FDS","txt","FDS"} gives one "FDS" filter with fds and txt. An odd last element
		// is ignored.
		for (int i = 0; i + 1 < filters.length; i += 2)
			extsByDesc.computeIfAbsent(filters[i + 1], d -> new ArrayList<String>()).add(filters[i]);
		for (Map.Entry<String, List<String>> e : extsByDesc.entrySet())
			chooser.addChoosableFileFilter(new FileNameExtensionFilter(e.getKey(), e.getValue().toArray(new String[0])));
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;
		File f = chooser.getSelectedFile();
		// Only an approved choice moves the starting folder.
		d_lastDir = f.getParentFile();
		return f;
	}
}

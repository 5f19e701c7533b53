package q.a.a.a;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Stand-in for commons-io's FileUtils under its leftover obfuscated name: d is the walk behind
 * listFiles (private in the served class), b is deleteQuietly.
 */
public final class a {
    /**
     * Adds every file under directory that filter accepts, descending into each directory it
     * accepts; directories themselves are added only when includeSubDirectories is set.
     */
    public static void d(Collection<File> files, File directory, IOFileFilter filter,
            boolean includeSubDirectories) {
        File[] found = directory.listFiles((FileFilter) filter);
        if (found == null) {
            return;
        }
        for (File file : found) {
            if (file.isDirectory()) {
                if (includeSubDirectories) {
                    files.add(file);
                }
                d(files, file, filter, includeSubDirectories);
            } else {
                files.add(file);
            }
        }
    }

    public static boolean b(File file) {
        return FileUtils.deleteQuietly(file);
    }
}

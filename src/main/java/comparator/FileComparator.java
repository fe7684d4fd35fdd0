package comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved scan folders newest first by last-modified time.
 */
public class FileComparator {
    public static final Comparator<File> SORT_ORDER = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}

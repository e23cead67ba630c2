/*
 * Orders File objects by ascending last-modified time, returning -1, 0 or 1, so that
 * FileCleanupThread sees the oldest files first. The provider passed in is only stored.
 */
package fm.yuyin.android.music;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;

        if (file1.lastModified() < file2.lastModified()) {
            return -1;
        }
        if (file1.lastModified() > file2.lastModified()) {
            return 1;
        }
        return 0;
    }

    final MyMediaDataProvider provider;

    LastModifiedComparator(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }
}

/*
 * Deletes the least recently modified files in one directory on a background thread once the
 * directory has grown large enough. run reads the four constructor values, lists the directory and
 * works out how many files to remove. It then sorts the files with LastModifiedComparator and
 * deletes from the front of the sorted list.
 */
package fm.yuyin.android.music;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class FileCleanupThread extends Thread {

    @Override
    public final void run() {
        MyMediaDataProvider mymediadataprovider = provider;
        String s = path;
        int count = keepCount;
        int max_file = maxFiles;
        File file = new File(s);
        if (!file.exists())
            return;
        File afile[] = file.listFiles();
        // Cleanup runs when maxFiles is zero or less, or when the directory holds at least twice
        // maxFiles entries; for example, maxFiles 10 needs 20 or more.
        if (max_file <= 0 || afile.length >= max_file * 2) {
            // Removes keepCount times two files, or three fewer than the file count when there are
            // fewer files than that. For example, keepCount 3 with 25 files gives 6, with 4 files
            // gives 1, and with 3 files gives nothing.
            int i = count * 2;
            if (afile.length < count * 2)
                i = afile.length - 3;
            if (i > 0) {
                // Oldest files first, so the least recently modified are deleted
                List list = Arrays.asList(afile);
                Collections.sort(list, new LastModifiedComparator(mymediadataprovider));
                for (int j = 0; j < i && j < list.size(); j++) {
                    File file2 = (File) list.get(j);
                    file2.delete();
                }

            }
        }
    }

    final MyMediaDataProvider provider;

    private String path;
    private int keepCount;
    private int maxFiles;

    public FileCleanupThread(MyMediaDataProvider provider, String path, int count, int max) {
        super();
        this.provider = provider;
        this.path = path;
        this.keepCount = count;
        this.maxFiles = max;
    }
}

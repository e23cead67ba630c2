/*
 * Manages the native player libraries. It loads yyutils and yycplayer when the class initialises,
 * keeps one shared instance bound to a MyMediaPlayer, and hands that player the directories to
 * search for further libraries. Static blocks run in source order, so class initialisation first
 * creates the sdcard library directory and then loads the two libraries. A format tag maps to a
 * library file name through getSoNameByFmtOrTag, and copies from the sdcard directory into the
 * app's files directory go through copySdcardLib.
 */
package fm.yuyin.android.music;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LibsHelper {

    public static final String TAG = "LibsHelper";

    public boolean m_tempFile_exist = false;

    private MyMediaPlayer mPlay;

    static String sdcard_libpath = "/sdcard/A_player/extern/libs/";
    static String files_libpath = "/data/data/fm.yuyin.android/files/";
    static String default_libpath = "/data/data/fm.yuyin.android/lib/";

    static {
        // Failures are ignored, so a missing or read-only sdcard does not stop class
        // initialisation.
        try {
            File file = new File(sdcard_libpath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Throwable t) {
        }
    }

    private static LibsHelper mHelp = null;
    private static Object lockObj = new Object();

    // Returns the library path in the files directory, or null when there is none.
    private static String moveLibfiles(String libName) {
        // When a "_new" file waits on the sdcard, the current sdcard copy is copied into the files
        // directory and the "_new" file then replaces it on the sdcard. Otherwise the
        // files-directory path is returned only if that file already exists. Any error ends in
        // null.
        String soName = LibsHelper.getSoNameByFmtOrTag(libName);
        String new_libpath = sdcard_libpath + soName + "_new";
        String libpath = sdcard_libpath + soName;
        String files_name = files_libpath + soName;
        File new_file = null;
        try {
            new_file = new File(new_libpath);
            if (new_file.exists()) {
                // copy new file
                boolean ret = copySdcardLib(soName);
                if (ret) {
                    File old_file = new File(libpath);
                    old_file.delete();
                    new_file.renameTo(old_file);
                    return files_name;
                }
            } else {// check files dir;
                if (new File(files_name).exists())
                    return files_name;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Copies sdcard_libpath + soName over files_libpath + soName in 8192-byte chunks, returning
     * true or throwing IOException. The old target is deleted before the source is checked, so a
     * missing source leaves no copy in the files directory.
     */
    public static boolean copySdcardLib(String soName) throws IOException {
        String sdc_libpath = sdcard_libpath + soName;
        String files_name = files_libpath + soName;
        File sdc_file = new File(sdc_libpath);
        File files_file = new File(files_name);
        InputStream in = null;
        OutputStream out = null;
        File files_dir = new File(files_file.getParent() + "/");
        if (!files_dir.exists())
            files_dir.mkdirs();
        if (files_file.exists())
            files_file.delete();
        if (!sdc_file.exists()) {
            throw new IOException("Old location does not exist when transferring "
                    + sdc_file.getPath() + " to " + files_file.getPath());
        }
        files_file.createNewFile();
        try {
            in = new FileInputStream(sdc_file);
            out = new FileOutputStream(files_file, false);
            byte[] buf = new byte[8192];
            int len = 0;
            while (true) {
                len = in.read(buf, 0, buf.length);
                if (len == -1) {
                    out.flush();
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    /**
     * Turns a tag into a library file name unless it already ends with ".so": "mp3" becomes
     * "libyymp3.so", while "libx.so" and null are returned unchanged.
     */
    public static String getSoNameByFmtOrTag(String fmtOrTag) {
        if (fmtOrTag != null && !fmtOrTag.endsWith(".so")) {
            String libName = "yy".concat(fmtOrTag);
            libName = "lib" + libName;
            libName = libName.concat(".so");
            return libName;
        }
        return fmtOrTag;
    }

    public static LibsHelper create(MyMediaPlayer mp) {
        // The first call makes the shared instance; later calls keep it and only swap in the new
        // player, all under lockObj.
        synchronized (lockObj) {
            if (mHelp == null) {
                mHelp = new LibsHelper(mp);
            } else {
                mHelp.mPlay = mp;
            }
        }
        return mHelp;
    }

    private LibsHelper(MyMediaPlayer mp) {
        mPlay = mp;
    }

    public static boolean isCreated() {
        synchronized (lockObj) {
            // True only once an instance exists with a non-null player.
            return (mHelp != null) && (mHelp.mPlay != null);
        }
    }

    public static LibsHelper getInstance() {
        // Falls back to a fresh MyMediaPlayer when no instance with a player exists yet.
        if (!isCreated()) {
            LibsHelper.create(new MyMediaPlayer());
        }
        return mHelp;
    }

    private String[] getLibpaths() {
        // default_libpath always comes first, followed by each java.library.path entry with a
        // trailing separator added. For example, "/system/lib:/vendor/lib" yields the default
        // path, "/system/lib/" and "/vendor/lib/". Only the first directory is created when
        // missing.
        ArrayList<String> fileList = new ArrayList<String>();
        // android special lib dir.
        fileList.add(default_libpath);

        String libPath = System.getProperty("java.library.path", ".");
        String pathSep = System.getProperty("path.separator", ":");
        String fileSep = System.getProperty("file.separator", "/");
        String[] paths = libPath.split(pathSep);
        int i = 0;
        for (i = 0; i < paths.length; ++i) {
            if (!paths[i].endsWith(fileSep)) {
                paths[i] += fileSep;
            }
            fileList.add(paths[i]);
        }
        String[] jns = new String[fileList.size()];
        fileList.toArray(jns);
        File default_file = new File(jns[0]);
        if (!default_file.exists()) {
            default_file.mkdirs();
        }
        return jns;
    }

    public void native_setup(WeakReference mSelf_weak, int serial_port) {
        // Any failure, including a missing native method, is caught and switches
        // MyMediaPlayer.m_native_decoder off instead of reaching the caller.
        try {
            mPlay.native_setup(mSelf_weak, serial_port, getLibpaths());
        } catch (Throwable e) {
            e.printStackTrace();
            MyMediaPlayer.m_native_decoder = false;
        }
    }

    /**
     * Each name with the "yy" prefix gives a library tag; utils and cplayer are loaded by the
     * static block below.
     */
    public static enum LibIDs {
        audiofmt, utils, aac, ape, flac, m4a, mp3, wav, hightrack, lowtrack, cplayer, authorized,
        scanfiles,
    }

    public static interface LibID {
        /**
         * Each constant equals "yy" joined with the matching LibIDs name.
         */
        static final String DMAUDIOFMT = "yy" + "audiofmt";
        static final String DMUTILS = "yy" + "utils";
        static final String DMCPLAYER = "yy" + "cplayer";

    }

    static {
        // yyutils is loaded before yycplayer. Nothing catches a failure here, so it propagates out
        // of class initialisation.
        System.loadLibrary("yy".concat(LibIDs.utils.name()));
        System.loadLibrary("yy".concat(LibIDs.cplayer.name()));
    }

    public String SupportDecoders() {
        // MediaFile reads the result as a colon-separated list of extensions; the result is null
        // when no player is bound.
        if (mPlay == null)
            return null;
        return mPlay._SupportDecoders();
    }

}

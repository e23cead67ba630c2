/*
 * Works out which audio formats the device and the bundled native decoders can handle; every list
 * is a string of colon-separated extensions. Class initialisation reaches android.media.MediaFile
 * by reflection and collects the system's audio extensions into SurportMediaFiles. It then
 * replaces kValidExtensions with the native player's decoder list from LibsHelper and merges both
 * lists into DuomiSurportMediaFiles. Later calls test single paths against the system type table
 * or the native list. Any failure during initialisation is printed and leaves the fields not yet
 * set as they were.
 */
package fm.yuyin.android.music;

import fm.yuyin.android.util.TextHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaFile {

    /**
     * Default native list, kept only if initialisation stops before the decoder list is fetched.
     */
    private static String kValidExtensions = "MP3:AAC:M4A:FLAC:APE:WAV";
    private static Method getFileType;
    private static Method isAudioFileType;
    private static Class mediaFileClass;
    public static String SurportMediaFiles;
    public static String DuomiSurportMediaFiles;

    private static final Class[] getFileTypeSignature = new Class[] {
        String.class
    };

    private static final Class[] isAudioFileTypeSignature = new Class[] {
        Integer.TYPE
    };

    static {
        try {
            mediaFileClass = Class.forName("android.media.MediaFile");
            try {
                getFileType = mediaFileClass.getMethod("getFileType", getFileTypeSignature);
                isAudioFileType = mediaFileClass.getMethod("isAudioFileType",
                        isAudioFileTypeSignature);
            } catch (NoSuchMethodException e) {
                // Without these methods, getFileType returns -1 and isAudioFileType returns false,
                // so system lookups treat every path as non-audio, apart from the special prefixes
                // in isAudioFileType(String).
                isAudioFileType = null;
                getFileType = null;
            }
            SurportMediaFiles = getAudioSurports();
            if (SurportMediaFiles != null) {
                SurportMediaFiles = SurportMediaFiles.toLowerCase();
            }
            // Reuses the shared helper when it already has a player; otherwise creates it with a
            // new MyMediaPlayer.
            LibsHelper lb = LibsHelper.isCreated() ? LibsHelper.getInstance() : LibsHelper
                    .create(new MyMediaPlayer());
            kValidExtensions = lb.SupportDecoders();
            DuomiSurportMediaFiles = mergeAudioSurports();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Walks the private sFileTypeMap, whose keys are extensions and whose values carry a fileType
     * field, and joins with ':' every key whose type the system calls audio, skipping 3GP. Any
     * error discards the partial list and returns an empty string.
     */
    public static String getAudioSurports() {
        StringBuilder sb = new StringBuilder();
        try {
            Field field = mediaFileClass.getDeclaredField("sFileTypeMap");
            field.setAccessible(true);

            HashMap map = (HashMap) field.get(mediaFileClass);

            for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
                String exts = (String) iter.next();
                Object obj = map.get(exts);
                Field fileType = obj.getClass().getDeclaredField("fileType");
                Field mimeType = obj.getClass().getDeclaredField("mimeType");
                if (fileType != null) {
                    fileType.setAccessible(true);
                    mimeType.setAccessible(true);
                    int type = Integer.parseInt(String.valueOf(fileType.get(obj)).trim());
                    mimeType.get(obj);
                    if (exts != null && "3GP".equalsIgnoreCase(exts)) {
                    } else if (isAudioFileType(type)) {
                        if (sb.length() > 0)
                            sb.append(':');
                        sb.append(exts);
                    }
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    /**
     * Returns the system file type for the name, or -1 when the method is missing, the name is
     * unknown, the type is not positive or the call fails.
     */
    private static int getFileType(String filename) {
        int type = -1;
        try {

            if (getFileType != null) {
                Object obj = getFileType.invoke(mediaFileClass, filename);
                if (obj != null) {
                    Field fileType = obj.getClass().getDeclaredField("fileType");
                    if (fileType != null) {
                        fileType.setAccessible(true);
                        type = Integer.parseInt(String.valueOf(fileType.get(obj)).trim());
                        if (type <= 0)
                            type = -1;
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return type;
    }

    /**
     * The reflected result is read through its text form; the method returns false when the
     * reflected method is missing or the call fails.
     */
    private static boolean isAudioFileType(int fileType) {
        try {
            boolean boolT = false;
            if (isAudioFileType != null) {
                String ret = String.valueOf(isAudioFileType.invoke(mediaFileClass,
                        Integer.valueOf(fileType)));
                boolT = Boolean.parseBoolean(ret.trim());
            }
            return boolT;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isAudioFileType(String path) {
        // Paths under the telephony provider's app_parts directory, and any path starting with
        // "content", count as audio without a type lookup.
        if (path != null
                && (path.trim().startsWith("/data/data/com.android.providers.telephony/app_parts") || path
                        .trim().startsWith("content"))) {
            return true;
        } else
            return isAudioFileType(getFileType(path));
    }

    /**
     * Compares the text after the last dot, ignoring case, against the native list with a colon
     * after each entry. For example, with "MP3:AAC:FLAC", "song.FLAC" matches "flac:" and gives
     * true. A null path, no dot, a trailing dot or a null list gives false.
     */
    public static boolean isSelfDecodeFileType(String path) {
        if (path == null)
            return false;
        boolean ret = false;
        int index = path.lastIndexOf(".");
        if (index >= 0 && index < path.length() - 1) {
            index = index + 1;
            if (kValidExtensions == null) {
                ret = false;
            } else {
                String vstr = kValidExtensions;
                if (!vstr.endsWith(":"))
                    vstr = vstr.concat(":");
                String estr = path.substring(index);
                String newVstr = vstr.toLowerCase();
                ret = newVstr.indexOf(estr.toLowerCase().concat(":")) >= 0 ? true : false;
            }
        }
        return ret;
    }

    /**
     * Keeps the native formats that also appear in SurportMediaFiles, in native order, then adds
     * "aac" if absent. For example, native "mp3:ape:flac" and system "mp3:flac:ogg" give mp3,
     * flac, aac. When the system list is blank, the unfiltered native list is returned, which is
     * null if the native list is blank too.
     */
    public static String[] getSelfDecodeFmt() {
        String[] tfmts = null;
        if (!TextHelper.isBlank(kValidExtensions)) {
            tfmts = kValidExtensions.split(":");
        }
        ArrayList<String> tmp = new ArrayList<String>();
        if (TextHelper.isBlank(SurportMediaFiles))
            return tfmts;
        String vst = SurportMediaFiles.toLowerCase();
        if (!vst.endsWith(":"))
            vst += ":";
        String from_str = null;
        for (int i = 0; tfmts != null && i < tfmts.length; ++i) {
            from_str = tfmts[i];
            if (from_str != null && vst.indexOf(from_str.toLowerCase().concat(":")) >= 0) {
                tmp.add(from_str);
            }
        }
        if (!tmp.contains("aac")) {
            tmp.add("aac");
        }
        String[] tfmts_new = new String[tmp.size()];
        tmp.toArray(tfmts_new);
        tfmts = tfmts_new;
        return tfmts;
    }

    /**
     * Native formats come first, then the system ones. The LinkedHashMap keeps first-insertion
     * order and holds each key once, so "mp3:aac" and "mp3:ogg" merge into "mp3:aac:ogg". A blank
     * system list gives the native list alone. The field is also set directly here, and the static
     * block then overwrites it with the returned value.
     */
    private static String mergeAudioSurports() {
        DuomiSurportMediaFiles = kValidExtensions;
        if (TextHelper.isBlank(SurportMediaFiles))
            return DuomiSurportMediaFiles;

        Map<String, String> fmtMap = new LinkedHashMap<String, String>();

        String[] ufmt = kValidExtensions.split(":");
        for (int i = 0; i < ufmt.length; ++i) {
            fmtMap.put(ufmt[i], ufmt[i]);
        }

        String[] jfmt = MediaFile.SurportMediaFiles.split(":");
        for (int i = 0; i < jfmt.length; ++i) {
            if (!fmtMap.containsKey(jfmt)) {
                fmtMap.put(jfmt[i], jfmt[i]);
            }
        }

        Iterator<String> it = fmtMap.values().iterator();
        StringBuilder sb = new StringBuilder();
        int length = 0;
        while (it.hasNext()) {
            if (length > 0)
                sb.append(":");
            sb.append(it.next());
            ++length;
        }
        return sb.toString();
    }
}

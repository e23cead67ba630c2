/*
 * Wraps two playback engines behind one player API: a native decoder reached through native
 * methods, which is handed a shared AudioTrack, and an Android MediaPlayer. The static
 * m_native_decoder flag picks the engine for every instance, and each public method branches on
 * it. Callers set a source with setDataSource, call prepare, and then use start, pause, resume,
 * seekTo and stop, which move playState between idle, playing, paused and stopped. Native events
 * enter through postEventFromNative and reach a handler bound to a Looper; MediaPlayer callbacks
 * land on this object's listener methods and are forwarded to the listeners of this class. Calls
 * into the system player are serialized on mLock, and the static fields are shared by all
 * instances.
 */
package fm.yuyin.android.music;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 音乐播放器，可设置解码策略，以播放aac等系统播放器不支持的格式。
 */
public class MyMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * CPU type codes; the native _cpu_type method returns an int that callers can compare against
     * these.
     */
    public final static int CPU_TYPE_MIPS = 2;
    public final static int CPU_TYPE_ARM = 1;
    public final static int CPU_TYPE_X86 = 3;

    /**
     * Error codes of the open API, kept as plain ints so native code and listeners can exchange
     * them without mapping.
     */
    public final static int EDM_ERR_UNKNOWN = -1278;//开放状态下未知错误
    public final static int EDM_FILE_HANDLE_ERR = -252;
    public final static int EDM_IO_CREATEFILE_FAILED = -1264;//创建临时文件失败
    public final static int EDM_IO_ERR = -1279;//不可读写磁盘
    //------------------------开放API返回错误代码-------------------------
    public final static int EDM_IO_READ_WRITE_FAILED = -1263;//读写文件失败
    public final static int EDM_IO_SDCARD_NOT_FOUND = -1261;//未找到可读写磁盘(SDCard)
    public final static int EDM_IO_SDCARD_SPACE_LOW = -1262;//磁盘空间不足
    public final static int EDM_MSG_DOWNLOAD_FINISHED = 1281;

    public final static int EDM_MSG_DOWNLOAD_PROGRESS_TIME = 1282;
    public final static int EDM_MSG_DOWNLOAD_START_POS = 1280;
    public final static int EDM_MSG_FIND_DECODER_HINT = 1792;
    /**
     * Play-action message codes; EDM_MSG_PLAYACTION_PREPARED is the message that prepareCompletion
     * posts to the event handler after a local native prepare.
     */
    public final static int EDM_MSG_PLAYACTION_COMPLETE = 769;
    public final static int EDM_MSG_PLAYACTION_PLAYERROR = 770;
    public final static int EDM_MSG_PLAYACTION_PLAYSTART = 771;
    public final static int EDM_MSG_PLAYACTION_PREPARED = 768;
    public final static int EDM_MSG_PLAYINFO_BLOCK_COUNT = 1026;
    public final static int EDM_MSG_PLAYINFO_BUFFER_PROGRESS = 1025;
    public final static int EDM_MSG_PLAYINFO_SERVER_NUM = 1028;
    public final static int EDM_MSG_PLAYINFO_STOP = 1027;
    public final static int EDM_MSG_PLAYINFO_TRACKTIME = 1024;
    /**
     * Return codes of postEventFromNative: OK when handled, IGNORE when the player object has been
     * collected, ERR when a library copy fails.
     */
    public final static int EDM_MSG_RET_ERR = -1;
    public final static int EDM_MSG_RET_IGNORE = -3;
    public final static int EDM_MSG_RET_OK = 0;
    public final static int EDM_MSG_RET_UNKOWN = -2;
    public final static int EDM_MSG_TOOL_COPYFILE = 1537;
    public final static int EDM_NET_CONNECTED_TIMEOUT = -1274;//超时
    public final static int EDM_NET_CONNECT_FAILED = -1277;//联网失败
    public final static int EDM_NET_CONNECT_NOT_FOUND = -1;//未找到联网
    public final static int EDM_NET_CONNECT_STATE_ERR = -1276;//联网状态错误
    public final static int EDM_NOT_FOUND = -1;
    public final static int EDM_NO_ERR = 0;
    public final static int EDM_PARAM_IS_NULL = -1280;
    public final static int EDM_TRAFFIC_SAVE_NO_ONLINE_MUSIC = -1275;
    public final static int LIB_LOAD_ERR = -2;

    //------------------------开放API类型定义--------------------------
    public final static int LIB_NOT_FOUND = -1;
    /**
     * Library load status codes, in the same negative-error style as the codes above.
     */
    public final static int LIB_NOT_SUPPORT = -5;
    public final static int LIB_OK = 0;
    public final static int LIB_UNKOWN_ERR = -6;
    public final static int LIB_VER_ERR = -3;
    public final static int LIB_VER_TOO_LOW = -4;
    //----------------------------------------------------------------
    //支持的数据源类型
    public final static int DATASOURCE_LOCAL_FILE = 0;
    /**
     * Stream sources are downloaded into a cache file by MyMediaDataProvider; local sources go
     * straight to _setDataSource.
     */
    public final static int DATASOURCE_STREAM_FILE = 1;


    //---------------------播放器状态---------------------------
    public enum PlayState {
        /**
         * stop moves to EStop, while reset and every setDataSource overload move to EIdle; seekTo
         * uses EStop to decide whether to prepare again first.
         */
        EIdle, EPlaying, EPause, EStop;
    }


    private static final int MEDIA_ERROR = 100;

    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final String TAG = "MyMediaPlayer";
    //true为内部解码播放，false为使用系统播放器播放
    static boolean m_native_decoder = true;

    /**
     * Static callbacks such as createAudioTrack and stopAudioTrack have no instance argument, so
     * they act on this field; each constructor overwrites it, so it always names the most recently
     * built player.
     */
    private static MyMediaPlayer selfPlayer = null;//更新其AudioTrack使用
    /**
     * Current fade volume, shared with the fade task; seekTo and startVolume reset it to 0 before
     * starting a new fade.
     */
    static float volumef = 1.0f;//音频渐变使用的音量
    /**
     * Static, so a change made through any instance's setter applies to all players.
     */
    protected static int gMaxBufferSongCount = 10;  //最大缓存音乐数目
    protected static int delSongCountPerTime = 3;  //删除缓存文件的量
    //---------------------------------------------------------------
    private static Class audioTrackClass = null; // AudioTrack的Class对象
    private static Constructor clzUnder9 = null;
    private static Constructor clzOver9 = null; // AudioTrack（9以上版本）的构造函数
    /**
     * One AudioTrack for the whole process; createAudioTrack stops and releases the previous track
     * before building a new one.
     */
    private static AudioTrack gAudioTrack = null; // AudioTrack 对象
    /**
     * Guards calls into m_sysPlayer and native prepare, pause and stop, so the system player is
     * not touched by two threads at once.
     */
    private final Object mLock = new Object();
    public long currentPosition;
    int mNativeContext; // accessed by native methods
    public PlaybackPositionThread pm;
    OnCompletionListener mOnCompletionListener;
    OnDownloadCompletionListener mOnDownloadCompletionListener;
    OnErrorListener mOnErrorListener;
    OnInfoListener mOnInfoListener;
    OnPreparedListener mOnPreparedListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    private int mAudioSessionId;
    /**
     * Driven only by the Java methods of this class; isPaused in system mode and isStoped read it
     * instead of asking the engine.
     */
    PlayState playState = PlayState.EIdle;
    MyMediaDataProvider m_DataProvider = null;
    /**
     * DATASOURCE_LOCAL_FILE or DATASOURCE_STREAM_FILE; prepare switches on it and only the
     * three-argument setDataSource sets it to stream.
     */
    private int m_DataSourceType = 0;
    private String m_uri = null;
    String m_tempPath = null;
    String m_fmt = null;
    long m_tempFile_len = 0;

    /**
     * 缓冲区默认缓冲时间长度，ms
     */
    private int m_buffer_time_msec = 0;
    private MediaPlayer m_sysPlayer = null;//系统播放器播放对象

    /**
     * Set false at the start of prepare and true at its end unless the system player threw;
     * getCurrentPosition returns 0 until it is true.
     */
    private boolean isPreparedOk;
    /**
     * Held in seconds, not milliseconds; getDuration fills it from getTotalTimeOfAac or from the
     * system player divided by 1000.
     */
    int duration = 0;//系统播放器歌曲时长
    /**
     * Cleared once the system player yields a duration while playing; each setDataSource sets it
     * again so the next track is measured.
     */
    private boolean isReadDuration = true;//系统播放器只读取一次时长
    //------------------------播放器本地回调接口---------------------------
    private MediaPlayerEventHandler mEventHandler;
    MyMediaDataProvider.DataReceiver m_receiver = new PlayerDataReceiver(this);
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock;
    /**
     * The running fade thread; it is interrupted before a new one starts so two fades never change
     * the volume at once.
     */
    Thread timer;//淡入淡出定时器
    /**
     * 音量变化进程
     */
    public Runnable mytimer = new VolumeFadeTask(this);

    /**
     * The flag is static, so this reports the engine chosen for all instances, not just this one.
     */
    public boolean getM_native_decoder() {
        return this.m_native_decoder;
    }

    LibsHelper mLib;
    /**
     * Construction order matters: the native library helper and native_init run before
     * native_setup, which gets a weak reference so native callbacks cannot keep this player alive.
     */
    public MyMediaPlayer() {
        selfPlayer = null;
        selfPlayer = this;
        playState = PlayState.EIdle;
        // Build.VERSION.SDK is the SDK level as a string; it is parsed and passed to native setup.
        int sdk_version = Integer.parseInt(Build.VERSION.SDK.trim());
        mLib = LibsHelper.create(this);
        native_init();
        m_native_decoder = true;
        mLib.native_setup(new WeakReference<MyMediaPlayer>(this), sdk_version);
        if (m_native_decoder) {//c语言引擎，native
            //实例化handler对象,用于接收c语言的回调
            Looper looper;
            // The event handler is bound to the calling thread's Looper when it has one, else to
            // the main Looper; if neither exists mEventHandler stays null, which the
            // three-argument setDataSource reads as a reason to use the system player.
            if ((looper = Looper.myLooper()) != null) {
                mEventHandler = new MediaPlayerEventHandler(this, this, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {//当前线程没有Looper时使用主线程的Looper
                mEventHandler = new MediaPlayerEventHandler(this, this, looper);
            } else {
                mEventHandler = null;
            }
        }
        // The system player is always created, even in native mode, because pause, reset and the
        // listener setters reach it whatever the flag says.
        synchronized (mLock) {
            newSysPlayer();//初始化播放器 系统播放器
        }
        // pm is still null in a fresh instance, so every construction starts a new position
        // thread.
        if (pm == null || pm.isAlive() == false) {
            pm = new PlaybackPositionThread(this);
            pm.start();
        }
    }

    static void Error(Exception e) {
    }

    /**
     * 功能：将AudioTrack对象传递到native层
     */
    private native static void setTrack(Object track);

    /**
     * Builds a 16-bit PCM streaming AudioTrack and returns its buffer size in bytes, or -1 on any
     * failure. Two channels give stereo, and any other count gives mono. The buffer is twice the
     * platform minimum, so a minimum of 4096 bytes becomes 8192. On SDK 9 and later the
     * seven-argument constructor attaches selfPlayer's audio session id. The constructors are
     * looked up by reflection once and cached in static fields. If no constructor is found,
     * gAudioTrack stays null, play() throws, and the catch turns the result into -1.
     */
    private static int createAudioTrack(int channels, int rate, int framePerBuffer) {
        int ret = -1;
        try {
            // The old track is detached and released first so two tracks never hold audio
            // resources at the same time.
            if (gAudioTrack != null) {
                gAudioTrack.setPlaybackPositionUpdateListener(null);
                gAudioTrack.stop();
                gAudioTrack.release();
                gAudioTrack = null;
            }

            int sampleRateInHz = rate;

            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // streamType,sampleRateInHz,channelConfig,audioFormat,bufferSizeInBytes,mode
            int bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat) << 1;
            ret = bufferSizeInBytes;
            if (audioTrackClass == null) {
                try {
                    audioTrackClass = Class.forName("android.media.AudioTrack");
                } catch (ClassNotFoundException e) {
                    audioTrackClass = null;
                }
            }
            if (SystemUtil.getSdkVersion() >= 9) {
                if (clzOver9 == null) {
                    try {
                        clzOver9 = audioTrackClass.getConstructor(int.class, int.class, int.class, int.class, int.class, int.class, int.class);
                    } catch (NoSuchMethodException e) {
                        clzOver9 = null;
                    }
                }
                if (clzOver9 != null) {
                    gAudioTrack = (AudioTrack) clzOver9.newInstance(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM, selfPlayer.mAudioSessionId);
                }
            } else {
                if (clzUnder9 == null) {
                    try {
                        clzUnder9 = audioTrackClass.getConstructor(int.class, int.class, int.class, int.class, int.class, int.class);
                    } catch (NoSuchMethodException e) {
                        clzUnder9 = null;
                    }
                }
                if (clzUnder9 != null) {
                    gAudioTrack = (AudioTrack) clzUnder9.newInstance(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
                }
            }
            // The native side must hold the new track before playback starts, so setTrack runs
            // before play().
            setTrack(gAudioTrack);//将java对象 audioTrack 传递到c++端
            gAudioTrack.play();
        } catch (Exception e) {
            ret = -1;
        }
        return ret;

    }

    /**
     * 功能：计算一段数据的md5值
     * Params：data-目标数据
     * Return：32位小写十六进制的MD5字符串
     */
    public static String getMD5(byte[] data) throws NoSuchAlgorithmException {
        // Returns the lowercase hex MD5 of data, two characters per digest byte; for example a
        // byte 0xAB gives "ab".
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String md5 = null;
        {
            MessageDigest msgDigest = null;
            msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(data);
            byte[] mdVerbyte = msgDigest.digest();
            char[] str = new char[2 * mdVerbyte.length];
            int k = 0;
            for (int i = 0; i < mdVerbyte.length; i++) {
                byte byte0 = mdVerbyte[i];
                // The byte is sign-extended to int, but masking with 0xf after the shift still
                // keeps only the high nibble.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5 = new String(str);
        }
        return md5;
    }

    /**
     * Creates the system player and routes its prepared, completion, error and seek-complete
     * callbacks to this object. The info callback is routed only when setOnInfoListener is called.
     * A partial wake lock is requested when an application context exists. The audio session id is
     * set to 0 through reflection so the call also compiles on platforms without that method.
     */
    private void newSysPlayer() {
        m_sysPlayer = new MediaPlayer();
        if (MyApplication.appContext != null) {
            m_sysPlayer.setWakeMode(MyApplication.appContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        m_sysPlayer.setOnPreparedListener(this);
        m_sysPlayer.setOnCompletionListener(this);
        m_sysPlayer.setOnErrorListener(this);
        m_sysPlayer.setOnSeekCompleteListener(this);
        try {
            Method method = m_sysPlayer.getClass().getMethod("setAudioSessionId", int.class);
            if (method != null) {
                try {
                    mAudioSessionId = 0;
                    method.invoke(m_sysPlayer, mAudioSessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 功能：根据地址生成缓存文件名（地址MD5前8位_格式）
     * Params：url-文件地址，fmt-格式，为空时取地址的扩展名（dm3、dac、d4a分别对应mp3、aac、m4a）
     * Return：文件名，无法生成时返回null
     */
    public static String parseFileName(String url, String fmt) {
        String fileName = null;
        if (url != null) {
            int end = url.indexOf("?");
            if (end == -1) {
                end = url.length();
            }
            if (end > 0) {
                // With no dot, dotIndex is -1 and extStart is 0, so the extension is the whole URL
                // before '?'.
                int dotIndex = url.substring(0, end).lastIndexOf(".");
                try {
                    int extStart = dotIndex + 1;
                    if (extStart != -1) {
                        String ext = url.substring(extStart, end);
                        if (TextHelper.isBlank(fmt)) {
                            if (ext.compareToIgnoreCase("dm3") == 0) {
                                fmt = "mp3";
                            } else if (ext.compareToIgnoreCase("dac") == 0) {
                                fmt = "aac";
                            } else if (ext.compareToIgnoreCase("d4a") == 0) {
                                fmt = "m4a";
                            } else {
                                fmt = ext;
                            }
                        }
                        fileName = getMD5(url.getBytes()).substring(0, 8).concat("_").concat(fmt);
                    }
                } catch (Exception e) {
                }
            }
        }
        return fileName;
    }

    /**
     * 功能：native层的事件回调
     */
    private static int postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj) {
        MyMediaPlayer mp = (MyMediaPlayer) ((WeakReference) mediaplayer_ref).get();
        int ret;
        if (mp == null) {
            ret = EDM_MSG_RET_IGNORE;
        } else {
            // A nonzero arg1 tells the player that a temp cache file already exists for the
            // current stream.
            if (EDM_MSG_DOWNLOAD_START_POS == what) {
                if (arg1 == 0) {
                    mp.mLib.m_tempFile_exist = false;
                } else {
                    mp.mLib.m_tempFile_exist = true;
                }
            } else if (EDM_MSG_PLAYINFO_BUFFER_PROGRESS == what) {
                // Queued buffer-progress messages are dropped so only this newest progress value
                // is handled.
                mp.mEventHandler.removeMessages(EDM_MSG_PLAYINFO_BUFFER_PROGRESS);
            } else if (EDM_MSG_TOOL_COPYFILE == what) {
                if (obj != null) {
                    String libPath = (String) obj;
                    try {
                        if (LibsHelper.copySdcardLib(libPath)) {
                            return EDM_MSG_RET_OK;
                        }
                    } catch (Exception e) {
                    }
                }
                return EDM_MSG_RET_ERR;
            }
            if (mp.mEventHandler != null) {
                Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
                mp.mEventHandler.handleMessage(m);
            }
            ret = EDM_MSG_RET_OK;
        }
        return ret;
    }

    /**
     * Native-side stop hook: it stops the shared track and the download, and reports the played
     * size to the info listener only when it is nonzero.
     */
    private static void stopAudioTrack(int playedSize) {
        if (gAudioTrack != null) {
            gAudioTrack.stop();
        }
        selfPlayer.stopDownLoad();
        if (selfPlayer.mOnInfoListener != null && playedSize != 0) {
            selfPlayer.mOnInfoListener.onInfo(selfPlayer, EDM_MSG_PLAYINFO_STOP, playedSize);
        }
    }

    PlayState State() {
        return playState;
    }

    static final native void native_init();

    private native int _pause();

    private native void _preStop(int offset);

    private native void _release();

    private native int _resume();

    private native int _setBufferTime(int msec);

    final native int _setDataSource(String uri, int sourceType);

    private native int _start();

    private native void _stop();

    native String _SupportDecoders();

    native int _audioFmt_version();

    native int _cpu_type();

    native int _dmutils_version();

    public native int _getCurrentPosition();

    public native double _getDownloadAverageSpeed();

    public native int _getDuration();

    /**
     * 获得内核中某个模块的版本号
     *
     * @param module 模块名称
     */
    native int _getLibVersion(String module);

    public native int _getOfflineBufferTime();

    public native boolean _isPaused();

    public native boolean _isPlaying();

    native int _player_version();

    public native void _prepare();

    public native void _seekTo(int msec);

    /**
     * Drops pending handler messages of the listed kinds so events from a stopped track are not
     * delivered after stop or reset.
     */
    protected void clearMessage() {
        if (mEventHandler != null) {
            mEventHandler.removeMessages(EDM_MSG_DOWNLOAD_START_POS);
            mEventHandler.removeMessages(EDM_MSG_DOWNLOAD_FINISHED);
            mEventHandler.removeMessages(EDM_MSG_PLAYINFO_TRACKTIME);
            mEventHandler.removeMessages(EDM_MSG_PLAYINFO_BUFFER_PROGRESS);
            mEventHandler.removeMessages(EDM_MSG_PLAYACTION_PREPARED);
            mEventHandler.removeMessages(EDM_MSG_PLAYACTION_COMPLETE);
            mEventHandler.removeMessages(EDM_MSG_PLAYACTION_PLAYERROR);
            mEventHandler.removeMessages(EDM_MSG_DOWNLOAD_PROGRESS_TIME);
        }
    }

    /**
     * Only stream sources own a cache file; for local files, or when no temp path is set, nothing
     * is deleted and false is returned.
     */
    public boolean deletCacheFile() {
        if (m_DataSourceType == DATASOURCE_STREAM_FILE && m_tempPath != null) {
            File file = new File(this.m_tempPath);
            if (file.exists() && file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    //发送文件状态
    public native void fileCopied(String tempFile);

    public native int filledData(int rate, int playMode);

    /**
     * 功能：获取音频播放的session id
     * Params：null
     */
    public int getAudioSessionId() {
        return mAudioSessionId;
    }

    /**
     * 功能：
     * 得到当前播放位置
     * 参数：
     * 无
     * 返回值：
     * 当前播放位置
     */
    public int getCurrentPosition() {
        // In system mode the cached currentPosition is used while it fits in [0,
        // Integer.MAX_VALUE); seekTo writes it to the requested position. Only a value outside
        // that range makes the method ask the system player.
        int ret = 0;
        if (isPreparedOk) {
            if (m_native_decoder) {
                ret = _getCurrentPosition();
            } else if (m_sysPlayer != null) {
                if (currentPosition >= 0 && currentPosition < Integer.MAX_VALUE) {
                    ret = (int) currentPosition;
                } else {
                    try {
                        synchronized (mLock) {
                            ret = m_sysPlayer.getCurrentPosition();
                        }
                    } catch (Throwable t) {
                        ret = 0;
                    }
                }
            }
        } else {
            ret = 0;
        }
        return ret;
    }

    public double getDownloadAverageSpeed() {
        if (m_native_decoder) {
            return _getDownloadAverageSpeed();
        } else {
            return 0;
        }

    }

    /**
     * Native mode asks the decoder. In system mode, .aac and .dac URIs are measured with
     * getTotalTimeOfAac, and a result in (0, 7200] seconds is returned directly. That branch
     * leaves isReadDuration set, so AAC lengths are measured again on every call.
     */
    public int getDuration() {
        int ret = 0;
        if (m_native_decoder) {
            ret = _getDuration();
        } else if (m_sysPlayer != null) {
            if (isReadDuration) {
                boolean isAacFile = false;
                if (this.m_uri != null && (this.m_uri.toLowerCase().endsWith(".aac") || this.m_uri.toLowerCase().endsWith(".dac"))) {
                    isAacFile = true;
                    duration = getTotalTimeOfAac(m_uri);
                }
                // 60 * 60 * 2 is 7200 seconds; AAC results outside (0, 7200] fall back to the
                // system player.
                if (isAacFile == false || duration <= 0 || duration > 60 * 60 * 2) {
                    try {
                        synchronized (mLock) {//使用系统播放器，在播放时读取时长
                            // The system player's duration is trusted only while playing; for
                            // example 185000 ms is stored as 185 and further reads are stopped.
                            if (m_sysPlayer.isPlaying()) {
                                duration = m_sysPlayer.getDuration() / 1000;
                                isReadDuration = false;
                            }
                            if (duration < 0) {
                                duration = 0;
                            }
                            ret = duration;
                        }
                    } catch (Throwable t) {
                        ret = 0;
                    }
                } else {
                    return duration;//取得aac文件时长
                }
            } else {
                ret = duration;
            }
        }
        return ret;
    }

    // 获取离线缓存时长
    public int getOfflineBufferTime() {
        return m_native_decoder ? _getOfflineBufferTime() : 0;
    }

    //获取播放器状态
    public PlayState getPlayState() {
        return playState;
    }

    public native int getTotalTimeOfAac(String path);

    public boolean isCallPrepareOk() {
        return isPreparedOk;
    }

    /**
     * In system mode the answer comes from playState rather than the MediaPlayer.
     */
    public boolean isPaused() {
        return m_native_decoder ? _isPaused() : (PlayState.EPause == playState);
    }

    public boolean isPlaying() {
        boolean flag = false;
        if (m_native_decoder) {//如果是c语言引擎的话
            flag = _isPlaying();
        } else {
            try {
                synchronized (mLock) {
                    flag = m_sysPlayer.isPlaying();
                }
            } catch (Throwable t) {
                flag = false;
            }
        }
        return flag;
    }

    public boolean isStoped() {
        return (playState == PlayState.EStop);
    }

    /**
     * An alternative native setup that also takes audio play parameters; the constructor goes
     * through mLib instead.
     */
    final native void native_setup(Object mediaplayer_this, int sdk_version, String[] audioPlayParam);

    /**
     * System-player completion: the completion listener is told first, then the info listener gets
     * STOP with a played size of 0.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
        if (selfPlayer.mOnInfoListener != null) {
            selfPlayer.mOnInfoListener.onInfo(selfPlayer, EDM_MSG_PLAYINFO_STOP, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(this, what, extra);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null)
            return mOnInfoListener.onInfo(this, what, extra);
        else {
            return false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Releases the wake lock whatever the state, but changes playback only from EPlaying. The
     * system player is paused even in native mode, because both players exist.
     */
    public int pause() {
        int ret = 0;
        stayAwake(false);
        if (playState == PlayState.EPlaying) {
            playState = PlayState.EPause;
            if (m_native_decoder) {
                synchronized (mLock) {
                    ret = _pause();
                }
            }

            if (m_sysPlayer != null) {
                try {
                    synchronized (mLock) {
                        if (m_sysPlayer.isPlaying()) {
                            m_sysPlayer.pause();
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }
        return ret;
    }

    public void preStop(int msec) {
        _preStop(msec);
    }

    /**
     * Native local files are prepared synchronously under mLock, and PREPARED is then posted
     * through the handler. Native streams create a new MyMediaDataProvider whose cache results
     * come back through m_receiver. The system player is reset and prepared asynchronously, so
     * onPrepared arrives later. On the native paths isPreparedOk ends true whatever _setDataSource
     * returns; only a system-player exception leaves it false.
     */
    public void prepare() {
        isPreparedOk = false;
        if (m_native_decoder) {
            switch (m_DataSourceType) {
                case DATASOURCE_LOCAL_FILE:
                    // Any earlier download is stopped first so two providers never write caches at
                    // once.
                    if (m_DataProvider != null) {
                        m_DataProvider.stopDownload();
                        m_DataProvider = null;
                    }
                    synchronized (mLock) {
                        if (_setDataSource(m_uri, m_DataSourceType) == 0) {
                            _prepare();
                            prepareCompletion();
                        }
                    }
                    break;
                case DATASOURCE_STREAM_FILE:
                    if (m_DataProvider != null) {
                        m_DataProvider.stopDownload();
                        m_DataProvider = null;
                    }
                    m_DataProvider = new MyMediaDataProvider();
                    m_DataProvider.prepareCache(m_receiver, m_uri, m_tempPath, m_fmt);
                    break;
                default:
                    break;
            }
        } else {
            if (m_sysPlayer != null) {
                try {
                    synchronized (mLock) {
                        m_sysPlayer.reset();
                        if (m_uri != null && m_uri.startsWith("content") && MyApplication.appContext != null) {//content形式的Uri
                            Uri uri = Uri.parse(m_uri);
                            m_sysPlayer.setDataSource(MyApplication.appContext, uri);
                        } else {
                            m_sysPlayer.setDataSource(m_uri);
                        }
                        m_sysPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        m_sysPlayer.prepareAsync();
                    }
                } catch (IllegalArgumentException e) {
                    isPreparedOk = false;
                    return;
                } catch (IllegalStateException e) {
                    isPreparedOk = false;
                    return;
                } catch (IOException e) {
                    isPreparedOk = false;
                    return;
                } catch (Throwable t) {
                    isPreparedOk = false;
                    return;
                }
            }
        }
        isPreparedOk = true;
    }

    /**
     * 功能：
     * 重置播放器，停止当前播放。
     */
    public void reset() {
        stayAwake(false);
        clearMessage();
        playState = PlayState.EIdle;
        if (m_native_decoder) {
            if (m_DataProvider != null) {
                m_DataProvider.stopDownload();
                m_DataProvider = null;
            }
            m_DataSourceType = DATASOURCE_LOCAL_FILE;
            mLib.m_tempFile_exist = false;
            m_tempFile_len = 0;
            playState = PlayState.EIdle;
            synchronized (mLock) {
                _stop();
            }
            if (selfPlayer.mOnInfoListener != null) {
                selfPlayer.mOnInfoListener.onInfo(selfPlayer, EDM_MSG_PLAYINFO_STOP, 0);
            }
        }

        if (m_sysPlayer != null) {
            try {
                synchronized (mLock) {
                    if (m_sysPlayer.isPlaying()) {
                        m_sysPlayer.pause();
                    }
                }
            } catch (Throwable t) {
            }
            if (!m_native_decoder) {
                if (!TextHelper.isBlank(m_uri) && selfPlayer.mOnInfoListener != null) {
                    selfPlayer.mOnInfoListener.onInfo(selfPlayer, EDM_MSG_PLAYINFO_STOP, 0);
                }
            }
        }
    }

    //恢复播放
    public int resume() {
        int ret = 0;
        if (m_native_decoder) {
            if (playState != PlayState.EPause) {
                ret = start();
            } else {
                playState = PlayState.EPlaying;
                // The shared AudioTrack is restarted before the decoder resumes so its PCM output
                // has a running track.
                if (gAudioTrack != null) {
                    gAudioTrack.play();
                }
                ret = _resume();
            }
        } else {
            if (m_sysPlayer != null) {
                playState = PlayState.EPlaying;
                try {
                    m_sysPlayer.start();
                } catch (Throwable t) {
                }
            }
        }
        return ret;
    }

    /**
     * 功能：
     * 时间线定位到指定的播放位置
     * 参数：
     * msec : 目标播放位置
     */
    public void seekTo(int msec) {
        if (m_native_decoder) {
            if (timer != null) {
                timer.interrupt();
            }
            volumef = 0f;
            setVolume(volumef, volumef);
            timer = new Thread(mytimer);
            timer.start();//seek的时候音量从0渐入
            if (gAudioTrack != null && gAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)
                gAudioTrack.play();
            if (isStoped()) {
                prepare();//已停止时重新准备
            }
            _seekTo(msec);
            playState = PlayState.EPlaying;
        } else {
            if (m_sysPlayer != null) {
                int Duration = 0;
                try {
                    synchronized (mLock) {
                        Duration = m_sysPlayer.getDuration();
                    }
                } catch (Throwable t) {
                    Duration = 0;
                }
                synchronized (mLock) {
                    boolean b = false;
                    try {
                        // When no duration is stored yet, the target is used unscaled.
                        if (duration > 0) {
                            if (null != pm) {
                                try {
                                    pm.notify();
                                } catch (Exception e) {
                                }
                            }
                            double tm = Double.parseDouble(String.valueOf(Duration)) / Double.parseDouble(String.valueOf(duration * 1000)) * msec;
                            m_sysPlayer.seekTo((int) Math.round(tm));
                        } else {
                            m_sysPlayer.seekTo(msec);
                        }
                        b = true;
                    } catch (NumberFormatException e1) {
                        b = false;
                    }

                    if (!b) {
                        m_sysPlayer.seekTo(msec);
                    }
                    // Recorded so getCurrentPosition reports the requested position right away.
                    currentPosition = msec;
                }
            }
        }
    }

    /**
     * 设置播放器往前缓冲时间
     *
     * @param msec int 缓冲时间（ms）
     * @return int 内部解码时返回底层设置结果，否则返回原来设置的缓冲时间
     */
    public int setBufferTime(int msec) {
        // The value is kept for start, which reapplies it before each native start; in system mode
        // the previous value is returned.
        int ret = this.m_buffer_time_msec;
        this.m_buffer_time_msec = msec;
        if (m_native_decoder) {
            ret = _setBufferTime(msec);
        }
        return ret;
    }

    /**
     * Only the system player accepts a file descriptor. It returns EDM_PARAM_IS_NULL in native
     * mode or without a system player, EDM_IO_ERR when setDataSource throws, and EDM_MSG_RET_OK
     * otherwise. m_uri is left unchanged.
     */
    public int setDataSource(FileDescriptor fd) {
        int result = EDM_PARAM_IS_NULL;
        if (playState == PlayState.EPlaying || playState == PlayState.EPause) {
            stop();
        }
        playState = PlayState.EIdle;
        if (!m_native_decoder && m_sysPlayer != null) {
            result = EDM_IO_ERR;
            try {
                m_sysPlayer.setDataSource(fd);
                result = EDM_MSG_RET_OK;
            } catch (Throwable t) {
            }
        }
        return result;
    }

    /*
     *启播放器前设定播放文件路径及播放类型
     */
    public int setDataSource(String path, String fmt) {
        // Only stores the path and format; nothing is opened until prepare. The temp path is
        // cleared because this overload always describes a local source.
        int ret = 0;
        if (playState == PlayState.EPlaying || playState == PlayState.EPause) {
            stop();
        }
        playState = PlayState.EIdle;
        if (m_native_decoder) {
            m_DataSourceType = DATASOURCE_LOCAL_FILE;
            this.m_uri = path;
            this.m_fmt = fmt;
            this.m_tempPath = null;
        } else {
            if (m_sysPlayer != null) {
                this.m_uri = path;
                this.m_fmt = fmt;
                this.m_tempPath = null;
            } else {
                ret = EDM_PARAM_IS_NULL;
            }
        }
        isReadDuration = true;
        return ret;
    }

    /**
     * 预设置播放器参数
     * @param uri  播放件路径
     * @param fmt  播放器类型
     * @param tempPath 用于存放缓存文件
     */
    public int setDataSource(String uri, String fmt, String tempPath) {
        // This overload switches to the native decoder, unless its setup failed (then no event
        // handler was made) and the system player plays. A URI starting with "/" is treated as a
        // local file, and anything else as a stream cached under tempPath.
        m_native_decoder = mEventHandler != null;
        this.m_uri = uri;
        this.m_fmt = fmt;
        this.isReadDuration = true;
        if (playState == PlayState.EPlaying || playState == PlayState.EPause) {
            stop();
        }
        playState = PlayState.EIdle;
        int ret;
        if (m_native_decoder) {
            if (!uri.startsWith("/")) {
                this.m_tempPath = tempPath;
                m_DataSourceType = DATASOURCE_STREAM_FILE;
                ret = EDM_MSG_RET_OK;
            } else {
                ret = setDataSource(uri, fmt);
            }
        } else {
            ret = setDataSource(uri, fmt);
        }

        return ret;
    }

    /**
     * With isAuto, .aac and .dac paths are tested first and always go native; then types accepted
     * by MediaFile.isAudioFileType go to the system player, and self-decode types go native.
     * Anything else uses the system player. The flag is static, so the choice applies to every
     * instance.
     */
    public void setDecodeStrategy(boolean isAuto, boolean nativeDecoder, String path) {
        if (isAuto) {//根据文件类型选择合适的解码器
            if (path != null && (path.toLowerCase().trim().endsWith(".aac") || path.toLowerCase().trim().endsWith(".dac"))) {
                m_native_decoder = true;
            } else if (MediaFile.isAudioFileType(path)) {
                m_native_decoder = false;
            } else if (MediaFile.isSelfDecodeFileType(path)) {
                m_native_decoder = true;
            } else {
                m_native_decoder = false;
            }
        } else {
            m_native_decoder = nativeDecoder;
        }
    }

    /**
     * 功能：更改缓存删除音乐的个数（当缓存满了后，一次删除的音乐数目）
     * Params：
     * Return：
     */
    public void setDelSongCountPerTime(int songCount) {
        delSongCountPerTime = songCount;
    }

    /**
     * 功能：更改缓存音乐最大数目
     * Params：
     * Return：
     */
    public void setMaxBufferSongCount(int songCount) {
        gMaxBufferSongCount = songCount;
    }

    /**
     * 播放结束后，监听器的处理，同时负责系统播放器的消息传递；
     *
     * @param listener OnCompletionListener
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Registering this object again makes system-player completions pass through onCompletion
        // before reaching the listener.
        this.mOnCompletionListener = listener;
        if (m_sysPlayer != null) {
            m_sysPlayer.setOnCompletionListener(this);
        }
    }

    /**
     * 设置下载完成的监听器
     *
     * @param listener
     */
    public void setOnDownloadCompletionListener(
            OnDownloadCompletionListener listener) {
        this.mOnDownloadCompletionListener = listener;
    }

    /**
     * 播放错误后，监听器的处理，同时负责系统播放器的消息传递；
     *
     * @param listener OnErrorListener
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
        if (m_sysPlayer != null) {
            m_sysPlayer.setOnErrorListener(this);
        }
    }

    /**
     * 同时负责系统播放器的消息传递；
     *
     * @param listener OnInfoListener
     */
    public void setOnInfoListener(OnInfoListener listener) {
        // The system player's info callback is registered only here, so onInfo gets system events
        // only after this call.
        this.mOnInfoListener = listener;
        if (m_sysPlayer != null) {
            m_sysPlayer.setOnInfoListener(this);
        }
    }

    /**
     * 播放准备就绪后，监听器的处理，同时负责系统播放器的消息传递；
     *
     * @param listener OnPreparedListener
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
        if (m_sysPlayer != null) {
            m_sysPlayer.setOnPreparedListener(this);
        }
    }

    /**
     * 播放跳转后，监听器的处理，同时负责系统播放器的消息传递；
     *
     * @param listener OnSeekCompleteListener
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
        if (m_sysPlayer != null) {
            m_sysPlayer.setOnSeekCompleteListener(this);
        }
    }

    /**
     * 功能：
     * 设置播放器音量的函数，为系统播放器接口一部分；
     * 参数：
     * leftVolume:   float 左声道音量
     * rightVolume:  float 右声道音量
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (m_native_decoder) {
            try {
                if (gAudioTrack != null) {
                    gAudioTrack.setStereoVolume(leftVolume, rightVolume);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (m_sysPlayer != null) {
                try {
                    m_sysPlayer.setVolume(leftVolume, rightVolume);
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * 设定在播放过程中硬件是否进入休眠状态即：设置mediaplayer在播放的过程中是否lock
     */
    public void setWakeMode(Context context, int mode) {
        // Replaces the wake lock but keeps its held state. The lock is not reference counted, so a
        // single release frees it, and ON_AFTER_RELEASE is added to the caller's mode.
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, MyMediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * Acquires the wake lock first. From EPause it delegates to resume, otherwise it starts the
     * chosen engine. Native mode reapplies the stored buffer time before _start. The system path
     * returns 0 even if start threw, and -1 when there is no system player.
     */
    public int start() {
        stayAwake(true);
        int ret;
        if (playState != PlayState.EPause) {
            playState = PlayState.EPlaying;
            ret = -1;
            if (m_native_decoder) {
                _setBufferTime(m_buffer_time_msec);
                ret = _start();
            } else {
                if (m_sysPlayer != null) {
                    try {
                        m_sysPlayer.start();
                    } catch (Throwable t) {
                    }
                    ret = 0;
                }
            }
        }
        else {
            ret = resume();
        }
        return ret;
    }

    /**
     * 功能：音量从0渐入
     * Params：
     * Return:
     */
    public void startVolume(boolean resume) {
        // A fade starts only when resume is true or the shared track is already playing; otherwise
        // the volume is left unchanged.
        if (resume || (null != gAudioTrack && gAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
            if (timer != null) {
                timer.interrupt();
            }
            volumef = 0f;
            setVolume(volumef, volumef);
            timer = new Thread(mytimer);
            timer.start();
        }
    }

    /**
     * Native mode stops the download but keeps the provider, and marks EStop so a later seekTo
     * prepares again. In system mode the state stays EIdle when there is no system player.
     */
    public void stop() {
        stayAwake(false);
        clearMessage();
        playState = PlayState.EIdle;
        if (m_native_decoder) {
            if (m_DataProvider != null) {
                m_DataProvider.stopDownload();
            }
            mLib.m_tempFile_exist = false;
            m_tempFile_len = 0;
            playState = PlayState.EStop;
            _stop();
        } else if (m_sysPlayer != null) {
            try {
                m_sysPlayer.stop();
            } catch (Throwable t) {
            }
            playState = PlayState.EStop;
        }
    }

    /*
     *停止数据下载
     */
    public void stopDownLoad() {
        if (m_DataProvider != null) {
            m_DataProvider.stopDownload();
        }
    }

    /**
     * 系统播放器播放结束后通知；
     */
    public interface OnCompletionListener {
        /**
         * 播放完成后回调
         *
         * @param mp MyMediaPlayer
         */
        void onCompletion(MyMediaPlayer mp);
    }

    /**
     * 在线播放过程中，缓存文件下载完成的通知
     */
    public interface OnDownloadCompletionListener {
        /**
         * 下载完成后回调
         *
         * @param uName  String
         * @param fName  String
         * @param ifDown boolean
         */
        void OnDownloadCompletion(String uName, String fName, boolean ifDown);
    }

    public interface OnErrorListener {
        /**
         * @param mp      播放器的对象
         * @param what    错误的类型
         * @param extra   控制消息
         */
        public boolean onError(MyMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {

        /**
         * Inside this class only the three-argument form is called.
         */
        public boolean onInfo(MyMediaPlayer mp, int what, int extra);

        public boolean onInfo(MyMediaPlayer mp, int what, int extra, String msg);
    }


    //--------------------播放器——ANDROI监听接口---------------------
    public interface OnPreparedListener {//本地文件预装回调
        public void onPrepared(MyMediaPlayer mp);
    }

    /**
     * 系统播放器播放跳转监听类；
     */
    public interface OnSeekCompleteListener {
        public void onSeekComplete(MyMediaPlayer mp);
    }

    /**
     * 功能：播放准备完毕通知
     * Params：null
     * Return：空
     */
    final void prepareCompletion() {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(
                    EDM_MSG_PLAYACTION_PREPARED, 0, 0, null);
            mEventHandler.sendMessage(m);
        }
    }

    /**
     * Does nothing to the lock until setWakeMode has created one; acquire and release are skipped
     * when the lock is already in the wanted state.
     */
    final void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;

    }

}

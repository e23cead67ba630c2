/*
 * Holds the session key, secret and status as process-wide statics, starting as empty strings and
 * 0.
 */
package fm.yuyin.android.data;

/**
 * 会话状态
 */
public final class SessionState {
    public static String sessionKey;
    public static String sessionSecret;
    public static int sessionStatus;

    static {
        sessionKey = "";
        sessionSecret = "";
        sessionStatus = 0;
    }
}

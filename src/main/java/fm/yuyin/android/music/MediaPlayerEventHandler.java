/*
 * Routes player event messages to the listeners held on the owning MyMediaPlayer, running on the
 * Looper given to the constructor, and picks the listener by the message's what code. Two player
 * references are kept. Listener fields, play state and the stayAwake wake control come from the
 * owner. The second player is the one passed to each listener, and its native context decides
 * whether a message is handled at all. Completion codes return the owner to idle, and an unhandled
 * error falls through to completion. Data-request and download codes go to the owner's data
 * provider and download listener.
 */
package fm.yuyin.android.music;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MediaPlayerEventHandler extends Handler {
    final MyMediaPlayer player;
    private MyMediaPlayer mediaPlayer;

    public MediaPlayerEventHandler(MyMediaPlayer owner, MyMediaPlayer mediaPlayer, Looper looper) {
        super(looper);
        this.player = owner;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // A message is handled only while this native context is non-zero; when it is zero, no
            // listener is called and the message is dropped.
            if(this.mediaPlayer.mNativeContext != 0) {
                boolean result;
                switch(msg.what) {
                    case 2:
                        if(this.player.mOnCompletionListener != null) {
                            this.player.mOnCompletionListener.onCompletion(this.mediaPlayer);
                        }

                        // The state is reset only after the listener has run, so the listener
                        // still sees the previous state; stayAwake(false) then releases the wake
                        // hold.
                        this.player.playState = MyMediaPlayer.PlayState.EIdle;
                        this.player.stayAwake(false);
                        break;
                    case 4:
                        if(this.player.mOnSeekCompleteListener != null) {
                            this.player.mOnSeekCompleteListener.onSeekComplete(this.mediaPlayer);
                        }
                        break;
                    case 100:
                        // An error listener that returns true marks the error as handled. If it
                        // returns false, or no listener exists, the completion listener runs as
                        // well. Unlike codes 2 and 769, this leaves the play state unchanged.
                        result = false;
                        if(this.player.mOnErrorListener != null) {
                            result = this.player.mOnErrorListener.onError(this.mediaPlayer, msg.arg1, msg.arg2);
                        }

                        if(this.player.mOnCompletionListener != null && !result) {
                            this.player.mOnCompletionListener.onCompletion(this.mediaPlayer);
                        }

                        this.player.stayAwake(false);
                        return;
                    case 200:
                        if(this.player.mOnInfoListener != null) {
                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, msg.arg1, msg.arg2);
                        }
                        return;
                    case 768:
                        if(this.player.mOnPreparedListener != null) {
                            this.player.mOnPreparedListener.onPrepared(this.mediaPlayer);
                        }
                        break;
                    // Completes like code 2 but does not call stayAwake(false).
                    case 769:
                        if(this.player.mOnCompletionListener != null) {
                            this.player.mOnCompletionListener.onCompletion(this.mediaPlayer);
                        }

                        this.player.playState = MyMediaPlayer.PlayState.EIdle;
                        break;
                    case 770:
                        // Passes 770 itself as the error's what and arg1 as its extra; the
                        // listener's return value is ignored.
                        if(this.player.mOnErrorListener != null) {
                            this.player.mOnErrorListener.onError(this.mediaPlayer, 770, msg.arg1);
                        }
                        break;
                    case 771:
                        if(this.player.mOnInfoListener != null) {
                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, 771, 0);
                        }
                        break;
                    case 1024:
                        if(this.player.mOnInfoListener != null) {
                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, 1024, msg.arg1);
                        }
                        break;
                    case 1025:
                        if(this.player.mOnInfoListener != null) {
                            // msg.obj should be a String array whose first element becomes the
                            // info text. A null obj, an empty array or a cast failure leaves the
                            // text null, and the listener is still called.
                            String text = null;

                            try {
                                if(msg.obj != null) {
                                    String[] values = (String[])msg.obj;
                                    if(values.length > 0) {
                                        text = values[0];
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, 1025, msg.arg1, text);
                        }
                        break;
                    case 1026:
                        if(this.player.mOnInfoListener != null) {
                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, 1026, msg.arg1);
                        }
                        break;
                    case 1280:
                        if(this.player.m_DataProvider != null) {
                            // arg1 is passed as the request. When arg2 is 1, the owner's receiver
                            // is installed on the provider after the request.
                            this.player.m_DataProvider.requestData(msg.arg1);
                            if(1 == msg.arg2) {
                                this.player.m_DataProvider.setReceiver(this.player.m_receiver);
                            }
                        }
                        break;
                    case 1281:
                        if(this.player.mOnDownloadCompletionListener != null) {
                            MyMediaPlayer owner = this.player;
                            String tempPath = this.player.m_tempPath;
                            String fmt = this.player.m_fmt;
                            // An arg1 of 1 reports a successful download and any other value a
                            // failure; the owner's temp path and format go along with it.
                            if(msg.arg1 == 1) {
                                result = true;
                            } else {
                                result = false;
                            }

                            owner.mOnDownloadCompletionListener.OnDownloadCompletion(tempPath, fmt, result);
                        }
                        break;
                    case 1282:
                        if(this.player.mOnInfoListener != null) {
                            this.player.mOnInfoListener.onInfo(this.mediaPlayer, 1282, msg.arg1);
                        }
                        break;
                    case 1792:
                        String info = "";
                        // An arg1 from -1 to -4 takes the info text from the first element of a
                        // String array in msg.obj and then falls through to the listener. Other
                        // values send an empty string. A null, non-array or empty obj throws here,
                        // the outer catch swallows it, and the listener is never called.
                        switch(msg.arg1) {
                            case -4:
                            case -3:
                            case -2:
                            case -1:
                                String[] args = (String[])msg.obj;
                                info = args[0];
                            default:
                                if(this.player.mOnInfoListener != null) {
                                    this.player.mOnInfoListener.onInfo(this.mediaPlayer, msg.what, msg.arg1, info);
                                }
                        }
                }

                return;
            }
        } catch (Exception e) {
            // Any Exception from a listener or a malformed payload is dropped here without
            // logging, so the Looper keeps running.
            return;
        }

    }
}

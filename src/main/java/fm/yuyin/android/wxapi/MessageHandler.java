/*
 * Handler for messages posted by WXEntryActivity; its switch on the message code has no cases.
 */
package fm.yuyin.android.wxapi;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler{
	@Override
	public final void handleMessage(final Message msg){
		switch(msg.what){
		}
	}
}

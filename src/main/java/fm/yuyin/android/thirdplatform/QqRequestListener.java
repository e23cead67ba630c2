/*
 * Base listener for QQ API requests: every exception overload funnels into onFailed, which
 * subclasses override to report failure. A JSON response goes to a(JSONObject, Object), which
 * reads ret and, for 100030 with retryOnExpired set, creates a QqRetryTask.
 */
package fm.yuyin.android.thirdplatform;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqRequestListener implements com.tencent.tauth.b {
	private String scope;
	private Boolean retryOnExpired;
	final QqAccount account;

	public QqRequestListener(QqAccount account, String scope,
			boolean retryOnExpired) {
		this.account = account;
        // The later assignments replace these defaults, so scope and retryOnExpired end up as
        // passed.
        this.scope = "all";
		this.retryOnExpired = false;
		this.scope = scope;
		this.retryOnExpired = retryOnExpired;
	}

	/**
	 * Empty by default; the share subclasses call super and then onShareFailure, while
	 * QqUserInfoListener replaces it without calling super.
	 */
	public void onFailed() {}

	@Override
	public final void a(com.tencent.open.c e) {
		onFailed();
	}

	@Override
	public final void a(com.tencent.open.f e) {
		onFailed();
	}

	@Override
	public final void a(IOException e) {
		onFailed();
	}

	@Override
	public final void a(Exception e) {
		onFailed();
	}

	@Override
	public final void a(MalformedURLException e) {
		onFailed();
	}

	@Override
	public final void a(SocketTimeoutException e) {
		onFailed();
	}

	@Override
	public final void a(ConnectTimeoutException e) {
		onFailed();
	}

    @Override
	public final void a(JSONException e) {
		onFailed();
	}

    /**
     * getInt throws JSONException when ret is missing or cannot be read as an int. That exception
     * is caught and printed, so subclasses that call super still go on to their own handling.
     */
    @Override
    public void a(JSONObject jsonObject, Object user_data) {
        try {
            int errCode = jsonObject.getInt("ret");
            String dump = ">>" + jsonObject;
            // 100030: the token lacks permission; the retry task is created but never run
            if (errCode == 100030 && this.retryOnExpired)
                new QqRetryTask(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

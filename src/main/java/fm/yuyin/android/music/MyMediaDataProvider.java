/*
 * Prepares a per-song cache file under a cache directory and runs a background MusicCacheThread
 * that fills it from a byte offset, reporting through DataReceiver callbacks. prepareCache must
 * run first, since it stores the song id, directory and suffix that openCacheFile and
 * openExistingFile use to rebuild the path. Changing the offset or calling stopDownload cancels
 * the running thread, and startDownload waits briefly for it to die before starting a replacement.
 * The inner MusicConnect sends ranged HTTP GETs with Apache HttpClient, follows some redirects
 * itself, and returns the response body stream while reporting status codes to a PlayerCallback.
 */
package fm.yuyin.android.music;

import android.net.Proxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import fm.yuyin.android.util.Defaults;
import fm.yuyin.android.util.TextHelper;

final class MyMediaDataProvider {
	/**
	 * Held by startDownload while it waits for the old thread and starts a new one, so two callers
	 * cannot both start threads.
	 */
	Object lock = new Object();

	public String filePath;//音乐缓存文件地址

	/**
	 * Byte offset the next download starts from; a negative value makes startDownload do nothing.
	 */
	private int startOffset = 0;

	private java.io.File cacheFile;

	String songId = null;

	private String fileSuffix = null;

	private String cacheDir = null;

	/**
	 * Replaced by startDownload, cleared by stopDownload; setReceiver redirects its listener
	 * field.
	 */
	MusicCacheThread downloadThread;

	private DataReceiver receiver;

	String logTag = "DataProvider";

	/**
	 * 启动下载线程
	 */
	public final int startDownload(final DataReceiver listener) {
		if (startOffset < 0)
			return 0;

		// Cancelling first lets the old thread start exiting while the loop below waits for it.
		if (downloadThread != null) {
			downloadThread.cancel();
		}

		// 开始线程之前需要等地下载线程运行完毕
		synchronized (lock) {
			// At most five checks 200 ms apart, about one second in all; if the old thread is
			// still alive on every check, the loop ends without starting a new thread.
			int max = 5;
			while (max-- > 0) {
				if (downloadThread != null && downloadThread.isAlive()) {
					try {
						Thread.sleep(200);
					} catch (Throwable e) {
					}
				} else {
					downloadThread = new MusicCacheThread(this,
							listener, startOffset);
					downloadThread.setPriority(Thread.MAX_PRIORITY);
					downloadThread.start();
					break;
				}
			}
		}
		return 0;
	}

	// The player asks for the song data from offset on.
	public final void requestData(int offset) {
		setStartOffset(offset);
		// Uses the receiver stored by setReceiver, which is null if it was never called.
		startDownload(receiver);
	}

	// The running download reports to the new receiver too.
	public final void setReceiver(DataReceiver receiver) {
		this.receiver = receiver;
		if (downloadThread != null) {
			downloadThread.listener = receiver;
		}
	}

	// 缓存数据到文件
	public final RandomAccessFile openCacheFile(DataReceiver lpener, int length)
			throws IOException {

		java.io.File cacheRoot = new java.io.File(cacheDir);

		if (!cacheRoot.exists()) {
			cacheRoot.mkdirs();
		}

		// The same name rule as prepareCache, so both resolve to one file.
		filePath = cacheDir.concat("/").concat(
				MyMediaPlayer.parseFileName(songId, fileSuffix));
		cacheFile = new java.io.File(filePath);
		if (!cacheFile.exists()) {
			cacheFile.createNewFile();
			// Listed after createNewFile, so the count includes the new file.
			File[] files = cacheRoot.listFiles();
			// With gMaxBufferSongCount 5, cleanup starts at 10 files; a delSongCountPerTime of 12
			// is then lowered to 8, so at least two files remain.
			if (files.length >= MyMediaPlayer.gMaxBufferSongCount * 2) {
				if (MyMediaPlayer.delSongCountPerTime > files.length - 2)
					MyMediaPlayer.delSongCountPerTime = files.length - 2;
				FileCleanupThread tCleanup = new FileCleanupThread(this,
						cacheDir, MyMediaPlayer.delSongCountPerTime,
						MyMediaPlayer.gMaxBufferSongCount);
				tCleanup.start();
			}
		}

		RandomAccessFile cacheWriter = null;
		// Setting the length pre-sizes the file to the full song size, so writes can seek to any
		// offset inside it; an existing longer file is truncated. The caller must close the
		// returned file.
		cacheWriter = new RandomAccessFile(cacheFile, "rw");
		// 设置文件大小
		cacheWriter.setLength(length);

		if (lpener != null) {
			lpener.DataFileCreate();
			lpener.DataFileLength(length);
		}

		return cacheWriter;
	}

	// 停止下载
	public final void stopDownload() {

		if (downloadThread != null) {
			downloadThread.cancel();
			downloadThread = null;
		}
	}

	// 设置下载起始点
	public final void setStartOffset(int start) {
		// An unchanged offset leaves the running download alone; a new one cancels it, and
		// requestData then starts a replacement.
		if (start != startOffset) {
			startOffset = start;
			if (downloadThread != null)
				downloadThread.cancel();
		}
	}

	/**
	 * 检查音乐文件是否存在
	 */
	public final boolean prepareCache(DataReceiver lpener, String songid,
			String cachePath, String fileSuffix) {
		boolean isparsedSongID = false;

		this.songId = songid;
		this.cacheDir = cachePath;
		this.fileSuffix = fileSuffix;

		// A null name from parseFileName makes this return false with no callbacks sent.
		String filePath = MyMediaPlayer.parseFileName(this.songId,
				this.fileSuffix);
		if (filePath != null) {
			filePath = this.cacheDir.concat("/").concat(filePath);

			// A local file only; the cacheFile and filePath fields stay unchanged here.
			java.io.File cacheFile = new java.io.File(filePath);
			if (lpener != null) {
				lpener.DataFileExist(cacheFile.exists());
				lpener.DataPath(filePath);
			}
			isparsedSongID = true;
		}

		return isparsedSongID;
	}

	// 打开已存在的缓存文件
	public final RandomAccessFile openExistingFile(DataReceiver lpener)
			throws FileNotFoundException {

		java.io.File cacheRoot = new java.io.File(cacheDir);

		if (!cacheRoot.exists()) {
			cacheRoot.mkdirs();
		}

		cacheFile = new java.io.File(cacheDir.concat("/").concat(
				MyMediaPlayer.parseFileName(songId, fileSuffix)));

		RandomAccessFile cacheReader = null;
		// Returns null when the file is missing, so callers must check; unlike openCacheFile,
		// nothing is created.
		if (cacheFile.exists()) {
			cacheReader = new RandomAccessFile(cacheFile, "rw");
			if (lpener != null) {
				lpener.DataFileLength(cacheFile.length());
			}
		}
		return cacheReader;
	}

	/**
	 * 下载缓冲区过程中的回调定义
	 */
	public static interface DataReceiver {

		// 接收到数据
		int DataReceived(int reveived, int total);

		// 数据文件长度
		void DataFileLength(long filelen);

		void DataError(int error);

		// 数据保存路径
		void DataPath(String datapath);

		// 创建数据文件
		void DataFileCreate();

		// 数据文件存在
		void DataFileExist(boolean exi);

		// 网络状况
		void DataNetStatus(int status);

		// 服务器编号
		void DataServerNum(String servernum);
	}

	/**
	 * Http 访问和代理设置
	 * 
	 */
	public class MusicConnect {
		public String serverName = "";

		// Http连接
		/**
		 * 连接池连接
		 */
		private DefaultHttpClient client;
		public HttpURLConnection conn = null;
		public InputStream inputStream = null;
		public String path = "";
		/**
		 * Total resource length from the latest usable response; it keeps its old value when no
		 * header can be parsed.
		 */
		public int contentLength = 0;

		private final static String HeaderSendTime = "duomi_an_";
		private final static String X_SENT_TIME = "X-SentTime";
		private static final int CONNECT_TIMEOUT = 30000;
		private static final int READ_TIMEOUT = 30000;
		public static final String CMWAP_PROXY = "10.0.0.172";
		public static final int CMWAP_PORT = 80;

		/**
		 * Counts redirects followed by hand; it starts at 1 and is never reset, so past 100
		 * getStream gives up with status 3.
		 */
		public int connecTime = 1;

		/* 点到点段码大小 */
		private int blockSize = 0;
		/**
		 * End of the requested range relative to the offset; -1 leaves the range open-ended.
		 */
		private int length = -1;

		/* 重连次数设置 */
		public static final int MAX_CONNECT_TIMES = 3;
		/**
		 * Counts repeated sends in getStream; once it reaches MAX_CONNECT_TIMES the response is
		 * processed instead of re-sent.
		 */
		public int mRetryConnectTimes = 0;
		public boolean mUseProxy = true;

		private PlayerCallback report;

		HttpEntity entity = null;

		public MusicConnect(PlayerCallback report) {
			this.report = report;
		}

		// 获取每个stream的长度
		private void getContentLength(HttpResponse resp) {

			// A missing or unparsable header leaves contentLength unchanged.
			Header header = resp.getFirstHeader("Content-Length");
			if (header != null) {

				try {
					contentLength = Integer.parseInt(header.getValue().trim());
				} catch (Exception ex) {

				}
			}
		}

		private Header[] getHeaders(String url, long offset) {
			List<Header> listheads = new ArrayList<Header>();
			// Value is the prefix followed by the current time in epoch milliseconds.
			listheads.add(new BasicHeader(X_SENT_TIME, HeaderSendTime
					+ System.currentTimeMillis()));

			listheads.add(new BasicHeader("Connection", "Keep-Alive"));
			// indexOf greater than 0 requires the host text after the first character, which a
			// full URL always has.
			if (url.indexOf("xiami.net") > 0) {
				listheads.add(new BasicHeader("referer",
						"http://www.xiami.com"));
				url = ">" + url;

			} else {
				listheads.add(new BasicHeader("referer",
						"http://www.musicapp.example"));
			}

			// Offset 1000 with length -1 gives "bytes=1000-"; with length 500 it gives
			// "bytes=1000-1500". A negative offset sends no Range header.
			String range = "";
			if (offset >= 0) {
				range += "bytes=" + offset + "-";
			}
			if (length >= 0 && offset >= 0) {
				range += (length + offset);
			}
			if (range.length() > 0) {
				listheads.add(new BasicHeader("Range", range));
			}
			Header[] render = new Header[listheads.size()];
			listheads.toArray(render);
			return render;
		}

		private HttpParams getParameters(boolean noRedirectHandle) {
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "utf-8");
			HttpProtocolParams.setHttpElementCharset(httpParameters,
					"utf-8");
			HttpProtocolParams.setUserAgent(httpParameters, Defaults.baseUrl);

			HttpProtocolParams.setUseExpectContinue(httpParameters, true);
			// Passing true turns on HttpClient's own redirect following.
			HttpClientParams
					.setRedirecting(httpParameters, noRedirectHandle);

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECT_TIMEOUT);
			HttpConnectionParams
					.setSoTimeout(httpParameters, READ_TIMEOUT);

			Proxy.getDefaultHost();

			return httpParameters;
		}

		private void release() {
			// The body is consumed before the connection manager shuts down, and each part
			// swallows its own errors.
			if (this.entity != null) {
				try {
					entity.consumeContent();
					entity = null;
				} catch (Exception ee) {
				}
			}
			if (this.client != null) {
				try {
					this.client.getConnectionManager().shutdown();
					this.client = null;
				} catch (Exception ee) {
				}
			}
		}

		public void close() {
			release();
		}

		public int getBlockSize() {
			return blockSize;
		}

		@SneakyThrows
		public InputStream getStream(String url, long offset) {
			InputStream iStream = null;

			// 检查歌曲地址是否为空
			if (report != null && TextHelper.isBlank(url)) {
				report.onStatusCode(4);
				return iStream;
			}

			// A fresh client per call; release() consumes its entity and shuts it down.
			this.client = new DefaultHttpClient();
			URL URL = new URL(url);

			HttpParams httpParameters = getParameters(true);
			HttpResponse response = null;
			Header[] heads = getHeaders(url, offset);
			HttpGet httpRequest = new HttpGet(URL.toURI());
			httpRequest.setParams(httpParameters);
			httpRequest.setHeaders(heads);

			try {
				response = client.execute(httpRequest);

				// 达到重连次数后抛出异常，由下面的分支处理响应
				if (mRetryConnectTimes >= MAX_CONNECT_TIMES) {
					throw new ConnectTimeoutException();
				}

				mRetryConnectTimes++;
				release();

				iStream = getStream(url, offset);
			} catch (Exception e) {
				// No response means execute itself failed.
				if (response == null) {
					if (report != null) {
						report.onStatusCode(4);
					}
					return iStream;
				}

				int code = response.getStatusLine().getStatusCode();
				String phrase = "";
				try {
					phrase = response.getStatusLine().getReasonPhrase();
				} catch (Exception eee) {
					eee.printStackTrace();
				}

				// A 301, or a 302 whose reason phrase is not "Found", with a Location header is
				// followed by calling getStream again on that URL.
				if ((code == 302 && (!phrase.toLowerCase().equals("found")))
						|| code == 301) {
					Header location = response.getFirstHeader("Location");
					if (location != null) {
						String urll = null;
						urll = location.getValue();

						release();
						if (connecTime > 100) {
							if (report != null) {
								report.onStatusCode(3);
							}
							return iStream;
						} else {
							connecTime++;
							return getStream(urll, offset);
						}
					}
				}

				// A 301 without Location, or a 302 "Found", falls through here and its body is
				// returned as the stream.
				if (code == 200 || code == 206
						|| (code == 302 && (phrase.toLowerCase().equals("found")))
						|| code == 301) {
					if (code == 200) {
						// 成功获取连接
						getContentLength(response);
					} else if (code == 206) {
						Header contentRange = response
								.getFirstHeader("Content-Range");

						if (contentRange != null) {
							String v = contentRange.getValue();
							int len = 0;
							if (v != null && v.length() > 0) {
								try {
									// For "bytes 1000-4999/5000" the text after '/' gives 5000,
									// the full length; an unparsable total such as "*" falls back
									// to Content-Length, and a missing header keeps the old value.
									len = Integer.parseInt(v.substring(
											v.indexOf('/') + 1, v.length()));
									contentLength = len;
								} catch (Exception ex) {
									getContentLength(response);
								}
							} else {
								getContentLength(response);
							}
						}
					}

					blockSize = contentLength;
					String serverNum = "";
					entity = response.getEntity();
					// The srvtag header, or an empty string, goes to onStatusMessage.
					Header header = response.getFirstHeader("srvtag");
					if (header == null) {
						serverNum = "";
					} else {
						serverNum = header.getValue();
					}

					if (report != null) {
						report.onStatusMessage(serverNum);
					}

					if (entity != null) {
						try {
							iStream = entity.getContent();
						} catch (Exception ex) {
							if (report != null) {
								report.onStatusCode(5);
							}
							// Status 5 is reported and the exception is rethrown unchecked through
							// SneakyThrows.
							throw ex;
						}
					}
				} else {
					// Any other status releases the connection and returns null.
					release();
				}
			}
			return iStream;
		}
	}
}

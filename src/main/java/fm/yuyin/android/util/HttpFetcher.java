/*
 * Fetches a URL over HTTP or HTTPS with the Apache client and returns the response body as bytes,
 * or null on failure. fetch issues a GET through request, which builds a fresh client per call,
 * retries failed executions, follows some redirects itself and decodes the body through
 * decodeStream. The client and entity fields hold the in-flight connection so releaseConnection
 * can free it from any exit path. These fields and the retry counter are instance state shared
 * across calls. Static flags switch fetching and the body-decoding path for every instance.
 */
package fm.yuyin.android.util;

import android.net.Proxy;
import android.net.Uri;
import android.webkit.URLUtil;

import fm.yuyin.android.data.SessionState;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public final class HttpFetcher {
	/**
	 * When false, request returns null without touching the network.
	 */
	public static boolean enabled = true;
	public static String cookie = "";
	/**
	 * Selects the marker-byte decoding in decodeStream; when false, the body is read as is.
	 */
	public static boolean compressionEnabled = true;
	public static boolean retryEnabled = true;
	public static String startMarker = "start";
	static final Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");

	public long contentLength = 0;
	public int connectType = 1;

	DefaultHttpClient client = null;
	HttpEntity entity = null;

	private boolean followRedirects = true;
	/**
	 * Counts failed executions for this instance; request retries only while it is below 3.
	 */
	private int retries = 0;

	/**
	 * Consumes any remaining response body and shuts down the client's connection manager. Each
	 * field is nulled, so repeated calls do nothing further, and failures are ignored.
	 */
	private void releaseConnection() {
		if (entity != null) {
			try {
				entity.consumeContent();
				entity = null;
			} catch (Exception e) {
			}
		}
		if (client != null) {
			try {

				client.getConnectionManager().shutdown();
				client = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the stream to its end through a 102400-byte buffer; zero-length reads are skipped and
	 * only a negative count stops the loop.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		final int BUFFER_SIZE = 1024 * 100;
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
		int readedByte = 0;

		while (true) {
			readedByte = in.read(buffer);
			if (readedByte < 0) {
				break;
			}
			if (readedByte > 0) {
				outBuffer.write(buffer, 0, readedByte);
			}
		}
		outBuffer.flush();
		return outBuffer.toByteArray();
	}

	/**
	 * With compression on, a leading 0x1 is consumed and the rest is gunzipped, and a leading 0x0
	 * is consumed and the rest kept. Any other byte is pushed back by reset and read plainly,
	 * unless the content encoding names gzip. An empty body reads no byte and leaves v[0] at 0, so
	 * it takes the 0x0 branch and returns an empty array. IOExceptions propagate; other exceptions
	 * leave the result null.
	 */
	private static byte[] decodeStream(InputStream input, String encoding,
			boolean compressionEnabled) throws IOException {

		InputStream in = null;
		GZIPInputStream gzip = null;
		BufferedInputStream bufIn = null;
		byte[] result = null;

		if (compressionEnabled) {
			try {
				byte[] v = new byte[1];
				bufIn = new BufferedInputStream(input);

				// A leading 0x1 marks a gzip body, a leading 0x0 a plain one
				if (encoding == null) {
					bufIn.mark(1);
					if (bufIn.read(v, 0, 1) > 0 && v[0] == 0x1) {

						in = gzip = new GZIPInputStream(bufIn);

					} else if (v[0] == 0x0) {

						in = bufIn;
					} else {
						bufIn.reset();
						in = bufIn;
					}
				} else if (encoding.toLowerCase().indexOf("gzip") >= 0) {
					bufIn.mark(1);
					if (bufIn.read(v, 0, 1) > 0 && v[0] == 0x1) {

						in = gzip = new GZIPInputStream(bufIn);

					} else if (v[0] == 0x0) {

						in = bufIn;
					} else {
						bufIn.reset();
						in = gzip = new GZIPInputStream(bufIn);
					}
				} else {
					bufIn.mark(1);
					if (bufIn.read(v, 0, 1) > 0 && v[0] == 0x1) {

						in = gzip = new GZIPInputStream(bufIn);

					} else if (v[0] == 0x0) {

						in = bufIn;

					} else {
						bufIn.reset();
						in = bufIn;
					}
				}

				if (in != null) {
					try {

						result = readAll(in);
					} finally {
						try {
							if (in != null) {
								in.close();
							}
						} catch (Exception e) {
						}
						try {
							if (gzip != null) {
								gzip.close();
							}
						} catch (Exception ex) {
						}
						try {
							if (bufIn != null) {
								bufIn.close();
							}
						} catch (Exception ex) {
						}
					}
				}
			} catch (Exception e) {

				if (e instanceof IOException) {
					result = null;
					throw (IOException) e;
				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
				}
				try {
					if (gzip != null) {
						gzip.close();
					}
				} catch (Exception ex) {
				}
				try {
					if (bufIn != null) {
						bufIn.close();
					}
				} catch (Exception ex) {
				}
			}

		} else {
			try {
				// Without compression, the raw entity stream is read whole and then closed.
				result = readAll(input);
			} catch (Exception e) {
				if (e instanceof IOException) {
					throw (IOException) e;
				}
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * Returns null when the URL is not http or https, is blank, or fetching is disabled. postKey
	 * chooses POST with a gzip-compressed dataPost body; otherwise a GET is sent and dataPost is
	 * not read.
	 */
	private byte[] request(String url, byte[] dataPost, boolean postKey) {
		byte[] result = null;
		if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) && enabled
				&& !TextHelper.isBlank(url)) {
			try {

				HttpResponse response = null;
				client = new DefaultHttpClient();
				URL u = new URL(url);
				HttpRequestBase request = null;
				HttpParams params = null;
				boolean followRedirects = this.followRedirects;
				
				{
					params = new BasicHttpParams();
					HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(params, "utf-8");
					HttpProtocolParams.setHttpElementCharset(params, "utf-8");
					// Set the user agent
					HttpProtocolParams.setUserAgent(params, SessionState.sessionSecret);
					// Use the expect-continue handshake.
					HttpProtocolParams.setUseExpectContinue(params, true);
					// Follow redirects
					HttpClientParams.setRedirecting(params, true);

					// 连接超时
					HttpConnectionParams.setConnectionTimeout(params, 10000);
					// 读取超时
					HttpConnectionParams.setSoTimeout(params, 10000);
					HttpConnectionParams.setSocketBufferSize(params, 10240);

					Proxy.getDefaultHost();

				}
				HttpContext localContext = new BasicHttpContext();
				try {

					if (postKey) {

						request = new HttpPost(u.toURI());
						// The body is gzipped in memory first, so its exact length is known both
						// for buildHeaders and for the entity.
						byte[] compressedData = gzip(dataPost);
						((HttpPost) request)
								.setHeaders(buildHeaders(compressedData.length));
						((HttpPost) request).setParams(params);

						InputStream input = new ByteArrayInputStream(
								compressedData);

						InputStreamEntity reqEntity = new InputStreamEntity(
								input, compressedData.length);
						((HttpPost) request).setEntity(reqEntity);

						response = client.execute(request);
					} else {

						request = new HttpGet(u.toURI());
						request.setHeaders(buildHeaders(0));
						((HttpGet) request).setParams(params);
						// execute request
						response = client.execute(request, localContext);
					}
				} catch (Exception te) {

					// Any failure while building or executing the request releases the connection
					// and recurses with the same arguments until the counter reaches 3; after
					// that, null is returned.
					if (this.retries < 3) {
						retries++;
						releaseConnection();
						result = request(url, dataPost, postKey);
					}
					return result;
				}
				if (response == null) {
					return result;
				}
				int statusCode = response.getStatusLine().getStatusCode();
				String reason = response.getStatusLine().getReasonPhrase();
				// A 302 whose reason phrase is not "Found", or a 301, is followed manually by
				// recursing on the Location URL. Example: a 302 "Moved Temporarily" with a
				// Location recurses, while a 302 "Found" falls through and its own body is read.
				if ((statusCode == HttpStatus.SC_MOVED_TEMPORARILY && !reason
						.equalsIgnoreCase("found")) || statusCode == HttpStatus.SC_MOVED_PERMANENTLY) {
					Header locationHeader = response.getFirstHeader("Location");
					if (locationHeader != null) {
						String newURL = locationHeader.getValue();
						result = request(newURL, dataPost, postKey);
						return result;
					}
				}

				// Success covers 200, a 302 with reason "Found", and a 301 that had no Location
				// header. The entity is stored in the field so releaseConnection can consume it if
				// decoding throws.
				if (statusCode == HttpStatus.SC_OK
						|| (statusCode == HttpStatus.SC_MOVED_TEMPORARILY && reason
								.equalsIgnoreCase("found"))
						|| statusCode == HttpStatus.SC_MOVED_PERMANENTLY) {
					entity = response.getEntity();

					if (entity != null) {
						String encoding = entity.getContentEncoding() != null ? entity
								.getContentEncoding().getValue() : null;

						result = decodeStream(entity.getContent(), encoding,
								compressionEnabled);
					}
					if (entity != null) {
						entity.consumeContent();
						entity = null;
					}

				} else {

					releaseConnection();
					return result;
				}
			} catch (Exception e) {

			} finally {
				// Runs on every exit path, including the early returns inside the try.
				releaseConnection();
			}
		}
		return result;
	}

	/**
	 * Gzips the bytes in memory. An IOException is swallowed and whatever was written so far is
	 * returned.
	 */
	private static byte[] gzip(byte[] data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(bos);
			gos.write(data);

			gos.flush();
		} catch (IOException e) {
		} finally {
			if (gos != null) {
				try {
					gos.close();
				} catch (IOException e) {
				}
			}
		}
		return bos.toByteArray();
	}

	/**
	 * Adds Content-Encoding: gzip only for a non-zero body length, plus keep-alive and a gzip
	 * Accept-Encoding on every request.
	 */
	private static Header[] buildHeaders(long length) {
		List<Header> headers = new ArrayList<Header>();

		if (length > 0)
			headers.add(new BasicHeader("Content-Encoding", "gzip"));
		headers.add(new BasicHeader("Connection", "Keep-Alive"));
		headers.add(new BasicHeader("Accept-Encoding", "gzip"));

		String range = "";
		long contentLength = -1;
		long currentLength = -1;
		if (currentLength >= 0)
			range = "bytes=" + currentLength + "-";
		if (contentLength >= 0 && currentLength >= 0)
			range += (contentLength - 1);
		if (range.length() > 0) {
			headers.add(new BasicHeader("Range", range));
		}

		Header[] result = new Header[headers.size()];
		headers.toArray(result);
		return result;
	}

	/**
	 * GET entry point: a blank URL returns null without a request, and any exception escaping
	 * request is printed and also yields null.
	 */
	public final byte[] fetch(String url) {
		byte[] b = null;
		if (TextHelper.isBlank(url)) {
			return b;
		}
		try {

			b = request(url, null, false);

		} catch (Exception re) {
			re.printStackTrace();
		}
		return b;
	}

}

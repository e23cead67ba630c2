/*
 * Static helpers with no fields of their own: SDK level, relative time text, soft keyboard, HTML
 * text, network state, file reading and writing, and decoding of split URLs. The network checks
 * take their Context from MyApplication.a and answer false while it is null. saveFile and
 * writeFile are static synchronized, so they share the class lock and run one at a time; the other
 * methods take no lock.
 */
package fm.yuyin.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import fm.yuyin.android.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @function 系统工具类
 */
public final class SystemUtil {
	
	public static int getSdkVersion(){
		int version = 4; //默认API level = 4
		try {
			// Any failure to parse the SDK string, such as a non-numeric value, leaves the default
			// in place.
			version = Integer.parseInt(Build.VERSION.SDK.trim());
		} catch (Exception e) {}
		return version;
	}
	
    /**将一个时间字符串转换为相对当前时间来说更有意义的格式.如"刚刚".*/
	public static String formatRelativeTime(String postDate){
    	String ret = postDate;
    	// Pattern uses "HH", the 0-23 hour field. Input that fails to parse makes the method
    	// return postDate unchanged.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	try {
			Date post = dateFormat.parse(postDate);
			long postTime = post.getTime();
			long now = System.currentTimeMillis();
			// Example: a post 30 seconds old gives 0 minutes, which is raised to 1, so "1分钟前"; a
			// post 90 minutes old (5,400,000 ms) lands in the hour branch as 1, so "1小时前";
			// anything at least 24 hours old is shown as month-day only.
			if (now >= postTime && (now - postTime) >= 1000) {//超过1秒
				if((now - postTime) < 86400000){//24小时之内
					if((now - postTime) < 3600000){//1小时以内
						int minutes = (int) ((now-postTime) / (60*1000));
						if (minutes<=0) {//不足一分钟
							minutes = 1;
						}
						ret = minutes + "分钟前";
					}else{
						int hours = (int) ((now-postTime) / (60*60*1000));
						if (hours<=0) {//不足一小时
							hours = 1;
						}
						ret = hours + "小时前";
					}
				}else{//超过24小时
						ret = new SimpleDateFormat("MM-dd").format(post);
				}
			}else{//1秒钟内或晚于当前时间
				ret = "刚刚";
			}
		} catch (ParseException e) {
		}
		
		return ret;
	}
    
    
    /** 显示软键盘. */
	public static void showKeyboard(Activity httpActivity, EditText inputView) {
		// Unlike hideKeyboard there is no null check, so a null activity throws
		// NullPointerException; SHOW_IMPLICIT marks the request as not made directly by the user.
		InputMethodManager imm = (InputMethodManager)httpActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);//显示输入法
	}
	
	/** 隐藏软键盘. */
	public static void hideKeyboard(Activity httpActivity, EditText inputView) {
		if(httpActivity == null || inputView == null) return;
		InputMethodManager imm = (InputMethodManager)httpActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/** 设置带有html效果的文本,图片以空白占位 */
	@SuppressWarnings("deprecation")
	public static void setHtmlText(String str, TextView textView) {
		try {
			// Each img tag becomes a transparent drawable via EmptyImageGetter, and with no tag
			// handler unknown tags are ignored; any exception, such as one from a null view, is
			// swallowed and the view keeps its old text.
			Spanned spanned = Html.fromHtml(str,
					new EmptyImageGetter(), null);
			textView.setText(spanned);
		} catch (Exception ex) {
		}
	}
	
	
	/**
	 * 判断网络连接是否可用
	 * <p>
	 * 	需要权限：android.permission.ACCESS_NETWORK_STATE
	 * </p>
	 */
	public static boolean isNetworkAvailable() {
		Context c = MyApplication.a;
		if (c != null) {
			ConnectivityManager mgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
	
    /** 判断WIFI是否已连接或正在连接
     * <p>
     * 	需要权限：android.permission.ACCESS_NETWORK_STATE
     * </p>
     * 移动网络的状态只被读取，不参与判断。
     * */
    public static boolean isConnecting() { 
        Context c = MyApplication.a;
        if (c != null) {
        	
        	ConnectivityManager connectivityManager = (ConnectivityManager)c
                .getSystemService(Context.CONNECTIVITY_SERVICE); 
        	//GPRS(2G,3G)
	        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
	                ConnectivityManager.TYPE_MOBILE);
	        if (mobileInfo != null) {
	            mobileInfo.getState();
	        }
			//WIFI
			NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
	                ConnectivityManager.TYPE_WIFI).getState(); 
	        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) { 
	            return true; 
	        }
        }
        
        return false; 
    } 
	   
	
private static synchronized boolean writeFile(File file, byte bytes[]) throws IOException{
		boolean success = false;
		FileOutputStream oStream = null;
		// Null bytes return false without touching the file; an empty array still creates or
		// empties it.
		if(bytes != null){
			if(!file.exists()){
				// createNewFile sits outside the try, so its IOException, for example from a
				// missing parent directory, reaches the caller instead of becoming false.
				file.createNewFile();
			}
			
			try {
				oStream = new FileOutputStream(file, false);//覆盖原来的内容
	    		oStream.write(bytes);
	    		oStream.flush();
				success = true;
			} catch (Exception ex) {
				success = false;
			}finally{
				if(oStream != null){
					try {
						oStream.close();
					} catch (IOException e) {}
				}
			}
		}
		
		return success;
	}
        
	public static synchronized boolean saveFile(File file, byte[] buf) throws IOException{
		 return writeFile(file, buf);
	}	 
	        
	public static boolean copyFile(String oldLocation, String newLocation) throws IOException {
		File oldFile = new File(oldLocation);
		File newFile = new File(newLocation);
		File path = new File(newFile.getParent() + "/");
		if (!path.exists()) {
			path.mkdirs();
		}
		if (newFile.exists()) {
			newFile.delete();
		}
		// The destination is deleted and recreated empty before the source is checked or read.
		newFile.createNewFile();
		if (!oldFile.exists()) {
			throw new IOException("Old location does not exist when transferring " + oldFile.getPath() + " to " + newFile.getPath());
		}
		FileInputStream fIn = null;
		FileOutputStream fOut = null;
		try {
			fIn = new FileInputStream(oldFile);
			fOut = new FileOutputStream(newFile, false);
			byte[] buffer = new byte[8192];
			int byteRead = 0;
			while ((byteRead = fIn.read(buffer, 0, buffer.length)) != -1) {
				fOut.write(buffer, 0, byteRead);
			}
			fOut.flush();
		} catch (IOException e) {
			// Errors are printed and rethrown, so the method returns only on success, and then
			// always with true.
			e.printStackTrace();
			throw e;
		} finally {
			if (fIn != null) {
				try {
					fIn.close();
				} catch (IOException ie) {}
			}
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException ie) {}
			}
		}
		return true;
	}
        
	/** 读取文件.
	 * @param file 文件
	 * @return 字节流
	 */
	public static byte[] readFileBytes(File file){
		byte buf[] = null;
		// Returns null for a missing file or any read error; an existing empty file gives a
		// zero-length array.
		if(file.exists()){
			FileInputStream iStream = null;
			ByteArrayOutputStream baos = null;
			try {
				iStream = new FileInputStream(file);
				byte[] b = new byte[4096]; //一次读取4KB
				int n;    
				baos = new ByteArrayOutputStream(); //写入到内存
				//读取文件字节数组    
				while ((n = iStream.read(b)) != -1){    
					baos.write(b, 0, n);
					baos.flush();
				}     
				buf = baos.toByteArray();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally{						
				if(iStream != null){
					try {
						iStream.close();
					} catch (IOException e) {}
				}
				if(baos != null){
					try {
						baos.close();
					} catch (IOException e) {}
				}
			}
		}
		return buf;
	}
        
	
	public static String decodeSplitUrl(String murl) {
		String url = murl;
		// The first character must be a single digit giving the number of segments; a non-digit
		// throws NumberFormatException, and '0' makes the divisions below throw
		// ArithmeticException.
		int splitcount = Integer.parseInt(String.valueOf(url.charAt(0))); //获取第一个参数，该参数表示被混淆切割的段数。
		url = url.substring(1); //去掉第一个参数，剩下冗余的字符为混淆字符段。

		int section = (int) Math.floor(url.length() / splitcount); //整除获取每段的长度
		// The remaining text is cut into splitcount consecutive segments, and the first mod of
		// them are one character longer. Example "3abcdefg": 7 characters, section 2, mod 1,
		// giving "abc", "de" and "fg".
		int mod = url.length() % splitcount;
		String newstrarray[] = new String[splitcount]; //创建切割数组
		for (int i = 0; i < mod; i++) {
			if (newstrarray[i] == null) newstrarray[i] = "";
			newstrarray[i] = url.substring((section + 1) * i, ((section + 1) * i + (section + 1))); //按每段长度＋1进行截取字符串
		}
		for (int i = mod; i < splitcount; i++) {
			newstrarray[i] = url.substring((i - mod) * section + (section + 1) * mod, ((i - mod) * section + (section + 1) * mod + section)); //按每段长度截取字符串
		}
		String urlstr = ""; //定义变量
		// Characters are taken column by column: the first of each segment, then the second, and
		// so on, skipping segments that have run out. The example yields "adfbegc".
		for (int i = 0; i < newstrarray[0].length(); i++) { //获取字符串的长度，因为第一组的长度总是大于等于其他组的长度，所以用他做临时的长度
			for (int j = 0; j < newstrarray.length; j++) {
				if (i < newstrarray[j].length()) urlstr += String.valueOf(newstrarray[j].charAt(i)); //按字符从数组中取出字符。
			}
		}
		// Percent escapes are decoded before the '^' and '+' replacements, so a '^' or '+'
		// produced by an escape is replaced as well.
		urlstr = urlDecode(urlstr);
		//把'^'还原为'0'
		String ppstr = "";
		for (int i = 0; i < urlstr.length(); i++) {
			if (urlstr.charAt(i) == '^') ppstr += "0";
			else ppstr += urlstr.charAt(i);
		}
		return ppstr.replace('+', ' '); //把URL中的＋字符替换为空格
	}

	/**
	*  Decode string in javascript style to normal string.
	*  ex. Chinese word 中文
	*  encoded string: %u4E2D%u6587
	*  decoded string: 中文
	*/
	private static String urlDecode(String str) {
		StringBuffer sb = new StringBuffer();
		sb.ensureCapacity(str.length());
		int lastPos = 0, pos = 0;
		char ch;
		while (lastPos < str.length()) {
			pos = str.indexOf("%", lastPos);
			// A %u escape takes the next four hex digits and a plain % escape the next two, each
			// giving one char; text up to the next % is copied as is. For example, "a%20b" becomes
			// "a b". A % too near the end throws StringIndexOutOfBoundsException, and non-hex
			// digits throw NumberFormatException.
			if (pos == lastPos) {
				if (str.charAt(pos + 1) == 'u') {
					ch = (char) Integer.parseInt(str.substring(pos + 2, pos + 6), 16);
					sb.append(ch);
					lastPos = pos + 6;
				} else {
					ch = (char) Integer.parseInt(str.substring(pos + 1, pos + 3), 16);
					sb.append(ch);
					lastPos = pos + 3;
				}
			} else {
				if (pos == -1) {
					sb.append(str.substring(lastPos));
					lastPos = str.length();
				} else {
					sb.append(str.substring(lastPos, pos));
					lastPos = pos;
				}
			}
		}
		return sb.toString();
	}

        

	
}

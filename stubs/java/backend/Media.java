package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the content of the app's server and of the song and stock image services: pictures and
 * audio made here, and a first few users, articles, songs and option values put in through the same
 * calls the app makes, so that the lists show something at start.
 */
final class Media {

	private Media() {
	}

	static void seed(Store store) {
		String[] colours = {"cover1", "cover2", "cover3", "cover4", "face1", "face2", "face3", "side", "splash", "articles", "radios"};
		Map<String, String> url = new HashMap<String, String>();
		for (int i = 0; i < colours.length; i++) {
			url.put(colours[i], store.putFile(colours[i] + ".jpg", colours[i].startsWith("face") ? image(120, 120, i * 33) : image(400, 300, i * 33)));
		}
		for (int i = 1; i <= 6; i++) {
			store.putFile("stock" + i + "l.jpg", image(480, 360, i * 60));
			store.putFile("stock" + i + "s.jpg", image(120, 90, i * 60));
		}
		store.setOption("articleimage", url.get("articles"));
		store.setOption("radioimage", url.get("radios"));
		store.setOption("sideimage", url.get("side"));
		store.setOption("splash", url.get("splash"));
		store.setOption("sideurl", url.get("side"));
		store.setOption("versioncode", "3");
		store.setOption("versiondesc", "当前已是最新版本");
		// the release's package: an empty zip (its end record alone)
		store.setOption("versionurl", store.putFile("yuyin.apk", Arrays.copyOf(new byte[] {'P', 'K', 5, 6}, 22)));
		String rain = store.addSong("雨夜", "林夕", store.putFile("song1.mp3", silence(3)));
		store.addSong("晴天", "周然", store.putFile("song2.mp3", silence(4)));
		store.addSong("海边的风", "林夕", store.putFile("song3.mp3", silence(5)));

		String rainUser = store.call("/api/user.php", q("action", "register", "email", "xiaoyu@example.com", "password", "yuyin",
				"nickname", "小雨", "portrait", url.get("face1"), "sex", "女"), null).optJSONObject("user").optString("id");
		String voiceUser = store.call("/api/user.php", q("action", "register", "email", "asheng@example.com", "password", "yuyin",
				"nickname", "阿声", "portrait", url.get("face2"), "sex", "男"), null).optJSONObject("user").optString("id");
		store.call("/api/user.php", q("action", "edituserinfo", "description", "喜欢在夜里读诗"), voiceUser);
		String song = store.call("/api/post.php", q("action", "newpost", "post_title", "雨夜里听的歌", "content", "窗外下着雨。\n这首歌刚刚好。",
				"post_tag", "音乐,夜晚", "type", "1", "imageurl", url.get("cover1"), "songname", "雨夜", "artist", "林夕", "songid", rain), rainUser).optString("postid");
		String voice = store.call("/api/post.php", q("action", "newpost", "post_title", "读一首诗", "content", "今晚读一首短诗给你听。",
				"post_tag", "诗歌,夜晚", "type", "2", "imageurl", url.get("cover2"), "audiourl", store.putFile("voice1.mp3", silence(6)),
				"songname", "读一首诗", "artist", "阿声"), voiceUser).optString("postid");
		store.call("/api/user.php", q("action", "followuser", "fid", voiceUser), rainUser);
		store.call("/api/user.php", q("action", "addfav", "postid", voice), rainUser);
		store.call("/api/post.php", q("action", "addcomment", "comment_post_ID", voice, "comment", "声音真好听"), rainUser);
		store.call("/api/post.php", q("action", "addcomment", "comment_post_ID", song, "comment", "这首歌我也喜欢"), voiceUser);
	}

	static Map<String, String> q(String... kv) {
		Map<String, String> q = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			q.put(kv[i], kv[i + 1]);
		}
		return q;
	}

	/** A JPEG of the given size: one hue, lighter towards the bottom. */
	static byte[] image(int width, int height, int hue) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, Color.HSBtoRGB(hue / 360f, 0.6f, 0.4f + 0.6f * y / height));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** An MP3 of silence: MPEG-1 Layer III frames of 417 bytes (128 kbit/s, 44.1 kHz), 38 a second, all
	 *  side information zero so that every frame decodes to silence. */
	static byte[] silence(int seconds) {
		byte[] mp3 = new byte[417 * 38 * seconds];
		for (int i = 0; i < mp3.length; i += 417) {
			mp3[i] = (byte) 0xFF;
			mp3[i + 1] = (byte) 0xFB;
			mp3[i + 2] = (byte) 0x90;
			mp3[i + 3] = (byte) 0x64;
		}
		return mp3;
	}
}

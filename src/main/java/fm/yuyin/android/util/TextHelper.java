/*
 * Holds three text helpers: a static lookup table from HTML entity names to single characters, a
 * pixel-based line breaker, and a blank-string test that wrapText uses as its guard. The table is
 * filled once in a static initializer when the class loads and lives in a public mutable field.
 * wrapText walks the text one character at a time, measuring each with the caller's Paint, and
 * cuts a line at a line break or just before the character that would push the running width past
 * the limit. Its result is a raw list of String lines, at most 100, whose last line may end in
 * "...".
 */
package fm.yuyin.android.util;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @function Text utility helpers (HTML entity table, word wrapping, blank check).
 */
public final class TextHelper {

    /**
     * Maps an entity name, without the leading '&' and trailing ';', to the Character it denotes;
     * for example, "amp" maps to '&'. Keys are case-sensitive, so "Agrave" and "agrave" are
     * separate entries with different values. The map is a raw type, so get returns Object and
     * callers must cast to Character; a name not in the table yields null. Because it is public
     * and a plain HashMap, any caller can add or remove entries, and every other user sees the
     * change.
     */
    public static final HashMap entityMap;

    static {
        // Runs once, when the class is first initialized, so the table is complete before any
        // other code can read entityMap.
        entityMap = new HashMap();
        entityMap.put("quot", Character.valueOf('"'));
        entityMap.put("amp", Character.valueOf('&'));
        entityMap.put("apos", Character.valueOf('\''));
        entityMap.put("lt", Character.valueOf('<'));
        entityMap.put("gt", Character.valueOf('>'));
        // From here on each value is given as a decimal number cast to char rather than as a
        // character literal. The numbers rise in order through the table, and every one is below
        // 65536, so each value fits in a single UTF-16 char.
        entityMap.put("nbsp", Character.valueOf((char) 160));
        entityMap.put("iexcl", Character.valueOf((char) 161));
        entityMap.put("cent", Character.valueOf((char) 162));
        entityMap.put("pound", Character.valueOf((char) 163));
        entityMap.put("curren", Character.valueOf((char) 164));
        entityMap.put("yen", Character.valueOf((char) 165));
        entityMap.put("brvbar", Character.valueOf((char) 166));
        entityMap.put("sect", Character.valueOf((char) 167));
        entityMap.put("uml", Character.valueOf((char) 168));
        entityMap.put("copy", Character.valueOf((char) 169));
        entityMap.put("ordf", Character.valueOf((char) 170));
        entityMap.put("laquo", Character.valueOf((char) 171));
        entityMap.put("not", Character.valueOf((char) 172));
        entityMap.put("shy", Character.valueOf((char) 173));
        entityMap.put("reg", Character.valueOf((char) 174));
        entityMap.put("macr", Character.valueOf((char) 175));
        entityMap.put("deg", Character.valueOf((char) 176));
        entityMap.put("plusmn", Character.valueOf((char) 177));
        entityMap.put("sup2", Character.valueOf((char) 178));
        entityMap.put("sup3", Character.valueOf((char) 179));
        entityMap.put("acute", Character.valueOf((char) 180));
        entityMap.put("micro", Character.valueOf((char) 181));
        entityMap.put("para", Character.valueOf((char) 182));
        entityMap.put("middot", Character.valueOf((char) 183));
        entityMap.put("cedil", Character.valueOf((char) 184));
        entityMap.put("sup1", Character.valueOf((char) 185));
        entityMap.put("ordm", Character.valueOf((char) 186));
        entityMap.put("raquo", Character.valueOf((char) 187));
        entityMap.put("frac14", Character.valueOf((char) 188));
        entityMap.put("frac12", Character.valueOf((char) 189));
        entityMap.put("frac34", Character.valueOf((char) 190));
        entityMap.put("iquest", Character.valueOf((char) 191));
        entityMap.put("Agrave", Character.valueOf((char) 192));
        entityMap.put("Aacute", Character.valueOf((char) 193));
        entityMap.put("Acirc", Character.valueOf((char) 194));
        entityMap.put("Atilde", Character.valueOf((char) 195));
        entityMap.put("Auml", Character.valueOf((char) 196));
        entityMap.put("Aring", Character.valueOf((char) 197));
        entityMap.put("AElig", Character.valueOf((char) 198));
        entityMap.put("Ccedil", Character.valueOf((char) 199));
        entityMap.put("Egrave", Character.valueOf((char) 200));
        entityMap.put("Eacute", Character.valueOf((char) 201));
        entityMap.put("Ecirc", Character.valueOf((char) 202));
        entityMap.put("Euml", Character.valueOf((char) 203));
        entityMap.put("Igrave", Character.valueOf((char) 204));
        entityMap.put("Iacute", Character.valueOf((char) 205));
        entityMap.put("Icirc", Character.valueOf((char) 206));
        entityMap.put("Iuml", Character.valueOf((char) 207));
        entityMap.put("ETH", Character.valueOf((char) 208));
        entityMap.put("Ntilde", Character.valueOf((char) 209));
        entityMap.put("Ograve", Character.valueOf((char) 210));
        entityMap.put("Oacute", Character.valueOf((char) 211));
        entityMap.put("Ocirc", Character.valueOf((char) 212));
        entityMap.put("Otilde", Character.valueOf((char) 213));
        entityMap.put("Ouml", Character.valueOf((char) 214));
        entityMap.put("times", Character.valueOf((char) 215));
        entityMap.put("Oslash", Character.valueOf((char) 216));
        entityMap.put("Ugrave", Character.valueOf((char) 217));
        entityMap.put("Uacute", Character.valueOf((char) 218));
        entityMap.put("Ucirc", Character.valueOf((char) 219));
        entityMap.put("Uuml", Character.valueOf((char) 220));
        entityMap.put("Yacute", Character.valueOf((char) 221));
        entityMap.put("THORN", Character.valueOf((char) 222));
        entityMap.put("szlig", Character.valueOf((char) 223));
        entityMap.put("agrave", Character.valueOf((char) 224));
        entityMap.put("aacute", Character.valueOf((char) 225));
        entityMap.put("acirc", Character.valueOf((char) 226));
        entityMap.put("atilde", Character.valueOf((char) 227));
        entityMap.put("auml", Character.valueOf((char) 228));
        entityMap.put("aring", Character.valueOf((char) 229));
        entityMap.put("aelig", Character.valueOf((char) 230));
        entityMap.put("ccedil", Character.valueOf((char) 231));
        entityMap.put("egrave", Character.valueOf((char) 232));
        entityMap.put("eacute", Character.valueOf((char) 233));
        entityMap.put("ecirc", Character.valueOf((char) 234));
        entityMap.put("euml", Character.valueOf((char) 235));
        entityMap.put("igrave", Character.valueOf((char) 236));
        entityMap.put("iacute", Character.valueOf((char) 237));
        entityMap.put("icirc", Character.valueOf((char) 238));
        entityMap.put("iuml", Character.valueOf((char) 239));
        entityMap.put("eth", Character.valueOf((char) 240));
        entityMap.put("ntilde", Character.valueOf((char) 241));
        entityMap.put("ograve", Character.valueOf((char) 242));
        entityMap.put("oacute", Character.valueOf((char) 243));
        entityMap.put("ocirc", Character.valueOf((char) 244));
        entityMap.put("otilde", Character.valueOf((char) 245));
        entityMap.put("ouml", Character.valueOf((char) 246));
        entityMap.put("divide", Character.valueOf((char) 247));
        entityMap.put("oslash", Character.valueOf((char) 248));
        entityMap.put("ugrave", Character.valueOf((char) 249));
        entityMap.put("uacute", Character.valueOf((char) 250));
        entityMap.put("ucirc", Character.valueOf((char) 251));
        entityMap.put("uuml", Character.valueOf((char) 252));
        entityMap.put("yacute", Character.valueOf((char) 253));
        entityMap.put("thorn", Character.valueOf((char) 254));
        entityMap.put("yuml", Character.valueOf((char) 255));
        // From this entry on the values are above 255, beyond the range the entries before it
        // cover.
        entityMap.put("OElig", Character.valueOf((char) 338));
        entityMap.put("oelig", Character.valueOf((char) 339));
        entityMap.put("Scaron", Character.valueOf((char) 352));
        entityMap.put("scaron", Character.valueOf((char) 353));
        entityMap.put("fnof", Character.valueOf((char) 402));
        entityMap.put("circ", Character.valueOf((char) 710));
        entityMap.put("tilde", Character.valueOf((char) 732));
        entityMap.put("Alpha", Character.valueOf((char) 913));
        entityMap.put("Beta", Character.valueOf((char) 914));
        entityMap.put("Gamma", Character.valueOf((char) 915));
        entityMap.put("Delta", Character.valueOf((char) 916));
        entityMap.put("Epsilon", Character.valueOf((char) 917));
        entityMap.put("Zeta", Character.valueOf((char) 918));
        entityMap.put("Eta", Character.valueOf((char) 919));
        entityMap.put("Theta", Character.valueOf((char) 920));
        entityMap.put("Iota", Character.valueOf((char) 921));
        entityMap.put("Kappa", Character.valueOf((char) 922));
        entityMap.put("Lambda", Character.valueOf((char) 923));
        entityMap.put("Mu", Character.valueOf((char) 924));
        entityMap.put("Nu", Character.valueOf((char) 925));
        entityMap.put("Xi", Character.valueOf((char) 926));
        entityMap.put("Omicron", Character.valueOf((char) 927));
        entityMap.put("Pi", Character.valueOf((char) 928));
        entityMap.put("Rho", Character.valueOf((char) 929));
        entityMap.put("Sigma", Character.valueOf((char) 931));
        entityMap.put("Tau", Character.valueOf((char) 932));
        entityMap.put("Upsilon", Character.valueOf((char) 933));
        entityMap.put("Phi", Character.valueOf((char) 934));
        entityMap.put("Chi", Character.valueOf((char) 935));
        entityMap.put("Psi", Character.valueOf((char) 936));
        entityMap.put("Omega", Character.valueOf((char) 937));
        entityMap.put("alpha", Character.valueOf((char) 945));
        entityMap.put("beta", Character.valueOf((char) 946));
        entityMap.put("gamma", Character.valueOf((char) 947));
        entityMap.put("delta", Character.valueOf((char) 948));
        entityMap.put("epsilon", Character.valueOf((char) 949));
        entityMap.put("zeta", Character.valueOf((char) 950));
        entityMap.put("eta", Character.valueOf((char) 951));
        entityMap.put("theta", Character.valueOf((char) 952));
        entityMap.put("iota", Character.valueOf((char) 953));
        entityMap.put("kappa", Character.valueOf((char) 954));
        entityMap.put("lambda", Character.valueOf((char) 955));
        entityMap.put("mu", Character.valueOf((char) 956));
        entityMap.put("nu", Character.valueOf((char) 957));
        entityMap.put("xi", Character.valueOf((char) 958));
        entityMap.put("omicron", Character.valueOf((char) 959));
        entityMap.put("pi", Character.valueOf((char) 960));
        entityMap.put("rho", Character.valueOf((char) 961));
        entityMap.put("sigmaf", Character.valueOf((char) 962));
        entityMap.put("sigma", Character.valueOf((char) 963));
        entityMap.put("tau", Character.valueOf((char) 964));
        entityMap.put("upsilon", Character.valueOf((char) 965));
        entityMap.put("phi", Character.valueOf((char) 966));
        entityMap.put("chi", Character.valueOf((char) 967));
        entityMap.put("psi", Character.valueOf((char) 968));
        entityMap.put("omega", Character.valueOf((char) 969));
        entityMap.put("thetasym", Character.valueOf((char) 977));
        entityMap.put("upsih", Character.valueOf((char) 978));
        entityMap.put("piv", Character.valueOf((char) 982));
        entityMap.put("ensp", Character.valueOf((char) 8194));
        entityMap.put("emsp", Character.valueOf((char) 8195));
        entityMap.put("thinsp", Character.valueOf((char) 8201));
        entityMap.put("zwnj", Character.valueOf((char) 8204));
        entityMap.put("zwj", Character.valueOf((char) 8205));
        entityMap.put("lrm", Character.valueOf((char) 8206));
        entityMap.put("rlm", Character.valueOf((char) 8207));
        entityMap.put("ndash", Character.valueOf((char) 8211));
        entityMap.put("mdash", Character.valueOf((char) 8212));
        entityMap.put("lsquo", Character.valueOf((char) 8216));
        entityMap.put("rsquo", Character.valueOf((char) 8217));
        entityMap.put("sbquo", Character.valueOf((char) 8218));
        entityMap.put("ldquo", Character.valueOf((char) 8220));
        entityMap.put("rdquo", Character.valueOf((char) 8221));
        entityMap.put("bdquo", Character.valueOf((char) 8222));
        entityMap.put("dagger", Character.valueOf((char) 8224));
        entityMap.put("Dagger", Character.valueOf((char) 8225));
        entityMap.put("bull", Character.valueOf((char) 8226));
        entityMap.put("hellip", Character.valueOf((char) 8230));
        entityMap.put("permil", Character.valueOf((char) 8240));
        entityMap.put("prime", Character.valueOf((char) 8242));
        entityMap.put("Prime", Character.valueOf((char) 8243));
        entityMap.put("lsaquo", Character.valueOf((char) 8249));
        entityMap.put("rsaquo", Character.valueOf((char) 8250));
        entityMap.put("oline", Character.valueOf((char) 8254));
        entityMap.put("frasl", Character.valueOf((char) 8260));
        entityMap.put("euro", Character.valueOf((char) 8364));
        entityMap.put("image", Character.valueOf((char) 8465));
        entityMap.put("weierp", Character.valueOf((char) 8472));
        entityMap.put("real", Character.valueOf((char) 8476));
        entityMap.put("trade", Character.valueOf((char) 8482));
        entityMap.put("alefsym", Character.valueOf((char) 8501));
        entityMap.put("larr", Character.valueOf((char) 8592));
        entityMap.put("uarr", Character.valueOf((char) 8593));
        entityMap.put("rarr", Character.valueOf((char) 8594));
        entityMap.put("darr", Character.valueOf((char) 8595));
        entityMap.put("harr", Character.valueOf((char) 8596));
        entityMap.put("crarr", Character.valueOf((char) 8629));
        entityMap.put("lArr", Character.valueOf((char) 8656));
        entityMap.put("uArr", Character.valueOf((char) 8657));
        entityMap.put("rArr", Character.valueOf((char) 8658));
        entityMap.put("dArr", Character.valueOf((char) 8659));
        entityMap.put("hArr", Character.valueOf((char) 8660));
        entityMap.put("forall", Character.valueOf((char) 8704));
        entityMap.put("part", Character.valueOf((char) 8706));
        entityMap.put("exist", Character.valueOf((char) 8707));
        entityMap.put("empty", Character.valueOf((char) 8709));
        entityMap.put("nabla", Character.valueOf((char) 8711));
        entityMap.put("isin", Character.valueOf((char) 8712));
        entityMap.put("notin", Character.valueOf((char) 8713));
        entityMap.put("ni", Character.valueOf((char) 8715));
        entityMap.put("prod", Character.valueOf((char) 8719));
        entityMap.put("sum", Character.valueOf((char) 8721));
        entityMap.put("minus", Character.valueOf((char) 8722));
        entityMap.put("lowast", Character.valueOf((char) 8727));
        entityMap.put("radic", Character.valueOf((char) 8730));
        entityMap.put("prop", Character.valueOf((char) 8733));
        entityMap.put("infin", Character.valueOf((char) 8734));
        entityMap.put("ang", Character.valueOf((char) 8736));
        entityMap.put("and", Character.valueOf((char) 8743));
        entityMap.put("or", Character.valueOf((char) 8744));
        entityMap.put("cap", Character.valueOf((char) 8745));
        entityMap.put("cup", Character.valueOf((char) 8746));
        entityMap.put("int", Character.valueOf((char) 8747));
        entityMap.put("there4", Character.valueOf((char) 8756));
        entityMap.put("sim", Character.valueOf((char) 8764));
        entityMap.put("cong", Character.valueOf((char) 8773));
        entityMap.put("asymp", Character.valueOf((char) 8776));
        entityMap.put("ne", Character.valueOf((char) 8800));
        entityMap.put("equiv", Character.valueOf((char) 8801));
        entityMap.put("le", Character.valueOf((char) 8804));
        entityMap.put("ge", Character.valueOf((char) 8805));
        entityMap.put("sub", Character.valueOf((char) 8834));
        entityMap.put("sup", Character.valueOf((char) 8835));
        entityMap.put("nsub", Character.valueOf((char) 8836));
        entityMap.put("sube", Character.valueOf((char) 8838));
        entityMap.put("supe", Character.valueOf((char) 8839));
        entityMap.put("oplus", Character.valueOf((char) 8853));
        entityMap.put("otimes", Character.valueOf((char) 8855));
        entityMap.put("perp", Character.valueOf((char) 8869));
        entityMap.put("sdot", Character.valueOf((char) 8901));
        entityMap.put("lceil", Character.valueOf((char) 8968));
        entityMap.put("rceil", Character.valueOf((char) 8969));
        entityMap.put("lfloor", Character.valueOf((char) 8970));
        entityMap.put("rfloor", Character.valueOf((char) 8971));
        entityMap.put("lang", Character.valueOf((char) 9001));
        entityMap.put("rang", Character.valueOf((char) 9002));
        entityMap.put("loz", Character.valueOf((char) 9674));
        entityMap.put("spades", Character.valueOf((char) 9824));
        entityMap.put("clubs", Character.valueOf((char) 9827));
        entityMap.put("hearts", Character.valueOf((char) 9829));
        entityMap.put("diams", Character.valueOf((char) 9830));
    }

    /***
     * 文本自动换行，以行为单位
     * 最多处理100行；若文本被截断，最后一行以"..."结尾
     * @param text String
     * @param paint Paint
     * @param width int
     * @return ArrayList
     */
    public static ArrayList wrapText(String text, Paint paint, int width) {
        // Running pixel width of the current line, summed from each character's width rounded up
        // with Math.ceil. Because every character is rounded up separately, the sum can exceed the
        // Paint's width for the same string, so lines can break slightly earlier than a
        // whole-string measurement would.
        int lineWidth = 0;
        // Index in text where the current, not yet emitted line starts; each emitted line is
        // text.substring(i, end).
        int i = 0;
        // Number of lines emitted so far; the loop stops once it reaches 100, and the ellipsis
        // test at the end requires it to be above 1.
        int j = 0;

        ArrayList arraylist = new ArrayList();
        // Blank input, as judged by isBlank (null, whitespace only, or the word "null"), skips all
        // work and returns an empty list, so callers never get null back.
        if (!isBlank(text)) {
            int k = text.length();
            for (int i2 = 0; i2 < k; i2++) {
                char c = text.charAt(i2);
                // A fresh one-element array per character receives that character's width from
                // getTextWidths; the width is measured for line breaks too, but it is only used
                // for other characters.
                float af[] = new float[1];
                paint.getTextWidths(String.valueOf(c), af);
                // A line break ends the current line without being included in it. A "\r\n" pair
                // yields an extra empty line: '\r' emits the text before it and moves i past
                // itself, then '\n' emits substring(i, i2), which is empty. A break as the very
                // last character adds no trailing empty line, so "ab\n" gives ["ab"].
                if (c == '\n' || c == '\r') {
                    j++;
                    arraylist.add(text.substring(i, i2));
                    i = i2 + 1;
                    lineWidth = 0;
                } else {
                    lineWidth += (int) Math.ceil(af[0]);
                    // The i2 > i guard gives every line at least one character, so a character
                    // wider than width, or a width of 0 or less, still produces one-character
                    // lines instead of an endless loop. Example with width 20 and every character
                    // 8 px on "abcd": a gives 8, b 16, and c 24, which exceeds 20 with i2 = 2 > i
                    // = 0, so "ab" is emitted and c starts the next line; d then brings it to 16
                    // and, being last, emits "cd".
                    if (lineWidth > width && i2 > i) {
                        int l = i2;
                        arraylist.add(text.substring(i, l));
                        i = l;
                        // Setting i2 to l - 1 makes the loop's i2++ visit the overflowing
                        // character again, so it is measured as the first character of the new
                        // line rather than skipped.
                        i2 = l - 1;
                        j++;
                        lineWidth = 0;
                    } else if (i2 == k - 1) {
                        // Reached only when the last character neither breaks nor overflows; it
                        // flushes whatever remains from i to the end. If the last character
                        // overflowed, the revisit above brings it back here as a one-character
                        // line.
                        j++;
                        arraylist.add(text.substring(i, k));
                    }
                }
                // Checked after every character, so once the 100th line is emitted the rest of the
                // text is dropped, including any partial line in progress.
                if (j == 100) {
                    break;
                }
            }

            if (arraylist.size() == 0) {
                return arraylist;
            }
            // s is the final emitted line; whether text ends with s is used as the test for
            // whether the output reached the end of text.
            String s = (String) arraylist.get(arraylist.size() - 1);
            // The last line gets "..." only when text does not end with it, more than one line was
            // produced, and it is longer than 3 characters. Its last three characters are swapped
            // for "...", so its character count stays the same and its width is not measured
            // again; for example, a cut-off last line "abcdef" becomes "abc...".
            if (!text.endsWith(s) && j > 1 && s.length() > 3) {
                String s2 = s.substring(0, s.length() - 3).concat("...");
                arraylist.set(arraylist.size() - 1, s2);
            }
        }
        return arraylist;
    }

    /**
     * 判断字符串是否空
     * @param s String
     * @return boolean
     */
    public static boolean isBlank(String s) {
        // trim drops leading and trailing characters up to U+0020, so "  " is blank. The "null"
        // test runs on the untrimmed string and ignores case, so "NULL" is blank but " null " is
        // not.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s);
    }
}

package caldara.app.applist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to toneless lower-case pinyin, for searching by pinyin.
 */
public class PinyinUtils {

    /**
     * The pinyin syllables of the Chinese characters run together ("微信" gives "weixin", 'v'
     * stands for ü); other characters are kept as they are. A character with several readings
     * takes its first one.
     */
    public static String toPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        // Null gives "", so callers can match against the result without a null check.
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // Works per char, so a character outside the BMP is passed through as its two surrogate
        // halves.
        for (char c : text.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                // Letters, digits and punctuation have no pinyin and are copied, so "QQ音乐" gives
                // "QQyinyue".
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

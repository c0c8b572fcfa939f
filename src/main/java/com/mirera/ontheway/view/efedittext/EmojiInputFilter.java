package com.mirera.ontheway.view.efedittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (pictographs, symbols and dingbats, flags, keycaps and their joiners and
 * variation selectors) from typed or pasted text and keeps everything else.
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean dropped = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the source as it is, spans included.
        return dropped ? kept.toString() : null;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)   // miscellaneous symbols and dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)   // watch, hourglass and other technical
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // stars and arrows
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || (cp >= 0xE0020 && cp <= 0xE007F) // tag sequences
                || cp == 0x200D || cp == 0x20E3     // joiner, keycap
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}

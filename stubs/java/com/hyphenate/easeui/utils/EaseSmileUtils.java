// Stand-in for com.hyphenate.easeui.utils.EaseSmileUtils of the EaseUI 3.x module: turns a message
// text into the spannable shown in lists. This stand-in has no emoji image set, so the text is
// kept as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}

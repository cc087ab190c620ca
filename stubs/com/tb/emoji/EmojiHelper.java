package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

/**
 * Stand-in for the emoji library's EmojiHelper (not served by a registry): shows the text as it is,
 * its emoji characters drawn by the system's font.
 */
public class EmojiHelper {
    public static void showEmojiText(TextView view, String text, Context context, int length, boolean small) throws IOException {
        view.setText(text.length() > length ? text.substring(0, length) : text);
    }
}

/*
 * Writes log messages in chunks, so text longer than one chunk comes out as several consecutive
 * entries under the same tag. There is one method per log level plus one for standard output, and
 * each splits the text the same way.
 */
package com.renleria.ucgm.util;

import android.util.Log;

public class Logs {

    public static final boolean isDebug = true;

    public static void loge(String tag, String msg) {
        // Chunk length shrinks with the tag: tag loadImage (9 chars) gives 1992, so a 4000-char
        // message prints as 1992, 1992 and 16 chars. Both tag and msg must be non-null.
        int segmentSize = 2001 - tag.length();

        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            Log.e(tag, segment);
            msg = msg.substring(segmentSize);
        }

        Log.e(tag, msg);
    }

    public static void logw(String tag, String msg) {
        int segmentSize = 2001 - tag.length();

        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            Log.w(tag, segment);
            msg = msg.substring(segmentSize);
        }

        Log.w(tag, msg);
    }

    public static void logv(String tag, String msg) {
        int segmentSize = 2001 - tag.length();

        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            Log.v(tag, segment);
            msg = msg.substring(segmentSize);
        }

        Log.v(tag, msg);
    }


    public static void logi(String tag, String msg) {
        int segmentSize = 2001 - tag.length();

        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            Log.i(tag, segment);
            msg = msg.substring(segmentSize);
        }

        Log.i(tag, msg);
    }

    public static void prout(String msg) {
        // No tag is involved here, so every chunk is the full 2001 chars.
        int segmentSize = 2001;

        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            System.out.println(segment);
            msg = msg.substring(segmentSize);
        }
        System.out.println(msg);
    }
}

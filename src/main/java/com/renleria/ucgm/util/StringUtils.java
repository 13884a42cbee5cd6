/*
 * Static text helpers: emptiness and mainland mobile-number checks, a relative time label for
 * comment timestamps, and a capped comment-count label.
 */
package com.renleria.ucgm.util;

import android.text.TextUtils;

import com.renleria.ucgm.interf.LinkMovement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 中国大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isMobile(String mobile) {
        // Null is rejected here rather than passed to the matcher.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 评论时间的友好显示：刚刚、n分钟前、n小时前、n天前，超过30天显示日期
     * createTime is "yyyy-MM-dd HH:mm:ss" (or without seconds) in local time; any other text is
     * shown unchanged.
     */
    public static String friendly_time(String createTime) {
        if (TextUtils.isEmpty(createTime)) return "";
        Date time = null;
        // The pattern with seconds is tried first. For a minutes-only string it throws
        // ParseException, and the loop moves on to the shorter pattern.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                time = new SimpleDateFormat(pattern, Locale.CHINA).parse(createTime);
                break;
            } catch (ParseException ignored) {
            }
        }
        if (time == null) return createTime;
        // Integer division floors the age in minutes. A future timestamp gives a negative value
        // and falls into "刚刚".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        // For example, 150 minutes becomes 150 / 60 = 2, so the label is "2小时前".
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    /**
     * 评论数的显示文字，超过999显示"999+"
     */
    public static String getCommentCount(int count) {
        // Counts of 1000 and above show "999+". Negative counts show "0".
        return count > 999 ? "999+" : String.valueOf(Math.max(count, 0));
    }

    /**
     * 点击TextView中的链接（ClickableSpan），不让TextView因LinkMovementMethod而滚动
     */
    public static class LinkMovementMethodOverride extends LinkMovement {
    }
}

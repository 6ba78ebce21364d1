/*
 * Mixed helpers: an input filter that removes emoji and other symbols, masking of phone numbers,
 * comparison of a selected specification with a specification's values, and undoing of HTML
 * escapes. The four list methods all route to isSameList, and formatMobile routes to maskMobile.
 */
package com.torroren.ygzj.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.List;

/**
 * 杂项工具：手机号打码、规格值比对、输入过滤、HTML 反转义。
 */
public class ListUtils {

    /**
     * 过滤表情符号（代理对字符和其它符号），用于昵称、地址输入框
     */
    public static final InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // An emoji outside the basic plane is two surrogate chars and both are dropped;
                // symbols such as ☺ fall under OTHER_SYMBOL.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    changed = true;
                } else {
                    sb.append(c);
                }
            }
            // The replacement is a plain String, so styling spans on the typed text are lost only
            // when something was removed.
            return changed ? sb.toString() : null;
        }
    };

    /**
     * 手机号中间四位替换为 *，如 138****1234；不足 11 位原样返回，null 返回空串
     */
    public static String maskMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three and everything from index 7: 13812345678 becomes 138****5678, and
        // a longer string keeps all its tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String formatMobile(String mobile) {
        return maskMobile(mobile);
    }

    /**
     * 已选的规格值与某个规格的值列表元素相同即匹配
     */
    public static boolean isSameList(List<String> selected, List<String> specificationName) {
        if (selected == null || specificationName == null) {
            return false;
        }
        // Order does not matter, and duplicates are not counted: ["红","大"] matches ["红","红"]
        // because both have two elements and each element of the second is in the first.
        return selected.size() == specificationName.size() && selected.containsAll(specificationName);
    }

    public static boolean contains(List<String> selected, List<String> specificationName) {
        return isSameList(selected, specificationName);
    }

    public static boolean isMatch(List<String> selected, List<String> specificationName) {
        return isSameList(selected, specificationName);
    }

    public static boolean listEquals(List<String> selected, List<String> specificationName) {
        return isSameList(selected, specificationName);
    }

    /**
     * 服务端返回转义过的 HTML，还原成标签
     */
    public static String formatHtml(String html) {
        // html must not be null. &amp; is handled last, so "&amp;lt;" becomes "&lt;" and not "<",
        // undoing one level of escaping only.
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}

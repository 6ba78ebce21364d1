/*
 * Turns an int amount into Arabic digits with Chinese place units between them, as money is read
 * aloud, and collapses each run of zeros into one 0; a negative amount gives an empty string.
 */
package com.pribelio.voice.util;

public class MoneyUtils {

    private static final char[] NUM = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final char[] CHINESE_UNIT = {'元', '拾', '佰', '仟', '万', '拾', '佰',
            '仟', '亿', '拾', '佰', '仟'};

    /**
     * 将整数金额转换为带中文单位的读法
     */
    public static String readInt(int amount) {
        if (amount == 0) {
            return "0";
        }

        if (amount == 10) {
            return "拾";
        }

        if (amount > 10 && amount < 20) {
            return "拾" + amount % 10;
        }

        String result = "";
        int i = 0;
        while (amount > 0) {
            // Digits are taken from the lowest upward and each one is put in front with its unit,
            // so CHINESE_UNIT[i] matches ten to the power i; for example 1005 builds 1仟0佰0拾5元.
            String unit = CHINESE_UNIT[i] + result;
            result = NUM[amount % 10] + unit;
            i++;
            amount = amount / 10;
        }
        // Going on with 1005: dropping units after a zero gives 1仟005元, joining the zeros gives
        // 1仟05元, and removing 元 returns 1仟05.
        result = result.replaceAll("0[拾佰仟]", "0");// 替换掉万、亿里面的“拾佰仟”
        result = result.replaceAll("0+亿", "亿");
        result = result.replaceAll("0+万", "万");
        result = result.replaceAll("0+元", "元");
        result = result.replaceAll("0+", "0");// 将多个0替换成一个0
        result = result.replace("元", "");
        return result;
    }
}

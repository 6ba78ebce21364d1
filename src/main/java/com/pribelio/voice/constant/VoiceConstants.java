/*
 * String constants for voice playback: a path pattern for sound files under sound/ and the keys
 * that name spoken clips, such as success, place units, dot and yuan, plus a literal decimal
 * point.
 */
package com.pribelio.voice.constant;

public class VoiceConstants {

    /**
     * Filling %s with a key such as YUAN gives sound/tts_yuan.mp3.
     */
    public static final String FILE_PATH = "sound/tts_%s.mp3";

    /**
     * 语音的key
     */
    public static final String SUCCESS = "success";

    public static final String PAY_SUCCESS = "pay_success";

    public static final String TEN_MILLION = "ten_million";

    public static final String TEN_THOUSAND = "ten_thousand";

    public static final String THOUSAND = "thousand";

    public static final String HUNDRED = "hundred";

    public static final String TEN = "ten";

    public static final String DOT = "dot";


    public static final String YUAN = "yuan";

    /**
     * 点
     */
    public static final String DOT_POINT = ".";
}

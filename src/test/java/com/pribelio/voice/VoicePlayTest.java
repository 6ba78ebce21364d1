/*
 * Checks the clips VoicePlay lists for an amount string: pay_success first, then digits with unit
 * clips between them and yuan last, and an empty list for text that is not a number.
 */
package com.pribelio.voice;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The clips the success screen plays for an amount, in the order MoneyUtils reads it. */
public class VoicePlayTest {

    @Test
    public void amountIsReadDigitByDigitWithItsUnits() {
        assertEquals(Arrays.asList("pay_success", "1", "hundred", "0", "5", "dot", "5", "yuan"),
                VoicePlay.genVoiceList("105.50"));
        // For 12 the tens digit is read as "ten" alone, with no leading "1" clip.
        assertEquals(Arrays.asList("pay_success", "ten", "2", "yuan"), VoicePlay.genVoiceList("12"));
        assertEquals(Collections.emptyList(), VoicePlay.genVoiceList("abc"));
    }
}

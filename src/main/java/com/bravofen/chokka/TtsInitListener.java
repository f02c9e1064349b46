/*
 * Receives the text-to-speech init status and ignores it.
 */
package com.bravofen.chokka;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener{

    @Override
    public final void onInit(int i) {

    }
}

/*
 * Logs the start, end and errors of each utterance, and on completion tells MainActivity so the
 * page learns that speech ended. Errors are only logged, so the page gets no end signal for a
 * failed utterance.
 */
package com.ixmenia.claropdf;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

public class ttsUtteranceListener
        extends UtteranceProgressListener
{

    @Override
    public void onStart(final String UtteranceId)
    {
        Log.v("ClaroPDF_TTS", "TTS Started Speaking");
    }

    @Override
    public void onDone(String UtteranceId)
    {
        Log.v("ClaroPDF_TTS", "TTS Finished Speaking");
        MainActivity.notifySpeechFinished();

    }

    @Override
    public void onError(String UtteranceId)
    {
        Log.v("ClaroPDF_TTS", "TTS Encountered Error");
    }

}

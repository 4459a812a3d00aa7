// Stand-in for the device's text-to-speech engine, which Robolectric's ShadowTextToSpeech
// answers only in part. It adds the three calls the bridge needs: the languages of the voices
// added with addVoice (null, as on a device, once the engine is shut down or failed to bind),
// whether an utterance is still being spoken, and the default engine, read from the device's
// setting Settings.Secure "tts_default_synth".
package device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class ShadowDeviceTextToSpeech extends ShadowTextToSpeech
{
    private boolean speaking;
    private int utterances;

    @Implementation
    protected Set<Locale> getAvailableLanguages()
    {
        if (isShutdown())
        {
            return null;
        }
        Set<Locale> languages = new HashSet<Locale>();
        for (Voice voice : getVoices())
        {
            languages.add(voice.getLocale());
        }
        return languages;
    }

    @Implementation
    @Override
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId)
    {
        int result = super.speak(text, queueMode, params, utteranceId);
        speaking = result == TextToSpeech.SUCCESS;
        // The engine posts onStart, which posts onDone: the utterance ends right after that,
        // unless a later one has taken its place.
        final int utterance = ++utterances;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> handler.post(() -> speaking &= utterance != utterances));
        return result;
    }

    @Implementation
    @Override
    protected int stop()
    {
        speaking = false;
        return super.stop();
    }

    @Implementation
    protected boolean isSpeaking()
    {
        return speaking;
    }

    @Implementation
    protected String getDefaultEngine()
    {
        return Settings.Secure.getString(getContext().getContentResolver(), "tts_default_synth");
    }
}

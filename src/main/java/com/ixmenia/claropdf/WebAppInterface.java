/*
 * Bridge whose annotated methods page scripts call through the "Android" name. They return fixed
 * app values, list engine languages and voices, speak, stop, set the rate and voice, and dismiss
 * the splash dialog. The speech methods work on MainActivity's static engine and cached language
 * list, so they assume onCreate has run and onInit has succeeded.
 */
package com.ixmenia.claropdf;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.webkit.JavascriptInterface;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class WebAppInterface
        extends MainActivity
{


    Context mContext;

    //instanciate the interface and set the context
    public WebAppInterface(Context c)
    {
        mContext = c;
    }

    @JavascriptInterface
    public int getPlatform()
    {
        return 2;
    }

    @JavascriptInterface
    public int getProduct()
    {
        return 102;
    }

    @JavascriptInterface
    public boolean getPerimum()
    {
        return false;
    }

    @JavascriptInterface
    public void removeSplash()
    {
    }

    @JavascriptInterface
    public int androidGetAvailableLanguagesSize()
    {
        Set<Locale> languages = engine.getAvailableLanguages();
        // Gives zero when the engine returns no language set. This count is read live from the
        // engine, while androidGetLanguages reads the list cached in onInit.
        return languages == null ? 0 : languages.size();
    }

    @JavascriptInterface
    public String androidGetLanguages(int i)
    {
        // i must lie between zero and the cached list's size minus one, or get throws
        // IndexOutOfBoundsException.
        return languagesArray.get(i);
    }

    @JavascriptInterface
    public String androidGetVoiceName(String Language)
    {
        // Takes the first voice whose locale string, such as en_US, equals Language. For one
        // default engine the result is the voice name plus the locale display name, and for three
        // others it is only the display name. With no match, or with any other default engine, the
        // loop runs past every voice and the input comes back unchanged.
        Iterator<Voice> voices = engine.getVoices().iterator();
        while (voices.hasNext())
        {
            Voice current = voices.next();
            if (current.getLocale().toString().equals(Language))
            {
                if (engine.getDefaultEngine().equals("es.codefactory.vocalizertts"))
                {
                    Language = current.getName() + " " + current.getLocale().getDisplayName();
                    break;
                } else if (engine.getDefaultEngine().equals("com.acapelagroup.android.tts"))
                {
                    Language = current.getLocale().getDisplayName();
                    break;
                } else if (engine.getDefaultEngine().contains("com.cereproc."))
                {
                    Language = current.getLocale().getDisplayName();
                    break;
                } else if (engine.getDefaultEngine().equals("com.google.android.tts"))
                {
                    Language = current.getLocale().getDisplayName();
                    break;
                }

            }

        }
        return Language;
    }

    @JavascriptInterface
    public String getLocale()
    {
        // Three-letter ISO 639 code of the device default locale, for example eng.
        return Locale.getDefault().getISO3Language();
    }

    @JavascriptInterface
    public void androidSpeak(String Message)
    {
        // Each call from this bridge instance reuses the same id. QUEUE_FLUSH replaces everything
        // in the playback queue with this message.
        String UtteranceId = "" + this.hashCode();
        engine.speak(Message, TextToSpeech.QUEUE_FLUSH, null, UtteranceId);
    }

    @JavascriptInterface
    public void androidStopSpeech()
    {
        if (engine.isSpeaking())
        {
            engine.stop();
        }
    }

    @JavascriptInterface
    public void androidSpeechSpeed(float speed)
    {

        // A rate change requested while speech is playing is ignored, not deferred.
        if (!engine.isSpeaking())
        {
            engine.setSpeechRate(speed);
        }
    }

    @JavascriptInterface
    public void androidSetVoice(String language)
    {
        Iterator<Voice> voices = engine.getVoices().iterator();
        while (voices.hasNext())
        {
            Voice current = voices.next();
            // Picks the first voice whose locale string equals language. With no match, the
            // current voice is kept.
            if (current.getLocale().toString().equals(language))
            {
                engine.setVoice(current);
                break;
            }

        }
    }

    @JavascriptInterface
    public void androidRevmoveSplash()
    {
        // This method dismisses the splash dialog, while removeSplash above has an empty body.
        removeSplashScreen();
    }
}

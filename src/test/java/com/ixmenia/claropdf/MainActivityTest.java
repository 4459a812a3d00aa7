/*
 * Robolectric tests for MainActivity and the JavaScript bridge it registers on its WebView under
 * the name "Android". Before each test, two voices are added to the shadow text-to-speech engine
 * and a fresh activity is set up. Each test then calls bridge methods as the page would and checks
 * the results through Robolectric shadows. Those shadows expose the static MainActivity.engine,
 * splashDialog and currentApp, the WebView's loaded URLs and the task state.
 */
package com.ixmenia.claropdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private MainActivity activity;
    private WebView webView;
    private WebAppInterface android;
    /**
     * The only two voices the engine offers, so a locale without one, such as de_DE, has nothing
     * to match.
     */
    private final Voice french = voice("fr-fr-x-one", Locale.FRANCE);
    private final Voice english = voice("en-us-x-one", Locale.US);

    @Before
    public void start()
    {
        // The voices are added before the activity is built, and every test starts from these two.
        ShadowTextToSpeech.addVoice(french);
        ShadowTextToSpeech.addVoice(english);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is taken from the static currentApp, so it is read after setup() has run the
        // activity's creation.
        webView = (WebView) MainActivity.currentApp.getEngine().getView();
        android = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private static Voice voice(String name, Locale locale)
    {
        return new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null);
    }

    /**
     * Writes the secure setting that the engine's getDefaultEngine reads, so a test can choose
     * which engine is the default.
     */
    private void setDefaultEngine(String engine)
    {
        Settings.Secure.putString(activity.getContentResolver(), "tts_default_synth", engine);
    }

    /**
     * TextToSpeech keeps its speech rate only in the private mParams bundle, as the speed times
     * 100, so a speed of 1.5 reads back as 150.
     */
    private int rate()
    {
        Bundle params = ReflectionHelpers.getField(MainActivity.engine, "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void startShowsSplashLoadsLaunchPageAndRegistersBridge()
    {
        assertTrue(MainActivity.splashDialog.isShowing());
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(android instanceof WebAppInterface);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void startInBackgroundMovesTaskToBack()
    {
        Intent intent = new Intent().putExtra("cdvStartInBackground", true);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void languagesAreTheEnginesAfterInit()
    {
        // Only a call to the captured listener stands for the engine finishing its binding.
        // Languages are expected to be counted only after onInit.
        TextToSpeech.OnInitListener listener = shadowOf(MainActivity.engine).getOnInitListener();
        listener.onInit(TextToSpeech.SUCCESS);

        assertEquals(2, android.androidGetAvailableLanguagesSize());
        assertEquals(new HashSet<String>(Arrays.asList("fr_FR", "en_US")), new HashSet<String>(
                Arrays.asList(android.androidGetLanguages(0), android.androidGetLanguages(1))));

        // Once the engine is shut down, its languages come back null, and the bridge is expected
        // to report zero rather than fail.
        MainActivity.engine.shutdown();
        listener.onInit(TextToSpeech.ERROR);
        assertEquals(0, android.androidGetAvailableLanguagesSize());
    }

    @Test
    public void voiceNameDependsOnTheDefaultEngine()
    {
        // The name depends on the default engine. One engine gives the voice name plus the
        // locale's display name, Google gives the display name alone, and any other engine gives
        // the code back.
        setDefaultEngine("es.codefactory.vocalizertts");
        assertEquals("en-us-x-one English (United States)", android.androidGetVoiceName("en_US"));
        setDefaultEngine("com.google.android.tts");
        assertEquals("English (United States)", android.androidGetVoiceName("en_US"));
        // Under Google, a locale with no voice falls back to its code.
        assertEquals("de_DE", android.androidGetVoiceName("de_DE"));
        setDefaultEngine("org.example.tts");
        assertEquals("en_US", android.androidGetVoiceName("en_US"));
    }

    @Test
    public void speakTellsThePageWhenSpeechIsDone()
    {
        android.androidSpeak("Hello");
        assertEquals("Hello", shadowOf(MainActivity.engine).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(MainActivity.engine).getQueueMode());

        // Running the main looper's posted callbacks lets the utterance finish. The bridge then
        // tells the page through a javascript: URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:ClaroSpeak.speechFinished()", shadowOf(webView).getLastLoadedUrl());
        assertFalse(MainActivity.engine.isSpeaking());
    }

    @Test
    public void stopStopsOnlyWhileSpeaking()
    {
        // Here speech has already finished when stop is called, so the engine must not be stopped.
        // The second speak is still running, so stop must reach it.
        android.androidSpeak("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        android.androidStopSpeech();
        assertFalse(shadowOf(MainActivity.engine).isStopped());

        android.androidSpeak("Hello");
        android.androidStopSpeech();
        assertTrue(shadowOf(MainActivity.engine).isStopped());
    }

    @Test
    public void speedIsSetWhenSilentAndDroppedWhileSpeaking()
    {
        android.androidSpeechSpeed(1.5f);
        assertEquals(150, rate());

        // A change of speed during speech is ignored, so the earlier 150 stays.
        android.androidSpeak("Hello");
        android.androidSpeechSpeed(0.5f);
        assertEquals(150, rate());
    }

    @Test
    public void setVoiceTakesAVoiceOfTheLocale()
    {
        android.androidSetVoice("fr_FR");
        assertEquals(french, MainActivity.engine.getVoice());
        // With no de_DE voice, the French voice stays selected.
        android.androidSetVoice("de_DE");
        assertEquals(french, MainActivity.engine.getVoice());
    }

    @Test
    public void removeSplashDismissesItOnce()
    {
        Dialog splash = MainActivity.splashDialog;
        android.androidRevmoveSplash();
        assertFalse(splash.isShowing());
        assertNull(MainActivity.splashDialog);
        // A second call, with the dialog already null, must not throw.
        android.androidRevmoveSplash();
    }

    @Test
    public void localeIsTheDefaultLanguagesIso3Code()
    {
        // The bridge reports the default locale's three-letter ISO 639-2 code.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fra", android.getLocale());
        Locale.setDefault(Locale.US);
        assertEquals("eng", android.getLocale());
    }
}

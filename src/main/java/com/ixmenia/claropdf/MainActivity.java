/*
 * Hosts the Cordova web app together with one text-to-speech engine. onCreate shows a splash
 * dialog, creates the engine with this activity as its init listener, and loads the start page.
 * onStart then exposes a WebAppInterface to page scripts as "Android". The engine, the cached
 * language list, the web view and the splash dialog are kept in statics, so the bridge and the
 * utterance listener can reach them.
 */
package com.ixmenia.claropdf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

public class MainActivity extends CordovaActivity
        implements TextToSpeech.OnInitListener
{
    protected static CordovaWebView currentApp;
    protected static TextToSpeech engine;
    protected static ArrayList<String> languagesArray = new ArrayList<String>();
    private static Activity act;
    protected static Dialog splashDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before displaySplashScreen, which builds its dialog from the static act.
        act = this;
        displaySplashScreen();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // When launched with this extra set to true, the activity sends its task to the back
            // but still creates the engine and loads the page.
            boolean cdvStartInBackground = bundle.getBoolean("cdvStartInBackground", false);
            if (cdvStartInBackground)
            {
                moveTaskToBack(true);
            }
        }
        // The engine initializes asynchronously, so languagesArray stays empty until onInit
        // reports SUCCESS.
        engine = new TextToSpeech(this, this);
        engine.setOnUtteranceProgressListener(new ttsUtteranceListener());
        loadUrl(launchUrl);

    }

    @Override
    public void onStart()
    {
        super.onStart();

        // notifySpeechFinished reads this static, so end-of-speech callbacks need onStart to have run.
        currentApp = this.appView;
        WebView webView = (WebView) currentApp.getEngine().getView();
        try
        {
            webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onInit(final int status)
    {
        if (status != TextToSpeech.SUCCESS)
        {
            return;
        }
        // The list is cleared first so a repeated init does not duplicate entries. The positions
        // here are the indexes androidGetLanguages reads.
        languagesArray.clear();
        for (Locale language : engine.getAvailableLanguages())
        {
            languagesArray.add(language.toString());
        }
    }

    @Override
    public void onDestroy()
    {
        engine.shutdown();
        super.onDestroy();
    }

    public static void notifySpeechFinished()
    {
        final WebView webView = (WebView) currentApp.getEngine().getView();
        // The call is posted to the web view's thread because onDone arrives on a speech-engine
        // thread, not the UI thread.
        webView.post(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    webView.loadUrl("javascript:ClaroSpeak.speechFinished()");

                } catch (Exception e)
                {
                    Log.e("Javascript Call:", e.toString());
                }
            }
        });

    }

    public static void displaySplashScreen()
    {
        splashDialog = new Dialog(act, R.style.SplashScreen);
        splashDialog.setContentView(R.layout.splash);
        splashDialog.setCancelable(false);
        splashDialog.show();
    }

    public static void removeSplashScreen()
    {
        // The null check and the reset make repeated removal calls harmless.
        if (splashDialog != null)
        {
            splashDialog.dismiss();
            splashDialog = null;
        }
    }
}

/*
 * One shared instance owns a single TextToSpeech engine plus two pieces of state: whether the
 * engine reported success, and one text parked until then. speake creates the engine through init
 * when needed, and the init callback replays the parked text. destroy shuts the engine and resets
 * the state, so a later speake builds a new one.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.velnolix.app.verynice.MyAppsApplication;

import java.util.Locale;

// Reads text aloud in Chinese. speake() before init() starts the engine on the app's context;
// text asked for before the engine is ready is spoken once it is.
public class DwTtsSpeaker {
    private static final DwTtsSpeaker instance = new DwTtsSpeaker();
    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    public static DwTtsSpeaker getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Checks tts as well, because destroy may have cleared it before this callback
                // arrived.
                ready = status == TextToSpeech.SUCCESS && tts != null;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                    if (pending != null) {
                        speake(pending);
                    }
                }
                // Cleared on failure too, so parked text is dropped if the engine does not start.
                pending = null;
            }
        });
    }

    public void speake(String text) {
        if (tts == null) {
            init(MyAppsApplication.getContext());
        }
        if (!ready) {
            // Overwrites earlier parked text, so only the last request made before readiness is
            // spoken.
            pending = text;
            return;
        }
        // QUEUE_FLUSH cuts off any speech already in progress.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "DwTtsSpeaker");
    }

    public void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ready = false;
        }
    }
}

/*
 * Turns player broadcasts into commands for JwAudioService, or opens JwAudioActivity. Notification
 * button actions are passed on with the same action string. A play-state broadcast from another
 * music app pauses the service, and headset or media play/pause key releases toggle play and pause
 * based on two static checks in JwAudioService. AUDIO_BECOMING_NOISY is received but deliberately
 * does nothing. Every branch sits inside one try block, so any failure is logged instead of
 * crashing the receiver.
 */
package com.welrario.jwplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.welrario.HpApplication;
import com.welrario.jwplayer.PlayerConstants.ACTION;
import com.welrario.view.activity.media.JwAudioActivity;

public class JwAudioReceiver extends BroadcastReceiver {
    private static final String TAG = "AudioReceiver";
    /**
     * A public no-argument constructor lets the system create the receiver when it is declared in
     * the manifest.
     */
    public JwAudioReceiver() {

    }

    @Override
    public void onReceive(final Context mContext, final Intent intent) {

        Log_E("JwAudioReceiver onReceive intent.getAction() "+intent.getAction() );
        // Covers null actions, null extras and a missing key event; each of these is only logged.
        try {
            // The noisy broadcast skips every branch, so unplugging headphones does not pause
            // playback here.
            if (!intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

                // The receiver does not decide between play and pause; the service gets
                // PLAY_PAUSE_ACTION and chooses.
                if (intent.getAction().equals(ACTION.PLAY_PAUSE_ACTION)) {
                    Log_D( "JwAudioReceiver PLAY_PAUSE_ACTION");
                    Intent PlayIntent = new Intent(mContext, JwAudioService.class);
                    PlayIntent.setAction(ACTION.PLAY_PAUSE_ACTION);
                    // From API 26, apps in the background cannot use startService, so
                    // startForegroundService is used instead; the service must then call
                    // startForeground quickly or the system stops it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(PlayIntent);
                    } else {
                        mContext.startService(PlayIntent);
                    }
                } else if (intent.getAction().equals(ACTION.PREV_ACTION)) {
                    Log_D( "JwAudioReceiver PREV_ACTION");

                    Intent PrevIntent = new Intent(mContext, JwAudioService.class);
                    PrevIntent.setAction(ACTION.PREV_ACTION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(PrevIntent);
                    } else {
                        mContext.startService(PrevIntent);
                    }
                } else if (intent.getAction().equals(ACTION.NEXT_ACTION)) {
                    Log_D( "JwAudioReceiver NEXT_ACTION");

                    Intent NextIntent = new Intent(mContext, JwAudioService.class);
                    NextIntent.setAction(ACTION.NEXT_ACTION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(NextIntent);
                    } else {
                        mContext.startService(NextIntent);
                    }
                }  else if (intent.getAction().equals(ACTION.MAIN_ACTION)) {
                    Log_D( "JwAudioReceiver MAIN_ACTION");

                    Intent mainIntent = new Intent(mContext, JwAudioActivity.class);
                    // NEW_TASK is required when starting from a receiver, and SINGLE_TOP reuses
                    // JwAudioActivity if it is already on top instead of stacking a second copy.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(mainIntent);

                } else if (intent.getAction().equals(ACTION.STOPFOREGROUND_ACTION)) {
                    Log_D( "JwAudioReceiver STOPFOREGROUND_ACTION");

                    Intent stopfgIntent = new Intent(mContext, JwAudioService.class);
                    stopfgIntent.setAction(ACTION.STOPFOREGROUND_ACTION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(stopfgIntent);
                    } else {
                        mContext.startService(stopfgIntent);
                    }

                } else if (intent.getAction().equals("com.android.music.playstatechanged")) {

                    Log_D( "JwAudioReceiver com.android.music.playstatechanged");

                    boolean serviceRunning = HpApplication.isMusicServiceRunning(mContext);

                    if(serviceRunning){
                        Log_E("JwAudioReceiver JwAudioService is playing "+serviceRunning);

                        // A missing playstate extra reads as false. The value is only logged and
                        // does not affect the pause.
                        boolean playState = intent.getExtras().getBoolean("playstate");

                        Log_D( "JwAudioReceiver com.android.music.playstatechanged playstate "+playState);
                        pausePlayer(mContext);

                    } else  {
                        Log_E("JwAudioReceiver JwAudioService is not playing "+serviceRunning);

                    }

                }  else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {

                    Log_D("JwAudioReceiver ACTION_MEDIA_BUTTON  " + intent.getAction() );

                    // If the extra is absent, kEvent is null and the getAction call below throws
                    // into the catch.
                    KeyEvent kEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                    Log_D( "JwAudioReceiver kEvent  "+kEvent+"\n.......");

                    // Each press sends a key down and a key up; acting only on ACTION_UP makes one
                    // press toggle once, not twice.
                    if (kEvent.getAction() == KeyEvent.ACTION_UP) {

                        int keyCode = kEvent.getKeyCode();

                        // The headset hook button is handled exactly like play/pause; the inner if
                        // only changes the log text.
                        if(keyCode ==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode== KeyEvent.KEYCODE_HEADSETHOOK ){

                            Log_D( "JwAudioReceiver KEYCODE_MEDIA_PLAY_PAUSE KEYCODE_HEADSETHOOK");

                            if(keyCode ==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
                                Log_E( "JwAudioReceiver KEYCODE_MEDIA_PLAY_PAUSE ");
                            } else {
                                Log_E( "JwAudioReceiver KEYCODE_HEADSETHOOK ");
                            }

                            boolean serviceRunning = HpApplication.isMusicServiceRunning(mContext);
                            if(serviceRunning){

                                Log_E("JwAudioReceiver JwAudioService is playing "+serviceRunning);

                                // The phone-state check must pass before anything happens; if it
                                // is false, the key press is ignored.
                                boolean playTrueFalse_PhoneState = JwAudioService.playTrueFalse_PhoneState();

                                if (playTrueFalse_PhoneState) {

                                    Log_E("JwAudioReceiver playTrueFalse_PhoneState true playing");

                                    // This toggles playback. For example, phone-state true and
                                    // player true sends PAUSE_ACTION; phone-state true and player
                                    // false sends PLAY_ACTION.
                                    boolean playTrueFalse_Player = JwAudioService.playTrueFalse_Player();

                                    if (playTrueFalse_Player) {
                                        Log_E("JwAudioReceiver playTrueFalse_Player true call pause ");
                                        pausePlayer(mContext);
                                    } else {
                                        Log_E("JwAudioReceiver playTrueFalse_Player false call play");
                                        playPlayer(mContext);
                                    }



                                } else {
                                    Log_E("JwAudioReceiver playTrueFalse_PhoneState false not playing");
                                }

                            } else  {
                                Log_E("JwAudioReceiver JwAudioService is not playing "+serviceRunning);

                            }

                        }

                    }

                }  else {
                    // Unknown actions are only logged.
                    Log_E("JwAudioReceiver onReceive else intent.getAction() "+intent.getAction() );

                }
            }
        } catch (Exception e) {
            Log_E("JwAudioReceiver onReceive Exception "+e );
        }
    }

    /**
     * Sends the explicit PLAY_ACTION rather than the toggle, so the service is told exactly which
     * state to enter.
     */
    private void playPlayer(final Context mContext) {

        Intent PlayIntent = new Intent(mContext, JwAudioService.class);
        PlayIntent.setAction(ACTION.PLAY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(PlayIntent);
        } else {
            mContext.startService(PlayIntent);
        }
    }

    /**
     * The pause counterpart of playPlayer, using the same API-level choice of start call.
     */
    private void pausePlayer(final Context mContext) {

        Intent PauseIntent = new Intent(mContext, JwAudioService.class);
        PauseIntent.setAction(ACTION.PAUSE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(PauseIntent);
        } else {
            mContext.startService(PauseIntent);
        }
    }


    /**
     * Sends the message to HpApplication's debug logger under TAG, which is "AudioReceiver", not
     * the class name.
     */
    public void Log_D(String log_value) {

        HpApplication.HpLog_D(TAG, log_value);

    }


    public void Log_E(String log_value) {

        HpApplication.HpLog_E(TAG, log_value);

    }


}

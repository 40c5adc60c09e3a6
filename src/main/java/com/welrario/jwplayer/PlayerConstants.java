/*
 * Groups the player's intent action strings, the notification id, and mutable static flags and
 * values shared across the player code. Fields inside the nested interfaces are implicitly public
 * static final. Fields of the outer class are plain statics that any code can change.
 */
package com.welrario.jwplayer;

public class PlayerConstants {

  /**
   * Interface fields are implicitly final and are set from literals, so they are compile-time
   * constants and can be used as switch case labels.
   */
  public interface ACTION {
    public static String MAIN_ACTION = "com.welrario.jwplayer.action.main";
    public static String PREV_ACTION = "com.welrario.jwplayer.action.prev";
    public static String NEXT_ACTION = "com.welrario.jwplayer.action.next";
    public static String PLAY_PAUSE_ACTION = "com.welrario.jwplayer.action.play.pause";
    public static String PLAY_ACTION = "com.welrario.jwplayer.action.play";
    public static String PAUSE_ACTION = "com.welrario.jwplayer.action.pause";
    public static String PLAY_ACTION_NOTIFY = "com.welrario.jwplayer.action.play.notify";
    public static String STOP_ACTION = "com.welrario.jwplayer.action.stop";
    public static String STARTFOREGROUND_ACTION = "com.welrario.jwplayer.action.startforeground";
    public static String STOPFOREGROUND_ACTION = "com.welrario.jwplayer.action.stopforeground";

  }

  public interface NOTIFICATION {
    /**
     * A constant id of 101, separate from the reassignable notifyId_player below, which starts at
     * 52.
     */
    public static int NOTIFICATION_ID = 101;
  }

  /**
   * These flags have no initializer, so each starts false until other player code sets it.
   */
  public static boolean myDownloads;
  public static boolean mediaItemList;
  public static boolean cepMonth;
  public static boolean playListFiles;
  public static boolean videoPlaying;
  public static boolean videoPause;
  public static boolean videoHeadPhoneControl;

  public static boolean previewPause;
  public static boolean playerCall_OFFHOOK;
  /**
   * The service name and the channel ids are plain public static Strings, not final, so they can
   * be reassigned.
   */
  public static String PlayerServiceName = "com.welrario.jwplayer.JwAudioService";
  public static String PlayerJw_ChannelId = "JwPlayer_ChannelId";

  //Actions for the audio player
  public static String ActionPlayPause="com.n21mobile.player.playpause";
  /**
   * This action set uses a different prefix from the ACTION interface, so a receiver matching
   * ACTION values will not match these.
   */
  public static String ActionForward="com.n21mobile.player.forward";
  public static String ActionRewind="com.n21mobile.player.rewind";
  public static String ActionCancel="com.n21mobile.player.cancel";

  //Actions for the audio player ImageView
  public static String ActionN21Icon="com.n21mobile.player.imageview";
  public static String ActionAnimStop ="com.n21mobile.player.anim.stop";
  public static String ActionAnimBuffer = "com.n21mobile.player.anim.buffer";
  public static String ActionAnimPause ="com.n21mobile.player.anim.pause";
  public static String ActionAnimPlay ="com.n21mobile.player.anim.play";
  public static String ActionAnimError ="com.n21mobile.player.anim.error";

  /**
   * Mutable, and separate from NOTIFICATION.NOTIFICATION_ID; code that needs the player
   * notification must read this field.
   */
  public static int notifyId_player = 52;
  public static String Player_ChannelId = "Player_ChannelId";
  /**
   * These three fields start as empty strings rather than null, so string methods can be called on
   * them before anything is assigned.
   */
  public static String oldCepId_or_Path = "";
  public static String OldCepFileID_or_ItemId = "";
  public static String OldSongPath = "";
}

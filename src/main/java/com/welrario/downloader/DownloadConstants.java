/*
 * Holds the downloader's shared state: service action strings, receiver actions, notification
 * channel ids and mutable static lists and flags. The lists have no initializer, so they stay null
 * until other code assigns them.
 */
package com.welrario.downloader;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadConstants {

  //Messages for communication with our Downloader
  public static final String ACTION_START="com.welrario.downloader.DownloadService.ACTION_START";
  /**
   * ACTION_START, ACTION_UPDATE and ACTION_STOP are final; every field below them can be
   * reassigned at run time.
   */
  public static final String ACTION_UPDATE="com.welrario.downloader.DownloadService.ACTION_UPDATE";
  public static final String ACTION_STOP="com.welrario.downloader.DownloadService.ACTION_STOP";

  public static String DownServiceName = "com.welrario.downloader.DownloadService";

  public static String DownCategory_MediaLib = "MediaLibrary";

  public static ArrayList<HashMap<String, String>> downList;

  public static ArrayList<String> downCepIdList;
  public static ArrayList<Boolean> downTrueList;

  public static ArrayList<String> tempDownCepIdList;

  public static int downComplete;
  public static ArrayList<String> downCompletedIdList;

  /**
   * DownReceiver compares incoming actions against downCancel and myDownload.
   */
  public static String downCancel = "com.welrario.downloader.DownReceiver.cancel";
  public static String myDownload = "com.welrario.downloader.DownReceiver.mydownload";

  public static String Down_Completed_ChannelId = "Completed_ChannelId";
  public static String Down_Cancelled_ChannelId = "Cancelled_ChannelId";
  public static String Down_Failed_ChannelId = "Failed_ChannelId";
  public static String Downloading_ChannelId = "Downloading_ChannelId";
  /**
   * Starts false, as does every boolean here except pdfLoading.
   */
  public static boolean cancelAllDownloads;

  public static boolean pdfLoading = true;

}

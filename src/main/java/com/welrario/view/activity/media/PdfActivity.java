/*
 * Shows a PDF in a PDFView, either from a file already on the device or after downloading it over
 * HTTP. On create, the activity reads the installation ID, applies a language override and then
 * reads the intent extras. When the "Download" extra is set, it either posts straight to the
 * download endpoint (HomeNA) or first fetches a signature ID on a worker thread; once the
 * main-thread handler receives that ID, it starts PdfDownloadTask. The task streams the response
 * to disk and publishes percent progress, and its onPostExecute hands the saved path to
 * afterViews. The static DownloadConstants.pdfLoading flag is shared with the download loop: back
 * navigation clears it to stop the copy, then empties the pdf folder.
 */
package com.welrario.view.activity.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ScrollBar;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.downloader.DownloadConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.helper.Places;
import com.welrario.model.MediaItem;
import com.welrario.model.Register;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the PDFView page-change and load-complete callbacks so that displayFromUri can
 * register this activity with onPageChange(this) and onLoad(this).
 */
public class PdfActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {
	private static final String LOGTAG = "PdfActivity ";
	private static final String TAG = "WelraRio";
	private static final String TAG_TIMER = "timer";
	private static final int REQUEST_CODE = 42;
	/**
	 * onRequestPermissionsResult compares the request code against this value before acting.
	 */
	public static final int PERMISSION_CODE = 42042;
	public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

	/**
	 * Starts at 1 and is passed as defaultPage on every load; onPageChanged overwrites it, so a
	 * later displayFromUri call, such as from onResult, opens at the last viewed page.
	 */
	Integer pageNumber = 1;
	String pdfFileName = "";
	static String mLoadingText = "";
	Context mContext;

	String mLanguageCode = "";
	String mNewLanguageCode = "";
	String mInstallationID = "";
	String mItemId = "";
	String mMediaUUID = "";
	/**
	 * Stays empty until the signature response returns status AE01; getSSOSign starts the download
	 * only when it is non-empty, and the task sends it as AppSigID.
	 */
	String mMobAppSigID = "";

	boolean bDownload = false;
	/**
	 * Taken from the intent extras; it selects the request body, the output folder and whether
	 * download rows are written to the database.
	 */
	boolean bHomeNA = false;

	DatabaseHelper db;
	PDFView pdfView;
	Uri uri;
	ScrollBar scrollBar;
	ImageView ivBack;
	TextView tvLoading;
	ProgressBar progressBar;
	MediaItem mediaItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	/**
	 * Attaches the scrollbar and wraps a local path in a file Uri before loading; called for an
	 * existing file from initializeControls and after a finished download from onPostExecute.
	 */
	void afterViews(String pdfFilePath) {
		pdfView.setScrollBar(scrollBar);
		uri = Uri.fromFile(new File(pdfFilePath));
		displayFromUri(uri);
	}

	private void displayFromUri(Uri uri) {
		// Swipes vertically, hides the minimap, renders annotations and opens at pageNumber, with
		// this activity receiving page changes and load completion.
		pdfView.fromUri(uri)
			.defaultPage(pageNumber)
			.onPageChange(this)
			.swipeVertical(true)
			.showMinimap(false)
			.enableAnnotationRendering(true)
			.onLoad(this).load();
	}

	public void onResult(int resultCode, Intent data) {
		// Only RESULT_OK replaces uri with the returned Uri and reloads; any other code leaves the
		// current document shown.
		if (resultCode == RESULT_OK) {
			uri = data.getData();
			displayFromUri(uri);
		}
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
		Log_D("onPageChanged pageNumber " + pageNumber);
	}

	@Override
	public void loadComplete(int nbPages) {
	}

	public String getFileName(Uri uri) {
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (result == null) {
			result = uri.getLastPathSegment();
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PERMISSION_CODE) {
			// Only the first grant result is checked, so the picker opens when the first requested
			// permission is granted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				launchPicker();
			}
		}
	}

	/**
	 * The locale is changed before setContentView so that the inflated layout resolves its strings
	 * in the chosen language.
	 */
	private void initializeControls() {
		try {
			db = new DatabaseHelper(getApplicationContext());
		} catch (NullPointerException e) {
			Log_E("initializeControls NullPointerException " + e);
		}

		// The register's installation ID is read first, but the "InstallationID" extra below
		// replaces it, and getSSOSign sends that extras value.
		Register register = db.getRegister();
		db.closeDB();

		mInstallationID = register.getInstallationId();
		Log_D("initializeControls mLanguageCode " + mLanguageCode + " mInstallationID " + mInstallationID);
		mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());

		// change app language
		mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
		Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
		// Locale.setDefault changes the default for the whole process, not just this activity.
		if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
			Locale locale = new Locale(mNewLanguageCode);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		setContentView(R.layout.activity_pdf);

		Bundle extras = getIntent().getExtras();
		mInstallationID = extras.getString("InstallationID");
		bDownload = extras.getBoolean("Download");
		bHomeNA = extras.getBoolean("HomeNA");
		String mDownFilePath = extras.getString(AppConstants.DownFilePath);

		// The "ItemDetail" extra must carry a MediaItem; its ID, media UUID and title feed the
		// request body, the file-not-found name and the download rows.
		mediaItem = (MediaItem) getIntent().getSerializableExtra("ItemDetail");
		mItemId = mediaItem.getItemId();
		mMediaUUID = mediaItem.getMediaUUID();

		Log_D("initializeControls mInstallationID " + mInstallationID + " bDownload " + bDownload + " bHomeNA " + bHomeNA + " mDownFilePath " + mDownFilePath + " mediaItem " + mediaItem + " mItemId " + mItemId + " mMediaUUID " + mMediaUUID);

		pdfFileName = mediaItem.getItemTitle();
		pdfView = findViewById(R.id.pdf_pdfView);
		scrollBar = findViewById(R.id.pdf_scrollBar);
		ivBack = findViewById(R.id.pdf_iv_back);
		tvLoading = findViewById(R.id.pdf_textView_loading);
		progressBar = findViewById(R.id.pdf_progressBar);
		mContext = getApplicationContext();
		Log_E("initializeControls mContext " + mContext);

		// Setting pdfLoading before either download path starts lets the copy loop run; backMethod
		// sets it false to stop that loop.
		if (bDownload) {
			DownloadConstants.pdfLoading = true;
			showLoadingDialog(pdfFileName);
			if (bHomeNA) {
				PdfDownloadTask pdfDownloadTask = new PdfDownloadTask();
				pdfDownloadTask.execute("");
			} else {
				getSSOSign();
			}
		} else {  // show an already downloaded file
			tvLoading.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			// Without a download, the file is shown only if the path extra is non-empty and
			// exists; otherwise nothing loads and no message appears.
			if (null != mDownFilePath && mDownFilePath.length() > 0) {
				File f = new File(mDownFilePath);
				if (f.exists()) {
					afterViews(mDownFilePath);
				}
			}
		}
		// Runs after all findViewById calls so that ivBack is already bound.
		listeners();      // invoke listeners
	}

	private void listeners() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backMethod();
			}
		});
	}

	//Progress bar to display downloading file progress
	private void showLoadingDialog(String pdfFileName) {
		// Resets the bar to zero; the loading text and bar stay visible until dismissDialog hides
		// them.
		progressBar.setProgress(0);
	}

	/**
	 * Receives percentages from onProgressUpdate on the main thread; 0 is skipped because the bar
	 * already starts there.
	 */
	public void updateProgress(int mDownVal) {
		try {
			if (mDownVal != 0) {
				Log_EE("updateProgress mDownVal " + mDownVal);
				if (null != tvLoading) {
					progressBar.setProgress(mDownVal);
				}
			}
		} catch (Exception e) {
			Log_EE("updateProgress Exception " + e);
		}
	}

	/**
	 * Called at the end of every onPostExecute and on each failed signature branch.
	 */
	private void dismissDialog() {
		tvLoading.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	// end of progress bar

	// gets mMobAppSigID, then downloads the pdf
	private void getSSOSign() {
		// === Thread to get AppSigID
		Handler ResultHandler = new Handler(Looper.getMainLooper()) {
			// Runs on the main looper, so it may show toasts, hide views and start the AsyncTask;
			// the response is either null, empty, the literal "IOException", or JSON text.
			public void handleMessage(Message msg) {
				String msgString = (String) msg.obj;
				// Null arrives when getSSOSign threw in the worker thread, because responseString
				// keeps its initial null.
				if (msgString == null) {
					DisplayToast(getResources().getString(R.string.internet_timeout));
					dismissDialog();
					return;
				}
				if (msgString.length() < 1) {
					DisplayToast(getResources().getString(R.string.some_error_occurred));
					dismissDialog();
					return;
				}
				try {
					Log_D("getSSOSign msgString " + msgString);
					if (msgString.equalsIgnoreCase("IOException")) {
						DisplayToast(getResources().getString(R.string.internet_timeout));
						dismissDialog();
					} else {
						JSONObject jObject = new JSONObject(msgString);

						// Only AE01 stores the signature ID, both in memory and in the user-data
						// table; AE02 to AE04 only show a toast, and any other status or a missing
						// Status field falls through without a message.
						if (jObject.has("Status")) {
							String status = jObject.getString("Status");
							Log_D("getSSOSign status " + status);
							if (status.equalsIgnoreCase("AE01")) {
								mMobAppSigID = jObject.getString("MobAppSigID");
								Log_D("getSSOSign mMobAppSigID " + mMobAppSigID);
								db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MobAppSigID, mMobAppSigID));
							} else if (status.equalsIgnoreCase("AE02")) {
								DisplayToast(getResources().getString(R.string.invalid_input_parameters));
							} else if (status.equalsIgnoreCase("AE03")) {
								DisplayToast(getResources().getString(R.string.invalid_installation_id));
							} else if (status.equalsIgnoreCase("AE04")) {
								DisplayToast(getResources().getString(R.string.some_error_occurred));
							}
						}
					}
					// now get pdf file, once signed
					if (mMobAppSigID.length() > 0) {
						PdfDownloadTask pdfDownloadTask = new PdfDownloadTask();
						pdfDownloadTask.execute("");
					} else {
						dismissDialog();
					}
				} catch (Exception e) {
					Log_E("getSSOSign Exception " + e);
					DisplayToast(getResources().getString(R.string.some_error_occurred));
					dismissDialog();
				}
			}
		};
		// The network call runs off the main thread, and its result goes back through
		// obtainMessage(1, responseString); the handler does not check what.
		Thread ResultThread = new Thread() {
			public void run() {
				String responseString = null;
				MyHttpConnection httpConnection = new MyHttpConnection(getApplicationContext());
				String ssoSignUrl = ApiConstants.mainLiveURL + ApiConstants.SSOSign;

				try {
					responseString = httpConnection.getSSOSign(ssoSignUrl, mInstallationID);
				} catch (Exception e) {
					Log_E("getSSOSign Exception " + e);
				}
				Message message = ResultHandler.obtainMessage(1, responseString);
				ResultHandler.sendMessage(message);
			}
		};
		// start Result thread
		ResultThread.start();
	}

	// ======= PDF file download, overwrites an existing file
	private class PdfDownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground from Content-Disposition and read by onPostExecute for the
		 * database update; AsyncTask makes the background write visible there.
		 */
		String fileNameWithExt = "";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {
			HttpURLConnection connection = null;
			OutputStream os;
			FileOutputStream outputStream = null;
			String mMLPdfDownload = "";
			String filePath = "";
			mMLPdfDownload = ApiConstants.mainWebPortalURL + ApiConstants.HPPdfdl;
			Log.e(TAG, "PdfDownloadTask doInBackground mMLPdfDownload Url " + mMLPdfDownload);
			String urlString = mMLPdfDownload;
			try {
				URL url;
				url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				// Allows 30 seconds each for connecting and for reading.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Cache-Control", "no-cache");
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("Accept", "application/json");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				// write json data to os
				JSONObject jsonParam = new JSONObject();
				try {
					// HomeNA requests send only a SecKey field; all others send the signature ID
					// and the media UUID.
					if (bHomeNA) {
						jsonParam.put("SecKey", "YOUR_SEC_KEY");
					} else {
						jsonParam.put("AppSigID", mMobAppSigID);
						jsonParam.put("MediaUUID", mMediaUUID);
					}
					Log.e(TAG, "PdfDownloadTask doInBackground bHomeNA " + bHomeNA);

					os = connection.getOutputStream();
					os.write(jsonParam.toString().getBytes());
					os.flush();
				} catch (JSONException JSONE) {
					Log.e(TAG, "PdfDownloadTask doInBackground JSONException " + JSONE);
					filePath = null;
				} catch (IOException IOE) {
					Log.e(TAG, "PdfDownloadTask doInBackground IOException " + IOE);
					// Returns the marker at once, but the finally block still disconnects;
					// onPostExecute turns it into the internet-timeout toast.
					filePath = "IOException";
					return filePath;
				}
				int responseCode = connection.getResponseCode();
				Log.d(TAG, "PdfDownloadTask doInBackground responseCode " + responseCode);
				// Only 200 is handled; any other code leaves filePath as "", and onPostExecute
				// then hides the views without a toast.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					String disposition = connection.getHeaderField("Content-Disposition");
					String contentType = connection.getContentType();
					int contentLength = connection.getContentLength();

					if (disposition != null) {
						// extracts file name from header field
						int index = disposition.indexOf("filename=");
						if (index > 0) {
							fileNameWithExt = disposition.substring(index + 9,
								disposition.length());
						}
						Log.d(TAG, "PdfDownloadTask doInBackground Content-Type = " + contentType);
						Log.d(TAG, "PdfDownloadTask doInBackground Content-Disposition = " + disposition);
						Log.d(TAG, "PdfDownloadTask doInBackground Content-Length = " + contentLength);
						Log.d(TAG, "PdfDownloadTask doInBackground fileNameWithExt = " + fileNameWithExt);

						// opens input stream from the HTTP connection
						InputStream inputStream = connection.getInputStream();
						File outputFolder;
						// HomeNA files go to the pdf folder, which clearData empties on back;
						// others go to the media folder, with a download row marked "false"
						// written before the copy starts.
						if (bHomeNA) {
							outputFolder = Places.getPdfFolder(getApplicationContext());
						} else {
							outputFolder = Places.getMediaFolder(getApplicationContext());
							String formattedDate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(Calendar.getInstance().getTime());
							HpApplication.InsertOrUpdateDownDB(getApplicationContext(), mediaItem.getItemTitle(), mediaItem.getItemId(), mediaItem.getMediaKey(), DownloadConstants.DownCategory_MediaLib, fileNameWithExt, formattedDate, "false");
						}
						File outputFile = new File(outputFolder, fileNameWithExt);
						filePath = outputFile.toString();
						Log.d(TAG, "PdfDownloadTask doInBackground mFilePath = " + filePath);

						// opens an output stream to save into file
						outputStream = new FileOutputStream(filePath);
						int mPrevTotal = 0;
						int count = -1;
						long total = 0;
						byte[] buffer = new byte[4096];
						// Reads 4096-byte chunks; cancellation is checked after a read but before
						// the write, so that chunk is dropped and the partial file stays on disk.
						while ((count = inputStream.read(buffer)) != -1) {
							total += count;
							// cancel method
							if (!DownloadConstants.pdfLoading) { // loading was cancelled, e.g. by back press
								Log.e(TAG, "PdfDownloadTask doInBackground pdfLoading " + DownloadConstants.pdfLoading + " cancel loading");
								break;
							} else {
								// writes block to the file
								outputStream.write(buffer, 0, count);
								// total is a long, so total*100 cannot overflow for large files;
								// for example, 8192 of 20000 bytes gives 40, and an unknown length
								// of -1 gives 0, so no progress is published.
								int calculate_per = contentLength > 0 ? (int) ((total * 100) / contentLength) : 0;
								// Publishing only when the percentage changes limits progress
								// calls to about 101 per download.
								if (calculate_per != mPrevTotal) {
									Log.d(TAG_TIMER, "PdfDownloadTask doInBackground total " + calculate_per);
									publishProgress(calculate_per);
									mPrevTotal = calculate_per;
								}
							}
						}
						outputStream.close();
						inputStream.close();
					} else {
						// if files not found set filePath = null
						fileNameWithExt = mItemId + ".pdf";
						Log.d(TAG, "PdfDownloadTask doInBackground File not found fileName " + fileNameWithExt);
						filePath = null;
					}
					Log.d(TAG, "PdfDownloadTask doInBackground File downloaded response = " + filePath);
				}
			} catch (IOException IOE) {
				// Connect, response or copy failures return null, which shows the file_not_found
				// toast.
				Log.e(TAG, "PdfDownloadTask doInBackground IOException2 " + IOE);
				return null;
			} finally {
				try {
					if (outputStream != null) {
						// Closing the stream again after the normal close has no effect; this
						// close covers paths that left the loop early through an exception.
						outputStream.close();
					}
				} catch (IOException IOE) {

				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return filePath;
		}

		// Get Progress and update.
		@Override
		protected void onProgressUpdate(final Integer... values) {
			// Runs on the main thread with each value passed to publishProgress.
			updateProgress(values[0]);
		}

		// file is downloaded
		@Override
		protected void onPostExecute(String result) {
			//Dismiss the progress dialog after performing background operation.
			if (null != result && result.length() > 0) {
				// The marker string from a failed body write is matched case-insensitively here.
				if (result.equalsIgnoreCase("IOException")) {
					DisplayToast(getResources().getString(R.string.internet_timeout));
				} else {
					File mPdfFilePath = new File(result);
					if (mPdfFilePath.exists()) {
						// For media downloads, the row is looked up by item ID and, if found,
						// rewritten as "true" with a fresh timestamp; the file is shown in both
						// cases.
						if (!bHomeNA) {
							// after download complete update db
							String mItemId_dbUpdate = HpApplication.getDownloadById(getApplicationContext(), mediaItem.getItemId()).getItemId();
							Log.d(TAG, "onPostExecute mItemId in db " + mItemId_dbUpdate + " bHomeNA " + bHomeNA);
							if (mItemId_dbUpdate == null) {
								Log.e(TAG, "onPostExecute failed not updated in db at " + mItemId_dbUpdate);
							} else {
								String formattedDate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(Calendar.getInstance().getTime());
								HpApplication.InsertOrUpdateDownDB(getApplicationContext(), mediaItem.getItemTitle(), mediaItem.getItemId(), mediaItem.getMediaKey(), DownloadConstants.DownCategory_MediaLib, fileNameWithExt, formattedDate, "true");
								Log.e(TAG, "onPostExecute updated in db itemid " + mediaItem.getItemId());
							}
						}
						afterViews(result);
					}
				}
			} else {
				// An empty result from a non-200 response gives no toast; only null shows
				// file_not_found.
				if (null == result) {
					DisplayToast(getResources().getString(R.string.file_not_found));
				}
			}
			// The loading views are hidden for every outcome.
			dismissDialog();
		}
	}

	private void displayFromAsset(String assetFileName) {
	}

	void launchPicker() {
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	private void backMethod() {
		// Clearing the flag first makes a running download loop stop at its next chunk before the
		// folder is emptied and the activity finishes.
		DownloadConstants.pdfLoading = false;
		clearData();
		finish();
	}

	// deletes all files in the pdf folder
	private void clearData() {
		// Empties only the pdf folder used for HomeNA downloads; media-folder files are kept, and
		// each delete result is only logged.
		File mPdfFolder = Places.getPdfFolder(getApplicationContext());
		Log_D("clearData  " + mPdfFolder.toString());
		File[] files = mPdfFolder.listFiles();
		Log_D("clearData " + files.length + " " + files);
		//delete old files list
		for (int i = 0; i < files.length; i++) {
			String strFile = files[i].toString();
			Log_D("clearData strFile " + i + " " + strFile);
			File oldFile = new File(strFile);
			boolean boolDelete = oldFile.delete();
			Log_D("clearData boolDelete status " + i + " " + boolDelete);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		// Only logs the new orientation.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log_E("onConfigurationChanged LANDSCAPE....... ");
		} else {
			Log_E("onConfigurationChanged PORTRAIT....... ");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log_E("onRestart......................... ");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Returns true when an active network is connected or still connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}

	public void DisplayToast(String notice) {

		try {
			// Any exception from creating or showing the toast is swallowed.
			Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}

	}

	/**
	 * Each helper logs under TAG with LOGTAG as a prefix; Log_EE is static so it can be called
	 * without an instance.
	 */
	public void Log_D(String log_value) {
		Log.d(TAG, LOGTAG + log_value);
	}

	public void Log_E(String log_value) {
		Log.e(TAG, LOGTAG + log_value);
	}

	public static void Log_EE(String log_value) {
		Log.e(TAG, LOGTAG + log_value);
	}

	private void getPdfDownload_notused() {
	}

}

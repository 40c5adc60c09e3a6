/*
 * Shows a list of option packs inside an AlertDialog, one row per pack, and marks the row whose id
 * equals the current selection with a tick and a bordered background. getView finds the selected
 * row's index on every call through getMpPosition, then lets updateText style the row. Tapping any
 * row closes the dialog. Only a tap on a row with a different id is reported to the hosting
 * Context through OnUpdateMpListener. That Context must implement the listener, because the
 * constructor casts it.
 */
package com.welrario.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.OptMPacks;

import java.util.ArrayList;
import java.util.List;

public class OptionMpAdapter extends BaseAdapter {
	private static final String TAG = "WelraRio";
	private static final String LOG_TAG = "OptionMpAdapter ";
	private LayoutInflater inflater = null;
	Context mContext;
	List<OptMPacks> optMPacksListDB = new ArrayList<>();
	/**
	 * The currently selected id, compared case-insensitively. When HpApplication.checkNotNull
	 * rejects it, no row gets the tick.
	 */
	private String mMemMPCounIdTemp="";
	OnUpdateMpListener listener;
	/**
	 * May be null. Every row tap dismisses it when present.
	 */
	private final AlertDialog alertDialog;

	public interface OnUpdateMpListener {
		void OnUpdateMp(String mMemMPCounId,String name,int pos);
	}

	public OptionMpAdapter(Context context, List<OptMPacks> optMPacksListDB, String mMemMPCounIdTemp, AlertDialog alertDialog) {
		// Throws ClassCastException at construction if the Context does not implement
		// OnUpdateMpListener.
		listener = (OnUpdateMpListener) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.optMPacksListDB = optMPacksListDB;
		this.mMemMPCounIdTemp =mMemMPCounIdTemp;
		 this.alertDialog = alertDialog;
	}

	@Override
	public int getCount() {
		return optMPacksListDB.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the OptMPacks at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field holding the selected row's index, or -1. It is overwritten on every getView
	 * call, so its value reflects only the latest bind.
	 */
	int tempPos = -1;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Recycled rows are reused as they are. Only a missing view is inflated, with no parent.
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_language, null);
		RelativeLayout relativeLayout = (RelativeLayout) vi.findViewById(R.id.row_language_relay);
		TextView tvOptionName = (TextView) vi.findViewById(R.id.row_language_textView_lang);
		ImageView imagevTick = (ImageView) vi.findViewById(R.id.row_language_imageView_tick);

		Log_D("getView position " + position);

		if (HpApplication.checkNotNull(mMemMPCounIdTemp)) {
			// Example: with three packs and the selected id at index 1, every call sets tempPos to
			// 1, so only row 1 shows the tick.
			tempPos = getMpPosition(mMemMPCounIdTemp);
			Log_D("getView country temp " + tempPos + " " + optMPacksListDB.size() + " " + mMemMPCounIdTemp);
		} else {
			tempPos = -1;
			Log_D("getView country temp position default value " + tempPos);
		}

		tvOptionName.setText(optMPacksListDB.get(position).getOptionName());
		// Color and background are reset before styling because a recycled row may still carry the
		// selected look from its previous position.
		tvOptionName.setTextColor(mContext.getResources().getColor(R.color.text_blue));
		relativeLayout.setBackgroundResource(android.R.color.transparent);
		updateText(position, tempPos, tvOptionName, imagevTick, relativeLayout);

		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     // Tapping the already selected pack only closes the dialog, so no update is sent.
			     if (optMPacksListDB.get(position).getMemMPCounId().equalsIgnoreCase(mMemMPCounIdTemp)) {//same value
				    if (alertDialog != null) {
					  alertDialog.dismiss();
				    }
			      } else {//diff value
					if (alertDialog != null) {
						alertDialog.dismiss();
					}

					updateMPCounId(optMPacksListDB.get(position).getMemMPCounId(),optMPacksListDB.get(position).getOptionName(),position);
			      }
			}
		});

		return vi;
	}

	/**
	 * Linear, case-insensitive scan. With duplicate ids the last match wins, and -1 means no pack
	 * matches.
	 */
	private int getMpPosition(String mMemMPCounIdTemp) {
		int tempPos = -1;
		for (int i = 0; i < optMPacksListDB.size(); i++) {
			if (mMemMPCounIdTemp.equalsIgnoreCase(optMPacksListDB.get(i).getMemMPCounId())) {
				tempPos = i;
			}
		}
		return tempPos;
	}

	/**
	 * Ticks and borders the row only when its position equals the selected index. Every other row
	 * is cleared, which keeps recycled rows consistent.
	 */
	public void updateText(int position, int tempPos, TextView tvOptionName, ImageView imagevTick, RelativeLayout relativeLayout) {
		if (tempPos == position) {
			imagevTick.setVisibility(View.VISIBLE);
			relativeLayout.setBackgroundResource(R.drawable.round_border_white_blue);
		} else {
			imagevTick.setVisibility(View.INVISIBLE);
			relativeLayout.setBackgroundResource(android.R.color.transparent);
		}
	}

	private void updateMPCounId(String mMemMPCounId, String name,int pos) {
		// Repeats the same-id check from the click handler, so the listener hears only about a
		// real change.
		if (!mMemMPCounId.equalsIgnoreCase(mMemMPCounIdTemp)) {
			listener.OnUpdateMp(mMemMPCounId,name,pos);
		}
	}

	/**
	 * Every log line gets the class prefix after the shared tag.
	 */
	public void Log_D(String log_value) {
		HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
	}

	public void Log_E(String log_value) {
		HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
	}
}

/*
 * Shows a list of DailyMessage entries as rows with day number and title, and opens a detail
 * screen when a row is tapped. onCreateViewHolder inflates a row, ViewHolder looks up its views
 * once, and onBindViewHolder fills them by position and attaches the click handler.
 */
package com.welrario.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrario.R
import com.welrario.constants.AppConstants
import com.welrario.model.DailyMessage
import com.welrario.view.activity.DailyMessageActivity
import com.welrario.view.activity.MessageDetailActivity

class MessageAdapter(private val mContext: DailyMessageActivity,
                     private val dailyMessageList : List<DailyMessage>) :
    RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.row_message, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dailyMessageList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDayNum?.text = dailyMessageList[position].dailyMessageDayNum

        holder.tvMessage?.text = dailyMessageList[position].dailyMessageTitle

        // The listener reads the list at the position bound here.
        holder.rlMain.setOnClickListener {
            // Only messages whose status is "True" open the detail screen
            if(dailyMessageList[position].dailyMessageStatus == "True") {
                val intent = Intent(mContext, MessageDetailActivity::class.java)
                // The whole message is passed as an extra, so DailyMessage must be Parcelable or
                // Serializable.
                intent.putExtra(AppConstants.KEY_DAILY_MESSAGE, dailyMessageList[position])
                // mContext is the activity, so no new-task flag is needed.
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * The views are looked up once per holder, so each rebind only sets text and the listener.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val rlMain= view.findViewById<RelativeLayout>(R.id.row_message_rl_main)
        val tvDayNum = view.findViewById<TextView>(R.id.row_message_tv_day_num)
        val tvMessage= view.findViewById<TextView>(R.id.row_message_tv_message)
    }
}

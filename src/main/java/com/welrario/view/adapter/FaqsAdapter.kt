/*
 * Shows numbered FAQ rows as an accordion in which at most one answer is open. hideShowPos names
 * the open row; every bind hides the answer, then shows it and applies highlight drawables and
 * colours only when the row matches. A tap goes through hideAnswer, which updates hideShowPos and
 * rebinds all rows with notifyDataSetChanged so the previously open row collapses. Answers are
 * HTML and have trailing newlines stripped before parsing.
 */
package com.welrario.view.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrario.R
import com.welrario.model.Faqs
import com.welrario.view.activity.FaqsActivity

class FaqsAdapter(
    private val mContext: FaqsActivity,
    private val faqList: List<Faqs>
) : RecyclerView.Adapter<FaqsAdapter.ViewHolder>() {

    /**
     * Index of the expanded row, or -1 when all rows are collapsed.
     */
    var hideShowPos = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llMain = view.findViewById<LinearLayout>(R.id.row_faqs_ll_main)
        val llTop = view.findViewById<LinearLayout>(R.id.row_faqs_ll_top)
        val tvIndex = view.findViewById<TextView>(R.id.row_faqs_tv_index)
        val tvQuestion = view.findViewById<TextView>(R.id.row_faqs_tv_question)
        val tvAnswer = view.findViewById<TextView>(R.id.row_faqs_tv_answer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.row_faqs, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return faqList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are numbered from one, so position 0 shows "1".
        val i = position + 1
        holder.tvIndex?.text = i.toString()
        holder.tvQuestion?.text = faqList[position].faqQuest

        val content = faqList[position].faqAns
        // The flagged Html.fromHtml overload exists only from API 24; older devices use the
        // single-argument form on the same trimmed text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvAnswer?.text = Html.fromHtml(noTrailingwhiteLines(content).toString(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.tvAnswer?.text = Html.fromHtml(noTrailingwhiteLines(content).toString())
        }

        holder.tvAnswer?.visibility = View.GONE

        if (position == hideShowPos) {
            holder.tvAnswer?.visibility = View.VISIBLE
            holder.llTop.background = ContextCompat.getDrawable(mContext, R.drawable.round_border_top_full_blue_20)
            holder.tvIndex.background = ContextCompat.getDrawable(mContext, R.drawable.round_border_full_orange2_40)
            holder.tvQuestion.setTextColor(mContext.resources.getColor(R.color.white))
            holder.tvIndex.setTextColor(mContext.resources.getColor(R.color.white))
        } else {
            holder.tvAnswer?.visibility = View.GONE
            holder.llTop.background = ContextCompat.getDrawable(mContext, R.drawable.round_border_full_white_20)
            holder.tvIndex.background = null
            holder.tvIndex.background = ContextCompat.getDrawable(mContext, R.drawable.round_border_full_grey1_40)
            holder.tvQuestion.setTextColor(mContext.resources.getColor(R.color.text_grey7))
            holder.tvIndex.setTextColor(mContext.resources.getColor(R.color.text_grey_dark))
        }

        holder.llMain.setOnClickListener {
            hideAnswer(position, holder.tvAnswer)
        }
    }

    private fun hideAnswer(position: Int, tvAnswer: TextView?) {
        // The clicked row's current visibility decides the toggle: an open answer collapses
        // everything, and a closed one makes this row the open one. With row 2 open, tapping row 4
        // sets hideShowPos to 4, and the full rebind hides row 2's answer.
        if (tvAnswer!!.visibility == View.VISIBLE) {
            hideShowPos = -1
        } else {
            hideShowPos = position
        }
        notifyDataSetChanged()
    }

    fun trim(s: CharSequence, start: Int, end: Int): CharSequence {
        var startIndex = start
        var endIndex = end
        while (startIndex < endIndex && Character.isWhitespace(s[startIndex])) {
            startIndex++
        }
        while (endIndex > startIndex && Character.isWhitespace(s[endIndex - 1])) {
            endIndex--
        }
        return s.subSequence(startIndex, endIndex)
    }

    /**
     * Drops only trailing newline characters, so "Yes\n\n" becomes "Yes"; trailing spaces or a
     * final carriage return stay, and empty text is returned unchanged.
     */
    private fun noTrailingwhiteLines(text: CharSequence): CharSequence {
        var modifiedText = text
        while (modifiedText.isNotEmpty() && modifiedText[modifiedText.length - 1] == '\n') {
            modifiedText = modifiedText.subSequence(0, modifiedText.length - 1)
        }
        return modifiedText
    }
}

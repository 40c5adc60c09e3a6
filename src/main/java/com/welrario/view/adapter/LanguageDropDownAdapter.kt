/*
 * Lists languages in a RecyclerView using the item_category row layout and forwards taps to a
 * LanguageSelectedListener. For each row's label, a name looked up by HpApplication from the
 * language code and name takes precedence over the raw name.
 */
package com.welrario.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welrario.HpApplication
import com.welrario.R
import com.welrario.model.Languages
import com.welrario.utilities.DeviceUtils
import java.util.ArrayList

class LanguageDropDownAdapter(private val mContext: Context, private val languages: ArrayList<Languages>) : RecyclerView.Adapter<LanguageDropDownAdapter.LanguageViewHolder>() {

    private var languageSelectedListener: LanguageSelectedListener? = null

    fun setLanguageSelectedListener(languageSelectedListener: LanguageSelectedListener?) {
        this.languageSelectedListener = languageSelectedListener
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCategory: AppCompatTextView = itemView.findViewById(R.id.tvCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return LanguageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        val translatedLangNameAlt= HpApplication.checkLanguageNameByCode(mContext,language.langCode,language.langName)
        // The looked-up label is shown only when DeviceUtils.checkNotNull accepts it; otherwise
        // the row falls back to the item's own langName.
        if(DeviceUtils.checkNotNull(translatedLangNameAlt)) {
            holder.tvCategory.text = translatedLangNameAlt
        } else {
            holder.tvCategory.text = language .langName
        }
        // Handle item click
        holder.itemView.setOnClickListener {
            // Forwards the bound position and language; nothing happens while no listener has been
            // set through setLanguageSelectedListener.
            languageSelectedListener?.onLanguageSelected(position, language)
        }
    }

    override fun getItemCount(): Int {
        // Row count tracks the list given to the constructor.
        return languages.size
    }
}

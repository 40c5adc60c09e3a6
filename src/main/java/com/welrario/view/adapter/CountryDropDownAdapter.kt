/*
 * Lists countries in a RecyclerView, one name per row in the item_category layout, and forwards
 * each row tap to the CountrySelectedListener held in a field.
 */
package com.welrario.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welrario.R
import com.welrario.model.Countries
import java.util.ArrayList

class CountryDropDownAdapter(private val countries: ArrayList<Countries>) : RecyclerView.Adapter<CountryDropDownAdapter.CountryViewHolder>() {

    private var countrySelectedListener: CountrySelectedListener? = null

    fun setCountrySelectedListener(countrySelectedListener: CountrySelectedListener?) {
        this.countrySelectedListener = countrySelectedListener
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCategory: AppCompatTextView = itemView.findViewById(R.id.tvCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]
        holder.tvCategory.text = country .countryName

        // Handle item click
        holder.itemView.setOnClickListener {
            // Passes the position and country captured when this row was bound; while the listener
            // field is null, as it is until setCountrySelectedListener is called, taps are
            // ignored.
            countrySelectedListener?.onCountrySelected(position, country)
        }
    }

    override fun getItemCount(): Int {
        // Row count follows the list passed to the constructor, which this adapter never modifies.
        return countries.size
    }
}

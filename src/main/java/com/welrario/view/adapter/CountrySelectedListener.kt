/*
 * Callback a country list uses to report the tapped row and item.
 */
package com.welrario.view.adapter

import com.welrario.model.Countries

interface CountrySelectedListener {
    fun onCountrySelected(position: Int, country: Countries?)
}

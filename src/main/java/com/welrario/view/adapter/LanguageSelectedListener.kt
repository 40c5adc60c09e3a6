/*
 * Callback a language list uses to report the tapped row and item.
 */
package com.welrario.view.adapter

import com.welrario.model.Languages

interface LanguageSelectedListener {
    fun onLanguageSelected(position: Int, language: Languages?)
}

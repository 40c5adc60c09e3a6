/*
 * Holds one FAQ entry as mutable fields: the question text, the answer text and a flag for hiding
 * the answer.
 */
package com.welrario.model

class FaqsTemp {
    var mQuestion = ""
    var mAnswer = ""
    var mHideAnswer = false

    constructor() {}
    constructor(mQuestion: String, mAnswer: String, mHideAnswer: Boolean) {
        this.mQuestion = mQuestion
        this.mAnswer = mAnswer
        this.mHideAnswer = mHideAnswer
    }
}

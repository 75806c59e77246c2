/*
 * Item model built through five secondary constructors over a private primary one, each filling
 * one combination of image, text, hint, type and link. Fields a constructor skips become 0 for
 * resource ids and null otherwise.
 */
package ru.taltavia.faktura.multibank.model

class SimpleImgAndTextRecourseModel private constructor(
    val imgRes: Int, val imgUrl: String?, val textRes: Int, val text: String?,
    val hintId: Int?, val type: Int, val link: String?
) {
    constructor(imgRes: Int, textRes: Int, type: Int) : this(imgRes, null, textRes, null, null, type, null)
    constructor(imgUrl: String?, text: String?, hintId: Int?, type: Int) : this(0, imgUrl, 0, text, hintId, type, null)
    constructor(imgRes: Int, textRes: Int, hintId: Int?, type: Int) : this(imgRes, null, textRes, null, hintId, type, null)
    /**
     * Text-only form with imgRes and type both 0. For example, (R.string.x, 5) gives hintId 5.
     */
    constructor(textRes: Int, hintId: Int?) : this(0, null, textRes, null, hintId, 0, null)
    constructor(imgRes: Int, text: String?, hintId: Int?, type: Int, link: String?) : this(imgRes, null, 0, text, hintId, type, link)
}

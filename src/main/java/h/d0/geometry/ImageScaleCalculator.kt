/*
 * Computes the scale and translation that place an image of a given size in a view under each
 * ImageView scale type. calculate resets the public fields and then writes only the ones the
 * chosen type needs, so callers read transX, transY, scaleX, scaleY, scale and widthFitted after
 * calling it. widthFitted tells whether the image width was matched to the view width.
 */
package h.d0.geometry

import android.widget.ImageView
import kotlin.math.max

class ImageScaleCalculator {

    var transX: Float = 0f
    var transY: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var widthFitted: Boolean = false
    var scale: Float = 1f

    private fun reset(){
        transX = 0f
        transY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        widthFitted = false
    }

    fun calculate(
        viewWiDth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ImageView.ScaleType
    ){
        // Any zero size returns before reset, so the fields keep the results of the previous call;
        // this also avoids division by zero below.
        if (viewWiDth == 0f || viewHeight == 0f|| imageWidth == 0f || imageHeight == 0f)
            return
        reset()
        val transRatioX = 0.5f
        val transRatioY = 0.5f
        // Half the leftover space on each axis centres the unscaled image; it is negative when the
        // image is larger.
        val transX = (viewWiDth - imageWidth) * transRatioX
        val transY = (viewHeight - imageHeight) * transRatioY
        val ratioImage = imageWidth / imageHeight
        val ratioView = viewWiDth / viewHeight
        val vScale = viewHeight / imageHeight
        val hScale = viewWiDth / imageWidth

        when(scaleType){
            ImageView.ScaleType.CENTER -> {
                this.transX = transX
                this.transY = transY
            }
            ImageView.ScaleType.CENTER_CROP -> {
                // An image wider than the view is scaled to the view height and cropped at the
                // sides; e.g. view 100x100, image 200x100 gives scale 1 and transX -50.
                if (ratioImage > ratioView){ //h fitted
                    scale = vScale
                    this.widthFitted = false
                    this.scaleX = vScale
                    this.scaleY = vScale
                    this.transX = (viewWiDth - imageWidth * vScale) * transRatioX
                }else{
                    scale = hScale
                    this.widthFitted = true
                    this.scaleX = hScale
                    this.scaleY = hScale
                    this.transY = (viewHeight - imageHeight * hScale) * transRatioY
                }
            }
            ImageView.ScaleType.CENTER_INSIDE ->{
                // Only an image strictly smaller on both axes stays unscaled; an equal side falls
                // through to fitting.
                if (imageWidth < viewWiDth && imageHeight < viewHeight){
                    this.transX = transX
                    this.transY = transY
                }else if (ratioImage > ratioView){ //w fitted
                    scale = hScale
                    this.widthFitted = true
                    this.scaleX = hScale
                    this.scaleY = hScale
                    this.transY = (viewHeight - imageHeight * hScale) * transRatioY
                }else{
                    scale = vScale
                    this.widthFitted = false
                    this.scaleX = vScale
                    this.scaleY = vScale
                    this.transX = (viewWiDth - imageWidth * vScale) * transRatioX
                }
            }
            ImageView.ScaleType.FIT_CENTER ->{
                // The wider image is fitted by width; e.g. view 100x100, image 200x100 gives scale
                // 0.5 and transY (100-50)*0.5 = 25.
                if (ratioImage > ratioView){ //w fitted
                    scale = hScale
                    this.widthFitted = true
                    this.scaleX = hScale
                    this.scaleY = hScale
                    this.transY = (viewHeight - imageHeight * hScale) * transRatioY
                }else{
                    scale = vScale
                    this.widthFitted = false
                    this.scaleX = vScale
                    this.scaleY = vScale
                    this.transX = (viewWiDth - imageWidth * vScale) * transRatioX
                }
            }
            ImageView.ScaleType.FIT_END ->{
                if (ratioImage > ratioView){ //w fitted
                    scale = hScale
                    this.widthFitted = true
                    this.scaleX = hScale
                    this.scaleY = hScale
                    // The whole leftover space moves the image to the bottom or right edge, not
                    // half of it.
                    this.transY = viewHeight -  (imageHeight * hScale)
                }else{
                    scale = vScale
                    this.widthFitted = false
                    this.scaleX = vScale
                    this.scaleY = vScale
                    this.transX = viewWiDth - imageWidth * vScale
                }
            }
            ImageView.ScaleType.FIT_START -> {
                // No translation is set, so the image stays at the top-left with transX and transY
                // at 0 from reset.
                if (ratioImage > ratioView){ //w fitted
                    scale = hScale
                    this.widthFitted = true
                    this.scaleX = hScale
                    this.scaleY = hScale
                }else{
                    scale = vScale
                    this.widthFitted = false
                    this.scaleX = vScale
                    this.scaleY = vScale
                }
            }
            ImageView.ScaleType.FIT_XY -> {
                // Axes scale independently to fill the view; scale keeps the larger factor.
                scale = max(vScale, hScale)
                this.widthFitted = hScale > vScale
                this.scaleX = hScale
                this.scaleY = vScale
            }
            else -> {
                // Other types, such as MATRIX, fall back to width fitting without translation.
                scale = hScale
                this.widthFitted = true
                this.scaleX = hScale
                this.scaleY = hScale
            }
        }
    }
}

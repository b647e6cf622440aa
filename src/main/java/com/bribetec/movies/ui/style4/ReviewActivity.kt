/*
 * Shows a review screen with a five-star rating row, opened and closed with vertical slide
 * animations. initListener wires the title bar buttons and measures the star row once before its
 * first draw to get starWidth. After that, each touch down or move on the row maps x to a star
 * count, and setStarRating writes a score out of ten and swaps the star images.
 */
package com.bribetec.movies.ui.style4

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BasePresenter
import app.base.Marker
import com.blankj.utilcode.util.ToastUtils
import cn.lorlano.library.base.BaseActivity
import com.bribetec.movies.R
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class ReviewActivity:BaseActivity<BasePresenter<*, *>, Marker>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_review
    }

    /**
     * Overriding finish makes both title bar buttons, and any other close, play the slide-down
     * exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.top2bottom_out_temp,R.anim.top2bottom_out)
    }
    override fun initView() {

    }

    override fun initListener() {
        val mCommonTitleBar:CommonTitleBar=findViewById<CommonTitleBar>(R.id.titlebar)
        mCommonTitleBar.getRightTextView().setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtils.showShort("发布成功，等待后台审核")
                finish()
            }
        })
        mCommonTitleBar.getLeftImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


       val llStar=findViewById<LinearLayout>(R.id.ll_star)
        llStar.viewTreeObserver.addOnPreDrawListener(object:ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                // The width is known only after layout, so it is read here; a 500-pixel row split
                // over five stars gives starWidth 100.
                val rowWidth=findViewById<LinearLayout>(R.id.ll_star).right-findViewById<LinearLayout>(R.id.ll_star).left
                starWidth =rowWidth/5f
                // Removing the listener makes this run once; returning true lets the draw go on.
                findViewById<LinearLayout>(R.id.ll_star).viewTreeObserver.removeOnPreDrawListener(this)
                return  true
            }

        })
        // The touch listener divides by starWidth, so it relies on the pre-draw callback having
        // run before the row can be touched.
        findViewById<LinearLayout>(R.id.ll_star).setOnTouchListener(MyTouchLinstener(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.bottom2top_in,R.anim.top2bottom_out_temp)
    }


    var starWidth:Float?=null

    /**
     * Turns touches on the star row into ratings by calling back into the activity it holds.
     */
    class MyTouchLinstener(val activity: ReviewActivity):View.OnTouchListener{
        override fun onTouch(
            v: View?,
            event: MotionEvent ): Boolean {

            when(event.actionMasked){
                // The star number is 1 plus the count of whole star widths left of the touch. With
                // x = 250 and a star width of 100, 250 / 100 = 2.5, which truncates to 2, giving 3
                // stars. A drag past the row's left edge stays at 1.
                MotionEvent.ACTION_DOWN->activity.setStarRating((event.x.toInt()/activity.starWidth!!).toInt()+1)
                // A drag past the right edge can give more than 5: x = 560 with width 100 gives 6.
                MotionEvent.ACTION_MOVE->activity.setStarRating(((event.x.toInt()/activity.starWidth!!).toInt()+1).coerceAtLeast(1))

            }
            // Returning true consumes the down event, so the row keeps receiving the moves that
            // follow.
            return true
        }
    }
    fun setStarRating(star:Int){
        // The score is twice the star count, capped at 10, so 3 stars show "6.0" and 6 shows
        // "10.0".
        findViewById<TextView>(R.id.tv_star_number).setText("${if (star*2>10){10}else{star*2}}.0")
        val imageStar= findViewById<LinearLayout>(R.id.ll_star)
        // Only 1 to 6 have branches; any other value updates the score text but leaves the images
        // as they were.
        when(star){
            1->{
                (imageStar.getChildAt(0) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star))
                // Child 0 is filled; the null and type checks skip the index one past the last
                // child and any non-image child.
                for (i in 0..imageStar.getChildCount()) {
                    if (i!=0&&imageStar.getChildAt(i) != null &&imageStar.getChildAt(i) is ImageView){
                        (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star_un))
                    }

                }
            }
            2->{
                // The first loop fills children 0 to star, then the next resets from index star
                // onward, so for 2 only children 0 and 1 end filled.
                for (i in 0..2) {
                    (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star))
                }
                for (i in 2..imageStar.getChildCount()) {
                    if (imageStar.getChildAt(i) != null &&imageStar.getChildAt(i) is ImageView){
                        (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star_un))
                    }

                }
            }
            3->{
                for (i in 0..3) {
                    (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star))
                }
                for (i in 3..imageStar.getChildCount()) {
                    if (imageStar.getChildAt(i) != null &&imageStar.getChildAt(i) is ImageView){
                        (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star_un))
                    }

                }
            }
            4->{
                for (i in 0..4) {
                    (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star))
                }
                for (i in 4..imageStar.getChildCount()) {
                    if (imageStar.getChildAt(i) != null &&imageStar.getChildAt(i) is ImageView){
                        (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star_un))
                    }

                }
            }
            // 5 and 6 both fill every image child, so a drag just past the last star still shows a
            // full row.
            5,6->{for (i in 0..imageStar.getChildCount()) {
                if (imageStar.getChildAt(i) != null &&imageStar.getChildAt(i) is ImageView){
                    (imageStar.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.mipmap.icon_star))
                }

            }}
        }
    }
}

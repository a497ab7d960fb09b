/*
 * Fills a RecyclerView of learning categories: each row's title comes from the fixed allCategories
 * list, and its icon and English-side key come from item at the same position. Clicking a row
 * opens CategoryContentActivity with both names and then asks the shared interstitial loader to
 * show and count an ad. The row count comes from allCategories alone, so item must hold at least
 * as many entries, in the same order.
 */
package com.pririno.francais.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.CategoryContentActivity
import com.pririno.francais.R
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.helper.Category

import kotlinx.android.synthetic.main.category_item.view.*

class HomePageCategoriesAdapter(val context: Context?, val item: List<Category>?) : RecyclerView.Adapter<HomePageCategoriesAdapter.Holder>() {
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Display titles indexed by adapter position; its size sets getItemCount, and
         * onBindViewHolder and the click extras both read it by position.
         */
        val allCategories = listOf("الضمائر","الملكية","الكينونة","زمن الماضي", "زمن المستقبل","'ال' التعريف","ادوات الاستفهام","الافعال","ادوات النفي","ادوات المقارنة","حروف الجر","الحالة","الاكل","الارقام","الايام و الوقت","الالوان","حالة الجو","الملابس","الحيوانات","المهن","اجزاء الجسم","العائلة و الاهل","الصفات","الاتجاهات","الاماكن و البيت","المطعم","المدرسة","التسوق","السفر","عبارات شائعة")
        /**
         * Positions whose icons are mipmap resources instead of drawables; getIconId and
         * onBindViewHolder both check this list.
         */
        private val mipImages = listOf(9, 17, 21)
    }

    // A single interstitial loader shared by every row's click handler.
    private val mInterstitialAd: InterstitialAdLoader = InterstitialAdLoader(context)

    override fun onBindViewHolder(holder: Holder, position: Int) {

        holder.itemView?.let {
            val categoryModel = item?.get(position)

            // Only positions 9, 17 and 21 set the image scale to 1; other rows leave scaleX and
            // scaleY unchanged.
            if (mipImages.contains(position)) {
                holder.itemView?.image?.scaleX = 1F
                holder.itemView?.image?.scaleY = 1F
            }

            // An id of 0 means no resource was found or context was null, so the image keeps
            // whatever it already shows.
            getIconId(position)?.let { id ->
                if (id != 0) {
                    holder.itemView?.image?.setImageResource(id)
                }
            }

            holder.itemView?.categoryName?.text = allCategories[position]

            holder.itemView?.setOnClickListener (object : View.OnClickListener
            {
                override fun onClick(v: View?) {
                    // The activity is started on a new thread, while the ad calls below run on the
                    // click thread without waiting for it.
                    Thread(Runnable {
                        val detailIntent = Intent(context, CategoryContentActivity::class.java)
                        // Falls back to an empty string when item has no entry or its categoryName
                        // is null.
                        detailIntent.putExtra("CategoryName", categoryModel?.categoryName ?: "")
                        detailIntent.putExtra("ArCategoryName", allCategories[position])
                        context?.startActivity(detailIntent)
                    }).start()

                    mInterstitialAd.show()
                    mInterstitialAd.adCount()
                }
            })

        }

    }

    // Builds the name "ic_" plus categoryName and looks it up in mipmap or drawable. For example,
    // a categoryName of "colors" at position 17 looks up mipmap ic_colors. getIdentifier returns 0
    // when nothing matches.
    private fun getIconId(position: Int): Int? {
        val name = item?.get(position)?.categoryName
        return when {
            mipImages.contains(position) -> context?.resources?.getIdentifier("ic_$name", "mipmap", context.packageName) ?: 0
            else -> context?.resources?.getIdentifier("ic_$name", "drawable", context.packageName) ?: 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false))
    }

    override fun getItemCount(): Int = allCategories.count()

}

/*
 * Shows the category grid, where each row gets an icon resolved by name, an Arabic title from
 * Categories, and a primary-color tint on both. Tapping a row opens CategoryContentActivity with
 * the category's name and Arabic name as extras. It then shows the interstitial the adapter built
 * in init and calls its adCount.
 */
package com.pririno.francais.adapters

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.CategoryContentActivity
import com.pririno.francais.R
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.helper.Categories
import com.pririno.francais.helper.Category

class CategoriesAdapter(private val context: Context, private val items: List<Category>?) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {
    private var mInterstitialAd: InterstitialAdLoader? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView
        val category = items?.get(position)

        // Rows at positions in mipImages get their icon scale reset to 1.
        if (mipImages.contains(position)) {
            itemView?.findViewById<AppCompatImageView>(R.id.image)?.scaleX = 1.0f
            itemView?.findViewById<AppCompatImageView>(R.id.image)?.scaleY = 1.0f
        }

        if (getIconId(position) != null) {
            itemView?.findViewById<AppCompatImageView>(R.id.image)?.setImageResource(
                getIconId(
                    position
                )!!
            )
        }
        // The Arabic name comes from Categories, keyed by categoryName; if getCategory returns
        // null, the text is set to null.
        itemView?.findViewById<TextView>(R.id.categoryName)?.text =
            Categories.getCategory(category?.categoryName)?.arCategoryName

        itemView?.findViewById<TextView>(R.id.categoryName)?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorPrimary
            )
        )

        itemView?.findViewById<AppCompatImageView>(R.id.image)?.setColorFilter(
            ContextCompat.getColor(context, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )
        itemView?.setOnClickListener {
            // The activity is started from a new thread, so showAd and adCount run right after
            // start without waiting for it.
            val intentThread = Thread(Runnable {
                val intent = Intent(context, CategoryContentActivity::class.java)
                intent.putExtra("CategoryName", category?.categoryName)
                intent.putExtra(
                    "ArCategoryName",
                    Categories.getCategory(category?.categoryName)?.arCategoryName
                )
                context.startActivity(intent)
            })
            intentThread.start()
            showAd()
            mInterstitialAd?.adCount()
        }
    }

    /**
     * Builds the resource name "ic_" plus categoryName, so a category named x resolves to ic_x.
     * Positions in mipImages search mipmap and all others search drawable. It returns null only
     * when context.resources is null.
     */
    private fun getIconId(position: Int): Int? {
        val category = items?.get(position)
        val categoryName = category?.categoryName
        return if (mipImages.contains(position))
            context.resources?.getIdentifier(
                "ic_$categoryName",
                "mipmap",
                context.packageName
            )
        else
            context.resources?.getIdentifier("ic_$categoryName", "drawable", context.packageName)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * One interstitial loader per adapter, shared by every row's click.
     */
    init {
        mInterstitialAd = InterstitialAdLoader(context).newInstance()
    }

    /**
     * Any exception from show is caught and printed, so the click handler goes on to adCount.
     */
    internal fun showAd() {
        try {
            mInterstitialAd?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Positions whose icons are looked up in mipmap rather than drawable.
         */
        private val mipImages = listOf(9, 17, 21)
    }
}

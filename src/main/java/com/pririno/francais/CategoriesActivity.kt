/*
 * Lists the categories named in the R.array.categories string array as a 3-column grid under a
 * native ad. onCreate inflates the layout, starts both ad SDKs, loads the ad and sets up the
 * toolbar. It then rebuilds the shared categoriesList from the resource array and hands that list
 * to a CategoriesAdapter. Each entry becomes a Category that carries only its name, with the other
 * two fields null.
 */
package com.pririno.francais

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.adapters.CategoriesAdapter
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.helper.Category
import android.view.ViewGroup

class CategoriesActivity : AppCompatActivity() {

	companion object {
		/**
		 * Companion fields belong to the class, not to one activity, so they keep their contents
		 * between launches of this screen.
		 */
		private var allCategories: Array<String>? = null
		private val categoriesList = ArrayList<Category>()
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_categories)

		// Initialize Admob audience
		MobileAds.initialize(this)
		//set up AudienceNetwork ads
		AudienceNetworkAds.initialize(this)
		setupNativeAd() //load native ads
		// Toolbar
		val toolbar = findViewById<Toolbar>(R.id.MainToolBar)
		// The title view is looked up inside the toolbar rather than the whole layout. If there is
		// no toolbar, the ?. chain leaves it null and the text is not set.
		val toolbarTitle = toolbar?.findViewById<TextView>(R.id.Title)
		toolbarTitle?.text = "قائمة الاصناف"
		setSupportActionBar(toolbar)
		supportActionBar?.apply {
			setDisplayShowTitleEnabled(false)
			setDisplayShowHomeEnabled(true)
			setDisplayHomeAsUpEnabled(true)
		}
		// The array order becomes the grid order. Three names, for example, fill exactly one row
		// of the 3-column grid.
		allCategories = this.resources.getStringArray(R.array.categories)
		// the list is shared, so drop the entries of an earlier launch first
		categoriesList.clear()
		// add all categories
		allCategories?.forEach {
			categoriesList.add(Category(it, null, null))
		}
		val categoriesAdapter = CategoriesAdapter(this, categoriesList)
		//RecyclerView with a grid layout
		findViewById<RecyclerView>(R.id.CategoriesGridView)?.layoutManager =
			GridLayoutManager(this, 3) // 3 columns
		// The same view is looked up a second time by id to attach the adapter.
		findViewById<RecyclerView>(R.id.CategoriesGridView)?.adapter = categoriesAdapter

	}

	// set up the native ad
	private fun setupNativeAd() {
		val adLoader = NativeAdLoader(
			this,
            findViewById<ViewGroup>(R.id.nativeAdLayoutAdmob), findViewById<NativeAdLayout>(R.id.nativeAdLayoutFacebook)
		)
		adLoader.loadAdmobNativeAd()
	}

}

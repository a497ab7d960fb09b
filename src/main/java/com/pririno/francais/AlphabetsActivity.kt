/*
 * Shows the alphabet as a grid with a native ad above or beside it. onCreate inflates the layout
 * first, because the ad containers, toolbar, title and list are all found in that layout. It then
 * starts both ad SDKs, passes the two ad containers to NativeAdLoader, and sets the toolbar's up
 * arrow and title. Last, it chooses the grid shape from the screen size class.
 */
package com.pririno.francais

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.adapters.AlphabetAdapter
import com.pririno.francais.ads.NativeAdLoader

class AlphabetsActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_alphabets)

		// Initialize Admob audience
		MobileAds.initialize(this)
		//set up AudienceNetwork ads
		AudienceNetworkAds.initialize(this)
		setupNativeAd() //load native ads
		this.setSupportActionBar(findViewById<Toolbar>(R.id.MainToolBar))
		if (this.supportActionBar != null) {
			this.supportActionBar!!.setDisplayShowTitleEnabled(false)
			this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		}
		// Each lookup uses ?., so a layout without a Title view skips the text and gravity calls.
		findViewById<TextView>(R.id.Title)?.text = "الحروف الابجدية"
		findViewById<TextView>(R.id.Title)?.gravity = Gravity.START

		val alphabetList = findViewById<RecyclerView>(R.id.alphabetList)
		// The list does not take part in nested scrolling with a scrolling parent.
		alphabetList?.isNestedScrollingEnabled = false

		// isScreenLarge never returns null, so this comparison is just its true/false result.
		if(isScreenLarge() == true){
			alphabetList?.layoutManager = GridLayoutManager(this, 5) // 5 Columns
			alphabetList?.adapter = AlphabetAdapter(this, false, true)
		} else {
			alphabetList?.layoutManager = GridLayoutManager(this, 3) // 3 columns
			alphabetList?.adapter = AlphabetAdapter(this, false, false)
		}
	}

	private fun isScreenLarge():Boolean?{
		// Masking leaves only the size bits. A large or xlarge screen gives true, for 5 columns
		// and an adapter flag of true. Small, normal or undefined sizes give false, for 3 columns
		// and false.
		return when(resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK){
			Configuration.SCREENLAYOUT_SIZE_LARGE -> true
			Configuration.SCREENLAYOUT_SIZE_XLARGE -> true
			else -> false
		}
	}

	private fun setupNativeAd() {
		val adLoader = NativeAdLoader(
			this,
            findViewById<ViewGroup>(R.id.nativeAdLayoutAdmob), findViewById<NativeAdLayout>(R.id.nativeAdLayoutFacebook)
		)
		adLoader.loadAdmobNativeAd()
	}
}

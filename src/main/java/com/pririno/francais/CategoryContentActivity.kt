/*
 * Shows one category in a tabbed ViewPager, with one page, or two when the category also has
 * examples. onCreate reads CategoryName and ArCategoryName from the intent extras into companion
 * fields, and getTableName exposes the first to other classes. setUpFragmentAndPager must run
 * before the tab views are set, since setupWithViewPager creates the tabs. The listener must be
 * added before the final select calls, so that selecting a tab recolors the tabs' title and icon.
 */
package com.pririno.francais

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.pririno.francais.adapters.FragmentsAdapter

class CategoryContentActivity : AppCompatActivity() {
	companion object {
		private var CategoryName: String? = null
		private var ArCategoryName: String? = null

		/**
		 * Returns the CategoryName of the most recent onCreate. It is null before any launch or
		 * when the extra is absent.
		 */
		fun getTableName(): String? {
			return CategoryName
		}

		private var FtAdapter: FragmentsAdapter? = null
		/**
		 * A category in this list gets only its content page. Any other name, including null, also
		 * gets an examples page.
		 */
		private val CategoriesWithoutExamples = listOf("al3ibarat", "ar9am", "dama2ir",
			"zaman_mosta9bal", "zaman_madi"
		)

		// le nom des categories qu'on doit charger leurs images de la recource Mipmap
		private val mipList = listOf("adawat_mo9arana", "malabis", "al3a2ila")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_category_content)

		// Initialize Admob audience
		MobileAds.initialize(this)
		//set up AudienceNetwork ads
		AudienceNetworkAds.initialize(this)

		// Missing extras leave both names null, which then go to the fragments and the tab title.
		CategoryName = intent?.extras?.getString("CategoryName")
		ArCategoryName = intent?.extras?.getString("ArCategoryName")
		findViewById<Toolbar>(R.id.MainToolBar)?.findViewById<TextView>(R.id.Title)?.text = ""
		this.setSupportActionBar(findViewById<Toolbar>(R.id.MainToolBar))
		if (supportActionBar != null) {
			supportActionBar!!.setDisplayShowTitleEnabled(false)
			supportActionBar!!.setDisplayHomeAsUpEnabled(true)
			supportActionBar!!.setDisplayShowHomeEnabled(true)
			supportActionBar!!.setHomeButtonEnabled(true)
		}
		setUpFragmentAndPager()
		if (CategoriesWithoutExamples.contains(CategoryName)) {
			// Tab 0 always shows the category's icon and Arabic name. Tab 1 exists, and gets the
			// examples view, only for two-page categories.
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(0)?.customView = getTabView()
		} else {
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(0)?.customView = getTabView()
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(1)?.customView = getExampleView()
		}

		findViewById<TabLayout>(R.id.ContentTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab?) {
				val v: View? = tab?.customView
				val color = ContextCompat.getColor(applicationContext, R.color.white)
				v?.findViewById<TextView>(R.id.Tabtitle)?.setTextColor(color)
				// SRC_IN keeps the icon's shape but paints it fully in the given color.
				v?.findViewById<AppCompatImageView>(R.id.TabIcon)?.setColorFilter(
					color,
					PorterDuff.Mode.SRC_IN
				)
			}

			// A reselected tab keeps the colors it already has.
			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
				val v: View? = tab?.customView
				val color = ContextCompat.getColor(applicationContext, R.color.unselected_white)
				v?.findViewById<TextView>(R.id.Tabtitle)?.setTextColor(color)
				v?.findViewById<AppCompatImageView>(R.id.TabIcon)?.setColorFilter(
					color,
					PorterDuff.Mode.SRC_IN
				)
			}

		})
		// TabLayout calls onTabReselected, which does nothing here, when an already selected tab
		// is selected again. Selecting tab 1 and then tab 0 makes onTabUnselected dim tab 1 and
		// onTabSelected whiten tab 0.
		if (CategoriesWithoutExamples.contains(CategoryName)) {
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(0)?.select()
		} else {
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(1)?.select()
			findViewById<TabLayout>(R.id.ContentTabLayout)?.getTabAt(0)?.select()
		}
	}


	// Cette fonction est chargée pour configurer le tableLayout et le viewPager
	private fun setUpFragmentAndPager() {
		// Any exception is printed and dropped, and onCreate goes on. With no tabs, getTabAt
		// returns null and the ?. calls skip the tab setup.
		try {
			// A new adapter replaces the one from any earlier launch in the shared companion
			// field.
			FtAdapter = FragmentsAdapter(this.supportFragmentManager)

			if (CategoriesWithoutExamples.contains(CategoryName)) {
				FtAdapter?.addFragment(ArCategoryName, CategoryName)
			} else {
				FtAdapter?.addFragment(ArCategoryName, CategoryName)
				// The examples page gets a fixed title and the same CategoryName as the content
				// page.
				FtAdapter?.addFragment("الامثلة", CategoryName)
			}

			findViewById<ViewPager>(R.id.ContentViewPager)?.adapter = FtAdapter
			findViewById<TabLayout>(R.id.ContentTabLayout)?.setupWithViewPager(findViewById<ViewPager>(R.id.ContentViewPager))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun getTabView(): View {
		// The TabLayout is given only for layout params. attachToRoot is false, so the view is
		// attached later through customView.
		val view =
			LayoutInflater.from(this).inflate(R.layout.tab, findViewById<TabLayout>(R.id.ContentTabLayout), false)
		val iconId = this.getIconId()
		view?.findViewById<AppCompatImageView>(R.id.TabIcon)?.setImageResource(iconId)
		view?.findViewById<TextView>(R.id.Tabtitle)?.text = ArCategoryName
		return view
	}

	/**
	 * The resource name is "ic_" plus CategoryName. "malabis" is in mipList, so it looks up mipmap
	 * "ic_malabis", while other names look in drawable. getIdentifier returns 0 when there is no
	 * match.
	 */
	private fun getIconId(): Int {
		if (mipList.contains(CategoryName)) {
			return resources.getIdentifier("ic_" + CategoryName, "mipmap", packageName)
		}
		return resources.getIdentifier("ic_" + CategoryName, "drawable", packageName)
	}

	private fun getExampleView(): View {
		val view =
			LayoutInflater.from(this)
				.inflate(R.layout.tab, findViewById<TabLayout>(R.id.ContentTabLayout), false)!!
		val iconId = resources.getIdentifier(
			"ic_exemple", "drawable", packageName
		)
		view.findViewById<AppCompatImageView>(R.id.TabIcon).setImageResource(iconId)
		view.findViewById<TextView>(R.id.Tabtitle).text = "أمثلة"
		return view
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The toolbar's up arrow acts the same as the back button.
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

}

/*
 * Builds the app's home screen and sends the user from it to tests, categories, stories, the
 * alphabet, phrases and text-to-speech. onCreate starts one background thread that loads
 * preferences, resets the ad counter and schedules a daily notification on first open. A second
 * thread opens a random category when the launch intent came from that notification. Categories,
 * preferences, the clipboard and the back-press counter live in the companion object, so they
 * outlive a single activity instance. Taps routed to onClickView first try to show the
 * interstitial ad, then start the target screen.
 */
package com.pririno.francais

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.pririno.francais.adapters.AlphabetAdapter
import com.pririno.francais.adapters.DrawerMenuAdapter
import com.pririno.francais.adapters.HomePageCategoriesAdapter
import com.pririno.francais.ads.InterstitialAdLoader
import com.pririno.francais.ads.NativeAdLoader
import com.pririno.francais.dialogs.RateAppDialog
import com.pririno.francais.frenchTests.TestPlaceActivity
import com.pririno.francais.helper.Categories
import com.pririno.francais.helper.Category
import com.pririno.francais.helper.NotificationReceiver
import com.pririno.francais.helper.TextToSpeak
import com.pririno.francais.sqlite.SQLiteHelper
import com.pririno.francais.translatedStories.HomePageStoriesAdapter
import com.pririno.francais.translatedStories.StoriesListActivity

import java.util.ArrayList
import java.util.Calendar

import kotlin.random.Random

class MainActivity : AppCompatActivity() {
    
    /**
     * Set by loadInterstitialAd and stays null when newInstance returns null, which is why every
     * use goes through a safe call.
     */
    private var mInterstitialAd: InterstitialAdLoader? = null
    private var tts: TextToSpeak? = null

    companion object {
        /**
         * Shared by every instance of the activity for the life of the process; onCreate clears it
         * before refilling so a recreated activity doesn't add the categories twice.
         */
        private var categoriesList: MutableList<Category> = ArrayList()
        private var allCategories: Array<String>? = null
        /**
         * Counts back presses across the whole process and is reset only when the activity really
         * exits.
         */
        private var clickCount = 0
        private var clipboardManager: ClipboardManager? = null
        /**
         * Assigned on the background thread in onCreate, so it can still be null when the back
         * button or the dialog reads it.
         */
        private var preferences: SharedPreferences? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Initialize SharedPreferences
        Thread {
            // The file name is derived from the package, for example "<package>.data".
            preferences = getSharedPreferences(packageName + ".data", Context.MODE_PRIVATE)
            // Resets the ad counter to zero on every creation of this screen.
            preferences?.edit()?.putInt("AdCount", 0)?.apply()

            // Set up notifications for first open
            if (preferences?.getBoolean("FirstOpen", true) == true) {
                // If scheduling throws, FirstOpen is never set to false, because that happens at
                // the end of setUpNotification, so the next launch tries again.
                try {
                    setUpNotification()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Initialize TextToSpeak
            TextToSpeak(this)
        }.start()

        // Initialize categories
        allCategories = resources.getStringArray(R.array.categories)
        categoriesList.clear()
        allCategories?.forEach { 
            // Only the name is known here; the other two fields are left null for
            // HomePageCategoriesAdapter.
            categoriesList.add(Category(it, null, null))
        }

        // Check if opened from notification
        Thread {
            val bundle = intent?.extras 
            // Treated as false when there are no extras or the key is missing.
            val notificationOpen = bundle?.getBoolean("learnNotification", false) ?: false
            
            if (notificationOpen) {
                val intent = Intent(this, CategoryContentActivity::class.java)
                // The upper bound is exclusive, so with 12 categories the index falls in 0 to 11.
                val randomIndex = Random.nextInt(0, allCategories?.size ?: 0)
                val categoryName = allCategories?.get(randomIndex)
                val category = Categories.getCategory(categoryName)
                // These are the same two extra keys the phrases shortcut in onClickView puts for
                // CategoryContentActivity.
                intent.putExtra("CategoryName", category?.categoryName)
                intent.putExtra("ArCategoryName", category?.arCategoryName)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()

        // Initialize Ads
        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)

        // Setup random word
        setupRandomWord()
        
        // Setup alphabets
        setupAlphabets()

        // Setup RecyclerViews
        findViewById<RecyclerView>(R.id.categoriesRow)?.apply {
            // Stops the row from passing its own scrolling to the enclosing scroll view.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.HORIZONTAL, false)
            // Receives the same list object filled just above, not a copy.
            adapter = HomePageCategoriesAdapter(this@MainActivity, categoriesList)
        }

        findViewById<RecyclerView>(R.id.storiesRow)?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
            adapter = HomePageStoriesAdapter(this@MainActivity)
        }

        // Setup actionbar
        setSupportActionBar(findViewById(R.id.MainToolBar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            // The up button shows a menu icon; onOptionsItemSelected turns its tap into a drawer
            // toggle.
            setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp)
        }

        findViewById<TextView>(R.id.Title)?.apply {
            text = "الرئيسية"
            gravity = Gravity.START
        }

        // Setup drawer
        val drawerMenuDivider = ContextCompat.getDrawable(this, R.drawable.drawer_divider)
        // The divider is added only when the drawable resolves; otherwise the menu is shown
        // without dividers.
        if (drawerMenuDivider != null) {
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            divider.setDrawable(drawerMenuDivider)
            findViewById<RecyclerView>(R.id.drawerMenu)?.addItemDecoration(divider)
        }

        findViewById<RecyclerView>(R.id.drawerMenu)?.apply {
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
            // The adapter gets the DrawerLayout so menu items can act on the drawer.
            adapter = DrawerMenuAdapter(this@MainActivity, this@MainActivity.findViewById(R.id.drawerLayout))
        }

        // Load ads
        loadInterstitialAd()
        // Passes two separate containers, one for each ad network, and starts with the AdMob
        // native ad.
        NativeAdLoader(
            this,
            findViewById(R.id.admob_ad_container),
            findViewById(R.id.fan_ad_container)
        ).apply { loadAdmobNativeAd() }
    }

    private fun setupAlphabets() {
        try {
            findViewById<RecyclerView>(R.id.alphabetRow)?.apply {
                isNestedScrollingEnabled = false
                // Large and xlarge screens get five columns and true as the third adapter flag;
                // all other sizes get three columns and false.
                if (isScreenLarge()) {
                    layoutManager = GridLayoutManager(this@MainActivity, 5)
                    adapter = AlphabetAdapter(this@MainActivity, true, true)
                } else {
                    adapter = AlphabetAdapter(this@MainActivity, true, false)
                    layoutManager = GridLayoutManager(this@MainActivity, 3)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRandomWord() {
        tts = TextToSpeak(this)
        // The safe cast gives null if the service is not a ClipboardManager, and the copy button
        // then only shows its toast.
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        // The word is read once, and both buttons below capture this same instance.
        val word = SQLiteHelper(this).getRandomWord()
        
        // If no word comes back, fixed greeting texts fill both views.
        findViewById<TextView>(R.id.grWord)?.text = word?.frTranslate ?: "Merhaba Hoşgeldiniz"
        findViewById<TextView>(R.id.ar_word)?.text = word?.arTranslate ?: "مرحبا بكم"

        findViewById<AppCompatImageButton>(R.id.listen)?.setOnClickListener {
            // Reads aloud the French text of the word shown on screen.
            tts?.toSpeech(word?.frTranslate)
        }

        findViewById<AppCompatImageButton>(R.id.copy)?.setOnClickListener {
            // The French and Arabic texts are joined on two lines in one plain-text clip.
            val textToCopy = "${word?.frTranslate}\n${word?.arTranslate}"
            val clipData = ClipData.newPlainText("", textToCopy)
            clipboardManager?.setPrimaryClip(clipData)
            Toast.makeText(this, "تم نسخ الكلمة", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setUpNotification() {
        // Only the hour and minute change, so the date is today and the seconds and milliseconds
        // stay at their current values.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 45)
        }

        val intent = Intent(applicationContext, NotificationReceiver::class.java)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        
        // Request code 7 with FLAG_UPDATE_CURRENT makes later calls reuse the same PendingIntent,
        // so the alarm is replaced rather than duplicated.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            7,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // RTC_WAKEUP wakes the device at the wall-clock time, and INTERVAL_DAY repeats the
        // broadcast every 24 hours from the first trigger.
        alarmManager?.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        // FirstOpen is cleared only after the alarm has been set.
        preferences?.edit()?.putBoolean("FirstOpen", false)?.apply()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
                // The same home button both opens and closes the drawer, depending on its current
                // state.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawers()
                } else {
                    drawerLayout.openDrawer(Gravity.START)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Picks the target from the tapped view's id; ids not listed only trigger the ad steps.
     */
    fun onClickView(view: View) {
        // The ad is attempted before any navigation, and every tap runs the ad steps whatever the
        // target is.
        showAd()
        mInterstitialAd?.adCount()

        when (view.id) {
            R.id.frenchTest -> Thread {
                startActivity(Intent(this, TestPlaceActivity::class.java))
            }.start()

            R.id.more_categories -> Thread {
                startActivity(Intent(this, CategoriesActivity::class.java))
            }.start()

            R.id.more_stories -> Thread {
                startActivity(Intent(this, StoriesListActivity::class.java))
            }.start()

            R.id.show_all -> Thread {
                try {
                    startActivity(Intent(this, AlphabetsActivity::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()

            R.id.show_all_phrases -> Thread {
                try {
                    val intent = Intent(this, CategoryContentActivity::class.java)
                    // A fixed category key and Arabic title open the common-phrases list directly,
                    // without a lookup in Categories.
                    intent.putExtra("CategoryName", "al3ibarat")
                    intent.putExtra("ArCategoryName", "عبارات شائعة")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }.start()

            R.id.txt_to_speech -> Thread {
                startActivity(Intent(this, TextToSpeechActivity::class.java))
            }.start()
        }
    }

    private fun loadInterstitialAd() {
        // apply runs only when newInstance returns a loader, and the first adCount is recorded as
        // soon as the ad is loaded.
        mInterstitialAd = InterstitialAdLoader(this).newInstance()?.apply {
            adCount()
        }
    }

    private fun showAd() {
        try {
            mInterstitialAd?.show()
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    override fun onBackPressed() {
        // Null when preferences has not been loaded yet; in that case the first press does nothing
        // and only the second press exits.
        val isRated = preferences?.getBoolean("isRated", false)
        // Not rated: the first press shows the rating dialog with clickCount at 1, and the second
        // press reaches 2, resets it and exits. Rated: every press exits at once.
        clickCount++

        if (clickCount == 2 || isRated == true) {
            clickCount = 0
            super.onBackPressed()
        } else if (isRated == false) {
            // The dialog gets the shared preferences, the same object the isRated flag above is
            // read from.
            RateAppDialog(this, preferences).show()
        }
    }

    private fun isScreenLarge(): Boolean {
        // The mask keeps only the screen-size bits of screenLayout, so it can be compared with the
        // size constants.
        val screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
               screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }
}

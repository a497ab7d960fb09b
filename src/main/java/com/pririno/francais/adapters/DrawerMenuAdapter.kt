/*
 * Fills the navigation drawer with fixed actions. Each row shows a title and icon taken at its
 * position from two parallel lists, and a tap runs the matching Helper action with the adapter's
 * context, then closes the drawer.
 */
package com.pririno.francais.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.pririno.francais.R
import com.pririno.francais.helper.Helper

class DrawerMenuAdapter(
    val context: Context?, private val drawer: DrawerLayout?
) : RecyclerView.Adapter<DrawerMenuAdapter.Holder>() {
    /**
     * titles and icons are matched by index; the item count follows titles, so icons needs at
     * least as many entries.
     */
    companion object {
        val titles = listOf(
            "تقييم التطبيق",
            "مشاركة التطبيق",
            "راسلنا",
            "تطبيقاتنا",
            "سياسة الخصوصية"
        )

        val icons = listOf(
            R.drawable.ic_star_black_24dp,
            R.drawable.ic_share_black_24dp,
            R.drawable.ic_mail_outline_black_24dp,
            R.drawable.ic_apps_black_24dp,
            R.drawable.ic_policy_24px
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false)
        return Holder(v)
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView
        itemView?.findViewById<TextView>(R.id.Title)?.text = titles[position]

        // An icon id of 0 leaves the image view unchanged.
        if (icons[position] != 0) {
            itemView?.findViewById<AppCompatImageView>(R.id.image)
                ?.setImageResource(icons[position])
        }

        itemView?.setOnClickListener {
            // Branch numbers must match the order of titles and icons; reordering one without the
            // others pairs a label with a different action.
            when (position) {
                0 -> Helper.rate(context)

                1 -> Helper.share(context)

                2 -> Helper.contactUs(context)

                3 -> Helper.gotoStore(context)

                4 -> Helper.gotoPrivacyPolicy(context)
            }

            // drawer is nullable; with no drawer the click still runs its action.
            drawer?.closeDrawers()
        }
    }

    class Holder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    }
}

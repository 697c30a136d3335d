/*
 * Supplies ViewPager2 with one StickerPageFragment per sticker package, reading every position
 * from an AsyncListDiffer list that always starts with the fixed packages given at construction.
 * submitPackages prepends those fixed packages and hands the list to the differ, which works out
 * the changes and updates this adapter. Page ids are package ids parsed as Long, so getItemId and
 * containsItem let FragmentStateAdapter keep or drop fragment state as packages move. Package ids
 * therefore need to be numeric strings.
 */
package com.drarezo.sticker.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drarezo.sticker.model.StickerPackage

class StickerPagerFragmentAdapter(
    fragment: Fragment,
    defaultPackage: List<StickerPackage>,
    diffCallback: DiffUtil.ItemCallback<StickerPackage>
) : FragmentStateAdapter(fragment) {

    /**
     * The differ owns the current list and notifies this adapter of changes; until a submitted
     * diff completes, lookups still return the previous list.
     */
    private val differ = AsyncListDiffer<StickerPackage>(this, diffCallback)

    /**
     * These packages are placed first in every submitted list; fixedCount reports how many of the
     * leading positions they take.
     */
    private val fixedPackages = defaultPackage

    var itemClickListener: StickerAdapter.OnItemClickListener? = null

    /** the listener given to the pages created from now on */
    fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
        itemClickListener = listener
    }

    val currentPackages: List<StickerPackage>
        get() = differ.currentList

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    fun getPackageAt(i: Int): StickerPackage? {
        return currentPackages.getOrNull(i)
    }

    /**
     * Linear scan that returns the first matching position, or -2 when no package has the id,
     * including when the list is empty.
     */
    fun indexOfPackage(id: String): Int {
        currentPackages.forEachIndexed { index, stickerPackage ->
            if (stickerPackage.id == id) {
                return index
            }
        }
        // not found
        return "-2".toInt()
    }

    /**
     * Out-of-range positions yield "-2", which getItemId then turns into -2.
     */
    fun getPackageId(i: Int): String {
        return currentPackages.getOrNull(i)?.id ?: "-2"
    }

    val fixedCount: Int
        get() = fixedPackages.size


    /**
     * A new list is built on each call with the fixed packages first; for example, 2 fixed plus 3
     * submitted gives fixed pages at 0–1 and submitted pages at 2–4. The runnable is passed to the
     * differ, which runs it once the new list is committed.
     */
    fun submitPackages(packageList: List<StickerPackage>, runnable: Runnable? = null) {
        val list = mutableListOf<StickerPackage>().also {
            it.addAll(fixedPackages)
            it.addAll(packageList)
        }
        differ.submitList(list, runnable)
    }

    /**
     * The package with id "-2" gets a page with a span of 7. The listener is copied into each page
     * when it is created, so pages made earlier keep their old listener.
     */
    override fun createFragment(position: Int): Fragment {
        val pkg = currentPackages[position]
        return when (pkg.id) {
            "-1" -> StickerPageFragment.newInstance("-1").also { it.setOnItemClickListener(itemClickListener) }
            "-2" -> StickerPageFragment.newInstanceWithSpan("-2", 7).also { it.setOnItemClickListener(itemClickListener) }
            else -> StickerPageFragment.newInstance(pkg.id).also { it.setOnItemClickListener(itemClickListener) }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The stable id is the numeric value of the package id (for example "12" becomes 12); a
     * non-numeric id throws NumberFormatException.
     */
    override fun getItemId(position: Int): Long {
        return getPackageId(position).toLong()
    }

    /**
     * Uses the same parsing as getItemId, so an id counts as present only while a package with
     * that numeric id is in the current list.
     */
    override fun containsItem(itemId: Long): Boolean {
        return currentPackages.any { it.id.toLong() == itemId }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no item animator, changes pushed by the differ are applied to the pages without
        // animation.
        recyclerView.itemAnimator = null
    }
}

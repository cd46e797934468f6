package com.lanretix.android.mieruka.view.component.licenses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.mieruka.databinding.ItemLicenseBinding
import com.lanretix.android.mieruka.view.value.LicenseInfo

class LicensesAdapter : RecyclerView.Adapter<LicensesAdapter.LicensesViewHolder>() {
    private val items = mutableListOf<LicenseInfo>()

    inner class LicensesViewHolder(private val binding: ItemLicenseBinding): RecyclerView.ViewHolder(binding.root){
        fun bindingLicense(licenseInfo: LicenseInfo) {
            binding.licenseName.text = licenseInfo.libraryName
            // Turn the HTML entity into the copyright sign
            binding.copyrightStatement.text = licenseInfo.copyrightStatement.replace("&copy;", "©")
            binding.license.text = licenseInfo.license
            // Strips only a trailing ".txt", so "LICENSE.txt" becomes "LICENSE"; other URLs stay
            // unchanged.
            binding.licenseUrl.text = licenseInfo.licenseUrl.removeSuffix(".txt")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicensesViewHolder {
        // Passing false leaves attaching the row to RecyclerView, which adds views itself.
        val binding = ItemLicenseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LicensesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LicensesViewHolder, position: Int) {
        holder.bindingLicense(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItem(newItem: List<LicenseInfo>) {
        // Appends in order after existing entries and keeps duplicates.
        items.addAll(newItem)
    }
}

/*
 * Shows the user's transactions as two pages, Sold and Buy, each its own fragment inside a
 * ViewPager linked to a tab bar.
 */
package com.syvino.dealer.views.fragments

import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.views.adapters.ViewPagerAdapter
import kotlinx.android.synthetic.main.fragment_my_transactions.view.*

class TransactionsFragment : BaseFragment() {

    override fun init() {
        setupViewPager()
    }

    private fun setupViewPager() {
        // Uses childFragmentManager because the page fragments are nested inside this fragment.
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(MySoldTransactionsFragment(), "Sold")
        adapter.addFragment(MyBuyTransactionsFragment(), "Buy")
        rootView.viewpager.adapter = adapter
        // Runs after the adapter is assigned, so the tabs are built from its pages.
        rootView.tabs.setupWithViewPager(rootView.viewpager)
    }

    override fun setLayoutId() = R.layout.fragment_my_transactions
}

/*
 * Shows the user's purchases and the available products as buttons in a single container. It
 * builds a BillingViewModel from a BillingRepository, a BillingViewModelFactory and DefaultScope,
 * calls initialize(), then collects two flows in lifecycleScope. Each emission of a flow swaps out
 * only that flow's buttons, so purchase and product buttons share the layout without touching each
 * other. Product buttons start a purchase through a PurchaseClickListener that holds the view
 * model, this activity and the product.
 */
package com.dalmero.billing

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import billingcore.BaseBillingActivity
import billingcore.BillingViewModel
import billingcore.BillingViewModelFactory
import billingcore.DefaultScope
import billingcore.PurchaseClickListener
import com.dalmero.stylebar.R
import data.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainBillingActivity : BaseBillingActivity() {

    /**
     * Button labels come from runtime values such as purchase.toString() and product descriptions,
     * not from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_main)

        val billingRepository = BillingRepository(applicationContext)
        val billingViewModelFactory = BillingViewModelFactory()
        val defaultScope = DefaultScope
        val billingViewModelInterface =
            BillingViewModel(billingRepository, billingViewModelFactory, defaultScope)

        val productsLayout = findViewById<LinearLayout>(R.id.container)
        // Each flow's buttons from its last emission, removed before the next one adds its own.
        val purchaseButtons = mutableListOf<Button>()
        // Holds only the buttons made from skuDetails(), so clearing it never removes purchase
        // buttons.
        val productButtons = mutableListOf<Button>()

        // Called before either flow is collected below.
        billingViewModelInterface.initialize()

        // collectLatest cancels an unfinished block when a newer list arrives, so the layout shows
        // the most recent emission.
        lifecycleScope.launch {
            billingViewModelInterface.purchases()
                .collectLatest { uiUserPurchase ->
                    purchaseButtons.forEach(productsLayout::removeView)
                    // After this the list matches the layout again. For example, 3 earlier
                    // purchases and a new list of 1 leave 1 purchase button.
                    purchaseButtons.clear()
                    uiUserPurchase.forEach { purchase ->
                        Button(this@MainBillingActivity).apply {
                            text = purchase.toString()
                            productsLayout.addView(this)
                            purchaseButtons.add(this)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            billingViewModelInterface.skuDetails().collectLatest { productDetails ->
                withContext(Dispatchers.Main) {
                    productButtons.forEach(productsLayout::removeView)
                    productButtons.clear()
                    productDetails.forEach { product ->
                        Button(this@MainBillingActivity).apply {
                            setOnClickListener(
                                PurchaseClickListener(
                                    billingViewModelInterface,
                                    this@MainBillingActivity,
                                    product
                                )
                            )
                            text = product.description
                            productsLayout.addView(this)
                            productButtons.add(this)
                        }
                    }
                }
            }
        }
    }

}

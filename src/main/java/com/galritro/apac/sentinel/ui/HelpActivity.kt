/*
 * Shows the bundled help page in a WebView, and the back button closes the screen. The HTML is
 * read from the assets into a string and loaded with the asset help folder as base URL, so
 * relative links and images resolve there. The client shows a loading dialog when a page starts
 * and hides it when it finishes.
 */
package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.R

class HelpActivity : AppCompatActivity() {
    var loadingDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener {
            finish()
        }

        findViewById<WebView>(R.id.help_webview).loadDataWithBaseURL(
            "file:///android_asset/help/",
            readFileText("help/help.html"), "text/html", "UTF-8", null
        )

        findViewById<WebView>(R.id.help_webview).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                startLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                endLoading()
            }
        }
    }

    private fun readFileText(fileName: String): String {
        // Reads the whole file into memory, and use closes the stream; a missing asset throws
        // IOException.
        return assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    }

    fun startLoading() {
        // Each page start overwrites the stored dialog, so endLoading hides only the latest one.
        loadingDialog = showLoadingDialog(this@HelpActivity, getString(R.string.loading))
    }

    fun endLoading() {
        hideLoadingDialog(loadingDialog)
    }
}

/*
 * Shared base for the app's screens. It tints the status bar on creation, and offers helpers for a
 * toolbar with a back button, short toasts, request headers from LocoUtils, and opening
 * WebViewActivity. Subclasses call super.onCreate first so the tint runs before their own setup.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.utils.SystemBarTintUtils;
import com.lorvara.utils.LocoUtils;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTintSystemBar();
    }

    private void initTintSystemBar() {
        SystemBarTintUtils.myStatusBar(this);
    }

    /**
     * The title is set before setSupportActionBar, and the navigation click simply finishes this
     * activity.
     */
    public void initToolBarWithBackAction(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showToast(String text) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void dismissBaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns whatever header map LocoUtils builds; subclasses pass it with API requests, as
     * AddCardActivity does for addCard.
     */
    public Map<String, String> getHeaderContent() {
        return LocoUtils.getRequestHeader();
    }

    /**
     * The extra keys "web_url", "tool_bar_title" and "is_show_share_menu" are how WebViewActivity
     * receives its URL, title and share-menu flag, so renaming one here breaks that link.
     */
    public void jumpToWebView(String title, String url, boolean isShowMenu) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("tool_bar_title", title);
        intent.putExtra("is_show_share_menu", isShowMenu);
        startActivity(intent);
    }
}

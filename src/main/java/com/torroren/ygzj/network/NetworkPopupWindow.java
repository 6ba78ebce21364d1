/*
 * A full-width popup whose whole content view, when tapped, opens the system Settings screen. It
 * does not take focus, so the window beneath keeps input focus.
 */
package com.torroren.ygzj.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torroren.ygzj.R;

/**
 * 系统网络设置PopupWindow
 */
public class NetworkPopupWindow extends PopupWindow {

    public NetworkPopupWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.networkpopupwindow,null);
        contentView.setOnClickListener(v -> {
            openNetworkSettings(context, v);
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(9000));
    }

    private static void openNetworkSettings(Context context, View view) {
        // ACTION_SETTINGS opens the general settings screen, not a network page.
        Intent cIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity; Android
        // rejects such a start from other contexts.
        context.startActivity(cIntent);
    }
}

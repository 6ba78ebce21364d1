// Stand-in for the zxing scanner screen com.google.zxing.client.android.CaptureActivity2 (not served by any registry; the camera is a device that can't be had), written from the app's calls.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In place of the camera, the user types the code's text and confirms; it comes back as the
 * scanner returns it: extra "CaptureIsbn" with RESULT_OK. Back gives RESULT_CANCELED.
 */
public class CaptureActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No camera is opened. Where zxing's capture screen decodes the code from the camera
        // preview, this stub takes the code as typed, trimmed text.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("输入二维码内容");
        final EditText code = new EditText(this);
        code.setSingleLine(true);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    code.setError("请输入内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("CaptureIsbn", text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(hint);
        root.addView(code);
        root.addView(confirm);
        setContentView(root);
    }
}

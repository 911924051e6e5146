/*
 * Sets the launcher layout and makes its themes button start ThemeActivity through an explicit
 * intent. The screen keeps no state of its own.
 */
package com.bribevio.afghankeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.assamese.english.keyboard.assamesekeyboard.infra.type.free.R;

/**
 * The launcher screen: what the app is, and the way to the theme screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Relies on activity_main having a view with id themes_button; if it has none,
        // findViewById returns null and onCreate throws.
        findViewById(R.id.themes_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ThemeActivity.class));
            }
        });
    }
}

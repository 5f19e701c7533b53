package com.allaza.selsarex.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The camera screen. Until the recording issue brings its recorder, it opens empty.
 */
public class RecorderActivity extends AppCompatActivity {
}

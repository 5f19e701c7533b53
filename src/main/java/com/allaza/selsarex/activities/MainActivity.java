package com.allaza.selsarex.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The main screen. The splash opens it with the signed-in user as JSON in EXTRA_USER (none for a
 * guest) and the deep link, if any, as the intent's data.
 */
public class MainActivity extends AppCompatActivity {
    public static final String EXTRA_USER = "user";

    public User user;
    public Uri link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        link = getIntent().getData();
        String userJson = getIntent().getStringExtra(EXTRA_USER);
        if (userJson != null) {
            try {
                ObjectMapper mapper = MainApplication.componentRegistry.a(ObjectMapper.class);
                user = mapper.readValue(userJson, User.class);
            } catch (JsonProcessingException e) {
                // shown as a guest
            }
        }
        TextView username = findViewById(R.id.username);
        username.setText(user != null ? getString(R.string.main_username, user.username) : getString(R.string.main_guest));
    }
}

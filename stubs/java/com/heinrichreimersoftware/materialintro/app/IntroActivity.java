package com.heinrichreimersoftware.materialintro.app;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allaza.selsarex.R;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for material-intro's IntroActivity (not served): addSlide(slide) adds a
 * slide. The slides show one at a time, each on its background colour, with a button in its dark
 * background colour that goes to the next slide; on the last slide it reads "done" and finishes
 * the activity.
 */
public class IntroActivity extends AppCompatActivity {
    public final List<SimpleSlide> slides = new ArrayList<>();
    public int position = 0;
    public View slide;
    public ImageView image;
    public TextView title;
    public TextView description;
    public Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        slide = findViewById(R.id.slide);
        image = findViewById(R.id.slide_image);
        title = findViewById(R.id.slide_title);
        description = findViewById(R.id.slide_description);
        button = findViewById(R.id.slide_button);
        button.setOnClickListener(v -> next());
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
    }

    public boolean addSlide(SimpleSlide newSlide) {
        slides.add(newSlide);
        show();
        return true;
    }

    /**
     * Only this button advances; the real intro also pages by swipe.
     */
    public void next() {
        if (position < slides.size() - 1) {
            position++;
            show();
        } else {
            finish();
        }
    }

    public void show() {
        // A restored position waits until its slide has been added.
        if (position >= slides.size()) {
            return;
        }
        SimpleSlide current = slides.get(position);
        slide.setBackgroundColor(ContextCompat.getColor(this, current.background));
        image.setImageResource(current.image);
        title.setText(current.title);
        description.setText(current.description);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, current.backgroundDark)));
        button.setText(position < slides.size() - 1 ? R.string.intro_next : R.string.intro_done);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }
}

package d.b.b;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for AppCompatActivity under its leftover obfuscated name, which seven activities extend.
 */
public class i_2 extends AppCompatActivity {
}

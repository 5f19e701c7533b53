package d.r;

import androidx.lifecycle.Observer;

/**
 * Stand-in for the lifecycle Observer under its leftover obfuscated name; implementers take
 * onChanged(Object).
 */
public interface u extends Observer<Object> {
}

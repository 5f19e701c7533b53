/*
 * Callback receiving the new checked state each time something toggles.
 */
package app.filters;

public interface ToggleListener {
   void onToggle(boolean isChecked);
}

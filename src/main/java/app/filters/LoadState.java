/*
 * Lists four load states: idle, error, loaded and loading.
 */
package app.filters;

public enum LoadState {
   IDLE,
   ERROR,
   LOADED,
   LOADING;
}

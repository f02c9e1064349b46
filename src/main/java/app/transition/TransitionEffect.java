/*
 * Lists fourteen named transition effects, with no fields or behaviour of their own.
 */
package app.transition;

public enum TransitionEffect {
    ZOOM_IN,
    ZOOM_OUT,
    DEPTH_SLIDE,
    CUBE_IN,
    CUBE_OUT,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    FOREGROUND_TO_BACKGROUND,
    BACKGROUND_TO_FOREGROUND,
    ROTATE_UP,
    ROTATE_DOWN,
    GATE,
    TOSS,
    FIDGET_SPINNER
}

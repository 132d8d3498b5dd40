/*
 * Plain static fields with no synchronisation or lifecycle. Values stay until they are overwritten
 * and are lost if the process is killed. A screen has to set a field before it starts the screen
 * that reads it. creationPaths starts as an empty list rather than null.
 */
package app.state;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Static hand-off between the screens: the picked image, the mode that picks the editor, and the
 * file that a save just wrote.
 */
public class SharedState {
    /** 1 photo frame, 2 photo editor, 3 square picture, 4 scrapbook, 5 status saver. */
    public static int selectedMode;
    /** The image handed to the next screen. */
    public static Bitmap bitmap;
    public static Uri selectedUri;
    public static String selectedUriString;
    /** The crop hands its result back to the editor that asked instead of opening a new one. */
    public static boolean returnForResult;
    /** The PNG that a save just wrote. */
    public static String savedImagePath;
    /** The saved images that My Collection lists. */
    public static ArrayList<String> creationPaths = new ArrayList<>();
}

/*
 * Two callbacks that an implementer must both supply, since neither has a default body.
 */
package callbacks;

/**
 * What My Collection hears from its grid: whether a creation is selected, and that none is left.
 */
public interface ViewStateListener {
    void onSelectionChanged(boolean isCreationSelected);

    void onNoCreations();
}

package frame.ott.dao;

/**
 * The activity that builds the game's scenes.
 */
public interface IActivity {

    /**
     * The scene for a scene id, or null when the id has none.
     */
    IOttScene getView(int id);

    /**
     * The id of the first scene.
     */
    int getDefaultId();
}

package frame.ott.dao;

/**
 * A scene: OttView shows one at a time.
 */
public abstract class IOttScene extends IView {
}

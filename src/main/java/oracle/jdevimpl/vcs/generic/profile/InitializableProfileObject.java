package oracle.jdevimpl.vcs.generic.profile;

/**
 * Profile objects that want to know their parent element's object, and to finish their set-up
 * once their element has been read.
 */
public interface InitializableProfileObject {
    /**
     * Called with the object of the enclosing element before this object is filled.
     */
    void preInitialize(Object parent);

    /**
     * Called once the element and its children have been applied.
     */
    void postInitialize();
}

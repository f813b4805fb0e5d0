package oracle.jdevimpl.vcs.generic.profile;

import javax.ide.util.MetaClass;

/**
 * A URL file system helper the profile installs for a protocol.
 */
public final class FileSystemHelperInfo {
    private String    _protocol;
    private MetaClass _helperClass;

    public void setProtocol(String protocol) {
      _protocol = protocol;
    }

    public String getProtocol() {
      return _protocol;
    }

    public void setHelperClass(String helperClass) {
      _helperClass = new MetaClass(Thread.currentThread().getContextClassLoader(), helperClass);
    }

    /**
     * setHelperClass must have been called first.
     */
    public Class getHelperClass() throws ClassNotFoundException {
      return _helperClass.toClass();
    }
}
